/*
 * Drives the app's sharing, posting, picture-picking, search and share-page screens end to end
 * under Robolectric, checking what each screen shows, which intents it starts and which toasts it
 * raises. Tests move between screens with AppHost clicks and waits, plus local helpers such as
 * login, myShares, publicShares, openAlbum and closeAlbum. Because Robolectric does not run the
 * activity stack, helpers hand activity results back to the caller and resume the screen below by
 * hand. Pictures are real files written to emulated external storage by photo. Their paths collect
 * in the static MEDIA list, which the MediaIndex provider serves newest first under the media
 * authority. Pull-to-refresh is triggered by calling the view's refresh listener, which is read by
 * reflection.
 */
package krt.wid.tour_gz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import krt.wid.tour_gz.activity.info.HotelInformActivity;
import krt.wid.tour_gz.activity.info.ShareInfoActivity;
import krt.wid.tour_gz.activity.list.ShareListActivity;
import krt.wid.tour_gz.activity.main.MainActivity;
import krt.wid.tour_gz.activity.main.TipSearchActivity;
import krt.wid.tour_gz.activity.pic.AlbumActivity;
import krt.wid.tour_gz.activity.pic.CropActivity;
import krt.wid.tour_gz.activity.pic.ShowPicActivity;
import krt.wid.tour_gz.activity.tool.LocationActivity;
import krt.wid.tour_gz.activity.tool.ShareTravelsActivity;
import krt.wid.tour_gz.bean.HotelInfo;
import krt.wid.tour_gz.bean.RMJDInfo;
import lx.lib.mywidgetlib.ClearEdit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
/** Shared travel notes, posting a note, the album / crop / picture screens, search and the app's share page. */
@RunWith(RobolectricTestRunner.class)
public class ShareSearchJobsTest {

    /**
     * MEDIA is static and so outlives a test. Clearing it first keeps pictures registered by an
     * earlier test out of this test's album, because the provider reads the list at query time.
     */
    @Before
    public void noPicturesYet() {
        MEDIA.clear();
    }

    /**
     * Undoes edits made through AppHost.changeData, such as the blanked longitude or the emptied
     * keyword list, so such a change stays inside the test that made it.
     */
    @After
    public void stubDataAgain() {
        AppHost.restoreData();
    }

    @Test
    public void everyoneSeesApprovedNotesPagesThemAndOpensOne() {
        // A device position near the shared places, so the second place can show a computed
        // distance (2.4km below).
        AppHost.locateAt(25.8500, 114.9300);
        // Blanks the longitude of the place at index 1 of the "wj" array, so its detail page later
        // shows an empty distance and its map icon opens nothing.
        AppHost.changeData("backend.json", json -> json.getJSONArray("wj").getJSONObject(1).put("lng", "")); // 三百山小瀑布
        ShareListActivity list = publicShares(AppHost.home());
        // shows joins a screen's texts with " | " in view order, so the header's title and tab
        // texts come first.
        assertTrue(shows(list).startsWith("爱游分享 | 上传分享 | 游记 | 挖景"));
        PullToRefreshGridView yj = (PullToRefreshGridView) list.findViewById(R.id.yj_grid_stlist);
        GridView grid = yj.getRefreshableView();
        assertEquals("围屋探访 瑞金红色之旅 宋城一日游", names(grid, R.id.title_tv_yjgitem));

        // With no further page on the server, pulling up raises the no-new-data toast. The grid
        // then drops back to pull-from-start only and keeps its 3 notes.
        pullUp(yj);
        assertTrue(AppHost.await(() -> "暂无新数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, yj.getMode());
        assertEquals(3, grid.getAdapter().getCount());

        // Position 1 opens the second note in the grid. The detail screen only arrives after the
        // server replies, which is why awaitNext is used.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        ShareInfoActivity note = (ShareInfoActivity) awaitNext();
        assertEquals("瑞金红色之旅 | 1日游/跟团游/30人 | 2024-04-28 19:30 | 分享人:赣州游客 | 我和3人觉得赞",
                shows(note));
        assertEquals("叶坪、沙洲坝、红井，一天走完。",
                shadowOf((WebView) note.findViewById(R.id.web_shareinfo)).getLastLoadData().data);
        back(note, list);

        // Switches the list to the place tab, whose rows sit in a PullToRefreshListView with its
        // own header and footer rows.
        AppHost.click(list.findViewById(R.id.info2_tv_switchview));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.wj_list_stlist)).getRefreshableView();
        // The adapter count includes the header and footer views, so two places means 2 plus both
        // of those counts.
        assertTrue(AppHost.await(() -> rows.getAdapter().getCount() == 2 + rows.getHeaderViewsCount() + rows.getFooterViewsCount()));
        assertEquals("三百山小瀑布 江边老茶馆", names(rows, R.id.name_tv_wjlitem));
        // Click positions count the header row. Position 2 is therefore the second place, and
        // position 1 (used further down) is the first.
        rows.performItemClick(null, 2, 0);
        ShareInfoActivity place = (ShareInfoActivity) awaitNext();
        // Gives the detail page time to fill in its address and distance before its texts are
        // read.
        AppHost.idle(100);
        assertEquals("江边老茶馆 | 地址：章贡区建春门 | 距离：2.4km | 分享人：赣州游客 | 我和4人觉得赞",
                shows(place));
        AppHost.click(place.findViewById(R.id.loc_img_shareinfo));
        // The map is started without a result request; MODE 2 shows a given point, named by the
        // lat, lng and jdname extras.
        Intent map = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(2, map.getIntExtra("MODE", 0));
        assertEquals("25.8690,114.9420,江边老茶馆",
                map.getStringExtra("lat") + "," + map.getStringExtra("lng") + "," + map.getStringExtra("jdname"));

        back(place, list); // a place shared without its longitude: no distance, no map
        rows.performItemClick(null, 1, 0);
        ShareInfoActivity far = (ShareInfoActivity) awaitNext();
        AppHost.idle(100);
        assertEquals("三百山小瀑布 | 地址：安远县三百山 | 距离： | 分享人：赣州游客 | 我和2人觉得赞", shows(far));
        AppHost.click(far.findViewById(R.id.loc_img_shareinfo));
        // A null next screen means the tap started nothing, because the place has no longitude.
        assertEquals(null, AppHost.next());
    }

