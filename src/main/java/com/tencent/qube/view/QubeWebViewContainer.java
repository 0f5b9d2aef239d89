/*
 * Hosts the browser's page area around one current WebViewHolder and keeps the footer, float
 * buttons, progress bar, address header, selection view, extended panel, full-screen view and
 * start page in step with it. Web view events come in through the public onLoading*,
 * onPageUrlChanged and onWebViewClosing callbacks. Events for a background holder only update that
 * holder's stored progress, while events for the current holder (or an unknown one) drive the
 * visible UI. Switching to the hub pauses every holder, captures a bitmap of the page or start
 * page, saves it on a worker thread and sends engine messages before or after an animation. Key
 * and touch input pass through a fixed priority order, and nested tasks, adapters and listeners
 * carry posted work, page select boxes and swipe detection.
 */
package com.tencent.qube.view;

import com.tencent.qube.memory.MemoryEngine;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qube.BrowserCallback;
import com.tencent.qube.ThemeResources;
import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.FloatButtonPrefs;
import com.tencent.qube.engine.download.QubeDownloadConfirmManager;
import com.tencent.qube.engine.historybookmark.BookmarkManager;
import com.tencent.qube.engine.historybookmark.QubeHistoryBookmarkActivity;
import com.tencent.qube.engine.webview.DownloadStaticMethod;
import com.tencent.qube.engine.webview.HolderManager;
import com.tencent.qube.engine.webview.WebViewHolder;
import com.tencent.qube.utils.BitmapFileUtils;
import com.tencent.qube.utils.NetworkUtils;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.view.navigation.NavigationPageView;
import com.tencent.qube.view.navigation.StartPageContainer;
import com.tencent.qube.window.BrowserDialog;
import com.tencent.settings.SettingsActivity;
import com.tencent.smtt.export.interfaces.ISelectionInterface;
import com.tencent.smtt.export.interfaces.IX5WebChromeClient$CustomViewCallback;
import com.tencent.smtt.export.interfaces.IX5WebView;

import java.util.ArrayList;

