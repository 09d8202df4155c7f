/*
 * Lets WebActivity take its content from the "url" extra. It copies "url" into "web" when "web" is
 * missing, then opens content starting with "http" with loadUrl. That happens in initData or in
 * updateViews, chosen by the inherited needsReload flag.
 */
package krt.wid.tour_gz.activity.tool;

import android.content.Context;
import android.os.Bundle;

/**
 * 网页展示页面：与WebActivity相同，内容由"url"传入（HTML文本，或以http开头的网址）
 */
public class MyWebActivity extends WebActivity
{
  @Override
  public void initData(Context context, Bundle savedInstanceState)
  {
    // WebActivity读取"web"
    if (getIntent().getStringExtra("web") == null)
      getIntent().putExtra("web", getIntent().getStringExtra("url"));
    super.initData(context, savedInstanceState);
    if (!needsReload)
      loadPageUrl();
  }

  @Override
  public void updateViews()
  {
    super.updateViews();
    if (needsReload)
      loadPageUrl();
  }

  /** 网址用loadUrl打开（HTML文本已由WebActivity用loadDataWithBaseURL载入） */
  private void loadPageUrl()
  {
    // startsWith is case-sensitive, so content beginning "HTTP" is not opened here.
    if (htmlContent != null && htmlContent.startsWith("http"))
      webView.loadUrl(htmlContent);
  }
}
