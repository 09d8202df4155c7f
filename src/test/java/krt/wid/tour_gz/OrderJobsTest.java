/*
 * Drives the app's ordering screens under Robolectric by clicking real views, then checks totals,
 * dialog text, toasts and which screen the app asks for next. Every test starts from
 * AppHost.home(). Screens are started one at a time: the app's start request is read from the
 * shadow application (awaitNext, AppHost.next) and started by hand. A screen that comes back to
 * the front after others finish is revived explicitly with resume or bringBack, so each step that
 * finishes a screen is followed by resuming the one below it. orderOneTicket stores home, spots,
 * spot and order in fields, which the pay tests then pass to myOrders to back out to home, so it
 * must run first in those tests.
 */
package krt.wid.tour_gz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import kankan.wheel.widget.WheelView;
import krt.wid.tour_gz.activity.info.OrderInfoActivity;
import krt.wid.tour_gz.activity.info.RouteInfoActivity;
import krt.wid.tour_gz.activity.info.SpotInfoActivity;
import krt.wid.tour_gz.activity.info.StrategyInfoActivity;
import krt.wid.tour_gz.activity.list.GOrderListActivity;
import krt.wid.tour_gz.activity.list.HotRouteActivity;
import krt.wid.tour_gz.activity.list.HotRouteListActivity;
import krt.wid.tour_gz.activity.list.HotSpotsActivity;
import krt.wid.tour_gz.activity.list.OrderListActivity;
import krt.wid.tour_gz.activity.list.StrategyListActivity;
import krt.wid.tour_gz.activity.main.MainActivity;
import krt.wid.tour_gz.activity.main.MyPagerActivity;
import krt.wid.tour_gz.activity.main.ShopActivity;
import krt.wid.tour_gz.activity.pay.AddressActivity;
import krt.wid.tour_gz.activity.pay.AliPayActivity;
import krt.wid.tour_gz.activity.tool.LoginActivity;
import krt.wid.tour_gz.activity.tool.RouteOrderActivity;
import krt.wid.tour_gz.activity.tool.StrategyTicketActivity;
import krt.wid.tour_gz.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.PayGateway;

