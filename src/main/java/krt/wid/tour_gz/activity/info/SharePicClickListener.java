/*
 * Opens ShowPicActivity for a tapped picture, taking the image URL from the clicked view's tag.
 * Every view using this listener needs a tag, because toString on a null tag throws.
 */
package krt.wid.tour_gz.activity.info;

import android.content.Intent;
import android.view.View;

import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.activity.pic.ShowPicActivity;

class SharePicClickListener implements View.OnClickListener {
    final ShareInfoActivity activity;

    SharePicClickListener(ShareInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            Intent intent = new Intent(
                    activity.getActivity(), ShowPicActivity.class);
            intent.putExtra("url", v.getTag().toString());
            activity.startActivity(intent);
        }
    }
}
