// Stand-in for the Tencent X5 web SDK's IX5WebChromeClient: only its CustomViewCallback (full-screen video) is used.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
	interface CustomViewCallback {
		void onCustomViewHidden();
	}
}
