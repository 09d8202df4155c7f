package krt.wid.tour_gz.activity.pic;

import android.view.View;

import krt.wid.android.util.ClickThrottle;

class FolderClickListener implements View.OnClickListener {
    final AlbumActivity albumActivity;
    private final String folderName;

    FolderClickListener(AlbumActivity albumActivity, String folderName) {
        this.albumActivity = albumActivity;
        this.folderName = folderName;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            albumActivity.removeSelected(folderName);
            albumActivity.imageAdapter.notifyDataSetChanged();
        }
    }
}
