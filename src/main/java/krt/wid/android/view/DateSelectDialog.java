/*
 * Date picker dialog that opens on today's date and reports the picked day as a Calendar to an
 * OnDateSelectedListener. It registers itself as its own date-set listener once the listener field
 * is assigned. setDate moves the picker to another date.
 */
package krt.wid.android.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择对话框
 */
public class DateSelectDialog extends DatePickerDialog implements DatePickerDialog.OnDateSetListener {

	public interface OnDateSelectedListener {
		void onDateSelected(Calendar date);
	}

	private final OnDateSelectedListener listener;

	public DateSelectDialog(Context context, OnDateSelectedListener listener) {
		super(context, null, Calendar.getInstance().get(Calendar.YEAR),
				Calendar.getInstance().get(Calendar.MONTH),
				Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		this.listener = listener;
		setOnDateSetListener(this);
	}

	public void setDate(Calendar date) {
		updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
				date.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		Calendar date = Calendar.getInstance();
		// Calendar.set keeps the current time-of-day fields, so only the year, the 0-based month
		// and the day come from the picker.
		date.set(year, month, dayOfMonth);
		listener.onDateSelected(date);
	}
}
