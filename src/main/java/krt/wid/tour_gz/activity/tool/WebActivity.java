/*
 * Shows an HTML string from the starting intent in a WebView, under a title bar with a back button
 * and an optional share button. initData sets the title and prepares sharing when the wx extra is
 * non-empty. It then configures the WebView and reads the reload and web extras. With reload false
 * the HTML is loaded once in initData. With reload true it is loaded in updateViews and blanked in
 * onStop. Message 155 can replace the page.
 */
package krt.wid.tour_gz.activity.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import krt.wid.android.base.BaseActivity;
import krt.wid.android.util.ClickThrottle;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.navigation.ShareHelper;

import net.sf.json.JSONObject;

public class WebActivity
  extends BaseActivity
  implements View.OnClickListener
{
  private ImageButton backButton;
  /**
   * HTML from the web extra, kept so updateViews can load it again.
   */
  String htmlContent;
  /**
   * Reload extra; when true, loading moves from initData to updateViews and onStop blanks the
   * page.
   */
  boolean needsReload;
  private TextView shareButton;
  private ShareHelper shareHelper;
  private TextView titleView;
  WebView webView;
  
  /**
   * Enables JavaScript, geolocation, DOM storage, app cache, databases and file access, and points
   * the cache and database paths at app-private directories.
   */
  @SuppressLint({"SetJavaScriptEnabled"})
  private void configureWebView(WebView webView)
  {
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setGeolocationEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setVerticalScrollBarEnabled(false);
    // 8388608 bytes is 8 × 1024 × 1024, an 8 MiB app cache.
    settings.setAppCacheMaxSize(8388608L);
    settings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
    settings.setAllowFileAccess(true);
    settings.setAppCacheEnabled(true);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setDatabaseEnabled(true);
    // One private directory serves as both the database path and the geolocation database path.
    String databasePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
    settings.setDatabasePath(databasePath);
    settings.setGeolocationDatabasePath(databasePath);
  }
  
  @Override
  public int getLayoutId()
  {
    return R.layout.activity_web;
  }
  
  @Override
  public void handleResponse(Message msg) {}
  
  @Override
  public void initData(Context context, Bundle savedInstanceState)
  {
    titleView.setText(getIntent().getStringExtra("title"));
    // shareHelper is created only on this branch, the one that shows the share button, and
    // onClick's share case relies on it.
    if (!getIntent().getStringExtra("wx").equals(""))
    {
      shareButton.setVisibility(View.VISIBLE);
      shareHelper = new ShareHelper(getActivity());
      shareHelper.shareWebpage(getIntent().getStringExtra("name"), "赣州旅游景点分享", getIntent().getStringExtra("wx"));
    }
    configureWebView(webView);
    needsReload = getIntent().getBooleanExtra("reload", false);
    htmlContent = getIntent().getStringExtra("web");
    if (!needsReload)
      webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
  }
  
  @Override
  public void initView(View view)
  {
    backButton = (ImageButton)findViewById(R.id.back_imb_title);
    backButton.setOnClickListener(this);
    titleView = (TextView)findViewById(R.id.name_tv_title);
    shareButton = (TextView)findViewById(R.id.right_tv_title);
    shareButton.setText("分享");
    shareButton.setOnClickListener(this);
    webView = (WebView)findViewById(R.id.web_web);
    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
  }
  
  @Override
  public void onClick(View v)
  {
    if (!ClickThrottle.isFastClick())
    {
      switch (v.getId())
      {
      case R.id.back_imb_title:
        finishWithAnim();
        break;
      case R.id.right_tv_title:
        shareHelper.show();
        break;
      default:
        break;
      }
    }
  }
  
  @Override
  public void updateViews() {
    if (needsReload)
      webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
  }
  
  @Override
  public void ensureInitialized() {}
  
  @Override
  protected void onStop()
  {
    super.onStop();
    // The HTML stays in htmlContent, so updateViews can restore the blanked page.
    if (needsReload)
      webView.loadUrl("about:blank");
  }
  
  @Override
  public void onNotifyMessage(Message msg)
  {
    switch (msg.what)
    {
    case 155:
      // msg.obj is parsed as a JSON object; without an html key the page is kept and a toast
      // shown, and the progress dialog is dismissed in both cases.
      JSONObject json = JSONObject.fromObject(msg.obj);
      if (json.has("html"))
      {
        webView.loadDataWithBaseURL(null, json.getString("html"), "text/html", "utf-8", null);
      }
      else
      {
        showToast("数据获取失败，请重试");
      }
      progressDialog.dismiss();
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onErrorMessage(Message msg) {}
  
  @Override
  public void clearViews() {}
}
