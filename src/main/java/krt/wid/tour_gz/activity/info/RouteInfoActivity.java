/*
 * Shows one route's details from a RouteInfo passed in the intent extra "route". The user can open
 * the meeting point on a map, read the booking notes, phone the service number or book.
 * setupTitleFragment reads the route, attaches or recovers the WebFragment, fills the text views
 * and sets up the image pager. initView creates the message dialog and registers the click
 * listeners. Booking takes two steps: the reserve button sends a route-dates request, and
 * handleResult opens RouteOrderActivity with the returned dates under request code 1;
 * onActivityResult then shows a confirmation when that screen returns RESULT_OK.
 */
package krt.wid.tour_gz.activity.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.model.LatLng;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import krt.wid.android.base.BaseTitleActivity;
import krt.wid.android.util.CallUtil;
import krt.wid.android.util.ClickThrottle;
import krt.wid.android.view.MessageDialog;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.tool.BNNaviActivity;
import krt.wid.tour_gz.activity.tool.LocationActivity;
import krt.wid.tour_gz.activity.tool.RouteOrderActivity;
import krt.wid.tour_gz.adpter.ImgPagerAdapter;
import krt.wid.tour_gz.bean.RouteInfo;
import krt.wid.tour_gz.fragment.WebFragment;
import krt.wid.tour_gz.navigation.NavigationHelper;
import krt.wid.tour_gz.navigation.ShareHelper;
import krt.wid.tour_gz.socket.RequestBuilder;

import net.sf.json.JSONObject;

/**
 * 路线详情
 */
