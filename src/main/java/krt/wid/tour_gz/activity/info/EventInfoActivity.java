/*
 * Shows an event's detail screen from an EventInfo parcel under the "event" extra: a banner image,
 * time, address and hotline lines, and a WebFragment loaded with the introduction. When
 * getWeixId() is non-empty, a share action appears in the title bar and a ShareHelper is prepared
 * with the event name and that id; tapping the action calls show(). initView must run before
 * initData, which writes to the views it binds. The navigate button opens LocationActivity when
 * the coordinates parsed, and the call button dials the hotline.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import krt.wid.android.base.BaseFragmentActivity;
import krt.wid.android.util.CallUtil;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.tool.BNNaviActivity;
import krt.wid.tour_gz.activity.tool.LocationActivity;
import krt.wid.tour_gz.bean.EventInfo;
import krt.wid.tour_gz.fragment.WebFragment;
import krt.wid.tour_gz.navigation.AppUtils;
import krt.wid.tour_gz.navigation.NavigationHelper;
import krt.wid.tour_gz.navigation.ShareHelper;

public class EventInfoActivity extends BaseFragmentActivity implements View.OnClickListener,NavigationHelper.NavigationJumpCallback{
	
	/**
	 * Set only when both the lat and lng strings are non-empty; the navigate button checks it for
	 * null.
	 */
	private LatLng location;
	private EventInfo eventInfo;
	
	private ImageButton backButton;
	private TextView titleText;
	private LinearLayout viewLayout;
	private ImageView eventImage;
	private TextView timeText;
	private TextView addressText;
	private TextView phoneText;
	private RadioGroup radioGroup;
	private Button naviButton;
	private Button callButton;
	private TextView shareText;

	private WebFragment webFragment;
	private ShareHelper weixinShare;
	private DisplayImageOptions imageOptions;

	
	@Override
	public int getLayoutId() {
		return R.layout.activity_event_info;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// The same default_big drawable is passed for all three drawable arguments.
		imageOptions = AppUtils.buildOptions(R.drawable.default_big, R.drawable.default_big, R.drawable.default_big, true);
		
		eventInfo =	getIntent().getParcelableExtra("event");		
		if(!isEmpty(eventInfo.getLat())&&!isEmpty(eventInfo.getLng()))
			location = new LatLng(Double.valueOf(eventInfo.getLat()),Double.valueOf(eventInfo.getLng()));
		// The id must be a string, since equals("") is called on it. Only a non-empty id reveals
		// the share text.
		if(!eventInfo.getWeixId().equals("")){
			shareText.setVisibility(View.VISIBLE);
			weixinShare = new ShareHelper(this.getActivity());
			// The share content is prepared once here; the title-bar click later only calls show()
			// on it.
			weixinShare.shareWebpage(eventInfo.getName(), "赣州旅游活动分享", eventInfo.getWeixId());
		}
		
		// First creation adds the fragment under "wf". On recreation the restored fragment is
		// found by that tag instead of a duplicate being added.
		if(savedInstanceState == null){
			webFragment = new WebFragment();
			fragmentManager.beginTransaction().add(R.id.web_frame, webFragment,"wf").commit();
		}else{
			webFragment = (WebFragment)fragmentManager.findFragmentByTag("wf");
		}
		webFragment.setUrl(eventInfo.getIntroduce());
		
		AppUtils.displayWhenLaidOut(eventInfo.getSrc(), eventImage, imageOptions);
		// Each line puts a fixed label before the raw field; for example, an address "X" is shown
		// as "活动地址:X".
		timeText.setText("活动时间:"+eventInfo.getActivitytime());
		addressText.setText("活动地址:"+eventInfo.getAddress());
		phoneText.setText("咨询热线:"+eventInfo.getTel());
		
	}

	@Override
	public void onPageStart() {

	}

	@Override
	public void ensureInitialized() {

	}

	@Override
	public void onPageEnd() {
		// Clears the banner bitmap when the page ends so the view stops holding it.
		eventImage.setImageBitmap(null);

	}

	@Override
	public void initView(View parent) {
		backButton = (ImageButton)findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.name_tv_title);
		titleText.setText("活动详情");
		shareText = (TextView)findViewById(R.id.right_tv_title);
		shareText.setText("分享");
		shareText.setOnClickListener(this);
		
		viewLayout = (LinearLayout)findViewById(R.id.view_ll_eventinfo);
		eventImage = (ImageView)findViewById(R.id.img_eventinfo);
		timeText = (TextView)findViewById(R.id.time_tv_eventinfo);
		addressText = (TextView)findViewById(R.id.address_tv_eventinfo);
		phoneText = (TextView)findViewById(R.id.phone_tv_eventinfo);
		
		radioGroup = (RadioGroup)findViewById(R.id.rg_eventinfo);
		
		naviButton = (Button)findViewById(R.id.navi_btn_eventinfo);
		naviButton.setOnClickListener(this);
		callButton = (Button)findViewById(R.id.call_btn_eventinfo);
		callButton.setOnClickListener(this);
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
		// Clicks that ClickThrottle.isFastClick() flags are ignored.
		if (ClickThrottle.isFastClick())
			return;
		Intent intent;
		switch (v.getId()) {
		case R.id.navi_btn_eventinfo:	
			// With no parsed coordinates the button does nothing. Otherwise LocationActivity gets
			// MODE 2, the raw lat and lng strings, and the event name under "jdname".
			if(location!=null){
				intent = new Intent(this.getActivity(), LocationActivity.class);
				intent.putExtra("MODE", 2);
				intent.putExtra("lat", eventInfo.getLat());
				intent.putExtra("lng", eventInfo.getLng());
				intent.putExtra("jdname", eventInfo.getName());
				startActivityWithAnim(intent);
			}
			break;
		case R.id.call_btn_eventinfo:
			CallUtil.callPhone(getActivity(),eventInfo.getTel(),true);
			break;
		case R.id.back_imb_title:
			this.finishWithAnim();
			break;
		case R.id.right_tv_title:
			// Relies on weixinShare having been created in initData. That happens only for a
			// non-empty weixId, the same case that makes the share text visible.
			weixinShare.show();
			break;
		default:
			break;
		}
	}

}
