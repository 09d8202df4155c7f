/*
 * Runs the search screen: a two-page pager with a keyword cloud and a type search form, switched
 * by a switch view. Keyword data loads in the background under tag 162 and is parsed off the UI
 * thread by SearchParseTask. The result comes back as message 21 or 22. Type searches and detail
 * lookups go out as requests whose replies arrive as 507 and 508. Keyword taps and detail replies
 * both end in openInfoPage, which picks a detail screen from the item's type label.
 */
package krt.wid.tour_gz.activity.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import krt.wid.android.base.BaseFragmentActivity;
import krt.wid.android.view.MessageDialog;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.info.BussinessActivity;
import krt.wid.tour_gz.activity.info.EventInfoActivity;
import krt.wid.tour_gz.activity.info.HotelInformActivity;
import krt.wid.tour_gz.activity.info.NjlInfoActivity;
import krt.wid.tour_gz.activity.info.ResInfoActivity;
import krt.wid.tour_gz.activity.info.RouteInfoActivity;
import krt.wid.tour_gz.activity.info.SpotInfoActivity;
import krt.wid.tour_gz.activity.info.StrategyInfoActivity;
import krt.wid.tour_gz.bean.EventInfo;
import krt.wid.tour_gz.bean.HotelInfo;
import krt.wid.tour_gz.bean.RMJDInfo;
import krt.wid.tour_gz.bean.RestaurantInfo;
import krt.wid.tour_gz.bean.RouteInfo;
import krt.wid.tour_gz.bean.StrategyInfo;
import krt.wid.tour_gz.bean.WeekEndListInfo;
import krt.wid.tour_gz.bean.XXYLInfo;
import krt.wid.tour_gz.fragment.KeywordFlowFragment;
import krt.wid.tour_gz.fragment.TypeFragment;
import krt.wid.tour_gz.socket.RequestBuilder;

