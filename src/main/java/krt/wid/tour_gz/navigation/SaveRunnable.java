package krt.wid.tour_gz.navigation;

import java.io.File;
import java.util.Map;

class SaveRunnable implements Runnable {

	private final File file;
	private final String key;
	private final String url;
	private final Map params;
	private final String mineType;
	final FileUploader target;

	SaveRunnable(FileUploader target, File file, String key, String url,
			Map params, String mineType) {
		this.target = target;
		this.file = file;
		this.key = key;
		this.url = url;
		this.params = params;
		this.mineType = mineType;
	}

	@Override
	public void run() {
		target.upload(file, key, url, params, mineType);
	}
}