    @Test
    public void aLoggedInUserPostsANoteWithAlbumPhotosAndOnlySheSeesItUntilReviewed() throws Exception {
        // MEDIA keeps creation order, so wuyi is older than fuqiao and the album, which lists the
        // newest first, shows fuqiao at index 0.
        File[] photos = { photo("DCIM/Camera/wuyi.jpg", 0xff3366cc), photo("DCIM/Camera/fuqiao.jpg", 0xff33aa55) };
        MainActivity home = AppHost.home();
        ShareListActivity mine = myShares(home);
        assertEquals("我的分享", shows(mine).split(" \\| ")[0]);
        PullToRefreshGridView yj = (PullToRefreshGridView) mine.findViewById(R.id.yj_grid_stlist);
        GridView grid = yj.getRefreshableView();
        String before = names(grid, R.id.title_tv_yjgitem);
        // The user's own list may hold her other notes ahead of the public ones, hence endsWith
        // rather than equals.
        assertTrue(before.endsWith("围屋探访 瑞金红色之旅 宋城一日游"));

        AppHost.click(mine.findViewById(R.id.right_tv_title));
        ShareTravelsActivity left = (ShareTravelsActivity) AppHost.next();
        // An empty form is refused on its first check, the photo count, before any text field is
        // looked at.
        AppHost.click(left.findViewById(R.id.submit_btn_stravels));
        assertEquals("请至少上传1张照片", ShadowToast.getTextOfLatestToast());
        back(left, mine); // the user changes her mind, then comes back to post
        AppHost.click(mine.findViewById(R.id.right_tv_title));
        ShareTravelsActivity post = (ShareTravelsActivity) AppHost.next();

        AlbumActivity album = openAlbum(post);
        GridView cells = (GridView) album.findViewById(R.id.gv_album);
        // Cell 1 is wuyi, so wuyi is picked first and fuqiao second. The label then counts 2 picks
        // against a limit of 3.
        for (int i = 1; i >= 0; i--) { // the newest is shown first
            AppHost.click(cells.getAdapter().getView(i, null, cells).findViewById(R.id.toggle_button));
        }
        assertEquals("完成(2/3)", ((TextView) album.findViewById(R.id.right_tv_title)).getText().toString());
        closeAlbum(post, album);

        type(post, R.id.yjmc_tv_stravels, "武夷源漂流");
        type(post, R.id.lyrs_tv_stravels, "4");
        type(post, R.id.ywts_tv_stravels, "2");
        type(post, R.id.yjnr_tv_stravels, "水很清，漂了三个小时。");
        ((EditText) post.findViewById(R.id.yjnr_tv_stravels)).onEditorAction(EditorInfo.IME_ACTION_DONE); // soft key
        ((Spinner) post.findViewById(R.id.lylx_sp_stravels)).setSelection(1);
        // A complete form asks for confirmation in a dialog before anything is uploaded.
        AppHost.click(post.findViewById(R.id.submit_btn_stravels));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's first text is its question; its button texts follow after " | ".
        assertEquals("确认提交分享？", AppHost.texts(confirm.getWindow().getDecorView()).split(" \\| ")[0]);
        AppHost.click(confirm.findViewById(R.id.confirm_btn_msgdialog));
        // The post screen finishes only after the upload succeeds, so finishing marks success.
        assertTrue(AppHost.await(() -> post.isFinishing()));
        assertEquals("游记分享成功，等待审核", ShadowToast.getTextOfLatestToast());

        // The finished post screen does not bring the list back by itself, so the list is resumed
        // by hand.
        resume(mine);
        int count = grid.getAdapter().getCount();
        // The new note appears only after a refresh; the count taken just before it tells when the
        // reply has arrived.
        pullDown(yj);
        assertTrue(AppHost.await(() -> grid.getAdapter().getCount() > count));
        // The pending note is listed first, ahead of everything the list showed before.
        assertEquals("武夷源漂流 " + before, names(grid, R.id.title_tv_yjgitem));
        grid.performItemClick(null, 0, 0);
        ShareInfoActivity note = (ShareInfoActivity) awaitNext();
        assertTrue(shows(note).startsWith("武夷源漂流 | 2日游/跟团游/4人"));
        View first = note.findViewById(R.id.img1_shareinfo);
        // Two photos were posted, so the third image slot stays hidden.
        assertFalse(note.findViewById(R.id.img3_shareinfo).isShown());
        // Each image view's tag holds the URL of its uploaded picture. The first slot matching
        // wuyi's bytes shows that upload order follows pick order.
        assertTrue(Arrays.equals(Files.readAllBytes(photos[0].toPath()), download(first.getTag().toString())));
        AppHost.click(first);
        ShowPicActivity picture = (ShowPicActivity) AppHost.next();
        assertEquals(first.getTag(), picture.getIntent().getStringExtra("url"));
        // A tap on the full-size picture closes the viewer.
        AppHost.click(picture.findViewById(R.id.touchImageView1));
        assertTrue(picture.isFinishing());

        resume(home);
        // A fresh public list still lacks the new note, because it has not been reviewed yet.
        ShareListActivity all = publicShares(home);
        assertEquals("围屋探访 瑞金红色之旅 宋城一日游",
                names(((PullToRefreshGridView) all.findViewById(R.id.yj_grid_stlist)).getRefreshableView(), R.id.title_tv_yjgitem));
    }

