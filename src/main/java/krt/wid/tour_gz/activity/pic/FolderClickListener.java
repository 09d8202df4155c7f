/*
 * Click handler bound to one image path: it removes that path from the activity's selection and
 * refreshes imageAdapter so the change is redrawn. Taps that ClickThrottle reports as too fast are
 * ignored.
 */
package krt.wid.tour_gz.activity.pic;

import android.view.View;

import krt.wid.android.util.ClickThrottle;

class FolderClickListener implements View.OnClickListener {
    final AlbumActivity albumActivity;
    private final String imagePath;

    FolderClickListener(AlbumActivity albumActivity, String imagePath) {
        this.albumActivity = albumActivity;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            albumActivity.removeSelected(imagePath);
            albumActivity.imageAdapter.notifyDataSetChanged();
        }
    }
}
