/*
 * Handles the photo-source choice dialog. Item 0 opens the camera if external storage is mounted,
 * and any other item starts AlbumActivity in mode 1 with an empty "selected" list. The dialog is
 * dismissed in every case.
 */
package krt.wid.tour_gz.activity.pic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import java.util.ArrayList;

class PhotoChangeDialogListener implements DialogInterface.OnClickListener {
    final PhotoChangeActivity photoChangeActivity;

    PhotoChangeDialogListener(PhotoChangeActivity photoChangeActivity) {
        this.photoChangeActivity = photoChangeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped item, and every value other than 0 takes the album
        // branch.
        if (which == 0) {
            // 检测到SD卡则直接启动相机，否则弹出提示
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                photoChangeActivity.openCamera();
            }
            else {
                photoChangeActivity.showToast("未检测到SD卡，无法启用相机功能！");
            }
        }
        else {
            Intent intent = new Intent(photoChangeActivity.getActivity(), AlbumActivity.class);
            intent.putExtra("mode", 1);
            intent.putExtra("selected", new ArrayList<String>());
            photoChangeActivity.startActivityWithAnim(intent);
        }
        dialog.dismiss();
    }
}
