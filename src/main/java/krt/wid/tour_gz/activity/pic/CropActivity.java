/*
 * Lets the user crop the image named by the "path" extra to a fixed aspect ratio, rotating it in
 * 90-degree steps first if needed. The image is decoded downsampled and handed to the cropper. The
 * crop button works in two stages, tracked by its label. The first press crops, shows the result,
 * writes it as JPEG to outputPath and relabels the button. The second press sends outputPath to
 * PhotoChangeActivity. In mode 1 the source is first rotated by its EXIF orientation and then
 * overwritten; in any other mode a new timestamped file is written.
 */
package krt.wid.tour_gz.activity.pic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.navigation.AppUtils;

/**
 * 图片裁剪页面
 */
public class CropActivity extends Activity implements View.OnClickListener {
	/**
	 * 控件声明
	 */
	/** 返回按钮 **/
	private ImageButton backButton;
	/** 标题 **/
	private TextView titleView;
	/** 显示裁剪后的图片 **/
	private ImageView croppedView;
	/** 裁剪控件 **/
	private CropImageView cropView;
	/** 向左旋转 **/
	private ImageButton leftRotateButton;
	/** 向右旋转 **/
	private ImageButton rightRotateButton;
	/** 裁剪按钮 **/
	private Button cropButton;
	/** 旋转按钮面板 **/
	private LinearLayout rotateLayout;

	/** 裁剪图片的原始路线 **/
	private String imagePath;
	/** 裁剪后的图片路径 **/
	private String outputPath;
	/** 原始图片位图 **/
	private Bitmap bitmap;
	/** 是否已裁剪的标志位 **/
	private boolean hasCropped = false;

	/** 获得图片旋转角度 **/
	private int getExifRotation(String imageFile) {
		// Only the three rotate orientations map to degrees (90, 180, 270). Every other
		// orientation value, and any IOException while reading the file, yields 0.
		int rotation = 0;
		int exifOrientation = 1;
		try {
			ExifInterface exif = new ExifInterface(imageFile);
			exifOrientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (exifOrientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return rotation;
	}

	/** 初始化视图 **/
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_imb_title);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.name_tv_title);
		titleView.setText("更换头像");

		croppedView = (ImageView) findViewById(R.id.img_crop);
		cropView = (CropImageView) findViewById(R.id.CropImageView_crop);
		cropView.setGuidelines(1);
		cropView.setFixedAspectRatio(true);

		leftRotateButton = (ImageButton) findViewById(R.id.left_bt_crop);
		leftRotateButton.setOnClickListener(this);
		rightRotateButton = (ImageButton) findViewById(R.id.right_bt_crop);
		rightRotateButton.setOnClickListener(this);

		cropButton = (Button) findViewById(R.id.crop_btn_crop);
		cropButton.setOnClickListener(this);

		rotateLayout = (LinearLayout) findViewById(R.id.rotate_ll_crop);
	}

	private void saveBitmap(Bitmap bitmap) {
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(outputPath);
			// Quality 100 is the highest JPEG setting. If the stream cannot be opened, the
			// exception is printed and nothing is written.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The stream is flushed and closed in finally, so it is released even if compress
			// throws.
			if (fOut != null) {
				try {
					fOut.flush();
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void loadBitmap() {
		imagePath = getIntent().getStringExtra("path");
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Two-pass decode: the first pass reads only the image dimensions into opts, which
		// AppUtils.calculateInSampleSize uses to choose a downsampling factor for the real decode.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, opts);
		opts.inSampleSize = AppUtils.calculateInSampleSize(opts, -1, 1200000);
		opts.inJustDecodeBounds = false;
		try {
			bitmap = BitmapFactory.decodeFile(imagePath, opts);
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
		}

		// A missing "mode" extra defaults to 2, which writes a new file instead of overwriting the
		// source.
		int mode = getIntent().getIntExtra("mode", 2);
		// 模式1：按EXIF方向旋转，裁剪结果覆盖原图
		if (mode == 1) {
			outputPath = imagePath;
			int rotation = this.getExifRotation(imagePath);
			Matrix matrix = new Matrix();
			// The rotation is baked into a new bitmap with filtering on. A rotation of 0 produces
			// an unrotated copy.
			matrix.setRotate(rotation);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} else {
			// The output name is the current time in milliseconds, so repeated crops produce
			// different files.
			outputPath = Environment.getExternalStorageDirectory()
					+ "/GZLY/Photo/" + System.currentTimeMillis() + ".jpg";
		}
		cropView.setImageBitmap(bitmap);
	}

	private void finishActivity() {
		finish();
		overridePendingTransition(R.anim.in2, R.anim.out2);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if (ClickThrottle.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.back_imb_title:
			finishActivity();
			break;
		case R.id.right_bt_crop:
			cropView.rotateImage(90);
			break;
		case R.id.left_bt_crop:
			cropView.rotateImage(-90);
			break;

		case R.id.crop_btn_crop:
			// The button label acts as the state flag: "裁剪" means not yet cropped; any other label
			// means the file is saved and ready to hand back.
			if (cropButton.getText().equals("裁剪")) {
				bitmap = cropView.getCroppedImage();
				croppedView.setImageBitmap(bitmap);
				croppedView.setVisibility(View.VISIBLE);
				cropView.setVisibility(View.GONE);
				rotateLayout.setVisibility(View.GONE);
				saveBitmap(bitmap);
				cropButton.setText("确定");
			} else {
				Intent intent = new Intent(this, PhotoChangeActivity.class);
				intent.putExtra("path", outputPath);
				// CLEAR_TOP with SINGLE_TOP returns to an existing PhotoChangeActivity, which then
				// gets the path through onNewIntent, and removes the screens stacked above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.in2, R.anim.out2);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		initViews();
		loadBitmap();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both views are detached from their bitmaps before recycling, so neither draws a recycled
		// bitmap. Only the bitmap currently held in the field is recycled.
		cropView.setImageBitmap(null);
		croppedView.setImageBitmap(null);
		if (bitmap != null) {
			bitmap.recycle();
		}
		System.gc();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
