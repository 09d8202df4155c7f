// Stand-in for the Tencent X5 web SDK's WebChromeClient over android.webkit: it can be given to an
// android.webkit.WebView, and hands that WebView's location prompts and full-screen views to the X5-typed methods.
package com.tencent.smtt.sdk;

import android.view.View;
import android.webkit.GeolocationPermissions;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class WebChromeClient extends android.webkit.WebChromeClient {
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		onGeolocationPermissionsShowPrompt(origin, (GeolocationPermissionsCallback) callback::invoke);
	}

	public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
	}

	@Override
	public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
		onShowCustomView(view, (IX5WebChromeClient.CustomViewCallback) callback::onCustomViewHidden);
	}

	public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
	}
}
