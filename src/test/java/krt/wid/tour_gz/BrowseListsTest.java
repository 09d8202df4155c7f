/*
 * Drives the app's list screens under Robolectric. Each test opens the home screen or a county
 * page through AppHost and taps a menu button or grid cell to reach a list activity. It then waits
 * for the list's adapter to fill from the JSON pages and checks the title, the row texts, and the
 * activity and parcelable extra that tapping a row starts. The private helpers share one flow:
 * tap, county and grid click a view and take AppHost.next as the new screen, awaitItems pumps the
 * main looper while checking the adapter stays in step with its list, row renders one row into its
 * texts, and openRow reads the intent a row click produced. The distance tests edit the pages with
 * AppHost.changeData before any screen opens.
 */
package krt.wid.tour_gz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Set;
import java.util.TreeSet;

import krt.wid.tour_gz.activity.info.BussinessActivity;
import krt.wid.tour_gz.activity.info.EventInfoActivity;
import krt.wid.tour_gz.activity.info.HotelInformActivity;
import krt.wid.tour_gz.activity.info.NjlInfoActivity;
import krt.wid.tour_gz.activity.info.ResInfoActivity;
import krt.wid.tour_gz.activity.info.RouteInfoActivity;
import krt.wid.tour_gz.activity.info.SpotInfoActivity;
import krt.wid.tour_gz.activity.info.StrategyInfoActivity;
import krt.wid.tour_gz.activity.list.DiscountTicketActivity;
import krt.wid.tour_gz.activity.list.EventListActivity;
import krt.wid.tour_gz.activity.list.HotRouteActivity;
import krt.wid.tour_gz.activity.list.HotRouteListActivity;
import krt.wid.tour_gz.activity.list.HotSpotsActivity;
import krt.wid.tour_gz.activity.list.HotelListActivity;
import krt.wid.tour_gz.activity.list.JPRouteActivity;
import krt.wid.tour_gz.activity.list.LYXCActivity;
import krt.wid.tour_gz.activity.list.NjlListActivity;
import krt.wid.tour_gz.activity.list.RestaurantActivity;
import krt.wid.tour_gz.activity.list.StrategyListActivity;
import krt.wid.tour_gz.activity.list.WeekEndActivity;
import krt.wid.tour_gz.activity.list.WeekEndListActivity;
import krt.wid.tour_gz.activity.list.XXYLActivity;
import krt.wid.tour_gz.activity.main.CountySeatActivity;
import krt.wid.tour_gz.activity.main.MainActivity;
import krt.wid.tour_gz.bean.EventInfo;
import krt.wid.tour_gz.bean.HotelInfo;
import krt.wid.tour_gz.bean.RMJDInfo;
import krt.wid.tour_gz.bean.RestaurantInfo;
import krt.wid.tour_gz.bean.RouteInfo;
import krt.wid.tour_gz.bean.StrategyInfo;
import krt.wid.tour_gz.bean.XXYLInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The list screens reached from the home screen and from a county page, filled from JsonService pages. */
@RunWith(RobolectricTestRunner.class)
public class BrowseListsTest {

    /**
     * Runs after every test, so page edits made with AppHost.changeData, as in the distance tests,
     * do not carry into the next test.
     */
    @After
    public void stubDataAgain() {
        AppHost.restoreData();
    }

    // ---- home menus ----------------------------------------------------------------------------

    @Test
    public void homeTickerShowsTheFirstEventAndOpensTheEventList() {
        MainActivity home = AppHost.home();
        TextView ticker = (TextView) home.findViewById(R.id.main_tv_event);
        // The ticker fills after the event page loads, so the test waits for any text before
        // comparing: the first event's date range, a CR LF, then its name.
        assertTrue(AppHost.await(() -> ticker.getText().length() > 0));
        assertEquals("2025-11-28至2025-12-01\r\n中国赣州国际脐橙节", ticker.getText().toString());

        // Tapping the ticker itself opens the event list. Row 1 is the second event, handed on
        // under "event" with id hd002.
        EventListActivity events = tap(home, R.id.main_tv_event);
        AdapterView<?> list = listOf(events);
        assertTrue(AppHost.await(() -> list.getAdapter().getCount() == 2));
        assertEquals("旅游活动", title(events));
        assertTrue(row(list, 1).contains("赣州宋城文化旅游节"));
        EventInfo event = openRow(events, list, 1, EventInfoActivity.class, "event");
        assertEquals("hd002", event.getId());
    }