public class RouteInfoActivity extends BaseTitleActivity implements
		View.OnClickListener, NavigationHelper.NavigationJumpCallback {
	/**
	 * Kept under the tag "wf", so after recreation the existing fragment is found again instead of
	 * a second one being added.
	 */
	private WebFragment webFragment;
	/**
	 * Read from the intent in setupTitleFragment. The click handlers, handleResult and initImages
	 * all dereference it.
	 */
	private RouteInfo routeInfo;
	@Bind(R.id.day_tv_routeinfo)
	TextView day_tv;
	@Bind(R.id.type_tv_routeinfo)
	TextView type_tv;
	@Bind(R.id.yj_tv_routeinfo)
	TextView yj_tv;
	@Bind(R.id.xj_tv_routeinfo)
	TextView xj_tv;
	@Bind(R.id.keyword_tv_routeinfo)
	TextView keyword_tv;
	@Bind(R.id.gwyzf_tv_routeinfo)
	TextView gw_tv;
	@Bind(R.id.reserve_btn_routeinfo)
	Button reserve_btn;
	@Bind(R.id.call_btn_routeinfo)
	Button call_btn;
	@Bind(R.id.jhaddr_tv_routeinfo)
	TextView jhaddr_tv;
	@Bind(R.id.jhtime_tv_routeinfo)
	TextView jhtime_tv;
	@Bind(R.id.startaddr_tv_routeinfo)
	TextView startaddr_tv;
	@Bind(R.id.jh_ll_routeinfo)
	LinearLayout loc_ll;
	@Bind(R.id.theme_tv_routeinfo)
	TextView theme_tv;
	@Bind(R.id.ydxz_ll_routeinfo)
	LinearLayout ydxz_ll;
	@Bind(R.id.wantto_btn_routeinfo)
	Button wantto_btn;
	private ViewPager viewPager;
	private ImgPagerAdapter imgAdapter;
	/**
	 * Stays null when the route's lat or lng string is empty. onClick uses this null to skip
	 * opening the map.
	 */
	private LatLng latLng;
	/**
	 * Created only when weixId is non-empty, which is also the only case in which the right title
	 * text is set to share.
	 */
	private ShareHelper shareHelper;
	private MessageDialog messageDialog;

	/**
	 * 初始化轮播图片
	 */
	private void initImages() {
		// The list holds img1, img2 and img3 in that order, so it has three entries and the size
		// test attaches the circle indicator to the pager.
		viewPager = (ViewPager) findViewById(R.id.pager_routeinfo);
		ArrayList<String> list = new ArrayList<String>();
		list.add(routeInfo.getImg1());
		list.add(routeInfo.getImg2());
		list.add(routeInfo.getImg3());
		imgAdapter = new ImgPagerAdapter(getActivity(), list, null, null);
		viewPager.setAdapter(imgAdapter);
		if (list.size() > 1) {
			CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator_routeinfo);
			indicator.setViewPager(viewPager);
		}
	}

	/**
	 * If building the request throws UnsupportedEncodingException, no request is sent, and the
	 * user sees the same failure toast used for an error reply.
	 */
	private void requestReserve() {
		try {
			sendRequest(RequestBuilder.buildRouteDatesRequest(routeInfo.getId()),
					"正在获取预定信息，请稍等", 10000L);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			showToast("团期信息获取失败，请重试");
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_route_info;
	}

	@Override
	public void handleResult(int cmd, int error, JSONObject jo) {
		// Only command 506 is handled. With error 0 and an empty data array, a no-dates toast is
		// shown. A non-empty array is passed on as a JSON string. Any non-zero error shows the
		// failure toast.
		switch (cmd) {
		case 506:
			if (error == 0) {
				if (jo.getJSONArray("data").size() == 0) {
					showToast("该路线暂无团期");
				} else {
					Intent intent = new Intent(getActivity(),
							RouteOrderActivity.class);
					intent.putExtra("id", routeInfo.getId());
					intent.putExtra("name", routeInfo.getTheme());
					intent.putExtra("notice", routeInfo.getYdxz());
					intent.putExtra("data", jo.getJSONArray("data")
							.toString());
					// Request code 1 links this launch to the success dialog in onActivityResult.
					startActivityForResultWithAnim(intent, 1);
				}
			} else {
				showToast("团期信息获取失败，请重试");
			}
			break;
		}
	}

	@Override
	public void setupTitleFragment(Context context, Bundle savedInstanceState) {
		super.setupTitleFragment(context, savedInstanceState);
		// Callers must supply the "route" extra, because every line below dereferences routeInfo.
		routeInfo = getIntent().getParcelableExtra("route");
		// On a fresh start the web fragment is added under tag "wf". After recreation the fragment
		// manager has already restored it, so it is looked up by that tag to avoid adding a
		// duplicate.
		if (savedInstanceState == null) {
			webFragment = new WebFragment();
			fragmentManager.beginTransaction()
					.add(R.id.web_frame, webFragment, "wf").commit();
		} else {
			webFragment = (WebFragment) fragmentManager
					.findFragmentByTag("wf");
		}
		webFragment.setUrl(routeInfo.getChapara());
		// Coordinates are parsed only when both strings are non-empty. A non-numeric string would
		// make Double.valueOf throw NumberFormatException here.
		if (isEmpty(routeInfo.getLat()) || isEmpty(routeInfo.getLng())) {

		} else {
			latLng = new LatLng(Double.valueOf(routeInfo.getLat()),
					Double.valueOf(routeInfo.getLng()));
		}
		// An empty weixId means no share option: both the right title text and ShareHelper are
		// skipped.
		if (!routeInfo.getWeixId().equals("")) {
			titleFragment.setRightText("分享");
			shareHelper = new ShareHelper(getActivity());
			shareHelper.shareWebpage(routeInfo.getTheme(), "赣州旅游路线分享",
					routeInfo.getWeixId());
		}
		theme_tv.setText(routeInfo.getTheme());
		startaddr_tv.setText(routeInfo.getStartAddressName() + "出发");
		// For example, dayNum 3 and nightNum 2 produce "3天2晚".
		day_tv.setText(routeInfo.getDayNum() + "天"
				+ routeInfo.getNightNum() + "晚");
		type_tv.setText(routeInfo.getLxtype());
		yj_tv.setText(routeInfo.getMsjj());
		// yj_tv shows the msjj price with a strike-through, while xj_tv shows jyjj followed by a
		// slash.
		yj_tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		xj_tv.setText(routeInfo.getJyjj() + "/");
		gw_tv.setText(routeInfo.getGwyzf());
		keyword_tv.setText(routeInfo.getKeyword());
		jhaddr_tv.setText("集合点：" + routeInfo.getJhaddr());
		jhtime_tv.setText("集合时间：" + routeInfo.getJhtime());
		initImages();
	}

	@Override
	public void jumpToNavigation(Intent intent) {
		// The caller's intent is reused and only retargeted to BNNaviActivity, so any extras
		// already on it are kept.
		intent.setClass(getActivity(), BNNaviActivity.class);
		startActivityWithAnim(intent);
	}

	@Override
	public String getRightText() {
		return null;
	}

	@Override
	public String getPageTitle() {
		return "路线详情";
	}

	@Override
	public void onPageEnd() {
		// Detaches and drops the pager adapter and drops the dialog. onClick and onActivityResult
		// use messageDialog, so they depend on initView having created it.
		imgAdapter.recycle();
		imgAdapter = null;
		viewPager.setAdapter(null);
		messageDialog = null;
	}

	@Override
	public void initView(View body) {
		// One dialog is shared by the booking notes and the booking-success message.
		messageDialog = new MessageDialog(getActivity());
		loc_ll.setOnClickListener(this);
		ydxz_ll.setOnClickListener(this);
		wantto_btn.setOnClickListener(this);
		call_btn.setOnClickListener(this);
		reserve_btn.setOnClickListener(this);
	}

	@Override
	public void onRightTextClick() {
		super.onRightTextClick();
		shareHelper.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The confirmation is shown only for RESULT_OK on request code 1; any other result is
		// ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				messageDialog.setMessage("预定成功，请等待客服确认受理");
				messageDialog.show();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// When ClickThrottle.isFastClick returns true, the click is dropped entirely.
		if (!ClickThrottle.isFastClick()) {
			switch (v.getId()) {
			case R.id.jh_ll_routeinfo:
				// latLng acts only as the flag that both coordinates were present.
				// LocationActivity receives MODE 2 and the raw lat and lng strings.
				if (latLng != null) {
					Intent intent = new Intent(getActivity(),
							LocationActivity.class);
					intent.putExtra("MODE", 2);
					intent.putExtra("lat", routeInfo.getLat());
					intent.putExtra("lng", routeInfo.getLng());
					intent.putExtra("jdname", routeInfo.getJhaddr());
					startActivityWithAnim(intent);
				}
				break;
			case R.id.ydxz_ll_routeinfo:
				if (!isEmpty(routeInfo.getYdxz())) {
					messageDialog.setMessage(routeInfo.getYdxz());
					messageDialog.show();
				}
				break;
			case R.id.call_btn_routeinfo:
				CallUtil.callPhone(getActivity(), routeInfo.getFwtel(), true);
				break;
			case R.id.reserve_btn_routeinfo:
				requestReserve();
				break;
			}
		}
	}
}
