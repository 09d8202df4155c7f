/*
 * A title bar fragment with a back button, a title area, an optional right icon and optional right
 * text. The setters only store values, and onCreateView applies them once when the view is built.
 * Taps on the bar are throttled and passed to a TitleListener.
 */
package krt.wid.tour_gz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;

public class TitleFragment_lx extends Fragment implements OnClickListener {
	@Bind(R.id.back_imb_title)
	ImageButton back_imb;
	@Bind(R.id.right_imb_title_lx)
	ImageButton right_imb;
	@Bind(R.id.name_tv_title)
	TextView title_tv;
	@Bind(R.id.right_tv_title)
	TextView right_tv;
	@Bind(R.id.down_img_title)
	ImageView down_img;
	@Bind(R.id.name_ll_title)
	LinearLayout name_ll;
	private String title,rightTextValue;
	private TitleListener listener;
	private boolean downImageShown,rightIconShown,rightTextShown;
	private int rightIconRes;
	
	/**
	 * By default nothing extra is shown: the title and right text are empty, and the icon, down
	 * arrow and right text are hidden.
	 */
	public TitleFragment_lx(){
		title="";
		rightTextValue="";
		rightIconRes=0;
		rightIconShown=false;
		rightTextShown=false;
		downImageShown=false;
	}

	/**
	 * The title is only read in onCreateView, so setting it after the view exists does not change
	 * what is shown.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Setting an icon also marks it to be shown. There is no call that hides it again.
	 */
	public void setRightIcon(int rightIconRes) {
		this.rightIconRes = rightIconRes;
		this.rightIconShown=true;
	}

	public void setListener(TitleListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Setting any text, even "", makes the right text view visible when the view is built.
	 */
	public void setRightText(String rightText){
		this.rightTextValue=rightText;
		this.rightTextShown=true;
	}

	@Override
	public void onClick(View v) {
		// Fast repeated taps are dropped, so one tap cannot start an action twice.
		if (!ClickThrottle.isFastClick()) {
			switch (v.getId()) {
			case R.id.back_imb_title:
				if (listener != null) {
					listener.onBackClick();
				}
				break;
			case R.id.right_imb_title_lx:
				if (listener != null) {
					listener.onRightIconClick();
				}
				break;
			// The title area is the LinearLayout, so a tap anywhere on it counts as a title tap.
			case R.id.name_ll_title:
				if (listener != null) {
					listener.onTitleClick();
				}
				break;
			case R.id.right_tv_title:
				if(listener!=null){
					listener.onRightTextClick();
				}
				break;

			default:
				break;
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.title_view, container,false);
		// Must run before the views are used, because the @Bind fields stay null until bind fills
		// them.
		ButterKnife.bind(this,view);
		back_imb.setOnClickListener(this);
		right_imb.setOnClickListener(this);
		name_ll.setOnClickListener(this);
		if(rightIconShown){
			right_imb.setImageResource(rightIconRes);
			right_imb.setVisibility(View.VISIBLE);
		}
		if(downImageShown){
			down_img.setVisibility(View.VISIBLE);
		}
		title_tv.setText(title);
		// The listener is attached even when the text stays hidden, so showing the text later
		// still sends clicks.
		right_tv.setOnClickListener(this);
		if(rightTextShown){
			right_tv.setText(rightTextValue);
			right_tv.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Callbacks for the four tappable parts of the bar, each called on the thread that handles the
	 * click.
	 */
	public interface TitleListener {

		void onBackClick();

		void onRightIconClick();

		void onTitleClick();

		void onRightTextClick();
	}
}
