/*
 * Collects route filter choices: a start and end county from a single-choice dialog, and a first
 * and last travel date from a date picker. County names and codes come from resource arrays, with
 * a "不限" entry at index 0 added to both. Tapping a field stores its view id in countyPickerId or
 * datePickerId, so one shared dialog and listener can tell which field a choice updates. County
 * choices go to RouteScreenDialogListener, and dates come back through onDateSelected.
 */
package krt.wid.tour_gz.activity.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.android.view.DateSelectDialog;
import krt.wid.tour_gz.R;

public class RouteScreenActivity extends BaseActivity implements
		View.OnClickListener, DateSelectDialog.OnDateSelectedListener {

	private ImageButton backButton;// 返回按钮
	private TextView titleText;// 标题

	/**
	 * Package-private so that classes in this package, such as the county dialog listener, can
	 * update them.
	 */
	TextView startText, endText;// 出发地，目的地

	private TextView firstDateText, lastDateText;// 出行日期区间

	LinearLayout startLayout;
	private LinearLayout endLayout, firstDateLayout, lastDateLayout;

	private Calendar firstDate, lastDate;

	String[] countyNames;// 行政区域名称
	private String[] countyCodes;// 行政区域编码
	/**
	 * Indexes into countyNames; both start at 0, the "不限" entry, which is preselected when the
	 * dialog first opens.
	 */
	int startCountyIndex, endCountyIndex;// 当前选择出发地、目的地
	/**
	 * Holds the view id of the layout that last opened the county dialog, since one listener
	 * serves both start and end.
	 */
	int countyPickerId;// 当前选择地点
	private AlertDialog.Builder countyDialog;

	private int datePickerId;
	private DateSelectDialog datePickerDialog;

	private DialogInterface.OnClickListener countyClickListener = new RouteScreenDialogListener(
			this);

	@Override
	public int getLayoutId() {
		return R.layout.activity_route_screen;
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// Both dates start as the current time until the user picks one.
		firstDate = Calendar.getInstance();
		lastDate = Calendar.getInstance();
		datePickerDialog = new DateSelectDialog(this, this);

		String[] originCountyNames = this.getResources().getStringArray(R.array.county_name);
		String[] originCountyCodes = this.getResources().getStringArray(R.array.county_code);
		// One slot larger than the resources for the "不限" entry: with 5 resource counties, both
		// arrays hold 6 and resource entry 0 moves to index 1.
		countyNames = new String[originCountyNames.length + 1];
		countyCodes = new String[originCountyCodes.length + 1];
		countyNames[0] = "不限";
		countyCodes[0] = "0";
		// The loop runs over the code array's length, so county_name must have at least as many
		// entries as county_code.
		for (int i = 0; i < originCountyCodes.length; i++) {
			countyCodes[i + 1] = originCountyCodes[i];
			countyNames[i + 1] = originCountyNames[i];
		}

		countyDialog = new AlertDialog.Builder(this);
		countyDialog.setSingleChoiceItems(countyNames, startCountyIndex,
				countyClickListener).create();

	}

	@Override
	public void handleResponse(Message msg) {
	}

	@Override
	public void initView(View root) {

		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.name_tv_title);
		titleText.setText("赣州游筛选");
		startText = (TextView) findViewById(R.id.start_tv_routescreen);
		endText = (TextView) findViewById(R.id.end_tv_routescreen);
		startLayout = (LinearLayout) findViewById(R.id.start_ll_routescreen);
		startLayout.setOnClickListener(this);
		endLayout = (LinearLayout) findViewById(R.id.end_ll_routescreen);
		endLayout.setOnClickListener(this);
		firstDateText = (TextView) findViewById(R.id.firstdate_tv_routescreen);
		lastDateText = (TextView) findViewById(R.id.lastdate_tv_routescreen);
		firstDateLayout = (LinearLayout) findViewById(R.id.firstdate_ll_routescreen);
		firstDateLayout.setOnClickListener(this);
		lastDateLayout = (LinearLayout) findViewById(R.id.lastdate_ll_routescreen);
		lastDateLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isFastClick())
			return;
		switch (v.getId()) {
		case R.id.back_imb_title:
			finishWithAnim();
			break;
		case R.id.start_ll_routescreen:
			countyPickerId = v.getId();
			// Passing the stored index each time shows the field's current choice as checked when
			// the dialog opens.
			countyDialog.setSingleChoiceItems(countyNames, startCountyIndex,
					countyClickListener).show();
			break;
		case R.id.end_ll_routescreen:
			countyPickerId = v.getId();
			countyDialog.setSingleChoiceItems(countyNames, endCountyIndex,
					countyClickListener).show();
			break;
		case R.id.firstdate_ll_routescreen:
			datePickerId = v.getId();
			// The picker opens on the date already chosen for that field.
			datePickerDialog.setDate(firstDate);
			datePickerDialog.show();
			break;
		case R.id.lastdate_ll_routescreen:
			datePickerId = v.getId();
			datePickerDialog.setDate(lastDate);
			datePickerDialog.show();
			break;

		}
	}

	@Override
	public void onNotifyMessage(Message msg) {
	}

	@Override
	public void onDateSelected(Calendar date) {
		// Any id other than the first-date layout updates the last date.
		if (datePickerId == firstDateLayout.getId()) {
			firstDate = date;
			// Calendar months start at 0, so the + 1 gives 1 to 12; parts are not zero-padded,
			// e.g. month index 0, day 7 shows as "-1-7" after the year.
			firstDateText.setText(firstDate.get(Calendar.YEAR) + "-"
					+ (firstDate.get(Calendar.MONTH) + 1) + "-"
					+ firstDate.get(Calendar.DAY_OF_MONTH));
		} else {
			lastDate = date;
			lastDateText.setText(lastDate.get(Calendar.YEAR) + "-"
					+ (lastDate.get(Calendar.MONTH) + 1) + "-"
					+ lastDate.get(Calendar.DAY_OF_MONTH));
		}

	}

	@Override
	public void onErrorMessage(Message msg) {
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

}
