/*
 * Background job that sends the XG push token to the push server in an HTTP GET. When the reply
 * shows no error marker, it stores the token in UserPreferences.
 */
package krt.wid.tour_gz.receiver;

import android.content.Context;

import krt.wid.tour_gz.navigation.HttpClientHelper;
import krt.wid.tour_gz.navigation.UserPreferences;
import krt.wid.tour_gz.socket.ServerConfig;

class UploadTokenTask implements Runnable {
    final MyReceiver receiver;
    private final String token;
    private final Context context;

    UploadTokenTask(final MyReceiver myReceiver, final String token, final Context context) {
        this.receiver = myReceiver;
        this.token = token;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String res = HttpClientHelper.doGet("http://" + ServerConfig.host + ":8031/info_push/AddUserServlet?push_type=2&pro_id=YOUR_PROJECT_ID&token=" + token);
            // Any reply without "error:" counts as success. A failed request is swallowed and
            // leaves the stored token unchanged.
            if (!res.contains("error:")) {//上传成功
                UserPreferences userPreferences = new UserPreferences(context);
                userPreferences.saveXgToken(token);
            }
        } catch (Exception ignored) {
        }
    }
}
