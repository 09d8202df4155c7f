/*
 * Process-wide holder of one android.hardware.Camera used for scanning. init creates the instance,
 * and get returns it (null before init). openDriver opens the camera once and binds it to a
 * surface. startPreview and stopPreview toggle the previewing flag, and requestPreviewFrame asks
 * for a frame only while previewing. closeDriver stops the preview and releases the camera so it
 * can be opened again.
 */
package lx.lib.zxinglib;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的相机管理（单例）：打开/关闭相机、预览、取预览帧、闪光灯
 */
public class CameraManager {

	private static CameraManager cameraManager;

	private Camera camera;
	private boolean previewing;

	private CameraManager() {
	}

	/**
	 * 初始化（在扫码界面onCreate中调用）
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * 打开相机并设置预览界面
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		// Calls made while the camera is open do nothing, so the first holder given stays in use.
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("无法打开相机");
			}
			camera.setPreviewDisplay(holder);
			// Rotates the preview 90 degrees for portrait display.
			camera.setDisplayOrientation(90);
			Camera.Parameters parameters = camera.getParameters();
			// Continuous-picture focus is set only where the device lists it; otherwise the
			// default focus mode stays.
			if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
					.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The pending one-shot callback is cleared before stopping, so no frame arrives after
			// the preview ends.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 关闭相机
	 */
	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 请求一帧预览数据（用于解码）
	 */
	public void requestPreviewFrame(Camera.PreviewCallback callback) {
		if (camera != null && previewing) {
			// A one-shot callback delivers a single frame, so the decoder must request again for
			// the next one.
			camera.setOneShotPreviewCallback(callback);
		}
	}

	/**
	 * 打开闪光灯
	 */
	public void openLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	/**
	 * 关闭闪光灯
	 */
	public void closeLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String mode) {
		// Flash changes made with no open camera are ignored.
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}
}
