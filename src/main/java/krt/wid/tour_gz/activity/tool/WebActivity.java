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
  String htmlContent;
  boolean needsReload;
  private TextView shareButton;
  private ShareHelper shareHelper;
  private TextView titleView;
  WebView webView;
  
  @SuppressLint({"SetJavaScriptEnabled"})
  private void configureWebView(WebView paramWebView)
  {
    WebSettings localWebSettings = paramWebView.getSettings();
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setGeolocationEnabled(true);
    localWebSettings.setDomStorageEnabled(true);
    localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    paramWebView.setHorizontalScrollBarEnabled(false);
    paramWebView.setVerticalScrollBarEnabled(false);
    localWebSettings.setAppCacheMaxSize(8388608L);
    String str3 = getApplicationContext().getDir("cache", 0).getPath();
    localWebSettings.setAppCachePath(str3);
    localWebSettings.setAllowFileAccess(true);
    localWebSettings.setAppCacheEnabled(true);
    localWebSettings.setCacheMode(-1);
    localWebSettings.setDatabaseEnabled(true);
    String str1 = getApplicationContext().getDir("database", 0).getPath();
    localWebSettings.setDatabasePath(str1);
    localWebSettings.setGeolocationDatabasePath(str1);
  }
  
  @Override
  public int getLayoutId()
  {
    return R.layout.activity_web;
  }
  
  @Override
  public void handleResponse(Message paramMessage) {}
  
  @Override
  public void initData(Context paramContext, Bundle paramBundle)
  {
    titleView.setText(getIntent().getStringExtra("title"));
    if (!getIntent().getStringExtra("wx").equals(""))
    {
      shareButton.setVisibility(0);
      shareHelper = new ShareHelper(getActivity());
      String str3 = getIntent().getStringExtra("name");
      String str2 = "赣州旅游景点分享";
      String str1 = getIntent().getStringExtra("wx");
      shareHelper.shareWebpage(str3, str2, str1);
    }
    configureWebView(webView);
    boolean bool = getIntent().getBooleanExtra("reload", false);
    needsReload = bool;
    String str = getIntent().getStringExtra("web");
    htmlContent = str;
    if (!needsReload)
      webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
  }
  
  @Override
  public void initView(View paramView)
  {
    ImageButton localImageButton = (ImageButton)findViewById(R.id.back_imb_title);
    backButton = localImageButton;
    backButton.setOnClickListener(this);
    TextView localTextView1 = (TextView)findViewById(R.id.name_tv_title);
    titleView = localTextView1;
    localTextView1 = (TextView)findViewById(R.id.right_tv_title);
    shareButton = localTextView1;
    shareButton.setText("分享");
    shareButton.setOnClickListener(this);
    WebView localWebView = (WebView)findViewById(R.id.web_web);
    webView = localWebView;
    WebSettings localWebSettings = webView.getSettings();
    WebSettings.LayoutAlgorithm localLayoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
    localWebSettings.setLayoutAlgorithm(localLayoutAlgorithm);
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (!ClickThrottle.isFastClick())
    {
      switch (paramView.getId())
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
  public void onDataEmpty() {
    if (needsReload)
      webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
  }
  
  @Override
  public void ensureInitialized() {}
  
  @Override
  protected void onStop()
  {
    super.onStop();
    if (needsReload)
      webView.loadUrl("about:blank");
  }
  
  @Override
  public void onNotifyMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 155:
      JSONObject localJSONObject = new JSONObject();
      Object localObject = paramMessage.obj;
      localJSONObject = JSONObject.fromObject(localObject);
      if (localJSONObject.has("html"))
      {
        localObject = localJSONObject.getString("html");
        webView.loadDataWithBaseURL(null, (String)localObject, "text/html", "utf-8", null);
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
  public void onErrorMessage(Message paramMessage) {}
  
  @Override
  public void clearViews() {}
}
