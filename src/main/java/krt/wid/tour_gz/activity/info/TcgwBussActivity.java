/*
 * Shows a TCGW merchant passed as the "tcgw" extra: HTML content in a WebView, name, phone,
 * address and a three-image pager. initView binds views and listeners before initData fills them.
 * The phone row dials the stored number, and the address row opens LocationActivity only when
 * coordinates were supplied. jumpToNavigation forwards navigation intents to BNNaviActivity, and
 * clearViews releases the pager images.
 */
package krt.wid.tour_gz.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.CallUtil;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.tool.BNNaviActivity;
import krt.wid.tour_gz.activity.tool.LocationActivity;
import krt.wid.tour_gz.adpter.ImgPagerAdapter;
import krt.wid.tour_gz.adpter.RecommendAdapter;
import krt.wid.tour_gz.bean.TCGWBussInfo;
import krt.wid.tour_gz.bean.TCGWInfo;
import krt.wid.tour_gz.navigation.NavigationHelper;

public class TcgwBussActivity extends BaseActivity implements View.OnClickListener,
		NavigationHelper.NavigationJumpCallback {
	private ViewPager pager;
	private ListView listView;
	private TextView titleView, nameView, telView, addressView;
	private WebView contentWeb;
	private LinearLayout telLayout, addressLayout;
	private ImgPagerAdapter adapter;
	private ImageButton backButton;
	private LatLng location;
	private TCGWInfo tcgwInfo;
	ArrayList<TCGWBussInfo> bussInfoList;
	private ArrayList<String> imageUrls;

	@Override
	public int getLayoutId() {
		return R.layout.activity_tcgw_buss;
	}

	@Override
	public void ensureInitialized() {

	}

	@Override
	public void updateViews() {
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		tcgwInfo = getIntent().getParcelableExtra("tcgw");
		// location is set only when both lat and lng are non-empty, and the address click checks
		// it, so a merchant without coordinates has an inert address row. Non-numeric text makes
		// Double.valueOf throw.
		if (!isEmptyText(tcgwInfo.getLat()) && !isEmptyText(tcgwInfo.getLng())) {
			location = new LatLng(Double.valueOf(tcgwInfo.getLat()), Double.valueOf(tcgwInfo.getLng()));
		}

		// With a null base URL, the HTML string itself is rendered as UTF-8 text/html content.
		contentWeb.loadDataWithBaseURL(null, tcgwInfo.getContent(), "text/html", "UTF-8", null);
		nameView.setText(tcgwInfo.getTcdname());
		telView.setText(tcgwInfo.getLxtel());
		addressView.setText(tcgwInfo.getTcdaddress());
		// All three image fields are added without filtering, so the list always holds three
		// entries and the indicator below is always attached.
		imageUrls = new ArrayList<String>();
		imageUrls.add(tcgwInfo.getImg1());
		imageUrls.add(tcgwInfo.getImg2());
		imageUrls.add(tcgwInfo.getImg3());
		adapter = new ImgPagerAdapter(this, imageUrls, null, null);
		pager.setAdapter(adapter);

		if (imageUrls.size() > 1) {
			CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator_tcgwbuss);
			indicator.setViewPager(pager);
		}
	}

	@Override
	public void handleResponse(Message msg) {

	}

	@Override
	public void jumpToNavigation(Intent intent) {
		// setClass keeps the extras the caller put on the intent and only changes its target to
		// BNNaviActivity.
		intent.setClass(getActivity(), BNNaviActivity.class);
		startActivityWithAnim(intent);
	}

	@Override
	public void onNotifyMessage(Message msg) {

	}

	@Override
	public void onErrorMessage(Message msg) {

	}

	private RecommendAdapter.RecommendItemListener itemClickListener = new SpecialBuyItemClickListener(this);

	@Override
	public void clearViews() {
		// Frees the pager images and detaches the adapter. adapter is null afterwards, so a repeat
		// call would throw.
		adapter.recycle();
		adapter = null;
		pager.setAdapter(null);
	}

	@Override
	public void initView(View view) {
		listView = (ListView) findViewById(R.id.listview_tcgwbuss);
		titleView = (TextView) findViewById(R.id.name_tv_title);
		titleView.setText("商家详情");
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.name_txt_tcgwbuss);
		listView = (ListView) findViewById(R.id.listview_tcgwbuss);

		telView = (TextView) findViewById(R.id.tel_txt_tcgwbuss);
		addressView = (TextView) findViewById(R.id.address_txt_tcgwbuss);
		telLayout = (LinearLayout) findViewById(R.id.tel_ll_tcgwbuss);
		telLayout.setOnClickListener(this);
		addressLayout = (LinearLayout) findViewById(R.id.address_ll_tcgwbuss);
		addressLayout.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.pager_tcgwbuss);
		contentWeb = (WebView) findViewById(R.id.conten_web_tcgwbuss);
		// SINGLE_COLUMN reflows the loaded HTML to the WebView's width.
		contentWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	@Override
	public void onClick(View v) {
		if (!ClickThrottle.isFastClick()) {
			switch (v.getId()) {
			case R.id.tel_ll_tcgwbuss:
				// Dials the same lxtel number that is shown in telView.
				CallUtil.callPhone(this.getActivity(), tcgwInfo.getLxtel(), true);
				break;
			case R.id.address_ll_tcgwbuss:
				if (location != null) {
					Intent intent = new Intent(this, LocationActivity.class);
					// The coordinates are passed as the original strings rather than the parsed
					// LatLng, with the merchant name under "jdname".
					intent.putExtra("MODE", 2);
					intent.putExtra("lat", tcgwInfo.getLat());
					intent.putExtra("lng", tcgwInfo.getLng());
					intent.putExtra("jdname", tcgwInfo.getTcdname());
					startActivityWithAnim(intent);
				}
				break;
			case R.id.back_imb_title:
				finishWithAnim();
				break;

			default:
				break;
			}
		}
	}
}
