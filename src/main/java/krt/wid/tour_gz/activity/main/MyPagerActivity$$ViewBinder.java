/*
 * Binds the views of MyPagerActivity's layout to its fields, and releases them again, in
 * ButterKnife's ViewBinder form. bind fills twelve fields from the source by resource id, and
 * unbind sets the same twelve back to null, so both lists must stay in step with the activity's
 * @Bind fields.
 */
package krt.wid.tour_gz.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import krt.wid.tour_gz.R;

/**
 * View注入器
 */
public class MyPagerActivity$$ViewBinder<T extends MyPagerActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * For each field, findRequiredView looks the id up in the source and fails with the quoted
	 * field description if no view is found; castView then casts the view to the field's type and
	 * reports the same description on a mismatch.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// The quoted description only names the target field in error messages; the id passed
		// twice must match the one on that field's @Bind annotation.
		target.menuList = (ListView) finder.castView((View)finder.findRequiredView(source, R.id.mypager_lv, "field 'menuList'"), R.id.mypager_lv, "field 'menuList'");
		target.exp_tv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.exp_tv_myinfov, "field 'exp_tv'"), R.id.exp_tv_myinfov, "field 'exp_tv'");
		target.back_imb = (ImageButton) finder.castView((View)finder.findRequiredView(source, R.id.back_imb_title, "field 'back_imb'"), R.id.back_imb_title, "field 'back_imb'");
		target.level_tv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.level_tv_myinfov, "field 'level_tv'"), R.id.level_tv_myinfov, "field 'level_tv'");
		target.expBar = (ProgressBar) finder.castView((View)finder.findRequiredView(source, R.id.expbar_pb_myinfov, "field 'expBar'"), R.id.expbar_pb_myinfov, "field 'expBar'");
		target.title = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.name_tv_title, "field 'title'"), R.id.name_tv_title, "field 'title'");
		target.photo_img = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.photo_img_myinfov, "field 'photo_img'"), R.id.photo_img_myinfov, "field 'photo_img'");
		target.nickname_tv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.nickname_tv_myinfov, "field 'nickname_tv'"), R.id.nickname_tv_myinfov, "field 'nickname_tv'");
		target.gold_tv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.gold_tv_myinfov, "field 'gold_tv'"), R.id.gold_tv_myinfov, "field 'gold_tv'");
		target.loginOut_btn = (Button) finder.castView((View)finder.findRequiredView(source, R.id.mypager_btn_loginout, "field 'loginOut_btn'"), R.id.mypager_btn_loginout, "field 'loginOut_btn'");
		target.diamon_tv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.diamon_tv_myinfov, "field 'diamon_tv'"), R.id.diamon_tv_myinfov, "field 'diamon_tv'");
		target.sv = (ScrollView) finder.castView((View)finder.findRequiredView(source, R.id.mypager_sv, "field 'sv'"), R.id.mypager_sv, "field 'sv'");
	}

	/**
	 * Drops every reference set by bind so the activity keeps no views once its layout is gone; a
	 * field added to bind without a matching line here stays set.
	 */
	@Override
	public void unbind(T target) {
		target.menuList = null;
		target.exp_tv = null;
		target.back_imb = null;
		target.level_tv = null;
		target.expBar = null;
		target.title = null;
		target.photo_img = null;
		target.nickname_tv = null;
		target.gold_tv = null;
		target.loginOut_btn = null;
		target.diamon_tv = null;
		target.sv = null;
	}

}