    @Test
    public void aHomeWhoseEventPageHoldsNoListShowsNoTickerAndClosesItsLoadingDialog() {
        // Removing the list array from the event page makes the home screen load a page with no
        // events. It must still end with no dialog showing and an empty ticker.
        AppHost.changeData("3607/80.json", json -> json.remove("list"));
        MainActivity home = AppHost.home();
        // The wait ends only once the latest dialog has stopped showing, so a load path that
        // leaves its dialog open fails here.
        assertTrue(AppHost.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("", ((TextView) home.findViewById(R.id.main_tv_event)).getText().toString());
    }

    @Test
    public void hotSpotsShowTheCityPicksAndTheFilterSwitchesCounty() {
        HotSpotsActivity spots = tap(AppHost.home(), R.id.main_ib_menu1);
        AdapterView<?> list = (AdapterView<?>) spots.findViewById(R.id.hotspot_lv_hotspots);
        assertTrue(awaitItems(list, 5));
        assertEquals("精品推荐", title(spots));
        assertTrue(row(list, 0).contains("通天岩"));
        ViewPager banner = (ViewPager) spots.findViewById(R.id.pager_banner);
        // The banner's adapter may still be null when the list has filled, so the null check
        // guards the wait for its two pages.
        assertTrue(AppHost.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2));
        // each banner page opens what it links to
        Set<String> linked = new TreeSet<>();
        // Each click starts one activity. Its extra is read under "rmjd" for a spot or "route" for
        // a route, and the short class name plus id goes into a sorted set, so the check does not
        // depend on page order.
        for (int i = 0; i < banner.getChildCount(); i++) {
            AppHost.click(banner.getChildAt(i));
            Intent intent = shadowOf(spots.getApplication()).getNextStartedActivity();
            Parcelable item = intent.getExtras().getParcelable(intent.hasExtra("rmjd") ? "rmjd" : "route");
            linked.add(intent.getComponent().getShortClassName() + " "
                    + (item instanceof RMJDInfo ? ((RMJDInfo) item).getJdid() : ((RouteInfo) item).getId()));
        }
        assertEquals("[.activity.info.RouteInfoActivity lx001, .activity.info.SpotInfoActivity jd006]",
                linked.toString());

        AlertDialog filter = dialog(spots);
        assertEquals(18, filter.getListView().getCount()); // the counties, without the city
        // Item 17 is the last of the 18 counties, which the next line expects to be 瑞金市. Choosing
        // it reloads the list for that county.
        shadowOf(filter).clickOnItem(17);
        // Title and count are awaited together, so the wait ends only after both the title change
        // and the reload of two spots.
        assertTrue(AppHost.await(() -> "瑞金市".equals(title(spots)) && list.getAdapter().getCount() == 2));
        assertTrue(row(list, 0).contains("瑞金共和国摇篮景区"));
        // The overload taking a class casts the extra to RMJDInfo, so getJdid can be called
        // without a type witness.
        assertEquals("jd008", openRow(spots, list, 1, SpotInfoActivity.class, "rmjd", RMJDInfo.class).getJdid());
    }

