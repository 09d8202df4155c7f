/*
 * Click handler for one image's toggle: it unchecks toggleButton and removes imagePath from the
 * activity's selection, ignoring clicks that ClickThrottle reports as too fast.
 */
package krt.wid.tour_gz.activity.pic;

import android.view.View;
import android.widget.ToggleButton;

import krt.wid.android.util.ClickThrottle;

class ToggleFolderClickListener implements View.OnClickListener {
    final AlbumActivity albumActivity;
    private final ToggleButton toggleButton;
    private final String imagePath;

    ToggleFolderClickListener(AlbumActivity albumActivity, ToggleButton toggleButton, String imagePath) {
        this.albumActivity = albumActivity;
        this.toggleButton = toggleButton;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            // Only this one toggle is updated directly, and imageAdapter is not notified.
            toggleButton.setChecked(false);
            albumActivity.removeSelected(imagePath);
        }
    }
}
