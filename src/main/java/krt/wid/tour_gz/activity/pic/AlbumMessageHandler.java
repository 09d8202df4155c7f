/*
 * Turns message codes 1 and 2 into album screen updates. Code 1 builds the folder popup from
 * folderInfos, labels and loads the folder at currentFolderIndex, and code 2 shows a "no images
 * found" toast. Both paths close the loading dialog, and any other code is ignored.
 */
package krt.wid.tour_gz.activity.pic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import krt.wid.android.view.FolderListPopup;
import krt.wid.tour_gz.bean.PhotoPathInfo;

class AlbumMessageHandler extends Handler {
    final AlbumActivity albumActivity;

    AlbumMessageHandler(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Assumes currentFolderIndex is a valid index into folderInfos. An index past the end
            // throws IndexOutOfBoundsException before the loading dialog is dismissed.
            case 1:
                albumActivity.folderPopup = new FolderListPopup(albumActivity, albumActivity.folderInfos, albumActivity.folderClickListener);
                // Label is the count, a line break, then the name. For example, 12 pictures in
                // "Camera" gives "(12)\r\nCamera".
                albumActivity.pathView.setText("(" + albumActivity.folderInfos.get(albumActivity.currentFolderIndex).getPiccounts() + ")\r\n" + albumActivity.folderInfos.get(albumActivity.currentFolderIndex)
                        .getFoldername());
                albumActivity.folderPopup.setOnDismissListener(albumActivity.folderDismissListener);
                albumActivity.loadFolderImages(albumActivity.currentFolderIndex);
                albumActivity.loadingDialog.dismiss();
                break;
            case 2:
                Toast.makeText(albumActivity, "未扫描到图片！", Toast.LENGTH_SHORT).show();
                albumActivity.loadingDialog.dismiss();
                break;
        }
    }
}
