/*
 * Starts a new DownloadFileTask into the MyWeb's downloadPath for each download the web view
 * requests. Only the URL is used.
 */
package lx.lib.mywidgetlib;

import com.tencent.smtt.sdk.DownloadListener;

class FileDownloadListener implements DownloadListener{
	
	final MyWeb web;
	FileDownloadListener(MyWeb web){
		super();
		this.web = web;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		
		new DownloadFileTask(web.downloadPath, web.context).execute(new String[]{url});
		
	}

}
