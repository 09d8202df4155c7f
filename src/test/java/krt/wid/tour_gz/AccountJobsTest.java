/*
 * Robolectric tests that drive the app's account flows through its real screens against a backend
 * running on this machine. They cover login from home or from a page that required it,
 * registration and password reset with an SMS code the backend records, feedback, the personal
 * page's rows, profile and photo edits, logout, login restored after a process restart, and push.
 * Each step clicks a view through AppHost, starts whichever activity the app asked for last, and
 * waits on the app's threads with AppHost.await, so every test runs its screens one after another
 * as a user would.
 */
package krt.wid.tour_gz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushConfig;

import io.netty.channel.Channel;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

import krt.wid.android.base.MApplication;
import krt.wid.tour_gz.activity.info.UsInfoActivity;
import krt.wid.tour_gz.activity.list.GOrderListActivity;
import krt.wid.tour_gz.activity.list.OrderListActivity;
import krt.wid.tour_gz.activity.list.ShareListActivity;
import krt.wid.tour_gz.activity.main.CountySeatActivity;
import krt.wid.tour_gz.activity.main.MainActivity;
import krt.wid.tour_gz.activity.main.MyPagerActivity;
import krt.wid.tour_gz.activity.main.ShopActivity;
import krt.wid.tour_gz.activity.pic.CropActivity;
import krt.wid.tour_gz.activity.pic.PhotoChangeActivity;
import krt.wid.tour_gz.activity.tool.LoginActivity;
import krt.wid.tour_gz.activity.tool.MyInfoActivity;
import krt.wid.tour_gz.activity.tool.RegisterActivity;
import krt.wid.tour_gz.activity.tool.SharePageActivity;
import krt.wid.tour_gz.navigation.AesCrypto;
import krt.wid.tour_gz.navigation.UserPreferences;
import krt.wid.tour_gz.socket.ConnectionManager;
import krt.wid.tour_gz.socket.RequestBuilder;
import krt.wid.tour_gz.socket.ServerConfig;

import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.BackendServer;

