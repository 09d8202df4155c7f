/*
 * Downloads one URL into saveDir with DownloadFileTask. After the task's own result handling, it
 * runs onFinished when a file name came back.
 */
package lx.lib.update_lib;

import android.content.Context;

import lx.lib.mywidgetlib.DownloadFileTask;

/**
 * 下载安装包，下载完成后打开安装
 */
public class ApkDownloader {

	private final Context context;
	private final String url;
	private final String saveDir;
	private final Runnable onFinished;

	/**
	 * @param onFinished 下载成功后在主线程运行，可为null
	 */
	public ApkDownloader(Context context, String url, String saveDir, Runnable onFinished) {
		this.context = context;
		this.url = url;
		this.saveDir = saveDir;
		this.onFinished = onFinished;
	}

	public void download() {
		new DownloadFileTask(saveDir, context) {
			@Override
			protected void showResult(String fileName) {
				super.showResult(fileName);
				// A null fileName counts as a failed download, so onFinished is skipped.
				if (fileName != null && onFinished != null) {
					onFinished.run();
				}
			}
		}.execute(new String[] { url });
	}
}
