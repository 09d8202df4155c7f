/*
 * Displays R.layout.activity_exam. Every hook it overrides is empty, so the screen loads no data,
 * binds no views and handles no messages.
 */
package krt.wid.tour_gz.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import krt.wid.android.base.BaseActivity;
import krt.wid.tour_gz.R;

public class ExamActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.activity_exam;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		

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

	}

	@Override
	public void initView(View parent) {

	}

}
