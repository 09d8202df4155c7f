/*
 * Handles the choice made in the photo source dialog of PicsFragment. Item 0 opens the camera, and
 * any other item opens the album picker. The dialog is closed after either choice.
 */
package krt.wid.tour_gz.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.pic.AlbumActivity;

class PicsDialogListener implements DialogInterface.OnClickListener {
	
	final PicsFragment fragment;
	
	PicsDialogListener(PicsFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 is the first entry, "相机", in the choices array built in
		// PicsFragment.onCreateView, so the two orders must stay in step.
		if (which == 0) {
			boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			// The camera writes its photo to a file in external storage, so it is only started
			// while that storage is mounted.
			if (sdCardExist) {
				fragment.takePhoto();
			} else {
				Toast.makeText(fragment.getActivity(), "未检测到SD卡，无法启用相机功能！",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			Intent intent=new Intent(fragment.getActivity(),AlbumActivity.class);
			// The album gets the current selection and the slot count, which is 3 with the views
			// built in onCreateView.
			intent.putExtra("mode", 2);
			intent.putExtra("selected", fragment.picPaths);
			intent.putExtra("picno", fragment.imageViews.size());
			// Request code 23 is the value PicsFragment.onActivityResult treats as an album
			// result, which replaces picPaths.
			fragment.getActivity().startActivityForResult(intent, 23);
			fragment.getActivity().overridePendingTransition(R.anim.in, R.anim.out);
		}

		dialog.dismiss();
	}

}
