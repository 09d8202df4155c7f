/*
 * Loads one data page by index on a background thread and posts its JSON text to JsonService's
 * uiHandler, with what set to the index. A new download happens only when the index from
 * loadConfig gives this page a different version than the local 0.json, or the page is missing
 * there. Otherwise, or when a download fails, the local page file is read.
 */
package krt.wid.tour_gz.service;

import android.os.Message;

import krt.wid.android.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoadPageTask implements Runnable {
    final JsonService service;
    private final int index;

    LoadPageTask(final JsonService service, final int index) {
        this.service = service;
        this.index = index;
    }

    @Override
    public void run() {
        Message msg = new Message();
        JSONObject latest = service.loadConfig();
        String content = "";
        // Without an index there is no version check, so the local page is used as it is.
        if (latest == null) {
            content = FileUtil.readFile(service.dataDir + index + ".json");
        } else {
            try {
                String file = FileUtil.readFile(service.dataDir + "0.json");
                JSONObject config = new JSONObject(file);
                boolean update = false;
                // Example: a local {"3":"v1"} and a latest {"3":"v2"} trigger a download for index
                // 3, while matching versions read the local file.
                if (config.has(index + "")) {
                    update = !config.getString(index + "").equals(latest.getString(index + ""));
                } else {
                    update = true;
                }
                if (update) {
                    try {
                        JSONObject obj = FileUtil.fetchJson(service.baseUrl + index + ".json");
                        content = obj.toString();
                        // 0.json takes the new version only after the page file is written, so a
                        // failed write leaves the old version and the page is fetched again next
                        // time.
                        if (FileUtil.writeFile(service.dataDir + index + ".json", obj.toString())) {
                            config.put(index + "", latest.getString(index + ""));
                            FileUtil.writeFile(service.dataDir + "0.json", config.toString());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        content = FileUtil.readFile(service.dataDir + index + ".json");
                    }
                } else {
                    content = FileUtil.readFile(service.dataDir + index + ".json");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    JSONObject obj = FileUtil.fetchJson(service.baseUrl + index + ".json");
                    content = obj.toString();
                    if (FileUtil.writeFile(service.dataDir + index + ".json", obj.toString())) {
                        JSONObject config = new JSONObject();
                        config.put(index + "", latest.getString(index + ""));
                        FileUtil.writeFile(service.dataDir + "0.json", config.toString());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    content = FileUtil.readFile(service.dataDir + index + ".json");
                }
            }
        }
        // what carries the page index so the receiving handler can tell which page the text
        // belongs to.
        msg.what = index;
        msg.obj = content;
        if (service.uiHandler != null) {
            service.uiHandler.sendMessage(msg);
        }
    }
}
