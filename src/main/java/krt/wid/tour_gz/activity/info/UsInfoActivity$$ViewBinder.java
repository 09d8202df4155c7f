/*
 * Binds UsInfoActivity's tv field to the usinfo_tv view on bind and clears it on unbind.
 * findRequiredView fails if the layout lacks that view, and its message names the field.
 */
package krt.wid.tour_gz.activity.info;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import krt.wid.tour_gz.R;

public class UsInfoActivity$$ViewBinder<T extends UsInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usinfo_tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.usinfo_tv, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.tv = null;
  }
}
