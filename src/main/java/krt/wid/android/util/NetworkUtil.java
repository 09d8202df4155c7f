/*
 * Connectivity checker with one lazily created instance. setContext must be called before either
 * check, and isNetworkConnected builds on isNetworkAvailable.
 */
package krt.wid.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * Static and overwritten by every isNetworkAvailable call; isNetworkConnected reads it right
     * after that call.
     */
    private static NetworkInfo activeNetworkInfo = null;

    private Context context = null;

    /**
     * 获取实例对象
     *
     * @return 实例对象
     */
    public static NetworkUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 设置Context上下文
     */
    public NetworkUtil setContext(Context _context) {
        this.context = _context;
        return this;
    }

    /**
     * 判断网络是否有效
     *
     * @return 网络是否有效
     */
    public boolean isNetworkAvailable() {
        // Throws NullPointerException if setContext has not been called.
        ConnectivityManager connMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean flag;
        if (connMgr == null) {
            flag = false;
        } else {
            activeNetworkInfo = connMgr.getActiveNetworkInfo();
            flag = activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        }
        return flag;
    }

    /**
     * 判断网络是否已经连接
     *
     * @return 网络是否已经连接
     */
    public boolean isNetworkConnected() {
        // Short-circuit evaluation reads isConnected only after the available check has found a
        // non-null network.
        return isNetworkAvailable() && activeNetworkInfo.isConnected();
    }

    private static class Holder {
        /**
         * Created when getInstance first loads Holder, and class initialization makes that happen
         * once.
         */
        private static NetworkUtil INSTANCE = new NetworkUtil();
    }

    private NetworkUtil() {
        super();
    }

}
