/*
 * Scans QR codes from the camera preview. The camera opens only once the preview surface exists.
 * updateViews opens it directly when hasSurface is already true, otherwise it registers for
 * surfaceCreated. initCamera starts the preview and asks for one frame. onPreviewFrame decodes
 * that frame on a new thread, then posts what 10 with the text or what 11 to resultHandler.
 * onErrorMessage handles those codes: 10 closes the camera and returns the text as RESULT_OK, 11
 * asks for the next frame. The flags previewing and decoding keep at most one decode running and
 * drop results after the camera has closed.
 */
package krt.wid.tour_gz.activity.tool;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;

import lx.lib.zxinglib.CameraManager;

/**
 * 二维码扫描页面（商城页面以请求码1启动，扫描成功后返回RESULT_OK，extra "scan"为扫描结果）
 */
public class MCaptureActivity extends BaseActivity implements View.OnClickListener,
		SurfaceHolder.Callback, Camera.PreviewCallback {

	private ImageButton backButton;
	private TextView titleText;
	private SurfaceView previewView;// 相机预览
	private Button flashButton;// 闪光灯
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; updateViews reads it to decide
	 * whether to open the camera now or wait for the callback.
	 */
	private boolean hasSurface = false;
	/**
	 * True only between a successful startPreview and closeCamera. Frames and results are ignored
	 * while it is false.
	 */
	private boolean previewing = false;
	/**
	 * True while a background decode runs. It is cleared only by messages 10 and 11, so frames
	 * that arrive meanwhile are dropped.
	 */
	private boolean decoding = false;
	/**
	 * A single reader is shared by all decodes. Its hints are set in initData and it is reset
	 * after each frame.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	/**
	 * 打开相机并开始扫描
	 */
	private void initCamera(SurfaceHolder holder) {
		try {
			// If the driver cannot be opened, the page shows a toast and finishes. previewing
			// stays false, so no frame is processed.
			CameraManager.get().openDriver(holder);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("无法打开相机，请检查相机权限");
			finishWithAnim();
			return;
		}
		CameraManager.get().startPreview();
		previewing = true;
		// The frame goes to onPreviewFrame. Later frames are requested only from case 11 in
		// onErrorMessage.
		CameraManager.get().requestPreviewFrame(this);
	}

	/**
	 * 停止扫描并关闭相机
	 */
	private void closeCamera() {
		// stopPreview runs only when a preview was started. closeDriver runs in every case.
		if (previewing) {
			previewing = false;
			CameraManager.get().stopPreview();
		}
		CameraManager.get().closeDriver();
	}

	/**
	 * 识别一帧预览图像（YUV）中的二维码
	 *
	 * @return 二维码内容，未识别到时为null
	 */
	String decode(byte[] data, int width, int height) {
		// Uses the whole frame as the crop (offset 0,0, full width and height), without horizontal
		// mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
				width, height, 0, 0, width, height, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			// A frame with no readable QR code throws ReaderException, which becomes null. reset
			// in finally clears reader state before the next frame.
			return reader.decodeWithState(bitmap).getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		if (!previewing || decoding || data == null) {
			return;
		}
		decoding = true;
		// The preview size is read on the callback thread before the worker starts. The worker
		// only gets width, height and the data array.
		Camera.Size size = camera.getParameters().getPreviewSize();
		final int width = size.width;
		final int height = size.height;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String text = decode(data, width, height);
				if (text != null) {
					resultHandler.obtainMessage(10, text).sendToTarget();
				} else {
					resultHandler.sendEmptyMessage(11);
				}
			}
		}).start();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mcapture;
	}

	@Override
	public void initView(View view) {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.name_tv_title);
		titleText.setText("扫一扫");
		previewView = (SurfaceView) findViewById(R.id.preview_sv_mcapture);
		flashButton = (Button) findViewById(R.id.flash_btn_mcapture);
		flashButton.setOnClickListener(new FlashToggleListener(this));
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// CameraManager must be initialised before any CameraManager.get() call. initData runs in
		// onCreate, before updateViews opens the camera.
		CameraManager.init(getApplication());
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(
				DecodeHintType.class);
		// Only QR codes are looked for, and their text is decoded as UTF-8.
		hints.put(DecodeHintType.POSSIBLE_FORMATS,
				EnumSet.of(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		reader.setHints(hints);
	}

	@Override
	public void handleResponse(Message msg) {

	}

	@Override
	public void onErrorMessage(Message msg) {
		switch (msg.what) {
		case 10:// 识别成功
			// If onPause closed the camera while the decode ran, previewing is false and the
			// result is dropped without leaving the page.
			decoding = false;
			if (previewing) {
				closeCamera();
				Intent intent = new Intent();
				intent.putExtra("scan", (String) msg.obj);
				setResult(RESULT_OK, intent);
				finishWithAnim();
			}
			break;
		case 11:// 未识别到，继续扫描
			decoding = false;
			if (previewing) {
				CameraManager.get().requestPreviewFrame(this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNotifyMessage(Message msg) {

	}

	@Override
	public void ensureInitialized() {

	}

	@Override
	public void updateViews() {
		SurfaceHolder holder = previewView.getHolder();
		// When the surface outlived a pause, surfaceCreated will not fire again, so the camera is
		// opened here.
		if (hasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
		// The camera has just been closed, and the flash button's tag is set back to "0".
		flashButton.setTag("0");
	}

	@Override
	public void clearViews() {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surfaceCreated from opening the driver a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onClick(View v) {
		if (!ClickThrottle.isFastClick()) {
			switch (v.getId()) {
			case R.id.back_imb_title:
				this.finishWithAnim();
				break;
			default:
				break;
			}
		}
	}

}
