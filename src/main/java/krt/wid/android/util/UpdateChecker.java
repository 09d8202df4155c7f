/*
 * Checks for a different app build. checkUpdate fetches the update descriptor on a new thread, and
 * onUpdateResult compares its version with the installed versionName. A differing version fills in
 * and shows the prepared MessageDialog, whose upgrade button, handled by UpdateDialogListener,
 * downloads the APK into apkDir. An equal version shows a toast only in STATE_MANUAL mode. The
 * constructor prepares the download folder path and the dialog buttons before any check.
 */
package krt.wid.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import krt.wid.android.view.MessageDialog;
import krt.wid.tour_gz.socket.ServerConfig;

public class UpdateChecker implements lx.lib.update_lib.UpdateInfoFetcher.Callback {

    public static int STATE_IDLE = 0;
    public static int STATE_MANUAL = 1;

    private int mode = STATE_IDLE;

    private lx.lib.update_lib.UpdateInfoFetcher updater;
    MessageDialog dialog;
    lx.lib.update_lib.ApkDownloader downloader;
    lx.lib.update_lib.UpdateInfo updateInfo;

    private View.OnClickListener upgradeListener = new UpdateDialogListener(this);
    String apkDir;
    /**
     * Context
     */
    Context context;

    public UpdateChecker(Context _context, int _mode) {
        context = _context;
        mode = _mode;
        FileUtil.createDir("GZLY/DownLoad");
        // apkDir is the GZLY/DownLoad folder under external storage, with a trailing slash, used
        // as the download target.
        apkDir = Environment.getExternalStorageDirectory() + "/GZLY/DownLoad/";

        dialog = new MessageDialog(context);
        dialog.setPositiveText("升级");
        dialog.setPositiveListener(upgradeListener);
        dialog.setNegativeText("取消");


    }

    public void checkUpdate() {
        // The descriptor address is built from ServerConfig.host; the fetcher reports back through
        // onUpdateResult.
        updater = new lx.lib.update_lib.UpdateInfoFetcher(context, "http://" + ServerConfig.host + ":8887/gzly/appdown/updateAPK.xml", this);
        new Thread(updater.fetchTask).start();
    }


    @Override
    public void onUpdateResult(lx.lib.update_lib.UpdateInfo _updateInfo) {
        // A null result is ignored with no message, even in manual mode.
        if (_updateInfo != null) {
            updateInfo = _updateInfo;
            // Any difference counts as an update, not only a higher version: "1.1" and "1.3" both
            // differ from "1.2", and so does "error" from getCurrentVersion.
            if (!_updateInfo.getVersion().equals(getCurrentVersion())) {
                dialog.setTitle("发现新版本 " + _updateInfo.getVersion());
                dialog.setMessage(_updateInfo.getDescription());
                dialog.show();
            } else {
                if (mode == STATE_MANUAL) {
                    Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 获取当前客户端版本信息
     */
    public String getCurrentVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            return "error";
        }
    }

}
