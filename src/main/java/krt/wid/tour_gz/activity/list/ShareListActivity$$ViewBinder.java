/*
 * Looks up the grid, the list and the switch of ShareListActivity by resource id and assigns them
 * to its fields. findRequiredView fails when a view is absent. unbind nulls the same three fields.
 */
package krt.wid.tour_gz.activity.list;

import android.view.View;

import butterknife.ButterKnife;

import krt.wid.tour_gz.R;

/**
 * 注解生成类（勿手动编辑）
 */
public class ShareListActivity$$ViewBinder<T extends ShareListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yj_grid_stlist, "field 'yjlist'");
    target.yjlist = finder.castView(view, R.id.yj_grid_stlist, "field 'yjlist'");
    view = finder.findRequiredView(source, R.id.wj_list_stlist, "field 'wjlist'");
    target.wjlist = finder.castView(view, R.id.wj_list_stlist, "field 'wjlist'");
    view = finder.findRequiredView(source, R.id.switch_stlist, "field 'sw'");
    target.sw = finder.castView(view, R.id.switch_stlist, "field 'sw'");
  }

  /**
   * Drops the activity's references to the three views.
   */
  @Override public void unbind(T target) {
    target.yjlist = null;
    target.wjlist = null;
    target.sw = null;
  }
}
