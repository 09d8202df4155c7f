/*
 * Binds the title, name, typeinfo, date and img fields of YjGridAdapter.viewHolder to a cell's
 * views. Each view is looked up by id and cast to its field type, and unbind sets all five fields
 * back to null. findRequiredView reports the quoted field name when an id is missing, so yj_gitem
 * must contain every one of these ids.
 */
package krt.wid.tour_gz.adpter;

import android.view.View;

import butterknife.ButterKnife;

import krt.wid.tour_gz.R;

public class YjGridAdapter$viewHolder$$ViewBinder<T extends krt.wid.tour_gz.adpter.YjGridAdapter.viewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv_yjgitem, "field 'title'");
    target.title = finder.castView(view, R.id.title_tv_yjgitem, "field 'title'");
    view = finder.findRequiredView(source, R.id.name_tv_yjgitem, "field 'name'");
    target.name = finder.castView(view, R.id.name_tv_yjgitem, "field 'name'");
    view = finder.findRequiredView(source, R.id.type_tv_yjgitem, "field 'typeinfo'");
    target.typeinfo = finder.castView(view, R.id.type_tv_yjgitem, "field 'typeinfo'");
    view = finder.findRequiredView(source, R.id.time_tv_yjgitem, "field 'date'");
    target.date = finder.castView(view, R.id.time_tv_yjgitem, "field 'date'");
    view = finder.findRequiredView(source, R.id.img_yjgitem, "field 'img'");
    target.img = finder.castView(view, R.id.img_yjgitem, "field 'img'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.name = null;
    target.typeinfo = null;
    target.date = null;
    target.img = null;
  }
}
