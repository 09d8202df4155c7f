/*
 * Downloads an XML document and takes the text of its version, url and description elements into
 * an UpdateInfo. fetchTask is meant to run off the main thread: it does the blocking fetch there
 * and posts the result, or null, to the callback.
 */
package lx.lib.update_lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 获取服务器上的版本信息（XML：update/version、url、description），结果在主线程回调
 */
public class UpdateInfoFetcher {

	public interface Callback {
		/** 版本信息，获取失败时为null */
		void onUpdateResult(UpdateInfo info);
	}

	private final String xmlUrl;
	private final Callback callback;
	/**
	 * Bound to the main looper, so the callback runs on the UI thread whichever thread runs
	 * fetchTask.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** 在后台线程中运行的获取任务 */
	public final Runnable fetchTask = new Runnable() {
		@Override
		public void run() {
			final UpdateInfo info = fetch();
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onUpdateResult(info);
				}
			});
		}
	};

	public UpdateInfoFetcher(Context context, String xmlUrl, Callback callback) {
		this.xmlUrl = xmlUrl;
		this.callback = callback;
	}

	private UpdateInfo fetch() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(xmlUrl).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				String version = null, url = null, description = null;
				// Tags are matched by name anywhere in the document. If a tag repeats, the last
				// one wins.
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG) {
						if ("version".equals(parser.getName())) {
							version = parser.nextText().trim();
						} else if ("url".equals(parser.getName())) {
							url = parser.nextText().trim();
						} else if ("description".equals(parser.getName())) {
							description = parser.nextText().trim();
						}
					}
				}
				// version is the only required field: without it the result is null, while a
				// missing url or description stays null inside the UpdateInfo.
				return version == null ? null : new UpdateInfo(version, url, description);
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			// Any failure becomes a null result, including a bad URL, an HTTP error status, a
			// timeout or malformed XML.
			return null;
		}
	}
}
