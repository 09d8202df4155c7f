/*
 * Bound service that keeps local JSON data pages in step with the data server and runs the log
 * upload loop. loadConfig provides the server's index, cached as new.json. SyncConfigTask and
 * LoadPageTask compare it with the local 0.json to refetch changed pages. Pages from loadPage
 * reach the UI through the Handler passed to setHandler. onCreate starts the upload loop and
 * onDestroy stops it.
 */
package krt.wid.tour_gz.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import krt.wid.android.base.MApplication;
import krt.wid.android.util.FileUtil;
import krt.wid.android.util.NetworkUtil;
import krt.wid.tour_gz.navigation.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;
import krt.wid.tour_gz.socket.ServerConfig;

public class JsonService extends Service {
    private String tag = getClass().getSimpleName();
    String dataDir = "GZLY/data/3607";
    String baseUrl = "http://" + ServerConfig.host + ":8887/gzly/3607/";
    private UserPreferences userPrefs;
    NetworkUtil netMonitor;
    /**
     * One minute between upload runs: 1 × 60 × 1000 = 60000 ms.
     */
    long intervalMs = 1 * 60 * 1000;
    private final IBinder binder = new LocalBinder();
    MApplication app;
    Handler syncHandler = new DataUploadHandler(this); // 数据上传循环队列
    Handler uiHandler; // 返回主界面

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public JsonService getService() {
            return JsonService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        userPrefs = new UserPreferences(this);
        netMonitor = NetworkUtil.getInstance().setContext(this);
        app = (MApplication) getApplication();
        userPrefs.clearVerifyDate();
        FileUtil.makeDirs(dataDir);
        // makeDirs gets the relative path. After that, dataDir becomes an absolute
        // external-storage path ending in a slash, and every file name is appended to it.
        dataDir = Environment.getExternalStorageDirectory() + "/" + dataDir + "/";
        // Push registration and the first sync need a network. The upload loop is scheduled either
        // way and checks again each minute.
        if (netMonitor.isNetworkConnected()) {
            registerPush();
            startSync();
        }
        syncHandler.sendEmptyMessageDelayed(0, intervalMs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback and message ends the self-rescheduling upload loop.
        syncHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    // 注册私有推送
    private void registerPush() {
        XGPushConfig.enableDebug(this, false);
        if (userPrefs.isXgRegistered()) {
            userPrefs.saveXgToken(XGPushConfig.getToken(this));
        } else {
            XGPushManager.registerPush(JsonService.this);
        }
    }

    // 检测更新方法,检测更新并下载服务器数据到本地
    final JSONObject loadConfig() {
        JSONObject res = null;
        // Once verified today, the cached new.json is used. If it fails to parse, control falls
        // through to a fresh download.
        if (userPrefs.isVerifiedToday()) {
            try {
                return new JSONObject(FileUtil.readFile(dataDir + "new.json"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            JSONObject temp = FileUtil.fetchJson(baseUrl + "0.json");
            // The download is returned only if it was written to new.json. Otherwise the result is
            // null, which callers treat as no index.
            if (FileUtil.writeFile(dataDir + "new.json", temp.toString())) {
                userPrefs.saveVerifyDate();
                res = temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public void startSync() {
        new Thread(new SyncConfigTask(this)).start();
    }

    public void loadPage(int index) {
        new Thread(new LoadPageTask(this, index)).start();
    }


    /**
     * Until a handler is set, loaded pages are dropped.
     */
    public void setHandler(Handler handler) {
        this.uiHandler = handler;
    }
}
