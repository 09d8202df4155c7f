/*
 * Opens CropActivity in mode 2 for the tapped image and passes its path, with custom enter and
 * exit animations.
 */
package krt.wid.tour_gz.activity.pic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import krt.wid.tour_gz.R;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumActivity albumActivity;

    PhotoItemClickListener(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 选择图片后跳转裁剪
        Intent intent = new Intent(albumActivity, CropActivity.class);
        // position indexes displayedPaths, so that list must match the order of the adapter behind
        // this view.
        intent.putExtra("path", albumActivity.displayedPaths.get(position));
        intent.putExtra("mode", 2);
        albumActivity.startActivity(intent);
        // Called right after startActivity so these animations replace the default transition.
        albumActivity.overridePendingTransition(R.anim.in, R.anim.out);
    }
}
