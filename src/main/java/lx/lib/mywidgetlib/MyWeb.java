/*
 * A FrameLayout that stacks WebViews as pages: index 0 is the bottom page and pageIndex marks the
 * one in use. openUrl adds a view that slides in from the right. goBack, backLoad and backHome
 * move pageIndex down and slide the top page out, and their animation listeners take over when the
 * animation ends. loadUrl hands the stored url to a UrlLoader on a new thread, and results reach
 * the main thread through mainHandler. Pages call in through the "MyWeb" JavaScript object, whose
 * methods post to the main thread.
 */
package lx.lib.mywidgetlib;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 多层网页控件：每打开一个新页面压入一个WebView（右侧滑入），返回时弹出（右侧滑出），
 * 首页为mailUrl。加载前在线程中检查网络与链接是否可达，结果交由MainHandler处理。
 * 页面可通过JS对象"MyWeb"调用openUrl/goBack/backHome/backLoad。
 */
public class MyWeb extends FrameLayout {

	/**
	 * 页面状态监听
	 */
	public interface PageStateListener {
		/** 加载状态：0 开始，1 完成 */
		void onLoadingState(int state);

		/** 加载错误：1 链接不可达，2 无网络 */
		void onLoadError(int code);

		/** 全屏视图：0 显示，1 隐藏 */
		void onCustomViewState(int state);

		/** 返回动画结束 */
		void onAnimationFinished(int index);

		/**
		 * Default no-op methods, so a listener only has to implement the four abstract callbacks.
		 */
		default void onReload() {
		}

		default void onDismiss() {
		}
	}

	PageStateListener stateListener;
	/**
	 * A snapshot of the WebView children, taken from the layout. It must be rebuilt with
	 * getActiveViews after any page is added or removed.
	 */
	WebView[] webViews;
	/**
	 * During a back animation this already holds the target index, while the top page is still in
	 * the layout.
	 */
	int pageIndex;
	/**
	 * Holds the last refresh flag set by goBack, backHome or the page's openUrl; backLoad always
	 * sets 1.
	 */
	int refreshDelay;
	String mailUrl = "";
	String url;
	/**
	 * Set to a URL when the top page finishes loading, and cleared on error or reload. reload uses
	 * it to tell whether the last load succeeded.
	 */
	String currentUrl = "";
	boolean checkUrl = true;
	boolean showVideo;
	View overlayView;
	IX5WebChromeClient.CustomViewCallback customViewCallback;
	String downloadPath;
	Context context;
	ProgressDialog progressDialog;
	Handler mainHandler = new MainHandler(this);
	Handler urlHandler = new UrlMessageHandler(this);

	private ChromeClient chromeClient;
	private Object jsObject;
	private String jsName;
	private boolean zoom;
	private boolean startInNew = true;

	public MyWeb(Context context) {
		this(context, null);
	}

