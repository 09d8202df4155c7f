/*
 * Shows one restaurant from the "res" parcelable: name, phone, address, score, reviews, a row of
 * service icons, an image gallery, and its content inside a WebFragment. Tapping the phone row
 * dials the number. Tapping the address row opens LocationActivity, but only when coordinates were
 * parsed in initData. Navigation intents handed to jumpToNavigation are redirected to
 * BNNaviActivity, and onPageEnd releases the gallery adapter that initData created.
 */
package krt.wid.tour_gz.activity.info;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import krt.wid.tour_gz.bean.RestaurantInfo;
import krt.wid.tour_gz.fragment.WebFragment;
import krt.wid.tour_gz.navigation.NavigationHelper.NavigationJumpCallback;
import krt.wid.tour_gz.touch.PressHighlightListener;

/**
 * 餐饮店详情界面
 * @ClassName: ResInfoActivity
 */
public class ResInfoActivity extends BaseFragmentActivity
		implements View.OnClickListener,NavigationJumpCallback {

	private LinearLayout telLayout;
	private TextView nameView;
	private TextView priceView;
	private TextView telView;
	private TextView addressView ;
	private ViewPager imagePager;
	private TextView scoreView;
	private TextView reviewsView;
	private LinearLayout serviceLayout;
	private LinearLayout addressLayout;
	private TextView titleView;
	private ImageButton backButton;
	private RestaurantInfo restaurant;
	private ImgPagerAdapter pagerAdapter;
	private ArrayList<String> imageUrls;
	private LatLng location;
	private WebFragment webFragment;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_hotel_inform;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		restaurant = getIntent().getParcelableExtra("res");
		
		// 经纬度解析
		if(!isEmpty(restaurant.getLat()) && !isEmpty(restaurant.getLng())) {
			// Both strings must be non-empty; otherwise location stays null, which turns the
			// address tap into a no-op.
			double lat = Double.valueOf(restaurant.getLat());
			double lng = Double.valueOf(restaurant.getLng());
			location = new LatLng(lat, lng);
		}
		
		// On first creation the fragment is added under tag "wf". After recreation the
		// FragmentManager restores it, so it is looked up by that tag instead of being added a
		// second time.
		if(savedInstanceState == null) {
			webFragment = new WebFragment();
			fragmentManager.beginTransaction()
				.add(R.id.web_frame, webFragment, "wf").commit();
		}else {
			webFragment = (WebFragment) fragmentManager.findFragmentByTag("wf");
		}
		// The content is passed as the fragment's URL on both paths.
		webFragment.setUrl(restaurant.getContent());
		
		nameView.setText(restaurant.getCgname());
		// Price is hidden on this screen even though the layout has a view for it.
		priceView.setVisibility(View.GONE);
		telView.setText(restaurant.getDctel()); 
		addressView.setText(restaurant.getCgaddress());
		scoreView.setText(restaurant.getScore());
		reviewsView.setText(restaurant.getReviews());
		
		// Clears the row before adding icons, so it shows only this restaurant's services.
		serviceLayout.removeAllViews(); 
		TypedArray icons = getResources().obtainTypedArray(R.array.tgfw_hotel);
		// Each true flag adds its fixed index into R.array.tgfw_hotel. For example, wifi and
		// parking alone give [0, 2], showing the icons at positions 0 and 2 in that order.
		ArrayList<Integer> list = new ArrayList<Integer>();
		if(restaurant.isWifi()) {
			list.add(0);
		}
		if(restaurant.isHotwater()) {
			list.add(1);
		}
		if(restaurant.isParking()) {
			list.add(2);
		}
		if(restaurant.isClock()) {
			list.add(3);
		}
		if(restaurant.isComputer()) {
			list.add(4);
		}
		if(restaurant.isBreakfast()) {
			list.add(5);
		}
		if(restaurant.isHairString()) {
			list.add(6);
		}
		if(restaurant.isWaterString()) {
			list.add(7);
		}
		
		// One params object, 20 dp square with a 5 dp left margin, is shared by every icon.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(dpToPx(20), dpToPx(20));
		param.setMargins(dpToPx(5), 0, 0, 0);
		for(int i=0; i<list.size(); i++) {
			ImageView img = new ImageView(this);
			// An array entry that is not a resource gives the default id 0.
			img.setImageResource(icons.getResourceId(list.get(i), 0));
			img.setLayoutParams(param);
			serviceLayout.addView(img);
		}
		// The TypedArray is recycled only after the loop has read every index it needs.
		icons.recycle();
		
		imageUrls = new ArrayList<String>();
		imageUrls.add(restaurant.getImg1());
		imageUrls.add(restaurant.getImg2());
		imageUrls.add(restaurant.getImg3());
		logger.logDebug(imageUrls.toString());
		pagerAdapter = new ImgPagerAdapter(this, imageUrls, null, null);
		imagePager.setAdapter(pagerAdapter);
		if(imageUrls.size() > 1) {
			CirclePageIndicator indicator = 
					(CirclePageIndicator) findViewById(R.id.indicator_hotelinform);
			indicator.setViewPager(imagePager);
		}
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
	public void ensureInitialized() {
		
	}

	@Override
	public void onPageStart() {
		
	}

	@Override
	public void onPageEnd() {
		// Recycles the gallery adapter and detaches it from the pager, leaving the gallery without
		// an adapter.
		pagerAdapter.recycle();
		pagerAdapter = null;
		imagePager.setAdapter(null);
	}

	/**
	 * Keeps the caller's intent and its extras but retargets it to BNNaviActivity before starting
	 * it.
	 */
	@Override
	public void jumpToNavigation(Intent intent) {
		// 百度导航发起回调
		intent.setClass(getActivity(), BNNaviActivity.class);
		startActivityWithAnim(intent);
	}
	
	@Override
	public void initView(View view) {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.name_tv_title);
		titleView.setText("餐饮详情");
		
		imagePager = (ViewPager) findViewById(R.id.pager_hotelinform);
		
		nameView = (TextView) findViewById(R.id.name_txt_hotelinform);
		priceView= (TextView) findViewById(R.id.price_txt_hotelinform);
		telView = (TextView) findViewById(R.id.tel_txt_hotelinform); 
		addressView = (TextView) findViewById(R.id.address_txt_hotelinform);
		scoreView = (TextView) findViewById(R.id.score_txt_hotelinform);
		reviewsView = (TextView) findViewById(R.id.reviews_txt_hotelinform);
		serviceLayout = (LinearLayout) findViewById(R.id.linear_hotelinform);
		
		telLayout = (LinearLayout) findViewById(R.id.tel_ll_hotelinform);
		// Both tappable rows get a press highlight on touch as well as this click listener.
		telLayout.setOnTouchListener(new PressHighlightListener());
		telLayout.setOnClickListener(this);
		
		addressLayout = (LinearLayout) findViewById(R.id.address_ll_hotelinform);
		addressLayout.setOnTouchListener(new PressHighlightListener());
		addressLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps flagged by ClickThrottle.isFastClick are dropped before any action runs.
		if(ClickThrottle.isFastClick()) {
			return;
		}
		switch(v.getId()) {
		case R.id.tel_ll_hotelinform:
			// 拨打电话
			CallUtil.callPhone(getActivity(), restaurant.getDctel(), true);
			break;
			
		case R.id.address_ll_hotelinform:
			// 跳转至地图页面
			if(location != null) {
				// LocationActivity receives the raw coordinate strings rather than the parsed
				// LatLng, along with mode 2 and the restaurant name.
				Intent intent = new Intent(ResInfoActivity.this, LocationActivity.class);
				intent.putExtra("MODE", 2);
				intent.putExtra("lat", restaurant.getLat());
				intent.putExtra("lng", restaurant.getLng());
				intent.putExtra("jdname", restaurant.getCgname());
				startActivityWithAnim(intent);
			}
			break;
			
		case R.id.back_imb_title:
			finishWithAnim();
			break;
		}
	}
	
}
