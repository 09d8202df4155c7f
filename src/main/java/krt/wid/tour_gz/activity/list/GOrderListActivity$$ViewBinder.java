/*
 * Binds the four order-tab radio buttons of GOrderListActivity to its tip0 to tip3 fields by view
 * id, and clears those fields again on unbind. findRequiredView fails with an error naming the
 * field if an id is missing from the layout, so every tab must exist there.
 */
package krt.wid.tour_gz.activity.list;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import krt.wid.tour_gz.R;

public class GOrderListActivity$$ViewBinder<T extends krt.wid.tour_gz.activity.list.GOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tip1_ra_orderlist, "field 'tip1'");
    target.tip1 = finder.castView(view, R.id.tip1_ra_orderlist, "field 'tip1'");
    view = finder.findRequiredView(source, R.id.tip3_ra_orderlist, "field 'tip3'");
    target.tip3 = finder.castView(view, R.id.tip3_ra_orderlist, "field 'tip3'");
    view = finder.findRequiredView(source, R.id.tip2_ra_orderlist, "field 'tip2'");
    target.tip2 = finder.castView(view, R.id.tip2_ra_orderlist, "field 'tip2'");
    view = finder.findRequiredView(source, R.id.tip0_ra_orderlist, "field 'tip0'");
    target.tip0 = finder.castView(view, R.id.tip0_ra_orderlist, "field 'tip0'");
  }

  @Override public void unbind(T target) {
    target.tip1 = null;
    target.tip3 = null;
    target.tip2 = null;
    target.tip0 = null;
  }
}
