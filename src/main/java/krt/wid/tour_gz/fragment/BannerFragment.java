/*
 * Shows a swipeable image banner from a JSON array, with a circle indicator and timed
 * auto-advance, and sends a tapped page to a detail screen. setBanners turns each JSON item into a
 * WeekEndListInfo, an image URL and a prebuilt Intent, all stored at the same index, and then
 * swaps in a new ImgPagerAdapter. Timing works through handler messages with what 0 that are
 * posted intervalMs after the banners are set. onResume re-posts that message and onStop drops it.
 * onCreateView must run before setBanners, because it creates both lists and finds the pager and
 * indicator.
 */
package krt.wid.tour_gz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.info.EventInfoActivity;
import krt.wid.tour_gz.activity.info.NjlInfoActivity;
import krt.wid.tour_gz.activity.info.RouteInfoActivity;
import krt.wid.tour_gz.activity.info.SpotInfoActivity;
import krt.wid.tour_gz.activity.info.StrategyInfoActivity;
import krt.wid.tour_gz.adpter.ImgPagerAdapter;
import krt.wid.tour_gz.bean.EventInfo;
import krt.wid.tour_gz.bean.RMJDInfo;
import krt.wid.tour_gz.bean.RouteInfo;
import krt.wid.tour_gz.bean.StrategyInfo;
import krt.wid.tour_gz.bean.WeekEndListInfo;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class BannerFragment extends Fragment
		implements
			ImgPagerAdapter.OnPageClickListener {

	public static interface BannerCallback {
		void startIntent(Intent intent);
	}

	ViewPager pager;
	private CirclePageIndicator indicator;
	/**
	 * Parallel to intents: index i of both lists comes from JSON item i, which is also page i of
	 * the adapter.
	 */
	ArrayList<WeekEndListInfo> infos;
	private ArrayList<Intent> intents;
	int currentIndex;
	/**
	 * Delay in milliseconds before each auto-advance message. With 2000, the first message arrives
	 * two seconds after setBanners or onResume.
	 */
	int intervalMs = 2000;
	/**
	 * True only while the current set has more than one banner. onResume reads it to decide
	 * whether to restart the timer.
	 */
	private boolean autoScroll = false;
	private ImgPagerAdapter adapter;

	Handler handler = new BannerHandler(this);

	/**
	 * Chooses the detail activity from the item's type string and attaches the glist object,
	 * parsed into the matching bean, as a Parcelable extra. Both of the first two types use the
	 * key "rmjd". Returns null when the object is empty or the type matches none of the five, so
	 * entries in intents can be null.
	 */
	private Intent buildIntent(WeekEndListInfo info) {
		Intent intent = null;
		String type = info.getType();
		JSONObject o = JSONObject.fromObject(info.getGlistO());
		if (!o.isEmpty()) {
			Bundle b = new Bundle();
			if (type.equals("关联景区")) {
				intent = new Intent(getActivity(), SpotInfoActivity.class);
				b.putParcelable("rmjd", new RMJDInfo(o));
				intent.putExtras(b);
			} else if (type.equals("关联农家乐")) {
				intent = new Intent(getActivity(), NjlInfoActivity.class);
				b.putParcelable("rmjd", new RMJDInfo(o));
				intent.putExtras(b);
			} else if (type.equals("关联路线")) {
				intent = new Intent(getActivity(), RouteInfoActivity.class);
				b.putParcelable("route", new RouteInfo(o));
				intent.putExtras(b);
			} else if (type.equals("关联攻略")) {
				intent = new Intent(getActivity(), StrategyInfoActivity.class);
				b.putParcelable("strategy", new StrategyInfo(o));
				intent.putExtras(b);
			} else if (type.equals("关联活动")) {
				intent = new Intent(getActivity(), EventInfoActivity.class);
				b.putParcelable("event", new EventInfo(o));
				intent.putExtras(b);
			}
		}

		return intent;
	}

	private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);

	/**
	 * position indexes intents in the same order as the adapter's URLs. The click is forwarded
	 * only when the hosting activity implements BannerCallback; otherwise it is ignored.
	 */
	@Override
	public void onItemClick(int position) {
		if (getActivity() instanceof BannerCallback) {
			((BannerCallback) getActivity()).startIntent(intents.get(position));
		}
	}

	public void setBanners(JSONArray array) {
		ArrayList<String> urls = new ArrayList<String>();
		infos.clear();
		intents.clear();
		for (int i = 0; i < array.size(); i++) {
			WeekEndListInfo info = new WeekEndListInfo(
					array.getJSONObject(i), 0);
			Intent intent = buildIntent(info);
			intents.add(intent);
			infos.add(info);
			urls.add(info.getSrc());
		}

		// Drops messages queued for the previous set, so an old timer never fires against the new
		// adapter or runs next to the new one.
		handler.removeCallbacksAndMessages(null);
		autoScroll = false;
		if (adapter != null) {
			adapter.recycle(); // 清除图片内存
		}
		adapter = new ImgPagerAdapter(getActivity(), urls, null, this);
		// Each new set starts from the first page.
		currentIndex = 0;
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(pageListener);
		// One image or none gets no indicator and no timer. For example, 3 URLs show the indicator
		// and post the first message after 2000 ms.
		if (urls.size() > 1) {
			indicator.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(0, intervalMs);
			autoScroll = true;
		} else {
			indicator.setVisibility(View.GONE);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.banner, container, false);
		pager = (ViewPager) view.findViewById(R.id.pager_banner);
		indicator = (CirclePageIndicator) view
				.findViewById(R.id.indicator_banner);
		infos = new ArrayList<WeekEndListInfo>();
		intents = new ArrayList<Intent>();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.recycle();
		}
		// Detaching the adapter after recycling it stops the pager from asking it for recycled
		// pages.
		pager.setAdapter(null);
		adapter = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (autoScroll) {
			// Removing message 0 first keeps a second resume from queuing a second timer.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, intervalMs);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// autoScroll stays unchanged here, so a later onResume restarts the timer for the same
		// set.
		handler.removeCallbacksAndMessages(null);
	}

}
