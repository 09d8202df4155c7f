/*
 * Checks under Robolectric the base helpers the app's screens use: the AES round trip with the
 * server key, reading and writing files on external storage, the first-open counter and user
 * fields in UserPreferences, optString's empty default, and distance formatting. It also covers
 * MessageDialog's two buttons and DownloadFileTask against a one-connection loopback server that
 * cuts a response short. The tests share only the Robolectric application held in app.
 */
package krt.wid.tour_gz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import krt.wid.android.util.FileUtil;
import krt.wid.android.view.MessageDialog;
import krt.wid.tour_gz.bean.UserInfo;
import krt.wid.tour_gz.navigation.AesCrypto;
import krt.wid.tour_gz.navigation.AppUtils;
import krt.wid.tour_gz.navigation.LocationHelper;
import krt.wid.tour_gz.navigation.UserPreferences;
import krt.wid.tour_gz.socket.ServerConfig;
import lx.lib.mywidgetlib.DownloadFileTask;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules of the base library that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /**
     * Robolectric gives each test a fresh application, so preferences start empty, which the
     * first-open test relies on.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cipherRoundTripsWithTheAppKeyAndRejectsAnother() throws Exception {
        String json = "{\"cmd\":401,\"user_id\":\"赣州\"}";
        String line = AesCrypto.encrypt(json, ServerConfig.cipherKey);
        assertFalse(line.contains("\n"));
        assertEquals(json, AesCrypto.decrypt(line, ServerConfig.cipherKey));
        // A different 16-character key may give other text or throw IllegalArgumentException.
        // Either outcome counts as a refusal.
        try {
            assertFalse(json.equals(AesCrypto.decrypt(line, "0123456789abcdef")));
        } catch (IllegalArgumentException expected) {
            // a wrong key is refused
        }
    }

    @Test
    public void readFileGivesEmptyTextForAMissingFileAndWhatWasWritten() {
        // The path sits under directories that need not exist yet, so the first read gives empty
        // text and the write must succeed regardless.
        String path = Environment.getExternalStorageDirectory() + "/GZLY/data/3607/x.json";
        assertEquals("", FileUtil.readFile(path));
        assertTrue(FileUtil.writeFile(path, "{\"a\":\"赣\"}"));
        assertEquals("{\"a\":\"赣\"}", FileUtil.readFile(path));
        // Deleting the parent directory, with the file inside, must succeed and leave the path
        // reading as empty again.
        assertTrue(FileUtil.delete(new File(path).getParentFile()));
        assertEquals("", FileUtil.readFile(path));
    }

    @Test
    public void firstOpenIsRecordedAndUserInfoIsKeptFieldByField() {
        UserPreferences prefs = new UserPreferences(app);
        // The first instance reads 0 and a second reads 1, so the first read records the open in
        // storage both instances share.
        assertEquals(0, prefs.getFirstOpen());
        assertEquals(1, new UserPreferences(app).getFirstOpen());

        assertNull(prefs.getUserInfo());
        JSONObject user = JSONObject.fromObject("{\"id\":\"7\",\"username\":\"13800000000\",\"nickname\":\"小赣\",\"namee\":\"张三\"}");
        // The user object and a second object with "jewel" and "score" are combined. Their string
        // values come back as getDiamon 5 and getGold 12.
        prefs.saveUserInfo(new UserInfo(user, JSONObject.fromObject("{\"jewel\":\"5\",\"score\":\"12\"}")));
        UserInfo saved = new UserPreferences(app).getUserInfo();
        assertEquals("7", saved.getId());
        assertEquals("13800000000", saved.getUserName());
        assertEquals("张三", saved.getName());
        assertEquals(5, saved.getDiamon());
        assertEquals(12, saved.getGold());
        // Saving null clears the stored user, so the next read gives null.
        prefs.saveUserInfo(null);
        assertNull(prefs.getUserInfo());
    }

    @Test
    public void optStringGivesEmptyTextForMissingOrNullKeys() {
        JSONObject json = JSONObject.fromObject("{\"a\":\"x\",\"b\":null}");
        assertEquals("x", AppUtils.optString(json, "a"));
        assertEquals("", AppUtils.optString(json, "b"));
        assertEquals("", AppUtils.optString(json, "c"));
    }

    @Test
    public void distancesAreShownInMetresThenKilometres() {
        // Equal points give "0m". A 0.004-degree step north, about 445 m, must match three digits
        // starting with 4 and "m". One degree of latitude formats as "111.3km".
        LatLng tongtianyan = new LatLng(25.8636, 114.9045);
        assertEquals("0m", LocationHelper.formatDistance(tongtianyan, tongtianyan));
        assertTrue(LocationHelper.formatDistance(tongtianyan, new LatLng(25.8676, 114.9045)).matches("4\\d\\dm"));
        assertEquals("111.3km", LocationHelper.formatDistance(new LatLng(25, 115), new LatLng(26, 115)));
    }

    @Test
    public void messageDialogConfirmRunsItsListenerOrDismisses() {
        // Without a listener, confirm dismisses the dialog. Once a listener is set, confirm only
        // runs it, and the dialog stays until cancel.
        MessageDialog dialog = new MessageDialog(app);
        dialog.show();
        dialog.findViewById(R.id.confirm_btn_msgdialog).performClick();
        assertFalse(dialog.isShowing());

        final boolean[] clicked = { false };
        dialog.setConfirmListener(v -> clicked[0] = true);
        dialog.show();
        dialog.findViewById(R.id.confirm_btn_msgdialog).performClick();
        assertTrue(clicked[0]);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel_btn_msgdialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDownloadCutOffMidwayLeavesNoFileAndTheNextTryFetchesItWhole() throws Exception {
        // External storage is reported as mounted before the task runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "GZLY/DownLoad");
        dir.mkdirs();
        File apk = new File(dir, "gzly.apk");
        // Port 0 picks a free port. The backlog of one serves the task's single connection per
        // try, on loopback only.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10000); // a download that never asks fails the test
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/gzly.apk";
            new DownloadFileTask(dir.getPath(), app).execute(new String[] { url });
            answer(server, "01234"); // the connection drops after half of the 10 bytes
            // The cut-off download must leave no gzly.apk behind.
            assertTrue(AppHost.await(() -> "下载失败，请重试！".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(apk.exists());

            new DownloadFileTask(dir.getPath(), app).execute(new String[] { url });
            answer(server, "0123456789");
            assertTrue(AppHost.await(() -> "下载成功！".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals("0123456789", new String(Files.readAllBytes(apk.toPath())));
            // A completed download starts a VIEW intent with the package-archive MIME type.
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("application/vnd.android.package-archive", open.getType());
        }
    }

    /** One HTTP request on the server, answered with 10 bytes promised and the body given. */
    private static void answer(ServerSocket server, String body) throws Exception {
        // Reads the request until the blank line that ends its headers, or until the stream ends.
        // It then always declares Content-Length 10, so a shorter body is a cut-off response.
        try (Socket socket = server.accept()) {
            InputStream in = socket.getInputStream();
            StringBuilder request = new StringBuilder();
            for (int c; !request.toString().endsWith("\r\n\r\n") && (c = in.read()) >= 0; ) {
                request.append((char) c);
            }
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Length: 10\r\n\r\n" + body).getBytes());
            out.flush();
        }
    }
}
