/*
 * Runs the app under Robolectric twice, each time from StartActivity. Each run follows the screens
 * AppHost.step hands back, printing each one, until it reaches MainActivity or step returns null.
 * Servers and services are set up once, before both runs.
 */
package krt.wid.tour_gz;

import android.app.Activity;
import krt.wid.tour_gz.activity.main.MainActivity;
import krt.wid.tour_gz.activity.tool.StartActivity;
import krt.wid.tour_gz.activity.tool.YDActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, from the manifest's launcher (the README's start command:
 * {@code mvn -q -B test -Dtest=AppLauncher}), follows each activity it starts and prints what each screen shows.
 * Two opens: the first one (guide pages) and a later one (splash screen).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        AppHost.startServers();
        AppHost.bindServices();
        for (String open : new String[] { "first open", "later open" }) {
            System.out.println("== " + open);
            Activity screen = AppHost.start(StartActivity.class);
            // The loop ends at MainActivity through the break, or when AppHost.step returns null;
            // any other screen is moved on one step at a time.
            while (screen != null) {
                show(screen);
                if (screen instanceof MainActivity) {
                    break;
                }
                if (screen instanceof YDActivity) {
                    System.out.println("   (the guide's last page: its button pressed)");
                }
                screen = AppHost.step(screen);
            }
        }
    }

    static void show(Activity screen) {
        // Gives the screen 1000 ms of idle time first, so what gets printed is what it shows after
        // its start-up work.
        AppHost.idle(1000);
        System.out.println(screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
        if (screen instanceof MainActivity) {
            // county_name and county_view are read as parallel arrays: index i names a county and
            // holds the resource id of its button, so the two must keep the same order and length.
            String[] counties = screen.getResources().getStringArray(R.array.county_name);
            android.content.res.TypedArray ids = screen.getResources().obtainTypedArray(R.array.county_view);
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < counties.length; i++) {
                if (screen.findViewById(ids.getResourceId(i, 0)).isShown()) {
                    shown.append(counties[i]).append(' ');
                }
            }
            // Hands the TypedArray back to the resources once every id has been read.
            ids.recycle();
            System.out.println("   counties: " + shown.toString().trim());
            int menus = 0;
            for (int id : new int[] { R.id.main_ib_menu1, R.id.main_ib_menu2, R.id.main_ib_menu3,
                    R.id.main_ib_menu4, R.id.main_ib_menu5 }) {
                // Counts only the buttons that are shown: 5 means every menu button appeared, 0
                // means none did.
                menus += screen.findViewById(id).isShown() ? 1 : 0;
            }
            System.out.println("   menus: " + menus);
        }
        String texts = AppHost.texts(screen.getWindow().getDecorView());
        // An empty result prints nothing, so a screen without text gets only its class line.
        if (texts.length() > 0) {
            System.out.println("   " + texts);
        }
    }
}
