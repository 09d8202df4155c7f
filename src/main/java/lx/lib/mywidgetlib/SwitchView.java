/*
 * Two-option pill switch: a rounded track holds a sliding thumb and two labels. Tapping the label
 * on the other side moves the thumb with a 300 ms translation and reports the new state, 1 for
 * left and 2 for right. Colours, text size and labels come from styled attributes in the
 * constructor. Sizes are known only after the first layout, which sets the thumb to 55% of the
 * track width and slides it right if state 2 was set early. The busy flag blocks taps during a
 * slide, and setEnable blocks them entirely.
 */
package lx.lib.mywidgetlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwitchView extends FrameLayout implements View.OnClickListener {

	private Context context;
	private int backgroundColor;
	private int borderColor;
	private int thumbColor;
	/**
	 * Current side: 1 is left and 2 is right. It starts at 1.
	 */
	int onWhich = 1;
	int info1Color;
	int info2Color;
	private int textSize;
	private String info1Text;
	private String info2Text;
	private OnSwitchListener listener;
	TextView info1View;
	TextView info2View;
	private int thumbWidth;
	private int trackWidth;
	/**
	 * True while a thumb animation runs; onClick ignores taps while it is set.
	 */
	boolean busy = false;
	private boolean enabled = true;
	/**
	 * Set by the first onLayout, so the widths are measured and the thumb sized only once.
	 */
	private boolean laidOut = false;
	private FrameLayout backgroundLayout;
	private LinearLayout selectedLayout;
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		TypedArray arr = context.obtainStyledAttributes(attrs,R.styleable.SwicthView);
		// Colours are read as resource ids and resolved with getColor below, so a literal colour
		// value in the attribute falls back to the default.
		backgroundColor = arr.getResourceId(R.styleable.SwicthView_bkColor, android.R.color.black);
		borderColor = arr.getResourceId(R.styleable.SwicthView_borderColor, android.R.color.black);
		thumbColor = arr.getResourceId(R.styleable.SwicthView_thumbColor, android.R.color.white);
		info1Color = arr.getResourceId(R.styleable.SwicthView_info1Color, android.R.color.black);
		info2Color = arr.getResourceId(R.styleable.SwicthView_info2Color, android.R.color.white);
		// The text size defaults to 16sp converted to pixels, and is applied in pixels below.
		textSize = arr.getDimensionPixelSize(R.styleable.SwicthView_infoSize,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		info1Text = arr.getString(R.styleable.SwicthView_info1);
		info2Text = arr.getString(R.styleable.SwicthView_info2);
				
		arr.recycle();
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.switch_view, this);
		backgroundLayout = (FrameLayout) v.findViewById(R.id.background_fl_switchview);
		selectedLayout = (LinearLayout) v.findViewById(R.id.selected_ll_switchview);
		info1View = (TextView) v.findViewById(R.id.info1_tv_switchview);
		info2View = (TextView) v.findViewById(R.id.info2_tv_switchview);
		
		GradientDrawable backgroundDrawable = new GradientDrawable();
		backgroundDrawable.setColor(this.getResources().getColor(backgroundColor));
		// A large fixed radius of 150 px gives both the track and the thumb rounded pill ends.
		backgroundDrawable.setCornerRadius(150);
		// The track border is 1 dp wide, converted with dpToPx.
		backgroundDrawable.setStroke(dpToPx(1), this.getResources().getColor(borderColor));
		
		GradientDrawable selectedDrawable = new GradientDrawable();
		selectedDrawable.setColor(this.getResources().getColor(thumbColor));
		selectedDrawable.setCornerRadius(150);
		
		backgroundLayout.setBackground(backgroundDrawable);
		selectedLayout.setBackground(selectedDrawable);
		
		info1View.setText(info1Text);
		info1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		info1View.setTextColor(this.getResources().getColor(info1Color));
		info1View.setOnClickListener(this);
		
		info2View.setText(info2Text);
		info2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		info2View.setTextColor(this.getResources().getColor(info2Color));
		info2View.setOnClickListener(this);
	}

	private void slideThumb() {
		Animation ani;
		// The thumb travels the track width minus its own width. For example, a 200 px track gives
		// a 110 px thumb and a 90 px slide.
		int offset = trackWidth - thumbWidth;
		// The slide runs from the side being left to the new one: state 1 moves from offset back
		// to 0, and any other state moves from 0 to offset.
		if (onWhich == 1) {
			ani = new TranslateAnimation(offset, 0, 0, 0);
		} else {
			ani = new TranslateAnimation(0, offset, 0, 0);
		}
		ani.setDuration(300);
		ani.setInterpolator(new AccelerateDecelerateInterpolator());
		// fillAfter keeps the thumb at its end position, because TranslateAnimation moves only the
		// drawing and not the layout.
		ani.setFillAfter(true);
		ani.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				busy = true;
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				busy = false;
				
			}
		});
		selectedLayout.startAnimation(ani);
	}

	public int dpToPx(int dp) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		// Multiplies by density and rounds to the nearest pixel. For example, 1 dp at density 2.75
		// gives 3.25, which becomes 3 px.
		return (int) (metrics.density * dp + 0.5f);
	}

	public int getOnwhich() {
		return onWhich;
	}

	@Override
	public void onClick(View v) {
		
		// Ignores taps during an animation or while disabled, so the state cannot change under a
		// running slide.
		if(busy || !enabled){
			return;
		}
		
		// Only a tap on the label opposite the current side changes the state, and the listener
		// hears of it before the slide starts.
		if (v.getId() == R.id.info1_tv_switchview) {
			if(onWhich == 2){
				onWhich = 1;
				if(listener != null){
					listener.onSwitch(1);
				}
				slideThumb();
			}
		} else if (v.getId() == R.id.info2_tv_switchview) {
			if(onWhich==1){
				onWhich = 2;
				if(listener != null){
					listener.onSwitch(2);
				}
				slideThumb();
			}
		}
	}
	
	public interface OnSwitchListener{
		/**
		 * 状态切换时触发
		 * @param onWhich 切换后的状态
		 */
		public void onSwitch(int onWhich);
	}
	
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if(!laidOut){
			// The track width is read here because it is zero until the view has been laid out.
			trackWidth = backgroundLayout.getWidth();
			thumbWidth = (int)(trackWidth*0.55);
			((FrameLayout.LayoutParams)selectedLayout.getLayoutParams()).width = thumbWidth;
			selectedLayout.requestLayout();
			laidOut = true;
			// slideThumb called before layout uses an offset of 0, so a state 2 set early is slid
			// into place now.
			if (onWhich == 2) {
				slideThumb();
			}
		}
	}
	
	/**
	 * 恢复或取消状态切换动画的权限，取消后无法切换
	 * @param enabled true:恢复状态切换的权限
	 * false:取消状态切换的权限
	 */
	public void setEnable(boolean enabled){
		this.enabled = enabled;
	}
	
	/**
	 * 设置状态
	 * @param onwhich 1:滑块靠左，2：滑块靠右
	 * 默认情况下程序将处于1状态
	 */
	public void setOnwhich(int onwhich){
		// Only a real change slides. Unlike a tap, it ignores busy and enabled, and it does not
		// call the listener.
		if (this.onWhich != onwhich) {
			this.onWhich = onwhich;
			slideThumb();
		}
	}
	
	public void setsListener(OnSwitchListener listener){
		this.listener = listener;
	}
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			
		}
	};
}
