/*
 * ProgressDialog whose message can be set through setMessage or its alias setLoadingText; both
 * pass the text on to ProgressDialog.
 */
package krt.wid.android.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	public void setMessage(String message) {
		super.setMessage(message);
	}

	public void setLoadingText(String text) {
		setMessage(text);
	}
}