/** The account jobs: log in, register, reset the password, the personal page and its rows, profile, photo, push. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * An account present in the backend's seed data, shared by most tests.
     */
    private static final String PHONE = "13800000000", PASSWORD = "123456";

    /** The backend keeps its store while it listens: start every test from its seed, and leave it so. */
    @Before
    @After
    public void reseedBackend() {
        // Stopping the backend drops any change a test made; AppHost.home starts it again from the
        // seed.
        BackendServer.stop();
        // Waiting for the app's channel to close keeps the next test's reconnect from meeting the
        // old connection.
        AppHost.await(AccountJobsTest::disconnected);
    }

    @Test
    public void logInFromHomeShowsThePersonalPage() {
        MyPagerActivity page = logIn(openLogin(AppHost.home()), PHONE, PASSWORD);
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals("赣州游客", text(page, R.id.nickname_tv_myinfov));
        assertEquals("20", text(page, R.id.diamon_tv_myinfov));
        assertEquals("150", text(page, R.id.gold_tv_myinfov));
        // A successful login sets both the in-memory flag and the persisted auto-login choice.
        assertTrue(page.app.isLoggedIn());
        assertTrue(new UserPreferences(page).isAutoLogin());
    }

    @Test
    public void logInFromACallerReturnsToIt() {
        MainActivity home = AppHost.home();
        AppHost.click(home.findViewById(R.id.main_ib_zhanggong));
        CountySeatActivity county = (CountySeatActivity) AppHost.next();
        // Logged out, this county button asks for login first instead of opening its page.
        AppHost.click(county.findViewById(R.id.kytg_imgbt_countyseat));
        LoginActivity login = (LoginActivity) AppHost.next();
        submitLogin(login, PHONE, PASSWORD);
        assertTrue(AppHost.await(login::isFinishing));
        assertNull(AppHost.next()); // back on the county page, not the personal page
        // The remembered target is cleared once login has returned to the caller, so the next tap
        // goes straight on.
        assertNull(county.app.getTargetClass());
        AppHost.click(county.findViewById(R.id.kytg_imgbt_countyseat));
        // Now logged in, the same button opens the shop page, whose URL carries the county code.
        Intent shop = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getStringExtra("url").endsWith("countyTravel.jsp?code=360702"));
    }

    @Test
    public void registerWithAnSmsCodeLogsIn() {
        LoginActivity login = openLogin(AppHost.home());
        AppHost.click(login.findViewById(R.id.register_tv_login));
        RegisterActivity register = (RegisterActivity) AppHost.next();
        assertEquals("注册", text(register, R.id.name_tv_title));
        String phone = "13900000001";
        enter(register, R.id.phone_et_register, phone);
        Button code = (Button) register.findViewById(R.id.code_btn_register);
        AppHost.click(code);
        // The code button disables itself and counts down one second per second of app time,
        // enabling again after the full minute.
        assertFalse(code.isEnabled());
        assertEquals("60秒", code.getText().toString());
        assertTrue(AppHost.await(() -> ShadowToast.showedToast("验证码已发送，请注意查收")));
        AppHost.idle(1000);
        assertEquals("59秒", code.getText().toString());
        AppHost.idle(59000);
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());

        // The backend records each code it sends, so the test reads it there instead of from a
        // phone.
        enter(register, R.id.code_et_register, BackendServer.lastSmsCode(phone));
        enter(register, R.id.password_et_register, "abc123");
        enter(register, R.id.password2_et_register, "abc124");
        AppHost.click(register.findViewById(R.id.submit_btn_register));
        // The mismatch toast is checked right after the tap, with no wait on the backend.
        assertTrue(ShadowToast.showedToast("两次输入的密码不一致"));
        enter(register, R.id.password2_et_register, "abc123");
        AppHost.click(register.findViewById(R.id.submit_btn_register));
        assertTrue(AppHost.await(register::isFinishing));
        assertTrue(ShadowToast.showedToast("注册成功"));
        // Registering finishes the login screen too and opens the new account's personal page,
        // whose nickname defaults to the phone number.
        assertTrue(login.isFinishing());
        MyPagerActivity page = (MyPagerActivity) AppHost.next();
        assertEquals(phone, text(page, R.id.nickname_tv_myinfov));
        assertEquals("0", text(page, R.id.diamon_tv_myinfov));
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() {
        LoginActivity login = openLogin(AppHost.home());
        AppHost.click(login.findViewById(R.id.forget_tv_login));
        RegisterActivity reset = (RegisterActivity) AppHost.next();
        // The same screen serves registration, password reset and feedback, told apart by its
        // title.
        assertEquals("找回密码", text(reset, R.id.name_tv_title));
        enter(reset, R.id.phone_et_register, PHONE);
        AppHost.click(reset.findViewById(R.id.code_btn_register));
        // Reset shows no send toast to wait on here, so the test waits for the backend to record
        // the code.
        assertTrue(AppHost.await(() -> BackendServer.lastSmsCode(PHONE) != null));
        enter(reset, R.id.code_et_register, BackendServer.lastSmsCode(PHONE));
        enter(reset, R.id.password_et_register, "654321");
        enter(reset, R.id.password2_et_register, "654321");
        AppHost.click(reset.findViewById(R.id.submit_btn_register));
        assertTrue(AppHost.await(reset::isFinishing));
        assertTrue(ShadowToast.showedToast("密码重置成功，请重新登录"));

        // The login screen is still below the finished reset screen and must be resumed before it
        // is used again.
        resume(login);
        MyPagerActivity page = logIn(login, PHONE, "654321");
        assertEquals("赣州游客", text(page, R.id.nickname_tv_myinfov));
    }

    @Test
    public void sendFeedbackFromThePersonalPage() {
        MyPagerActivity page = logIn(openLogin(AppHost.home()), PHONE, PASSWORD);
        // Position 9 opens the register screen in feedback mode, with its account fields hidden.
        RegisterActivity feedback = (RegisterActivity) row(page, 9);
        assertEquals("意见反馈", text(feedback, R.id.name_tv_title));
        assertFalse(feedback.findViewById(R.id.account_ll_register).isShown());
        AppHost.click(feedback.findViewById(R.id.submit_btn_register));
        assertTrue(ShadowToast.showedToast("请输入反馈内容"));
        enter(feedback, R.id.content_et_register, "希望增加更多县区的美食推荐");
        AppHost.click(feedback.findViewById(R.id.submit_btn_register));
        assertTrue(AppHost.await(feedback::isFinishing));
        assertTrue(ShadowToast.showedToast("反馈提交成功，感谢您的支持"));
    }

    @Test
    public void thePersonalPageRowsOpenTheirScreens() {
        MyPagerActivity page = logIn(openLogin(AppHost.home()), PHONE, PASSWORD);
        assertTrue(row(page, 0) instanceof MyInfoActivity);
        // The profile row starts its screen for a result, with request code 1.
        assertEquals(1, shadowOf(page).getNextStartedActivityForResult().requestCode);
        assertTrue(row(page, 1) instanceof OrderListActivity);
        // These two shortcuts open the order list with a different tab already checked.
        AppHost.click(page.findViewById(R.id.mypager_ll_dfk)); // 待付款
        assertTrue(((RadioButton) AppHost.next().findViewById(R.id.tip1_ra_orderlist)).isChecked());
        AppHost.click(page.findViewById(R.id.mypager_ll_dxf)); // 待消费
        assertTrue(((RadioButton) AppHost.next().findViewById(R.id.tip2_ra_orderlist)).isChecked());
        assertTrue(row(page, 2) instanceof GOrderListActivity);
        Activity shares = row(page, 3);
        assertTrue(shares instanceof ShareListActivity);
        // Shares open in the list's own-shares mode, passed as the "mode" extra.
        assertEquals(ShareListActivity.MODE_MINE, shares.getIntent().getIntExtra("mode", -1));
        assertTrue(row(page, 6) instanceof UsInfoActivity);
        assertTrue(row(page, 8) instanceof SharePageActivity);

        // The rows above started screens over the page, so it is resumed before the rows that open
        // no screen.
        resume(page);
        assertNull(row(page, 5)); // the update check: the server's version is this one
        assertTrue(AppHost.await(() -> ShadowToast.showedToast("当前已是最新版本")));

        // This row opens no screen: it shows a confirm dialog, and confirming starts a direct call
        // intent.
        assertNull(row(page, 7));
        android.app.Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打电话4000000000?", text(call, R.id.content_tv_msgdialog));
        AppHost.click(call.findViewById(R.id.confirm_btn_msgdialog));
        Intent dial = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void thePersonalPageShowsTheAccountAsTheBackendHoldsItNow() throws IOException {
        MyPagerActivity page = logIn(openLogin(AppHost.home()), PHONE, PASSWORD);
        JSONObject change = new JSONObject();
        change.put("nickname", "章江行者");
        // A change made by a direct request, outside the app, which the app only sees by
        // refetching the account.
        fromAnotherDevice(RequestBuilder.buildModifyInfoRequest("1", change));
        AppHost.click(page.findViewById(R.id.back_imb_title));
        AppHost.click(AppHost.next().findViewById(R.id.main_ib_me)); // home -> 我的 again: 401
        MyPagerActivity again = (MyPagerActivity) AppHost.next();
        // The refetch runs on the app's threads, so the nickname is awaited rather than asserted
        // at once.
        assertTrue(AppHost.await(() -> text(again, R.id.nickname_tv_myinfov).equals("章江行者")));
        assertEquals("章江行者", new UserPreferences(again).getUserInfo().getNickName());
    }

    @Test
    public void editTheProfileShowsTheNewNickname() {
        MyPagerActivity page = logIn(openLogin(AppHost.home()), PHONE, PASSWORD);
        MyInfoActivity info = (MyInfoActivity) row(page, 0);
        assertEquals(PHONE, text(info, R.id.username_tv_myinfo));
        AppHost.click(info.findViewById(R.id.save_btn_myinfo));
        // Saving with nothing changed only shows a toast and keeps the screen open.
        assertTrue(ShadowToast.showedToast("资料未修改"));
        enter(info, R.id.nickname_et_myinfo, "章江行者");
        ((EditText) info.findViewById(R.id.signature_et_myinfo)).onEditorAction(EditorInfo.IME_ACTION_DONE); // soft key
        AppHost.click(info.findViewById(R.id.save_btn_myinfo));
        assertTrue(AppHost.await(info::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // The result is delivered by hand, then the page shows the nickname from the saved
        // account.
        returnTo(page, info);
        assertEquals("章江行者", text(page, R.id.nickname_tv_myinfov));
        assertEquals("章江行者", new UserPreferences(page).getUserInfo().getNickName());
    }

    @Test
    public void changeThePhotoWithTheCamera() throws Exception {
        // External storage is reported as mounted before the camera option is picked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyPagerActivity page = logIn(openLogin(AppHost.home()), PHONE, PASSWORD);
        AppHost.click(page.findViewById(R.id.photo_img_myinfov));
        PhotoChangeActivity photo = (PhotoChangeActivity) AppHost.next();
        AppHost.click(photo.findViewById(R.id.change_btn_photochange));
        android.app.AlertDialog pick = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(pick).clickOnItem(0); // 相机

        // the camera app writes its picture where it was asked to, and answers OK
        Intent camera = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output URI comes from the app; the test writes a real 400×300 JPEG there and hands
        // back RESULT_OK with no data, so the picture can only be found by its path.
        String path = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        AppHost.idle(0);

        CropActivity crop = (CropActivity) AppHost.next();
        // The same button both crops and confirms, so it is tapped twice.
        AppHost.click(crop.findViewById(R.id.crop_btn_crop)); // 裁剪
        AppHost.click(crop.findViewById(R.id.crop_btn_crop)); // 确定
        Intent back = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(PhotoChangeActivity.class.getName(), back.getComponent().getClassName());
        new Instrumentation().callActivityOnNewIntent(photo, back); // CLEAR_TOP | SINGLE_TOP: the one below
        AppHost.idle(0);

        // Submit is enabled once the cropped picture is back; submitting uploads it and stores the
        // new photo URL on the account.
        assertTrue(photo.findViewById(R.id.submit_btn_photochange).isEnabled());
        AppHost.click(photo.findViewById(R.id.submit_btn_photochange));
        assertTrue(AppHost.await(photo::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        String url = page.app.getUserInfo().getPhotoPath();
        assertTrue(url, url.startsWith("http://127.0.0.1:8081/news/filespace/APP_NAME/"));
    }

    @Test
    public void thePersonalPageRestoredWithoutTheAccountOpensEmpty() {
        AppHost.home();
        // Started directly with no login, the page must stay open and show empty fields instead of
        // failing.
        MyPagerActivity page = AppHost.start(MyPagerActivity.class); // the system restores it in a new process
        assertFalse(page.isFinishing());
        assertEquals("", text(page, R.id.nickname_tv_myinfov));
    }

    @Test
    public void logOutFromThePersonalPage() {
        MyPagerActivity page = logIn(openLogin(AppHost.home()), PHONE, PASSWORD);
        AppHost.click(page.findViewById(R.id.mypager_btn_loginout));
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认要退出当前账号吗？", text(confirm, R.id.content_tv_msgdialog));
        AppHost.click(confirm.findViewById(R.id.confirm_btn_msgdialog));
        assertFalse(confirm.isShowing());
        MainActivity home = (MainActivity) AppHost.next();
        assertFalse(page.app.isLoggedIn());
        assertFalse(new UserPreferences(page).isAutoLogin());
        // A new application object on the same storage must not log in again, since auto-login was
        // cleared.
        assertFalse(restartedApp().isLoggedIn());
        AppHost.click(home.findViewById(R.id.main_ib_me));
        assertTrue(AppHost.next() instanceof LoginActivity);
    }

    @Test
    public void theNextAppStartLogsInAgain() {
        MyPagerActivity page = logIn(openLogin(AppHost.home()), PHONE, PASSWORD);
        // With auto-login saved, a fresh application object restores the account from storage with
        // the same id and balances.
        MApplication restarted = restartedApp();
        assertTrue(restarted.isLoggedIn());
        assertEquals("赣州游客", restarted.getUserInfo().getNickName());
        assertEquals(page.app.getUserInfo().getId(), restarted.getUserInfo().getId());
        assertEquals(150, restarted.getUserInfo().getGold());
    }

    @Test
    public void pushRegistersItsTokenAndShowsPushedMessages() {
        MainActivity home = AppHost.home();
        UserPreferences prefs = new UserPreferences(home);
        // Token registration finishes on another thread, so the stored flag is awaited.
        assertTrue(AppHost.await(prefs::isXgRegistered));
        assertEquals(XGPushConfig.getToken(home), prefs.getXgToken());
        // The push token also serves as the app's device identifier.
        assertEquals(prefs.getXgToken(), home.app.getImei());

        push("{\"title\":\"活动提醒\",\"msg\":\"通天岩今日免费开放\",\"nid\":7}");
        // A JSON message is posted under its own title, text and notification id; the non-JSON one
        // is still posted, under id 152 with a generic text.
        push("not json");
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification news = shadowOf(manager).getNotification(7);
        assertNotNull(news);
        assertEquals("活动提醒", shadowOf(news).getContentTitle().toString());
        assertEquals("通天岩今日免费开放", shadowOf(news).getContentText().toString());
        assertEquals("您有一条新消息", shadowOf(shadowOf(manager).getNotification(152)).getContentText().toString());
    }

    // ---- what the user and the system do ----

    static LoginActivity openLogin(MainActivity home) {
        AppHost.click(home.findViewById(R.id.main_ib_me));
        // The "me" button opens the login screen only while logged out.
        return (LoginActivity) AppHost.next();
    }

    /** Types the account on the login screen and taps 登录. */
    static void submitLogin(LoginActivity login, String phone, String password) {
        enter(login, R.id.username_et_login, phone);
        enter(login, R.id.password_et_login, password);
        AppHost.click(login.findViewById(R.id.login_btn_login));
    }

    /** Logs in from the login screen opened by home's "me" button: the personal page opens. */
    static MyPagerActivity logIn(LoginActivity login, String phone, String password) {
        submitLogin(login, phone, password);
        // Login is asynchronous; the login screen finishing marks success, and the page it started
        // is the next activity.
        assertTrue(AppHost.await(login::isFinishing));
        return (MyPagerActivity) AppHost.next();
    }

    static boolean disconnected() {
        // True when there is no socket channel or it has closed; reseedBackend waits for this
        // after stopping the backend.
        Channel channel = ConnectionManager.getInstance().getChannel();
        return channel == null || !channel.isActive();
    }

    static void enter(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A tap on a row of the personal page's menu; the screen it opened (null if none). */
    private static Activity row(MyPagerActivity page, int position) {
        ListView list = (ListView) page.findViewById(R.id.mypager_lv);
        // performItemClick needs a row view, so one is built from the adapter instead of relying
        // on laid-out rows; the id passed is the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Idling runs what the click posted before the started screen is read.
        AppHost.idle(0);
        return AppHost.next();
    }

    /** The screen below comes back to the front. */
    private static void resume(Activity below) {
        // Only the resume callback is driven, which is enough to rerun the screen's on-resume
        // work.
        new Instrumentation().callActivityOnResume(below);
        AppHost.idle(0);
    }

    /** A finished screen's result reaches the one that asked for it, which comes back to the front. */
    private static void returnTo(Activity caller, Activity finished) {
        // Robolectric does not route results between separately built activities, so the finished
        // screen's code and data are handed over directly.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        resume(caller);
    }

    /** A new start of the app's process: a new application object on the same device storage. */
    private static MApplication restartedApp() {
        MApplication restarted = new MApplication();
        // attachBaseContext is protected, so reflection gives the new application the running
        // app's base context, and with it the same preferences and files.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
                ClassParameter.from(Context.class, AppHost.app().getBaseContext()));
        // onCreate is where the application reads its saved state, so it must come after the base
        // context is attached.
        restarted.onCreate();
        return restarted;
    }

    /** The same account, changed on another device: one request straight to the backend, its reply read. */
    private static void fromAnotherDevice(String request) throws IOException {
        try (Socket socket = new Socket(ServerConfig.host, ServerConfig.port)) {
            // One AES-encrypted request per newline-ended line, using the app's own key and server
            // address.
            socket.getOutputStream().write((AesCrypto.encrypt(request, ServerConfig.cipherKey) + "\n").getBytes("UTF-8"));
            // Reading the one-line reply makes this return only after the backend has answered.
            new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
        }
    }

    /** The push service delivers a text message to the app. */
    private static void push(String content) {
        Intent message = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        // Limiting the broadcast to the app's package sends it only to the app's own receivers.
        message.setPackage(AppHost.app().getPackageName());
        message.putExtra("content", content);
        AppHost.app().sendBroadcast(message);
        // Idling lets the receiver run and post its notification before the test checks it.
        AppHost.idle(0);
    }
}
