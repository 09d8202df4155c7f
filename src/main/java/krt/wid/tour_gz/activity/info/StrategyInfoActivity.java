/*
 * Shows the detail page of a travel strategy passed in as the "strategy" extra: a web fragment on
 * its chapara URL, text fields, a three-image pager and, for a non-empty weixId, a share action.
 * initView binds the views and click listeners, and initData then fills them, so initView must run
 * first. Tapping buy sends a ticket request with a loading text. Replies arrive through
 * handleResponse, which opens StrategyTicketActivity with the returned ticket array. onPageEnd
 * releases the pager images.
 */
package krt.wid.tour_gz.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import krt.wid.android.base.BaseFragmentActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.android.view.MessageDialog;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.tool.StrategyTicketActivity;
import krt.wid.tour_gz.adpter.ImgPagerAdapter;
import krt.wid.tour_gz.bean.StrategyInfo;
import krt.wid.tour_gz.fragment.WebFragment;
import krt.wid.tour_gz.navigation.ShareHelper;
import krt.wid.tour_gz.socket.RequestBuilder;

import net.sf.json.JSONObject;

public class StrategyInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
	private LinearLayout jqLayout;
	private TextView themeView, dayView, typeView, keywordView, priceView,
			mddView, jqView;
	private Button buyButton;
	private WebFragment webFragment;
	private StrategyInfo strategy;
	private ImgPagerAdapter adapter;
	private ViewPager pager;
	private ShareHelper shareHelper;
	private ImageButton backButton;
	private TextView titleView;
	private TextView rightTitleView;
	private MessageDialog dialog;

	/**
	 * Builds the pager from the strategy's three image fields in order. They are added without
	 * filtering, even when empty, so the list always holds three entries and the indicator below
	 * is always attached.
	 */
	private void initImages() {
		pager = (ViewPager) findViewById(R.id.pager_strategyinfo);
		ArrayList<String> list = new ArrayList<String>();
		list.add(strategy.getImg1());
		list.add(strategy.getImg2());
		list.add(strategy.getImg3());
		adapter = new ImgPagerAdapter(getActivity(), list, null, null);
		pager.setAdapter(adapter);

		if (list.size() > 1) {
			CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator_strategyinfo);
			indicator.setViewPager(pager);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_strategy_info;
	}

	@Override
	public void ensureInitialized() {

	}

	@Override
	public void onPageStart() {

	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// A missing "strategy" extra leaves strategy null, and the first getter call below then
		// throws.
		strategy = getIntent().getParcelableExtra("strategy");
		// On a fresh start the fragment is added under the tag "wf". After recreation the fragment
		// manager has already restored it, so it is looked up by that tag instead of adding a
		// second copy.
		if (savedInstanceState == null) {
			webFragment = new WebFragment();
			fragmentManager.beginTransaction().add(R.id.web_frame, webFragment, "wf").commit();
		} else {
			webFragment = (WebFragment) fragmentManager.findFragmentByTag("wf");
		}
		webFragment.setUrl(strategy.getChapara());

		// Sharing is set up only when weixId is non-empty. Otherwise shareHelper stays null, and
		// this is the only path that makes the share title visible.
		if (!strategy.getWeixId().equals("")) {
			rightTitleView.setVisibility(View.VISIBLE);
			shareHelper = new ShareHelper(getActivity());
			shareHelper.shareWebpage(strategy.getTheme(), "赣州旅游攻略分享",
					strategy.getWeixId());
		}

		themeView.setText(strategy.getTheme());
		// Example: dayNum 3 and nightNum 2 give "3天2晚".
		dayView.setText(strategy.getDayNum() + "天" + strategy.getNightNum()
				+ "晚");
		typeView.setText(strategy.getLxtype());
		priceView.setText(strategy.getPrice());
		mddView.setText(strategy.getMdd());
		jqView.setText(strategy.getJqname());
		keywordView.setText(strategy.getKeyword());

		initImages();
	}

	@Override
	public void handleResponse(Message msg) {
		// The payload is parsed before the switch, so every message handled here must carry a JSON
		// "para" string, whatever its what value.
		JSONObject result = JSONObject.fromObject(msg.getData().getString("para"));
		switch (msg.what) {
		case 505:
			// Result code "00" counts as success. The "data" array is forwarded as a JSON string,
			// with the strategy theme as the title.
			if (result.getString("result").equals("00")) {
				Intent intent = new Intent(getActivity(), StrategyTicketActivity.class);
				intent.putExtra("tickets", result.getJSONArray("data").toString());
				intent.putExtra("title", strategy.getTheme());
				startActivityWithAnim(intent);
			} else {
				showToast("数据获取失败，请重试");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onNotifyMessage(Message msg) {

	}

	@Override
	public void onErrorMessage(Message msg) {

	}

	@Override
	public void onPageEnd() {
		// Frees the pager images and detaches the adapter. adapter is null afterwards, so a second
		// call without initImages in between would throw.
		adapter.recycle();
		adapter = null;
		pager.setAdapter(null);
		dialog = null;
	}

	@Override
	public void initView(View view) {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.name_tv_title);
		titleView.setText("攻略详情");
		rightTitleView = (TextView) findViewById(R.id.right_tv_title);
		rightTitleView.setText("分享");
		rightTitleView.setOnClickListener(this);
		dialog = new MessageDialog(getActivity());

		themeView = (TextView) findViewById(R.id.theme_tv_strategyinfo);
		dayView = (TextView) findViewById(R.id.day_tv_strategyinfo);
		typeView = (TextView) findViewById(R.id.type_tv_strategyinfo);
		keywordView = (TextView) findViewById(R.id.keyword_tv_strategyinfo);
		priceView = (TextView) findViewById(R.id.price_tv_strategyinfo);
		mddView = (TextView) findViewById(R.id.mdd_tv_strategyinfo);
		jqView = (TextView) findViewById(R.id.jq_tv_strategyinfo);

		buyButton = (Button) findViewById(R.id.buy_btn_strategyinfo);
		buyButton.setOnClickListener(this);

		jqLayout = (LinearLayout) findViewById(R.id.jq_ll_strategyinfo);
		jqLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The throttle applies to every button on the page, the back and share buttons included.
		if (!ClickThrottle.isFastClick()) {
			switch (v.getId()) {
			case R.id.buy_btn_strategyinfo:
				try {
					// The request is built from the strategy id and uses a 10-second timeout. An
					// encoding failure while building it shows the retry toast instead.
					this.sendRequest(
							RequestBuilder.buildStrategyTicketRequest(strategy.getId()),
							"正在获取景区门票信息", 10 * 1000);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					this.showToast("数据获取失败，请重试");
				}
				break;
			case R.id.back_imb_title:
				finishWithAnim();
				break;
			case R.id.right_tv_title:
				shareHelper.show();
				break;

			default:
				break;
			}
		}
	}

}
