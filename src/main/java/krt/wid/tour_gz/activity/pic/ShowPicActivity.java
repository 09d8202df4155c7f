/*
 * A full-screen viewer that loads the image named by the "url" extra into a TouchImageView, using
 * default_big as placeholder and error image. Any tap on the image closes the screen.
 */
package krt.wid.tour_gz.activity.pic;

import android.app.Activity;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.navigation.AppUtils;

import lx.lib.mywidgetlib.TouchImageView;

public class ShowPicActivity extends Activity {

	@Bind(R.id.touchImageView1)
	TouchImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_pic);
		// Binding must follow setContentView, because the generated binder looks the view up in
		// the layout that is already set.
		ButterKnife.bind(this);

		DisplayImageOptions options = AppUtils.buildOptions(
				R.drawable.default_big, R.drawable.default_big,
				R.drawable.default_big, true);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), img,
				options);
	
	}
	
	@OnClick(R.id.touchImageView1)
	void onclick(){
		finish();
	}

}
