/*
 * Shows an error image and a retry button, both decoded into bitmaps through AppUtils, and gives
 * the button an ErrorClickListener. onDestroy clears both bitmaps from their views.
 */
package krt.wid.tour_gz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.navigation.AppUtils;

public class ErrorFragment extends Fragment {

	public static interface ErrorCallback {
		void onRetry();
	}

	private ImageView errorImage;
	private ImageButton refreshButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.error_view2, container, false);
		errorImage = (ImageView) view.findViewById(R.id.img_error2);
		refreshButton = (ImageButton) view.findViewById(R.id.refresh_imb_error2);
		errorImage.setImageBitmap(AppUtils.decodeResource(
				getResources(), R.drawable.ymds4));
		refreshButton.setImageBitmap(AppUtils.decodeResource(
				getResources(), R.drawable.ymds5));
		refreshButton.setOnClickListener(new ErrorClickListener(this));
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The views are still reachable here, because onCreateView assigned them. Setting null
		// releases their hold on the decoded bitmaps.
		refreshButton.setImageBitmap(null);
		errorImage.setImageBitmap(null);
	}
}
