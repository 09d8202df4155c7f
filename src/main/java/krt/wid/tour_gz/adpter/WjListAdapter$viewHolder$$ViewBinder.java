/*
 * Binds the img, date and name fields of WjListAdapter.viewHolder to a row's views. Each view is
 * looked up by id, cast to its field type and assigned, and unbind sets all three fields back to
 * null. findRequiredView reports the quoted field name when an id is missing, so the row layouts
 * must contain all three ids.
 */
package krt.wid.tour_gz.adpter;

import android.view.View;

import butterknife.ButterKnife;

import krt.wid.tour_gz.R;

public class WjListAdapter$viewHolder$$ViewBinder<T extends krt.wid.tour_gz.adpter.WjListAdapter.viewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bg_img_wjlitem, "field 'img'");
    target.img = finder.castView(view, R.id.bg_img_wjlitem, "field 'img'");
    view = finder.findRequiredView(source, R.id.date_tv_wjlitem, "field 'date'");
    target.date = finder.castView(view, R.id.date_tv_wjlitem, "field 'date'");
    view = finder.findRequiredView(source, R.id.name_tv_wjlitem, "field 'name'");
    target.name = finder.castView(view, R.id.name_tv_wjlitem, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.date = null;
    target.name = null;
  }
}
