/*
 * Shows a scenic spot passed under "rmjd": its images, address, opening hours, contact calls,
 * feature buttons and a ticket list that can be turned into an order. initData fills the static
 * parts and enables feature buttons only when the spot has data for them, then asks the server for
 * tickets. handleResult picks the reply by its sequence code: 501 fills the shared tickets list
 * that TicketAdapter displays, and 601 opens the order page. submitOrder counts the chosen tickets
 * and sends the user to login or to a confirmation dialog. onPageEnd drops the adapters and
 * dialogs.
 */
package krt.wid.tour_gz.activity.info;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.baidu.mapapi.model.LatLng;
import com.viewpagerindicator.CirclePageIndicator;

import java.math.BigDecimal;
import java.util.ArrayList;

import krt.wid.android.base.BaseTitleActivity;
import krt.wid.android.util.CallUtil;
import krt.wid.android.util.ClickThrottle;
import krt.wid.android.view.MessageDialog;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.main.ShopActivity;
import krt.wid.tour_gz.activity.pic.ShowPicActivity;
import krt.wid.tour_gz.activity.tool.BNNaviActivity;
import krt.wid.tour_gz.activity.tool.LocationActivity;
import krt.wid.tour_gz.activity.tool.LoginActivity;
import krt.wid.tour_gz.activity.tool.MyWebActivity;
import krt.wid.tour_gz.adpter.ImgPagerAdapter;
import krt.wid.tour_gz.adpter.TicketAdapter;
import krt.wid.tour_gz.bean.OrderInfo;
import krt.wid.tour_gz.bean.RMJDInfo;
import krt.wid.tour_gz.bean.TicketItem;
import krt.wid.tour_gz.navigation.NavigationHelper;
import krt.wid.tour_gz.socket.RequestBuilder;
import krt.wid.tour_gz.touch.ButtonTouchListener;

