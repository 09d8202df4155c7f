/*
 * Abstract list screen with a title bar (back button, title, optional county picker), a ListView,
 * a hidden ErrorFragment and optional location lookup. isCountySwitchEnabled, isAlternateCounty
 * and isLocationEnabled let subclasses choose which parts are active. Subclasses also implement
 * loadData, openItem, selectCounty and applyLocation. initView wires the views and county data,
 * and initData attaches or recovers the error fragment and creates the LocationHelper. onStart and
 * onLocated pass a location to applyLocation, and ensureInitialized triggers the first loadData. A
 * failed load shows the error fragment through showLoadError, and onRetry hides it and loads
 * again.
 */
package krt.wid.android.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;

import krt.wid.android.callback.MessageCallback;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.fragment.ErrorFragment;
import krt.wid.tour_gz.navigation.LocationHelper;

public abstract class BaseCountyListActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, MessageCallback, LocationHelper.LocationCallback, ErrorFragment.ErrorCallback {

    /**
     * 返回按钮
     */
    protected @Bind(R.id.back_imb_title) ImageButton back_imb;

    /**
     * 右侧文本
     */
    protected @Bind(R.id.right_tv_title) TextView right_tv;

    /**
     * 标题文本
     */
    protected @Bind(R.id.name_tv_title) TextView title_name;

    /**
     * ListView
     */
    protected @Bind(R.id.lv_listview) ListView listView;

    /**
     * 标题栏地区对话框的建造者
     */
    protected AlertDialog.Builder countyDialogBuilder;

    /**
     * Location helper
     * */
    protected LocationHelper locationHelper;

    /**
     * 是否已请求过定位
     * */
    protected boolean locationRequested = false;

    /**
     * 地区编码数组
     */
    public String[] countyCodes;

    /**
     * 地区名称数组
     */
    protected String[] countyNames;

    protected String[] countyData;

    /**
     * 当前选中地区的index
     */
    public int selectedCountyIndex;

    public int countyIndex;

    protected int pageNo;

    /**
     * Cached location; onStart asks LocationHelper only while this is still null.
     */
    public LatLng location;

    /**
     * 点击框对话监听器
     */
    private DialogInterface.OnClickListener countyClickListener = new CountyDialogClickListener(this);

    private void showCountyDialog() {
            // Does nothing when the county switch is disabled or onPageEnd has cleared the
            // builder. Each show re-applies selectedCountyIndex, and -1 checks no item.
            if (countyDialogBuilder != null) {
                countyDialogBuilder.setSingleChoiceItems(countyNames, selectedCountyIndex, countyClickListener).show();
            }

    }

    protected ErrorFragment errorFragment;

    @Override
    public int getLayoutId() {
        return R.layout.view_list;
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {

        // A null bundle means a fresh start, so a new fragment is added hidden under tag "ef". On
        // a restore the fragment manager has recreated it, so it is found by that tag and hidden
        // again instead of being added twice.
        if (savedInstanceState == null) {
            errorFragment = new ErrorFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.error_frame, errorFragment, "ef")
                    .hide(errorFragment)
                    .commit();
        } else {
            errorFragment = (ErrorFragment) fragmentManager.findFragmentByTag("ef");
            fragmentManager.beginTransaction()
                    .hide(errorFragment)
                    .commit();
        }
        // The helper exists only when location is enabled; onStart and onStop rely on that.
        if(isLocationEnabled()) {
            locationHelper = new LocationHelper(this, this);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs only while no location is cached; a null result from getCurrentLocation leaves
        // location null and skips applyLocation.
        if (isLocationEnabled() && location == null) {
            logger.logDebug("startlatlng");
            location = locationHelper.getCurrentLocation();
            if(location!= null) {
                applyLocation(location);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onLocated(boolean status, LatLng ll) {
        logger.logDebug(status + ";" + ll.latitude + ";" + ll.longitude);
        if(status) {
            // A fix of exactly (0, 0) is handled like status false: a toast and no applyLocation.
            if(ll.latitude == 0 && ll.longitude == 0) {
                showToast("定位失败，请检查网络连接");
            } else {
                applyLocation(ll);
            }
        } else {
            showToast("定位失败，请检查网络连接");
        }
    }

    @Override
    public void onAddressResolved(boolean status, String des) {
    }

    /**
     * 显示错误提醒
     */
    protected void showLoadError() {
        showToast("数据获取失败");
        // The progress dialog is dismissed before the error fragment in R.id.error_frame is
        // revealed.
        progressDialog.dismiss();
        fragmentManager.beginTransaction()
                .show(errorFragment)
                .commit();
    }

    @Override
    public void onRetry() {
        fragmentManager.beginTransaction()
                .hide(errorFragment)
                .commit();
        // The error view is hidden first, then data is requested again.
        loadData();
    }

    /**
     * 定位一次
     * */
    @Override
    public void ensureInitialized() {
        // Guards loadData so only the first call loads; the flag is never cleared in this class,
        // so later calls do nothing.
        if(!locationRequested) {
            loadData();
            locationRequested = true;
        }
    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onPageEnd() {
        // Releases the adapter, builder and helper; afterwards showCountyDialog shows nothing and
        // onStop skips stopping location.
        listView.setAdapter(null);
        countyDialogBuilder = null;
        locationHelper = null;
    }

    @Override
    public void initView(View parent) {
        // Fills the @Bind fields of this activity, so the views must already be in the content
        // view.
        ButterKnife.bind(getActivity());

        // Back button
        back_imb.setOnClickListener(this);
        title_name.setText("");


        // Right Text
        if (isCountySwitchEnabled()) {
            right_tv.setText("地区");
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setOnClickListener(this);

            // -1 leaves no county checked until one is chosen.
            selectedCountyIndex = -1;
            // Names and codes are read from the same resource pair, either
            // county_name2/county_code2 or county_name/county_code.
            if (isAlternateCounty()) {
                countyNames = getResources().getStringArray(R.array.county_name2);
                countyCodes = getResources().getStringArray(R.array.county_code2);
            } else {
                countyNames = getResources().getStringArray(R.array.county_name);
                countyCodes = getResources().getStringArray(R.array.county_code);
            }

            countyDialogBuilder = new AlertDialog.Builder(this);
            // Only the builder is kept; showCountyDialog builds the shown dialog again with the
            // current selection.
            countyDialogBuilder.setSingleChoiceItems(countyNames, selectedCountyIndex, countyClickListener).create();
        }

        // ListView
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // ClickThrottle keeps one static timestamp, so a click within 500 ms of the last accepted
        // click anywhere in the app is ignored.
        if (ClickThrottle.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.back_imb_title:
                finishWithAnim();
                break;
            case R.id.right_tv_title:
                showCountyDialog();
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is passed unchanged to openItem.
        openItem(position);
    }

    /** 选择地区 */
    protected abstract void selectCounty(int index);

    /** 打开列表项 */
    protected abstract void openItem(int position);

    /** 定位成功 */
    protected abstract void applyLocation(LatLng location);

    /** 是否需要定位 */
    protected abstract boolean isLocationEnabled();

    /** 是否可切换地区 */
    protected abstract boolean isCountySwitchEnabled();

    /** 地区列表是否含全市 */
    protected abstract boolean isAlternateCounty();

    /** 加载数据 */
    protected abstract void loadData();

    @Override
    protected void onStop() {
        super.onStop();
        // Null when location is disabled or after onPageEnd, so stop is called only on an existing
        // helper.
        if(locationHelper!=null) {
            locationHelper.stop();
        }
    }


}