    @Test
    public void aPlacePostGetsItsPointFromTheMapAndItsPhotoFromTheCamera() throws Exception {
        // With storage mounted, the camera choice can name an output file on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShareListActivity mine = myShares(AppHost.home());
        AppHost.click(mine.findViewById(R.id.right_tv_title));
        ShareTravelsActivity post = (ShareTravelsActivity) AppHost.next();
        // Switches the form to a place post, which swaps the note's name field for the place
        // fields.
        AppHost.click(post.findViewById(R.id.info2_tv_switchview));
        assertTrue(post.findViewById(R.id.jdmc_tv_stravels).isShown());
        assertFalse(post.findViewById(R.id.yjmc_tv_stravels).isShown());

        // Item 0 of the photo chooser dialog is the camera.
        AppHost.click(post.findViewById(R.id.pic2_pics));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // photo takes a path below the storage root, so the root and its separator are cut off.
        // For example, "/sdcard/x/a.jpg" with root "/sdcard" gives "x/a.jpg". The test's picture
        // then lands where the app told the camera to write.
        File shot = photo(output.getPath().substring(Environment.getExternalStorageDirectory().getPath().length() + 1),
                0xffcc8833);
        // The camera result carries no data; the app has to read the file it named in
        // EXTRA_OUTPUT.
        shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);

        type(post, R.id.jdmc_tv_stravels, "通天岩石窟");
        type(post, R.id.jddz_tv_stravels, "章贡区通天岩");
        type(post, R.id.jdms_tv_stravels, "唐宋石刻，山路清幽。");
        ((Spinner) post.findViewById(R.id.szdq_sp_stravels)).setSelection(0);
        AppHost.click(post.findViewById(R.id.submit_btn_stravels));
        // A place post with every field filled is still refused until it has coordinates.
        assertEquals("请标记景点坐标", ShadowToast.getTextOfLatestToast());

        AppHost.click(post.findViewById(R.id.loc_bt_stravels)); // no location known: no point to take
        LocationActivity lost = (LocationActivity) AppHost.next();
        // Gives the map screen time to try to locate the device and raise its failure toast.
        AppHost.idle(100);
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        assertFalse(lost.findViewById(R.id.ok_bt_loc).isEnabled());
        // getNextStartedActivityForResult takes the map request off the queue, and a cancelled
        // result leaves the form without a point.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null); // back from the map
        AppHost.click(post.findViewById(R.id.submit_btn_stravels));
        assertEquals("请标记景点坐标", ShadowToast.getTextOfLatestToast());

        AppHost.locateAt(25.8300, 114.9330);
        AppHost.click(post.findViewById(R.id.loc_bt_stravels));
        // peek leaves the request in the queue, so AppHost.next can still open it. The kept
        // request is then used to route the result back.
        ShadowActivity.IntentForResult pick = shadowOf(post).peekNextStartedActivityForResult();
        // MODE 1 is the pick-a-point mode, unlike MODE 2 used to show a shared place.
        assertEquals(1, pick.intent.getIntExtra("MODE", 0));
        LocationActivity map = (LocationActivity) AppHost.next();
        AppHost.idle(100);
        AppHost.click(map.findViewById(R.id.ok_bt_loc));
        assertTrue(map.isFinishing());
        // The map's result code and intent are handed to the form by hand, against the original
        // request.
        shadowOf(post).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The location button's own text changes to show that a point is set.
        assertEquals("已标注", ((TextView) post.findViewById(R.id.loc_bt_stravels)).getText().toString());