	public MyWeb(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		downloadPath = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS).getPath();
		// The dialog is built once and reused for every load.
		progressDialog = new ProgressDialog(context) {
			@Override
			public void show() {
				// 控件已离开窗口（页面已关闭）时不再显示
				if (MyWeb.this.isAttachedToWindow()) {
					super.show();
				}
			}
		};
		progressDialog.setMessage("正在加载 ，请等待...");
		progressDialog.setCanceledOnTouchOutside(false);
		chromeClient = new ChromeClient(this);
		// The first page is created in the constructor, so webViews is never empty and pageIndex 0
		// is valid.
		addView(createWebView());
		webViews = getActiveViews();
		pageIndex = 0;
	}

	/**
	 * 设置首页链接
	 */
	public void setMAIL_URL(String mailUrl) {
		this.mailUrl = mailUrl;
	}

	public void setStateListener(PageStateListener stateListener) {
		this.stateListener = stateListener;
	}

	/**
	 * 添加JS交互对象（对已有及以后打开的页面均有效）
	 */
	public void addJsInterface(Object object, String name) {
		jsObject = object;
		jsName = name;
		if (object != null) {
			// Applied to pages that already exist. createWebView reads jsObject and jsName for
			// pages opened later.
			for (WebView view : webViews) {
				view.addJavascriptInterface(object, name);
			}
		}
	}

	/**
	 * 缩放支持
	 */
	public void setZoom(boolean zoom) {
		this.zoom = zoom;
		for (WebView view : webViews) {
			applyZoom(view.getSettings());
		}
	}

	/**
	 * 是否在新页面中打开链接
	 */
	public void setStartInNew(boolean startInNew) {
		this.startInNew = startInNew;
	}

	/**
	 * 检查网络与链接后在当前页面加载
	 */
	public void loadUrl(String url) {
		this.url = url;
		// Runs on a new thread because the reachability check in isUrlReachable does network I/O.
		new Thread(new UrlLoader(this)).start();
	}

	/**
	 * 直接在当前页面加载（包括javascript:）
	 */
	public void loadInCurrentView(String url) {
		webViews[pageIndex].loadUrl(url);
	}

	/**
	 * 重新加载当前页面（上次加载未完成或失败时重试该链接）
	 */
	public void reload() {
		// When the last load finished (currentUrl not "") and the page has a URL, that URL is
		// reloaded. After an error the earlier url field is retried instead.
		String pageUrl = webViews[pageIndex].getUrl();
		if (pageUrl != null && !currentUrl.equals("")) {
			url = pageUrl;
		}
		currentUrl = "";
		loadUrl(url);
	}

	public boolean isShowVideo() {
		return showVideo;
	}

	public void hideCustomView() {
		chromeClient.onHideCustomView();
	}

	/**
	 * 打开链接：startInNew时压入新页面
	 */
	void openUrl(String url) {
		// The old page slides left while the new one enters from the right. pageIndex moves to the
		// new top page, so the loadUrl that follows targets it.
		if (startInNew) {
			WebView old = webViews[pageIndex];
			WebView view = createWebView();
			addView(view);
			webViews = getActiveViews();
			pageIndex = webViews.length - 1;
			Animation in = slide(1, 0);
			in.setAnimationListener(new InAnimListener(this));
			old.startAnimation(slide(0, -1));
			view.startAnimation(in);
		}
		loadUrl(url);
	}

	/**
	 * 返回steps层，refresh为1时返回后刷新
	 */
	public void goBack(int steps, int refresh) {
		if (webViews.length < 2) {
			return;
		}
		refreshDelay = refresh;
		// Example: with 4 pages, steps 1 gives index 2 and steps 10 gives index 0. The target
		// slides in from the left while the top page slides out to the right.
		pageIndex = Math.max(webViews.length - 1 - steps, 0);
		Animation out = slide(0, 1);
		out.setAnimationListener(new OutAnimListener(this));
		webViews[pageIndex].startAnimation(slide(-1, 0));
		webViews[webViews.length - 1].startAnimation(out);
	}

	/**
	 * 返回steps层后加载url
	 */
	public void backLoad(int steps, String url) {
		// With a single page there is nothing to go back to, so the url is loaded in place without
		// animation.
		if (webViews.length < 2) {
			loadUrl(url);
			return;
		}
		refreshDelay = 1;
		pageIndex = Math.max(webViews.length - 1 - steps, 0);
		Animation out = slide(0, 1);
		out.setAnimationListener(new LoadAfterAnimListener(this, url));
		webViews[pageIndex].startAnimation(slide(-1, 0));
		webViews[webViews.length - 1].startAnimation(out);
	}

	/**
	 * 返回首页，refresh为1时返回后刷新
	 */
	public void backHome(int refresh) {
		if (webViews.length < 2) {
			// With a single page, if it already shows the home URL it is reloaded only when
			// refresh is 1; otherwise the home URL is loaded.
			String pageUrl = webViews[0].getUrl();
			if (pageUrl != null && pageUrl.contains(mailUrl)) {
				if (refresh == 1) {
					reload();
				}
			} else {
				loadUrl(mailUrl);
			}
			return;
		}
		refreshDelay = refresh;
		pageIndex = 0;
		Animation out = slide(0, 1);
		out.setAnimationListener(new BackHomeAnimListener(this));
		webViews[0].startAnimation(slide(-1, 0));
		webViews[webViews.length - 1].startAnimation(out);
	}

	/**
	 * 当前布局中的页面
	 */
	WebView[] getActiveViews() {
		ArrayList<WebView> views = new ArrayList<WebView>();
		// Children that are not WebViews are skipped. The order follows child order, so index 0 is
		// the bottom page.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof WebView) {
				views.add((WebView) child);
			}
		}
		return views.toArray(new WebView[views.size()]);
	}

	void destroyWebView(WebView view) {
		removeView(view);
		view.destroy();
	}

	boolean isNetworkConnected() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 链接是否可达（非http链接视为可达）
	 */
	boolean isUrlReachable(String url) {
		// Non-http schemes, such as file: or javascript:, skip the network check.
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return true;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// Only status 200 counts as reachable. Any other status, a timeout after 5 seconds, or
			// any exception counts as unreachable.
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Values are fractions of the parent's width: 1 is one full width to the right, and -1 one
	 * full width to the left.
	 */
	private Animation slide(float fromX, float toX) {
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
		animation.setDuration(300);
		return animation;
	}

	private void applyZoom(WebSettings settings) {
		settings.setSupportZoom(zoom);
		settings.setBuiltInZoomControls(zoom);
		// On-screen zoom buttons are always hidden; the zoom flag only turns pinch zoom on or off.
		settings.setDisplayZoomControls(false);
	}

	private WebView createWebView() {
		WebView view = new WebView(context);
		view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		WebSettings settings = view.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		applyZoom(settings);
		view.setWebViewClient(new PageClient());
		view.setWebChromeClient(chromeClient);
		view.setDownloadListener(new FileDownloadListener(this));
		// Every page gets its own bridge under "MyWeb", plus the caller's object if one was
		// registered.
		view.addJavascriptInterface(new WebBridge(), "MyWeb");
		if (jsObject != null) {
			view.addJavascriptInterface(jsObject, jsName);
		}
		return view;
	}

	private class PageClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// With startInNew, http and https links open as a new page. Other schemes, and all
			// links when startInNew is off, are loaded by the WebView itself.
			if (startInNew && (url.startsWith("http://") || url.startsWith("https://"))) {
				openUrl(url);
				return true;
			}
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Finish events from pages other than the current one are ignored, so a page that is
			// being left cannot close the dialog or report completion.
			if (view != webViews[pageIndex]) {
				return;
			}
			currentUrl = url;
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (stateListener != null) {
				stateListener.onLoadingState(1);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Clearing currentUrl makes the next reload retry the stored url rather than the
			// page's own URL.
			currentUrl = "";
			if (stateListener != null) {
				stateListener.onLoadError(1);
			}
		}
	}

	/**
	 * 页面调用的JS对象（在JS线程中调用，转到主线程执行）
	 */
	private class WebBridge {

		@JavascriptInterface
		public void openUrl(String url) {
			// The one-argument form means no refresh.
			openUrl(url, 0);
		}

		/** refresh为1时，新页面打开后刷新上一页面 */
		@JavascriptInterface
		public void openUrl(String url, int refresh) {
			refreshDelay = refresh;
			// JavaScript interface calls arrive off the main thread, so the url is sent as message
			// 0 to urlHandler, which handles it on the main thread.
			urlHandler.obtainMessage(0, url).sendToTarget();
		}

		@JavascriptInterface
		public void goBack(final int steps, final int refresh) {
			// The view work runs on the main thread through mainHandler, because this method is
			// called from a background thread.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					MyWeb.this.goBack(steps, refresh);
				}
			});
		}

		@JavascriptInterface
		public void backLoad(final int steps, final String url) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					MyWeb.this.backLoad(steps, url);
				}
			});
		}

		@JavascriptInterface
		public void backHome(final int refresh) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					MyWeb.this.backHome(refresh);
				}
			});
		}
	}
}
