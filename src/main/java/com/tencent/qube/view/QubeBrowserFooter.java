/*
 * Implements the browser's bottom toolbar. Each click on one of its five buttons becomes an
 * integer type passed to an EditListener, along with a usage statistic. The button views are
 * looked up in onFinishInflate, and each starts with the footer as its click and long-click
 * listener. updateButtonState switches the back button between a stop role (tag 3) and a back role
 * (tag 0), and enables back and forward from the held web view's history. applyTheme picks the
 * background by the engine's theme index. With no WebViewHolder set, both history buttons end up
 * disabled.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qube.ThemeResources;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.webview.WebViewHolder;

public class QubeBrowserFooter extends RelativeLayout
        implements View.OnClickListener, View.OnLongClickListener {

    private View backgroundView;
    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView startPageButton;
    private ImageView moreButton;
    private ImageView multiWindowButton;

    /**
     * May be null, in which case clicks only log statistics and long clicks do nothing.
     */
    private EditListener listener;
    private WebViewHolder webViewHolder;

    public QubeBrowserFooter(Context context) {
        this(context, null);
    }

    public QubeBrowserFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the layout's children to this view here is what lets findViewById in
        // onFinishInflate find them.
        LayoutInflater.from(context).inflate(R.layout.browser_footer, this);
    }

    public final void setListener(EditListener l) {
        listener = l;
    }

    public final void setWebViewHolder(WebViewHolder h) {
        webViewHolder = h;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        backgroundView = findViewById(R.id.browser_footer_bg_view);
        backButton = (ImageView) findViewById(R.id.browser_footer_back_button);
        forwardButton = (ImageView) findViewById(R.id.browser_footer_forward_button);
        startPageButton = (ImageView) findViewById(R.id.browser_footer_startpage_button);
        moreButton = (ImageView) findViewById(R.id.browser_footer_more_button);
        multiWindowButton = (ImageView) findViewById(R.id.browser_footer_mulwnd_button);

        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        startPageButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        multiWindowButton.setOnClickListener(this);

        backButton.setOnLongClickListener(this);
        forwardButton.setOnLongClickListener(this);
        startPageButton.setOnLongClickListener(this);
        moreButton.setOnLongClickListener(this);
        multiWindowButton.setOnLongClickListener(this);

        // Back and forward start disabled and the back role starts as 0 until updateButtonState
        // runs.
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);
        // onClick unboxes this tag as an Integer, so it must be set before any click.
        backButton.setTag(0);

        applyTheme();
    }

    @Override
    public void onClick(View v) {
        // Resulting types are back 0 or stop 3 (read from the tag), forward 1, start page 2,
        // multi-window 4, more 5, and -1 for any other view. A back press is logged only when the
        // tag is 0.
        int type = -1;
        switch (v.getId()) {
            case R.id.browser_footer_back_button:
            {
                // the back button's tag is 0 for back and 3 for stop
                type = (Integer) backButton.getTag();
                if (type == 0) {
                    StatManager.getInstance().logKey(0);//back
                }
                break;
            }

            case R.id.browser_footer_forward_button:
                type = 1;
                StatManager.getInstance().logKey(1);//forward
                break;
            
            case R.id.browser_footer_mulwnd_button:
                type = 4;
                StatManager.getInstance().logKey(2);//mulwnd
                break;

            case R.id.browser_footer_more_button:
                type = 5;
                break;
                
            case R.id.browser_footer_startpage_button:
                StatManager.getInstance().logKey(22);//homepage
                type = 2;
                break;

            default:
                type = -1;
                break;
        }
        if (listener != null) {
            listener.onButtonClick(type);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // All five buttons share one long-click action, and the statistic is logged only when a
        // listener exists. Returning true consumes the event, so the normal click does not also
        // fire.
        if (listener != null) {
            StatManager.getInstance().logKey(3);//long click
            listener.onButtonLongClick();
        }
        return true;
    }

    /**
     * When browsing is false, the back button becomes an always-enabled stop button with tag 3.
     * When true, it is a back button with tag 0, enabled only if the web view can go back. Forward
     * depends on history alone, and both stay false when there is no holder or web view.
     */
    public final void updateButtonState(boolean browsing) {
        boolean canBack = false;
        boolean canForward = false;
        if (webViewHolder != null && webViewHolder.webView != null) {
            canBack = webViewHolder.webView.canGoBack();
            canForward = webViewHolder.webView.canGoForward();
        }

        if (!browsing) {
            backButton.setTag(3);
            backButton.setImageResource(R.drawable.browser_footer_ic_stop);
            backButton.setEnabled(true);
        } else {
            backButton.setTag(0);
            backButton.setImageResource(R.drawable.browser_footer_ic_back);
            backButton.setEnabled(canBack);
        }

        forwardButton.setEnabled(canForward);
    }

    public final void applyTheme() {
        // The theme index must be a valid index into footerBackgrounds.
        final int theme = BrowserEngine.getThemeIndex();
        this.backgroundView.setBackgroundResource(ThemeResources.footerBackgrounds[theme]);
    }
}
