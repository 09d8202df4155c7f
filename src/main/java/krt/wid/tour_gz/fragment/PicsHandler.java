/*
 * Runs PicsFragment's upload events on the handler's thread. Messages 0 and 1 report success or
 * failure to the listener when one is set, while 2 and 3 drive the progress dialog.
 */
package krt.wid.tour_gz.fragment;

import android.os.Handler;
import android.os.Message;

class PicsHandler extends Handler {

	final PicsFragment fragment;
	
	PicsHandler(PicsFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if(fragment.listener!=null){
				fragment.listener.onResult(PicsFragment.RESULT_SUCCESS);
			}
			break;
		case 1:
			if(fragment.listener!=null){
				fragment.listener.onResult(PicsFragment.RESULT_FAILURE);
			}
			break;
		case 2:
			fragment.progressDialog.setProgress(0);
			// Sizes are shown in KB. For example, 204800 bytes gives a maximum of 200.
			fragment.progressDialog.setMax(Integer.valueOf(msg.obj.toString())/1024);
			fragment.progressDialog.setTitle("图片上传中("+fragment.uploadIndex+"/"+fragment.picPaths.size()+")");
			if(!fragment.progressDialog.isShowing()){
				fragment.progressDialog.show();
			}
			break;
		case 3:
			// Uses the same KB scale as the maximum, so a chunk under 1024 bytes adds nothing.
			fragment.progressDialog.incrementProgressBy(Integer.valueOf(msg.obj.toString())/1024);
			break;
		default:
			break;
		}
		
	}

	
	
}
