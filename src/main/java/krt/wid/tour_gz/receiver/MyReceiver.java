/*
 * Handles Tencent XG push callbacks. Text messages become system notifications that open
 * MainActivity. A successful registration starts a background upload of the token through
 * UploadTokenTask. Click results are sorted by action type and handed to showMessage. The
 * unregister, tag and shown callbacks take no action.
 */
package krt.wid.tour_gz.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.main.MainActivity;

import org.json.JSONObject;

/**
 * 自定义广播接收器
 */

public class MyReceiver extends XGPushBaseReceiver {
    private String TAG = "MyReceiver";

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
        if (context == null || result == null) {
            return;
        }
        if (result.getActionType() == 0) {
            showMessage(context, "通知被打开 :" + result.toString());
        } else if (result.getActionType() == 2) {
            showMessage(context, "通知被清除  :" + result.toString());
        }
    }


    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // These defaults apply when the content is not JSON or lacks a field. Fields read before
        // the failure keep their parsed values, so content {"title":"A"} gives title A, the
        // default text and id 152.
        String title = "提醒";
        String msg = "您有一条新消息";
        int nid = 152;
        try {
            JSONObject object = new JSONObject(message.getContent());
            title = object.getString("title");
            msg = object.getString("msg");
            nid = object.getInt("nid");
        } catch (Exception e) {

        }
        // Posting under nid replaces any notification already shown with the same id, so messages
        // without an nid overwrite one another.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.defaults = Notification.DEFAULT_ALL;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.tickerText = msg;
        notification.when = System.currentTimeMillis();
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("Order", 1);
        // CLEAR_TOP together with SINGLE_TOP brings forward an existing MainActivity instead of
        // stacking a new one, and Order=1 travels with the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 makes every notification share one PendingIntent. FLAG_UPDATE_CURRENT
        // refreshes its extras and FLAG_ONE_SHOT lets it fire once.
        notification.setLatestEventInfo(context, title, msg, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT));
        manager.notify(nid, notification);
    }


    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "注册成功：" + message.getToken();
            showMessage(context, text);
            uploadToken(context, message.getToken());
        } else {
            text = "注册失败：" + errorCode;
            showMessage(context, text);
        }

    }


    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult message) {
    }


    private void showMessage(Context context, String msg) {

    }

    /**
     * The upload makes a blocking HTTP request, so it runs on its own thread rather than on the
     * receiver's main thread.
     */
    private void uploadToken(Context context, String token) {
        new Thread(new UploadTokenTask(this, token, context)).start();
    }
}
