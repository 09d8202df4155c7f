/*
 * Opens each kind of detail screen the way a user reaches it from home. It then checks the text
 * the screen shows, the url its WebView loads, and the map or navigation screen its address button
 * starts. Small helpers do the moving: tap and row click and return the activity that was started,
 * countyItem goes through a county's button first, opened waits for a delayed start, and back
 * returns to the screen below. Around every test the backend is stopped and stubbed data is
 * restored, so AppHost.changeData edits and connections do not carry over. Shown text is compared
 * as the single string AppHost.texts builds from a screen's views.
 */
package krt.wid.tour_gz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import krt.wid.tour_gz.activity.info.BussinessActivity;
import krt.wid.tour_gz.activity.info.EventInfoActivity;
import krt.wid.tour_gz.activity.info.HotelInformActivity;
import krt.wid.tour_gz.activity.info.NjlInfoActivity;
import krt.wid.tour_gz.activity.info.ResInfoActivity;
import krt.wid.tour_gz.activity.info.RouteInfoActivity;
import krt.wid.tour_gz.activity.info.SpotInfoActivity;
import krt.wid.tour_gz.activity.info.StrategyInfoActivity;
import krt.wid.tour_gz.activity.main.GoOutActivity;
import krt.wid.tour_gz.activity.main.MainActivity;
import krt.wid.tour_gz.activity.main.ShopActivity;
import krt.wid.tour_gz.activity.tool.BNNaviActivity;
import krt.wid.tour_gz.activity.tool.LocationActivity;
import krt.wid.tour_gz.activity.tool.MyWebActivity;
import krt.wid.tour_gz.activity.tool.RouteOrderActivity;

import krt.wid.tour_gz.socket.ConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** The detail screens a user opens from the lists, and the map and web screens they lead to. */
@RunWith(RobolectricTestRunner.class)
public class BrowseDetailsTest {

    /**
     * Base of the page urls the detail screens are expected to load; each test appends a page
     * name.
     */
    private static final String PAGES = "http://127.0.0.1:8887/gzly/3607/html/";

    /** Every test opens its own connection to a freshly seeded backend. */
    @Before
    @After
    public void dropTheBackend() {
        // Waits until the singleton has no channel or only an inactive one. aSpotSoldOutOnline…
        // also calls this in mid-test, so that the next request has no backend.
        BackendServer.stop();
        AppHost.await(() -> ConnectionManager.getInstance().getChannel() == null
                || !ConnectionManager.getInstance().getChannel().isActive());
    }

    /**
     * Undoes AppHost.changeData edits, such as the cleared longitudes in
     * aPlaceWithOnlyItsLatitudeOpensWithoutAMap.
     */
    @After
    public void stubDataAgain() {
        AppHost.restoreData();
    }

