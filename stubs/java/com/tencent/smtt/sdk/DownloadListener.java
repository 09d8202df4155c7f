// Stand-in for the Tencent X5 web SDK's DownloadListener: the same as android.webkit's, so it can be given to an
// android.webkit.WebView.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
