/*
 * Wraps one FileUploader.upload call together with its file, form key, URL, parameter map and MIME
 * type. The upload then runs on whichever thread executes this Runnable.
 */
package krt.wid.tour_gz.navigation;

import java.io.File;
import java.util.Map;

class UploadRunnable implements Runnable {

	private final File file;
	private final String key;
	private final String url;
	private final Map params;
	private final String mimeType;
	final FileUploader target;

	UploadRunnable(FileUploader target, File file, String key, String url,
			Map params, String mimeType) {
		this.target = target;
		this.file = file;
		this.key = key;
		this.url = url;
		this.params = params;
		this.mimeType = mimeType;
	}

	@Override
	public void run() {
		target.upload(file, key, url, params, mimeType);
	}
}
