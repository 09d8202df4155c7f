/*
 * Binds the view touchImageView1 to the field img of ShowPicActivity and routes its clicks,
 * through a debouncing listener, to onclick. unbind clears the field again.
 */
package krt.wid.tour_gz.activity.pic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import krt.wid.tour_gz.R;

public class ShowPicActivity$$ViewBinder<T extends ShowPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.touchImageView1, "field 'img' and method 'onclick'");
    target.img = finder.castView(view, R.id.touchImageView1, "field 'img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.img = null;
  }
}
