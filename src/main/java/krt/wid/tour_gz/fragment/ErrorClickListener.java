/*
 * Passes a click on an error view to the host activity's onRetry, but only when the activity
 * implements ErrorCallback. Otherwise the click does nothing.
 */
package krt.wid.tour_gz.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import krt.wid.tour_gz.fragment.ErrorFragment.ErrorCallback;

class ErrorClickListener implements OnClickListener {

	final ErrorFragment fragment;
	
	
	
	ErrorClickListener(ErrorFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		if(fragment.getActivity() instanceof ErrorCallback){
			((ErrorCallback)fragment.getActivity()).onRetry();
		}
	}

}
