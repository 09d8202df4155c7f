/*
 * Connects the share screen's view fields to the views in its layout and later lets them go. bind
 * looks up each of the fifteen ids in the source through the Finder, requiring every view to be
 * present. It casts each view to the field's declared type and stores it on the target, and unbind
 * clears the same fields to null. bind has to run before any target code touches these fields. The
 * quoted field name passed with each lookup is the label the Finder uses when a view is missing or
 * has the wrong type.
 */
package krt.wid.tour_gz.activity.tool;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import krt.wid.tour_gz.R;

import lx.lib.mywidgetlib.SwitchView;

public class ShareTravelsActivity$$ViewBinder<T extends ShareTravelsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout that lacks any of these ids makes bind fail instead of
     * leaving a field null. The id is passed a second time so the cast step can name the same
     * view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.loc_bt = (Button) finder.castView((View) finder.findRequiredView(source, R.id.loc_bt_stravels, "field 'loc_bt'"), R.id.loc_bt_stravels, "field 'loc_bt'");
        target.jdmc_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.jdmc_tv_stravels, "field 'jdmc_et'"), R.id.jdmc_tv_stravels, "field 'jdmc_et'");
        target.jddz_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.jddz_tv_stravels, "field 'jddz_et'"), R.id.jddz_tv_stravels, "field 'jddz_et'");
        target.lyrs_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.lyrs_tv_stravels, "field 'lyrs_et'"), R.id.lyrs_tv_stravels, "field 'lyrs_et'");
        // The field ywsj_et is bound to the id ywts_tv_stravels, so the field name and the id do
        // not match; search by id when tracing this view.
        target.ywsj_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ywts_tv_stravels, "field 'ywsj_et'"), R.id.ywts_tv_stravels, "field 'ywsj_et'");
        target.yjnr_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.yjnr_tv_stravels, "field 'yjnr_et'"), R.id.yjnr_tv_stravels, "field 'yjnr_et'");
        target.jdms_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.jdms_tv_stravels, "field 'jdms_et'"), R.id.jdms_tv_stravels, "field 'jdms_et'");
        target.lylx_sp = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.lylx_sp_stravels, "field 'lylx_sp'"), R.id.lylx_sp_stravels, "field 'lylx_sp'");
        target.jddh_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.jddh_tv_stravels, "field 'jddh_et'"), R.id.jddh_tv_stravels, "field 'jddh_et'");
        target.szdq_sp = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.szdq_sp_stravels, "field 'szdq_sp'"), R.id.szdq_sp_stravels, "field 'szdq_sp'");
        target.submit_bt = (Button) finder.castView((View) finder.findRequiredView(source, R.id.submit_btn_stravels, "field 'submit_bt'"), R.id.submit_btn_stravels, "field 'submit_bt'");
        target.wj_ll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.wj_ll_stravels, "field 'wj_ll'"), R.id.wj_ll_stravels, "field 'wj_ll'");
        target.yj_ll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.yj_ll_stravels, "field 'yj_ll'"), R.id.yj_ll_stravels, "field 'yj_ll'");
        target.sw = (SwitchView) finder.castView((View) finder.findRequiredView(source, R.id.switch_stravels, "field 'sw'"), R.id.switch_stravels, "field 'sw'");
        target.yjmc_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.yjmc_tv_stravels, "field 'yjmc_et'"), R.id.yjmc_tv_stravels, "field 'yjmc_et'");
    }

    /**
     * Clears exactly the fields that bind set, so the target keeps no view references after it is
     * unbound.
     */
    @Override public void unbind(T target) {
        target.loc_bt = null;
        target.jdmc_et = null;
        target.jddz_et = null;
        target.lyrs_et = null;
        target.ywsj_et = null;
        target.yjnr_et = null;
        target.jdms_et = null;
        target.lylx_sp = null;
        target.jddh_et = null;
        target.szdq_sp = null;
        target.submit_bt = null;
        target.wj_ll = null;
        target.yj_ll = null;
        target.sw = null;
        target.yjmc_et = null;
    }
}
