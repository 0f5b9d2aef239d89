/*
 * Frame layout that finds its QubeWebView child after inflation and passes web sessions to it.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qlauncher.R;
import com.tencent.qube.engine.webview.WebViewHolder;

public class QubeWebViewFrame extends FrameLayout {
    /*
     * The hosted QubeWebView.
     */
    public View webView = null;


    public QubeWebViewFrame(Context context) {
        super(context);
    }

    public QubeWebViewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Works only after onFinishInflate has located the child; before that webView is null.
     */
    public void setWebViewSession(WebViewHolder webViewSession) {
        ((QubeWebView)this.webView).setWebViewSession(webViewSession);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looks up the child with id qube_web_view and casts it, so a child of another type throws
        // ClassCastException.
        this.webView = (QubeWebView) this.findViewById(R.id.qube_web_view);
    }

    public static void prepareFrame() {
    }

    public static void releaseFrame() {

    }
}
