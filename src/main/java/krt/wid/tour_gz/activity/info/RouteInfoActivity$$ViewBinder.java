/*
 * Connects RouteInfoActivity's view fields to the views in its layout, and later clears them. bind
 * looks up each layout id with findRequiredView and casts the result to the field's declared type.
 * If the view is missing or has the wrong class, that step fails with the quoted field name.
 * unbind sets the same fifteen fields back to null. The ids and field names here must match the
 * @Bind annotations in RouteInfoActivity, so a rename has to be made in both places.
 */
package krt.wid.tour_gz.activity.info;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import krt.wid.tour_gz.R;

public class RouteInfoActivity$$ViewBinder<T extends RouteInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for every pair of lines. castView takes its target type from the
   * field being assigned, so a layout element of another class fails at bind time, not later
   * inside the activity.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.day_tv_routeinfo, "field 'day_tv'");
    target.day_tv = finder.castView(view, R.id.day_tv_routeinfo, "field 'day_tv'");
    view = finder.findRequiredView(source, R.id.type_tv_routeinfo, "field 'type_tv'");
    target.type_tv = finder.castView(view, R.id.type_tv_routeinfo, "field 'type_tv'");
    view = finder.findRequiredView(source, R.id.yj_tv_routeinfo, "field 'yj_tv'");
    target.yj_tv = finder.castView(view, R.id.yj_tv_routeinfo, "field 'yj_tv'");
    view = finder.findRequiredView(source, R.id.startaddr_tv_routeinfo, "field 'startaddr_tv'");
    target.startaddr_tv = finder.castView(view, R.id.startaddr_tv_routeinfo, "field 'startaddr_tv'");
    view = finder.findRequiredView(source, R.id.jhtime_tv_routeinfo, "field 'jhtime_tv'");
    target.jhtime_tv = finder.castView(view, R.id.jhtime_tv_routeinfo, "field 'jhtime_tv'");
    // The id gwyzf_tv_routeinfo is bound to the field gw_tv. Because the id and the field name
    // differ, search for both when tracing this view.
    view = finder.findRequiredView(source, R.id.gwyzf_tv_routeinfo, "field 'gw_tv'");
    target.gw_tv = finder.castView(view, R.id.gwyzf_tv_routeinfo, "field 'gw_tv'");
    view = finder.findRequiredView(source, R.id.keyword_tv_routeinfo, "field 'keyword_tv'");
    target.keyword_tv = finder.castView(view, R.id.keyword_tv_routeinfo, "field 'keyword_tv'");
    view = finder.findRequiredView(source, R.id.xj_tv_routeinfo, "field 'xj_tv'");
    target.xj_tv = finder.castView(view, R.id.xj_tv_routeinfo, "field 'xj_tv'");
    view = finder.findRequiredView(source, R.id.call_btn_routeinfo, "field 'call_btn'");
    target.call_btn = finder.castView(view, R.id.call_btn_routeinfo, "field 'call_btn'");
    view = finder.findRequiredView(source, R.id.reserve_btn_routeinfo, "field 'reserve_btn'");
    target.reserve_btn = finder.castView(view, R.id.reserve_btn_routeinfo, "field 'reserve_btn'");
    view = finder.findRequiredView(source, R.id.jhaddr_tv_routeinfo, "field 'jhaddr_tv'");
    target.jhaddr_tv = finder.castView(view, R.id.jhaddr_tv_routeinfo, "field 'jhaddr_tv'");
    // jh_ll_routeinfo is bound to loc_ll, the container whose click opens LocationActivity in
    // RouteInfoActivity.onClick.
    view = finder.findRequiredView(source, R.id.jh_ll_routeinfo, "field 'loc_ll'");
    target.loc_ll = finder.castView(view, R.id.jh_ll_routeinfo, "field 'loc_ll'");
    view = finder.findRequiredView(source, R.id.theme_tv_routeinfo, "field 'theme_tv'");
    target.theme_tv = finder.castView(view, R.id.theme_tv_routeinfo, "field 'theme_tv'");
    view = finder.findRequiredView(source, R.id.ydxz_ll_routeinfo, "field 'ydxz_ll'");
    target.ydxz_ll = finder.castView(view, R.id.ydxz_ll_routeinfo, "field 'ydxz_ll'");
    view = finder.findRequiredView(source, R.id.wantto_btn_routeinfo, "field 'wantto_btn'");
    target.wantto_btn = finder.castView(view, R.id.wantto_btn_routeinfo, "field 'wantto_btn'");
  }

  /**
   * After every field is nulled, the activity holds no reference to its views and must not touch
   * them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.day_tv = null;
    target.type_tv = null;
    target.yj_tv = null;
    target.startaddr_tv = null;
    target.jhtime_tv = null;
    target.gw_tv = null;
    target.keyword_tv = null;
    target.xj_tv = null;
    target.call_btn = null;
    target.reserve_btn = null;
    target.jhaddr_tv = null;
    target.loc_ll = null;
    target.theme_tv = null;
    target.ydxz_ll = null;
    target.wantto_btn = null;
  }
}
