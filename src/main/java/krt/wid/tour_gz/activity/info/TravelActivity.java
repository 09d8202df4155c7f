/*
 * Shows one travel report passed as the "cxbl" extra: city, address, time, description, the down
 * and up counts, and up to three pictures. initView binds the views, and initData then fills them,
 * so initView must run first. Pictures go through AppUtils.displayWhenLaidOut with one shared set
 * of display options, and an empty path hides its picture view. The title back button is the only
 * click target.
 */
package krt.wid.tour_gz.activity.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import krt.wid.android.base.BaseActivity;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.TravelInfo;
import krt.wid.tour_gz.navigation.AppUtils;

public class TravelActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView, cityView, addressView, timeView,
			describeView, downView, upView;
	private ImageView pictureView1, pictureView2, pictureView3;
	private TravelInfo travelInfo;
	private DisplayImageOptions displayOptions;
	private ImageButton backButton;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_travel;
	}

	@Override
	public void ensureInitialized() {
		
	}

	@Override
	public void updateViews() {
		
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// Shows default_small while loading, for an empty URI and on failure. Images are cached in
		// memory and on disk, follow EXIF orientation, are scaled exactly to the view, fade in
		// over 300 ms and are decoded as RGB_565, which uses two bytes per pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_small)
		.showImageForEmptyUri(R.drawable.default_small)
		.showImageOnFail(R.drawable.default_small).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.displayer(new FadeInBitmapDisplayer(300))
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		travelInfo = getIntent().getParcelableExtra("cxbl");
		cityView.setText(travelInfo.getCityname());
		addressView.setText(travelInfo.getAddress());
		timeView.setText(travelInfo.getTimeString());
		describeView.setText(travelInfo.getContext());
		downView.setText(travelInfo.getDownNum());
		upView.setText(travelInfo.getUpNum());
		
		// An empty path sets the view to GONE, so it takes no space and the remaining pictures
		// move up.
		if (!travelInfo.getPpath1().equals("")) {
			AppUtils.displayWhenLaidOut(travelInfo.getPpath1(), pictureView1, displayOptions);
		} else {
			pictureView1.setVisibility(View.GONE);
		}
		
		if (!travelInfo.getPpath2().equals("")) {
			AppUtils.displayWhenLaidOut(travelInfo.getPpath2(), pictureView2, displayOptions);
		} else {
			pictureView2.setVisibility(View.GONE);
		}
		
		if (!travelInfo.getPpath3().equals("")) {
			AppUtils.displayWhenLaidOut(travelInfo.getPpath3(), pictureView3, displayOptions);
		} else {
			pictureView3.setVisibility(View.GONE);
		}
	}

	@Override
	public void handleResponse(Message msg) {
		
	}

	@Override
	public void onNotifyMessage(Message msg) {
		
	}

	@Override
	public void onErrorMessage(Message msg) {
	}

	@Override
	public void clearViews() {
		
	}

	@Override
	public void initView(View view) {
		titleView = (TextView) findViewById(R.id.name_tv_title);
		titleView.setText("出行爆料");
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		
		cityView = (TextView) findViewById(R.id.city_txt_travel);
		addressView = (TextView) findViewById(R.id.address_txt_travel);
		timeView = (TextView) findViewById(R.id.time_txt_travel);
		describeView = (TextView) findViewById(R.id.describe_txt_travel);
		downView = (TextView) findViewById(R.id.down_txt_travel);
		upView = (TextView) findViewById(R.id.up_txt_travel);
		
		pictureView1 = (ImageView) findViewById(R.id.picture1_img_travel);
		pictureView2 = (ImageView) findViewById(R.id.picture2_img_travel);
		pictureView3 = (ImageView) findViewById(R.id.picture3_img_travel);
	}

	@Override
	public void onClick(View v) {
		// Only the title back button is handled, without ClickThrottle. Any other id falls
		// through.
		switch (v.getId()) {
		case R.id.back_imb_title:
			finishWithAnim();
			break;

		default:
			break;
		}
	}
}