import lx.lib.mywidgetlib.MyViewPager;
import lx.lib.mywidgetlib.SwitchView;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class TipSearchActivity extends BaseFragmentActivity implements
		View.OnClickListener, KeywordFlowFragment.KeywordFlowListener,
		TypeFragment.TypeListener, SwitchView.OnSwitchListener {

	private ImageButton backButton;
	private TextView titleView;
	private SwitchView switchView;
	private MyViewPager viewPager;
	private TipPagerAdapter pagerAdapter;
	KeywordFlowFragment keywordFragment;
	private TypeFragment typeFragment;
	/**
	 * Set only when keyword parsing succeeds; until then every ensureInitialized call starts
	 * another background load.
	 */
	private boolean dataLoaded = false;
	private ArrayList<String> names;
	/**
	 * items, titles and titleIndex are filled together by SearchParseTask; titleIndex maps a title
	 * to its position in both items and titles.
	 */
	ArrayList<WeekEndListInfo> items;
	private MessageDialog loadingDialog;
	private DialogInterface.OnClickListener itemClickListener = new SearchDetailListener(this);
	String[] titles;
	JSONObject titleIndex;
	/**
	 * Holds the latest type search results, replaced only when a 507 reply has data. Item
	 * selection indexes into it by position.
	 */
	JSONArray dataArray;
	private int page = 1;

	@Override
	public int getLayoutId() {
		return R.layout.activity_tip_search;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {

	}

	@Override
	public void handleResponse(Message msg) {
		// Both reply codes carry their JSON as the "para" string in the message data, and a
		// "result" of "00" means success.
		JSONObject result = JSONObject.fromObject(msg.getData().getString("para"));

		if (msg.what == 507) {
			if (result.getString("result").equals("00")) {
				if (result.getJSONArray("data").size() > 0) {

					// names is built in the same order as dataArray, so a position chosen in the
					// type fragment maps straight back to a dataArray entry.
					dataArray = result.getJSONArray("data");
					names = new ArrayList<String>();
					for (int i = 0; i < dataArray.size(); i++) {
						names.add(dataArray.getJSONObject(i).getString("name"));
					}
					typeFragment.setItems(names);

				} else {
					showToast("未搜索到相关信息");
				}
			} else {
				showToast("搜索失败，请重试");
			}
		} else if (msg.what == 508) {
			if (result.getString("result").equals("00")) {
				// A detail reply's data object is wrapped the same way SearchParseTask wraps list
				// entries, so openInfoPage handles both alike.
				openInfoPage(new WeekEndListInfo(result.getJSONObject("data"),
						0));
			} else {
				showToast("详情获取失败，请重试");
			}
		}
	}

	@Override
	public void onSearch(String tour_type, String type, String key) {
		try {
			sendRequest(
					RequestBuilder.buildSearchRequest(tour_type, type, key),
					"正在搜索", 10 * 1000);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			showToast("搜索失败，请重试");
		}
	}

	@Override
	public void onErrorMessage(Message msg) {
		switch (msg.what) {
		case 21:
			// Code 21 means parsing succeeded: the flag stops further loads and keyword set 0 (21
			// minus 21) is shown.
			dataLoaded = true;
			keywordFragment.switchKeywords(msg.what - 21);
			progressDialog.dismiss();
			break;
		case 22:
			// dataLoaded stays false on failure, so the next ensureInitialized tries the load
			// again.
			showToast("数据获取失败");
			progressDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSwitch(int position) {
		hideKeyboard();
		// Switch positions start at 1 and pager pages at 0, so switch position 1 shows page 0, the
		// keyword cloud.
		viewPager.setCurrentItem(position - 1);
	}

	@Override
	public void onNotifyMessage(Message msg) {
		if (msg.what == 162) {
			String result = msg.obj.toString();
			// An empty result string counts as a failed load and closes the progress dialog here,
			// without any parse.
			if (!result.equals("")) {
				parseSearchResult(result);
			} else {
				showToast("数据获取失败，请重试");
				progressDialog.dismiss();
			}
		}
	}

	@Override
	public void ensureInitialized() {
		if (!dataLoaded) {
			// The tag 162 comes back in onNotifyMessage, which hands the loaded text to the
			// parser.
			loadDataInBackground(162);
		}

	}

	@Override
	public void onPageStart() {

	}

	@Override
	public void onItemSelected(int position) {
		try {
			// position must index the current dataArray, which holds because the type fragment's
			// names were built from that same array.
			sendRequest(RequestBuilder.buildSearchDetailRequest(dataArray
					.getJSONObject(position)), "正在获取详情", 10 * 1000);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			showToast("详情获取失败，请重试");
		}

	}

	@Override
	public void onKeywordSelected(String tip) {
		// tip must be one of the titles from the last parse, since its position is looked up in
		// titleIndex.
		openInfoPage(items.get(titleIndex.getInt(tip)));
	}

	@Override
	public void onPageEnd() {

	}

	private void openInfoPage(WeekEndListInfo data) {

		String type = data.getType();
		// The item's glist value is parsed as a JSON object, and an empty object means there is no
		// detail page to open.
		JSONObject info = JSONObject.fromObject(data.getGlistO());
		if (info.isEmpty()) {
			showToast("暂无详细信息");
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Each type label chooses a detail screen and the Parcelable bean and extra key it
			// expects; the first two labels share RMJDInfo under "rmjd".
			if (type.equals("关联景区")) {
				intent = new Intent(getActivity(), SpotInfoActivity.class);
				bundle.putParcelable("rmjd", new RMJDInfo(info));
				intent.putExtras(bundle);
			} else if (type.equals("关联农家乐")) {
				intent = new Intent(getActivity(), NjlInfoActivity.class);
				bundle.putParcelable("rmjd", new RMJDInfo(info));
				intent.putExtras(bundle);
			} else if (type.equals("关联路线")) {
				intent = new Intent(getActivity(), RouteInfoActivity.class);
				bundle.putParcelable("route", new RouteInfo(info));
				intent.putExtras(bundle);
			} else if (type.equals("关联攻略")) {
				intent = new Intent(getActivity(), StrategyInfoActivity.class);
				bundle.putParcelable("strategy", new StrategyInfo(info));
				intent.putExtras(bundle);
			} else if (type.equals("关联活动")) {
				intent = new Intent(getActivity(), EventInfoActivity.class);
				bundle.putParcelable("event", new EventInfo(info));
				intent.putExtras(bundle);
			} else if (type.equals("关联酒店")) {
				intent = new Intent(getActivity(), HotelInformActivity.class);
				bundle.putParcelable("jdzs", new HotelInfo(info));
				intent.putExtras(bundle);
			} else if (type.equals("关联餐饮")) {
				intent = new Intent(getActivity(), ResInfoActivity.class);
				bundle.putParcelable("res", new RestaurantInfo(info));
				intent.putExtras(bundle);
			} else if (type.equals("关联娱乐")) {
				intent = new Intent(getActivity(), BussinessActivity.class);
				bundle.putParcelable("xxyl", new XXYLInfo(info));
				intent.putExtras(bundle);
			} else {
				// An unknown type is only logged, and the null intent then skips the start.
				logger.log(type);
				intent = null;
			}
			if (intent != null) {
				startActivityWithAnim(intent);
			}
		}
	}

	private void parseSearchResult(final String json) {
		// Parsing runs on a new thread, and SearchParseTask writes the shared fields and reports
		// back through progressHandler rather than touching views.
		new Thread(new SearchParseTask(this, json)).start();
	}

	@Override
	public void initView(View parent) {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.name_tv_title);
		titleView.setText("搜索");
		switchView = (SwitchView) findViewById(R.id.switch_tip);
		switchView.setsListener(this);
		viewPager = (MyViewPager) findViewById(R.id.pager_tip);
		keywordFragment = new KeywordFlowFragment();
		keywordFragment.setListener(this);
		typeFragment = new TypeFragment();
		typeFragment.setListener(this);
		pagerAdapter = new TipPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		loadingDialog = new MessageDialog(getActivity());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imb_title:
			finishWithAnim();
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result;
		// While switch position 1 (the keyword page) is selected, touches go to the keyword
		// fragment. Otherwise the keyboard is hidden and the default handling applies.
		if (switchView.getOnwhich() == 1) {
			result = keywordFragment.onTouch(event);
		} else {
			hideKeyboard();
			result = super.onTouchEvent(event);
		}
		return result;
	}

	class TipPagerAdapter extends FragmentPagerAdapter {

		public TipPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Page 0 is the keyword fragment and page 1 the type fragment, both created in
			// initView, so initView must run before the pager asks for items.
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			return position == 0 ? keywordFragment : typeFragment;
		}

	}

}
