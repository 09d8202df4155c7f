/*
 * Weekend screen with a banner, a four-column topic grid and an event list. ensureInitialized asks
 * for code 39 once; its reply goes to a topic loader thread and triggers the list request under
 * code 88, whose reply goes to a list loader thread. Results come back as messages: 21 appends
 * list rows, 22 sets banners, and 23 rebuilds the topic dialog and sizes the grid. An empty reply
 * to either request shows the hidden error fragment, and its retry callback restarts from code 39.
 * Tapping a list row opens WeekEndListActivity with that row's bean under "weli".
 */
package krt.wid.tour_gz.activity.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import krt.wid.android.base.BaseFragmentActivity;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.adpter.WeekEndGridAdapter;
import krt.wid.tour_gz.adpter.WeekEndListAdapter;
import krt.wid.tour_gz.bean.WeekEndListInfo;
import krt.wid.tour_gz.bean.YWZTInfo;
import krt.wid.tour_gz.fragment.BannerFragment;
import krt.wid.tour_gz.fragment.ErrorFragment;

import lx.lib.mywidgetlib.SListView;

import net.sf.json.JSONArray;

public class WeekEndActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, BannerFragment.BannerCallback, ErrorFragment.ErrorCallback {
	private ImageButton backButton;
	private TextView titleView;
	private ScrollView scrollView;
	// grid相关
	private GridView gridView;
	private WeekEndGridAdapter gridAdapter;
	AlertDialog dialog;
	String[] topicNames;
	ArrayList<YWZTInfo> gridItems, allTopics;
	// listview及相关
	private SListView listView;
	private WeekEndListAdapter listAdapter;
	ArrayList<WeekEndListInfo> listItems;
	private BannerFragment bannerFragment;
	private ErrorFragment errorFragment;
	/**
	 * Grid taps go to this separate listener object, while list taps come to onItemClick.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new WeekEndItemClickListener(
			this);
	private boolean requested = false;

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		setupFragments(savedInstanceState);
	}

	private void setupFragments(Bundle savedInstanceState) {
		// On a fresh start both fragments are added under the tags "bf" and "ef". After recreation
		// the FragmentManager has already restored them, so they are looked up by tag instead of
		// being added twice, and the error view is hidden again.
		if (savedInstanceState == null) {
			bannerFragment = new BannerFragment();
			fragmentManager.beginTransaction()
					.add(R.id.banner_frame, bannerFragment, "bf").commit();
			errorFragment = new ErrorFragment();
			fragmentManager.beginTransaction()
					.add(R.id.error_frame, errorFragment, "ef")
					.hide(errorFragment).commit();
		} else {
			bannerFragment = (BannerFragment) fragmentManager
					.findFragmentByTag("bf");
			errorFragment = (ErrorFragment) fragmentManager
					.findFragmentByTag("ef");
			fragmentManager.beginTransaction().hide(errorFragment).commit();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_week_end;
	}

	@Override
	public void handleResponse(Message msg) {

	}

	@Override
	public void startIntent(Intent intent) {
		// A null intent is ignored, so callers may pass null when there is nothing to open.
		if (intent != null) {
			startActivityWithAnim(intent);
		}
	}

	@Override
	public void onErrorMessage(Message msg) {
		switch (msg.what) {
		case 21:
			// Rows are appended to listItems, then the scroll view returns to the top after the
			// new rows land.
			listItems.addAll((ArrayList<WeekEndListInfo>) msg.obj);
			listAdapter.notifyDataSetChanged();
			scrollView.smoothScrollTo(0, 0);
			progressDialog.dismiss();
			break;
		case 22:
			if (bannerFragment != null)
				bannerFragment.setBanners((JSONArray) msg.obj);
			break;
		case 23:
			// Every 23 rebuilds the dialog from the current topicNames, then resizes the grid to
			// fit the new items.
			buildTopicDialog();
			gridAdapter.notifyDataSetChanged();
			setGridHeight(gridView);
			break;
		}
	}

	/**
	 * measure(0, 0) passes UNSPECIFIED specs, so the first cell reports its natural height, and
	 * two of those give the grid's height. For example, a 120 px cell gives a 240 px grid, and
	 * cells past the eighth fall below that height. getView(0) needs at least one item in the
	 * adapter.
	 */
	public void setGridHeight(GridView gridView) {
		// 手动设置4列x2行的高度
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter != null) {
			View view = listAdapter.getView(0, null, gridView);
			view.measure(0, 0);
			int height = view.getMeasuredHeight() * 2;
			ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
			layoutParams.height = height;
			gridView.setLayoutParams(layoutParams);
		}
	}

	private void buildTopicDialog() {
		dialog = new AlertDialog.Builder(getActivity()).setItems(topicNames,
				new WeekEndDialogListener(this)).create();
	}

	private void loadList(String result) {
		new Thread(new WeekEndListLoader(this, result)).start();
	}

	/**
	 * Both request stages share this, so either failure leads to the same retry path through the
	 * error fragment.
	 */
	private void showLoadError() {
		showToast("数据获取失败");
		progressDialog.dismiss();
		fragmentManager.beginTransaction().show(errorFragment).commit();
	}

	@Override
	public void onNotifyMessage(Message msg) {
		// 39 and 88 are chained: the list is requested only after a non-empty topic reply, so a
		// failed topic request never fetches the list.
		if (msg.what == 39) {
			String res = msg.obj.toString();
			if (res.equals("")) {
				showLoadError();
			} else {
				loadTopics(res);
				loadDataInBackground(88);
			}
		} else if (msg.what == 88) {
			String res = msg.obj.toString();
			if (res.equals("")) {
				showLoadError();
			} else
				loadList(res);
		}
	}

	@Override
	public void ensureInitialized() {
		if (!requested) {
			loadDataInBackground(39);
			requested = true;
		}
	}

	@Override
	public void onPageStart() {

	}

	@Override
	public void onRetry() {
		// Retry bypasses the requested flag and restarts the whole chain from 39.
		fragmentManager.beginTransaction().hide(errorFragment).commit();
		loadDataInBackground(39);
	}

	private void loadTopics(String res) {
		new Thread(new WeekEndTabLoader(this, res)).start();
	}

	@Override
	public void onPageEnd() {
		// Detaches both adapters and drops the dialog once the page ends.
		gridView.setAdapter(null);
		listView.setAdapter(null);
		dialog = null;
	}

	@Override
	public void initView(View rootView) {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.name_tv_title);
		titleView.setText("周末去哪");
		scrollView = (ScrollView) findViewById(R.id.sv_weekend);
		// grid
		gridItems = new ArrayList<YWZTInfo>();
		allTopics = new ArrayList<YWZTInfo>();
		gridView = (GridView) findViewById(R.id.grid_weekend);
		gridView.setNumColumns(4);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setVerticalSpacing(0);
		gridView.setHorizontalSpacing(0);
		gridAdapter = new WeekEndGridAdapter(getActivity(), gridItems);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(itemClickListener);
		// listview
		listView = (SListView) findViewById(R.id.event_lv_weekend);
		listItems = new ArrayList<WeekEndListInfo>();
		listAdapter = new WeekEndListAdapter(getActivity(), listItems);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(),
				WeekEndListActivity.class);
		Bundle data = new Bundle();
		// position indexes listItems because the list adapter was built over that same list.
		data.putParcelable("weli", listItems.get(position));
		intent.putExtras(data);
		startActivityWithAnim(intent);
	}
}
