/*
 * Connects ShareInfoActivity's nine view fields to their layout ids in bind, and sets them back to
 * null in unbind. Each lookup goes through findRequiredView and castView, so a missing id or a
 * view of the wrong class fails at bind time with the quoted field name. The ids here must match
 * the @Bind annotations in ShareInfoActivity.
 */
package krt.wid.tour_gz.activity.info;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import krt.wid.tour_gz.R;

public class ShareInfoActivity$$ViewBinder<T extends ShareInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img3_shareinfo, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img3_shareinfo, "field 'img3'");
    // web_shareinfo is bound to info_web, and dz_bt_shareinfo further down to the ToggleButton
    // dz_bt. castView checks each view against its field's type.
    view = finder.findRequiredView(source, R.id.web_shareinfo, "field 'info_web'");
    target.info_web = finder.castView(view, R.id.web_shareinfo, "field 'info_web'");
    view = finder.findRequiredView(source, R.id.tv1_shareinfo, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1_shareinfo, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2_shareinfo, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2_shareinfo, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.img1_shareinfo, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1_shareinfo, "field 'img1'");
    view = finder.findRequiredView(source, R.id.dz_bt_shareinfo, "field 'dz_bt'");
    target.dz_bt = finder.castView(view, R.id.dz_bt_shareinfo, "field 'dz_bt'");
    view = finder.findRequiredView(source, R.id.loc_img_shareinfo, "field 'loc_img'");
    target.loc_img = finder.castView(view, R.id.loc_img_shareinfo, "field 'loc_img'");
    view = finder.findRequiredView(source, R.id.tv3_shareinfo, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3_shareinfo, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.img2_shareinfo, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img2_shareinfo, "field 'img2'");
  }

  /**
   * After unbind the activity's view fields are null, and none may be used until the next bind.
   */
  @Override public void unbind(T target) {
    target.img3 = null;
    target.info_web = null;
    target.tv1 = null;
    target.tv2 = null;
    target.img1 = null;
    target.dz_bt = null;
    target.loc_img = null;
    target.tv3 = null;
    target.img2 = null;
  }
}
