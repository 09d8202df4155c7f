/*
 * Binds the title bar views for TitleFragment_lx through ButterKnife. bind looks up each view by
 * id and casts it into the matching field of the target, and unbind clears those fields again. The
 * id and field pairs must match the @Bind annotations in TitleFragment_lx.
 */
package krt.wid.tour_gz.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import krt.wid.tour_gz.R;

public class TitleFragment_lx$$ViewBinder<T extends TitleFragment_lx> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks this id,
    // so every one of these views must exist.
    view = finder.findRequiredView(source, R.id.down_img_title, "field 'down_img'");
    target.down_img = finder.castView(view, R.id.down_img_title, "field 'down_img'");
    view = finder.findRequiredView(source, R.id.name_ll_title, "field 'name_ll'");
    target.name_ll = finder.castView(view, R.id.name_ll_title, "field 'name_ll'");
    view = finder.findRequiredView(source, R.id.right_tv_title, "field 'right_tv'");
    target.right_tv = finder.castView(view, R.id.right_tv_title, "field 'right_tv'");
    view = finder.findRequiredView(source, R.id.back_imb_title, "field 'back_imb'");
    target.back_imb = finder.castView(view, R.id.back_imb_title, "field 'back_imb'");
    // This field uses the id with the _lx suffix, while the others use the plain title ids.
    view = finder.findRequiredView(source, R.id.right_imb_title_lx, "field 'right_imb'");
    target.right_imb = finder.castView(view, R.id.right_imb_title_lx, "field 'right_imb'");
    view = finder.findRequiredView(source, R.id.name_tv_title, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.name_tv_title, "field 'title_tv'");
  }

  /**
   * Clears the references so the target no longer holds views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.down_img = null;
    target.name_ll = null;
    target.right_tv = null;
    target.back_imb = null;
    target.right_imb = null;
    target.title_tv = null;
  }
}
