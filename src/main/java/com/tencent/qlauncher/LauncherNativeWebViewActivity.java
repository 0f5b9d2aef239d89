/*
 * Settings-style activity that builds a full-screen WebView, loads the "url" intent extra into it
 * and shows it inside the base activity's paged view. The view is kept in a field only when a URL
 * was loaded. onDestroy tears the view down and then kills the whole process.
 */
package com.tencent.qlauncher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.settings.fragment.BaseSettingActivity;

// native web activity that shows the url passed in the intent
public class LauncherNativeWebViewActivity extends BaseSettingActivity {

  private WebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    WebView wView = new WebView(this);

    //where the API exists, remove the searchBox interface
    if (!LauncherApp.sLessHoneycomb) {
      // Older WebViews expose searchBoxJavaBridge_ to page script. removeJavascriptInterface only
      // exists from API 11, which is why the sLessHoneycomb guard is needed.
      wView.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    wView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    wView.setWebChromeClient(new WebChromeClient());
    wView.setWebViewClient(new WebViewClient());

    String jumpUrl = "";
    if (getIntent() != null) {
      jumpUrl = getIntent().getStringExtra("url");
    }
    // With no intent or an empty extra, no content view is set and webView stays null, so
    // onDestroy skips the view cleanup.
    if (!TextUtils.isEmpty(jumpUrl)) {
      wView.loadUrl(jumpUrl);
      setContentView(createPagedViewWithView(wView));
      webView = wView;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (webView != null) {
      webView.removeAllViews();
      webView.destroy();
    }
    // This ends every component running in the process, not just this activity.
    android.os.Process.killProcess(android.os.Process.myPid());
  }

}
