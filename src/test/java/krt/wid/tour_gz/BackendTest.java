/*
 * Drives the login and ticket screens against BackendServer. Each test checks the toasts the user
 * sees, and whether the screen stays open or finishes. Each test begins and ends with the server
 * stopped and the app's connection seen as dropped. The login steps come from AccountJobsTest. The
 * helpers here walk from home to a spot's tickets, submit and confirm orders, resume a screen by
 * hand and find views inside list rows.
 */
package krt.wid.tour_gz;

import static krt.wid.tour_gz.AccountJobsTest.logIn;
import static krt.wid.tour_gz.AccountJobsTest.openLogin;
import static krt.wid.tour_gz.AccountJobsTest.submitLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import krt.wid.tour_gz.activity.info.OrderInfoActivity;
import krt.wid.tour_gz.activity.info.SpotInfoActivity;
import krt.wid.tour_gz.activity.list.HotSpotsActivity;
import krt.wid.tour_gz.activity.main.CountySeatActivity;
import krt.wid.tour_gz.activity.main.MainActivity;
import krt.wid.tour_gz.activity.tool.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** The socket backend as the screens meet it: a reply in time, business refusals, a wrong password, no connection. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /**
     * Runs both before and after each test. Stopping the server and waiting for
     * AccountJobsTest.disconnected means no test starts with a connection left over from another.
     */
    @Before
    @After
    public void reseedBackend() {
        BackendServer.stop();
        AppHost.await(AccountJobsTest::disconnected);
    }

    @Test
    public void aPolledRequestIsAnsweredBeforeItTimesOut() {
        logIn(openLogin(AppHost.home()), "13800000000", "123456"); // the personal page polls 401
        // Idles 11000 ms, so a timeout or no-connection toast would already have appeared if the
        // polled request had gone unanswered.
        AppHost.idle(11000);
        assertFalse(ShadowToast.showedToast("请求超时，请重试"));
        assertFalse(ShadowToast.showedToast("无法连接网络，请检查网络设置"));
    }

    @Test
    public void aWrongPasswordOrAnUnknownAccountKeepsTheUserOnTheLoginScreen() {
        LoginActivity login = openLogin(AppHost.home());
        // Two failures on the same screen: a known number with a wrong password, then an unknown
        // number. Each toast is awaited because the reply arrives asynchronously.
        submitLogin(login, "13800000000", "000000");
        assertTrue(AppHost.await(() -> ShadowToast.showedToast("密码错误，请重新输入")));
        submitLogin(login, "13911112222", "123456");
        assertTrue(AppHost.await(() -> ShadowToast.showedToast("该账号不存在")));
        assertFalse(login.isFinishing());
        assertFalse(login.app.isLoggedIn());
    }

    @Test
    public void soldOutTicketsAndTooManyUnpaidOrdersAreRefused() {
        SpotInfoActivity spot = openSpot(AppHost.home(), "古浮桥"); // 5 tickets left
        ListView tickets = (ListView) spot.findViewById(R.id.lv_spotinfo);
        // Three taps on the add button find returns, which is the first matching view in the list,
        // so only the first ticket row goes from 0 to 3.
        for (int i = 0; i < 3; i++) {
            AppHost.click(find(tickets, R.id.add_btn_tklvlist));
        }
        AppHost.click(spot.findViewById(R.id.submit_btn_spotinfo));
        // Submitting while logged out opens the login screen instead of an order. Logging in
        // finishes that screen, and resume brings the spot screen back.
        LoginActivity login = (LoginActivity) AppHost.next();
        submitLogin(login, "13800000000", "123456");
        assertTrue(AppHost.await(login::isFinishing));
        resume(spot);

        order(spot, true); // 3 of 5: unpaid order 1
        order(spot, false); // 3 more, 2 left
        // Worked numbers: 5 tickets less the 3 held by unpaid order 1 leaves 2, so a second
        // request for 3 is refused.
        assertTrue(ShadowToast.showedToast("剩余票数不足，订单提交失败"));
        // Two minus taps take the chosen count from 3 down to 1, which fits within the 2 left.
        AppHost.click(find(tickets, R.id.min_btn_tklvlist));
        AppHost.click(find(tickets, R.id.min_btn_tklvlist));
        order(spot, true); // unpaid order 2
        order(spot, true); // unpaid order 3
        order(spot, false);
        // The fourth attempt is checked by this toast, so what refuses it is the number of unpaid
        // orders, not the stock message.
        assertTrue(ShadowToast.showedToast("您有过多订单未支付，无法下单"));
    }

    @Test
    public void withoutAConnectionTheScreenSaysSoAndTheAppReconnects() {
        LoginActivity login = openLogin(AppHost.home());
        // The server is stopped after the login screen has opened, so the login is submitted on a
        // connection that is already gone.
        BackendServer.stop();
        assertTrue(AppHost.await(AccountJobsTest::disconnected));
        submitLogin(login, "13800000000", "123456");
        assertTrue(AppHost.await(() -> ShadowToast.showedToast("无法连接网络，请检查网络设置")));
        assertFalse(login.isFinishing());

        BackendServer.start();
        // Clears the failure toast, so the success check below can only match toasts shown after
        // the restart.
        ShadowToast.reset();
        // The first click after the restart brings the connection back; a second click is needed
        // before a login reaches the backend.
        AppHost.click(login.findViewById(R.id.login_btn_login));
        assertTrue(AppHost.await(() -> !AccountJobsTest.disconnected())); // through ConnectionManager.reconnect()
        AppHost.click(login.findViewById(R.id.login_btn_login));
        assertTrue(AppHost.await(login::isFinishing));
        assertTrue(ShadowToast.showedToast("登录成功"));
    }

    // ---- what the user and the system do ----

    /** Home -> 章贡区 -> 畅游美景 -> the spot of this name, its tickets loaded. */
    private static SpotInfoActivity openSpot(MainActivity home, String name) {
        // Starts from the county button on home; each screen opened along the way is taken with
        // AppHost.next and cast to its expected type.
        AppHost.click(home.findViewById(R.id.main_ib_zhanggong));
        CountySeatActivity county = (CountySeatActivity) AppHost.next();
        GridView grid = (GridView) county.findViewById(R.id.gridview_countyseat);
        // Clicks the grid item at position 1, the second item, passing that position as the id
        // too.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        HotSpotsActivity spots = (HotSpotsActivity) AppHost.next();
        ListView list = (ListView) spots.findViewById(R.id.hotspot_lv_hotspots);
        AppHost.await(() -> AppHost.texts(list).contains(name));
        assertTrue(AppHost.await(() -> AppHost.texts(list).contains(name)));
        // Clicks every row whose text contains the name. Only rows already laid out as children of
        // the list are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(name)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        SpotInfoActivity spot = (SpotInfoActivity) AppHost.next();
        assertEquals(name, ((TextView) spot.findViewById(R.id.spotname_tv_spotinfo)).getText().toString());
        ListView tickets = (ListView) spot.findViewById(R.id.lv_spotinfo);
        // Tickets arrive after the screen opens, so the spot is returned only once the ticket list
        // has at least one row.
        assertTrue(AppHost.await(() -> tickets.getAdapter().getCount() > 0));
        return spot;
    }

    /** Submits and confirms the tickets chosen; an accepted order opens, and the user comes back. */
    private static void order(SpotInfoActivity spot, boolean accepted) {
        // Reset first, so the else branch waits only for a toast caused by this submit.
        ShadowToast.reset();
        AppHost.click(spot.findViewById(R.id.submit_btn_spotinfo));
        // Submitting shows a confirmation dialog; its confirm button is what sends the order.
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_msgdialog));
        if (accepted) {
            // A one-element array lets the lambda keep the activity that AppHost.next returned,
            // because a lambda may only capture effectively final locals.
            Activity[] next = new Activity[1];
            assertTrue(AppHost.await(() -> (next[0] = AppHost.next()) != null));
            assertTrue(next[0] instanceof OrderInfoActivity);
            // Back is sent as a down then an up event, the pair a real key press delivers, to
            // leave the order screen.
            next[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            next[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            resume(spot);
        } else {
            assertTrue(AppHost.await(() -> ShadowToast.shownToastCount() > 0));
        }
    }

    private static void resume(Activity below) {
        // Calls onResume through Instrumentation, then idles once so that work posted during
        // onResume runs before the caller goes on.
        new Instrumentation().callActivityOnResume(below);
        AppHost.idle(0);
    }

    /**
     * Depth-first search: the first view with the id, in child order, wins; null means no view at
     * or below root has it.
     */
    private static View find(View root, int id) {
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