    @Test
    public void hotRoutesShowThePageRoutesAndBanner() {
        HotRouteActivity routes = tap(AppHost.home(), R.id.main_ib_menu2);
        AdapterView<?> list = (AdapterView<?>) routes.findViewById(R.id.lv_hotroute);
        assertTrue(awaitItems(list, 3));
        assertEquals("热门路线", title(routes));
        assertTrue(row(list, 2).contains("赣州至厦门鼓浪屿三日游"));
        ViewPager banner = (ViewPager) routes.findViewById(R.id.pager_banner);
        assertTrue(AppHost.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2));
        // this.<RouteInfo> supplies the type parameter, which the four-argument openRow cannot
        // infer when its result is used directly.
        assertEquals("lx004", this.<RouteInfo>openRow(routes, list, 2, RouteInfoActivity.class, "route").getId());
    }

    @Test
    public void hotRoutesLeadToLocalAndOutboundToursAndGuides() {
        HotRouteActivity routes = tap(AppHost.home(), R.id.main_ib_menu2);

        // The hot-routes screen stays the screen tapped for each of its three buttons, because tap
        // only clicks a view and takes the next started activity.
        HotRouteListActivity local = tap(routes, R.id.gzy_imb_hotroute);
        AdapterView<?> localList = (AdapterView<?>) local.findViewById(R.id.lv_hotroutelist);
        assertTrue(AppHost.await(() -> localList.getAdapter().getCount() == 3));
        assertEquals("赣州游", title(local));
        assertTrue(row(localList, 2).contains("三百山东江源生态二日游"));
        assertEquals("lx003", this.<RouteInfo>openRow(local, localList, 2, RouteInfoActivity.class, "route").getId());

        HotRouteListActivity outbound = tap(routes, R.id.wdy_imb_hotroute);
        AdapterView<?> outList = (AdapterView<?>) outbound.findViewById(R.id.lv_hotroutelist);
        assertTrue(AppHost.await(() -> outList.getAdapter().getCount() == 2));
        assertEquals("外地游", title(outbound));
        assertTrue(row(outList, 1).contains("赣州至井冈山红色二日游"));

        StrategyListActivity guides = tap(routes, R.id.gl_imb_hotroute);
        AdapterView<?> guideList = listOf(guides);
        assertTrue(awaitItems(guideList, 2));
        // The guide list opened here is titled with a county, 章贡区, rather than a menu name.
        assertEquals("章贡区", title(guides));
        assertTrue(row(guideList, 1).contains("古城墙古浮桥漫步攻略"));
        assertEquals("gl002", this.<StrategyInfo>openRow(guides, guideList, 1, StrategyInfoActivity.class,
                "strategy").getId());
    }

    @Test
    public void weekEndTopicsOpenTheTopicPageForTheChosenCounty() {
        WeekEndActivity weekEnd = tap(AppHost.home(), R.id.main_ib_menu3);
        AdapterView<?> grid = (AdapterView<?>) weekEnd.findViewById(R.id.grid_weekend);
        assertTrue(AppHost.await(() -> grid.getAdapter().getCount() == 8)); // seven topics, then 更多
        assertEquals("周末去哪", title(weekEnd));
        assertTrue(row(grid, 2).contains("红色旅游"));
        // Row texts end in " |" (the distance pattern below expects the same ending), so removing
        // it compares the cell's label alone.
        assertEquals("更多", row(grid, 7).replace(" |", ""));

        // A null view is enough for performItemClick. Position 2, with id 2, is the topic whose
        // text was checked above.
        grid.performItemClick(null, 2, 2);
        NjlListActivity topic = (NjlListActivity) AppHost.next();
        AdapterView<?> list = listOf(topic);
        assertTrue(AppHost.await(() -> list.getAdapter().getCount() == 2));
        assertEquals("赣州市", title(topic));
        assertTrue(row(list, 1).contains("中央红军长征出发地纪念园"));

        AlertDialog counties = dialog(topic);
        assertEquals(19, counties.getListView().getCount()); // the city, then the counties
        // Item 18 is the last of the 19 entries, 瑞金市. It is one index higher than in the hot-spots
        // filter because the city comes first here.
        shadowOf(counties).clickOnItem(18);
        assertTrue(AppHost.await(() -> "瑞金市".equals(title(topic)) && list.getAdapter().getCount() == 1));
        assertEquals("jd006", openRow(topic, list, 0, SpotInfoActivity.class, "rmjd", RMJDInfo.class).getJdid());

        // a topic past the seventh is reached through 更多
        grid.performItemClick(null, 7, 7);
        // The 更多 cell shows a dialog of eight topics instead of opening a screen. Choosing item 7,
        // the last, starts the topic list.
        AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(8, more.getListView().getCount());
        shadowOf(more).clickOnItem(7);
        NjlListActivity last = (NjlListActivity) AppHost.next();
        AdapterView<?> lastList = listOf(last);
        assertTrue(AppHost.await(() -> lastList.getAdapter().getCount() == 1));
        assertTrue(row(lastList, 0).contains("丫山乡村度假村"));
    }

    @Test
    public void weekEndPicksOpenTheirItems() {
        WeekEndActivity weekEnd = tap(AppHost.home(), R.id.main_ib_menu3);
        AdapterView<?> picks = (AdapterView<?>) weekEnd.findViewById(R.id.event_lv_weekend);
        assertTrue(awaitItems(picks, 4));
        assertTrue(row(picks, 3).contains("近期活动"));
        ViewPager banner = (ViewPager) weekEnd.findViewById(R.id.pager_banner);
        assertTrue(AppHost.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2));

        // Row 3 is the 近期活动 pick. Its screen already holds its two events when it starts, so the
        // count is asserted at once without waiting.
        picks.performItemClick(null, 3, 3);
        WeekEndListActivity events = (WeekEndListActivity) AppHost.next();
        AdapterView<?> list = listOf(events);
        assertEquals("近期活动", title(events));
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 1).contains("赣州宋城文化旅游节"));
        assertEquals("hd002", this.<EventInfo>openRow(events, list, 1, EventInfoActivity.class, "event").getId());
    }

    @Test
    public void discountTicketsListThePageSpots() {
        DiscountTicketActivity tickets = tap(AppHost.home(), R.id.main_ib_gp);
        AdapterView<?> list = listOf(tickets);
        assertTrue(AppHost.await(() -> list.getAdapter().getCount() == 4));
        assertEquals("优惠购票", title(tickets));
        assertTrue(row(list, 3).contains("赣州古城墙"));
        assertEquals("jd004", openRow(tickets, list, 3, SpotInfoActivity.class, "rmjd", RMJDInfo.class).getJdid());
    }

    // ---- a county page -------------------------------------------------------------------------

    @Test
    public void aCountyPageOpensItsHotSpots() {
        // county() opens a county page from its home-screen button. The page's grid has nine
        // cells, and grid(county, n) opens the screen behind cell n.
        CountySeatActivity county = county(R.id.main_ib_ruijin);
        assertEquals("瑞金市", title(county));
        assertEquals(9, ((AdapterView<?>) county.findViewById(R.id.gridview_countyseat)).getAdapter().getCount());
        // Cell 1 opens hot spots already switched to this county, so the title becomes the
        // county's name and two spots load.
        HotSpotsActivity spots = grid(county, 1);
        AdapterView<?> list = (AdapterView<?>) spots.findViewById(R.id.hotspot_lv_hotspots);
        assertTrue(AppHost.await(() -> "瑞金市".equals(title(spots)) && list.getAdapter().getCount() == 2));
        assertTrue(row(list, 1).contains("罗汉岩"));
    }

    @Test
    public void aCountyPageListsItsFarmStays() {
        LYXCActivity farms = grid(county(R.id.main_ib_dayu), 2);
        AdapterView<?> list = listOf(farms);
        assertTrue(AppHost.await(() -> "大余县".equals(title(farms)) && list.getAdapter().getCount() == 1));
        assertTrue(row(list, 0).contains("丫山乡村度假村"));
        assertEquals("nj002", openRow(farms, list, 0, NjlInfoActivity.class, "rmjd", RMJDInfo.class).getJdid());
    }

    @Test
    public void aCountyPageListsItsHotelsAndTheSelectorSwitchesCounty() {
        HotelListActivity hotels = grid(county(R.id.main_ib_ruijin), 3);
        AdapterView<?> list = listOf(hotels);
        assertTrue(AppHost.await(() -> "瑞金市".equals(title(hotels)) && list.getAdapter().getCount() == 1));
        assertTrue(row(list, 0).contains("瑞金红都宾馆"));

        // The hotel selector lists 18 counties. Item 0 is 章贡区, whose list holds three hotels.
        AlertDialog counties = dialog(hotels);
        assertEquals(18, counties.getListView().getCount());
        shadowOf(counties).clickOnItem(0);
        assertTrue(AppHost.await(() -> "章贡区".equals(title(hotels)) && list.getAdapter().getCount() == 3));
        assertTrue(row(list, 1).contains("赣州古城客栈"));
        // Hotels are handed on under the key "jdzs" and identified by getHotelid rather than
        // getId.
        assertEquals("hotel002", this.<HotelInfo>openRow(hotels, list, 1, HotelInformActivity.class, "jdzs")
                .getHotelid());
    }

    @Test
    public void aCountyPageListsItsRestaurants() {
        RestaurantActivity food = grid(county(R.id.main_ib_ruijin), 4);
        AdapterView<?> list = listOf(food);
        assertTrue(AppHost.await(() -> "瑞金市".equals(title(food)) && list.getAdapter().getCount() == 1));
        assertTrue(row(list, 0).contains("瑞金牛肉汤老店"));
        assertEquals("cg003", this.<RestaurantInfo>openRow(food, list, 0, ResInfoActivity.class, "res").getId());
    }

    @Test
    public void aCountyPageListsItsLeisurePlaces() {
        XXYLActivity leisure = grid(county(R.id.main_ib_longnan), 6);
        AdapterView<?> list = listOf(leisure);
        assertTrue(AppHost.await(() -> "龙南县".equals(title(leisure)) && list.getAdapter().getCount() == 1));
        assertTrue(row(list, 0).contains("客家围屋民俗体验馆"));
        // Leisure rows open BussinessActivity and hand on their item under "xxyl".
        assertEquals("yl002", this.<XXYLInfo>openRow(leisure, list, 0, BussinessActivity.class, "xxyl").getId());
    }

    @Test
    public void aCountyPageListsTheFineRoutes() {
        JPRouteActivity routes = grid(county(R.id.main_ib_ruijin), 7);
        AdapterView<?> list = listOf(routes);
        assertTrue(awaitItems(list, 3));
        assertEquals("精品路线", title(routes));
        assertTrue(row(list, 1).contains("瑞金于都红色经典二日游"));
        assertEquals("lx002", this.<RouteInfo>openRow(routes, list, 1, RouteInfoActivity.class, "route").getId());
    }

    @Test
    public void aCountyPageListsTheGuidesThatVisitIt() {
        StrategyListActivity guides = grid(county(R.id.main_ib_ruijin), 8);
        AdapterView<?> list = listOf(guides);
        assertTrue(AppHost.await(() -> "瑞金市".equals(title(guides)) && list.getAdapter().getCount() == 1));
        assertTrue(row(list, 0).contains("瑞金于都红色二日游攻略"));

        // a guide through several counties is listed under each of them
        AlertDialog counties = dialog(guides);
        // In this 18-entry selector item 12 is 于都县, item 0 is 章贡区 with two guides, and item 1 is
        // 南康区 with none. The empty case checks that the title still changes when no guide matches.
        shadowOf(counties).clickOnItem(12);
        assertTrue(AppHost.await(() -> "于都县".equals(title(guides)) && list.getAdapter().getCount() == 1));
        // Each switch opens the dialog again, so dialog() takes the newly shown one each time.
        shadowOf(dialog(guides)).clickOnItem(0);
        assertTrue(AppHost.await(() -> "章贡区".equals(title(guides)) && list.getAdapter().getCount() == 2));
        shadowOf(dialog(guides)).clickOnItem(1);
        assertTrue(AppHost.await(() -> "南康区".equals(title(guides)) && list.getAdapter().getCount() == 0));
    }

    // ---- distances -----------------------------------------------------------------------------

    /** The first place of each page these lists show has only its latitude. */
    private static void firstPlacesWithoutLongitude() {
        // Element 0 of the "list" array in each of these pages gets an empty lng, leaving that
        // place with only its latitude.
        for (String page : new String[] { "80", "40", "41", "50", "81", "53" }) {
            AppHost.changeData("3607/" + page + ".json", json -> json.getJSONArray("list").getJSONObject(0).put("lng", ""));
        }
        for (int pick : new int[] { 0, 3 }) { // 周末逛宋城, 近期活动
            // The weekend picks sit in the tjList array of page 88, and each carries its places in
            // glist. Picks 0 and 3 are the two that distanceLists opens.
            AppHost.changeData("3607/88.json", json -> json.getJSONArray("tjList").getJSONObject(pick)
                    .getJSONArray("glist").getJSONObject(0).put("lng", ""));
        }
    }

    /** The lists that show distances: events, tickets, spots, two weekend picks, a topic, 章贡区's hotels, farms, leisure. */
    private static Activity[] distanceLists(MainActivity home) {
        // Pick 0, pick 3 and topic 0 are opened from one weekend screen first. The returned
        // array's order must match DISTANCE_LIST_ITEMS index for index.
        WeekEndActivity weekEnd = tap(home, R.id.main_ib_menu3);
        AdapterView<?> picks = (AdapterView<?>) weekEnd.findViewById(R.id.event_lv_weekend);
        assertTrue(AppHost.await(() -> picks.getAdapter().getCount() == 4));
        picks.performItemClick(null, 0, 0);
        Activity spots = AppHost.next();
        picks.performItemClick(null, 3, 3);
        Activity events = AppHost.next();
        AdapterView<?> grid = (AdapterView<?>) weekEnd.findViewById(R.id.grid_weekend);
        assertTrue(AppHost.await(() -> grid.getAdapter().getCount() == 8));
        grid.performItemClick(null, 0, 0);
        Activity topic = AppHost.next();
        return new Activity[] { tap(home, R.id.main_tv_event), tap(home, R.id.main_ib_gp), tap(home, R.id.main_ib_menu1),
                spots, events, topic, grid(county(R.id.main_ib_zhanggong), 3), grid(county(R.id.main_ib_zhanggong), 2),
                grid(county(R.id.main_ib_zhanggong), 6) };
    }

    /**
     * Expected row counts, in the order distanceLists returns its screens. For example, 5 at index
     * 2 is the hot spots and 3 at index 6 is 章贡区's hotels.
     */
    private static final int[] DISTANCE_LIST_ITEMS = { 2, 4, 5, 3, 2, 3, 3, 3, 2 };

    /** Waits for each list's items: the first place (no longitude) shows no distance, the second its distance. */
    private static void assertDistances(Activity[] lists) {
        // Counts are awaited before any row is rendered, so rows are read only once each list has
        // loaded. A timeout names the activity class.
        for (int i = 0; i < lists.length; i++) {
            AdapterView<?> list = listIn(lists[i]);
            assertTrue(lists[i].getClass().getSimpleName(), awaitItems(list, DISTANCE_LIST_ITEMS[i]));
            // Row 0 must show no "km" at all. Row 1 must end in a space, digits, one decimal and
            // "km |", e.g. " 12.3km |".
            assertFalse(row(list, 0), row(list, 0).contains("km"));
            assertTrue(row(list, 1), row(list, 1).matches(".* \\d+\\.\\dkm \\|"));
        }
    }

    @Test
    public void listsOpenedWhereTheDeviceIsShowTheDistanceOfEachPlaceWithBothCoordinates() {
        firstPlacesWithoutLongitude();
        // The device position is set before any list opens, so every list can work out distances
        // on its first load.
        AppHost.locateAt(25.85, 114.94);
        assertDistances(distanceLists(AppHost.home()));
    }

    @Test
    public void aFixThatComesAfterTheListsAddsTheDistances() {
        firstPlacesWithoutLongitude();
        Activity[] lists = distanceLists(AppHost.home());
        for (int i = 0; i < lists.length; i++) {
            assertTrue(awaitItems(listIn(lists[i]), DISTANCE_LIST_ITEMS[i]));
            // With no device position yet, even row 1, whose place has both coordinates, must show
            // no distance.
            assertFalse(row(listIn(lists[i]), 1).contains("km"));
        }
        AppHost.locateAt(25.85, 114.94);
        // A bare Instrumentation calls pause, stop, restart, start and resume on each activity in
        // that order.
        Instrumentation system = new Instrumentation();
        for (Activity list : lists) { // the user leaves each list and comes back: it asks where the device is
            system.callActivityOnPause(list);
            system.callActivityOnStop(list);
            system.callActivityOnRestart(list);
            system.callActivityOnStart(list);
            system.callActivityOnResume(list);
        }
        // Idling lets work posted by the resumed lists run before assertDistances waits on each
        // list in turn.
        AppHost.idle(0);
        assertDistances(lists);
    }

    // ---------------------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T tap(Activity screen, int id) {
        // The activity AppHost.next returns is cast to whatever type the caller assigns. A wrong
        // type fails with ClassCastException at the call site.
        AppHost.click(screen.findViewById(id));
        return (T) AppHost.next();
    }

    /** The county page a county button of the home screen opens. */
    private static CountySeatActivity county(int button) {
        return tap(AppHost.home(), button);
    }

    /** The screen an item of the county page's grid opens. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T grid(CountySeatActivity county, int position) {
        AdapterView<?> grid = (AdapterView<?>) county.findViewById(R.id.gridview_countyseat);
        // No view is passed, and the position doubles as the item id.
        grid.performItemClick(null, position, position);
        return (T) AppHost.next();
    }

    /** The dialog the title's right text opens. */
    private static AlertDialog dialog(Activity screen) {
        AppHost.click(screen.findViewById(R.id.right_tv_title));
        // The newest alert dialog is returned. If the click showed none, an earlier dialog comes
        // back instead.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Waits for a list's items. Its adapter's items may change only on the main thread, which tells the list at
     * once (else the list's next layout throws): seen between two turns of the main thread, the counts agree.
     */
    private static boolean awaitItems(AdapterView<?> list, int count) {
        // At most 200 rounds of 25 ms, about five seconds. The loop stops as soon as the list's
        // own count reaches the expected one.
        for (int i = 0; i < 200 && list.getCount() != count; i++) {
            AppHost.sleep(25); // real time, for the app's threads
            // A list count that differs from its adapter's count means items changed without the
            // list being told on the main thread.
            assertEquals("items changed off the main thread", list.getCount(), list.getAdapter().getCount());
            // Idling the main looper runs what the app's threads posted, which is how new items
            // reach the list between rounds.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns false instead of failing, so callers can attach their own message, as
        // assertDistances does.
        return list.getCount() == count;
    }

    private static AdapterView<?> listOf(Activity screen) {
        return (AdapterView<?>) screen.findViewById(R.id.lv_listview);
    }

    /** A list screen's list (the spots' list has its own id). */
    private static AdapterView<?> listIn(Activity screen) {
        // findViewById gives null on screens without the hot-spots list, which then fall back to
        // lv_listview.
        View spots = screen.findViewById(R.id.hotspot_lv_hotspots);
        return spots != null ? (AdapterView<?>) spots : listOf(screen);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.name_tv_title)).getText().toString();
    }

    /** The texts of one row as the list's adapter draws it. */
    private static String row(AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // The row view is built fresh with no view to reuse, so its texts show the adapter's
        // current item.
        return AppHost.texts(adapter.getView(position, null, list));
    }

    /** Taps a row; checks the screen it asks for and returns the item it hands on under key. */
    @SuppressWarnings("unchecked")
    private <T extends Parcelable> T openRow(Activity screen, AdapterView<?> list, int position,
            Class<? extends Activity> expected, String key) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // The row's view is built first, so the click passes a real view and the adapter's own id
        // for that row.
        View view = adapter.getView(position, null, list);
        list.performItemClick(view, position, adapter.getItemId(position));
        // Idling lets work posted by the click run, so the started activity is recorded before the
        // shadow application is asked for it.
        AppHost.idle(0);
        Intent intent = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The cast is unchecked. A wrong T shows up only where the caller uses the result.
        return (T) intent.getParcelableExtra(key);
    }

    private <T extends Parcelable> T openRow(Activity screen, AdapterView<?> list, int position,
            Class<? extends Activity> expected, String key, Class<T> type) {
        // Class.cast checks the extra's type here and throws ClassCastException at once if the row
        // handed on another type.
        return type.cast(openRow(screen, list, position, expected, key));
    }
}
