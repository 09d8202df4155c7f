/*
 * Collects a shared post in one of two forms, a travel note or a scenic spot, chosen through the
 * switch view. Submitting runs validateInput, which checks the visible form and, on success, fills
 * yjInfo or wjInfo before showing the confirm dialog. When PicsFragment reports through onResult
 * that uploads finished, the first three photo URLs are copied into that bean and a request is
 * sent. handleResult then reads the reply and closes the screen on success.
 */
package krt.wid.tour_gz.activity.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import krt.wid.android.base.BaseTitleActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.android.view.MessageDialog;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.WjInfo;
import krt.wid.tour_gz.bean.YjInfo;
import krt.wid.tour_gz.fragment.PicsFragment;
import krt.wid.tour_gz.socket.RequestBuilder;

import lx.lib.mywidgetlib.SwitchView;

import net.sf.json.JSONObject;

public class ShareTravelsActivity extends BaseTitleActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, PicsFragment.ResultListener, SwitchView.OnSwitchListener {
    // ui
    @Bind(R.id.loc_bt_stravels)
    Button loc_bt;
    @Bind(R.id.jdmc_tv_stravels)
    EditText jdmc_et;
    @Bind(R.id.jddz_tv_stravels)
    EditText jddz_et;
    @Bind(R.id.lyrs_tv_stravels)
    EditText lyrs_et;
    @Bind(R.id.ywts_tv_stravels)
    EditText ywsj_et;
    @Bind(R.id.yjnr_tv_stravels)
    EditText yjnr_et;
    @Bind(R.id.jdms_tv_stravels)
    EditText jdms_et;
    @Bind(R.id.lylx_sp_stravels)
    Spinner lylx_sp;
    @Bind(R.id.jddh_tv_stravels)
    EditText jddh_et;
    @Bind(R.id.szdq_sp_stravels)
    Spinner szdq_sp;
    @Bind(R.id.submit_btn_stravels)
    Button submit_bt;
    @Bind(R.id.wj_ll_stravels)
    LinearLayout wj_ll;
    @Bind(R.id.yj_ll_stravels)
    LinearLayout yj_ll;
    MessageDialog resultDialog;
    @Bind(R.id.switch_stravels)
    SwitchView sw;
    @Bind(R.id.yjmc_tv_stravels)
    EditText yjmc_et;
    private String[] travelTypeNames = {"自行游", "跟团游"};
    /**
     * Filled in initView from a resource array that runs parallel to countyCodes. The position
     * picked in the county spinner indexes countyCodes directly, so both arrays need the same
     * length and order.
     */
    private String[] countyNames;

    // data
    private String[] countyCodes;
    /**
     * Starts at 1, so validation and upload follow the travel-note branch until onSwitch stores
     * another value. Every value other than 1 is treated as the scenic-spot form.
     */
    private int travelType = 1;// 1游记，2挖景
    private int lylxIndex;
    private int countyIndex;
    private ArrayList<String> picPaths;
    private ArrayList<String> uploadedPaths;
    /**
     * The string "0" marks coordinates not yet set. validateInput refuses the scenic-spot form
     * while either one still equals "0", and onActivityResult replaces both with the picked
     * values.
     */
    private String lat = "0";
    private String lng = "0";
    /**
     * Built only when validateInput succeeds and later completed with image URLs in onResult.
     * onResult therefore relies on a passed validation having filled the matching bean.
     */
    private YjInfo yjInfo;
    private WjInfo wjInfo;

    private View.OnClickListener dialogClickListener = new ShareCancelListener(
            this);
    private TextView.OnEditorActionListener editorActionListener = new ShareEditorListener(
            this);
    PicsFragment picsFragment;

