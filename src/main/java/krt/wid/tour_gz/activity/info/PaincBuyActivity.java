/*
 * Shows one leisure service passed as the "glist" parcelable, with the shop name from the "name"
 * extra. Its three image URLs go into a paging gallery, and its HTML content goes into a WebView
 * created at runtime. initData fills the views bound in initView and then loads the content;
 * clearViews releases the gallery adapter.
 */
package krt.wid.tour_gz.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import krt.wid.android.base.BaseActivity;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.adpter.ImgPagerAdapter;
import krt.wid.tour_gz.bean.BussinessInfo;

/**
 * 休闲娱乐服务详情界面
 */
public class PaincBuyActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout contentLayout;
	private TextView nameView;
	private TextView serviceNameView;
	private TextView priceView;
	private Button buyButton;
	private ViewPager imagePager;
	private TextView titleView;
	private ImageButton backButton;
	
	private WebView webView;
	private ImgPagerAdapter pagerAdapter;
	private BussinessInfo businessInfo;
	private ArrayList<String> imageUrls;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_painc_buy;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		businessInfo = getIntent().getParcelableExtra("glist");
		nameView.setText(getIntent().getStringExtra("name"));
		serviceNameView.setText(businessInfo.getFwname());
		priceView.setText(businessInfo.getPrice());
		imageUrls = new ArrayList<String>();
		imageUrls.add(businessInfo.getImg1());
		imageUrls.add(businessInfo.getImg2());
		imageUrls.add(businessInfo.getImg3());
		
		// The list built above always holds three entries, so the size check below attaches the
		// page indicator.
		pagerAdapter = new ImgPagerAdapter(this, imageUrls, null, null);
		imagePager.setAdapter(pagerAdapter);
		if(imageUrls.size() > 1) {
			CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator_paincbuy);
			indicator.setViewPager(imagePager);
		}
		
		// 载入详情内容
		loadDetailContent();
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
	public void updateViews() {
	}

	@Override
	public void clearViews() {
		// The adapter is recycled, then detached from the pager, so after clearViews the gallery
		// has no adapter.
		pagerAdapter.recycle();
		pagerAdapter = null;
		imagePager.setAdapter(null);
	}

	public void loadDetailContent() {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Each call builds a new WebView and appends it to contentLayout, so it is called once,
		// from initData.
		webView = new WebView(getActivity());
		WebSettings settings = webView.getSettings();
	    // Single-column layout reflows the HTML to the view's width.
	    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setLayoutParams(param);
		// The charset is given inside the MIME type, and the encoding argument is null, so the
		// data is not treated as base64.
		webView.loadData(businessInfo.getContent(), 
		    	"text/html;charset=UTF-8", null);
		contentLayout.addView(webView);
	}
	
	@Override
	public void initView(View view) {
		nameView = (TextView) findViewById(R.id.name_tv_paincbuy);
		serviceNameView = (TextView) findViewById(R.id.fwname_tv_paincbuy);
		priceView = (TextView) findViewById(R.id.price_tv_paincbuy);
		buyButton = (Button) findViewById(R.id.button_paincbuy);
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.name_tv_title);
		titleView.setText("休闲娱乐");
		imagePager = (ViewPager) findViewById(R.id.pager_paincbuy);
		contentLayout = (LinearLayout) findViewById(R.id.content_ll_paincbuy);
		// Centres the WebView that loadDetailContent adds later.
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	@Override
	public void onClick(View v) {
		// Only the title back button is wired to this listener.
		switch(v.getId()) {
		case R.id.back_imb_title:
			finishWithAnim();
			break;
		}
	}
	
}
