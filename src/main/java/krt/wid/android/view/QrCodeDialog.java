/*
 * Untitled dialog whose whole content is one ImageView showing a QR code bitmap made by
 * QrCodeUtil.
 */
package krt.wid.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

import lx.lib.zxinglib.QrCodeUtil;

/**
 * 二维码对话框
 */
public class QrCodeDialog extends Dialog {

	private final ImageView qrImage;

	public QrCodeDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		qrImage = new ImageView(context);
		setContentView(qrImage);
	}

	/**
	 * 设置二维码内容
	 *
	 * @param content 二维码内容
	 * @param padding 二维码四周留白（像素）
	 */
	public void setQrContent(String content, int padding) {
		// The side length is two thirds of the screen width, e.g. 1080 px gives 720 px. A null
		// result from createQrCode leaves the image empty.
		int width = getContext().getResources().getDisplayMetrics().widthPixels * 2 / 3;
		qrImage.setPadding(padding, padding, padding, padding);
		qrImage.setImageBitmap(QrCodeUtil.createQrCode(content, width));
	}
}
