/*
 * Shows a cloud of randomly chosen keywords in a KeywordsFlow view, reshuffles it on swipes and
 * reports a tapped keyword to the registered listener. Keywords set before onCreateView are shown
 * at once; keywords set later appear only at the next switchKeywords. Touches reach the
 * GestureDetector only when the host passes them to onTouch. onFling then maps the swipe direction
 * to an in or out reshuffle.
 */
package krt.wid.tour_gz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Random;

import krt.wid.android.util.ClickThrottle;
import krt.wid.android.view.KeywordsFlow;
import krt.wid.tour_gz.R;

import net.sf.json.JSONObject;

public class KeywordFlowFragment extends Fragment
		implements
			GestureDetector.OnGestureListener, View.OnClickListener {

	public static interface KeywordFlowListener {
		void onKeywordSelected(String keyword);
	}

	private KeywordsFlow keywordsFlow;
	private String[] keywords;
	private GestureDetector gestureDetector;
	private KeywordFlowListener listener;

	// Picks distinct random keywords and feeds them to the flow view
	private void fillFlow(KeywordsFlow flow, String[] keywords) {
		// The JSONObject acts as a set of used indexes, keyed by their decimal string, and drawing
		// again until an unused index comes up keeps the picks distinct. The count is capped at
		// min(MAX, length), so with 3 keywords every one of them is drawn. An empty array runs
		// zero passes.
		JSONObject arrindex = new JSONObject();
		Random random = new Random();
		int indexx;
		for (int i = 0; i < Math.min(KeywordsFlow.MAX, keywords.length); i++) {
			indexx = random.nextInt(keywords.length);
			while (arrindex.has(Integer.toString(indexx))) {
				indexx = random.nextInt(keywords.length);
			}
			arrindex.put(Integer.toString(indexx), "a");
			flow.addKeyword(keywords[indexx]);
		}
	}

	/**
	 * Index 0 animates the new words in, and any other value animates them out. The method does
	 * nothing until both the view and the keywords exist.
	 */
	public void switchKeywords(int index) {
		if (keywordsFlow != null && keywords != null) {
			if (index == 0) {
				keywordsFlow.clearKeywords();
				fillFlow(keywordsFlow, keywords);
				keywordsFlow.show(KeywordsFlow.ANIMATION_IN);
			} else {
				keywordsFlow.clearKeywords();
				fillFlow(keywordsFlow, keywords);
				keywordsFlow.show(KeywordsFlow.ANIMATION_OUT);
			}
		}
	}

	public void setListener(KeywordFlowListener listener) {
		this.listener = listener;
	}

	public void setKeywords(String[] keywords) {
		this.keywords = keywords;
	}

	/**
	 * Not a framework override. The host must forward each MotionEvent here for flings to be
	 * detected.
	 */
	public boolean onTouch(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			// A tap that ClickThrottle reports as too fast is dropped without notifying the
			// listener.
			if (!ClickThrottle.isFastClick()) {
				if (listener != null) {
					String word = ((TextView) v).getText().toString();
					listener.onKeywordSelected(word);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_keywordsflow, container,
				false);
		keywordsFlow = (KeywordsFlow) view.findViewById(R.id.keywordsflow);
		keywordsFlow.setDuration(800l);
		keywordsFlow.setOnItemClickListener(this);

		gestureDetector = new GestureDetector(getActivity(), this);
		if (keywords != null) {
			switchKeywords(0);
		}

		return view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Either event can be null; the gesture is then consumed without a reshuffle.
		if (e1 == null) {
			return true;
		}
		if (e2 == null) {
			return true;
		}
		float start_X = e1.getX();
		float end_X = e2.getX();
		float start_Y = e1.getY();
		float end_Y = e2.getY();
		// Horizontal swipes are checked before vertical ones, with a 30-pixel threshold. For
		// example, moving from x=200 to x=150 (50 px left) calls switchKeywords(0) whatever the
		// vertical movement.
		if (start_X - end_X > 30 && Math.abs(velocityX) > 0) {
			switchKeywords(0);
		} else if (end_X - start_X > 30 && Math.abs(velocityX) > 0) {
			switchKeywords(1);
		} else if (start_Y - end_Y > 30 && Math.abs(velocityY) > 0) {
			switchKeywords(0);
		} else if (end_Y - start_Y > 30 && Math.abs(velocityY) > 0) {
			switchKeywords(1);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

}