        resume(post);
        AppHost.click(post.findViewById(R.id.submit_btn_stravels));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_msgdialog));
        assertTrue(AppHost.await(() -> post.isFinishing()));
        assertEquals("挖景分享成功，等待审核", ShadowToast.getTextOfLatestToast());

        resume(mine);
        AppHost.click(mine.findViewById(R.id.info2_tv_switchview));
        ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.wj_list_stlist)).getRefreshableView();
        // Waits for any row text, because names yields an empty string while the list is still
        // empty.
        assertTrue(AppHost.await(() -> names(rows, R.id.name_tv_wjlitem).length() > 0));
        // The new place is listed first, ahead of the two already shared.
        assertEquals("通天岩石窟 三百山小瀑布 江边老茶馆", names(rows, R.id.name_tv_wjlitem));
        // With the header row counted, position 1 is the first place, the one just posted.
        rows.performItemClick(null, 1, 0);
        ShareInfoActivity place = (ShareInfoActivity) awaitNext();
        AppHost.idle(100);
        // The point was taken from the device position set just before, so the distance works out
        // as 0m. The full text is the assertion message.
        assertTrue(shows(place), shows(place).startsWith("通天岩石窟 | 地址：章贡区通天岩 | 距离：0m | 分享人：赣州游客"));
        assertTrue(Arrays.equals(Files.readAllBytes(shot.toPath()),
                download(place.findViewById(R.id.img1_shareinfo).getTag().toString())));
    }

    @Test
    public void theAlbumPicksUpToThreePhotosAcrossFoldersAndRemembersTheFolder() throws Exception {
        for (String name : new String[] { "a.jpg", "b.jpg", "c.jpg" }) {
            // Three pictures in the Camera folder, one more than can be tested against the limit
            // of 3 picks.
            photo("DCIM/Camera/" + name, 0xff2266aa);
        }
        String tower = photo("Pictures/Ganzhou/tower.png", 0xffaa2266).getPath();
        // MEDIA is now a, b, c, tower and null, so the provider returns null, tower, c, b, a. The
        // album must skip the null row and still count 3 in Camera.
        MEDIA.add(null); // an index row without a path
        ShareListActivity mine = myShares(AppHost.home());
        AppHost.click(mine.findViewById(R.id.right_tv_title));
        ShareTravelsActivity post = (ShareTravelsActivity) AppHost.next();
        AlbumActivity album = openAlbum(post);
        TextView folder = (TextView) album.findViewById(R.id.path_tv_album);
        TextView done = (TextView) album.findViewById(R.id.right_tv_title);
        GridView cells = (GridView) album.findViewById(R.id.gv_album);
        assertEquals("(3)\r\nCamera", folder.getText().toString());
        assertEquals("完成(0/3)", done.getText().toString());
        View[] toggles = new View[3];
        // Picks cells 0 to 2, which are c, b and a in that order.
        for (int i = 0; i < 3; i++) {
            toggles[i] = cells.getAdapter().getView(i, null, cells).findViewById(R.id.toggle_button);
            AppHost.click(toggles[i]);
        }
        // performClick skips AppHost.click's handling, so this is a second tap straight after the
        // first. The toggle stays checked, meaning such a tap is ignored.
        toggles[2].performClick(); // a second tap too soon after the first is let go
        assertTrue(((CompoundButton) toggles[2]).isChecked());
        assertEquals("完成(3/3)", done.getText().toString());

        AppHost.click(folder);
        assertTrue(album.findViewById(R.id.frame_tv_album).isShown());
        PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
        ListView folders = (ListView) popup.getContentView();
        // The folder order is not fixed, so the names are sorted before comparing.
        assertEquals("Camera Ganzhou", sorted(names(folders, R.id.name_tv_ppathitem)));
        // Taps whichever row holds Ganzhou.
        folders.performItemClick(null, names(folders, R.id.name_tv_ppathitem).startsWith("Ganzhou") ? 0 : 1, 0);
        assertFalse(popup.isShowing());
        assertFalse(album.findViewById(R.id.frame_tv_album).isShown());
        assertEquals("(1)\r\nGanzhou", folder.getText().toString());
        assertEquals(1, cells.getAdapter().getCount());
        CompoundButton towerToggle = (CompoundButton) cells.getAdapter().getView(0, null, cells).findViewById(R.id.toggle_button);
        AppHost.click(towerToggle);
        // With 3 already picked, a fourth is refused with a toast and its toggle is put back to
        // unchecked.
        assertEquals("只能选择3张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(towerToggle.isChecked());

        // The strip holds one thumbnail per pick. Tapping the first removes c, which unchecks its
        // toggle in the Camera folder too.
        LinearLayout strip = (LinearLayout) album.findViewById(R.id.hsv_ll_album);
        assertEquals(3, strip.getChildCount());
        AppHost.click(strip.getChildAt(0));
        assertEquals(2, strip.getChildCount());
        assertFalse(((CompoundButton) toggles[0]).isChecked());
        AppHost.click(towerToggle);
        assertEquals("完成(3/3)", done.getText().toString());
        closeAlbum(post, album);
        ArrayList<String> picked = shadowOf(album).getResultIntent().getStringArrayListExtra("selected");
        // The picks are now b, a and tower, in pick order; b and a are MEDIA entries 1 and 0.
        assertEquals(Arrays.asList(MEDIA.get(1), MEDIA.get(0), tower), picked);

        // Reopening the album restores the last folder and the three picks.
        AlbumActivity again = openAlbum(post);
        assertEquals("(1)\r\nGanzhou", ((TextView) again.findViewById(R.id.path_tv_album)).getText().toString());
        assertEquals("完成(3/3)", ((TextView) again.findViewById(R.id.right_tv_title)).getText().toString());
        assertEquals(3, ((LinearLayout) again.findViewById(R.id.hsv_ll_album)).getChildCount());
    }

    @Test
    public void aNoteNeedsItsFieldsAndAPhotoThatFailedToUploadIsRetriedAlone() throws Exception {
        File kept = photo("DCIM/Camera/kept.jpg", 0xff118811);
        File lost = photo("DCIM/Camera/lost.jpg", 0xff881111);
        ShareListActivity mine = myShares(AppHost.home());
        AppHost.click(mine.findViewById(R.id.right_tv_title));
        ShareTravelsActivity post = (ShareTravelsActivity) AppHost.next();
        AlbumActivity album = openAlbum(post);
        GridView cells = (GridView) album.findViewById(R.id.gv_album);
        // Cell 1 is kept (older) and cell 0 is lost, so kept is picked first and fills the first
        // image slot.
        AppHost.click(cells.getAdapter().getView(1, null, cells).findViewById(R.id.toggle_button));
        AppHost.click(cells.getAdapter().getView(0, null, cells).findViewById(R.id.toggle_button));
        closeAlbum(post, album);

        // Each step fills one field and expects the toast for the next empty one. This pins the
        // check order: people, days, name, content.
        String[][] steps = { { "lyrs", "5", "请填写游玩时间" }, { "ywts", "1", "请填写游记名称" },
                { "yjmc", "崇义阳岭", "请填写游记内容" } };
        AppHost.click(post.findViewById(R.id.submit_btn_stravels));
        assertEquals("请填写旅游人数", ShadowToast.getTextOfLatestToast());
        for (String[] step : steps) {
            // Builds the field id from its prefix; for example, "lyrs" gives lyrs_tv_stravels.
            type(post, post.getResources().getIdentifier(step[0] + "_tv_stravels", "id", post.getPackageName()), step[1]);
            AppHost.click(post.findViewById(R.id.submit_btn_stravels));
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        type(post, R.id.yjnr_tv_stravels, "云海很美。");

        // Deleting the second pick's file makes its upload fail while the first still goes
        // through.
        assertTrue(lost.delete());
        AppHost.click(post.findViewById(R.id.submit_btn_stravels));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_msgdialog));
        assertTrue(AppHost.await(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
        // A failed upload keeps the form open, so the user can submit again.
        assertFalse(post.isFinishing());

        // Writes the file again in another colour. The later byte check reads this new file, so it
        // proves the second attempt uploaded current bytes.
        photo("DCIM/Camera/lost.jpg", 0xff111188);
        AppHost.click(post.findViewById(R.id.submit_btn_stravels));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_msgdialog));
        assertTrue(AppHost.await(() -> post.isFinishing()));
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The progress dialog ends at 2 of 2, so both photos count toward the retry.
        assertEquals("图片上传中(2/2)", shadowOf(progress).getTitle().toString());

        resume(mine);
        GridView grid = ((PullToRefreshGridView) mine.findViewById(R.id.yj_grid_stlist)).getRefreshableView();
        int count = grid.getAdapter().getCount();
        pullDown((PullToRefreshGridView) mine.findViewById(R.id.yj_grid_stlist));
        assertTrue(AppHost.await(() -> grid.getAdapter().getCount() > count));
        // Exactly one new note, so the failed attempt created none.
        assertEquals(count + 1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        ShareInfoActivity note = (ShareInfoActivity) awaitNext();
        assertTrue(Arrays.equals(Files.readAllBytes(kept.toPath()),
                download(note.findViewById(R.id.img1_shareinfo).getTag().toString())));
        assertTrue(Arrays.equals(Files.readAllBytes(lost.toPath()),
                download(note.findViewById(R.id.img2_shareinfo).getTag().toString())));
    }

    @Test
    public void theKeywordCloudOpensEachKindOfPlaceAndAFlingDealsItAgain() {
        TipSearchActivity search = openSearch();
        ViewGroup cloud = (ViewGroup) search.findViewById(R.id.keywordsflow);
        // The cloud is filled only after its keyword page arrives; nine words are shown at a time.
        assertTrue(AppHost.await(() -> cloud.getChildCount() == 9));
        View first = cloud.getChildAt(0);
        // A swipe from 300 to 100 deals a new set: still nine views, but not the same ones.
        fling(search, 300, 100);
        assertEquals(9, cloud.getChildCount());
        assertFalse(first == cloud.getChildAt(0));

        // Each row holds a word, the detail screen it must open, and the extra that carries its
        // data.
        String[][] opens = { { "通天岩", "SpotInfoActivity", "rmjd" }, { "七里古镇农家乐", "NjlInfoActivity", "rmjd" },
                { "瑞金于都红色经典二日游", "RouteInfoActivity", "route" }, { "通天岩郁孤台一日游攻略", "StrategyInfoActivity", "strategy" },
                { "中国赣州国际脐橙节", "EventInfoActivity", "event" }, { "赣州章江大酒店", "HotelInformActivity", "jdzs" },
                { "客家擂茶馆", "ResInfoActivity", "res" }, { "章江夜游", "BussinessActivity", "xxyl" } };
        for (String[] open : opens) {
            AppHost.click(keyword(cloud, open[0]));
            Intent detail = shadowOf(AppHost.app()).getNextStartedActivity();
            // The short class name loses its package so that only the simple name is compared; the
            // word is the assertion message.
            assertEquals(open[0], open[1], detail.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            assertTrue(open[0], detail.hasExtra(open[2]));
            // Place-type rows must carry the tapped word as the name in their parcel.
            if (open[2].equals("rmjd")) {
                assertEquals(open[0], ((RMJDInfo) detail.getParcelableExtra("rmjd")).getJdname());
            }
        }
    }

    @Test
    public void searchingAWordListsMatchesAndOpensTheChosenOne() {
        TipSearchActivity search = openSearch();
        // Switches from the cloud to typed search.
        AppHost.click(search.findViewById(R.id.info2_tv_switchview));
        ClearEdit word = (ClearEdit) search.findViewById(R.id.keywords_ce_type);
        View go = search.findViewById(R.id.search_btn_type);
        // An empty query is refused before any request is sent.
        AppHost.click(go);
        assertEquals("请输入关键词搜索", ShadowToast.getTextOfLatestToast());
        word.setText("没有的地方");
        View edit = word.getChildAt(0), clear = word.getChildAt(1);
        assertTrue(AppHost.await(() -> clear.getHeight() > 0 && edit.getHeight() > 0));
        // Once laid out, the clear button is 3 dp shorter than the text box it sits beside.
        assertEquals(edit.getHeight() - word.dipToPx(3), clear.getHeight()); // the clear button fits the text box
        AppHost.click(go);
        // A word with no matches raises a toast from the server's reply.
        assertTrue(AppHost.await(() -> "未搜索到相关信息".equals(ShadowToast.getTextOfLatestToast())));

        word.setText("章江");
        AppHost.click(go);
        ListView found = (ListView) search.findViewById(R.id.lv_type);
        assertTrue(AppHost.await(() -> found.getAdapter().getCount() > 0));
        // Both matches contain the word, and they are listed in the order the server returns.
        assertEquals("赣州章江大酒店 章江夜游", names(found, R.id.tv_tiplitem));
        found.performItemClick(null, 0, 0);
        Activity detail = awaitNext();
        assertTrue(detail instanceof HotelInformActivity);
        assertEquals("赣州章江大酒店", ((HotelInfo) detail.getIntent().getParcelableExtra("jdzs")).getHotelName());
    }

    @Test
    public void anEmptyKeywordPageSaysSoAndClosesTheLoadingDialog() {
        // Empties the list in the keyword page's data, so the cloud has nothing to show.
        AppHost.changeData("3607/162.json", json -> json.put("list", new JSONArray()));
        openSearch();
        assertTrue(AppHost.await(() -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast())));
        // The loading dialog must be dismissed on the empty reply too, not only on success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Home's search button; the search screen once its keyword page has come. */
    private static TipSearchActivity openSearch() {
        MainActivity home = AppHost.home();
        AppHost.click(home.findViewById(R.id.main_ib_search));
        return (TipSearchActivity) AppHost.next();
    }

    /**
     * Finds a cloud word by exact text. Every child is cast to TextView, so the cloud must hold
     * only text views.
     */
    private static View keyword(ViewGroup cloud, String word) {
        for (int i = 0; i < cloud.getChildCount(); i++) {
            if (((TextView) cloud.getChildAt(i)).getText().toString().equals(word)) {
                return cloud.getChildAt(i);
            }
        }
        // A missing word fails the test with its name.
        throw new AssertionError(word + " not in the cloud");
    }

    /** A quick horizontal swipe over the screen, from x to toX. */
    private static void fling(Activity screen, float x, float toX) {
        // All three events share one down time. They are 20 ms apart, so for example 200 px travel
        // in 40 ms, which is fast enough to count as a fling.
        long t = android.os.SystemClock.uptimeMillis();
        screen.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        // The move event sits at the midpoint, for example 200 for a swipe from 300 to 100, at a
        // fixed height of 300.
        screen.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x + toX) / 2, 300, 0));
        screen.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
        // Runs any work the gesture posted before the test reads the cloud.
        AppHost.idle(0);
    }

    @Test
    public void theSharePageShowsTheAppLinkAsAQrCodeAndSendsItThroughTheChooser() throws Exception {
        MainActivity home = AppHost.home();
        AppHost.click(home.findViewById(R.id.share_img_main));
        Activity page = AppHost.next();
        assertEquals("分享APP", ((TextView) page.findViewById(R.id.name_tv_title)).getText().toString());
        // The QR image is read back from the ImageView's bitmap drawable.
        Bitmap qr = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.qr_img_sharepage)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing decodes the pixels, so the check covers the image that is actually drawn and not
        // just the string the app encoded.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("http://www.tour-share.example:8080/gzly/skindown/appenjoy.jsp", link);

        // The share button wraps a plain-text send intent in the system chooser, with the decoded
        // link as its text.
        AppHost.click(page.findViewById(R.id.share_btn_sharepage));
        Intent chooser = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anAlbumPhotoIsCroppedToANewFileAndHandedBackToTheAvatarScreen() throws Exception {
        File original = photo("DCIM/Camera/me.jpg", 0xff4488cc);
        Activity pager = login(AppHost.home());
        AppHost.click(pager.findViewById(R.id.photo_img_myinfov));
        Activity avatar = AppHost.next();
        AppHost.click(avatar.findViewById(R.id.change_btn_photochange));
        // Item 1 of the avatar's chooser is the album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlbumActivity album = (AlbumActivity) AppHost.next();
        GridView cells = (GridView) album.findViewById(R.id.gv_album);
        // Only the one picture exists, so the album must show exactly one cell.
        assertTrue(AppHost.await(() -> cells.getAdapter().getCount() == 1));
        // In the single-pick mode used for the avatar, the done button is hidden and a tap on a
        // picture goes straight to cropping.
        assertFalse(album.findViewById(R.id.right_tv_title).isShown());
        AppHost.click(cells.getAdapter().getView(0, null, cells).findViewById(R.id.toggle_button));
        CropActivity crop = (CropActivity) AppHost.next();
        assertEquals(original.getPath(), crop.getIntent().getStringExtra("path"));

        Button button = (Button) crop.findViewById(R.id.crop_btn_crop);
        // The right button runs first, then the crop button switches to a preview whose button
        // reads confirm.
        AppHost.click(crop.findViewById(R.id.right_bt_crop));
        AppHost.click(button);
        assertEquals("确定", button.getText().toString());
        assertTrue(crop.findViewById(R.id.img_crop).isShown());
        assertFalse(crop.findViewById(R.id.CropImageView_crop).isShown());
        // Confirming reopens the avatar screen with CLEAR_TOP, passing the cropped file's path.
        AppHost.click(button);
        Intent back = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(avatar.getClass().getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        File cropped = new File(back.getStringExtra("path"));
        // The crop goes to a new, decodable file and leaves the album picture in place.
        assertFalse(cropped.equals(original));
        assertTrue(BitmapFactory.decodeFile(cropped.getPath()) != null);
        assertTrue(original.exists());
    }

    /** 相册 in the photo chooser of the post screen; the album once it has scanned the pictures. */
    private static AlbumActivity openAlbum(ShareTravelsActivity post) {
        // Item 1 of the chooser is the album; the chooser is opened from the first photo tile.
        AppHost.click(post.findViewById(R.id.pic1_pics));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Records the album request so that closeAlbum can route the album's result back against
        // it.
        albumRequest = shadowOf(AppHost.app()).peekNextStartedActivity();
        // The form passes its limit of 3 photos to the album.
        assertEquals(3, albumRequest.getIntExtra("picno", 0));
        AlbumActivity album = (AlbumActivity) AppHost.next();
        GridView cells = (GridView) album.findViewById(R.id.gv_album);
        // The album scans the media index before its grid fills, so this waits until there is at
        // least one cell.
        assertTrue(AppHost.await(() -> cells.getAdapter().getCount() > 0));
        return album;
    }

    /**
     * Set by openAlbum and read by closeAlbum, so the two must be called in that order. A later
     * openAlbum replaces it.
     */
    private static Intent albumRequest;

    /** 完成 in the album, and the system handing its result to the post screen. */
    private static void closeAlbum(ShareTravelsActivity post, AlbumActivity album) {
        AppHost.click(album.findViewById(R.id.right_tv_title));
        assertTrue(album.isFinishing());
        // The album's result code and intent reach the form through the request they answer.
        shadowOf(post).receiveResult(albumRequest, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        resume(post);
    }

    private static String sorted(String words) {
        // Splits on single spaces, so an empty input sorts to one empty word and comes back empty.
        String[] all = words.split(" ");
        Arrays.sort(all);
        return String.join(" ", all);
    }

    /** Logs in as 13800000000 from home's 我的 button; the personal page. */
    private static Activity login(MainActivity home) {
        AppHost.click(home.findViewById(R.id.main_ib_me));
        Activity login = AppHost.next();
        // The login screen's fields are filled directly and then submitted.
        type(login, R.id.username_et_login, "13800000000");
        type(login, R.id.password_et_login, "123456");
        AppHost.click(login.findViewById(R.id.login_btn_login));
        // The personal page opens only after the server accepts the login.
        return awaitNext();
    }

    /** 我的分享 (item 3) of the personal page of the logged-in user. */
    private static ShareListActivity myShares(MainActivity home) {
        Activity pager = login(home);
        ((ListView) pager.findViewById(R.id.mypager_lv)).performItemClick(null, 3, 0);
        ShareListActivity list = (ShareListActivity) AppHost.next();
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.yj_grid_stlist)).getRefreshableView();
        // Waits for the first page, so callers can read the grid straight away.
        assertTrue(AppHost.await(() -> grid.getAdapter().getCount() > 0));
        return list;
    }

    /**
     * setText reaches the field's text watchers, but no key events are sent.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A small picture file on external storage, known to the system's media index. */
    private static File photo(String path, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // A 240 by 240 picture of one colour, enough for the album to show and to decode.
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG or JPEG by the file's extension; tests compare the written file's bytes, not the
            // colour.
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registering the provider on each call points the media authority at a fresh MediaIndex
        // over the shared list.
        MEDIA.add(file.getPath());
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaIndex());
        return file;
    }

    /**
     * Picture paths in creation order; a test may add null to stand for an index row without a
     * path.
     */
    private static final List<String> MEDIA = new ArrayList<>();

    /** The system's media index of the pictures on external storage (the newest first). */
    public static class MediaIndex extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has one column, the file path, whatever projection, selection or sort
            // order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            // Walks the list backwards, so the last picture written comes first.
            for (int i = MEDIA.size() - 1; i >= 0; i--) {
                cursor.addRow(new Object[] { MEDIA.get(i) });
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole reply from a URL, so uploaded bytes can be compared with the file on
        // disk.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** From home: 热门线路, then its 爱游分享 button; the list once its first page has come. */
    private static ShareListActivity publicShares(MainActivity home) {
        AppHost.click(home.findViewById(R.id.main_ib_menu2));
        // The hot-route screen's button opens the shared list.
        AppHost.click(AppHost.next().findViewById(R.id.fx_imb_hotroute));
        ShareListActivity list = (ShareListActivity) AppHost.next();
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.yj_grid_stlist)).getRefreshableView();
        // Returns only once the first page of notes has filled the grid.
        assertTrue(AppHost.await(() -> grid.getAdapter().getCount() > 0));
        return list;
    }

    /** The system bringing a screen below back to the front. */
    private static void resume(Activity screen) {
        // Calls onResume directly; nothing else runs the activity lifecycle in these tests.
        new Instrumentation().callActivityOnResume(screen);
    }

    /** The user's back button on a screen, and the system resuming the screen below it. */
    private static void back(Activity from, Activity to) {
        // The title bar's back button must finish the screen before the one below is resumed.
        AppHost.click(from.findViewById(R.id.back_imb_title));
        assertTrue(from.isFinishing());
        resume(to);
        // Runs work that was posted during the resume.
        AppHost.idle(0);
    }

    /** The texts a screen shows in its content, in view order. */
    private static String shows(Activity screen) {
        // Only the activity's content view is read, and a trailing " |" left by the join is
        // dropped.
        return AppHost.texts(screen.findViewById(android.R.id.content)).replaceAll(" \\|$", "");
    }

    /** The texts of the views with this id in the rows the list's adapter makes, in order. */
    private static String names(AdapterView<?> list, int id) {
        // getView is called with no view to reuse, so each row is freshly built from the adapter's
        // data.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = (TextView) list.getAdapter().getView(i, null, list).findViewById(id);
            // Rows without the view, such as other row types, are skipped.
            if (t != null) {
                // Texts are joined by single spaces; an empty list gives an empty string.
                out.append(out.length() == 0 ? "" : " ").append(t.getText());
            }
        }
        return out.toString();
    }

    /** The screen the app asked for once the server's reply has come. */
    private static Activity awaitNext() {
        // A one-element array lets the lambda keep the screen it found. The result is null if the
        // wait gives up.
        Activity[] next = new Activity[1];
        AppHost.await(() -> (next[0] = AppHost.next()) != null);
        return next[0];
    }

    /** The user's pull from the top / from the bottom: the view calls its OnRefreshListener2. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void pullDown(PullToRefreshBase view) {
        // Calls the listener as a finished pull would, without any touch gesture.
        listener(view).onPullDownToRefresh(view);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void pullUp(PullToRefreshBase view) {
        listener(view).onPullUpToRefresh(view);
    }

    @SuppressWarnings("rawtypes")
    private static PullToRefreshBase.OnRefreshListener2 listener(PullToRefreshBase view) {
        try {
            // The library keeps this listener in a private field, which is read by reflection.
            Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            f.setAccessible(true);
            return (PullToRefreshBase.OnRefreshListener2) f.get(view);
        } catch (ReflectiveOperationException e) {
            // A missing field means the library's internals differ, and the test fails with the
            // cause attached.
            throw new IllegalStateException(e);
        }
    }
}
