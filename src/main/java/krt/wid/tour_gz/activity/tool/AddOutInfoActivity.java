/*
 * Activity whose code only sets up the title bar on the activity_add_out_info layout. It sets the
 * title text and closes the screen with finishWithAnim when the back button is pressed. All
 * BaseActivity data and message callbacks are empty, so no request or response is handled here.
 */
package krt.wid.tour_gz.activity.tool;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import krt.wid.android.base.BaseActivity;
import krt.wid.tour_gz.R;

/**
 * 我要爆料页面
 */
public class AddOutInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_out_info;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {

	}

	@Override
	public void ensureInitialized() {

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
	public void updateViews() {

	}

	@Override
	public void clearViews() {

	}

	@Override
	public void initView(View layoutView) {
		// 标题栏
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.name_tv_title);
		titleView.setText("我要爆料");
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view given this listener, so no other id reaches this
		// switch.
		switch (v.getId()) {
		case R.id.back_imb_title:
			finishWithAnim();
			break;
		}
	}

}
