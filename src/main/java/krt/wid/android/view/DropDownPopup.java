/*
 * Popup that fills the parent's width and wraps its content height. It is focusable and has an
 * opaque white background, so touches outside it close it.
 */
package krt.wid.android.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 下拉弹出窗口
 */
public class DropDownPopup extends PopupWindow {

	public DropDownPopup(View contentView) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
		setOutsideTouchable(true);
	}
}
