/*
 * Drops the task's dialog reference when the dialog closes, including a user cancel, so that
 * showProgressDialog can build a fresh one.
 */
package lx.lib.mywidgetlib;

import android.content.DialogInterface;

class DownloadDismissListener implements DialogInterface.OnDismissListener{

	final DownloadFileTask download;
	DownloadDismissListener(DownloadFileTask download){
		super();
		this.download = download;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		download.progressDialog = null;
	}

}
