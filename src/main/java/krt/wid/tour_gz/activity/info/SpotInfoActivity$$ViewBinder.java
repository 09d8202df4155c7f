/*
 * ButterKnife binder for SpotInfoActivity's @Bind fields. bind looks up each view id in the source
 * and assigns the view to the matching field on the target, and unbind sets the same 19 fields
 * back to null. The target's layout must contain every listed id, because each lookup is a
 * required one.
 */
package krt.wid.tour_gz.activity.info;

import android.view.View;

import butterknife.ButterKnife;

import krt.wid.tour_gz.R;

/**
 * The type parameter lets the binder accept SpotInfoActivity or a subclass of it while writing the
 * same package-visible fields.
 */
public class SpotInfoActivity$$ViewBinder<T extends SpotInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs before the activity's own initView uses the fields, so each field must be bound by that
   * point. The quoted "field '…'" text is only the description ButterKnife puts in its error when
   * a required id is missing from the source view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup is followed by the assignment to its own
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.jtlx_bt_spotinfo, "field 'jtlx_bt'");
    target.jtlx_bt = finder.castView(view, R.id.jtlx_bt_spotinfo, "field 'jtlx_bt'");
    // findRequiredView fails, instead of returning null, when the id is missing. A layout without
    // this error view stops binding at this point.
    view = finder.findRequiredView(source, R.id.error_view_spotinfo, "field 'error_view'");
    // The field is declared as a plain View, so no castView is needed here.
    target.error_view = view;
    view = finder.findRequiredView(source, R.id.jdjs_bt_spotinfo, "field 'jdjs_bt'");
    target.jdjs_bt = finder.castView(view, R.id.jdjs_bt_spotinfo, "field 'jdjs_bt'");
    view = finder.findRequiredView(source, R.id.tips_tv_spotinfo, "field 'tips_tv'");
    target.tips_tv = finder.castView(view, R.id.tips_tv_spotinfo, "field 'tips_tv'");
    view = finder.findRequiredView(source, R.id.helptel_bt_spotinfo, "field 'helptel_bt'");
    target.helptel_bt = finder.castView(view, R.id.helptel_bt_spotinfo, "field 'helptel_bt'");
    view = finder.findRequiredView(source, R.id.tel_bt_spotinfo, "field 'tel_bt'");
    target.tel_bt = finder.castView(view, R.id.tel_bt_spotinfo, "field 'tel_bt'");
    // The refresh button has an id from the shared error layout, not a spotinfo id, so the
    // included error layout must be part of this screen.
    view = finder.findRequiredView(source, R.id.refresh_imb_error, "field 'refresh_imb'");
    target.refresh_imb = finder.castView(view, R.id.refresh_imb_error, "field 'refresh_imb'");
    view = finder.findRequiredView(source, R.id.address_tv_spotinfo, "field 'jqdz'");
    target.jqdz = finder.castView(view, R.id.address_tv_spotinfo, "field 'jqdz'");
    view = finder.findRequiredView(source, R.id.swqj_bt_spotinfo, "field 'swqj_bt'");
    target.swqj_bt = finder.castView(view, R.id.swqj_bt_spotinfo, "field 'swqj_bt'");
    view = finder.findRequiredView(source, R.id.zj_tv_spotinfo, "field 'zj_tv'");
    target.zj_tv = finder.castView(view, R.id.zj_tv_spotinfo, "field 'zj_tv'");
    view = finder.findRequiredView(source, R.id.lv_spotinfo, "field 'ticketList'");
    // castView casts to the field's declared type, here the custom list view. An id that points at
    // a different widget type fails here.
    target.ticketList = finder.castView(view, R.id.lv_spotinfo, "field 'ticketList'");
    view = finder.findRequiredView(source, R.id.pager_spotinfo, "field 'vp'");
    target.vp = finder.castView(view, R.id.pager_spotinfo, "field 'vp'");
    view = finder.findRequiredView(source, R.id.jqdt_bt_spotinfo, "field 'jqdt_bt'");
    target.jqdt_bt = finder.castView(view, R.id.jqdt_bt_spotinfo, "field 'jqdt_bt'");
    view = finder.findRequiredView(source, R.id.opentime_tv_spotinfo, "field 'opentime'");
    target.opentime = finder.castView(view, R.id.opentime_tv_spotinfo, "field 'opentime'");
    view = finder.findRequiredView(source, R.id.submit_btn_spotinfo, "field 'submit_btn'");
    target.submit_btn = finder.castView(view, R.id.submit_btn_spotinfo, "field 'submit_btn'");
    view = finder.findRequiredView(source, R.id.spotname_tv_spotinfo, "field 'spotname'");
    target.spotname = finder.castView(view, R.id.spotname_tv_spotinfo, "field 'spotname'");
    view = finder.findRequiredView(source, R.id.sv_spotinfo, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv_spotinfo, "field 'sv'");
    view = finder.findRequiredView(source, R.id.jqzb_bt_spotinfo, "field 'jqzb_bt'");
    target.jqzb_bt = finder.castView(view, R.id.jqzb_bt_spotinfo, "field 'jqzb_bt'");
    view = finder.findRequiredView(source, R.id.navi_btn_spotinfo, "field 'navi_bt'");
    target.navi_bt = finder.castView(view, R.id.navi_btn_spotinfo, "field 'navi_bt'");
  }

  /**
   * Clears exactly the fields bind set, in the same order, so the activity stops holding on to its
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.jtlx_bt = null;
    target.error_view = null;
    target.jdjs_bt = null;
    target.tips_tv = null;
    target.helptel_bt = null;
    target.tel_bt = null;
    target.refresh_imb = null;
    target.jqdz = null;
    target.swqj_bt = null;
    target.zj_tv = null;
    target.ticketList = null;
    target.vp = null;
    target.jqdt_bt = null;
    target.opentime = null;
    target.submit_btn = null;
    target.spotname = null;
    target.sv = null;
    target.jqzb_bt = null;
    target.navi_bt = null;
  }
}
