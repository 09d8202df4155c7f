/*
 * Shows a detail screen for an RMJDInfo parcel under the "rmjd" extra: its name as the title, an
 * image, address and theme lines, an optional bhd line, an optional hotline, and a WebFragment
 * with the content. An empty bhd or tel string hides its row, and an empty tel also hides the call
 * button and wlImage. A non-empty weixId reveals the share action. initView must run first,
 * because initData writes to the views it binds.
 */
package krt.wid.tour_gz.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import krt.wid.android.base.BaseFragmentActivity;
import krt.wid.android.util.CallUtil;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.tool.BNNaviActivity;
import krt.wid.tour_gz.activity.tool.LocationActivity;
import krt.wid.tour_gz.bean.RMJDInfo;
import krt.wid.tour_gz.fragment.WebFragment;
import krt.wid.tour_gz.navigation.AppUtils;
import krt.wid.tour_gz.navigation.NavigationHelper;
import krt.wid.tour_gz.navigation.ShareHelper;

public class NjlInfoActivity extends BaseFragmentActivity implements View.OnClickListener,NavigationHelper.NavigationJumpCallback{

	private RMJDInfo info;
	/**
	 * Null unless both getJdlat and getJdlng are non-empty; the navigate button does nothing while
	 * it is null.
	 */
	private LatLng location;
	
	private ImageButton backButton;
	private TextView titleText;
	private ImageView image;
	private ImageView wlImage;
	private TextView phoneText;
	private TextView addressText;
	private TextView themeText;
	private TextView bhdText;
	private LinearLayout bhdLayout;
	private LinearLayout phoneLayout;
	private Button naviButton;
	private Button callButton;
	private TextView shareText;
	
	private WebFragment webFragment;
	
	private ShareHelper weixinShare;
	private DisplayImageOptions imageOptions;

	
	@Override
	public int getLayoutId() {
		return R.layout.activity_njl_info;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		info = getIntent().getParcelableExtra("rmjd");
		// First creation adds the fragment under "wf". On recreation the restored fragment is
		// looked up by that tag rather than added again.
		if(savedInstanceState == null){
			webFragment = new WebFragment();
			fragmentManager.beginTransaction().add(R.id.web_frame, webFragment,"wf").commit();
		}else{
			webFragment = (WebFragment)fragmentManager.findFragmentByTag("wf");
		}
		webFragment.setUrl(info.getContent());
		
		// Double.valueOf throws NumberFormatException for a non-empty string that is not numeric.
		if(!isEmpty(info.getJdlat())&&!isEmpty(info.getJdlng()))
			location = new LatLng(Double.valueOf(info.getJdlat()),Double.valueOf(info.getJdlng()));
		// The share action becomes visible and the ShareHelper is created only in this branch; the
		// share click later calls show() on it.
		if (!info.getWeixId().equals("")) {
			shareText.setVisibility(View.VISIBLE);
			weixinShare = new ShareHelper(this.getActivity());
			weixinShare.shareWebpage(info.getJdname(), "赣州旅游分享",
					info.getWeixId());
		}
		titleText.setText(info.getJdname());
		
		imageOptions = AppUtils.buildOptions(R.drawable.default_big, R.drawable.default_big, R.drawable.default_big, true);
		AppUtils.displayWhenLaidOut(info.getJdimgpath(), image, imageOptions);
		
		// Fixed labels go before the raw fields; for example, an address "X" is shown as "地址：X".
		addressText.setText("地址："+info.getJqdz());
		themeText.setText("游玩主题："+info.getYwzt());
		// Only an exactly empty bhd hides the whole row. Any other value, including whitespace, is
		// shown with its label.
		if(info.getBhd().equals("")){
			bhdLayout.setVisibility(View.GONE);
		}else{
			bhdText.setText("单次接待饱和度："+info.getBhd());
		}
		// When there is no hotline, hiding the call button as well means no dial can be tried with
		// an empty number.
		if(info.getTel().equals("")){
			phoneLayout.setVisibility(View.GONE);
			wlImage.setVisibility(View.GONE);
			callButton.setVisibility(View.GONE);
		}else{
			phoneText.setText("热线："+info.getTel());
		}
	}

	@Override
	public void onPageStart() {

	}

	@Override
	public void ensureInitialized() {

	}

	@Override
	public void onPageEnd() {
		// Clears the image bitmap when the page ends so the view no longer holds it.
		image.setImageBitmap(null);

	}

	@Override
	public void initView(View parent) {
		backButton = (ImageButton)findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.name_tv_title);
		image = (ImageView)findViewById(R.id.img_njlinfo);
		shareText = (TextView) findViewById(R.id.right_tv_title);
		shareText.setText("分享");
		shareText.setOnClickListener(this);
		phoneText = (TextView)findViewById(R.id.phone_tv_njlinfo);
		addressText = (TextView)findViewById(R.id.address_tv_njlinfo);
		themeText = (TextView)findViewById(R.id.ywzt_tv_njlinfo);
		bhdText = (TextView)findViewById(R.id.bhd_tv_njlinfo);
		bhdLayout = (LinearLayout)findViewById(R.id.bhd_ll_njlinfo);
		phoneLayout = (LinearLayout)findViewById(R.id.phone_ll_njlinfo);
		
		naviButton = (Button)findViewById(R.id.navi_btn_njlinfo);
		naviButton.setOnClickListener(this);
		callButton = (Button)findViewById(R.id.call_btn_njlinfo);
		callButton.setOnClickListener(this);
		wlImage = (ImageView)findViewById(R.id.wl_img_njlinfo);
		
	}

	@Override
	public void handleResponse(Message msg) {

	}

	@Override
	public void onErrorMessage(Message msg) {

	}

	@Override
	public void onNotifyMessage(Message msg) {

	}

	@Override
	public void jumpToNavigation(Intent intent) {
		// Points the caller's intent at BNNaviActivity and keeps its extras.
		intent.setClass(getActivity(), BNNaviActivity.class);
		startActivityWithAnim(intent);
	}

	@Override
	public void onClick(View v) {
		// Clicks that ClickThrottle.isFastClick() flags are dropped.
		if (ClickThrottle.isFastClick())
			return;
		Intent intent;
		switch (v.getId()) {
		case R.id.navi_btn_njlinfo:	
			// Only when the coordinates parsed does LocationActivity get MODE 2, the raw jdlat and
			// jdlng strings, and the name under "jdname".
			if(location!=null){
				intent = new Intent(this, LocationActivity.class);
				intent.putExtra("MODE", 2);
				intent.putExtra("lat", info.getJdlat());
				intent.putExtra("lng", info.getJdlng());
				intent.putExtra("jdname", info.getJdname());
				startActivityWithAnim(intent);
			}
			break;
		case R.id.call_btn_njlinfo:
			CallUtil.callPhone(getActivity(),info.getTel(),true);
			break;
		case R.id.back_imb_title:
			this.finishWithAnim();
			break;
		case R.id.right_tv_title:
			weixinShare.show();
			break;
		default:
			break;
		}
	}

}