    /**
     * The type of the returned activity is whatever the caller assigns it to. A screen of another
     * class fails with ClassCastException at that assignment, not inside this method.
     */
    private static <T extends Activity> T tap(Activity screen, int id) {
        AppHost.click(screen.findViewById(id));
        return next();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next() {
        // Unchecked cast of AppHost.next. Tests that assert null here rely on it returning null
        // when nothing was started.
        return (T) AppHost.next();
    }

    /** The user leaves the top screen by its back button; the screen below comes back to the front. */
    private static void back(Activity top, Activity below) {
        // Finishing is checked right after the click. The screen below is then taken through
        // restart, start and resume by hand, the order the system uses when a stopped screen
        // returns.
        AppHost.click(top.findViewById(R.id.back_imb_title));
        assertTrue(top.isFinishing());
        Instrumentation system = new Instrumentation();
        system.callActivityOnRestart(below);
        system.callActivityOnStart(below);
        system.callActivityOnResume(below);
        AppHost.idle(0);
    }

    /** The screen the app starts once its data page or reply has come. */
    private static <T extends Activity> T opened() {
        // peekNextStartedActivity leaves the start request in place, so next() can still take it
        // once it has appeared.
        assertTrue(AppHost.await(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null));
        return next();
    }

    /** Taps row pos of a list screen once it has loaded; the screen it opens. */
    private static <T extends Activity> T row(Activity list, int pos) {
        View root = list.getWindow().getDecorView();
        // Waits until a shown list has more than pos items, so pos is a valid index. rows is
        // looked up again on each poll because the list may only be shown or filled later.
        assertTrue(AppHost.await(() -> rows(root) != null && rows(root).getAdapter().getCount() > pos));
        AppHost.idle(0);
        AbsListView lv = rows(root);
        // The row view is built from the adapter instead of being taken from the list's children,
        // so a row not yet laid out can still be clicked; the position doubles as the id.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        AppHost.idle(0);
        return next();
    }

    private static AbsListView rows(View view) {
        // Returns the first shown AbsListView with a non-empty adapter, depth-first. Hidden or
        // empty lists are passed over, and the search continues into their children.
        if (view instanceof AbsListView && view.isShown() && ((AbsListView) view).getAdapter() != null
                && ((AbsListView) view).getAdapter().getCount() > 0) {
            return (AbsListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AbsListView found = rows(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A county's list screen: the county's button on home, then its grid item. */
    private static <T extends Activity> T countyItem(MainActivity home, int county, int item) {
        // county indexes the county_view array of home buttons; item is the position tapped in the
        // grid of the county screen that button opens, for example 3 for 酒店住宿 in the tests below.
        android.content.res.TypedArray ids = home.getResources().obtainTypedArray(R.array.county_view);
        int id = ids.getResourceId(county, 0);
        ids.recycle();
        return row(tap(home, id), item);
    }

    /** The url the (first) WebView under root loaded last, once it has loaded one. */
    private static String loaded(View root) {
        // Waits for a WebView to exist and to have loaded a url; the url is then read again, so it
        // is the latest one at the moment of return.
        AppHost.await(() -> web(root) != null && shadowOf(web(root)).getLastLoadedUrl() != null);
        return shadowOf(web(root)).getLastLoadedUrl();
    }

    private static WebView web(View view) {
        // Depth-first, like rows: the first WebView in child order is the one whose url is read.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = web(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String texts(Activity screen) {
        return AppHost.texts(screen.getWindow().getDecorView());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static BaiduMap map(LocationActivity screen) {
        // The BaiduMap behind the map screen's MapView; tests read its overlays and location data.
        return ((MapView) screen.findViewById(R.id.loc_mapview)).getMap();
    }

    /** The map a detail screen's address button opens: a route to the place, its marker first. */
    private static LocationActivity assertMapAt(Activity detail, int button, double lat, double lng) {
        LocationActivity map = tap(detail, button);
        // The button label is checked first, as the sign that this is the map screen with its
        // navigation button.
        assertEquals("开始导航", text(map, R.id.ok_bt_loc));
        // Overlay 0 is the place's marker; route overlays come after it, as the route test checks
        // at indexes 1 and 2.
        LatLng marker = map(map).overlays.get(0).getPosition();
        assertEquals(lat, marker.latitude, 1e-9);
        assertEquals(lng, marker.longitude, 1e-9);
        return map;
    }

    @Test
    public void aHotSpotShowsItsInfoAndTicketsAndOpensItsIntroductionPanoramaAndMap() {
        // The first row of the list that menu1 opens; the tickets load after the screen does.
        SpotInfoActivity spot = row(tap(AppHost.home(), R.id.main_ib_menu1), 0);
        ListView tickets = (ListView) spot.findViewById(R.id.lv_spotinfo);
        // Exactly two ticket rows are awaited, and the idle lets the list lay them out before the
        // texts are read.
        assertTrue(AppHost.await(() -> tickets.getAdapter().getCount() == 2));
        AppHost.idle(0);
        String shown = texts(spot);
        assertTrue(shown, shown.contains("景点详情 | 通天岩 | 地址：赣州市章贡区水西镇通天岩路"));
        assertTrue(shown, shown.contains("开放时间：08:00-17:30"));
        assertTrue(shown, shown.contains("成人票 | ¥45 | ¥50 | 剩余数量100张"));
        assertTrue(shown, shown.contains("儿童票 | ¥25 | ¥25 | 剩余数量50张"));

        // Each button on the spot screen is tapped from the same spot screen, which stays open
        // beneath the screens it starts.
        MyWebActivity intro = tap(spot, R.id.jdjs_bt_spotinfo);
        assertEquals("景点介绍", text(intro, R.id.name_tv_title));
        assertEquals(PAGES + "jd001.html", loaded(intro.findViewById(R.id.web_web)));

        ShopActivity panorama = tap(spot, R.id.swqj_bt_spotinfo);
        assertEquals("三维全景", text(panorama, R.id.name_tv_title));
        assertEquals(PAGES + "sd001.html", loaded(panorama.findViewById(R.id.myWeb_shop)));
        // Only finishing is checked here; the spot screen is used again below without being
        // resumed.
        AppHost.click(panorama.findViewById(R.id.back_imb_title));
        assertTrue(panorama.isFinishing());

        assertMapAt(spot, R.id.navi_btn_spotinfo, 25.8905, 114.8762);
    }

    @Test
    public void aSpotSoldOutOnlineOrWithoutPanoramaSaysSoAndLostTicketsCanBeReloaded() {
        Activity spots = tap(AppHost.home(), R.id.main_ib_gp); // 优惠购票
        SpotInfoActivity walls = row(spots, 3); // 赣州古城墙: its one ticket has none left, no panorama
        ListView wallTickets = (ListView) walls.findViewById(R.id.lv_spotinfo);
        // One ticket row is awaited before the toast is read, so the toast comes from loading this
        // spot's tickets.
        assertTrue(AppHost.await(() -> wallTickets.getAdapter().getCount() == 1));
        assertEquals("该景区未加入线上购票", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(walls), texts(walls).contains("成人票 | ¥40 | ¥40 | 剩余数量0张"));
        assertFalse(walls.findViewById(R.id.swqj_bt_spotinfo).isEnabled());
        // The disabled button is still clicked, to show that no screen starts from it.
        AppHost.click(walls.findViewById(R.id.swqj_bt_spotinfo));
        assertNull(AppHost.next());

        dropTheBackend(); // the backend goes away: the tickets request times out
        SpotInfoActivity spot = row(spots, 0);
        // 12000 ms of idle lets the tickets request run out its time while no backend is up, after
        // which the error view replaces the list.
        AppHost.idle(12000);
        assertTrue(spot.findViewById(R.id.error_view_spotinfo).isShown());
        assertFalse(spot.findViewById(R.id.lv_spotinfo).isShown());
        // Servers are started again before refresh is tapped, so the fresh tickets request gets
        // its reply.
        AppHost.startServers();
        AppHost.click(spot.findViewById(R.id.refresh_imb_error));
        ListView tickets = (ListView) spot.findViewById(R.id.lv_spotinfo);
        assertTrue(AppHost.await(() -> tickets.isShown() && tickets.getAdapter().getCount() == 2));
        assertFalse(spot.findViewById(R.id.error_view_spotinfo).isShown());
    }

    @Test
    public void theMapShowsTheRouteFromHereAndStartsNavigationToThePlace() {
        // Sets the device location before the map opens, so the map can draw a route that starts
        // there.
        AppHost.locateAt(25.85, 114.94);
        LocationActivity map = assertMapAt(row(tap(AppHost.home(), R.id.main_ib_menu1), 1),
                R.id.navi_btn_spotinfo, 25.8682, 114.9291);
        assertEquals("地图", text(map, R.id.name_tv_title));
        // Three overlays are the marker plus a route start and a route end, and they appear only
        // once the location and the route have arrived.
        assertTrue(AppHost.await(() -> map(map).overlays.size() == 3));
        assertFalse(map.findViewById(R.id.loc_hint).isShown());
        assertEquals(25.85, map(map).overlays.get(1).getPosition().latitude, 1e-9); // route start: here
        assertEquals(25.8682, map(map).overlays.get(2).getPosition().latitude, 1e-9); // route end: 郁孤台
        assertEquals(25.85, map(map).myLocationData.latitude, 1e-9);

        BNNaviActivity navi = tap(map, R.id.ok_bt_loc);
        // The navigation screen receives the end point as a serialized BNRoutePlanNode in the
        // routePlanNode extra.
        BNRoutePlanNode end = (BNRoutePlanNode) navi.getIntent().getSerializableExtra("routePlanNode");
        assertEquals(25.8682, end.getLatitude(), 1e-9);
        assertEquals(114.9291, end.getLongitude(), 1e-9);
    }

    @Test
    public void withoutAKnownLocationNavigationDoesNotStart() {
        // No AppHost.locateAt call in this test, so the map gets no location.
        LocationActivity map = assertMapAt(row(tap(AppHost.home(), R.id.main_ib_menu1), 1),
                R.id.navi_btn_spotinfo, 25.8682, 114.9291);
        assertTrue(ShadowToast.showedToast("定位失败"));
        // Only the marker is drawn. The disabled button is still clicked, to check the toast and
        // that no navigation screen starts.
        assertEquals(1, map(map).overlays.size()); // no route drawn from nowhere
        assertFalse(map.findViewById(R.id.ok_bt_loc).isEnabled());
        AppHost.click(map.findViewById(R.id.ok_bt_loc));
        assertEquals("定位失败，无法导航", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.next());
    }

    @Test
    public void aPlaceWithOnlyItsLatitudeOpensWithoutAMap() {
        // Each pair is a data file number and the key of its list. changeData clears lng in the
        // first entry of each, so every row 0 opened below has a latitude but no longitude.
        String[][] pages = { { "80", "list" }, { "81", "list" }, { "50", "list" }, { "51", "list" }, { "53", "list" },
                { "110", "tjList" } };
        for (String[] page : pages) {
            AppHost.changeData("3607/" + page[0] + ".json", json -> json.getJSONArray(page[1]).getJSONObject(0).put("lng", ""));
        }
        MainActivity home = AppHost.home();
        // In the same order as the data files above: events, four county items, then hot routes,
        // which is reached through menu2.
        Activity[] lists = { tap(home, R.id.main_tv_event), countyItem(home, 0, 2), countyItem(home, 0, 3),
                countyItem(home, 0, 4), countyItem(home, 0, 6),
                tap(tap(home, R.id.main_ib_menu2), R.id.gzy_imb_hotroute) };
        // The map button of each detail screen, matched by index to lists.
        int[] maps = { R.id.navi_btn_eventinfo, R.id.navi_btn_njlinfo, R.id.address_ll_hotelinform,
                R.id.address_ll_hotelinform, R.id.address_ll_bussiness, R.id.jh_ll_routeinfo };
        for (int i = 0; i < lists.length; i++) {
            Activity place = row(lists[i], 0);
            // The detail screen must still open, not finish, and clicking its map button must
            // start nothing.
            assertFalse(place.getClass().getSimpleName(), place.isFinishing());
            AppHost.click(place.findViewById(maps[i]));
            assertNull(place.getClass().getSimpleName(), AppHost.next());
        }
    }

    @Test
    public void aFarmStayFromTheWeekendListShowsItsInfoPageAndMap() {
        // Row 0 of the list menu3 opens leads to the farm-stay list, whose row 0 is the farm stay.
        Activity farms = row(tap(AppHost.home(), R.id.main_ib_menu3), 0);
        NjlInfoActivity farm = row(farms, 0);
        String shown = texts(farm);
        assertTrue(shown, shown.startsWith("七里古镇农家乐 | 分享 | 地址：赣州市章贡区水东镇七里村 | 游玩主题：乡村农家乐"
                + " | 单次接待饱和度：200人 | 热线：0797-8491318"));
        assertEquals(PAGES + "nj001.html", loaded(farm.findViewById(R.id.web_frame)));
        assertMapAt(farm, R.id.navi_btn_njlinfo, 25.8532, 114.9615);
    }

    @Test
    public void aDetailScreensShareButtonSendsItsPageToWeChat() {
        NjlInfoActivity farm = row(countyItem(AppHost.home(), 0, 2), 0); // 乐游乡村
        assertEquals("七里古镇农家乐", text(farm, R.id.name_tv_title));
        // SENT collects the requests handed to the WeChat API; clearing it makes index 0 this
        // share's request.
        WXAPIFactory.SENT.clear();
        AppHost.click(farm.findViewById(R.id.right_tv_title));
        // The share button opens a dialog, and a choice in it closes the dialog before anything is
        // sent.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AppHost.click(dialog.findViewById(R.id.hy_bt_wxshare));
        assertFalse(dialog.isShowing());
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        // Checks the scene value the friend-share button sets, then the title and the page url of
        // the sent web page.
        assertEquals(0, sent.scene);
        assertEquals("七里古镇农家乐", sent.message.title);
        assertEquals(PAGES + "nj001.html", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
    }
    @Test
    public void aRouteShowsItsInfoPageAndMeetingPointAndOffersItsDeparturesToBook() {
        Activity routes = tap(AppHost.home(), R.id.main_ib_menu2);
        RouteInfoActivity route = row(tap(routes, R.id.gzy_imb_hotroute), 0); // 赣州游
        String shown = texts(route);
        assertTrue(shown, shown.startsWith("路线详情 | 赣州宋城古韵一日游 | 赣州出发 | 1天0晚 | 跟团游 | 宋城 古城墙 浮桥"
                + " | 128/ | 168 | 无购物 无自费 | 集合点：赣州市章贡区八一四广场 | 集合时间：07:30"));
        assertFalse(route.findViewById(R.id.right_tv_title).isShown()); // nothing to share
        assertEquals(PAGES + "lx001.html", loaded(route.findViewById(R.id.web_frame)));

        AppHost.click(route.findViewById(R.id.reserve_btn_routeinfo));
        // The reserve button starts the booking only after an awaited step, so the start request
        // is polled for.
        assertTrue(AppHost.await(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null));
        // getNextStartedActivity takes the intent, so the booking screen is never created; only
        // its extras are checked.
        Intent order = shadowOf(AppHost.app()).getNextStartedActivity(); // the booking is another job
        assertEquals(RouteOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("lx001", order.getStringExtra("id"));
        assertEquals("赣州宋城古韵一日游", order.getStringExtra("name"));
        // data holds the departures as JSON text; both departure ids must appear in it.
        assertTrue(order.getStringExtra("data").contains("\"id\":\"tq001\""));
        assertTrue(order.getStringExtra("data").contains("\"id\":\"tq002\""));
        assertMapAt(route, R.id.jh_ll_routeinfo, 25.8547, 114.9322);

        RouteInfoActivity away = row(tap(routes, R.id.wdy_imb_hotroute), 0); // 外地游: no departures
        AppHost.click(away.findViewById(R.id.reserve_btn_routeinfo));
        // The toast is awaited, since the missing departures are reported only after the tap.
        assertTrue(AppHost.await(() -> "该路线暂无团期".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(AppHost.next());
    }

    @Test
    public void aStrategyShowsItsInfoAndPage() {
        Activity routes = tap(AppHost.home(), R.id.main_ib_menu2);
        StrategyInfoActivity strategy = row(tap(routes, R.id.gl_imb_hotroute), 0); // 经典攻略
        String shown = texts(strategy);
        assertTrue(shown, shown.startsWith("攻略详情 | 通天岩郁孤台一日游攻略 | 1天0晚 | 自助游 | 石窟 宋词 古迹 | 55 | 章贡区"
                + " | 通天岩,郁孤台 | 购买门票"));
        // Text is checked with startsWith, so anything the screen shows after these fields is not
        // compared.
        assertEquals(PAGES + "gl001.html", loaded(strategy.findViewById(R.id.web_frame)));
    }

    @Test
    public void anEventFromHomeShowsItsInfoPageAndMap() {
        EventInfoActivity event = row(tap(AppHost.home(), R.id.main_tv_event), 0);
        String shown = texts(event);
        assertTrue(shown, shown.startsWith("活动详情 | 活动时间:2025-11-28至2025-12-01 | 活动地址:赣州市章贡区章江新区市民中心广场"
                + " | 咨询热线:0797-8991234"));
        assertFalse(event.findViewById(R.id.right_tv_title).isShown());
        assertEquals(PAGES + "hd001.html", loaded(event.findViewById(R.id.web_frame)));
        assertMapAt(event, R.id.navi_btn_eventinfo, 25.8417, 114.9238);
    }

    @Test
    public void aHotelShowsItsInfoFacilitiesPageAndMap() {
        HotelInformActivity hotel = row(countyItem(AppHost.home(), 0, 3), 0); // 酒店住宿
        String shown = texts(hotel);
        assertTrue(shown, shown.startsWith("酒店详情 | 赣州章江大酒店 | ￥368起 | 0797-8188888 | 赣州市章贡区长征大道18号"));
        // The facilities layout holds 8 children for this hotel; the restaurant test below expects
        // 2 in the same layout.
        assertEquals(8, ((LinearLayout) hotel.findViewById(R.id.linear_hotelinform)).getChildCount());
        assertEquals(PAGES + "hotel001.html", loaded(hotel.findViewById(R.id.web_frame)));
        assertMapAt(hotel, R.id.address_ll_hotelinform, 25.8402, 114.9276);
    }

    @Test
    public void aRestaurantShowsItsInfoFacilitiesPageAndMap() {
        ResInfoActivity restaurant = row(countyItem(AppHost.home(), 0, 4), 0); // 餐饮美食
        String shown = texts(restaurant);
        assertTrue(shown, shown.startsWith("餐饮详情 | 客家擂茶馆 | 4.7 | 236 | 0797-8231166 | 赣州市章贡区南市街35号"));
        // The restaurant reuses the hotel layout (its ids end in hotelinform) with the price view
        // hidden.
        assertFalse(restaurant.findViewById(R.id.price_txt_hotelinform).isShown());
        assertEquals(2, ((LinearLayout) restaurant.findViewById(R.id.linear_hotelinform)).getChildCount());
        assertEquals(PAGES + "cg001.html", loaded(restaurant.findViewById(R.id.web_frame)));
        assertMapAt(restaurant, R.id.address_ll_hotelinform, 25.8598, 114.9306);
    }

    @Test
    public void aLeisurePlaceShowsItsInfoPageAndMap() {
        BussinessActivity place = row(countyItem(AppHost.home(), 0, 6), 0); // 休闲娱乐
        String shown = texts(place);
        assertTrue(shown, shown.startsWith("商家详情 | 章江夜游 | 0797-8210123 | 赣州市章贡区八境台游船码头"));
        assertEquals(PAGES + "yl001.html", loaded(place.findViewById(R.id.web_frame)));
        assertMapAt(place, R.id.address_ll_bussiness, 25.8712, 114.9362);
    }

    @Test
    public void goingOutShowsTheWeatherAndOpensTheTipsAndCarRentalPages() {
        GoOutActivity out = tap(AppHost.home(), R.id.main_ib_menu5);
        // The weather panel loads a page bundled in the app's assets instead of one from the
        // server.
        assertEquals("file:///android_asset/weather.html", loaded(out.findViewById(R.id.weather_web_goout)));
        AppHost.click(out.findViewById(R.id.cyxts_tv_goout));
        // opened is used because these links start their screen only once their data has come.
        MyWebActivity tips = opened();
        assertEquals("出行贴士", text(tips, R.id.name_tv_title));
        assertFalse(tips.findViewById(R.id.right_tv_title).isShown());
        assertEquals(PAGES + "tips.html", loaded(tips.findViewById(R.id.web_web)));
        // back brings the going-out screen to the front again, so its second link can be clicked.
        back(tips, out);
        AppHost.click(out.findViewById(R.id.zcfw_tv_goout));
        MyWebActivity cars = opened();
        assertEquals("租车服务", text(cars, R.id.name_tv_title));
        assertEquals(PAGES + "car.html", loaded(cars.findViewById(R.id.web_web)));
    }

    @Test
    public void theShopHandsBackToItsPageWhileACountySiteClosesOnBack() {
        MainActivity home = AppHost.home();
        ShopActivity shop = tap(home, R.id.main_ib_menu4);
        assertFalse(shop.findViewById(R.id.title_shop).isShown());
        WebView page = web(shop.findViewById(R.id.myWeb_shop));
        // The shop page registers a JavaScript interface named MyJS before the page loads.
        assertTrue(shadowOf(page).getJavascriptInterface("MyJS") != null);
        assertTrue(AppHost.await(() -> "http://127.0.0.1:8080/gzly/app/mainSc.jsp".equals(shadowOf(page).getLastLoadedUrl())));
        // On the shop, back is handed to the page's own back script and the screen stays open; the
        // county site below finishes on the same key.
        shop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:lcp_baseBack()", shadowOf(page).getLastLoadedUrl());
        assertFalse(shop.isFinishing());

        ShopActivity site = countyItem(home, 0, 0); // 本地官网
        assertFalse(site.findViewById(R.id.title_shop).isShown());
        site.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(site.isFinishing());
    }
}
