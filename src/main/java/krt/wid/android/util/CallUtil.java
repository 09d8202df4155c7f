/*
 * Starts phone calls with ACTION_CALL, either at once or after a MessageDialog whose confirm
 * button runs CallConfirmListener.
 */
package krt.wid.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import krt.wid.android.view.MessageDialog;

/**
 * 拨打电话的工具类
 */
public class CallUtil {

    /**
     * 拨打电话
     * @param context 上下文对象
     * @param num 拨打的号码
     * @param needConfirm 是否弹出确认框
     */
    public static void callPhone(Context context, String num, boolean needConfirm) {
        // An empty number does nothing; a null number throws NullPointerException.
        if (!num.equals("")) {
            if (needConfirm) {
                MessageDialog md = new MessageDialog(context);
                md.setMessage("是否拨打电话" + num + "?");
                md.setPositiveText("确认");
                md.setPositiveListener(new CallConfirmListener(context, num, md));
                md.setNegativeText("取消");
                md.show();
            } else {
                dialPhone(context, num);
            }
        }
    }

    static void dialPhone(Context context, String num) {
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + num.replace("-", "").replace("(", "").replace(")", "")));
        context.startActivity(intent);
    }

}
