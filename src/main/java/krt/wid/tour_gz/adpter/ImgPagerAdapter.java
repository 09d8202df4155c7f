/*
 * Builds one stretched ImageView for each non-empty image URL up front and serves them as
 * ViewPager pages. The constructor filters the URLs and picks default options when none are given.
 * It then starts each image load and wires each page's click to the listener with that page's
 * index. The pager only adds and removes these prebuilt views, and recycle() clears their bitmaps.
 */
package krt.wid.tour_gz.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.navigation.AppUtils;

/**
 * 图片翻页适配器
 */
public class ImgPagerAdapter extends PagerAdapter {

    private ArrayList<String> imageUrls;
    private ArrayList<ImageView> imageViews;
    private DisplayImageOptions options;
    private int index = 0;
    public interface OnPageClickListener{
        void onItemClick(int position);
    }
    OnPageClickListener listener;

    public ImgPagerAdapter(Context context, ArrayList<String> imageUrls, DisplayImageOptions options,OnPageClickListener listener) {
        this.imageUrls = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            // Empty strings are skipped, so indices refer to the filtered list. For ["a", "", "b"]
            // the pages are "a" and "b", and a tap on "b" reports position 1. Entries must be
            // non-null because equals is called on each one.
            if (!imageUrls.get(i).equals("")) {
                this.imageUrls.add(imageUrls.get(i));
            }
        }
        this.listener = listener;
        if (options == null) {
            options = AppUtils.buildOptions(R.drawable.default_big, R.drawable.default_big, R.drawable.default_big, true);
        }
        this.options = options;

        imageViews = new ArrayList<>();
        for (int i = 0; i < this.imageUrls.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            AppUtils.displayWhenLaidOut(this.imageUrls.get(i), imageView, options);
            // Copied into a final local so each click handler keeps its own page index.
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onItemClick(position);
                    }
                }
            });
            imageViews.add(imageView);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged
        // instead of keeping them.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        container.addView(imageViews.get(position), 0);
        return imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void recycle() {
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setImageBitmap(null);
        }
    }
}
