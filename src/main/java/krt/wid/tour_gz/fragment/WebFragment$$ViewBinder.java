/*
 * Binds the web page views for WebFragment through ButterKnife. bind looks up the error layout,
 * the refresh button and the web view, casts each into the target's field, and attaches a
 * WebClickListener to the refresh button. unbind clears the three fields.
 */
package krt.wid.tour_gz.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import krt.wid.tour_gz.R;

public class WebFragment$$ViewBinder<T extends WebFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_ll_webf, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_ll_webf, "field 'errorLayout'");
    // Each of these views is required, so findRequiredView fails with the quoted description if a
    // layout lacks one.
    view = finder.findRequiredView(source, R.id.refresh_imb_error2, "field 'refresh' and method 'onClick'");
    target.refresh = finder.castView(view, R.id.refresh_imb_error2, "field 'refresh'");
    // The listener is built from this binder and the target.
    view.setOnClickListener(new WebClickListener(this, target));
    view = finder.findRequiredView(source, R.id.myWeb_shop, "field 'myWeb'");
    target.myWeb = finder.castView(view, R.id.myWeb_shop, "field 'myWeb'");
  }

  @Override public void unbind(T target) {
    target.errorLayout = null;
    target.refresh = null;
    target.myWeb = null;
  }
}
