/*
 * Shows an image scaled to fit and centred in the view, then lets the user pinch it between that
 * fitted size and four times it and drag it around, while a single tap still counts as a click.
 * One Matrix holds the whole transform. fitImage resets it whenever the image or the view size
 * changes, the scale listener multiplies it about the pinch focus, and the scroll listener shifts
 * it. After every change fixTranslation moves the mapped image back into bounds, and the scale
 * field tracks zoom relative to the fit so the limits can be applied.
 */
package lx.lib.mywidgetlib;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动的ImageView（图片居中适应控件，缩放1~4倍），单击仍触发点击事件
 */
public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 4f;

	/**
	 * The image's whole transform, shown because the scale type is MATRIX. fitImage still checks
	 * it for null because the overridden setters may run from the ImageView constructor, before
	 * this initializer.
	 */
	private Matrix matrix = new Matrix();
	/**
	 * Zoom relative to the fitted image, kept within 1 to MAX_SCALE; fitImage resets it to 1.
	 */
	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float factor = detector.getScaleFactor();
						// Clamp the new total zoom, then recompute the step so the matrix gets
						// exactly the clamped change: at scale 3.5 a pinch factor of 1.5 gives
						// target 4 and step 4 / 3.5 ≈ 1.14.
						float target = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
						factor = target / scale;
						scale = target;
						matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						fixTranslation();
						return true;
					}
				});
		gestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						// Claiming the down event is what lets the detector go on to report
						// scrolls and taps.
						return true;
					}

					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						performClick();
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						// Scroll distances are the finger's movement reversed, hence the negation.
						matrix.postTranslate(-distanceX, -distanceY);
						fixTranslation();
						return true;
					}
				});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImage();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Panning is skipped while a pinch is in progress, so the two fingers only zoom.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	/**
	 * 图片等比缩放到控件内并居中
	 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		// Before layout, or for a drawable without an intrinsic size, there is nothing to fit yet;
		// onSizeChanged runs this again once the size is known.
		if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		matrix.setRectToRect(
				new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		scale = 1f;
		setImageMatrix(matrix);
	}

	/**
	 * 限制拖动范围：图片小于控件时居中，否则不露出边缘
	 */
	private void fixTranslation() {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			matrix.mapRect(rect);
			float dx = offset(rect.left, rect.right, getWidth());
			float dy = offset(rect.top, rect.bottom, getHeight());
			matrix.postTranslate(dx, dy);
		}
		setImageMatrix(matrix);
	}

	private float offset(float start, float end, float size) {
		if (end - start <= size) {
			// Content no larger than the view is centred: start 10, end 210 and size 300 give (300
			// - 200) / 2 - 10 = 40, moving the start to 50.
			return (size - (end - start)) / 2 - start;
		}
		// Wider content showing a gap before its start is pulled back so its start sits at 0.
		if (start > 0) {
			return -start;
		}
		// A gap after its end is closed by pushing the end out to the view's size.
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
