package krt.wid.tour_gz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.stream.Stream;

import krt.wid.tour_gz.activity.main.MainActivity;
import krt.wid.tour_gz.activity.tool.StartActivity;
import krt.wid.tour_gz.activity.tool.YDActivity;

import krt.wid.tour_gz.service.JsonService;
import krt.wid.tour_gz.socket.ConnectionManager;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import standin.BackendServer;
import standin.DataServer;

/**
 * The host's part of running the app under Robolectric, and no more: what Android itself would do (bind the
 * app's service for real, start the activity an intent names, let time pass) plus starting the stand-in servers
 * on this machine. The app's own classes do everything else.
 */
public final class AppHost {

    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in servers on 127.0.0.1 and lets the app's socket connect. */
    public static void startServers() {
        DataServer.start();
        BackendServer.start();
        ConnectionManager.getInstance().reconnect();
        // Waits up to 100 × 50 ms = 5 s for the socket, then returns whether or not it connected.
        for (int i = 0; i < 100 && !connected(); i++) {
            sleep(50);
        }
    }

    private static boolean connected() {
        return ConnectionManager.getInstance().getChannel() != null
                && ConnectionManager.getInstance().getChannel().isActive();
    }

    /** Binds JsonService the way Android would (Robolectric only records bindService). */
    public static JsonService bindServices() {
        JsonService service = Robolectric.setupService(JsonService.class);
        // Without this, bindService under Robolectric would never deliver a binder to the app's
        // connection.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), JsonService.class), service.onBind(null));
        return service;
    }

    /** Starts the activity an intent names and brings it to the resumed state. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() drives create, start and resume. idle(0) then runs whatever those posted to
            // the main looper.
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(app(), cls));
    }

    /** Starts the activity the app asked for last (null when it asked for none). */
    public static Activity next() {
        // getNextStartedActivity removes the intent it returns, so each started screen is handed
        // out once.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /**
     * Opens the app from its launcher with the stand-in servers up and follows it to the home screen (through the
     * guide, whose last button it presses, or the splash screen).
     */
    public static MainActivity home() {
        startServers();
        bindServices();
        Activity screen = start(StartActivity.class);
        while (!(screen instanceof MainActivity)) {
            screen = step(screen);
        }
        return (MainActivity) screen;
    }

    /** What the user (the guide's last button) and time do on a start-up screen; the screen started next. */
    public static Activity step(Activity screen) {
        if (screen instanceof YDActivity) {
            ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
            // The guide's button is only pressed on the last page, so the pager is moved there
            // first.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            idle(0);
            click(shown(pager, R.id.item_bt));
        }
        // Lets 2.5 s of app time pass for start-up screens that move on after a delay.
        idle(2500);
        return next();
    }

    /** The device's last known location (GPS), which the app's location helper hands on. */
    public static void locateAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Lets ms of the app's time pass, running what the main thread and the app's threads post meanwhile. */
    public static void idle(long ms) {
        // Advances in steps of at most 100 ms. Example: ms = 250 gives steps of 100, 100 and 50,
        // and ms = 0 runs one pass of zero length. The 5 ms real sleep lets the app's other
        // threads post their results before the looper runs again.
        for (long t = 0; t <= ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - t)));
            sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits (in real time, for the app's threads and the servers) until the condition holds. */
    public static boolean await(java.util.function.BooleanSupplier condition) {
        // At most 200 rounds with 25 ms sleeps, about 5 s of real time. A false result leaves the
        // caller's assert to fail.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(25);
        }
        return false;
    }

    private static long lastClick;

    /** A user's tap: more than ClickThrottle's 500 ms after the last one (it reads the real clock). */
    public static void click(View view) {
        // The app's clock moves 600 ms, and real time is also held to at least 510 ms since the
        // last tap. Example: a tap 200 ms after the previous one first sleeps 310 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        sleep(Math.max(0, lastClick + 510 - System.currentTimeMillis()));
        lastClick = System.currentTimeMillis();
        view.performClick();
        idle(0);
    }

    /** The first shown view with this id (views in pages of a pager share ids). */
    public static View shown(View root, int id) {
        // isShown() leaves out views on pager pages that are not displayed, even though they share
        // the id.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts of a screen, in view order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // trim() removes only the final space, so texts "A" and "B" give "A | B |".
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * From the next startServers() on, both stand-ins serve a copy of stubs/data in which change has edited the JSON
     * of file (e.g. "3607/80.json"); several changes edit the same copy until restoreData().
     */
    public static void changeData(String file, Change change) {
        try {
            // Only the first change makes a copy. Later changes edit that same copy until
            // restoreData() clears the property.
            if (System.getProperty("gz.data") == null) {
                System.setProperty("gz.data", copyOfStubData().toString());
            }
            Path path = Paths.get(System.getProperty("gz.data"), file);
            JSONObject json = new JSONObject(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
            change.apply(json);
            Files.write(path, json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The servers only pick up gz.data when they start, so they are stopped here to reload on
        // the next startServers().
        BackendServer.stop();
        DataServer.stop();
    }

    public interface Change {
        void apply(JSONObject json) throws Exception;
    }

    /** The stand-ins serve stubs/data again (from the next startServers() on). */
    public static void restoreData() {
        BackendServer.stop();
        DataServer.stop();
        System.clearProperty("gz.data");
    }

    /** A temporary copy of stubs/data for the stand-ins' gz.data. */
    public static Path copyOfStubData() throws IOException {
        Path source = Paths.get("stubs/data").toAbsolutePath();
        Path target = Files.createTempDirectory("gz-data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path from : (Iterable<Path>) files::iterator) {
                // Files.walk visits a directory before its contents, so every directory exists
                // before the files inside it are copied.
                Path to = target.resolve(source.relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(from, to);
                }
            }
        }
        return target;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
