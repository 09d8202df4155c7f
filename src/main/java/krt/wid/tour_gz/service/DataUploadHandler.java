/*
 * Handler that drives JsonService's periodic log upload. Each message sends the app's recent logs,
 * AES-encrypted, over the shared socket channel, or asks ConnectionManager to reconnect when that
 * channel is closed. It then schedules itself again after intervalMs.
 */
package krt.wid.tour_gz.service;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;

import krt.wid.tour_gz.navigation.AesCrypto;
import krt.wid.tour_gz.socket.ConnectionManager;
import krt.wid.tour_gz.socket.RequestBuilder;
import krt.wid.tour_gz.socket.ServerConfig;

import net.sf.json.JSONArray;

class DataUploadHandler extends Handler {
    final JsonService service;

    DataUploadHandler(final JsonService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        JSONArray logs = service.app.getRecentLogs();
        // With no logs, no network or no channel yet, nothing is sent, but the loop still
        // reschedules below.
        if (logs.size() > 0 && service.netMonitor.isNetworkConnected() && ConnectionManager.getInstance().getChannel() != null) {
            if (ConnectionManager.getInstance().getChannel().isOpen()) {//网络连接并且Socket打开才能上传数据
                try {
                    ConnectionManager.getInstance().getChannel().writeAndFlush(AesCrypto.encrypt(RequestBuilder.buildLogUploadRequest(logs), ServerConfig.cipherKey));
                    // Drops as many logs as were just sent, and only after writeAndFlush returned
                    // without an encoding error.
                    service.app.removeRecentLogs(logs.size());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {//重新创建Socket连接
                try {
                    ConnectionManager.getInstance().reconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        service.syncHandler.sendEmptyMessageDelayed(0, service.intervalMs);
    }
}
