/*
 * Checks the launch flow under Robolectric: a first start of StartActivity must open the five-page
 * YDActivity guide, whose button on its last page finishes the guide and opens MainActivity with
 * all 18 county views and five menu buttons shown. A second start in the same test must open
 * WelcomeActivity instead, which hands on to MainActivity after the second idle(1000) call but not
 * the first.
 */
package krt.wid.tour_gz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;

import krt.wid.tour_gz.activity.main.MainActivity;
import krt.wid.tour_gz.activity.tool.StartActivity;
import krt.wid.tour_gz.activity.tool.WelcomeActivity;
import krt.wid.tour_gz.activity.tool.YDActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: StartActivity, then the guide on the first open or the splash screen later, then home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstOpenGoesThroughTheGuideAndLaterOpensThroughTheSplash() {
        AppHost.bindServices();
        AppHost.start(StartActivity.class);
        YDActivity guide = (YDActivity) AppHost.next();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Index 4 is the last of the five pages counted above, where the button that closes the
        // guide is sought.
        pager.setCurrentItem(4);
        AppHost.idle(0);
        AppHost.click(AppHost.shown(pager, R.id.item_bt));
        assertTrue(guide.isFinishing());
        MainActivity home = (MainActivity) AppHost.next();

        TypedArray counties = home.getResources().obtainTypedArray(R.array.county_view);
        assertEquals(18, counties.length());
        for (int i = 0; i < counties.length(); i++) {
            assertTrue(home.findViewById(counties.getResourceId(i, 0)).isShown());
        }
        counties.recycle();
        for (int id : new int[] { R.id.main_ib_menu1, R.id.main_ib_menu2, R.id.main_ib_menu3, R.id.main_ib_menu4,
                R.id.main_ib_menu5 }) {
            assertTrue(home.findViewById(id).isShown());
        }

        AppHost.start(StartActivity.class);
        assertTrue(AppHost.next() instanceof WelcomeActivity);
        AppHost.idle(1000);
        // Nothing opens one idle(1000) in, so the splash holds longer than that.
        assertNull(AppHost.next());
        AppHost.idle(1000);
        assertTrue(AppHost.next() instanceof MainActivity);
    }
}
