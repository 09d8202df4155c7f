/*
 * Shows a shared item's details in one of two modes, chosen by the intent extra "mode". MODE_WJ
 * reads a WjInfo and adds an address, a distance and a map button. Any other value reads a YjInfo
 * with trip time, type and head count. initView fills the texts, the like-toggle label, an HTML
 * body in the WebView and up to three images from the parcelable "info". onStart fills the
 * distance from getCurrentLocation, and onLocated recomputes it when a fix arrives, posting
 * message 43 so that onErrorMessage updates tv2.
 */
package krt.wid.tour_gz.activity.info;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;

import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import krt.wid.android.base.BaseTitleActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.tool.LocationActivity;
import krt.wid.tour_gz.bean.WjInfo;
import krt.wid.tour_gz.bean.YjInfo;
import krt.wid.tour_gz.navigation.AppUtils;
import krt.wid.tour_gz.navigation.LocationHelper;

import net.sf.json.JSONObject;

/**
 * 分享详情/认识详情--共用一个界面
 */
public class ShareInfoActivity extends BaseTitleActivity implements
		View.OnClickListener, LocationHelper.LocationCallback {
	/**
	 * MODE_YJ is the default when the extra is absent; only MODE_WJ selects the WjInfo branch.
	 */
	public static int MODE_YJ = 0;
	public static int MODE_WJ = 1;

	/**
	 * Set in initView; onStart reads it to decide whether to compute a distance.
	 */
	private int mode = 0;
	@Bind(R.id.tv1_shareinfo)
	TextView tv1;
	@Bind(R.id.tv2_shareinfo)
	TextView tv2;
	@Bind(R.id.tv3_shareinfo)
	TextView tv3;
	@Bind(R.id.img1_shareinfo)
	ImageView img1;
	@Bind(R.id.img2_shareinfo)
	ImageView img2;
	@Bind(R.id.img3_shareinfo)
	ImageView img3;
	@Bind(R.id.loc_img_shareinfo)
	ImageView loc_img;
	@Bind(R.id.dz_bt_shareinfo)
	ToggleButton dz_bt;
	@Bind(R.id.web_shareinfo)
	WebView info_web;
	private DisplayImageOptions imageOptions;
	/**
	 * initView sets only one of wjInfo and yjInfo, depending on mode. getPageTitle uses wjInfo's
	 * name when it is non-null and yjInfo's otherwise.
	 */
	private WjInfo wjInfo;
	private YjInfo yjInfo;

	/**
	 * A single listener is shared by all three images. initView stores each shown image's URL in
	 * its tag.
	 */
	private View.OnClickListener imageClickListener = new SharePicClickListener(this);

	protected LocationHelper locationHelper;
	/**
	 * Null until a location is known. onStart computes a distance only while this is null, so it
	 * does not replace a position it already has.
	 */
	protected LatLng currentLatLng;

	@Override
	public int getLayoutId() {
		return R.layout.activity_yj_info;
	}

	@Override
	public void handleResult(int cmd, int error, JSONObject jo) {
	}

	@Override
	public void onLocated(boolean success, LatLng latLng) {
		if (success) {
			// A fix of exactly 0,0 is treated as a failed location, the same as when success is
			// false.
			if (latLng.latitude == 0 && latLng.longitude == 0) {
				showToast("定位失败，请检查网络连接");
			} else {
				currentLatLng = latLng;
				// The distance is computed only in MODE_WJ and only when both coordinate strings
				// are non-empty. Instead of setting tv2 directly, the code stores the result in
				// wjInfo and posts message 43.
				if (wjInfo != null && !wjInfo.getLat().equals("") && !wjInfo.getLng().equals("")) {
					String kilo = LocationHelper.formatDistance(
							currentLatLng,
							new LatLng(Double.valueOf(wjInfo.getLat()),
									Double.valueOf(wjInfo.getLng())));
					wjInfo.setKilo(kilo);
					progressHandler.sendEmptyMessage(43);
				}
			}
		} else {
			showToast("定位失败，请检查网络连接");
		}
	}

	@Override
	public void onAddressResolved(boolean success, String addressStr) {
	}

	@Override
	public void onErrorMessage(Message message) {
		super.onErrorMessage(message);
		switch (message.what) {
		// Message 43 comes from onLocated and displays the kilo value that onLocated stored in
		// wjInfo.
		case 43:
			tv2.setText("距离：" + wjInfo.getKilo());
			break;
		}
	}

	/**
	 * Requires wjInfo or yjInfo to be set from the "info" extra, since the yjInfo branch
	 * dereferences it.
	 */
	@Override
	public String getPageTitle() {
		return wjInfo == null ? yjInfo.getYjname() : wjInfo.getWjname();
	}

	@Override
	public void initView(View body) {
		// MODE_WJ restyles tv1, removes the icons from tv2 and tv3, and shows loc_img; only this
		// mode makes loc_img clickable.
		mode = getIntent().getIntExtra("mode", MODE_YJ);
		info_web.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		imageOptions = AppUtils.buildOptions(R.drawable.default_big,
				R.drawable.default_big, R.drawable.default_big, true);
		if (mode == MODE_WJ) {
			tv1.setTextColor(getResources().getColor(R.color.gray_text1));
			tv2.setCompoundDrawables(null, null, null, null);
			tv3.setCompoundDrawables(null, null, null, null);
			loc_img.setVisibility(View.VISIBLE);
			loc_img.setOnClickListener(this);
			wjInfo = getIntent().getParcelableExtra("info");
			tv1.setText("地址：" + wjInfo.getWjadd());
			tv2.setText("距离：" + wjInfo.getKilo());
			tv3.setText("分享人：" + wjInfo.getNickname());
			// The toggle shows the same like count whether on or off. For example, wjznum 5
			// produces "我和5人觉得赞" in both states.
			dz_bt.setTextOn("我和" + wjInfo.getWjznum() + "人觉得赞");
			dz_bt.setTextOff("我和" + wjInfo.getWjznum() + "人觉得赞");
			dz_bt.setText("我和" + wjInfo.getWjznum() + "人觉得赞");
			// The body text is loaded as HTML, with UTF-8 declared in the MIME type.
			info_web.loadData(wjInfo.getWjword(), "text/html;charset=UTF-8",
					null);
			// An empty image URL hides that ImageView. Otherwise the URL is kept in the view's tag
			// for the click listener and loaded using the default_big placeholder options.
			if (wjInfo.getImg1().equals("")) {
				img1.setVisibility(View.GONE);
			} else {
				img1.setTag(wjInfo.getImg1());
				ImageLoader.getInstance().displayImage(wjInfo.getImg1(), img1,
						imageOptions);
			}
			if (wjInfo.getImg2().equals("")) {
				img2.setVisibility(View.GONE);
			} else {
				img2.setTag(wjInfo.getImg2());
				ImageLoader.getInstance().displayImage(wjInfo.getImg2(), img2,
						imageOptions);
			}
			if (wjInfo.getImg3().equals("")) {
				img3.setVisibility(View.GONE);
			} else {
				img3.setTag(wjInfo.getImg3());
				ImageLoader.getInstance().displayImage(wjInfo.getImg3(), img3,
						imageOptions);
			}
		} else {
			yjInfo = getIntent().getParcelableExtra("info");
			// For example, yjtime 2, yjtype T and peoplenumber 4 produce "2日游/T/4人".
			tv1.setText(yjInfo.getYjtime() + "日游/" + yjInfo.getYjtype()
					+ "/" + yjInfo.getPeoplenumber() + "人");
			tv2.setText(yjInfo.getYjtime2());
			tv3.setText("分享人:" + yjInfo.getNickname());
			dz_bt.setTextOn("我和" + yjInfo.getYjznum() + "人觉得赞");
			dz_bt.setTextOff("我和" + yjInfo.getYjznum() + "人觉得赞");
			dz_bt.setText("我和" + yjInfo.getYjznum() + "人觉得赞");
			info_web.loadData(yjInfo.getYjword(), "text/html;charset=UTF-8",
					null);
			if (yjInfo.getImg1().equals("")) {
				img1.setVisibility(View.GONE);
			} else {
				img1.setTag(yjInfo.getImg1());
				ImageLoader.getInstance().displayImage(yjInfo.getImg1(), img1,
						imageOptions);
			}
			if (yjInfo.getImg2().equals("")) {
				img2.setVisibility(View.GONE);
			} else {
				img2.setTag(yjInfo.getImg2());
				ImageLoader.getInstance().displayImage(yjInfo.getImg2(), img2,
						imageOptions);
			}
			if (yjInfo.getImg3().equals("")) {
				img3.setVisibility(View.GONE);
			} else {
				img3.setTag(yjInfo.getImg3());
				ImageLoader.getInstance().displayImage(yjInfo.getImg3(), img3,
						imageOptions);
			}
		}
		img1.setOnClickListener(imageClickListener);
		img2.setOnClickListener(imageClickListener);
		img3.setOnClickListener(imageClickListener);
		// The helper is created with this activity as both its context and its LocationCallback,
		// so fixes arrive in onLocated.
		locationHelper = new LocationHelper(this, this);
	}

	@Override
	public void onClick(View v) {
		if (!ClickThrottle.isFastClick()) {
			switch (v.getId()) {
			case R.id.loc_img_shareinfo:
				// The map opens only when both coordinate strings are present. Only MODE_WJ
				// attaches this listener, and that branch sets wjInfo.
				if (!wjInfo.getLat().equals("") && !wjInfo.getLng().equals(""))  {
					Intent intent = new Intent(getActivity(),
							LocationActivity.class);
					intent.putExtra("MODE", 2);
					intent.putExtra("lat", wjInfo.getLat());
					intent.putExtra("lng", wjInfo.getLng());
					intent.putExtra("jdname", wjInfo.getWjname());
					startActivityWithAnim(intent);
				}
				break;
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The MODE_WJ check keeps this code from reading wjInfo, which initView leaves unset in
		// the other mode.
		if (currentLatLng == null) {
			if (mode == MODE_WJ) {
				currentLatLng = locationHelper.getCurrentLocation();
				if (currentLatLng != null && !wjInfo.getLat().equals("") && !wjInfo.getLng().equals("")) {
					String kilo = LocationHelper.formatDistance(
							currentLatLng,
							new LatLng(Double.valueOf(wjInfo.getLat()),
									Double.valueOf(wjInfo.getLng())));
					wjInfo.setKilo(kilo);
					tv2.setText("距离：" + kilo);
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The null check covers the case where initView has not created the helper.
		if (locationHelper != null) {
			locationHelper.stop();
		}
	}
}
