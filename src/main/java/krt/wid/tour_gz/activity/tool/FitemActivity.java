/*
 * Fragment that shows one full-screen image chosen by the integer "arg" argument. Values 0 to 3
 * show bg1 to bg4 and hide the button, while 4 shows the welcome image and attaches
 * FitemClickListener to the button. On destroy the image view is cleared and garbage collection is
 * requested.
 */
package krt.wid.tour_gz.activity.tool;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.navigation.AppUtils;

public class FitemActivity extends Fragment {

	private ImageView imageView;
	private Bitmap bitmap;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_fitem, container, false);
		Button button = (Button) view.findViewById(R.id.item_bt);
		imageView = (ImageView) view.findViewById(R.id.ft_imageView);
		// Arguments must be set, because a null bundle throws NullPointerException on getInt. An
		// arg outside 0–4 leaves the image empty and the button visible with no listener.
		Bundle bundle = getArguments();

		switch (bundle.getInt("arg")) {
		case 0:
			// The decoded bitmap is held in a field as well as shown, so it lives as long as the
			// fragment.
			bitmap = AppUtils.decodeResource(getResources(), R.drawable.bg1);
			imageView.setImageBitmap(bitmap);
			button.setVisibility(View.GONE);
			break;
		case 1:
			bitmap = AppUtils.decodeResource(getResources(), R.drawable.bg2);
			imageView.setImageBitmap(bitmap);
			button.setVisibility(View.GONE);
			break;
		case 2:
			bitmap = AppUtils.decodeResource(getResources(), R.drawable.bg3);
			imageView.setImageBitmap(bitmap);
			button.setVisibility(View.GONE);
			break;
		case 3:
			bitmap = AppUtils.decodeResource(getResources(), R.drawable.bg4);
			imageView.setImageBitmap(bitmap);
			button.setVisibility(View.GONE);
			break;
		case 4:
			bitmap = AppUtils.decodeResource(getResources(), R.drawable.welcome);
			imageView.setImageBitmap(bitmap);
			button.setOnClickListener(new FitemClickListener(this));
			break;
		}

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears only the view's reference, while the bitmap field still refers to the image.
		// System.gc() is just a request to the runtime.
		imageView.setImageBitmap(null);
		System.gc();
	}

}
