/*
 * Looks up the title text, right text, back button and ListView by id and assigns them to the
 * matching fields of a BaseCountyListActivity. findRequiredView fails for a missing view and uses
 * the quoted field description in its error.
 */
package krt.wid.android.base;

import android.view.View;

import butterknife.ButterKnife;

import krt.wid.tour_gz.R;

public class BaseCountyListActivity$$ViewBinder<T extends BaseCountyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv_title, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.name_tv_title, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.right_tv_title, "field 'right_tv'");
    target.right_tv = finder.castView(view, R.id.right_tv_title, "field 'right_tv'");
    view = finder.findRequiredView(source, R.id.back_imb_title, "field 'back_imb'");
    target.back_imb = finder.castView(view, R.id.back_imb_title, "field 'back_imb'");
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_listview, "field 'listView'");
  }

  /**
   * Nulls the same four fields so the target stops holding its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.right_tv = null;
    target.back_imb = null;
    target.listView = null;
  }
}
