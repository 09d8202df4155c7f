/*
 * Frame layout that shows up to MAX keywords as TextViews, one per row at random horizontal
 * offsets, each fading in with a scale animation. addKeyword collects the keywords. show rebuilds
 * every child view from that list, so call it again after the keywords change or once the layout
 * has a size.
 */
package krt.wid.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 关键词飞入飞出的云图控件（最多10个关键词）
 */
public class KeywordsFlow extends FrameLayout {

	public static final int MAX = 10;
	/** 飞入 */
	public static final int ANIMATION_IN = 1;
	/** 飞出 */
	public static final int ANIMATION_OUT = 2;

	private final List<String> keywords = new ArrayList<String>();
	private final Random random = new Random();
	private long duration = 800;
	private OnClickListener itemClickListener;

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(OnClickListener listener) {
		this.itemClickListener = listener;
	}

	public boolean addKeyword(String keyword) {
		// Keywords beyond MAX are refused with false rather than replacing older ones.
		if (keywords.size() < MAX) {
			keywords.add(keyword);
			return true;
		}
		return false;
	}

	public void clearKeywords() {
		keywords.clear();
	}

	/**
	 * 展示关键词
	 *
	 * @param animType 1飞入，2飞出
	 */
	public void show(int animType) {
		removeAllViews();
		// Before layout the width is 0. Clamping it to 1 keeps Random.nextInt from receiving 0,
		// which would throw.
		int width = Math.max(getWidth(), 1);
		// The height is split into MAX equal rows, e.g. 500 px gives 50 px rows. Any height under
		// MAX is raised to MAX, so each row is at least 1 px.
		int rowHeight = Math.max(getHeight(), MAX) / MAX;
		for (int i = 0; i < keywords.size(); i++) {
			TextView text = new TextView(getContext());
			text.setText(keywords.get(i));
			// Text size is a random 14 to 21 sp.
			text.setTextSize(14 + random.nextInt(8));
			text.setOnClickListener(itemClickListener);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
			// The left margin falls in the first two thirds of the width: a 600 px view gives
			// margins from 0 to 399.
			params.leftMargin = random.nextInt(width) * 2 / 3;
			params.topMargin = i * rowHeight;
			addView(text, params);
			// ANIMATION_IN grows each word from zero size, and any other type shrinks it from
			// double size. Both fade in and scale about the word's centre.
			float from = animType == ANIMATION_IN ? 0f : 2f;
			AnimationSet anim = new AnimationSet(true);
			anim.addAnimation(new AlphaAnimation(0f, 1f));
			anim.addAnimation(new ScaleAnimation(from, 1f, from, 1f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
			anim.setDuration(duration);
			text.startAnimation(anim);
		}
	}
}