/**
 * Orders: scenic-spot, route and strategy tickets, paying (Alipay page, WeChat), the order lists and mall orders,
 * each reached from the home screen and logged in through the app's own "log in first" path.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /** Each test starts from the backend's seed and leaves it so (orders and stock change what others see). */
    @Before
    @After
    public void freshBackend() {
        // Running this both before and after each test means that a test which fails halfway
        // through still leaves no server running for the next one.
        BackendServer.stop();
    }

    /**
     * Three clicks give 2 成人票 and 1 儿童票. The first submit is made while logged out and only leads
     * to the login screen. The second submit, after logIn, opens the confirm dialog and then the
     * new unpaid order.
     */
    @Test
    public void buyScenicSpotTickets() {
        // Row 0 of the city's spot list is expected to be 通天岩, and every price below is tied to
        // it.
        SpotInfoActivity spot = openSpot(openSpots(AppHost.home()), 0);
        assertEquals("通天岩", text(spot, R.id.spotname_tv_spotinfo));
        ListView tickets = (ListView) spot.findViewById(R.id.lv_spotinfo);
        AppHost.click(all(tickets, R.id.add_btn_tklvlist).get(0));
        AppHost.click(all(tickets, R.id.add_btn_tklvlist).get(0));
        AppHost.click(all(tickets, R.id.add_btn_tklvlist).get(1));
        // Worked example: with the ¥45 成人票 shown in buyStrategyTickets, 2 × ¥45 + 1 儿童票 = ¥115, so
        // the child ticket costs ¥25.
        assertEquals("¥115", text(spot, R.id.zj_tv_spotinfo));

        // Logged out, this click only sends the user to LoginActivity. logIn consumes that request
        // and resumes this screen, so the next click places the order.
        AppHost.click(spot.findViewById(R.id.submit_btn_spotinfo));
        logIn(spot);
        AppHost.click(spot.findViewById(R.id.submit_btn_spotinfo));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Only the start of the message is checked: the ticket count and the total, joined by
        // \r\n.
        assertTrue(message(confirm).startsWith("票数：3张\r\n总价：¥115"));
        AppHost.click(confirm.findViewById(R.id.confirm_btn_msgdialog));

        // The order screen is requested after the backend replies, so awaitNext polls for it
        // instead of reading it at once.
        OrderInfoActivity order = (OrderInfoActivity) awaitNext();
        assertEquals("通天岩", text(order, R.id.title_tv_orderinfo));
        // The serial is generated by the backend, so only its shape, 18 digits, is fixed.
        assertTrue(text(order, R.id.serial_tv_orderinfo).matches("\\d{18}"));
        assertEquals("成人票 2张\r\n儿童票 1张\r\n", text(order, R.id.orderinfo_tv_orderinfo));
        assertEquals("¥115", text(order, R.id.zj_tv_orderinfo));
        assertTrue(order.findViewById(R.id.dfk_ll_orderinfo).isShown()); // unpaid: pay modes and 立即支付
        assertTrue(order.findViewById(R.id.submit_btn_orderinfo).isShown());
        // dxf_ll_orderinfo is the panel for a paid order. myTicketOrders shows it visible while
        // dfk_ll_orderinfo is hidden.
        assertFalse(order.findViewById(R.id.dxf_ll_orderinfo).isShown());
    }

    /**
     * 古浮桥 has 5 tickets in stock, so six add clicks stop at 5. 赣州古城墙 toasts that it sells no
     * tickets online, its add button keeps the count at 0, and submitting starts no screen and
     * opens no dialog.
     */
    @Test
    public void ticketCountsStayWithinStockAndSpotsWithoutStockSellNothing() {
        HotSpotsActivity spots = openSpots(AppHost.home());
        AppHost.click(spots.findViewById(R.id.right_tv_title)); // the county filter: 章贡区
        // Item 0 of the filter dialog narrows the list. The list reloads asynchronously, so the
        // test waits for a row it knows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ListView list = (ListView) spots.findViewById(R.id.hotspot_lv_hotspots);
        assertTrue(AppHost.await(() -> AppHost.texts(list).contains("古浮桥")));

        SpotInfoActivity bridge = openSpot(spots, 2); // 古浮桥: 5 tickets left
        ListView tickets = (ListView) bridge.findViewById(R.id.lv_spotinfo);
        assertEquals(1, tickets.getAdapter().getCount());
        View add = all(tickets, R.id.add_btn_tklvlist).get(0);
        // One click more than the stock allows, so the sixth click must be refused.
        for (int i = 0; i < 6; i++) {
            AppHost.click(add);
        }
        assertEquals("5", ((TextView) all(tickets, R.id.num_tv_tklvlist).get(0)).getText().toString());
        // Worked example: 5 × ¥60 = ¥300, and after one minus click 4 × ¥60 = ¥240.
        assertEquals("¥300", text(bridge, R.id.zj_tv_spotinfo));
        AppHost.click(all(tickets, R.id.min_btn_tklvlist).get(0));
        assertEquals("¥240", text(bridge, R.id.zj_tv_spotinfo));

        pressBack(bridge);
        // Back finishes the spot screen. The list below does not resume on its own, because the
        // test starts screens itself.
        resume(spots);
        // Cleared so that the awaitToast below cannot be satisfied by an older toast with the same
        // text.
        ShadowToast.reset();
        SpotInfoActivity wall = openSpot(spots, 3); // 赣州古城墙: sold out
        assertTrue(awaitToast("该景区未加入线上购票"));
        ListView none = (ListView) wall.findViewById(R.id.lv_spotinfo);
        // Even a sold-out spot shows one ticket row. Its add button leaves the count at 0.
        AppHost.click(all(none, R.id.add_btn_tklvlist).get(0));
        assertEquals("0", ((TextView) all(none, R.id.num_tv_tklvlist).get(0)).getText().toString());
        AppHost.click(wall.findViewById(R.id.submit_btn_spotinfo)); // no tickets: no order, no login
        // getNextStartedActivity removes the request it returns, so null here means the app asked
        // for no screen since the last read.
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        // Whatever dialog was shown last must not be showing now, so no confirm dialog has
        // appeared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Route 0 of 赣州游. Its first departure already has its group formed (已成团). The second departure
     * has not and needs 20 people. After the wheel moves, the departure, flag and seat labels all
     * show the second departure.
     */
    @Test
    public void bookRoute() {
        RouteInfoActivity route = openRoute(AppHost.home(), R.id.gzy_imb_hotroute, 0);
        assertEquals("赣州宋城古韵一日游", text(route, R.id.theme_tv_routeinfo));
        AppHost.click(route.findViewById(R.id.reserve_btn_routeinfo));
        RouteOrderActivity booking = (RouteOrderActivity) awaitNext();
        assertEquals("2026-10-1", text(booking, R.id.tq_tv_routeorder));
        assertEquals("已成团", text(booking, R.id.flag_tv_routeorder));
        ((WheelView) booking.findViewById(R.id.tq_wheel_routeorder)).setCurrentItem(1);
        assertEquals("2026-10-8", text(booking, R.id.tq_tv_routeorder));
        assertEquals("未成团", text(booking, R.id.flag_tv_routeorder));
        assertEquals("满20位即可成团", text(booking, R.id.sl_tv_routeorder));
        // add1 adds an adult and add2 a child, as the confirm message below shows: 成人2人, 儿童1人.
        AppHost.click(booking.findViewById(R.id.add1_btn_routeorder));
        AppHost.click(booking.findViewById(R.id.add1_btn_routeorder));
        AppHost.click(booking.findViewById(R.id.add2_btn_routeorder));
        assertEquals("¥794", text(booking, R.id.zj_tv_routeorder));
        type(booking, R.id.name_et_routeorder, "张三");
        type(booking, R.id.phone_et_routeorder, "13800000000");
        type(booking, R.id.idcard_et_routeorder, "360702199001010011");
        ((EditText) booking.findViewById(R.id.bz_et_routeorder)).onEditorAction(EditorInfo.IME_ACTION_DONE); // soft key
        // Without this tick, reserve only shows a toast;
        // routeBookingNeedsDeparturesSeatsAndACompleteForm checks that case.
        AppHost.click(booking.findViewById(R.id.notice_cb_routeorder));

        AppHost.click(booking.findViewById(R.id.reserve_btn_routeorder));
        logIn(booking);
        AppHost.click(booking.findViewById(R.id.reserve_btn_routeorder));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog lists the departure, the head counts and a bare total with no currency sign,
        // each on its own line joined by \r\n.
        assertEquals("团期：2026-10-8\r\n成人2人\r\n儿童1人\r\n总价：794\r\n确认提交订单？",
                message(confirm));
        AppHost.click(confirm.findViewById(R.id.confirm_btn_msgdialog));

        // Confirming does not open an order screen. The booking screen finishes with RESULT_OK
        // instead.
        assertTrue(AppHost.await(booking::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(booking).getResultCode());
        // The test started both screens itself, so the booking's result is handed to the route
        // screen by hand. The route screen's handling of that result is what shows the success
        // dialog checked below.
        shadowOf(route).receiveResult(booking.getIntent(), shadowOf(booking).getResultCode(),
                shadowOf(booking).getResultIntent());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("预定成功，请等待客服确认受理",
                message(done));
    }

    /**
     * 三百山 has one departure with 3 seats: 2 adults and 1 child fill it, and a fourth person is
     * refused. After that the form is checked one field at a time. Each reserve click stops at the
     * first thing missing, in this order: notice, contact name, phone, ID number.
     */
    @Test
    public void routeBookingNeedsDeparturesSeatsAndACompleteForm() {
        MainActivity home = AppHost.home();
        RouteInfoActivity route = openRoute(home, R.id.gzy_imb_hotroute, 2); // 三百山: one departure, 3 seats left
        AppHost.click(route.findViewById(R.id.reserve_btn_routeinfo));
        RouteOrderActivity booking = (RouteOrderActivity) awaitNext();
        assertEquals("剩余3位", text(booking, R.id.sl_tv_routeorder));
        View reserve = booking.findViewById(R.id.reserve_btn_routeorder);
        AppHost.click(reserve); // nobody yet: nothing happens
        // Passes if no dialog has been shown yet, or if the last one shown is closed.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Nor any toast: a reserve click with nobody chosen is ignored silently.
        assertNull(ShadowToast.getTextOfLatestToast());
        AppHost.click(booking.findViewById(R.id.add1_btn_routeorder));
        AppHost.click(booking.findViewById(R.id.add1_btn_routeorder));
        AppHost.click(booking.findViewById(R.id.add2_btn_routeorder));
        AppHost.click(booking.findViewById(R.id.add2_btn_routeorder));
        // A second child would make 4 people for 3 seats, so the child count stays at 1.
        assertEquals("人数已满", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(booking, R.id.num2_tv_routeorder));
        assertEquals("¥415", text(booking, R.id.zj_tv_routeorder));
        AppHost.click(booking.findViewById(R.id.min1_btn_routeorder));
        // Worked example: removing one adult drops ¥415 to ¥257, so an adult costs ¥158 and a
        // child costs ¥415 − 2 × ¥158 = ¥99.
        assertEquals("¥257", text(booking, R.id.zj_tv_routeorder));

        AppHost.click(reserve);
        assertEquals("请在提交前确认您已阅读预定须知", ShadowToast.getTextOfLatestToast());
        AppHost.click(booking.findViewById(R.id.notice_cb_routeorder));
        AppHost.click(reserve);
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
        type(booking, R.id.name_et_routeorder, "张三");
        AppHost.click(reserve);
        assertEquals("请填写联系人手机号", ShadowToast.getTextOfLatestToast());
        type(booking, R.id.phone_et_routeorder, "13800000000");
        AppHost.click(reserve);
        assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity()); // no login screen, no order

        pressBack(booking); // another day: a route abroad has no departures yet
        RouteInfoActivity abroad = openRoute(AppHost.home(), R.id.wdy_imb_hotroute, 0);
        AppHost.click(abroad.findViewById(R.id.reserve_btn_routeinfo));
        // With no departures, the route screen only shows a toast and never opens the booking
        // screen.
        assertTrue(awaitToast("该路线暂无团期"));
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
    }

    /**
     * The strategy's ticket screen groups tickets by spot in an expandable list. Worked example:
     * ¥45 + ¥25 + 2 × ¥19.9 = ¥109.8, and removing both student tickets leaves ¥70.0. This screen
     * prints one decimal place, while the spot screen prints whole yuan.
     */
    @Test
    public void buyStrategyTickets() {
        MainActivity home = AppHost.home();
        AppHost.click(home.findViewById(R.id.main_ib_menu2));
        HotRouteActivity routes = (HotRouteActivity) AppHost.next();
        AppHost.click(routes.findViewById(R.id.gl_imb_hotroute));
        StrategyListActivity strategies = (StrategyListActivity) AppHost.next();
        ListView rows = (ListView) strategies.findViewById(R.id.lv_listview);
        assertTrue(AppHost.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
        // Clicking row 0 opens that strategy, as a tap would.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        StrategyInfoActivity strategy = (StrategyInfoActivity) AppHost.next();
        assertEquals("通天岩郁孤台一日游攻略", text(strategy, R.id.theme_tv_strategyinfo));
        AppHost.click(strategy.findViewById(R.id.buy_btn_strategyinfo));

        StrategyTicketActivity buying = (StrategyTicketActivity) awaitNext();
        View list = buying.findViewById(R.id.elv_strategyticket);
        assertTrue(AppHost.texts(list).startsWith("通天岩 | 成人票 | ¥45"));
        List<View> adds = all(list, R.id.add_btn_tklvlist); // 通天岩: 成人票, 儿童票
        AppHost.click(adds.get(0));
        AppHost.click(adds.get(1));
        // With a null convertView, the adapter builds a fresh row view for group 1, child 1. Its
        // buttons still change the screen's total, as the two checks below show.
        View student = ((ExpandableListView) list).getExpandableListAdapter() // 郁孤台 学生票 ¥19.9: 2, then 0
                .getChildView(1, 1, false, null, (ViewGroup) list);
        AppHost.click(student.findViewById(R.id.add_btn_tklvlist));
        AppHost.click(student.findViewById(R.id.add_btn_tklvlist));
        assertEquals("¥109.8", text(buying, R.id.zj_tv_strategyticket));
        AppHost.click(student.findViewById(R.id.min_btn_tklvlist));
        AppHost.click(student.findViewById(R.id.min_btn_tklvlist));
        // Both student tickets are removed, so 2 tickets remain and the order below lists exactly
        // those.
        assertEquals("¥70.0", text(buying, R.id.zj_tv_strategyticket));
        AppHost.click(buying.findViewById(R.id.buy_btn_strategyticket));
        logIn(buying);
        AppHost.click(buying.findViewById(R.id.buy_btn_strategyticket));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(message(confirm)
                .startsWith("票数：2张\r\n总价：¥70.0"));
        AppHost.click(confirm.findViewById(R.id.confirm_btn_msgdialog));

        OrderInfoActivity order = (OrderInfoActivity) awaitNext();
        assertEquals("通天岩郁孤台一日游攻略", text(order, R.id.title_tv_orderinfo));
        assertEquals("成人票 1张\r\n儿童票 1张\r\n", text(order, R.id.orderinfo_tv_orderinfo));
        assertEquals("¥70.0", text(order, R.id.zj_tv_orderinfo));
        assertTrue(order.findViewById(R.id.dfk_ll_orderinfo).isShown());
    }

    /**
     * The payment page's own return link finishes the page without paying. The new order is then
     * found in 我的订单 under each tab. When paying again, both 完成 and the page's Pay_back URL fail,
     * with a toast and no new screen, until PayGateway marks the order paid. After that, 完成
     * succeeds and the app brings the order list back on 待消费.
     */
    @Test
    public void payWithAlipay() {
        OrderInfoActivity order = orderOneTicket();
        String code = text(order, R.id.serial_tv_orderinfo);
        AppHost.click(order.findViewById(R.id.submit_btn_orderinfo)); // 支付宝支付 is checked
        AliPayActivity leftPage = (AliPayActivity) awaitNext();
        WebView left = (WebView) leftPage.findViewById(R.id.webView_alipay);
        // A true result means the app handled this URL itself instead of letting the web view load
        // it.
        assertTrue(shadowOf(left).getWebViewClient().shouldOverrideUrlLoading(left,
                "http://127.0.0.1:8061/NcPay/Pay_back")); // the page's 返回 link: back to the order
        assertTrue(leftPage.isFinishing());
        resume(order);

        // Backs out through the screens orderOneTicket stored, from the top down: order, spot,
        // spots, then home.
        OrderListActivity orders = myOrders(order, spot, spots, home); // 待付款: the new order
        AppHost.click(orders.findViewById(R.id.tip0_ra_orderlist)); // 全部: every state, newest first
        // 全部 lists newest first, so the new one-ticket order comes before the seed's two-ticket
        // order.
        assertTrue(AppHost.await(() -> AppHost.texts(rows(orders)).matches("通天岩 \\| 成人票x1 .* 通天岩 \\| 成人票x2 .*")));
        AppHost.click(orders.findViewById(R.id.tip2_ra_orderlist)); // 待消费, seen before paying
        assertTrue(AppHost.await(() -> AppHost.texts(rows(orders)).startsWith("通天岩 | 成人票x2")));
        AppHost.click(orders.findViewById(R.id.tip1_ra_orderlist));
        assertTrue(AppHost.await(() -> AppHost.texts(rows(orders)).contains("去支付")));
        // In 待付款 the only do button belongs to the new order.
        AppHost.click(all(rows(orders), R.id.do_btn_orderlvitem).get(0)); // 去支付
        OrderInfoActivity unpaid = (OrderInfoActivity) AppHost.next();
        AppHost.click(unpaid.findViewById(R.id.submit_btn_orderinfo));
        AliPayActivity pay = (AliPayActivity) awaitNext();
        WebView page = (WebView) pay.findViewById(R.id.webView_alipay);
        // The page is loaded with the serial read at the start as out_trade_no, which ties the
        // payment to this order.
        assertEquals("http://127.0.0.1:8061/NcPay/alipay?out_trade_no=" + code, shadowOf(page).getLastLoadedUrl());

        AppHost.click(pay.findViewById(R.id.finish_btn_alipay)); // 完成 without paying: 602 code "1"
        assertTrue(awaitToast("数据提交失败，请重试"));
        String payBack = "http://127.0.0.1:8061/NcPay/Pay_back?result=success&out_trade_no=" + code + "&trade_no=A1";
        ShadowToast.reset();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, payBack)); // not paid yet
        assertTrue(awaitToast("数据提交失败，请重试"));
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());

        // markPaid must report that it marked the order. From here the same 完成 click succeeds.
        assertTrue(PayGateway.markPaid(code));
        AppHost.click(pay.findViewById(R.id.finish_btn_alipay));
        assertTrue(awaitToast("订单支付成功"));
        // bringBack checks that the request targets the open list with CLEAR_TOP | SINGLE_TOP,
        // then delivers it. Its mode extra 2 selects 待消费.
        assertEquals(2, bringBack(orders).getIntExtra("mode", 0)); // back to the order list, on 待消费
        assertTrue(((RadioButton) orders.findViewById(R.id.tip2_ra_orderlist)).isChecked());
        assertTrue(AppHost.await(() -> AppHost.texts(rows(orders)).matches( // asked again: the paid one first
                "通天岩 \\| 成人票x1 \\| [^|]* \\| 门票 \\| ¥45 \\| 兑换码：\\d{10} \\| 验证码：\\d{6} \\| 查看二维码 \\|.*")));
    }

    /**
     * The order's 去支付 button opens its details, where the second radio button picks WeChat.
     * Submitting sends a PayReq through the WeChat SDK, which the test reads from
     * WXAPIFactory.SENT. The payment result reaches the app only through
     * WXPayEntryActivity.onResp, which the test calls with errCode -2, -1 and 0.
     */
    @Test
    public void payWithWeChat() {
        // The return value is not needed here. The call also fills the fields that myOrders backs
        // out through.
        orderOneTicket();
        OrderListActivity orders = myOrders(order, spot, spots, home);
        ListView rows = rows(orders);
        // Waits until the rows have loaded and exactly one do button is shown: the single unpaid
        // order.
        assertTrue(AppHost.await(() -> rows.getChildCount() > 1 && all(rows, R.id.do_btn_orderlvitem).size() == 1));
        Button pay = (Button) all(rows, R.id.do_btn_orderlvitem).get(0);
        assertEquals("去支付", pay.getText().toString());
        AppHost.click(pay);
        OrderInfoActivity unpaid = (OrderInfoActivity) AppHost.next();
        String code = text(unpaid, R.id.serial_tv_orderinfo);
        AppHost.click(((RadioGroup) unpaid.findViewById(R.id.paymod_rg_orderinfo)).getChildAt(1)); // 微信支付
        // Cleared so that SENT.get(0) below is this submit's request.
        WXAPIFactory.SENT.clear();
        AppHost.click(unpaid.findViewById(R.id.submit_btn_orderinfo));
        assertTrue(AppHost.await(() -> !WXAPIFactory.SENT.isEmpty()));
        PayReq request = (PayReq) WXAPIFactory.SENT.get(0);
        // The prepayId is the order serial with a "wx" prefix.
        assertEquals("wx" + code, request.prepayId);
        assertEquals("Sign=WXPay", request.packageValue);
        assertFalse(request.sign.isEmpty());
        // Lets one second pass to show that nothing happens while no answer has arrived.
        AppHost.idle(1000);
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity()); // no answer from WeChat: nothing happens

        // what WeChat delivers: the user cancelled, the payment failed, then (another try) it was paid
        WXPayEntryActivity cancelled = AppHost.start(WXPayEntryActivity.class);
        // With errCode -2 the entry screen simply finishes.
        cancelled.onResp(payResp(-2));
        assertTrue(cancelled.isFinishing());
        WXPayEntryActivity failed = AppHost.start(WXPayEntryActivity.class);
        failed.onResp(payResp(-1));
        assertTrue(failed.isFinishing());
        // With -1 there is a failure toast, and no screen is requested.
        assertEquals("微信支付失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        WXPayEntryActivity paid = AppHost.start(WXPayEntryActivity.class);
        // 0 is success: a toast, and a request to bring the order list back on 待消费.
        paid.onResp(payResp(0));
        assertEquals("订单支付成功，请在订单列表查看详情", ShadowToast.getTextOfLatestToast());
        assertEquals(2, bringBack(orders).getIntExtra("mode", 0));
        assertTrue(((RadioButton) orders.findViewById(R.id.tip2_ra_orderlist)).isChecked()); // 待消费
    }

    /**
     * Logged in from 我的, the ticket order list opens on 待付款, which is empty for the seed account.
     * 待消费 holds the seed's paid ticket order, whose QR dialog encodes its two codes as JSON. The
     * type filter hides that order under 旅游线路 and shows it again under 门票.
     */
    @Test
    public void myTicketOrders() {
        OrderListActivity orders = (OrderListActivity) openMenu(logInFromHome(AppHost.home()), 1); // 我的订单
        assertTrue(((RadioButton) orders.findViewById(R.id.tip1_ra_orderlist)).isChecked()); // 待付款
        // hint_tv_orderlist is the empty-list hint; it is shown when the tab has no orders.
        assertTrue(AppHost.await(() -> orders.findViewById(R.id.hint_tv_orderlist).isShown()));
        AppHost.click(orders.findViewById(R.id.tip2_ra_orderlist)); // 待消费: the seed's paid 通天岩 tickets
        assertTrue(AppHost.await(() -> orderCount(orders) > 0));
        assertFalse(orders.findViewById(R.id.hint_tv_orderlist).isShown());
        assertTrue(AppHost.texts(rows(orders)).startsWith("通天岩 | 成人票x2 | 2024-04-28 10:00:00 | 门票 | ¥90 | "
                + "兑换码：4827105936 | 验证码：583920 | 查看二维码 |"));

        AppHost.click(all(rows(orders), R.id.do_btn_orderlvitem).get(0)); // 查看二维码
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        // decodeQr reads the image's pixels back, so this checks the QR image itself, not a label.
        assertEquals("{\"dhm\":\"4827105936\",\"yzm\":\"583920\"}", decodeQr(qr));
        qr.dismiss();

        AppHost.click(orders.findViewById(R.id.right_tv_title)); // type filter: 全部 / 门票 / 旅游线路
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("旅游线路", text(orders, R.id.right_tv_title));
        // Runs pending main-thread work so that the hint reflects the new filter before it is
        // checked.
        AppHost.idle(0);
        assertTrue(orders.findViewById(R.id.hint_tv_orderlist).isShown());
        AppHost.click(orders.findViewById(R.id.right_tv_title));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppHost.idle(0);
        assertFalse(orders.findViewById(R.id.hint_tv_orderlist).isShown());

        // orderinfo_ll_orderlvitem is the row's body. Clicking it opens the details, while the
        // row's do button opens the QR dialog.
        AppHost.click(all(rows(orders), R.id.orderinfo_ll_orderlvitem).get(0)); // the order's details
        OrderInfoActivity order = (OrderInfoActivity) AppHost.next();
        assertTrue(order.findViewById(R.id.dxf_ll_orderinfo).isShown());
        assertFalse(order.findViewById(R.id.dfk_ll_orderinfo).isShown());
        assertEquals("兑换码：4827105936", text(order, R.id.dhm_tv_orderinfo));
        assertEquals("验证码：583920", text(order, R.id.yzm_tv_orderinfo));
    }

    /**
     * 待收货 holds one seed mall order. Its details show the shipping lines, and confirming receipt
     * asks the app to bring the list back. Here mode 2 checks tip3 (已收货), whereas in
     * OrderListActivity mode 2 checks tip2, so the two lists number their tabs differently.
     */
    @Test
    public void confirmReceiptOfAMallOrder() {
        GOrderListActivity orders = (GOrderListActivity) openMenu(logInFromHome(AppHost.home()), 2); // 商城订单
        assertTrue(AppHost.await(() -> orders.findViewById(R.id.hint_tv_orderlist).isShown())); // 待付款: none
        AppHost.click(orders.findViewById(R.id.tip2_ra_orderlist)); // 待收货
        assertTrue(AppHost.await(() -> orderCount(orders) > 0));
        assertTrue(AppHost.texts(rows(orders)).startsWith("赣南脐橙 | 赣南脐橙5斤装x1 | 2024-04-29 15:20:00 | 商城 | ¥58 |"));
        AppHost.click(all(rows(orders), R.id.orderinfo_ll_orderlvitem).get(0));

        OrderInfoActivity order = (OrderInfoActivity) AppHost.next();
        assertEquals("物流公司：顺丰速运\r\n物流单号：SF1234567890", text(order, R.id.express_tv_orderinfo));
        assertEquals("¥68", text(order, R.id.goodshj_tv_orderinfo));
        Button receive = (Button) order.findViewById(R.id.submit_btn_orderinfo);
        assertEquals("确认收货", receive.getText().toString());
        AppHost.click(receive);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("请确认您已收到货品", message(confirm));
        AppHost.click(confirm.findViewById(R.id.confirm_btn_msgdialog));

        // peek waits for the request without removing it, so bringBack can then read and check it.
        assertTrue(AppHost.await(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null));
        assertEquals(2, bringBack(orders).getIntExtra("mode", 0));
        assertTrue(((RadioButton) orders.findViewById(R.id.tip3_ra_orderlist)).isChecked()); // 已收货
        assertTrue(AppHost.await(() -> AppHost.texts(rows(orders)).startsWith("赣南脐橙 | 赣南脐橙5斤装x1 |")));
        AppHost.click(orders.findViewById(R.id.tip2_ra_orderlist)); // 待收货 asked again: now empty
        assertTrue(AppHost.await(() -> orders.findViewById(R.id.hint_tv_orderlist).isShown()));
    }

    /**
     * The shop is a web page, and its cart is submitted through the page's JavaScript bridge as
     * JSON. Logged out, the first submit leads to login. The second opens AddressActivity, filled
     * from the JSON: item × count, county, goods money and freight. Worked example: ¥116 + ¥10 =
     * ¥126 total. A second visit finds the street, name and phone from the first order already
     * filled in.
     */
    @Test
    public void orderFromTheMall() {
        MainActivity home = AppHost.home();
        String cart = "{\"data\":[{\"name\":\"赣南脐橙5斤装\",\"mpNum\":2}],\"county\":\"章贡区\","
                + "\"money\":\"116\",\"yf\":\"10\",\"order_name\":\"赣南脐橙\"}";
        ShopActivity shop = openShop(home);
        submitCart(shop, cart); // logged out: log in first
        logIn(shop);
        submitCart(shop, cart);
        AddressActivity address = (AddressActivity) AppHost.next();
        assertEquals("赣南脐橙5斤装 x2", text(address, R.id.info_tv_address));
        assertEquals("章贡区", text(address, R.id.address1_et_address));
        assertEquals("¥116", text(address, R.id.zj_et_address));
        assertEquals("¥10", text(address, R.id.yf_et_address));
        // On a first order the street line starts empty.
        assertEquals("", text(address, R.id.address2_et_address));
        type(address, R.id.address2_et_address, "文清路1号");
        type(address, R.id.name_et_address, "张三");
        type(address, R.id.phone_et_address, "13800000000");
        AppHost.click(address.findViewById(R.id.submit_btn_address));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_msgdialog));

        OrderInfoActivity order = (OrderInfoActivity) awaitNext();
        // Placing the order also finishes the shop screen.
        assertTrue(shop.isFinishing());
        assertEquals("赣南脐橙", text(order, R.id.title_tv_orderinfo));
        assertEquals("收货人：张三", text(order, R.id.sjname_tv_orderinfo));
        assertEquals("13800000000", text(order, R.id.sjphone_tv_orderinfo));
        // The full address is the county from the cart followed by the street typed here.
        assertEquals("收货地址：章贡区文清路1号", text(order, R.id.sjaddress_tv_orderinfo));
        assertEquals("¥116", text(order, R.id.goodszj_tv_orderinfo));
        assertEquals("¥10", text(order, R.id.goodsyf_tv_orderinfo));
        assertEquals("¥126", text(order, R.id.zj_tv_orderinfo));
        assertTrue(order.findViewById(R.id.dfk_ll_orderinfo).isShown());

        pressBack(order); // next time the address is filled in already
        resume(address);
        pressBack(address);
        resume(home);
        submitCart(openShop(home), cart);
        AddressActivity again = (AddressActivity) AppHost.next();
        assertEquals("文清路1号", text(again, R.id.address2_et_address));
        assertEquals("张三", text(again, R.id.name_et_address));
        assertEquals("13800000000", text(again, R.id.phone_et_address));
    }

    // ------------------------------------------------------------------------------------------------ helpers

    /** Home -> 我的 (logged out: the login screen, which goes on to 个人中心). */
    static MyPagerActivity logInFromHome(MainActivity home) {
        // Logged out, 我的 opens LoginActivity. After login the app asks for MyPagerActivity, which
        // awaitNext starts.
        AppHost.click(home.findViewById(R.id.main_ib_me));
        submitAccount((LoginActivity) AppHost.next());
        return (MyPagerActivity) awaitNext();
    }

    /** 个人中心 -> the menu row (1 我的订单, 2 商城订单). */
    static Activity openMenu(MyPagerActivity me, int row) {
        ListView menu = (ListView) me.findViewById(R.id.mypager_lv);
        // The row number serves both as the child view index and as the adapter position, which
        // match only while the menu shows its first row at the top.
        menu.performItemClick(menu.getChildAt(row), row, 0);
        return AppHost.next();
    }

    /** Home -> 商城 (the shop's web page). */
    static ShopActivity openShop(MainActivity home) {
        AppHost.click(home.findViewById(R.id.main_ib_menu4));
        return (ShopActivity) AppHost.next();
    }

    /** What the shop page's script does on 提交订单: window.MyJS.dishesSubmit(json). */
    static void submitCart(ShopActivity shop, String json) {
        // find returns the first WebView at or under myWeb_shop, which may be that view itself.
        WebView page = find(shop.findViewById(R.id.myWeb_shop), WebView.class);
        // The object the app registered on the page under the name MyJS.
        Object bridge = shadowOf(page).getJavascriptInterface("MyJS");
        try {
            Method submit = bridge.getClass().getMethod("dishesSubmit", String.class);
            // getMethod finds only public methods. setAccessible still allows the call when the
            // bridge's class itself is not public.
            submit.setAccessible(true);
            submit.invoke(bridge, json);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test with the cause attached.
            throw new AssertionError(e);
        }
        // Lets the app's handling of the submit run before the caller checks which screen comes
        // next.
        AppHost.idle(0);
    }

    /** The text a QR code dialog's image encodes. */
    static String decodeQr(Dialog dialog) {
        // The dialog's first ImageView must hold a BitmapDrawable; anything else fails the cast.
        Bitmap bitmap = ((BitmapDrawable) find(dialog.getWindow().getDecorView(), ImageView.class).getDrawable())
                .getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Reads the whole bitmap row by row, with a stride equal to its width, into one ARGB
        // array, the form RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // HybridBinarizer turns luminance into black and white, and QRCodeReader decodes the
            // result.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Set by orderOneTicket and passed to myOrders by the pay tests. JUnit makes a new instance
     * for each test, so these fields never carry over between tests.
     */
    MainActivity home;
    HotSpotsActivity spots;
    SpotInfoActivity spot;
    OrderInfoActivity order;

    /** Home -> 通天岩 -> one 成人票 -> 提交订单 (logging in on the way) -> 确认: the new, unpaid order. */
    OrderInfoActivity orderOneTicket() {
        home = AppHost.home();
        spots = openSpots(home);
        spot = openSpot(spots, 0);
        // Row 0's add button adds one 成人票.
        AppHost.click(all(spot.findViewById(R.id.lv_spotinfo), R.id.add_btn_tklvlist).get(0));
        AppHost.click(spot.findViewById(R.id.submit_btn_spotinfo));
        logIn(spot);
        AppHost.click(spot.findViewById(R.id.submit_btn_spotinfo));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_msgdialog));
        // Stores the order screen in its field and also returns it.
        return order = (OrderInfoActivity) awaitNext();
    }

    /** Back (the device key) through these screens to home, then 我的 -> 个人中心 -> 我的订单. */
    static OrderListActivity myOrders(Activity... screensDownToHome) {
        // Every screen except the last is backed out of, and the one below it is resumed. The last
        // screen is treated as home, and its 我的 button is clicked.
        for (int i = 0; i < screensDownToHome.length - 1; i++) {
            pressBack(screensDownToHome[i]);
            assertTrue(screensDownToHome[i].isFinishing());
            resume(screensDownToHome[i + 1]);
        }
        AppHost.click(screensDownToHome[screensDownToHome.length - 1].findViewById(R.id.main_ib_me)); // logged in
        OrderListActivity orders = (OrderListActivity) openMenu((MyPagerActivity) AppHost.next(), 1);
        // The result of the wait is ignored: a list with orders and an empty list are both
        // accepted.
        AppHost.await(() -> orderCount(orders) > 0 || orders.findViewById(R.id.hint_tv_orderlist).isShown());
        return orders;
    }

    /** How many orders a list shows (its adapter also counts the pull-to-refresh header and footer). */
    static int orderCount(Activity orders) {
        ListView rows = rows(orders);
        // Worked example: an adapter count of 3 with one header and one footer means 1 order.
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    /** The rows of an order list screen (OrderList, GOrderList). */
    static ListView rows(Activity orders) {
        // getRefreshableView returns the plain ListView inside the pull-to-refresh wrapper.
        return ((PullToRefreshListView) orders.findViewById(R.id.orderlist_lv_orderlist)).getRefreshableView();
    }

    /**
     * Builds the response that reaches WXPayEntryActivity.onResp: the pay type and the given
     * errCode, and nothing else.
     */
    static BaseResp payResp(int errCode) {
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return 5; // COMMAND_PAY_BY_WX
            }
        };
        resp.errCode = errCode;
        return resp;
    }

    /** Home -> 线路 (HotRoute) -> 赣州游 / 外地游 (HotRouteList) -> the route at this row. */
    static RouteInfoActivity openRoute(MainActivity home, int listButton, int row) {
        AppHost.click(home.findViewById(R.id.main_ib_menu2));
        HotRouteActivity routes = (HotRouteActivity) AppHost.next();
        AppHost.click(routes.findViewById(listButton));
        HotRouteListActivity list = (HotRouteListActivity) AppHost.next();
        ListView rows = (ListView) list.findViewById(R.id.lv_hotroutelist);
        // Waits until the wanted row exists (count > row) before clicking it.
        assertTrue(AppHost.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > row));
        rows.performItemClick(rows.getChildAt(row), row, 0);
        return (RouteInfoActivity) AppHost.next();
    }

    /** Home -> 景点 (HotSpots, the city's page). */
    static HotSpotsActivity openSpots(MainActivity home) {
        AppHost.click(home.findViewById(R.id.main_ib_menu1));
        HotSpotsActivity spots = (HotSpotsActivity) AppHost.next();
        ListView list = (ListView) spots.findViewById(R.id.hotspot_lv_hotspots);
        assertTrue(AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        return spots;
    }

    /** HotSpots -> the spot at this row, its tickets loaded. */
    static SpotInfoActivity openSpot(HotSpotsActivity spots, int row) {
        ListView list = (ListView) spots.findViewById(R.id.hotspot_lv_hotspots);
        // getChildAt(row) is that row's view only while row 0 is the first one on screen.
        list.performItemClick(list.getChildAt(row), row, 0);
        SpotInfoActivity spot = (SpotInfoActivity) AppHost.next();
        ListView tickets = (ListView) spot.findViewById(R.id.lv_spotinfo);
        // The wait is not asserted, so a spot whose ticket list stays empty still returns.
        AppHost.await(() -> tickets.getAdapter().getCount() > 0);
        return spot;
    }

    /** The app sent the user to log in: types the seed account there; the screen below comes back. */
    static void logIn(Activity below) {
        // The screen below asked for the login screen, and AppHost.next starts it.
        LoginActivity login = (LoginActivity) AppHost.next();
        submitAccount(login);
        // The login screen finishes only after the server answers, and only then is the screen
        // below resumed.
        assertTrue(AppHost.await(login::isFinishing));
        resume(below);
    }

    static void submitAccount(LoginActivity login) {
        type(login, R.id.username_et_login, "13800000000");
        type(login, R.id.password_et_login, "123456");
        AppHost.click(login.findViewById(R.id.login_btn_login));
    }

    /** What the system does when the screens above one finish: it comes to the front again. */
    static void resume(Activity below) {
        // A new Instrumentation only forwards the call to the activity's onResume; no other
        // lifecycle step runs.
        new Instrumentation().callActivityOnResume(below);
        AppHost.idle(0);
    }

    /** The app asked (CLEAR_TOP | SINGLE_TOP) for a screen still open below: the system hands it the intent. */
    static Intent bringBack(Activity existing) {
        // Removes the request, which must name the existing screen's class and carry exactly these
        // two flags.
        Intent intent = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(existing.getClass().getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        // Delivers the intent to the open screen's onNewIntent, where the tests later read its
        // mode extra.
        new Instrumentation().callActivityOnNewIntent(existing, intent);
        resume(existing);
        return intent;
    }

    /** The user presses the device's back key. */
    static void pressBack(Activity screen) {
        // Down then up, as in a real press. Activity's default back handling acts on the up event
        // after a tracked down.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.idle(0);
    }

    /** Waits for the app to ask for a screen (after a server reply) and starts it. */
    static Activity awaitNext() {
        // A one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        AppHost.await(() -> (next[0] = shadowOf(AppHost.app()).getNextStartedActivity()) != null);
        // If nothing was asked for in time, null is returned and no screen is started.
        return next[0] == null ? null : AppHost.start(next[0]);
    }

    static boolean awaitToast(String text) {
        // Compares only against the latest toast, so earlier toasts with the same text do not
        // count.
        return AppHost.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String message(Dialog dialog) {
        // content_tv_msgdialog is the message view in the app's confirm dialog layout.
        return ((TextView) dialog.findViewById(R.id.content_tv_msgdialog)).getText().toString();
    }

    /**
     * setText runs any text watchers, as typing would.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The first view of this class under root. */
    static <T extends View> T find(View root, Class<T> cls) {
        // Depth first: the root itself, then each child's subtree in order.
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        // Null when no view of the class is found anywhere under root.
        return null;
    }

    /** The shown views with this id, in view order (list rows share ids). */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        // Views that are not shown are left out, so hidden rows or buttons never count.
        if (root.getId() == id && root.isShown()) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }
}
