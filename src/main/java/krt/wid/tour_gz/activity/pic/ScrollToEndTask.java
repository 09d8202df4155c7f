package krt.wid.tour_gz.activity.pic;

class ScrollToEndTask implements Runnable {
    final AlbumActivity albumActivity;

    ScrollToEndTask(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void run() {
        int y = albumActivity.selectedContainer.getMeasuredWidth() - albumActivity.scrollView.getWidth();
        if (y > 0) {
            albumActivity.scrollView.smoothScrollTo(y, 0);
        }
    }
}