public class QubeWebViewContainer extends RelativeLayout implements EditListener, SelectionHost, ISelectionInterface,
        HeaderCallback {

    private static final String TAG = "QubeWebViewContainer";
    /**
     * The window shown now, null until setWebViewHolder runs. isCurrentWebView compares holders by
     * id against it, and the nested tasks and listeners read it directly, so they always act on
     * whichever holder is current when they run.
     */
    WebViewHolder holder = null;
    /**
     * Inflated lazily from a stub by initWebFrame and set back to null by releaseViews; every use
     * checks it for null first.
     */
    public QubeWebViewFrame webViewFrame = null;
    /**
     * Created in onFinishInflate, so it exists before any holder is set; ensureInitialized
     * attaches it to this container.
     */
    private QubeWebSelectionView selectionView = null;
    /**
     * Cached picture of the current window: it is either read from disk by getSnapshotBitmap or
     * copied from the capture in switchBrowserToWebHub. releaseViews and releaseSnapshotAndFinish
     * recycle it and set it to null.
     */
    Bitmap snapshot;
    /**
     * 表示浏览器是否正在加载.
     */
    private boolean loading;
    /**
     * Found in onFinishInflate and used without null checks afterwards, so the layout must contain
     * it. It is hidden while float group mode is on.
     */
    public QubeBrowserFooter browserFooter = null;
    /**
     * The alternative to the footer: visible in float group mode, where it also gets first look at
     * single-pointer touches and at MENU and BACK keys.
     */
    private QubeWebFloatGroup floatGroup = null;
    private QubeBrowserProgress browserProgress = null;
    /**
     * Inflated from a stub the first time it is shown outside float group mode; null until then.
     */
    private QubeExtendedPanel extendedPanel = null;
    /**
     * 悬浮窗口.
     */
    BrowserDialog popWindow = null;
    /**
     * Created in onFinishInflate but stays disabled until attach links it to a container, which
     * happens on the first page touch or when the inline panel opens.
     */
    private GestureHelper gestureHelper = null;
    /**
     * Non-null exactly while a page's full-screen view is shown; BACK checks it first and
     * removeCustomView clears it.
     */
    private FrameLayout customViewContainer = null;
    /** The page's full-screen callback, told when BACK leaves full screen. */
    private IX5WebChromeClient$CustomViewCallback customViewCallback = null;

    /**
     * 为 false 时不响应从浏览器切换到 web hub 的操作.
     */
    private boolean animationEnabled = true;

    /**
     * 启动页.
     */
    StartPageContainer startPageContainer = null;
    /**
     * Created by initStartPage together with startPageContainer, which is why refreshChildViews
     * refreshes it only when the container exists.
     */
    NavigationPageView navigationPageView = null;
    private BrowserCallback browserCallback;
    /**
     * 启动页显示后, 延迟多长时间执行隐藏任务.
     */
    private static final int NAVIGATION_PAGE_TIME = 500;
    /**
     * A single instance, so showNavigationStartPage can cancel a pending run with removeCallbacks
     * before posting it again.
     */
    private Runnable navigationHideTask = new NavigationHideTask(this);
    /**
     * Created on first use by getDownloadConfirmManager, never directly.
     */
    private QubeDownloadConfirmManager downloadConfirmManager;

    public QubeWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QubeWebViewContainer(Context context) {
        super(context);
    }

    /**
     * Makes the given holder current and binds every child view to it. Passing the same holder
     * again, by id, skips the visibility notifications and state code but still rebinds the views
     * and pauses and resumes its web view.
     */
    public final void setWebViewHolder(WebViewHolder holder) {
        // Must run before this.holder is replaced, because it compares the incoming holder with
        // the outgoing one.
        prepareWebViewSwitch(holder);
        QubeLog.log(9, "QubeWebViewContainer", "setWebViewHolder");
        boolean changeWebView = isCurrentWebView(holder) == false;
        if (changeWebView) {
            // The outgoing page loses visibility and focus before the incoming page gains them.
            notifyWebViewStateChanged(this.holder, false);
            notifyWebViewStateChanged(holder, true);
            requestFocus();
            applyWebViewStateFor(holder);
        }
        // The outgoing web view is paused here; when the same holder is passed again it is resumed
        // a few lines below.
        if (this.holder != null && this.holder.webView != null) {
            this.holder.webView.onPause();
        }
        this.holder = holder;
        if (this.holder != null) {
            // Records the new current id in the holder manager, so its getCurrentHolder agrees
            // with this container.
            BrowserEngine.getInstance().getHolderManager().setCurrentId(this.holder.getId());
            this.holder.activate();
            if (webViewFrame != null) {
                webViewFrame.setWebViewSession(this.holder);
            }
            browserFooter.setWebViewHolder(this.holder);
            browserProgress.setState(this.holder);
            floatGroup.setPageState(this.holder);
            selectionView.setWebViewHolder(this.holder);
            if (getBrowserHeader() != null) {
                getBrowserHeader().setTab(this.holder);
                refreshHeader();
            }
            if (this.holder.webView != null) {
                this.holder.webView.setSelectListener(BrowserEngine.getInstance().getSelectListener());
                this.holder.webView.onResume();
                // Gives the web view its size at once. The height comes from
                // HolderManager.getViewHeight for this.holder, which has already been replaced at
                // this point.
                this.holder.webView.onSizeChanged(getWebViewWidth(), getWebViewHeight(), 0, 0);
                // A holder whose web view has no URL yet but which has a stored URL and needs a
                // reload loads that stored URL now; otherwise the page would stay blank.
                if (StringUtils.isEmpty(holder.webView.getUrl()) && holder.needsReload()
                        && !StringUtils.isEmpty(holder.getUrl())) {
                    QubeLog.d("====", "setcontainer -> url is empty");
                    holder.loadUrlWithAppId(holder.getUrl(), "no_pv_appid");
                }

            }
        }
        // Re-skins the child views and re-reads the gesture enablement for the new holder.
        refreshChildViews();
        updateGestureState();
        QubeLog.log(9, "QubeWebViewContainer", "setWebViewHolder  end");
    }

    /**
     * Also hands the callback to the download confirm manager, creating that manager if needed,
     * and lets the callback set up its animation view.
     */
    public final void setBrowserCallback(BrowserCallback callback) {
        browserCallback = callback;
        getDownloadConfirmManager().setCallback(callback);
        if (browserCallback != null) {
            browserCallback.initAnimView();
        }
    }

    private QubeDownloadConfirmManager getDownloadConfirmManager() {
        if (downloadConfirmManager == null) {
            downloadConfirmManager = new QubeDownloadConfirmManager();
        }
        return downloadConfirmManager;
    }

    /**
     * Pauses every holder, not only the current one, hides the current page, resets the window
     * state through ConfigManager and lets the float group report its button position.
     */
    public final void pauseBrowser() {
        QubeLog.log(9, "QubeWebViewContainer", "onPause");
        BrowserEngine.getInstance().getHolderManager().pauseAll();
        notifyWebViewStateChanged(holder, false);
        ConfigManager.getInstance();
        ConfigManager.reset(BrowserEngine.getInstance().getActivity());
        floatGroup.reportButtonPosition();
        QubeLog.log(9, "QubeWebViewContainer", "onPause end");
    }

    /**
     * Resumes every holder and re-applies the current holder's state code before showing it.
     * animationEnabled is reset so a hub switch that was started before pausing does not block
     * later switches.
     */
    public final void resumeBrowser() {
        QubeLog.log(9, "QubeWebViewContainer", "---onResume ----");
        BrowserEngine.getInstance().getHolderManager().resumeAll();
        applyWebViewStateFor(holder);
        notifyWebViewStateChanged(holder, true);
        animationEnabled = true;
        QubeLog.log(9, "QubeWebViewContainer", "---onResume end ----");
    }

    /**
     * Drops the page frame, the extended panel dialog, the snapshot and the start page cache. Each
     * reference is nulled, so later calls see them as absent.
     */
    public final void releaseViews() {
        if (webViewFrame != null) {
            webViewFrame.setWebViewSession(null);
            webViewFrame.removeAllViews();
            webViewFrame = null;
        }
        if (popWindow != null) {
            popWindow.dismiss();
            popWindow = null;
        }
        if (snapshot != null) {
            snapshot.recycle();
            snapshot = null;
        }
        if (startPageContainer != null) {
            startPageContainer.recycleCache();
            startPageContainer = null;
        }
        animationEnabled = true;
    }

    /**
     * Switch the target from browser to TabHub.
     */
    private void tryBrowserToHub() {
        // Skipped while a switch is already under way (animationEnabled is cleared by
        // switchBrowserToWebHub) or while the callback is animating, so a double tap cannot start
        // two switches.
        if (animationEnabled == false
                || (browserCallback != null && browserCallback.isAnimating()) == true) {
            return;
        }
        ConfigManager.getInstance();
        // In switch mode 1 the browser state is enabled first and the switch itself runs 200 ms
        // later through HubSwitchTask; any other mode switches at once.
        if (ConfigManager.getSwitchMode() == 1) {
            enableBrowserState();
            postDelayed(new HubSwitchTask(this), 200);
        } else {
            switchBrowserToWebHub();
        }
    }

    /**
     * 不播放转场动画的 Browser To Hub.
     */
    private void sendBrowserToHubNoAnim() {
        BrowserEngine engine = BrowserEngine.getInstance();
        BrowserEngine.getInstance().getHolderManager();
        // Sends engine message 13 with the current holder's bundle; this is the only message sent
        // when transitions are not animated.
        engine.sendMessage(13, HolderManager.buildBundle(holder));
    }

    /**
     * 处理 Browser 到 Hub 时的消息转发 (在启动动画前).
     */
    private void dealBrowserToHubBeforeAnim() {
        QubeLog.log(9, "QubeWebViewContainer", "dealBrowserToHubBeforeAnim");
        BrowserEngine engine = BrowserEngine.getInstance();
        BrowserEngine.getInstance().getHolderManager();
        // Message 12 is sent before the animation starts, and dealBrowserToHubAfterAnim sends
        // message 4 afterwards, both with the same holder bundle.
        engine.sendMessage(12, HolderManager.buildBundle(holder));
        QubeLog.log(9, "QubeWebViewContainer", "dealBrowserToHubBeforeAnim end");
    }

    /**
     * Counterpart of dealBrowserToHubBeforeAnim, kept public so whoever finishes the transition
     * can send message 4 for the current holder.
     */
    public final void dealBrowserToHubAfterAnim() {
        QubeLog.log(9, "QubeWebViewContainer", "dealBrowserToHubAfterAnim");
        BrowserEngine engine = BrowserEngine.getInstance();
        BrowserEngine.getInstance().getHolderManager();
        engine.sendMessage(4, HolderManager.buildBundle(holder));
        QubeLog.log(9, "QubeWebViewContainer", "dealBrowserToHubAfterAnim end");
    }

    /**
     * Returns the cached snapshot while it is not recycled. Otherwise it loads "<id>.jpg" from the
     * snapshot folder (for holder id 3 that is "3.jpg") and caches whatever the load returns. With
     * no holder it returns null.
     */
    public final Bitmap getSnapshotBitmap() {
        Bitmap result;
        if (snapshot != null && !snapshot.isRecycled()) {
            result = snapshot;
        } else if (holder != null) {
            String filePath = holder.getId() + ".jpg";
            snapshot = BitmapFileUtils.loadBitmap(BitmapFileUtils.getSnapshotDir().getAbsolutePath(), filePath);
            result = snapshot;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Release snapshot, and notify finishBrowser.
     */
    public final void releaseSnapshotAndFinish() {
        // The snapshot is recycled before the callback finishes the browser, so its pixels are
        // freed even if the view outlives the browser.
        if (snapshot != null) {
            snapshot.recycle();
            snapshot = null;
        }
        if (browserCallback != null) {
            browserCallback.finishBrowser();
        }
    }

    public final int getCurrentWebViewId() {
        // -1 stands for no current holder, since real ids come from holders.
        return holder == null ? -1 : holder.getId();
    }

    public final WebViewHolder getCurrentWebViewHolder() {
        return holder;
    }

    /**
     * Prepare for web view switching.
     */
    private void prepareWebViewSwitch(WebViewHolder holder) {
        // Only a real switch between two different, non-null holders needs preparing; setting the
        // first holder or re-setting the same one skips all of this.
        if (holder == null || this.holder == null || isCurrentWebView(holder)) {
            return;
        }
        if (this.holder != null && this.holder.webView != null) {
            // The holder manager is told before the outgoing web view is paused in
            // setWebViewHolder.
            BrowserEngine.getInstance().getHolderManager().onBeforeSwitch();
        }
        if (extendedPanel != null) {
            extendedPanel.setVisibility(View.GONE);
        }
        if (selectionView != null) {
            selectionView.hideAll();
        }
        // When the float group is in use its button is shown again, so the new page does not open
        // with the group collapsed.
        if (floatGroup.getVisibility() == View.VISIBLE) {
            floatGroup.showFloatButton();
        }
    }

    /**
     * Visibility and window focus always move together. A holder without a web view is ignored, so
     * callers need not check it.
     */
    private static void notifyWebViewStateChanged(WebViewHolder holder, boolean visible) {
        if (holder == null || holder.webView == null) {
            return;
        }
        QubeLog.log(9, "QubeWebViewContainer", "notifyWebViewStateChanged start");
        holder.webView.onVisibilityChanged(visible);
        holder.webView.onWindowFocusChanged(visible);
        QubeLog.log(9, "QubeWebViewContainer", "notifyWebViewStateChanged end");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The helper starts detached and so disabled; attach is called later from onTouch or
        // attachGestureHandler.
        gestureHelper = new GestureHelper();
        browserFooter = (QubeBrowserFooter) findViewById(R.id.qube_browser_footer);
        browserFooter.setListener(this);
        browserProgress = (QubeBrowserProgress) findViewById(R.id.qube_web_progress);
        browserProgress.setListener(this);
        floatGroup = (QubeWebFloatGroup) findViewById(R.id.qube_web_float_group);
        floatGroup.setListener(this);
        if (getBrowserHeader() != null) {
            getBrowserHeader().setCallback(this);
        }
        selectionView = new QubeWebSelectionView(getContext());
        selectionView.setHost(this);
        // The saved footer mode is applied once here; onFooterModeChanged handles later changes.
        if (FloatButtonPrefs.isFloatGroupMode(getContext())) {
            browserFooter.setVisibility(View.GONE);
            floatGroup.setVisibility(View.VISIBLE);
        }
    }

    /** After a rotation: the window's full-screen state again, and the pages at the new width. */
    public static void onDisplaySettingChanged(int displaySetting) {
        // Display setting 1 enables the full-screen state and any other value disables it. All
        // pages then get the width ConfigManager now reports.
        ConfigManager.setEnabled(displaySetting == 1, BrowserEngine.getInstance().getActivity());
        BrowserEngine.getInstance().getHolderManager().setViewWidth(getWebViewWidth());
    }

    /**
     * The value is taken as the new view width of every page, without conversion.
     */
    public static void setWebViewMode(int value) {
        BrowserEngine.getInstance().getHolderManager().setViewWidth(value);
    }

    /**
     * Routes keys in priority order. Returning true stops the event here, and anything not
     * consumed reaches super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The search key is swallowed for every action, so it never reaches the page or the
        // system.
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }

        // Only key down events are handled; key up events always go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // While a swipe is in progress, BACK only cancels the swipe.
            if (gestureHelper != null && gestureHelper.isEnabled()) {
                if (gestureHelper.canHandleKey()) {
                    if (gestureHelper.onKeyDown(event)) {
                        return true;
                    }
                }
            }
            int keyCode = event.getKeyCode();
            // MENU and BACK first close the soft keyboard if the page is editing. The float group
            // may then consume them, in which case focus goes back to the page.
            if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
                if (holder != null && holder.webView != null && holder.webView.isEditingMode()) {
                    holder.webView.hideSoftKeyboard();
                }
                if (floatGroup.dispatchKeyEvent(event)) {
                    if (webViewFrame != null && webViewFrame.webView != null) {
                        webViewFrame.webView.requestFocus();
                    }
                    return true;
                }
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // handleGestureBack runs before the panel check so the gesture state is reset
                    // even when dismissing a panel consumes the key. After that the order is
                    // full screen, then panels, then selection, then gesture, then start page, then
                    // history. If none of them consumes back, super gets it.
                    boolean gestureBackCaptured = handleGestureBack();
                    if (customViewContainer != null) {
                        customViewCallback.onCustomViewHidden();
                        removeCustomView(null);
                        return true;
                    }
                    if (((extendedPanel != null) && (extendedPanel.getVisibility() == View.VISIBLE))
                            || (popWindow != null && popWindow.isShowing())) {

                        dismissPanels();
                        return true;
                    }
                    if (holder != null && holder.webView != null && holder.webView.isSelectionMode()) {
                        selectionView.hideAll();
                        return true;
                    }
                    if (gestureBackCaptured) {
                        return true;
                    }
                    // The current URL decides whether the start page is shown or hidden before
                    // history is tried, so BACK on the home URL brings up the start page.
                    if (holder != null) {
                        switchWebViewToStartPage(holder.getUrl());
                    }
                    if (holder != null && holder.webView != null && holder.webView.canGoBack()) {
                        holder.goBack();
                        return true;
                    }
                    // BACK with no history left goes on to super.
                    break;
                case KeyEvent.KEYCODE_MENU:
                    toggleExtendedPanel();
                    return true;
                // DEL is passed to the page and always consumed, so it never reaches other views.
                case KeyEvent.KEYCODE_DEL:
                    if (holder != null && holder.webView != null) {
                        holder.webView.onKeyDown(keyCode, event);
                    }
                    return true;
                default:
                    // Other keys go to the page and then also to super, since the case ends with
                    // break rather than return.
                    if (holder != null && holder.webView != null) {
                        holder.webView.onKeyDown(keyCode, event);
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final int getHostWidth() {
        return getWidth();
    }

    @Override
    public final int getHostHeight() {
        return getHeight();
    }

    @Override
    public final void ensureInitialized() {
        // Puts the selection view inside this container; the view was only created, not attached,
        // in onFinishInflate.
        selectionView.attachTo((ViewGroup) this);
    }

    /**
     * Handles a footer or float group button by index: 0 back, 1 forward, 2 home page, 3 stop
     * loading, 4 switch to the hub, 5 toggle the panel. Clicks are ignored during a transition.
     */
    @Override
    public final void onButtonClick(int itemIndex) {
        if (browserCallback != null && browserCallback.isAnimating()) {
            return;
        }
        if (webViewFrame != null && webViewFrame.webView != null) {
            webViewFrame.webView.requestFocus();
        }
        // Every button except 5 first closes panels and cancels a swipe. Button 5 is excluded
        // because dismissing first would make the toggle always open the panel again.
        if (itemIndex != 5) {
            dismissPanels();
            handleGestureBack();
        }
        switch (itemIndex) {
            case 0:
                if (holder != null && holder.webView != null && holder.webView.canGoBack()) {
                    holder.goBack();
                    // Logged only when there was history to go back to.
                    QubeLog.e("QubeWebViewContainer",
                            "ITEM_ID_BACK " + holder.getUrl());
                }
                break;
            case 1:
                if (holder != null && holder.webView != null && holder.webView.canGoForward()) {
                    holder.goForward();
                    QubeLog.e("QubeWebViewContainer",
                            "ITEM_ID_FORWARD " + holder.getUrl());
                }
                break;
            case 2:
                loadHomePage();
                break;
            case 3:
                if (holder != null && holder.webView != null) {
                    holder.webView.stopLoading();
                }
                break;
            case 4:
                tryBrowserToHub();
                break;
            case 5:
                toggleExtendedPanel();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onButtonLongClick() {
        // Long press closes the current window: its holder is removed from the manager and the
        // browser finishes. Nothing happens when the manager has no current holder.
        HolderManager manager = BrowserEngine.getInstance().getHolderManager();
        WebViewHolder currentWebView = manager.getCurrentHolder();
        if (currentWebView != null) {
            manager.removeHolder(currentWebView.getId());
            releaseSnapshotAndFinish();
        }
    }

    @Override
    public final void onSettingChanged(boolean enabled) {
        // Night mode is saved, applied to every holder, re-skinned in the child views, and the
        // page is asked to redraw in the new colors.
        FloatButtonPrefs.setNightMode(getContext(), enabled);
        BrowserEngine.getInstance().getHolderManager().setNightMode(enabled);
        refreshChildViews();
        resumeWebView();
    }

    @Override
    public final void onPageOptionChanged(boolean enabled) {
        FloatButtonPrefs.setPageOption(getContext(), enabled);
        BrowserEngine.getInstance().getHolderManager().setPageOption(enabled);
    }

    @Override
    public final void onFooterModeChanged(boolean useFloatButtonGroup) {
        FloatButtonPrefs.setFloatGroupMode(getContext(), useFloatButtonGroup);
        BrowserEngine.getInstance().getHolderManager().setViewWidth(getWebViewWidth());
        if (useFloatButtonGroup) {
            browserFooter.setVisibility(View.GONE);
            floatGroup.setVisibility(View.VISIBLE);
            handleGestureBack();
        } else {
            floatGroup.setVisibility(View.GONE);
            browserFooter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void openSettingsActivity() {
        Intent intent = new Intent(getContext(), SettingsActivity.class);
        intent.putExtra("key_dispatched_fragment_id",
                "browser_plugin_fragment");
        intent.putExtra("OPEN_SETTINGS_FROM_BROWSER",
                true);
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(
                R.anim.launcher_setting_second_enter, R.anim.launcher_exit);
    }

    /**
     * Reload web page, or load the stored url if the web view has none.
     */
    @Override
    public final void onRefreshClicked() {
        if (holder != null && holder.webView != null) {
            if (StringUtils.isEmpty(holder.webView.getUrl())) {
                /* 如果当前 URL 为空, 则加载记录的 URL */
                holder.loadUrl(holder.getUrl());
            } else {
                holder.webView.reload();
            }
        }
    }

    /**
     * Uses the page title and URL stored in the holder; the favicon is null when the holder has no
     * web view.
     */
    @Override
    public final void onBookmarkClicked() {
        if (holder != null) {
            Bitmap favicon = holder.webView != null ? holder.webView.getFavicon() : null;
            BrowserEngine.getInstance().getBookmarkManager().addBookmark(holder.getTitle(),
                    holder.getUrl(),
                    favicon);
        }
    }

    @Override
    public final void onDesktopClicked() {
        // Despite its name, this adds the page to history through the static
        // BookmarkManager.addHistory.
        if (holder != null) {
            BrowserEngine.getInstance().getBookmarkManager();
            BookmarkManager.addHistory(holder.getTitle(),
                    holder.getUrl());
        }
    }

    private void loadHomePage() {
        // The start page is shown even when there is no web view to load the home URL into.
        if (holder != null && holder.webView != null) {
            holder.webView.loadUrl(BitmapFileUtils.getHomeUrl());
        }
        BrowserEngine.getInstance().getStartPage().show();
    }

    @Override
    public final void openHistoryBookmark() {
        Intent intent = new Intent(getContext(), QubeHistoryBookmarkActivity.class);
        // Passes the theme index, so the activity opens in the same day or night look.
        intent.putExtra("day_night_mode", BrowserEngine.getThemeIndex());
        getContext().startActivity(intent);
    }

    /**
     * Closes the inline panel and the dialog panel. The swipe state is reset only when gestures
     * are enabled, no swipe is running and the inline panel is visible. popWindow is nulled so the
     * next open builds a fresh dialog.
     */
    public final void dismissPanels() {
        if (gestureHelper != null && gestureHelper.isEnabled()) {
            if (!gestureHelper.isInProgress()) {
                if (extendedPanel != null && extendedPanel.getVisibility() == View.VISIBLE) {
                    handleGestureBack();
                }
            }
        }
        if (extendedPanel != null) {
            extendedPanel.setVisibility(View.GONE);
        }
        if (popWindow != null) {
            popWindow.dismiss();
            popWindow = null;
        }
    }

    @Override
    public final void clearSelection() {
        if (holder != null && holder.webView != null) {
            holder.webView.hideSoftKeyboard();
            if (holder.webView.isSelectionMode()) {
                selectionView.hideAll();
            }
        }
    }

    /**
     * Expands or collapses the footer buttons and float group together, then re-reads gesture
     * enablement.
     */
    @Override
    public final void onVisibilityChanged(boolean enabled) {
        browserFooter.updateButtonState(enabled);
        floatGroup.setExpanded(enabled);
        updateGestureState();
    }

    @Override
    public final void onTouch(MotionEvent event) {
        dismissPanels();
        if (gestureHelper != null) {
            // The event reaches the helper before attach, so on the very first touch the helper is
            // still detached and ignores it; later touches are tracked.
            gestureHelper.onTouch(event);
            gestureHelper.attach(this);
        }
    }

    public final boolean isGestureInProgress() {
        return gestureHelper != null ? gestureHelper.isInProgress() : false;
    }

    /**
     * Reports of 90 or more are shown as 100, so 92 becomes 100 while 85 stays 85.
     */
    public final void onLoadingProgressChanged(IX5WebView webView, int percent) {
        QubeLog.log(9, "QubeWebViewContainer", "onLoadingProgressChanged");
        percent = (percent >= 90) ? 100 : percent;
        WebViewHolder h = BrowserEngine.getInstance().getHolderManager().findHolder(webView);
        // A background holder only stores the value, and only raises it. For example, with stored
        // progress 60, a report of 40 leaves 60 and a report of 70 gives 70. An unknown web view
        // falls through to the current-page branch.
        if (h != null && isCurrentWebView(h) == false) {
            if (h.progress < percent) {
                h.progress = percent;
            }
            if (h.targetProgress < percent) {
                h.targetProgress = percent;
            }
        } else {
            loading = true;
            browserProgress.setProgressValue(percent);
            onProgressThresholdReached(webView, percent);
        }
    }

    /**
     * For a background holder the stored progress jumps to 20 with a target of 90, so its bar has
     * a starting point when it becomes current.
     */
    public final void onLoadingStart(IX5WebView webView, int pageType, String url) {
        QubeLog.log(9, "QubeWebViewContainer", "onLoadingStart url = " + url);
        WebViewHolder h = BrowserEngine.getInstance().getHolderManager().findHolder(webView);
        if (h != null && isCurrentWebView(h) == false) {
            h.progress = 20f;
            h.targetProgress = 90f;
        } else {
            dismissPanels();
            loading = true;
            refreshHeader();
            // The progress bar is not started while a transition animation runs.
            if (browserCallback == null || browserCallback.isAnimating() == false) {
                browserProgress.startLoadingIfNeeded(pageType, url);
            }
            // Page types 1, 2 and 3 skip the redraw; any other type requests one through the
            // threshold check at 0%.
            if (pageType != 1 && pageType != 2 && pageType != 3) {
                onProgressThresholdReached(webView, 0);
                QubeLog.log(9, "QubeWebViewContainer", "onLoadingStart end");
            }
        }
    }

    public final void onLoadingEnd(IX5WebView webView, int pageType, String originalUrl) {
        QubeLog.log(9, "QubeWebViewContainer", "onLoadingEnd url = " + originalUrl);
        // Cleared whichever holder finished, because the flag is not kept per holder.
        loading = false;
        if (webView != null) {
            // The web view's own URL takes precedence over the reported one, so redirects are
            // taken into account when deciding about the start page.
            originalUrl = webView.getUrl();
        }
        WebViewHolder h = BrowserEngine.getInstance().getHolderManager().findHolder(webView);
        if (isCurrentWebView(h)) {
            switchWebViewToStartPage(originalUrl);
        }
        if (h != null && isCurrentWebView(h) == false) {
            // A background holder is marked complete, so switching to it later shows a full bar.
            h.progress = 100f;
            h.targetProgress = 100f;
        } else {
            resumeWebView();
            browserProgress.setProgressValue(100);
            refreshHeader();
            updateGestureState();
            // For other page types the page is redrawn through the threshold check at 100%; for
            // types 1 to 3 the buttons are expanded instead.
            if (pageType != 1 && pageType != 2 && pageType != 3) {
                onProgressThresholdReached(webView, 100);
                QubeLog.log(9, "QubeWebViewContainer", "onLoadingEnd end");
            } else {
                onVisibilityChanged(true);
            }
        }
    }

    public final void onLoadingError(IX5WebView webView) {
        QubeLog.log(9, "QubeWebViewContainer", "onLoadingError");
        // The start page check uses the holder's stored URL, because after an error the web view's
        // own URL may not be usable.
        loading = false;
        WebViewHolder h = BrowserEngine.getInstance().getHolderManager().findHolder(webView);
        if (holder != null && isCurrentWebView(h)) {
            switchWebViewToStartPage(holder.getUrl());
        }
        updateGestureState();
        if (isCurrentWebView(h)) {
            onProgressThresholdReached(webView, 100);
        }
    }

    /**
     * The switch message (11) is sent for any known holder, including background ones. The swipe
     * is cancelled on every URL change, but the header is refreshed only for the current page.
     */
    public final void onPageUrlChanged(IX5WebView webView, String url) {
        WebViewHolder holder = BrowserEngine.getInstance().getHolderManager().findHolder(webView);
        if (holder != null) {
            sendSwitchFromHubMessage(holder);
        }
        if (gestureHelper != null) {
            gestureHelper.onUrlChanged(url);
        }
        if (isCurrentWebView(holder)) {
            refreshHeader();
        }
    }

    /** The address header asks whether the current page is loading. */
    public final boolean isPageLoading() {
        return loading;
    }

    /** The address header opened its match list: the menus close. */
    public final void onMatchesShown() {
        dismissPanels();
    }

    // The address header shows the current window's page address and whether it is loading.
    private void refreshHeader() {
        QubeBrowserHeader header = getBrowserHeader();
        if (header != null) {
            header.refreshUrlText();
            header.updateActionIcon();
        }
    }

    public final void onWebViewReady(IX5WebView webView) {
        // The buttons expand only when the ready web view belongs to the current holder.
        WebViewHolder h = BrowserEngine.getInstance().getHolderManager().findHolder(webView);
        if (isCurrentWebView(h)) {
            onVisibilityChanged(true);
        }
    }

    public final boolean isCurrentWebView(WebViewHolder holder) {
        // Holders match by id, not by reference; null on either side never matches.
        return holder != null && this.holder != null && holder.getId() == this.holder.getId();
    }

    /**
     * 将指定 WebView 的状态设置为 2, 如果该 WebView 是当前 webView 则立即应用.
     * 
     * @return 指定 WebView 是否为当前 webView.
     */
    public final boolean updateWebViewState2(IX5WebView webView) {
        if (webView != null) {
            WebViewHolder h = BrowserEngine.getInstance().getHolderManager().findHolder(webView);
            if (h != null) {
                h.setState(2);
                boolean currentWebView = isCurrentWebView(h);
                if (currentWebView) {
                    // State code 2 maps to disableBrowserState, the same mapping
                    // applyWebViewStateFor uses, so switching back to this holder later applies
                    // the same state.
                    disableBrowserState();
                }
                return currentWebView;
            }
        }
        return false;
    }

    /**
     * 将指定 WebView 的状态设置为 4, 如果该 WebView 是当前 webView 则立即应用.
     * 
     * @return 指定 WebView 是否为当前 webView.
     */
    public final boolean updateWebViewState4(IX5WebView webView) {
        if (webView != null) {
            WebViewHolder h = BrowserEngine.getInstance().getHolderManager().findHolder(webView);
            if (h != null) {
                h.setState(4);
                boolean currentWebView = isCurrentWebView(h);
                if (currentWebView) {
                    // State code 4 maps to enableBrowserState, matching applyWebViewStateFor.
                    enableBrowserState();
                }
                return currentWebView;
            }
        }
        return false;
    }
    
    /**
     * 将指定 WebView 的状态设置为 0, 如果该 WebView 是当前 webView 则立即应用.
     * 
     * @return 指定 WebView 是否为当前 webView.
     */
    public final boolean updateWebViewState0(IX5WebView webView) {
        if (webView != null) {
            WebViewHolder h = BrowserEngine.getInstance().getHolderManager().findHolder(webView);
            if (h != null) {
                h.setState(0);
                boolean currentWebView = isCurrentWebView(h);
                if (currentWebView) {
                    // Any code that is neither 2 nor 4, including 0, maps to resetBrowserState in
                    // applyWebViewStateFor, so the effect is the same when the holder becomes
                    // current again.
                    resetBrowserState();
                }
                return currentWebView;
            }
        }
        return false;
    }

    public static int getWebViewWidth() {
        // Static, so it can be used before any container exists; it is always the screen width
        // held by ConfigManager.
        return ConfigManager.getInstance().getScreenWidth();
    }

    public final int getWebViewHeight() {
        BrowserEngine.getInstance().getHolderManager();
        // Height depends on the current holder; with no holder, null is passed to
        // HolderManager.getViewHeight.
        return HolderManager.getViewHeight(holder);
    }

    /**
     * Shows a page's full-screen view. One full-size FrameLayout is created and added last, so it
     * sits above the other children; further views go into the same frame. The callback is
     * replaced on each call.
     */
    public final void showCustomView(View view, ViewGroup.LayoutParams layoutParams, IX5WebChromeClient$CustomViewCallback callback) {
        customViewCallback = callback;
        if (customViewContainer == null) {
            customViewContainer = new FrameLayout(this.getContext());
            LayoutParams customParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            customViewContainer.setLayoutParams(customParams);
            addView(customViewContainer);
        }
        customViewContainer.addView(view, layoutParams);
    }

    /**
     * The argument is ignored: every full-screen view is removed along with the frame.
     */
    public final void removeCustomView(View view) {
        if (customViewContainer != null) {
            customViewContainer.removeAllViews();
            removeView(customViewContainer);
            customViewContainer = null;
        }
    }

    public static void onViewShowPlaceholder(View view) {
    }

    public static void onViewHidePlaceholder(View view) {
    }

    /**
     * 获得容器底边在父容器中的位置.
     */
    public final int getContainerBottom() {
        return this.getBottom();
    }

    public static void onStartupPlaceholder() {
    }

    public static void onResumePlaceholder() {
    }

    // =============================WebEvent Callback===========================//
    public final void onWebViewClosing(IX5WebView webView) {
        // 将指定 webview 标记为 closed 状态.
        {
            WebViewHolder h = BrowserEngine.getInstance().getHolderManager().findHolder(webView);
            if (h != null) {
                h.closed = true;
                if (isCurrentWebView(h) == false) {
                    return;
                }
            }
        }
        resumeWebView();
        ensureWebFrame();
        // Unless the current URL is the home URL, the start page flag is cleared and the start
        // page hidden, so the page underneath shows.
        if (holder != null && !BitmapFileUtils.getHomeUrl().equals(holder.getUrl())) {
            holder.setStartPageShown(false);
            hideNavigationView();
        }
    }

    public static void onPausePlaceholder() {
    }

    public static void onStopPlaceholder() {
    }

    public static void onDestroyPlaceholder() {
    }

    /**
     * Forces one synchronous draw of the visible page while holding QubeWebView.drawLock, so it
     * cannot overlap other drawing that takes the same lock.
     */
    public final void pauseWebView() {
        if (holder != null && holder.webView != null) {
            if (webViewFrame != null && webViewFrame.webView != null) {
                if (webViewFrame.webView.getVisibility() == View.VISIBLE) {
                    synchronized(QubeWebView.drawLock) {
                        ((QubeWebView)webViewFrame.webView).forceDraw();
                        }
                }
            }
        }
    }

    /**
     * Only asks for a redraw and does not take the draw lock; it does nothing when no frame or web
     * view is present or the page is hidden.
     */
    public final void resumeWebView() {
        if (holder != null && holder.webView != null) {
            if (webViewFrame != null && webViewFrame.webView != null) {
                if (webViewFrame.webView.getVisibility() == View.VISIBLE) {
                    ((QubeWebView)webViewFrame.webView).requestDraw();
                }
            }
        }
    }

    public final int startDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Plain downloads use download type 0.
        return startTypedDownload(url, userAgent, contentDisposition, mimetype, contentLength, 0);
    }

    /**
     * Chooses one of three download paths. Both the URL and the guessed file name are checked, so
     * either one can match. The result is 1 only for large downloads and 0 otherwise.
     */
    public final int startTypedDownload(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength, int downloadType) {
        int downloadResultCode = 0;
        String fileName = NetworkUtils.guessFileName(url, contentDisposition, mimetype);
        if (NetworkUtils.isLargeDownload(url) || NetworkUtils.isLargeDownload(fileName)) {
            DownloadStaticMethod.handleLargeDownload(url, fileName);
            downloadResultCode = 1;
        } else if (NetworkUtils.isVideo(url) || NetworkUtils.isVideo(fileName)) {
            getDownloadConfirmManager().showVideoChooseWindow(url, userAgent, contentDisposition, fileName, mimetype, contentLength, downloadType);
        } else {
            // Only the ordinary path passes the URL's cookies to the confirmation UI.
            String cookies = CookieManager.getInstance().getCookie(url);
            getDownloadConfirmManager().checkDownloadWithReameUI(url, contentDisposition, fileName, contentLength, cookies);
        }
        return downloadResultCode;
    }

    private void onProgressThresholdReached(IX5WebView webView, int percentage) {
        // Acts only when the web view is the current holder's (or there is no holder) and the page
        // frame is not hidden.
        if ((holder == null || holder.webView != null)
                && (holder == null || holder.webView == webView)
                && (webViewFrame == null || webViewFrame.webView == null ||
                webViewFrame.webView.getVisibility() == View.VISIBLE)) {
            // Only the two ends of a load trigger a redraw. For example, 5 and 95 redraw while 50
            // does nothing.
            if (percentage >= 90) {
                resumeWebView();
            } else if (percentage <= 10) {
                resumeWebView();
            }
        }
    }

    /**
     * Apply web view state code.
     */
    private static void applyWebViewStateFor(WebViewHolder holder) {
        // Applies a holder's stored state code to the window: 2 disables, 4 enables, and every
        // other code resets.
        if (holder == null) {
            return;
        }
        final int state = holder.getState();
        switch (state) {
            case 2:
                disableBrowserState();
                break;
            case 4:
                enableBrowserState();
                break;
            default:
                resetBrowserState();
                break;
        }
    }

    private static void resetBrowserState() {
        // ConfigManager.getInstance is called before the static method here and in the two methods
        // below.
        ConfigManager.getInstance();
        ConfigManager.reset(
                BrowserEngine.getInstance().getActivity());
    }

    private static void enableBrowserState() {
        ConfigManager.getInstance();
        ConfigManager.setEnabled(true,
                BrowserEngine.getInstance().getActivity());
    }

    private static void disableBrowserState() {
        ConfigManager.getInstance();
        ConfigManager.setEnabled(false,
                BrowserEngine.getInstance().getActivity());
    }

    /**
     * Shows a page's single-choice select box as a dialog with the item marked by selectedIndex
     * checked. A click replies with its position and closes the dialog; closing any other way
     * replies -2. A null items array shows nothing.
     */
    public final void showListBox(String[] items, int[] id, int x, int y, int width, int height,
            int selectedIndex) {
        if (items == null) {
            QubeLog.d(TAG, "ShowListBox para is null");
            return;
        }

        BrowserDialog dialog = BrowserDialog.create(getContext(),
                32,
                R.dimen.ui_alertdialog_centerpop_width,
                0);

        ListBoxAdapter adapter = new ListBoxAdapter(getContext(), items, id);
        adapter.setSelectedIndex(selectedIndex);

        ListView contentView = (ListView) LayoutInflater.from(getContext())
                .inflate(R.layout.browser_base_listview, null);
        // The theme index chooses the list divider, so it matches day or night mode.
        int skin = BrowserEngine.getThemeIndex();

        int drawableResId = ThemeResources.listDividers[skin];
        BrowserEngine.getInstance();
        Resources resource = BrowserEngine.getAppContext()
                .getResources();
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        contentView.setLayoutParams(params);
        contentView.setDivider(resource.getDrawable(drawableResId));
        contentView.setOnItemClickListener(new ListBoxItemClickListener(this,
                adapter, dialog));
        contentView.setAdapter(adapter);
        dialog.setContentView(contentView);
        dialog.setOnDismissListener(new ListBoxDismissListener(this, adapter));
        dialog.show();
    }

    /**
     * Multiple-choice version: clicks only toggle the checks, and the dialog's dismissal sends the
     * whole set of checked flags back to the page.
     */
    public final void showMultiChoiceListBox(String[] items, int[] id, int x, int y, int width,
            int height, int[] selected) {
        if (items == null) {
            QubeLog.d(TAG, "mutil ShowListBox para is null");
            return;
        }

        BrowserDialog dialog = BrowserDialog.create(getContext(),
                32,
                R.dimen.ui_alertdialog_centerpop_width,
                0);

        ListBoxAdapter adapter = new ListBoxAdapter(getContext(),
                1, items, id, selected);
        int skin = BrowserEngine.getThemeIndex();

        int drawableResId = ThemeResources.listDividers[skin];
        BrowserEngine.getInstance();
        Resources resource = BrowserEngine.getAppContext()
                .getResources();
        ListView listView = (ListView) LayoutInflater.from(getContext())
                .inflate(R.layout.browser_base_listview, null);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        listView.setLayoutParams(params);
        listView.setDivider(resource.getDrawable(drawableResId));
        listView.setOnItemClickListener(new MultiListBoxItemClickListener(this,
                adapter));
        listView.setAdapter(adapter);
        dialog.setContentView(listView);
        dialog.setOnDismissListener(new MultiListBoxDismissListener(this, items, adapter));
        dialog.show();
    }

    /**
     * Re-skins every child that exists. The footer, float group and progress bar are used without
     * null checks, so it must not run before onFinishInflate.
     */
    private void refreshChildViews() {
        browserFooter.applyTheme();
        floatGroup.refreshSkin();
        browserProgress.loadDrawable();
        if (extendedPanel != null) {
            extendedPanel.applyTheme();
        }
        if (webViewFrame != null && webViewFrame.webView != null) {
            ((QubeWebView) webViewFrame.webView).loadThemeResources();
        }
        if (gestureHelper != null) {
            gestureHelper.applyTheme();
        }
        // navigationPageView is refreshed only when the start page container exists, because
        // initStartPage creates both together.
        if (startPageContainer != null) {
            startPageContainer.updateBackground();
            navigationPageView.refresh();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A single-finger touch on a loaded page goes first to the visible float group. Only when
        // the group does not consume it do the other children get it.
        if (holder == null || holder.webView == null || event.getPointerCount() != 1
                || floatGroup.getVisibility() != View.VISIBLE
                || !floatGroup.dispatchTouchEvent(event)) {
            return super.dispatchTouchEvent(event);
        }
        return true;
    }

    public final void updateSelectionBounds(Rect startHandleRect, Rect endHandleRect,
            int top, int bottom, short handle) {
        // The selection bounds and magnifier calls below are passed straight to the selection
        // view.
        selectionView.showSelection(startHandleRect, endHandleRect, top, bottom, handle);
    }

    public final void updateSelectionHandles(Rect textRect, Rect startCursor,
            int lastSelectionTop, int lastSelectionBottom, short docWidth) {
        selectionView.showMagnifierAt(textRect, startCursor, lastSelectionTop,
                lastSelectionBottom, docWidth);
    }

    public final void onSelectionPointMoved(int textWidth, int nShowCurH) {
        selectionView.onCopyFailed(textWidth, nShowCurH);
    }

    public final void showSelectionView() {
        selectionView.showActionMenu();
    }

    public final void hideSelectionView() {
        selectionView.hideSelectMenu();
    }

    public final void resetSelectionView() {
        selectionView.resetSelection();
    }

    /**
     * An unknown id keeps the current holder, which is then re-applied and redrawn.
     */
    public final void switchToWebViewById(int id) {
        WebViewHolder webView = BrowserEngine.getInstance().getHolderManager().getHolderById(id);
        setWebViewHolder(webView != null ? webView : holder);
        resumeWebView();
    }

    /**
     * Opens the extended panel in one of two forms. In float group mode it is a fresh dialog,
     * replacing any old one, that closes on an outside touch and on MENU. Otherwise it is an
     * inline panel inflated from its stub once, whose listener is this container.
     */
    private void showExtendedPanelDialog() {
        if (FloatButtonPrefs.isFloatGroupMode(getContext())) {
            if (popWindow != null) {
                popWindow.dismiss();
                popWindow = null;
            }
            QubeExtendedPanel$QubeExtendedAdapter adapter =
                    new QubeExtendedPanel$QubeExtendedAdapter(getContext());
            adapter.setListener(this);
            QubeExtendedPanel.ItemClickListener listener = new QubeExtendedPanel.ItemClickListener();
            listener.setListener(this);
            popWindow = BrowserDialog.createStyled(
                    getContext(),
                    16,
                    R.style.MttAlertPopWindowStyle,
                    R.dimen.browser_extended_panel_width,
                    0
                    );
            popWindow.setAdapter(adapter, listener);
            popWindow.setOnKeyListener(new ExtendedPanelKeyListener(this));
            popWindow.setCanceledOnTouchOutside(true);
            popWindow.show();
            // The swipe state is reset once the dialog is showing.
            handleGestureBack();
            return;
        }

        if (extendedPanel == null) {
            ViewStub panelStub = (ViewStub) findViewById(R.id.qube_browser_extended_panel);
            if (panelStub != null) {
                panelStub.inflate();
            } else {
                // Without the stub the panel cannot be built, so nothing is shown.
                return;
            }
            extendedPanel = (QubeExtendedPanel) findViewById(R.id.extended_panel_root);
            extendedPanel.setPanelListener(this);
        }
        extendedPanel.setVisibility(View.VISIBLE);
        // Attaching here enables swipe gestures even before the page has been touched.
        attachGestureHandler();
    }

    private void toggleExtendedPanel() {
        // Either form of the panel counts as open. The stat key logged differs between closing
        // (16) and opening (15).
        if (((extendedPanel != null)
                && (extendedPanel.getVisibility() == View.VISIBLE))
                || (popWindow != null && popWindow.isShowing())) {
            StatManager.getInstance().logKey(16);
            dismissPanels();
        } else {
            StatManager.getInstance().logKey(15);
            // A panel is not opened while a swipe is in progress.
            if (gestureHelper == null || !gestureHelper.isInProgress()) {
                showExtendedPanelDialog();
            }
        }
    }

    /**
     * 将当前 WebView 的一些状态信息更新到消息, 发送给浏览器.
     */
    private static void sendSwitchFromHubMessage(WebViewHolder holder) {
        // Sends message 11 with the holder's bundle marked "switchtohub" false. The message is
        // sent even if buildBundle returns null; only the extra flag is skipped then.
        if (holder == null) {
            return;
        }
        BrowserEngine.getInstance().getHolderManager();
        Bundle bundle = HolderManager.buildBundle(holder);
        if (bundle != null) {
            /* put additional data */
            bundle.putBoolean("switchtohub", false);
        }
        BrowserEngine.getInstance().sendMessage(11, bundle);
    }

    /**
     * Leaves the browser for the hub. It blocks further switches, pauses every holder, captures
     * the start page or the page itself, and starts saving that capture as the hub thumbnail.
     */
    final void switchBrowserToWebHub() {
        animationEnabled = false;
        if (holder != null) {
            BrowserEngine.getInstance().getHolderManager().pauseAll();
            notifyWebViewStateChanged(holder, false);
            Bitmap drawWebview = null;
            // When the start page is shown, its cached picture is used instead of the hidden web
            // view.
            if (holder.isStartPageShown()) {
                if (startPageContainer != null) {
                    drawWebview = startPageContainer.captureBitmap();
                }
                QubeLog.d(TAG, "browserToWebHub bitmap = " + drawWebview);
            } else {
                BrowserEngine.getInstance().getHolderManager();
                drawWebview =
                        HolderManager.captureBitmap(holder);
            }

            if (LauncherUtils.supportsAnimation()) {
                // A copy is kept for the animation, because HubBitmapTask recycles the captured
                // bitmap once it has been saved.
                snapshot = MemoryEngine.getInstance().copyOf(drawWebview);
            }
            // Saving happens on a new thread, so disk writes do not block the UI thread.
            new Thread(new HubBitmapTask(this, drawWebview)).start();
        }

        // Without animation, message 13 goes out and the browser finishes at once. With animation,
        // message 12 goes out and the callback plays the transition, after which
        // dealBrowserToHubAfterAnim sends message 4.
        if (!LauncherUtils.supportsAnimation()) {
            /* 不使用切换动画, 直接发送消息 */
            sendBrowserToHubNoAnim();
            releaseSnapshotAndFinish();
        } else {
            dealBrowserToHubBeforeAnim();
            if (browserCallback != null) {
                browserCallback.animateBrowserSwitchToHub();
            }
        }
    }

    /**
     * The float group and progress bar are hidden at once. The footer and page are hidden 100 ms
     * later while loading, or 50 ms later otherwise.
     */
    public final void hideViewsForTransition() {
        floatGroup.setVisibility(View.INVISIBLE);
        browserProgress.setVisibility(View.INVISIBLE);
        final int delay = loading ? 100 : 50;
        postDelayed(new HideViewsTask(this), delay);
    }

    public final QubeBrowserHeader getBrowserHeader() {
        // Looked up each time rather than cached, and null until the header stub has been
        // inflated, so callers check for null.
        return (QubeBrowserHeader) findViewById(R.id.browser_url_header);
    }

    public final ViewStub getHeaderStub() {
        return (ViewStub) findViewById(R.id.qube_browser_header);
    }

    // =======================Gesture handling methods===============//
    private void updateGestureState() {
        if (gestureHelper != null) {
            gestureHelper.update();
        }
    }

    private boolean handleGestureBack() {
        // Returns whether a swipe was cancelled, which lets BACK treat the cancellation as having
        // consumed the key.
        return gestureHelper != null ? gestureHelper.handleBack() : false;
    }

    private boolean attachGestureHandler() {
        boolean success = false;
        if (gestureHelper != null) {
            gestureHelper.attach(this);
            // The result is whatever showGuide returns, which in this helper is false.
            success = gestureHelper.showGuide();
        }
        return success;
    }

    @Override
    public final void onPanelItemClicked() {
        dismissPanels();
    }

    @Override
    public final void onScroll() {
        dismissPanels();
    }

    /** The address bar is being edited; the page is not redrawn meanwhile. */
    @Override
    public final boolean isEditing() {
        return getBrowserHeader() != null && getBrowserHeader().isInputFocused();
    }

    public final boolean isProgressVisible() {
        return this.browserProgress.getVisibility() == View.VISIBLE;
    }

    /**
     * Inflates the start page stub once and sets up its container. A navigation page is then built
     * from the child list and added full size. If the stub is missing, nothing is built.
     */
    private void initStartPage(ArrayList childrenList, int containerId) {
        QubeLog.d(TAG, "WEBVIEW container initStartPage");
        if (startPageContainer == null) {
            ViewStub navigationStub = (ViewStub) findViewById(R.id.navigation_container);
            if (navigationStub != null) {
                navigationStub.inflate();
            } else {
                return;
            }
            startPageContainer = (StartPageContainer) findViewById(R.id.startpage_container);
            startPageContainer.updateBackground();
            startPageContainer.setListener(this);
        }
        navigationPageView = (NavigationPageView) LayoutInflater
                .from(getContext())
                .inflate(R.layout.navigation_main, null);
        navigationPageView.initFolders(childrenList, containerId);
        startPageContainer.addView(navigationPageView,
                new ViewGroup.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the start page with the given folders: the first call builds the page and later calls
     * update it. A pending hide task is cancelled and posted again for 500 ms, so only the last
     * show caches a snapshot.
     */
    public final void showNavigationStartPage(ArrayList childrenList, int containerId) {
        QubeLog.log(9, "QubeWebViewContainer", "WEBVIEW container showNavigationStartPage type = " + containerId);
        requestFocus();
        removeCallbacks(navigationHideTask);
        if (navigationPageView == null) {
            initStartPage(childrenList, containerId);
        } else {
            navigationPageView.updateFolders(childrenList, containerId);
        }
        startPageContainer.showStartPage();
        // The holder is marked as showing the start page only when its URL is a start page URL.
        if (holder != null && BitmapFileUtils.isStartPageUrl(holder.getUrl())) {
            QubeLog.d(TAG, "WEBVIEW container showNavigationStartPage webview = " + holder.webView);
            holder.setStartPageShown(true);
        }
        // The callback is told that the start page started only when there are folders to show.
        if (browserCallback != null &&
                childrenList != null && !childrenList.isEmpty()) {
            QubeLog.info(TAG, "onStartPageStart");
            browserCallback.onStartPageStart();
        }
        if (webViewFrame != null) {
            webViewFrame.prepareFrame();
        }
        postDelayed(navigationHideTask, NAVIGATION_PAGE_TIME);
        QubeLog.log(9, "QubeWebViewContainer", "WEBVIEW container showNavigationStartPage end");
    }

    public final Bitmap getStartPageBitmap() {
        return startPageContainer != null ? startPageContainer.getCachedBitmap() : null;
    }

    /**
     * Decides whether the start page or the page belongs on screen for a URL. The home URL shows
     * the start page; so does having no web view when a callback exists and no transition is
     * animating. Otherwise the frame is created if needed and the start page and panels are
     * closed.
     */
    private void switchWebViewToStartPage(String url) {
        QubeLog.e(TAG, "switchWebViewToStartPage " + url);
        // 当前 URL 为主页, 或当前 WebView 为 null 且没有正在进行的转场, 则显示主页.
        if ((url != null && BitmapFileUtils.getHomeUrl().equals(url)) == true
                || ((holder == null || holder.webView == null)
                        && (browserCallback != null && browserCallback.isAnimating() == false))) {
            // 打开启动页.
            BrowserEngine.getInstance().getStartPage().show();
        } else {
            if (holder != null) {
                holder.setStartPageShown(false);
            }
            ensureWebFrame();
            hideNavigationView();
            dismissPanels();
        }
    }

    public final void hideNavigationView() {
        QubeLog.d(TAG, " container hideNavigationView webview = " +
                (holder == null ? null : holder.webView));
        // The start page is hidden only while a holder exists; the frame is released in either
        // case.
        if (holder != null && startPageContainer != null) {
            startPageContainer.hideStartPage();
        }

        if (webViewFrame != null) {
            webViewFrame.releaseFrame();
        }
    }

    public final void ensureWebFrame() {
        initWebFrame();
    }

    /**
     * Inflates the frame stub once. The web view's edit events come back to this container, and
     * the frame is bound to the current holder, which may still be null.
     */
    private void initWebFrame() {
        if (webViewFrame == null) {
            ViewStub webStub = (ViewStub) findViewById(R.id.qube_webviewframe_stub);
            if (webStub != null) {
                webStub.inflate();
                QubeLog.d(TAG, " container initWebFrame");
                webViewFrame = (QubeWebViewFrame) findViewById(R.id.qube_web_frame);
                if (webViewFrame != null) {
                    if (webViewFrame.webView != null) {
                        ((QubeWebView) webViewFrame.webView).setEditListener(this);
                    }
                }
                webViewFrame.setWebViewSession(holder);
            }
        }
    }

    /** After the start page shows: keeps a picture of it for the hub while it is still up. */
    static final class NavigationHideTask implements Runnable {
        private final QubeWebViewContainer container;

        NavigationHideTask(QubeWebViewContainer container) {
            this.container = container;
        }

        /**
         * Caches a snapshot only if the start page is still shown when the delay runs out; a page
         * that opened meanwhile cancels it.
         */
        public void run() {
            if (container.startPageContainer != null && container.holder != null
                    && container.holder.isStartPageShown()) {
                container.startPageContainer.cacheSnapshot();
            }
        }
    }

    /** Switch mode 1: the switch to the hub runs once the window has left full screen. */
    static final class HubSwitchTask implements Runnable {
        private final QubeWebViewContainer container;

        HubSwitchTask(QubeWebViewContainer container) {
            this.container = container;
        }

        public void run() {
            container.switchBrowserToWebHub();
        }
    }

    /** Saves the window's picture as its hub thumbnail ("<id>.jpg" in the snapshot folder). */
    static final class HubBitmapTask implements Runnable {
        private final int holderId;
        private final Bitmap bitmap;

        HubBitmapTask(QubeWebViewContainer container, Bitmap bitmap) {
            // The id is read when the task is built, so the picture is saved under the window that
            // was current then, even if another becomes current before the thread runs.
            this.holderId = container.getCurrentWebViewId();
            this.bitmap = bitmap;
        }

        public void run() {
            if (bitmap != null) {
                HolderManager.saveSnapshot(holderId, bitmap);
                // The task owns the bitmap and recycles it after saving; the container keeps its
                // own copy.
                bitmap.recycle();
            }
        }
    }

    /** Hides the footer and the page for the switch to the hub, which shows the snapshot instead. */
    static final class HideViewsTask implements Runnable {
        private final QubeWebViewContainer container;

        HideViewsTask(QubeWebViewContainer container) {
            this.container = container;
        }

        public void run() {
            // The footer is hidden here rather than in hideViewsForTransition so that it
            // disappears after the short delay.
            container.browserFooter.setVisibility(View.INVISIBLE);
            if (container.webViewFrame != null) {
                container.webViewFrame.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** The menu key closes the extended panel shown as a dialog. */
    static final class ExtendedPanelKeyListener implements DialogInterface.OnKeyListener {
        private final QubeWebViewContainer container;

        ExtendedPanelKeyListener(QubeWebViewContainer container) {
            this.container = container;
        }

        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Acts on key up only, so the MENU press that opened the dialog cannot close it again
            // on its own release.
            if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
                container.dismissPanels();
                return true;
            }
            return false;
        }
    }

    /**
     * The options of a page's select box. Ids follow the web view's convention: 0 a group title,
     * 1 a disabled option, 2 an option. Mode 1 lets several options be checked.
     */
    static final class ListBoxAdapter extends BaseAdapter {
        private final Context context;
        private final String[] labels;
        private final int[] ids;
        final boolean multiple;
        final boolean[] checked;
        /**
         * -1 means no option is marked in single-choice mode.
         */
        int selectedIndex = -1;
        /**
         * Set by the click listener before it dismisses, so the dismiss listener knows not to send
         * -2.
         */
        boolean replied;

        ListBoxAdapter(Context context, String[] labels, int[] ids) {
            this(context, 0, labels, ids, null);
        }

        ListBoxAdapter(Context context, int mode, String[] labels, int[] ids, int[] selected) {
            this.context = context;
            this.labels = labels;
            this.ids = ids;
            this.multiple = mode == 1;
            // One flag per label. Selected indices outside the range are skipped: with 3 labels
            // and selected {0, 5}, only option 0 starts checked.
            this.checked = new boolean[labels.length];
            if (selected != null) {
                for (int index : selected) {
                    if (index >= 0 && index < checked.length) {
                        checked[index] = true;
                    }
                }
            }
        }

        void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        public int getCount() {
            return labels.length;
        }

        public Object getItem(int position) {
            return labels[position];
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // An option is enabled when there are no ids, when its position lies beyond the ids,
            // or when its id is 2; titles (0) and disabled options (1) cannot be clicked.
            return ids == null || position >= ids.length || ids[position] == 2;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as it is, so it must come from the same layout; the
                // multiple flag never changes for an adapter.
                convertView = LayoutInflater.from(context).inflate(multiple
                        ? android.R.layout.simple_list_item_multiple_choice
                        : android.R.layout.simple_list_item_single_choice, parent, false);
            }
            CheckedTextView textView = (CheckedTextView) convertView;
            textView.setText(labels[position]);
            textView.setEnabled(isEnabled(position));
            textView.setChecked(multiple ? checked[position] : position == selectedIndex);
            return convertView;
        }
    }

    /** A chosen option goes back to the page, and the list closes. */
    static final class ListBoxItemClickListener implements AdapterView.OnItemClickListener {
        private final QubeWebViewContainer container;
        private final ListBoxAdapter adapter;
        private final BrowserDialog dialog;

        ListBoxItemClickListener(QubeWebViewContainer container, ListBoxAdapter adapter, BrowserDialog dialog) {
            this.container = container;
            this.adapter = adapter;
            this.dialog = dialog;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (container.holder != null && container.holder.webView != null) {
                container.holder.webView.replyListBox(position);
            }
            // Must be set before dismiss, because dismissing runs ListBoxDismissListener, which
            // would otherwise also send -2.
            adapter.replied = true;
            dialog.dismiss();
        }
    }

    /** A list closed without a choice tells the page it was cancelled (-2). */
    static final class ListBoxDismissListener implements DialogInterface.OnDismissListener {
        private final QubeWebViewContainer container;
        private final ListBoxAdapter adapter;

        ListBoxDismissListener(QubeWebViewContainer container, ListBoxAdapter adapter) {
            this.container = container;
            this.adapter = adapter;
        }

        public void onDismiss(DialogInterface dialog) {
            if (!adapter.replied && container.holder != null && container.holder.webView != null) {
                container.holder.webView.replyListBox(-2);
            }
        }
    }

    /** A click checks or unchecks an option of a multiple select box. */
    static final class MultiListBoxItemClickListener implements AdapterView.OnItemClickListener {
        private final ListBoxAdapter adapter;

        MultiListBoxItemClickListener(QubeWebViewContainer container, ListBoxAdapter adapter) {
            this.adapter = adapter;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the flag flips; the page hears nothing until the dialog is dismissed.
            adapter.checked[position] = !adapter.checked[position];
            adapter.notifyDataSetChanged();
        }
    }

    /** Closing a multiple select box gives the page the checked options. */
    static final class MultiListBoxDismissListener implements DialogInterface.OnDismissListener {
        private final QubeWebViewContainer container;
        private final String[] labels;
        private final ListBoxAdapter adapter;

        MultiListBoxDismissListener(QubeWebViewContainer container, String[] labels, ListBoxAdapter adapter) {
            this.container = container;
            this.labels = labels;
            this.adapter = adapter;
        }

        public void onDismiss(DialogInterface dialog) {
            if (container.holder != null && container.holder.webView != null) {
                // Every dismissal, however it happens, sends all flags together with the option
                // count.
                container.holder.webView.replyMultiListBox(labels.length, adapter.checked);
            }
        }
    }

    /**
     * Swipes across the page in full-screen (float button) mode, where there is no footer: a
     * swipe to the right goes back, to the left forward. Back while a swipe is under way only
     * cancels it.
     */
    static final class GestureHelper {
        private QubeWebViewContainer container;
        private boolean enabled;
        private boolean inProgress;
        private float downX;
        private float downY;
        /**
         * Four times the platform touch slop, set in attach.
         */
        private int slop;

        boolean isEnabled() {
            return enabled;
        }

        boolean isInProgress() {
            return inProgress;
        }

        void attach(QubeWebViewContainer container) {
            // Attaching the same container again does nothing, so the slop and enablement are
            // computed once per container.
            if (this.container != container) {
                this.container = container;
                slop = ViewConfiguration.get(container.getContext()).getScaledTouchSlop() * 4;
                update();
            }
        }

        void update() {
            // Enabled only in float group mode; turning it off also drops any swipe in progress.
            enabled = container != null && FloatButtonPrefs.isFloatGroupMode(container.getContext());
            if (!enabled) {
                inProgress = false;
            }
        }

        boolean canHandleKey() {
            return inProgress;
        }

        boolean onKeyDown(KeyEvent event) {
            return event.getKeyCode() == KeyEvent.KEYCODE_BACK && handleBack();
        }

        /**
         * Cancels a swipe and reports whether there was one to cancel.
         */
        boolean handleBack() {
            boolean wasInProgress = inProgress;
            inProgress = false;
            return wasInProgress;
        }

        /** No guide picture is shipped with this browser, so none is shown. */
        boolean showGuide() {
            return false;
        }

        void applyTheme() {
        }

        void onUrlChanged(String url) {
            inProgress = false;
        }

        /**
         * Detects a horizontal swipe from down to up. The move must exceed the slop and be more
         * than twice the vertical move. For example, with a slop of 32, dx 40 and dy 15 starts a
         * swipe (40 > 32 and 40 > 30), while dx 40 and dy 25 does not (40 is not more than 50).
         */
        void onTouch(MotionEvent event) {
            if (!enabled || container == null) {
                return;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    inProgress = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - downX;
                    if (Math.abs(dx) > slop && Math.abs(dx) > 2 * Math.abs(event.getY() - downY)) {
                        inProgress = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (inProgress) {
                        inProgress = false;
                        WebViewHolder holder = container.holder;
                        if (holder != null) {
                            // The release position is compared with the down position: ending to
                            // the right goes back, and ending at or left of it goes forward.
                            if (event.getX() > downX) {
                                holder.goBack();
                            } else {
                                holder.goForward();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    inProgress = false;
                    break;
                default:
                    break;
            }
        }
    }
}
