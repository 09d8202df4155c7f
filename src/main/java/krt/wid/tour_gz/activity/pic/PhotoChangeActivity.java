/*
 * Lets the user change their avatar, using the lifecycle hooks of BaseActivity. The change button
 * opens a camera/album chooser. A camera shot is written to photoPath and, on request code 1, sent
 * to CropActivity in mode 1. The cropped path comes back through onNewIntent. Submitting uploads
 * the file through the shared FileUploader. Its callbacks send codes 11, 12 and 13 to
 * resultHandler, and onErrorMessage switches on those same codes. Code 13 sends the avatar
 * request, and a successful 403 response updates the cached user info and finishes. An empty
 * uploadedUrl means the current image has not been uploaded yet.
 */
package krt.wid.tour_gz.activity.pic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.android.util.FileUtil;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.UserInfo;
import krt.wid.tour_gz.navigation.AppUtils;
import krt.wid.tour_gz.navigation.FileUploader;
import krt.wid.tour_gz.socket.RequestBuilder;

import net.sf.json.JSONObject;
import krt.wid.tour_gz.socket.ServerConfig;

/**
 * 头像变更Activity
 * 
 */
public class PhotoChangeActivity extends BaseActivity implements
		View.OnClickListener, FileUploader.UploadListener {

	/**
	 * 控件定义
	 */
	/** 按钮：返回 **/
	private ImageButton backButton;
	/** 标题 **/
	private TextView titleView;
	/** 显示头像图片 **/
	private ImageView photoView;
	/** 更换按钮 **/
	private Button changeButton;
	/** 提交按钮 **/
	private Button submitButton;

	/**
	 * 对象声明
	 */
	/** 文件上传器 **/
	private FileUploader uploader;
	/** 图片显示参数 **/
	private DisplayImageOptions displayOptions;
	/** 头像变更方式选择对话框 **/
	private AlertDialog pickDialog;
	/** 上传进度对话框 **/
	private ProgressDialog uploadDialog;
	/** 用户信息对象 **/
	private UserInfo userInfo;

	/**
	 * 数据定义
	 */
	/** 已拍摄照片路径 **/
	private String photoPath;
	/** 已上传至服务端的路径 **/
	private String uploadedUrl;

	final void openCamera() {
		// The photo directory is created if it is missing, and the file name is a millisecond
		// timestamp.
		String baseDir = Environment.getExternalStorageDirectory()
				+ "/GZLY/Photo/";
		String fileName = System.currentTimeMillis() + ".jpg";
		File photoDir = new File(baseDir);
		if (!photoDir.exists()) {
			FileUtil.createDirectory("GZLY/Photo");
		}

		// photoPath is set before launching the camera; with EXTRA_OUTPUT the camera app writes
		// the full image to that file. Request code 1 is the one onActivityResult checks.
		photoPath = baseDir + fileName;
		File photoFile = new File(photoPath);
		Uri photoUri = Uri.fromFile(photoFile);

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResultWithAnim(cameraIntent, 1);
	}

	private void uploadAvatar() {
		try {
			// The request carries the uploaded image URL together with the user id and name. An
			// encoding failure only shows a toast, leaving uploadedUrl set, so a later submit
			// retries just this request.
			sendRequest(RequestBuilder.buildAvatarRequest(userInfo.getId(),
					userInfo.getUserName(), uploadedUrl), "正在修改头像，请稍等",
					10000L);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			showToast("头像修改失败，请重试");
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_photo_change;
	}

	@Override
	public void onUploadResult(int success, String response) {
		// The progress dialog is dismissed first, whatever the outcome.
		uploadDialog.dismiss();
		if (success == FileUploader.UPLOAD_SUCCESS) {
			JSONObject json = JSONObject.fromObject(response);
			String requestResult = json.getString("success");
			// The server reports success with the string "1". The returned "url" is appended to a
			// path on ServerConfig.host, and code 13 then triggers the avatar request; any other
			// reply is logged and reported as code 12.
			if (requestResult.equals("1")) {
				uploadedUrl = "http://" + ServerConfig.host + ":8081/news/filespace/APP_NAME/" + json.getString("url");
				resultHandler.sendEmptyMessage(13);
			} else {
				resultHandler.sendEmptyMessage(12);
				Log.w(className, response);
			}
		} else {
			resultHandler.sendEmptyMessage(12);
		}
	}

	@Override
	public void initData(Context context, Bundle savedInstanceState) {
		// photoPath is restored here because the activity may be recreated while the camera app is
		// in front. The value comes from onSaveInstanceState.
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photoPath");
		}

		displayOptions = AppUtils.buildOptionsWithRounding(R.drawable.photoloading,
				R.drawable.photoloading, R.drawable.photoloading, 800, true);
		uploader = FileUploader.getInstance();
		uploader.setUploadListener(this);
		uploadedUrl = "";
		userInfo = app.getUserInfo();
		AppUtils.displayWhenLaidOut(userInfo.getPhotoPath(), photoView,
				displayOptions);
		String[] items = { "相机", "相册" };
		pickDialog = new AlertDialog.Builder(getActivity()).setItems(items,
				new PhotoChangeDialogListener(PhotoChangeActivity.this))
				.create();
	}


	@Override
	public void handleResponse(Message msg) {
		JSONObject json = JSONObject.fromObject(msg.getData().getString("para"));
		switch (msg.what) {
		// 修改头像请求的返回
		case 403:
			if (json.getString("result").equals("00")) {
				app.getUserInfo().setPhotoPath(uploadedUrl);
				setResult(RESULT_OK);
				finishWithAnim();
			} else {
				showToast("头像修改失败，请重试");
			}
			break;
		}
	}

	@Override
	public void onUploadProgress(int progress) {
		// Progress is counted in KB to match setMax in onUploadStarted; with integer division a
		// 4096-byte step adds 4.
		uploadDialog.incrementProgressBy(progress / 1024);
	}

	@Override
	public void onErrorMessage(Message msg) {
		switch (msg.what) {
		// 上传开始，显示进度
		case 11:
			uploadDialog.show();
			break;
		// 上传失败
		case 12:
			showToast("头像上传失败，请重试");
			break;
		// 上传成功，提交头像地址
		case 13:
			uploadAvatar();
			break;
		}
	}

	@Override
	public void onUploadStarted(int totalSize) {
		// A 512000-byte file gives a maximum of 500, in the same KB units as the increments.
		uploadDialog.setMax(totalSize / 1024);
		resultHandler.sendEmptyMessage(11);
	}

	@Override
	public void onNotifyMessage(Message msg) {

	}

	@Override
	public void updateViews() {

	}

	@Override
	public void ensureInitialized() {

	}

	@Override
	public void clearViews() {
		photoView.setImageBitmap(null);
		uploadDialog = null;
		pickDialog = null;
	}

	@Override
	public void initView(View rootView) {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.name_tv_title);
		titleView.setText("个人头像");
		photoView = (ImageView) findViewById(R.id.photo_img_photochange);

		changeButton = (Button) findViewById(R.id.change_btn_photochange);
		changeButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.submit_btn_photochange);
		submitButton.setOnClickListener(this);

		// The upload dialog cannot be dismissed by back or an outside touch, so it stays up until
		// onUploadResult dismisses it.
		uploadDialog = new ProgressDialog(getActivity());
		uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		uploadDialog.setCancelable(false);
		uploadDialog.setCanceledOnTouchOutside(false);
		uploadDialog.setTitle("头像上传中");
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful camera result (request 1) is handled. A null photoPath means the path
		// was lost, so the user is asked to retry.
		if (resultCode == RESULT_OK && requestCode == 1) {
			if (photoPath == null) {
				showToast("照片获取失败，请重试");
				return;
			}

			Intent intent = new Intent(getActivity(), CropActivity.class);
			intent.putExtra("path", photoPath);
			// 拍照后裁剪，结果覆盖原照片
			intent.putExtra("mode", 1);
			startActivityWithAnim(intent);
		}

	}

	/**
	 * 
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		if (ClickThrottle.isFastClick()) {
			return;
		}
		switch (v.getId()) {

		case R.id.change_btn_photochange:
			pickDialog.show();
			break;
		case R.id.back_imb_title:
			finishWithAnim();
			break;
		case R.id.submit_btn_photochange:
			// The file is uploaded only when this image has no URL yet; otherwise only the avatar
			// request is resent. The file goes under the form field "file".
			if (uploadedUrl.equals("")) {
				uploader.upload(photoPath, "file", "http://" + ServerConfig.host + ":8081/news/file/uptoload.do?name=APP_NAME&token=YOUR_TOKEN&bucket=0000", null);
			} else {
				uploadAvatar();
			}
			break;
		}
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A new cropped image clears uploadedUrl, so the next submit uploads it rather than
		// reusing the previous URL, and submit is re-enabled.
		photoPath = intent.getStringExtra("path");
		ImageLoader.getInstance().displayImage("file:///" + photoPath,
				photoView, displayOptions);
		uploadedUrl = "";
		submitButton.setEnabled(true);
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("photoPath", photoPath);
		super.onSaveInstanceState(outState);
	}

}
