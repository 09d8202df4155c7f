/*
 * Shows a QR code for the app's share link and lets the user send that link as plain text through
 * the system share chooser. It extends Activity directly and builds its views in onCreate.
 * closePage finishes with a custom transition and serves both the title back button and system
 * back.
 */
package krt.wid.tour_gz.activity.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import lx.lib.zxinglib.QrCodeUtil;

public class SharePageActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleText;

	private ImageView qrImage;
	private Button shareButton;

	/**
	 * Set once in onCreate; both the QR image and the shared text use it.
	 */
	private String shareUrl;

	public void closePage() {
		finish();
		overridePendingTransition(R.anim.in2, R.anim.out2);
	}

	// 分享文本
	public void shareText(String content) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
		shareIntent.putExtra(Intent.EXTRA_TEXT, content);
		// A new-task flag lets the share target open in its own task.
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The chooser lists every app that accepts plain text, under a title of 分享.
		startActivity(Intent.createChooser(shareIntent, "分享"));
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity; closePage then applies the custom exit animation.
		super.onBackPressed();
		closePage();
	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isFastClick())
			return;
		switch (v.getId()) {
		case R.id.back_imb_title:
			closePage();
			break;
		case R.id.share_btn_sharepage:
			shareText(shareUrl);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_page);

		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.name_tv_title);
		titleText.setText("分享APP");

		qrImage = (ImageView) findViewById(R.id.qr_img_sharepage);
		shareButton = (Button) findViewById(R.id.share_btn_sharepage);
		shareButton.setOnClickListener(this);

		shareUrl = "http://www.tour-share.example:8080/gzly/skindown/appenjoy.jsp";
		// The QR code is two-thirds of the screen width, e.g. 720 px on a 1080 px-wide screen.
		qrImage.setImageBitmap(QrCodeUtil.createQrCode(shareUrl, getResources().getDisplayMetrics().widthPixels * 2 / 3));

	}

}
