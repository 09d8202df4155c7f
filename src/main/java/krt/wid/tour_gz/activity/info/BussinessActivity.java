/*
 * Shows one business's detail screen from an XXYLInfo parcel passed under the "xxyl" extra: name,
 * address and phone text, an image pager with a circle indicator, and a WebFragment loaded with
 * the info's content. initView binds the views and click targets, and initData then fills them, so
 * initView must run first. Tapping the phone row dials the number. Tapping the address row opens
 * LocationActivity, but only when the coordinates parsed. onPageEnd releases the image adapter.
 */
package krt.wid.tour_gz.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import krt.wid.android.base.BaseFragmentActivity;
import krt.wid.android.util.CallUtil;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.tool.BNNaviActivity;
import krt.wid.tour_gz.activity.tool.LocationActivity;
import krt.wid.tour_gz.adpter.ImgPagerAdapter;
import krt.wid.tour_gz.adpter.RecommendAdapter;
import krt.wid.tour_gz.bean.BussinessInfo;
import krt.wid.tour_gz.bean.XXYLInfo;
import krt.wid.tour_gz.fragment.WebFragment;
import krt.wid.tour_gz.navigation.NavigationHelper;

public class BussinessActivity extends BaseFragmentActivity implements View.OnClickListener,NavigationHelper.NavigationJumpCallback{
	
	/**
	 * Stays null unless both coordinate strings are non-empty in initData; onClick checks for null
	 * and then skips opening the map.
	 */
	private LatLng location;
	
	private ImageButton backButton;
	private TextView titleText;
	private TextView nameText;
	private TextView addressText;
	private TextView telText;
	private LinearLayout telLayout;
	private LinearLayout addressLayout;
	
	private RecommendAdapter.RecommendItemListener popupListener;
	private ListView listView;
	private WebFragment webFragment;

	private ViewPager pager;
	private ImgPagerAdapter imageAdapter;
	private ArrayList<String> imageUrls;
	
	XXYLInfo info;
	ArrayList<BussinessInfo> bussinessList;
	
	public BussinessActivity(){
		// The listener is created in the constructor, before any lifecycle hook runs, and is given
		// this activity.
		popupListener = new GoodsItemClickListener(this);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_bussiness;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// The "xxyl" extra is required, because the rest of this method reads info and writes to
		// views bound in initView.
		info =	getIntent().getParcelableExtra("xxyl");		
		// Double.valueOf throws NumberFormatException for a non-numeric string, so non-empty
		// coordinates must be numeric.
		if(!isEmpty(info.getLat())&&!isEmpty(info.getLng()))
			location = new LatLng(Double.valueOf(info.getLat()),Double.valueOf(info.getLng()));
		// On first creation the fragment is added under tag "wf". After recreation the
		// FragmentManager has already restored it, so it is found by that tag rather than added a
		// second time.
		if(savedInstanceState == null){
			webFragment = new WebFragment();
			fragmentManager.beginTransaction().add(R.id.web_frame, webFragment,"wf").commit();
		}else{
			webFragment = (WebFragment)fragmentManager.findFragmentByTag("wf");
		}
		// The fragment may be reused after recreation, but its URL is set again each time initData
		// runs.
		webFragment.setUrl(info.getContent());
		
		nameText.setText(info.getName());
		addressText.setText(info.getAddress());
		telText.setText(info.getTel());
		
		// All three image fields go into the list in order, whatever their values, so the list has
		// three entries.
		imageUrls = new ArrayList<String>(); 
		imageUrls.add(info.getImg1());
		imageUrls.add(info.getImg2());
		imageUrls.add(info.getImg3());
		logger.logDebug(imageUrls.toString());
		
		imageAdapter = new ImgPagerAdapter(this,imageUrls,null,null);
		pager.setAdapter(imageAdapter);
		// The indicator is attached only when there is more than one entry; the list built above
		// holds three.
		if(imageUrls.size()>1){
		CirclePageIndicator mIndicator = (CirclePageIndicator)findViewById(R.id.indicator_bussiness);
		mIndicator.setViewPager(pager);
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
		// Releases the adapter's images, then detaches the adapter from the pager so the pager no
		// longer refers to it.
		imageAdapter.recycle();
		imageAdapter = null;
		pager.setAdapter(null);

	}

	@Override
	public void initView(View parent) {
		listView = (ListView)findViewById(R.id.listview_bussiness);
		nameText = (TextView)findViewById(R.id.name_txt_bussiness);
		
		titleText = (TextView)findViewById(R.id.name_tv_title);
		titleText.setText("商家详情");
		backButton = (ImageButton)findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		
		telText = (TextView)findViewById(R.id.tel_txt_bussiness);
		addressText = (TextView)findViewById(R.id.address_txt_bussiness);

		pager = (ViewPager)findViewById(R.id.pager_bussiness);
		
		telLayout = (LinearLayout)findViewById(R.id.tel_ll_bussiness);
		telLayout.setOnClickListener(this);
		addressLayout = (LinearLayout)findViewById(R.id.address_ll_bussiness);
		addressLayout.setOnClickListener(this);
	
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
		// Keeps whatever extras the caller put in the intent and only points it at BNNaviActivity.
		intent.setClass(getActivity(), BNNaviActivity.class);
		startActivityWithAnim(intent);
	}

	@Override
	public void onClick(View v) {
		// A click that ClickThrottle.isFastClick() reports is dropped before any action runs.
		if (ClickThrottle.isFastClick())
			return;
		Intent intent;
		switch (v.getId()) {
		case R.id.tel_ll_bussiness:
			// Passes the raw tel string from the parcel to CallUtil.
			CallUtil.callPhone(getActivity(),info.getTel(),true);
			break;
		case R.id.address_ll_bussiness:		
			// Without parsed coordinates the address tap does nothing. Otherwise LocationActivity
			// receives MODE 2, the raw lat and lng strings, and the name under "jdname".
			if(location!=null){
				intent = new Intent(this, LocationActivity.class);
				intent.putExtra("MODE", 2);
				intent.putExtra("lat", info.getLat());
				intent.putExtra("lng", info.getLng());
				intent.putExtra("jdname", info.getName());
				startActivityWithAnim(intent);
			}
			break;
		case R.id.back_imb_title:
			this.finishWithAnim();
			break;
		default:
			break;
		}
		
	}
	
}
