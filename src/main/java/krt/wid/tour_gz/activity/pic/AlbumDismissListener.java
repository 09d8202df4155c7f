/*
 * Hides the album activity's frameView whenever the PopupWindow this listener is registered on is
 * dismissed.
 */
package krt.wid.tour_gz.activity.pic;

import android.view.View;
import android.widget.PopupWindow;

class AlbumDismissListener implements PopupWindow.OnDismissListener {
    final AlbumActivity albumActivity;

    AlbumDismissListener(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void onDismiss() {
        albumActivity.frameView.setVisibility(View.GONE);
    }
}
