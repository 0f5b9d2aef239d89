/*
 * Builds the whole screen in code. onCreate stacks a top bar, a browser download bar and a WebView
 * that takes the remaining height, then loads the url extra if one is given. The package-level
 * methods below carry out the bar and panel actions: dimming and restoring a pressed button,
 * closing, hiding the bar, getting the browser, and showing, marking and clearing the share panel.
 * The share panel is built on first use and kept afterwards. Back closes the panel before it walks
 * the page history. onDestroy dismisses the panel, drops handler messages and destroys the
 * WebView.
 */
package com.tencent.qlauncher.search;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.util.SearchUtils;

/**
 * Shows a search result page when no browser opens it (SearchUtils.openInSearchWebview gives the
 * page in the extra "webview_open_url"): a top bar with the page title, share and close, a bar
 * offering the browser when none is installed, and the page. Share opens a panel: QQ, WeChat,
 * copy the link, open it elsewhere.
 */
public class SearchWebviewActivity extends Activity {
    Context context;
    WebView webView;
    // a page that fails is retried once through the search engine
    int retryCount;
    /**
     * These four stay null until onShareClicked first builds the panel. dismissPopup dereferences
     * them, so it must not run before then.
     */
    View qqShareItem;
    View weixinShareItem;
    View copyShareItem;
    View openShareItem;
    private TextView titleView;
    private View downloadBar;
    private PopupWindow sharePopup;
    /**
     * The one bar button dimmed by handleTouchDown, kept so that handleTouchUp can restore it.
     */
    private View pressedView;
    private WebviewHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        handler = new WebviewHandler(this);
        // One size sets both bar heights and the side of each square button. For example, 96 px
        // gives a 24 px left padding for the title.
        int barHeight = getResources().getDimensionPixelSize(R.dimen.search_listview_item_height);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBar = new LinearLayout(this);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        TopBarClickListener topBarListener = new TopBarClickListener(this);
        WebviewTouchListener touchListener = new WebviewTouchListener(this);
        titleView = new TextView(this);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(barHeight / 4, 0, 0, 0);
        // Zero width with weight 1 lets the title take the space the two fixed buttons leave. A
        // long title is ellipsized at its end on one line.
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(barButton(R.id.webview_share_img, android.R.drawable.ic_menu_share, topBarListener, touchListener),
                new LinearLayout.LayoutParams(barHeight, barHeight));
        topBar.addView(barButton(R.id.webview_close_img, android.R.drawable.ic_menu_close_clear_cancel, topBarListener, touchListener),
                new LinearLayout.LayoutParams(barHeight, barHeight));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        DownloadBarClickListener barListener = new DownloadBarClickListener(this);
        TextView download = new TextView(this);
        download.setId(R.id.downqb_downbtn);
        download.setText(R.string.appstore_download_text);
        download.setGravity(Gravity.CENTER);
        download.setOnClickListener(barListener);
        bar.addView(download, new LinearLayout.LayoutParams(0, barHeight, 1));
        bar.addView(barButton(R.id.downqb_closeimg, android.R.drawable.ic_menu_close_clear_cancel, barListener, touchListener),
                new LinearLayout.LayoutParams(barHeight, barHeight));
        downloadBar = bar;
        // The bar is shown only when neither a browser nor the com.tencent.mtt browser is found.
        downloadBar.setVisibility(SearchUtils.hasBrowser() || SearchUtils.isMttInstalled() ? View.GONE : View.VISIBLE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebviewClient(this));
        webView.setWebChromeClient(new WebviewChromeClient(this));
        webView.setDownloadListener(new WebviewDownloadListener(this));
        // Zero height with weight 1 makes the page fill whatever the bars above it leave, whether
        // or not the download bar is shown.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // With no url extra the WebView stays blank, because nothing is loaded.
        String url = getIntent().getStringExtra("webview_open_url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(SearchUtils.ensureHttpPrefix(url));
        }
    }

    private ImageView barButton(int id, int icon, View.OnClickListener listener, View.OnTouchListener touchListener) {
        ImageView button = new ImageView(this);
        button.setId(id);
        button.setImageResource(icon);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setOnClickListener(listener);
        button.setOnTouchListener(touchListener);
        return button;
    }

    @Override
    public void onBackPressed() {
        // Back goes in this order: close an open share panel, then go back in the page history,
        // and only then leave the activity.
        if (sharePopup != null && sharePopup.isShowing()) {
            hideSharePopup();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The panel is dismissed, and pending handler messages and callbacks are dropped, before
        // the WebView is stopped and destroyed.
        hideSharePopup();
        handler.removeCallbacksAndMessages(null);
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    final void updateTitle(String title) {
        titleView.setText(title);
    }

    // pressed feedback of the bar buttons
    final void handleTouchDown(View v) {
        pressedView = v;
        // Half alpha marks the press, and handleTouchUp sets it back to 1.
        v.setAlpha(0.5f);
    }

    final void handleTouchUp() {
        // This check means a second up, or an up with no matching down, changes nothing.
        if (pressedView != null) {
            pressedView.setAlpha(1f);
            pressedView = null;
        }
    }

    final void closeWebview() {
        finish();
    }

    final void hideDownloadBar() {
        downloadBar.setVisibility(View.GONE);
    }

    /** Offers the browser in the app store, else on the store's web page shown here. */
    final void downloadApp() {
        // First it tries the app store's own scheme. When no activity handles it,
        // ActivityNotFoundException falls back to the store's web page in this WebView. Both paths
        // then hide the bar.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("tmast://appdetails?sdcardlink=sdcardlink&pname=com.tencent.mtt"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            webView.loadUrl("http://app.qq.com/#id=detail&packagename=com.tencent.mtt");
        }
        hideDownloadBar();
    }

    final void onShareClicked(View anchor) {
        // The panel is built once and reused, so the share items and their listener are created
        // only on the first share.
        if (sharePopup == null) {
            ShareClickListener listener = new ShareClickListener(this);
            int size = getResources().getDimensionPixelSize(R.dimen.search_listview_item_height);
            LinearLayout panel = new LinearLayout(this);
            panel.setId(R.id.search_webview_pop_lyout);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(Color.WHITE);
            panel.setOnClickListener(listener);
            LinearLayout items = new LinearLayout(this);
            qqShareItem = shareItem(items, R.id.webview_shareqq_img, android.R.drawable.sym_action_chat, listener, size);
            weixinShareItem = shareItem(items, R.id.webview_shareweixin_img, android.R.drawable.ic_menu_send, listener, size);
            copyShareItem = shareItem(items, R.id.webview_sharecopy_img, android.R.drawable.ic_menu_edit, listener, size);
            openShareItem = shareItem(items, R.id.webview_shareopen_img, android.R.drawable.ic_menu_view, listener, size);
            panel.addView(items, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            TextView cancel = new TextView(this);
            cancel.setId(R.id.webview_sharecancel_text);
            cancel.setText(android.R.string.cancel);
            cancel.setGravity(Gravity.CENTER);
            cancel.setOnClickListener(listener);
            panel.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            // The popup is full width and sized to its content. It is focusable, so it takes key
            // input while shown.
            sharePopup = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sharePopup.setOnDismissListener(new PopupDismissListener(this));
        }
        // It shows at the bottom of the window that holds the anchor, every time share is pressed.
        sharePopup.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    private View shareItem(LinearLayout parent, int id, int icon, View.OnClickListener listener, int size) {
        ImageView item = new ImageView(this);
        item.setId(id);
        item.setImageResource(icon);
        item.setScaleType(ImageView.ScaleType.CENTER);
        item.setOnClickListener(listener);
        // Zero width with weight 1 splits the row equally among the four share items.
        parent.addView(item, new LinearLayout.LayoutParams(0, size, 1));
        return item;
    }

    /** Marks the chosen share target until the panel closes. */
    final void onShareItemSelected(View item) {
        item.setSelected(true);
    }

    final void hideSharePopup() {
        // Does nothing when the panel was never built or is already closed, so onDestroy and back
        // can call it at any time.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    // the panel closed: no target stays marked
    final void dismissPopup() {
        // Clears the mark that onShareItemSelected set, whichever item it was on.
        qqShareItem.setSelected(false);
        weixinShareItem.setSelected(false);
        copyShareItem.setSelected(false);
        openShareItem.setSelected(false);
    }
}
