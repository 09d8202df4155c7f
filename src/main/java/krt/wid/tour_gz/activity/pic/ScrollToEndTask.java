/*
 * Scrolls scrollView horizontally to its right end.
 */
package krt.wid.tour_gz.activity.pic;

class ScrollToEndTask implements Runnable {
    final AlbumActivity albumActivity;

    ScrollToEndTask(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void run() {
        // For example, a 900 px container in a 600 px view gives x = 300. When the content fits, x
        // ≤ 0 and no scroll happens.
        int x = albumActivity.selectedContainer.getMeasuredWidth() - albumActivity.scrollView.getWidth();
        if (x > 0) {
            albumActivity.scrollView.smoothScrollTo(x, 0);
        }
    }
}
