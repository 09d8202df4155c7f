/*
 * Shows a hotel's detail screen from a HotelInfo parcel under the "jdzs" extra: name, starting
 * price, phone, address, score and review count, a row of facility icons, an image pager with an
 * indicator, and a WebFragment with the content. initView binds the views and attaches
 * PressHighlightListener and click handling to the phone and address rows. initData must run after
 * it and fills those views. Taps dial the phone or open LocationActivity with the coordinates, and
 * onPageEnd releases the image adapter.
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
import krt.wid.tour_gz.bean.HotelInfo;
import krt.wid.tour_gz.fragment.WebFragment;
import krt.wid.tour_gz.navigation.NavigationHelper;
import krt.wid.tour_gz.touch.PressHighlightListener;

public class HotelInformActivity extends BaseFragmentActivity implements View.OnClickListener,NavigationHelper.NavigationJumpCallback{

	/**
	 * Stays null unless both coordinate strings are non-empty; the address tap is ignored while it
	 * is null.
	 */
	private LatLng location;
	private HotelInfo hotelInfo;
	
	private ImageButton backButton;
	private TextView titleText;
	private LinearLayout telLayout;
	private LinearLayout addressLayout;
	private LinearLayout facilitiesLayout;
	private TextView nameText;
	private TextView priceText;
	private TextView telText;

	private TextView addressText;
	private TextView scoreText;
	private TextView reviewsText;
	
	private WebFragment webFragment;
	
	private ViewPager pager;
	private ImgPagerAdapter imageAdapter;
	private ArrayList<String> imageUrls;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_hotel_inform;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		hotelInfo = getIntent().getParcelableExtra("jdzs");
		// Double.valueOf throws NumberFormatException for a non-empty string that is not numeric.
		if(!isEmpty(hotelInfo.getLat())&&!isEmpty(hotelInfo.getLng()))
			location = new LatLng(Double.valueOf(hotelInfo.getLat()),Double.valueOf(hotelInfo.getLng()));
		
		// First creation adds the fragment under tag "wf". After recreation it is found by that
		// tag, so no second copy is added.
		if(savedInstanceState == null){
			webFragment = new WebFragment();
			fragmentManager.beginTransaction().add(R.id.web_frame, webFragment,"wf").commit();
		}else{
			webFragment = (WebFragment)fragmentManager.findFragmentByTag("wf");
		}
		webFragment.setUrl(hotelInfo.getContent());
		
		nameText.setText(hotelInfo.getHotelName());
		// Wraps the minimum price in a currency sign and a suffix; for example, "199" becomes
		// "￥199起".
		priceText.setText("￥"+hotelInfo.getMinprice()+"起");
		telText.setText(hotelInfo.getTel());
		addressText.setText(hotelInfo.getAddress());
		scoreText.setText(hotelInfo.getScore());
		reviewsText.setText(hotelInfo.getReviews());
		
		// Clearing first stops a repeated initData from stacking a second set of icons.
		facilitiesLayout.removeAllViews();
		TypedArray iconArray = getResources().obtainTypedArray(R.array.tgfw_hotel);
		// Each true facility flag adds its fixed index into the tgfw_hotel array, from 0 for
		// isWifi to 7 for isWaterString, so the icons appear in flag order. For example, wifi,
		// parking and breakfast give [0, 2, 5] and three icons.
		ArrayList<Integer> iconList = new ArrayList<Integer>();
		if(hotelInfo.isWifi())
			iconList.add(0);
		if(hotelInfo.isHotwater())
			iconList.add(1);
		if(hotelInfo.isParking())
			iconList.add(2);
		if(hotelInfo.isClock())
			iconList.add(3);
		if(hotelInfo.isComputer())
			iconList.add(4);
		if(hotelInfo.isBreakfast())
			iconList.add(5);
		if(hotelInfo.isHairString())
			iconList.add(6);
		if(hotelInfo.isWaterString())
			iconList.add(7);
		
		// One 20x20 dp LayoutParams with a 5 dp left margin is shared by every icon added below.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(20), dpToPx(20));
		params.setMargins(dpToPx(5), 0, 0, 0);
		
		for(int i=0;i<iconList.size();i++){
			ImageView icon = new ImageView(this);
			// getResourceId returns 0 when the array has no resource at that index.
			icon.setImageResource(iconArray.getResourceId(iconList.get(i), 0));
			icon.setLayoutParams(params);
			facilitiesLayout.addView(icon);
		}
		// The TypedArray is recycled only after its last read in the loop above.
		iconArray.recycle();
		
		// The three picture paths are added in order whatever their values, so the list always has
		// three entries.
		imageUrls = new ArrayList<String>(); 
		imageUrls.add(hotelInfo.getPicpath());
		imageUrls.add(hotelInfo.getPicpath2());
		imageUrls.add(hotelInfo.getPicpath3());
		
		imageAdapter = new ImgPagerAdapter(this,imageUrls,null,null);
		pager.setAdapter(imageAdapter);
		// This test holds for the three-entry list, so the indicator is bound to the pager.
		if(imageUrls.size()>1){
		CirclePageIndicator mIndicator = (CirclePageIndicator)findViewById(R.id.indicator_hotelinform);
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
		// Recycles the adapter's images, drops the field and detaches the pager, so nothing keeps
		// the recycled adapter.
		imageAdapter.recycle();
		imageAdapter = null;
		pager.setAdapter(null);

	}

	@Override
	public void initView(View parent) {
		backButton = (ImageButton)findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.name_tv_title);
		titleText.setText("酒店详情");
		
		pager = (ViewPager)findViewById(R.id.pager_hotelinform);
		nameText = (TextView)findViewById(R.id.name_txt_hotelinform);
		priceText = (TextView)findViewById(R.id.price_txt_hotelinform);
		telText = (TextView)findViewById(R.id.tel_txt_hotelinform);
		addressText = (TextView)findViewById(R.id.address_txt_hotelinform);
		scoreText = (TextView)findViewById(R.id.score_txt_hotelinform);
		reviewsText = (TextView)findViewById(R.id.reviews_txt_hotelinform);
		facilitiesLayout = (LinearLayout)findViewById(R.id.linear_hotelinform);
		
		telLayout = (LinearLayout)findViewById(R.id.tel_ll_hotelinform);
		// The touch listener returns false, so the same touch still reaches the click listener set
		// on the next line.
		telLayout.setOnTouchListener(new PressHighlightListener());
		telLayout.setOnClickListener(this);
		addressLayout = (LinearLayout)findViewById(R.id.address_ll_hotelinform);
		addressLayout.setOnTouchListener(new PressHighlightListener());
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
		// Points the caller's intent at BNNaviActivity and keeps its extras.
		intent.setClass(getActivity(), BNNaviActivity.class);
		startActivityWithAnim(intent);
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat clicks, as judged by ClickThrottle.isFastClick(), are dropped.
		if (ClickThrottle.isFastClick())
			return;
		Intent intent;
		switch (v.getId()) {
		case R.id.tel_ll_hotelinform:
			CallUtil.callPhone(getActivity(),hotelInfo.getTel(),true);
			break;
		case R.id.address_ll_hotelinform:
			// Without parsed coordinates the tap does nothing. Otherwise LocationActivity gets
			// MODE 2, the raw lat and lng strings, and the hotel name under "jdname".
			if(location!=null){
				intent = new Intent(this, LocationActivity.class);
				intent.putExtra("MODE", 2);
				intent.putExtra("lat", hotelInfo.getLat());
				intent.putExtra("lng", hotelInfo.getLng());
				intent.putExtra("jdname", hotelInfo.getHotelName());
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
