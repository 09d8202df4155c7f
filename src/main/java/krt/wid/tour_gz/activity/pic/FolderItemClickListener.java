/*
 * Switches the album to the tapped folder: it relabels pathView, closes the folder popup, saves
 * the folder name in preferences and loads that folder's images.
 */
package krt.wid.tour_gz.activity.pic;

import android.view.View;
import android.widget.AdapterView;

import krt.wid.tour_gz.bean.PhotoPathInfo;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumActivity albumActivity;

    FolderItemClickListener(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list position indexes folderInfos directly, so the popup rows must stay in
        // folderInfos order.
        albumActivity.pathView.setText("(" + albumActivity.folderInfos.get(position).getPiccounts() + ")\r\n" + albumActivity.folderInfos.get(position)
                .getFoldername());
        albumActivity.folderPopup.dismiss();
        // The choice is stored by folder name rather than by position.
        albumActivity.preferences.setCurrentFolder(albumActivity.folderInfos.get(position).getFoldername());
        albumActivity.loadFolderImages(position);
    }
}
