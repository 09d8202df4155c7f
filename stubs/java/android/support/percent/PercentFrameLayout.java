// Stand-in for the support library's PercentFrameLayout: a plain FrameLayout (percent sizes are not applied).
package android.support.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PercentFrameLayout extends FrameLayout {
	public PercentFrameLayout(Context context) {
		super(context);
	}

	public PercentFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
