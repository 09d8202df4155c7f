/*
 * Compound text field: a horizontal LinearLayout holding an EditText followed by a clear icon that
 * shows only while the field has text. The constructor reads the ClearEdit styled attributes,
 * applies them to the EditText and adds both children. The TextWatcher switches the icon's
 * visibility after each edit, and clicking the icon empties the text, which then hides the icon
 * through that watcher. The icon is sized once, on the first measure pass, from the EditText's
 * height, and the public setters pass through to the EditText.
 */
package lx.lib.mywidgetlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClearEdit extends LinearLayout {
	TextView editText;
	ImageView clearButton;
	private Context context;
	private String hint;
	private String text;
	private int textSize;
	private boolean enabled;
	private boolean alignLeft;
	private int maxLength;
	private int textColor;
	private int hintColor;
	private int backgroundRes;
	private int clearIconRes;
	private int inputType;
	private int measured;
	private TestListener testListener;

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 3 dp at density 1.5 gives
	 * (int)(4.5 + 0.5) = 5. It reads the context field, so it only works after the constructor has
	 * set it.
	 */
	public int dipToPx(int value) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		return (int) (value * metrics.density + 0.5f);
	}

	public ClearEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		this.context = context;
		// Flag for onMeasure: 0 means the clear icon has not been sized yet.
		measured = 0;
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ClearEdit);
		text = mTypedArray.getString(R.styleable.ClearEdit_text);
		hint = mTypedArray.getString(R.styleable.ClearEdit_hint);
		maxLength = mTypedArray.getInt(R.styleable.ClearEdit_maxLength, 0);
		inputType = mTypedArray.getInt(R.styleable.ClearEdit_inputType, InputType.TYPE_CLASS_TEXT);
		// An unset or 0 enable attribute leaves the field enabled, and any other value disables
		// it; align works the same way, with 0 meaning left.
		enabled = (mTypedArray.getInt(R.styleable.ClearEdit_enable, 0) == 0) ? true : false;
		alignLeft = (mTypedArray.getInt(R.styleable.ClearEdit_align, 0) == 0) ? true : false;
		// Both colours are read as resource ids and then resolved, so the attributes must
		// reference colour resources.
		textColor = getResources().getColor(
				mTypedArray.getResourceId(R.styleable.ClearEdit_textColor, android.R.color.black));
		hintColor = getResources().getColor(
				mTypedArray.getResourceId(R.styleable.ClearEdit_hintColor, android.R.color.darker_gray));
		clearIconRes = (mTypedArray.getInt(R.styleable.ClearEdit_iconStyle, 0) == 0) ? R.drawable.cedit_clear
				: R.drawable.cedit_clear_w;
		// An explicit clearIcon overrides the icon picked from iconStyle.
		clearIconRes = mTypedArray.getResourceId(R.styleable.ClearEdit_clearIcon, clearIconRes);
		// 0 means the attribute is absent, so the EditText keeps its own text size.
		textSize = mTypedArray.getDimensionPixelSize(R.styleable.ClearEdit_textSize, 0);
		backgroundRes = mTypedArray.getResourceId(R.styleable.ClearEdit_background, 0);
		mTypedArray.recycle();
		// The same AttributeSet goes to both children, so they also read any standard view
		// attributes in it.
		editText = new EditText(context, attrs);
		editText.setTextColor(textColor);
		editText.setText(text);
		editText.setHintTextColor(hintColor);
		editText.setHint(hint);
		editText.setEnabled(enabled);
		editText.setGravity(alignLeft ? Gravity.LEFT : Gravity.RIGHT);
		editText.setInputType(inputType);
		if (textSize != 0) {
			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		// A maxLength of 0 adds no length filter.
		if (maxLength != 0) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
		editText.setLayoutParams(params);
		// Field initializers run before this constructor body, so textWatcher and clickListener
		// are already set here.
		editText.addTextChangedListener(textWatcher);
		editText.setBackgroundResource(R.drawable.tran_bk);
		addView(editText);
		clearButton = new ImageView(context, attrs);
		clearButton.setImageResource(clearIconRes);
		clearButton.setOnClickListener(clickListener);
		// The icon starts hidden and is only shown by the watcher when the text changes.
		clearButton.setVisibility(GONE);
		addView(clearButton);
		if (backgroundRes != 0) {
			setBackgroundResource(backgroundRes);
		}
	}

	public String getText() {
		return editText.getText().toString();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The icon's size depends on the EditText's measured height, so it can only be set after
		// measuring. With a 48 px EditText at density 1, the icon becomes a 45 by 45 px square
		// with a 5 px left margin and a 10 px right margin.
		if (measured == 0) {
			int size = editText.getMeasuredHeight() - dipToPx(3);
			LinearLayout.LayoutParams params = new LayoutParams(size, size);
			params.gravity = Gravity.CENTER;
			params.rightMargin = dipToPx(10);
			params.leftMargin = dipToPx(5);
			clearButton.setLayoutParams(params);
			measured = 1;
		}
	}
	
	public void setEnable(boolean enable) {
		this.editText.setEnabled(enable);
	}

	public void setError(String error) {
		// Focus is requested first so that the error is shown on the field straight away.
		editText.requestFocus();
		editText.setError(error);
	}

	/**
	 * Applies gravity to the text only; the container's own child gravity is left unchanged.
	 */
	@Override
	public void setGravity(int gravity) {
		editText.setGravity(gravity);
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	public void setMyTestListener(TestListener testListener) {
		this.testListener = testListener;
	}

	public void setText(CharSequence text) {
		editText.setText(text);
	}

	public void setText(String text) {
		editText.setText(text);
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clearing the text fires afterTextChanged with length 0, which hides the button.
			editText.setText("");
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Visibility is changed only on a change between empty and non-empty text, not on
			// every keystroke.
			if (s.length() > 0) {
				if (clearButton.getVisibility() == View.GONE) {
					clearButton.setVisibility(View.VISIBLE);
				}
			} else {
				if (clearButton.getVisibility() == View.VISIBLE) {
					clearButton.setVisibility(View.GONE);
				}
			}
		}
	};

	public interface TestListener {

	}

}
