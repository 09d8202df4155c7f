/*
 * Shows one specialty-shopping item passed in the launching Intent under "glist": its names and
 * price in text views, its image in a pager, and its HTML content in a WebView built at runtime.
 * initView must run first, because initData writes into the views it looks up. clearViews releases
 * the pager adapter.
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
import krt.wid.tour_gz.bean.TCGWBussInfo;

public class SpecialBuyActivity extends BaseActivity implements View.OnClickListener{
	private TextView nameText,tcdNameText,priceText,titleText;
	private LinearLayout contentLayout;
	private ViewPager viewPager;
	private ImageButton backButton;
	private Button buyButton;
	private WebView webView;
	private ImgPagerAdapter imagePagerAdapter;
	private TCGWBussInfo bussInfo;
	private ArrayList<String> imageUrls;
	/**
	 * Builds a new WebView on each call, lays out the HTML in a single column, and appends it to
	 * contentLayout. It needs bussInfo to be set, so it is called at the end of initData.
	 */
	public void loadWebContent(){
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		webView=new WebView(getActivity());
		WebSettings settings=webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setLayoutParams(contentParams);
		// A null base URL means relative links and resources in the content have nothing to
		// resolve against. The data is decoded as UTF-8 HTML.
		webView.loadDataWithBaseURL(null, bussInfo.getContent(), "text/html", "UTF-8", null);		
		contentLayout.addView(webView);	
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_special_buy;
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

	/**
	 * Recycles the image adapter and then detaches it from the pager, so the pager does not keep a
	 * recycled adapter.
	 */
	@Override
	public void clearViews() {
		imagePagerAdapter.recycle();
		imagePagerAdapter=null;
		viewPager.setAdapter(null);		
	}

	@Override
	public void handleResponse(Message msg) {

	}

	@Override
	public void initData(Context context,Bundle savedInstanceState){
		// The item arrives as a Parcelable. A launch without the "glist" extra leaves bussInfo
		// null, and the next line then fails.
		bussInfo=getIntent().getParcelableExtra("glist");
		tcdNameText.setText(bussInfo.getTcdname());
		nameText.setText(bussInfo.getName());
		priceText.setText(bussInfo.getPrice());
		// The pager gets a list with exactly one URL here.
		imageUrls=new ArrayList<>();
		imageUrls.add(bussInfo.getImg());
		imagePagerAdapter=new ImgPagerAdapter(this,imageUrls,null,null);
		viewPager.setAdapter(imagePagerAdapter);
		// With one URL the size check fails, so the dot indicator is not attached.
		if (imageUrls.size()>1){
			CirclePageIndicator circlePageIndicator=(CirclePageIndicator)findViewById(R.id.indicator_specialbuy);
			circlePageIndicator.setViewPager(viewPager);
		}
		loadWebContent();
	}
	@Override
	public void updateViews() {

	}

	@Override
	public void initView(View parent) {
		nameText=(TextView)findViewById(R.id.name_tv_specialbuy);
		tcdNameText=(TextView)findViewById(R.id.fwname_tv_specialbuy);
		priceText=(TextView)findViewById(R.id.price_tv_specialbuy);
		buyButton=(Button)findViewById(R.id.button_specialbuy);
		backButton=(ImageButton)findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText=(TextView)findViewById(R.id.name_tv_title);
		titleText.setText("特产购物");
		viewPager=(ViewPager)findViewById(R.id.pager_specialbuy);
		contentLayout=(LinearLayout)findViewById(R.id.content_ll_specialbuy);
		// Centres the WebView horizontally once loadWebContent adds it to this layout.
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	@Override
	public void onClick(View v) {
		// The back button in the title bar is the only id handled here. Clicks from any other view
		// do nothing.
		switch (v.getId()){
			case R.id.back_imb_title:
				finishWithAnim();
				break;
		}
	}
}
