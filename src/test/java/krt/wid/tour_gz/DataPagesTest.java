package krt.wid.tour_gz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import krt.wid.android.util.FileUtil;
import krt.wid.tour_gz.activity.list.DiscountTicketActivity;
import krt.wid.tour_gz.activity.main.MainActivity;
import krt.wid.tour_gz.activity.tool.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.DataServer;

/** JsonService's pages through a screen (优惠购票, page 40): from the DataServer, from the cache, and on a new version. */
@RunWith(RobolectricTestRunner.class)
public class DataPagesTest {

    /**
     * Relative to external storage: the app caches the page at this path, and both tests read the
     * cached file from there.
     */
    private static final String PAGE = "GZLY/data/3607/40.json";

    @Test
    public void aFetchedPageReachesTheListAndItsCachedCopyServesItWhenTheServerIsDown() {
        // The server is stopped before the first open so it finds neither a server nor a cached
        // file.
        DataServer.stop();
        File cached = new File(Environment.getExternalStorageDirectory(), PAGE);
        // If a cached copy were already there, the first open would fill the list from it and
        // never show the error page.
        assertFalse(cached.exists());

        // no data server and nothing cached: the list shows the error page
        DiscountTicketActivity tickets = tap(launch(), R.id.main_ib_gp);
        AdapterView<?> list = listOf(tickets);
        // The toast comes after the failed request, so the test waits for it instead of reading it
        // at once.
        assertTrue(AppHost.await(() -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast())));
        View retry = tickets.findViewById(R.id.refresh_imb_error2);
        assertTrue(retry.isShown());
        assertEquals(0, list.getAdapter().getCount());

        // the server is back: retrying fetches the page into the list and the cache
        DataServer.start();
        AppHost.click(retry);
        // The stub page holds four rows. Row 3 is 赣州古城墙, which the cache check below also looks
        // for.
        assertTrue(AppHost.await(() -> list.getAdapter().getCount() == 4));
        assertFalse(retry.isShown());
        assertTrue(row(list, 3).contains("赣州古城墙"));
        assertTrue(FileUtil.readFile(cached.getPath()).contains("赣州古城墙"));

        // opened again with the server down: the cached copy fills the list
        DataServer.stop();
        // launch() leaves the servers as they are, unlike AppHost.home(), so this open finds the
        // server down.
        DiscountTicketActivity offline = tap(launch(), R.id.main_ib_gp);
        AdapterView<?> again = listOf(offline);
        assertTrue(AppHost.await(() -> again.getAdapter().getCount() == 4));
        assertTrue(row(again, 3).contains("赣州古城墙"));
        assertFalse(offline.findViewById(R.id.refresh_imb_error2).isShown());
    }

    @Test
    public void aPageIsFetchedAgainOnlyWhenItsVersionIn0JsonChanges() throws IOException {
        // This first open caches page 40 under the version "1" listed in 0.json.
        AdapterView<?> first = listOf(tap(AppHost.home(), R.id.main_ib_gp));
        assertTrue(AppHost.await(() -> first.getAdapter().getCount() == 4));

        // Edits below go to this copy, which the server is pointed at through gz.data.
        Path data = AppHost.copyOfStubData();
        Path page = data.resolve("3607/40.json");
        Path versions = data.resolve("3607/0.json");
        String changed = "{\"list\":[{\"id\":\"jd010\",\"name\":\"宝华寺\",\"code\":\"360702\",\"njlstate\":\"非农家乐\"}]}";
        // The page now has one row instead of four. A count of 1 means it was fetched again, and 4
        // means the cached copy was used.
        Files.write(page, changed.getBytes(StandardCharsets.UTF_8));
        DataServer.stop();
        // The property is set while the server is stopped, so the next start serves the edited
        // copy.
        System.setProperty("gz.data", data.toString());
        try {
            DataServer.start();
            // a changed page under the same version: the next open keeps the cached copy
            MainActivity home = AppHost.home();
            AdapterView<?> same = listOf(tap(home, R.id.main_ib_gp));
            // The version is still "1", so the edited page is not fetched.
            assertTrue(AppHost.await(() -> same.getAdapter().getCount() == 4));

            // a new version: 0.json was checked today already, so the same session keeps the cached copy
            String config = new String(Files.readAllBytes(versions), StandardCharsets.UTF_8);
            // Without this check, a changed key format would make the replace below do nothing,
            // and the final count of 1 would fail for an unrelated reason.
            assertTrue(config.contains("\"40\":\"1\""));
            Files.write(versions, config.replace("\"40\":\"1\"", "\"40\":\"2\"").getBytes(StandardCharsets.UTF_8));
            AdapterView<?> today = listOf(tap(home, R.id.main_ib_gp));
            assertTrue(AppHost.await(() -> today.getAdapter().getCount() == 4));

            // the next open checks 0.json again and fetches the new page
            AdapterView<?> next = listOf(tap(AppHost.home(), R.id.main_ib_gp));
            assertTrue(AppHost.await(() -> next.getAdapter().getCount() == 1));
            assertTrue(row(next, 0).contains("宝华寺"));
            assertTrue(FileUtil.readFile(new File(Environment.getExternalStorageDirectory(), PAGE).getPath())
                    .contains("宝华寺"));
        } finally {
            DataServer.stop();
            // Cleared so that servers started by later tests read the default data.
            System.clearProperty("gz.data");
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** The app opened from its launcher with the servers as they are (AppHost.home() starts them). */
    private static MainActivity launch() {
        // Services are bound, but the servers are neither started nor stopped here.
        AppHost.bindServices();
        Activity screen = AppHost.start(StartActivity.class);
        // Steps through the start-up screens one at a time. This does not end if MainActivity
        // never comes.
        while (!(screen instanceof MainActivity)) {
            screen = AppHost.step(screen);
        }
        return (MainActivity) screen;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T tap(Activity screen, int id) {
        AppHost.click(screen.findViewById(id));
        // The cast is unchecked, so a wrong expected type fails with a ClassCastException where
        // the result is used.
        return (T) AppHost.next();
    }

    private static AdapterView<?> listOf(Activity screen) {
        return (AdapterView<?>) screen.findViewById(R.id.lv_listview);
    }

    private static String row(AdapterView<?> list, int position) {
        // A fresh row view is built with no convertView, so any position can be read, shown or
        // not.
        return AppHost.texts(((ListAdapter) list.getAdapter()).getView(position, null, list));
    }
}
