/*
 * Handles a choice in a dialog list by requesting details for the chosen index in the search
 * activity's dataArray. It uses a progress message and a ten second timeout. An encoding failure
 * shows a retry toast instead, so "which" must be a valid index into that array.
 */
package krt.wid.tour_gz.activity.main;

import android.content.DialogInterface;

import java.io.UnsupportedEncodingException;

import krt.wid.tour_gz.socket.RequestBuilder;

class SearchDetailListener implements DialogInterface.OnClickListener {

	final TipSearchActivity activity;

	SearchDetailListener(TipSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			activity.sendRequest(RequestBuilder.buildSearchDetailRequest(activity.dataArray
					.getJSONObject(which)), "正在获取详情", 10 * 1000);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			activity.showToast("详情获取失败，请重试");
		}
	}

}