import lx.lib.mywidgetlib.SListView;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class SpotInfoActivity extends BaseTitleActivity implements View.OnClickListener ,NavigationHelper.NavigationJumpCallback {
    /**
     * Set once in initData from the Intent extra. Nearly every handler reads it, so it must be
     * non-null before any click.
     */
    RMJDInfo spotInfo;
    private ImgPagerAdapter  imagePagerAdapter ;
    TicketAdapter ticketAdapter;
    /**
     * The same list instance is given to TicketAdapter in initView. Adding items here and calling
     * notifyDataSetChanged is how the list view updates.
     */
    ArrayList<TicketItem> tickets;
    /**
     * Its string form becomes the order amount when a 601 reply succeeds.
     */
    BigDecimal totalPrice=new BigDecimal(0); //订单总金额
    /**
     * Recomputed only in submitOrder. Until the user submits it stays 0, and onErrorMessage relies
     * on that to decide whether to show the error view.
     */
    private int ticketCount=0;               //订单票数
    @Bind(R.id.jtlx_bt_spotinfo)
    Button jtlx_bt;                               //景区景点交通
    @Bind(R.id.jdjs_bt_spotinfo)
    Button jdjs_bt;                              //景点介绍按钮
    @Bind(R.id.tips_tv_spotinfo)
    TextView tips_tv;                           //景点购票注意事项
    @Bind(R.id.helptel_bt_spotinfo)
    Button helptel_bt;                           //景点求助电话
    @Bind(R.id.tel_bt_spotinfo)
    Button tel_bt;                           //景点电话
    @Bind(R.id.address_tv_spotinfo)
    TextView jqdz;                                //景区地址
    @Bind(R.id.swqj_bt_spotinfo)
    Button swqj_bt;                                //三维全景按钮
    @Bind(R.id.jqzb_bt_spotinfo)
    Button jqzb_bt;                                //景区坐标按钮
    @Bind(R.id.jqdt_bt_spotinfo)
    Button jqdt_bt;                                 //景区地图按钮
    @Bind(R.id.spotname_tv_spotinfo)
    TextView spotname;                         //景区名字
    @Bind(R.id.opentime_tv_spotinfo)
    TextView opentime;                        //开放时间
    @Bind(R.id.zj_tv_spotinfo)
    TextView zj_tv;                              //订单总价
    @Bind(R.id.lv_spotinfo)
    SListView ticketList;                          //景区门票列表
    @Bind(R.id.submit_btn_spotinfo)
    Button submit_btn;                      //提交订单按钮
    @Bind(R.id.pager_spotinfo)
    ViewPager vp;                         //景区ViewPager
    @Bind(R.id.sv_spotinfo)
    ScrollView sv;                         //滚动视图
    @Bind(R.id.error_view_spotinfo)
    View error_view;
    @Bind(R.id.refresh_imb_error)
    ImageButton refresh_imb;
    @Bind(R.id.navi_btn_spotinfo)
    Button navi_bt;
    private LatLng location;              //景点坐标

    JSONArray jsonTickets;              //门票Json数组
    private MessageDialog loadingDialog;
    MessageDialog orderConfirmDialog;

    /**
     * Receives ticket quantity actions from the adapter. It is built with this activity so it can
     * reach the activity's state.
     */
    private TicketAdapter.TicketActionListener ticketListener = new TicketCountListener(this);

    /**
     * Handed to orderConfirmDialog as the action for its confirm button.
     */
    private View.OnClickListener confirmClickListener = new SpotInfoTicketSubmitListener(this);

    /**
     * Builds a drawable that shows the disabled image when the view is disabled and the normal
     * image otherwise. StateListDrawable picks the first matching state, so the disabled entry
     * must come before the empty catch-all set. setBounds is needed because setCompoundDrawables,
     * unlike the IntrinsicBounds variant, draws with the bounds already on the drawable.
     */
    private StateListDrawable createStateDrawable(int normal, int disabled) {
        StateListDrawable statedrawable = new StateListDrawable();
        statedrawable.addState(new int[]{-android.R.attr.state_enabled}, getResources().getDrawable(disabled));
        statedrawable.addState(new int[]{}, getResources().getDrawable(normal));
        statedrawable.setBounds(0, 0, statedrawable.getMinimumWidth(), statedrawable.getMinimumHeight());
        return statedrawable;
    }
    /**
     * 在对话框中显示文本
     */
    final void showLoadingDialog(String message) {
            loadingDialog.setMessage(message);
            loadingDialog.show();

    }
    /**
     * Three entries are always added, even if some are empty, so the size check passes and the dot
     * indicator is always attached.
     */
    private void initImagePager(){
        ArrayList<String> imageStrings=new ArrayList<>();
        imageStrings.add(spotInfo.getJdimgpath());
        imageStrings.add(spotInfo.getSrc2());
        imageStrings.add(spotInfo.getSrc3());
        imagePagerAdapter=new ImgPagerAdapter(getActivity(),imageStrings,null,null);
        vp.setAdapter(imagePagerAdapter);
        if (imageStrings.size()>1) {
            CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.indicator_spotinfo);
            circlePageIndicator.setViewPager(vp);
        }
    }
    /**
     * Hides the error view before sending, so a retry from the refresh button starts from the list
     * view. Only exceptions thrown while building or sending the request reach the catch. Server
     * failures come back through handleResult or onErrorMessage instead.
     */
    private void loadTickets(){
        try {
            error_view.setVisibility(View.GONE);
            ticketList.setVisibility(View.VISIBLE);
            // The 10000L value is passed with the loading message as the request's time limit.
            sendRequest(RequestBuilder.buildSpotTicketRequest(spotInfo.getJdid()),"正在获取门票信息",10000L);
        }catch (Exception e){
            e.printStackTrace();
            showToast("数据获取失败");
            error_view.setVisibility(View.VISIBLE);
            ticketList.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageTitle() {
        return "景点详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spot_info2;
    }

    @Override
    public void initView(View view) {
        navi_bt.setOnClickListener(this);
        helptel_bt.setOnClickListener(this);
        tel_bt.setOnClickListener(this);
        ColorStateList colorStateList = createTextColors();
        this.jdjs_bt.setCompoundDrawables(null, createStateDrawable(R.drawable.ct7, R.drawable.ct77), null, null);
        jdjs_bt.setTextColor(colorStateList);
        jdjs_bt.setOnClickListener(this);
        jtlx_bt.setCompoundDrawables(null, createStateDrawable(R.drawable.ct5, R.drawable.ct55), null, null);
        jtlx_bt.setTextColor(colorStateList);
        jtlx_bt.setOnClickListener(this);
        swqj_bt.setCompoundDrawables(null, createStateDrawable(R.drawable.ct4, R.drawable.ct44), null, null);
        swqj_bt.setTextColor(colorStateList);
        swqj_bt.setOnClickListener(this);
        jqdt_bt.setCompoundDrawables(null, createStateDrawable(R.drawable.ct8, R.drawable.ct88), null, null);
        jqdt_bt.setTextColor(colorStateList);
        jqdt_bt.setOnClickListener(this);
        jqzb_bt.setCompoundDrawables(null, createStateDrawable(R.drawable.ct6, R.drawable.ct66), null, null);
        jqzb_bt.setTextColor(colorStateList);
        jqzb_bt.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        loadingDialog = new MessageDialog(getActivity());
        this.tickets = new ArrayList<>();
        ticketAdapter = new TicketAdapter(getActivity(), tickets, ticketListener);
        ticketList.setAdapter(ticketAdapter);
        orderConfirmDialog = new MessageDialog(getActivity());
        orderConfirmDialog.setConfirmText("确认");
        this.orderConfirmDialog.setConfirmListener(confirmClickListener);
        this.orderConfirmDialog.setCancelText("取消");
        refresh_imb.setOnClickListener(this);
        refresh_imb.setOnTouchListener(new ButtonTouchListener());
    }


    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        super.initData(context, savedInstanceState);
        // Coordinates are parsed only when both strings are non-empty. A non-numeric value makes
        // Double.valueOf throw NumberFormatException. When location stays null, the navigation
        // button does nothing.
        this.spotInfo = getIntent().getParcelableExtra("rmjd");
        if (!isEmpty(spotInfo.getJdlat()) && !isEmpty(spotInfo.getJdlng())){
            location=new LatLng(Double.valueOf(spotInfo.getJdlat()),Double.valueOf(spotInfo.getJdlng()));
        }      //景点坐标
        // A spot with an empty 3D-panorama, route or map string gets that button disabled. The
        // coordinate button is disabled in every case.
        if (spotInfo.getSd().equals(""))swqj_bt.setEnabled(false);
        if(spotInfo.getJtxl().equals(""))jtlx_bt.setEnabled(false);
        if(spotInfo.getMapImg().equals(""))jqdt_bt.setEnabled(false);
        jqzb_bt.setEnabled(false);
        spotname.setText(spotInfo.getJdname());
        jqdz.setText("地址："+spotInfo.getJqdz());
        // For example, open "08:00" and close "17:30" give "开放时间：08:00-17:30".
        opentime.setText("开放时间："+spotInfo.getKfsj()+"-"+spotInfo.getKfsj2());
        tips_tv.setText("");
        this.initImagePager();
        this.loadTickets();
    }
    /**
     * Adds up the quantity chosen on each ticket. For example, quantities 2, 0 and 1 give
     * ticketCount 3. A total of 0 does nothing. A guest is sent to LoginActivity with this class
     * recorded as the target. A logged-in user sees a confirmation that repeats the total text
     * shown in zj_tv.
     */
    private void submitOrder() {
        this.ticketCount=0;
        for (int i=0;i<this.tickets.size();i++){
            ticketCount+=this.tickets.get(i).getNum();
        }
        if (this.ticketCount != 0) {
            if (!this.app.isLoggedIn()){
                Intent intent=new Intent(getActivity(),LoginActivity.class);
                this.app.setTargetClass(SpotInfoActivity.class);
                this.startActivityWithAnim(intent);
            }else {


                    this.orderConfirmDialog.setMessage(
                            "票数：" + this.ticketCount + "张" + "\r\n" + "总价：" + this.zj_tv.getText() + "\r\n" + "确认提交订单？");
                    this.orderConfirmDialog.show();

            }
        }
    }

    /**
     * The disabled state is listed first because ColorStateList also uses the first match. A
     * disabled button is gray text and an enabled one is blue.
     */
    private ColorStateList createTextColors() {
        int[][] states = new int[][]{{-android.R.attr.state_enabled}, {}};
        int[] colors = new int[]{getResources().getColor(R.color.gray_text1), getResources().getColor(R.color.blue_title)};
        return new ColorStateList(states, colors);
    }

    @Override
    public void handleResult(int seq, int code, JSONObject result) {
        // Sequence 0 shows the error view. Sequence 501 is a ticket-list reply. Sequence 601 is an
        // order-submit reply whose code selects the outcome.
        switch (seq) {
            case 0:
                this.error_view.setVisibility(View.VISIBLE);
                this.ticketList.setVisibility(View.GONE);
                break;
            case 501:
                if (code == 0) {
                    JSONArray ticketArray = result.getJSONArray("data");
                    // Each ticket's "sl" field is parsed as an int and summed. If every ticket has
                    // 0, or the array is empty, the user is told the spot has no online ticketing,
                    // but the tickets are still listed. A non-numeric "sl" throws
                    // NumberFormatException.
                    if (ticketArray.size() > 0) {
                        int sum = 0;
                        for (int i = 0; i < ticketArray.size(); i++) {
                            this.tickets.add(new TicketItem(ticketArray.getJSONObject(i)));
                            sum += Integer.parseInt(this.tickets.get(i).getSl());
                        }
                        if (sum == 0) {
                            Toast.makeText(this.getActivity(), "该景区未加入线上购票", Toast.LENGTH_LONG).show();
                        }
                        ticketAdapter.notifyDataSetChanged();
                        // Scrolls back to the top after the list grows, so the user stays at the
                        // spot header.
                        sv.smoothScrollTo(0, 0);
                    } else {
                        Toast.makeText(this.getActivity(), "该景区未加入线上购票", Toast.LENGTH_LONG).show();
                    }
                } else {
                    this.error_view.setVisibility(View.VISIBLE);
                    this.ticketList.setVisibility(View.GONE);
                }
                break;
            // On success the reply's "data" string is the order code. The order detail lists only
            // tickets with a positive quantity, one per line. For example, two adult tickets give
            // "成人 2张" when the type is "成人". Code 3 means not enough tickets left, code 4 means
            // too many unpaid orders, and any other code is a generic failure.
            case 601:
                if (code == 0) {
                    Intent intent=new Intent(this.getActivity(), OrderInfoActivity.class);
                    // The target class is recorded here as it is before login.
                    this.app.setTargetClass(SpotInfoActivity.class);
                    OrderInfo tempOrder=new OrderInfo();
                    tempOrder.setOrder_code(result.getString("data"));  //订单号
                    tempOrder.setOrder_name(spotInfo.getJdname());  //订单名称
                    tempOrder.setOrder_type("门票");
                    tempOrder.setMoney(totalPrice.toString());  //订单金额
                    tempOrder.setState("1");
                    StringBuffer stringBuffer=new StringBuffer();
                    for (int i=0;i<this.tickets.size();i++){
                        if (this.tickets.get(i).getNum()>0){
                            stringBuffer.append(this.tickets.get(i).getType()+" "+this.tickets.get(i).getNum()+"张\r\n");
                        }
                    }
                    tempOrder.setOrderDetail(stringBuffer.toString());
                    Bundle tempBundle=new Bundle();
                    tempBundle.putParcelable("order",tempOrder);
                    intent.putExtras(tempBundle);
                    this.startActivityWithAnim(intent);
                } else if (code == 3) {
                    this.showToast( "剩余票数不足，订单提交失败");
                } else if (code == 4) {
                    this.showToast("您有过多订单未支付，无法下单");
                } else {
                    this.showToast("订单提交失败，请重试");
                }
                break;
        }


    }

    @Override
    public void onErrorMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // An error of kind 0 shows the error view only while ticketCount is still 0, that
                // is, before the user has submitted.
                if (this.ticketCount == 0) {
                    this.error_view.setVisibility(View.VISIBLE);
                    this.ticketList.setVisibility(View.GONE);
                }
        }

    }
    /**
     * Releases the image adapter before detaching it, and clears the dialogs, the ticket adapter
     * and the recorded target class. No handler may use them after this runs.
     */
    @Override
    public void onPageEnd() {
        imagePagerAdapter.recycle();
        imagePagerAdapter=null;
        vp.setAdapter(null);
        loadingDialog=null;
        orderConfirmDialog = null;
        ticketAdapter = null;
        this.ticketList.setAdapter(null);
        this.app.setTargetClass(null);
    }

    @Override
    public void onClick(View view) {

            // ClickThrottle drops clicks that come too soon after the last one, which keeps a
            // double tap from, for example, submitting twice.
            if(!ClickThrottle.isFastClick()) {
                switch(view.getId()) {
                    case R.id.refresh_imb_error:
                        this.loadTickets();
                        break;
                    // Each pair of ids shares a branch, so a row id and its button open the same
                    // screen. Each branch checks its own data first and does nothing when that
                    // data is missing.
                    case R.id.address_ll_spotinfo:
                    case R.id.navi_btn_spotinfo:
                        if (location!=null) {
                            Intent intent = new Intent(this.getActivity(), LocationActivity.class);
                            intent.putExtra("MODE", 2);
                            intent.putExtra("lat", spotInfo.getJdlat());
                            intent.putExtra("lng", spotInfo.getJdlng());
                            intent.putExtra("jdname", spotInfo.getJdname());
                            this.startActivityWithAnim(intent);
                        }
                        break;
                    case R.id.introduces_ll_spotinfo:
                    case R.id.jdjs_bt_spotinfo:
                        if (!isEmpty(spotInfo.getContent())) {
                            Intent intent = new Intent(this.getActivity(), MyWebActivity.class);
                            intent.putExtra("title", "景点介绍");
                            intent.putExtra("name", spotInfo.getJdname());
                            intent.putExtra("wx", spotInfo.getWeixId());
                            intent.putExtra("url", spotInfo.getContent());
                            intent.putExtra("reload", true);
                            this.startActivityWithAnim(intent);
                        }
                        break;
                    case R.id.sd_ll_spotinfo:
                    case R.id.swqj_bt_spotinfo:
                        if (!spotInfo.getSd().equals("")) {
                            Intent intent = new Intent(this.getActivity(), ShopActivity.class);
                            intent.putExtra("title", "三维全景");
                            intent.putExtra("url", spotInfo.getSd());
                            this.startActivityWithAnim(intent);
                        }
                        break;
                    case R.id.submit_btn_spotinfo:
                        this.submitOrder();
                        break;
                    case R.id.helptel_bt_spotinfo:
                        CallUtil.callPhone(this.getActivity(), this.spotInfo.getHtel(), true);
                        break;

                    case R.id.tel_bt_spotinfo:
                        CallUtil.callPhone(this.getActivity(), this.spotInfo.getTel(), true);
                        break;
                    case R.id.jtlx_bt_spotinfo:
                        // The route text is shown in the loading dialog as its message.
                        showLoadingDialog(this.spotInfo.getJtxl());
                        break;
                    case R.id.jqdt_bt_spotinfo: {
                        Intent intent = new Intent(this.getActivity(), ShowPicActivity.class);
                        intent.putExtra("url", this.spotInfo.getMapImg());
                        // Unlike the other branches, this one uses the plain startActivity, so no
                        // transition animation is applied.
                        this.startActivity(intent);
                        break;
                    }
                }

            }

    }

    /**
     * Callback from NavigationHelper. The Intent it supplies is pointed at BNNaviActivity and
     * started, so any extras already on it reach that screen.
     */
    @Override
    public void jumpToNavigation(Intent intent) {
        intent.setClass(getActivity(), BNNaviActivity.class);
        startActivityWithAnim(intent);
    }
}