    @Override
    public void setupTitleFragment(Context context, Bundle savedInstanceState) {
        super.setupTitleFragment(context, savedInstanceState);
        logger.log(lat + ";" + lng);
        // On a fresh start the fragment is created and added under the tag "pf". After recreation
        // the fragment manager has restored it, so it is looked up by that tag instead of being
        // added a second time.
        if (savedInstanceState == null) {
            picsFragment = new PicsFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.pics_frame_stravels,
                            picsFragment, "pf").commit();
        } else {
            picsFragment = (PicsFragment) fragmentManager
                    .findFragmentByTag("pf");
        }
        // Runs on both paths, so the fragment, whether new or restored, reports its results to
        // this activity instance.
        picsFragment.setListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_travels;
    }

    @Override
    public String getPageTitle() {
        return "分享";
    }

    @Override
    public void initView(final View view) {
        sw.setsListener(this);
        ((ScrollView) findViewById(R.id.sv_stravels)).setOnTouchListener(new ShareTouchListener(this));

        yjnr_et.setOnEditorActionListener(editorActionListener);
        // 设置游玩类型
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(
                getActivity(),
                android.R.layout.simple_spinner_item, travelTypeNames);
        typeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lylx_sp.setAdapter(typeAdapter);
        lylx_sp.setPrompt("旅游类型");
        lylx_sp.setOnItemSelectedListener(this);
        jddz_et.setOnEditorActionListener(editorActionListener);
        jdms_et.setOnEditorActionListener(editorActionListener);
        countyNames = getResources().getStringArray(R.array.county_name);
        countyCodes = getResources().getStringArray(R.array.county_code);
        ArrayAdapter<String> codeAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, countyNames);
        codeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        szdq_sp.setAdapter(codeAdapter);
        szdq_sp.setPrompt("所在地区");
        szdq_sp.setOnItemSelectedListener(this);
        loc_bt.setOnClickListener(this);
        submit_bt.setOnClickListener(this);

        resultDialog = new MessageDialog(getActivity());
        resultDialog.setMessage("确认提交分享？");
        resultDialog.setConfirmText("确认");
        resultDialog.setConfirmListener(dialogClickListener);
        resultDialog.setCancelText("取消");
    }

    @Override
    public void onSwitch(int type) {
        hideKeyboard();
        // Type 1 shows the travel-note layout and type 2 the scenic-spot layout. Any other value
        // leaves both layouts as they are but is still stored in travelType.
        switch (type) {
            case 1:
                wj_ll.setVisibility(View.GONE);
                yj_ll.setVisibility(View.VISIBLE);
                break;
            case 2:
                yj_ll.setVisibility(View.GONE);
                wj_ll.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        travelType = type;
    }

    /**
     * 点击回调
     */
    @Override
    public void onClick(final View v) {
        // Taps that ClickThrottle judges too fast are dropped, so a quick double tap cannot open
        // the picker or the dialog twice.
        if (!ClickThrottle.isFastClick()) {
            switch (v.getId()) {
                case R.id.loc_bt_stravels:
                    Intent intent = new Intent(getActivity(), LocationActivity.class);
                    // Passes MODE 1 and the current coordinates, which are "0" and "0" if none
                    // were picked. Request code 1 is what onActivityResult checks before reading
                    // the result.
                    intent.putExtra("MODE", 1);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lng", lng);
                    startActivityForResultWithAnim(intent, 1);
                    break;
                case R.id.submit_btn_stravels:
                    // The dialog appears only when validateInput has built the bean for the
                    // current form. Otherwise that method has already shown a toast naming the
                    // first missing field.
                    if (validateInput()) {
                        resultDialog.show();
                    }
                    break;
                case R.id.back_imb_title:
                    finishWithAnim();
                    break;
                default:
                    break;
            }
        }
    }

    // 当Item 被选中时的回调
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Any spinner other than the travel-type one is taken as the county spinner.
        if (parent == lylx_sp) {
            lylxIndex = position;
        } else {
            countyIndex = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * 从其他Activity返回的回调
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1, the picked coordinates replace the defaults and the button text changes.
        // Every OK result, request 1 included, is also handed to picsFragment. A cancelled request
        // 1 shows a toast.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                lat = data.getStringExtra("lat");
                lng = data.getStringExtra("lng");
                loc_bt.setText("已标注");
            }
            picsFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (requestCode == 1) {
                    showToast("标注失败");
                }
            }
        }
    }

    /**
     * 图片Fragment回调，回调结果
     * RESULT_SUCCESS:图片都上传成功
     * 其他:有一个或多个没上传成功
     */
    @Override
    public void onResult(int result) {
        logger.log(result + "");
        logger.log(picsFragment.getUrls().toString());
        // Reads indexes 0, 1 and 2 of the uploaded URL list, so it relies on getUrls returning at
        // least three entries. travelType picks which bean receives them and which request is
        // built.
        if (result == PicsFragment.RESULT_SUCCESS) {
            uploadedPaths = picsFragment.getUrls();
            // 上传服务器
            if (travelType == 1) {
                yjInfo.setImg1(uploadedPaths.get(0));
                yjInfo.setImg2(uploadedPaths.get(1));
                yjInfo.setImg3(uploadedPaths.get(2));
                // A failure to encode the request is caught here and reported with a toast,
                // leaving the screen open for another try.
                try {
                    sendRequest(RequestBuilder.buildYjInfoRequest(yjInfo),
                            "正在分享游记，请稍等", 10000L);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    showToast("游记分享失败失败，请重试");
                }
            } else {
                wjInfo.setImg1(uploadedPaths.get(0));
                wjInfo.setImg2(uploadedPaths.get(1));
                wjInfo.setImg3(uploadedPaths.get(2));
                try {
                    sendRequest(RequestBuilder.buildWjInfoRequest(wjInfo),
                            "正在分享挖景，请稍等", 10000L);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    showToast("挖景分享失败，请重试");
                }
            }
        } else {
            showToast("图片上传失败，请重试");
        }
    }

    /**
     * Code 801 is handled as the travel-note reply and 802 as the scenic-spot reply. errCode 0
     * closes the screen; any other errCode keeps it open with a retry toast.
     */
    @Override
    public void handleResult(final int requestCode, final int errCode,
                                   final JSONObject para) {
        switch (requestCode) {
            case 801:
                if (errCode == 0) {
                    showToast("游记分享成功，等待审核");
                    finishWithAnim();
                } else {
                    showToast("游记分享失败，请重试");
                }
                break;
            case 802:
                if (errCode == 0) {
                    showToast("挖景分享成功，等待审核");
                    finishWithAnim();
                } else {
                    showToast("挖景分享失败，请重试");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks photos first, then the current form's fields in a fixed order. The first empty field
     * gets a toast and the method returns false. Only when every check passes is a new bean built
     * from the field values and the user id.
     */
    private boolean validateInput() {
        picPaths = picsFragment.getPicPaths();
        if (picPaths.size() == 0) {
            showToast("请至少上传1张照片");
        } else if (travelType == 1) {
            if (isEmpty(lyrs_et.getText().toString())) {
                showToast("请填写旅游人数");
            } else if (isEmpty(ywsj_et.getText().toString())) {
                showToast("请填写游玩时间");
            } else if (isEmpty(yjmc_et.getText().toString())) {
                showToast("请填写游记名称");
            } else if (isEmpty(yjnr_et.getText().toString())) {
                showToast("请填写游记内容");
            } else {
                yjInfo = new YjInfo();
                yjInfo.setPeoplenumber(lyrs_et.getText().toString());
                yjInfo.setYjtime(ywsj_et.getText().toString());
                yjInfo.setYjtype(lylx_sp.getSelectedItem().toString());
                yjInfo.setYjname(yjmc_et.getText().toString());
                yjInfo.setYjword(yjnr_et.getText().toString());
                yjInfo.setCid(app.getUserInfo().getId());
                return true;
            }
        } else {
            if (isEmpty(jdmc_et.getText().toString())) {
                showToast("请填写景点名称");
            } else if (isEmpty(jddz_et.getText().toString())) {
                showToast("请填写景点地址");
            } else if (isEmpty(jdms_et.getText().toString())) {
                showToast("请填写景点描述");
            } else if (lat.equals("0") || lng.equals("0")) {
                showToast("请标记景点坐标");
            } else {
                wjInfo = new WjInfo();
                // countyIndex selects the code at the same position; for example, picking the
                // third county name gives countyCodes[2].
                wjInfo.setCode(countyCodes[countyIndex]);
                wjInfo.setLat(lat);
                wjInfo.setLng(lng);
                wjInfo.setWjadd(jddz_et.getText().toString());
                wjInfo.setWjtel(jddh_et.getText().toString());
                wjInfo.setWjname(jdmc_et.getText().toString());
                wjInfo.setWjword(jdms_et.getText().toString());
                wjInfo.setCid(app.getUserInfo().getId());
                return true;
            }
        }
        return false;
    }
}
