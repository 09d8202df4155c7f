/*
 * Brings each page listed in loadConfig's index up to date on a background thread. A key whose
 * version differs from the local 0.json, or is missing there, is downloaded to key.json. Its
 * version is recorded only after the write succeeds, and 0.json is rewritten once at the end. If
 * the local 0.json fails to parse, every listed page is downloaded into a fresh index. Nothing
 * happens when loadConfig returns null.
 */
package krt.wid.tour_gz.service;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import krt.wid.android.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SyncConfigTask implements Runnable {
    final JsonService service;

    SyncConfigTask(final JsonService service) {
        this.service = service;
    }

    @Override
    public void run() {
        JSONObject latest = service.loadConfig();
        if (latest != null) {
            Iterator<String> it = latest.keys();
            JSONObject config = null;
            try {
                String str = FileUtil.readFile(service.dataDir + "0.json");
                config = new JSONObject(str);
                while (it.hasNext()) {
                    String key = it.next();
                    // Keys come from the server, so a key that would resolve outside dataDir is
                    // skipped and never fetched or written.
                    if (!isInDataDir(key)) {
                        continue;
                    }
                    if (!config.has(key) || !config.getString(key).equals(latest.getString(key))) {
                        try {
                            JSONObject data = FileUtil.fetchJson(service.baseUrl + key + ".json");
                            if (FileUtil.writeFile(service.dataDir + key + ".json", data.toString())) {
                                config.put(key, latest.getString(key));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                FileUtil.writeFile(service.dataDir + "0.json", config.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                config = new JSONObject();
                // The same iterator continues here, so keys already visited before the exception
                // are not downloaded again.
                while (it.hasNext()) {
                    String key = it.next();
                    if (!isInDataDir(key)) {
                        continue;
                    }
                    try {
                        JSONObject data = FileUtil.fetchJson(service.baseUrl + key + ".json");
                        if (FileUtil.writeFile(service.dataDir + key + ".json", data.toString())) {
                            config.put(key, latest.getString(key));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                FileUtil.writeFile(service.dataDir + "0.json", config.toString());
            }
        }
    }

    /**
     * Both paths are resolved canonically, so a key such as ../x points outside dataDir and gives
     * false. An IOException while resolving also rejects the key.
     */
    private boolean isInDataDir(String key) {
        try {
            String base = new File(service.dataDir).getCanonicalPath() + File.separator;
            return new File(service.dataDir + key + ".json").getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
