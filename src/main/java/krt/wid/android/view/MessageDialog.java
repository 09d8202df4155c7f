/*
 * Dialog built from the dialog_message layout, with a title, a message, and confirm and cancel
 * buttons wired to this dialog's onClick. Each setter fills one view and has an alias name.
 * Setting a title or cancel text also makes that view visible. Confirm clicks go to the stored
 * listener, and every other click dismisses.
 */
package krt.wid.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import krt.wid.tour_gz.R;

/**
 * 消息对话框：标题、内容、确认按钮（监听器自行关闭对话框，未设置时直接关闭）、取消按钮（关闭对话框）
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView messageView;
	private Button confirmButton;
	private Button cancelButton;
	private View.OnClickListener confirmListener;

	public MessageDialog(Context context) {
		super(context);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		titleView = (TextView) findViewById(R.id.title_tv_msgdialog);
		messageView = (TextView) findViewById(R.id.content_tv_msgdialog);
		confirmButton = (Button) findViewById(R.id.confirm_btn_msgdialog);
		cancelButton = (Button) findViewById(R.id.cancel_btn_msgdialog);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
		// The title view is shown whenever a title is set here.
		titleView.setVisibility(View.VISIBLE);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setContentText(String text) {
		setMessage(text);
	}

	public void setPositiveText(String text) {
		confirmButton.setText(text);
	}

	public void setConfirmText(String text) {
		setPositiveText(text);
	}

	public void setPositiveListener(View.OnClickListener listener) {
		confirmListener = listener;
	}

	public void setConfirmListener(View.OnClickListener listener) {
		setPositiveListener(listener);
	}

	public void setNegativeText(String text) {
		cancelButton.setText(text);
		// Setting cancel text is what makes the cancel button visible.
		cancelButton.setVisibility(View.VISIBLE);
	}

	public void setCancelText(String text) {
		setNegativeText(text);
	}

	@Override
	public void onClick(View v) {
		// With a confirm listener the dialog stays open and the listener decides what happens. The
		// cancel button, or confirm without a listener, dismisses.
		if (v == confirmButton && confirmListener != null) {
			confirmListener.onClick(v);
		} else {
			dismiss();
		}
	}
}
