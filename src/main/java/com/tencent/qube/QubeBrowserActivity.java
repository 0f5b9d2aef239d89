/*
 * Hosts the browser screen on top of the shared BrowserEngine singleton. onCreate sets up the
 * engine, wires the web view container to the engine, its web view factory and the hub bridge, and
 * then either finishes at once when the engine asks for that or starts opening the launch intent.
 * Work that needs the engine core goes through a Handler whose callback is this activity:
 * MSG_START_ENGINE starts the engine and registers the connectivity receiver, and
 * MSG_OPEN_BROWSER_FROM_INTENT opens the intent kept in pendingIntent. Opening reuses the current
 * holder, reuses a holder found by request id, or creates a new one, and then shows it in the
 * container.
 */
package com.tencent.qube;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.webhub.BrowserToHubBridge;
import com.tencent.qlauncher.webhub.HubUtils;
import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.webview.WebViewHolder;
import com.tencent.qube.engine.webview.HolderManager;
import com.tencent.qube.engine.webview.WebViewFactory;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.utils.BitmapFileUtils;
import com.tencent.qube.utils.BrowserLauncher;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.view.QubeWebViewContainer;

public class QubeBrowserActivity extends Activity implements Handler.Callback, BrowserCallback {
    /**
     * Time of the last back press that showed the exit toast; a second press within 3000 ms of it
     * closes the browser.
     */
    private long lastBackPressTime = 0;
    /**
     * Newest intent waiting to be opened, consumed when MSG_OPEN_BROWSER_FROM_INTENT is handled,
     * so a delayed open always uses the latest intent rather than the one that queued it.
     */
    private Intent pendingIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LauncherUtils.applyDecorView(getWindow().getDecorView());
        super.onCreate(savedInstanceState);
        QubeLog.log(TAG, "onCreate");
        QubeLog.logAtLevel(9, TAG, "onCreate");

        // FLAG_HARDWARE_ACCELERATED only exists from Honeycomb on, so it is set only when the
        // launcher reports a newer platform.
        if (!LauncherApp.sLessHoneycomb) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        BrowserEngine.getInstance().initialize();

        Intent intent = this.getIntent();
        // Defaults to -1 when the extra is missing; it is stored on the engine before
        // isFinishRequired is asked below.
        int startFlag = intent.getIntExtra("start_flg", -1);
        BrowserEngine.getInstance().setStartFlag(startFlag);

        setContentView(R.layout.browser_main);

        // When the engine asks to finish, the screen closes before any wiring, so hubBridge and
        // webViewContainer stay null for the rest of the lifecycle, including onDestroy.
        if (BrowserEngine.getInstance().isFinishRequired()) {
            finish();
            BrowserEngine.getInstance().release();
        } else {
            BrowserEngine.getInstance().registerCallback(this);
            hubBridge = new BrowserToHubBridge(this);
            webViewContainer = (QubeWebViewContainer) findViewById(R.id.qube_web_view_container);
            hubBridge.setWebContainer(webViewContainer);
            webViewContainer.setBrowserCallback(this);
            BrowserEngine.getInstance().attachContainer(this.webViewContainer);
            BrowserEngine.getInstance().getWebViewFactory().bindContainer(this.webViewContainer);
            // Kept so that a delayed open message has an intent to work on.
            saveIntent(getIntent());
            // An empty or start-page URL opens right away. Any other URL queues both the engine
            // start and the open through loadAfterCreated. On the start-page path no engine start
            // is queued here; onStartPageStart queues one.
            if (!checkStartNavigation(getIntent())) {
                loadAfterCreated();
            } else {
                openFromIntent(getIntent());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        QubeLog.log(TAG, "onResume");
        QubeLog.logAtLevel(9, TAG, "onResume");

        // ResumeTask runs 200 ms later and does nothing if the screen is finishing by then.
        handler.postDelayed(new ResumeTask(this), 200);

        // receiverPaused is true only if a receiver was registered at pause time, so resuming
        // never registers one before the engine start has.
        if (receiverPaused) {
            receiverPaused = false;
            registerBroadcast();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        QubeLog.log(TAG, "onPause");
        QubeLog.logAtLevel(9, TAG, "onPause");

        hideSoftInput();
        BrowserEngine.getInstance().pauseEngine();
        if (this.webViewContainer != null) {
            this.webViewContainer.pauseBrowser();
        }

        // The receiver is registered first when MSG_START_ENGINE is handled; it is dropped on
        // every pause and registered again on resume.
        receiverPaused = this.receiver != null;
        unregisterBroadcast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QubeLog.log(TAG, "onDestroy");
        QubeLog.logAtLevel(9, TAG, "onDestroy");

        // Statistics are flushed before the container and holders are torn down.
        StatManager sm = StatManager.getInstance();
        if (sm != null)
            sm.flush();

        // The container is detached from the engine, its callback and views, the hub bridge and
        // the factory before every holder is released, so nothing still points at released
        // holders.
        BrowserEngine.getInstance().clearContainer(this.webViewContainer);
        if (this.webViewContainer != null) {
            this.webViewContainer.setBrowserCallback(null);
            this.webViewContainer.releaseViews();
        }
        if (this.hubBridge != null)
            this.hubBridge.detachContainer(this.webViewContainer);
        BrowserEngine.getInstance().getWebViewFactory().unbindContainer(this.webViewContainer);

        BrowserEngine.getInstance().unregisterCallback(this);

        BrowserEngine.getInstance().getHolderManager().releaseAll();
    }

    private void registerBroadcast() {
        long startTime = System.currentTimeMillis();
        QubeLog.log(TAG, "activity registerBroadcast start");

        // Guarded so that repeated calls, such as from engine start followed by onResume, register
        // only one receiver.
        if (null == this.receiver) {
            receiver = new QubeBrowserReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.registerReceiver(receiver, filter);
        }

        long finishTime = System.currentTimeMillis();
        QubeLog.log(TAG, "activity registerBroadcast " + (finishTime - startTime));
    }

    private void unregisterBroadcast() {
        if (null != this.receiver) {
            this.unregisterReceiver(this.receiver);
            // Cleared so onPause sees that nothing is registered and the next registerBroadcast
            // creates a fresh receiver.
            this.receiver = null;
        }
    }

    private void hideSoftInput() {
        // peekDecorView returns null before the decor exists, and the token is null while the view
        // is not attached; in either case there is no keyboard to hide.
        View view = this.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        QubeLog.log(TAG, "onNewIntent");
        QubeLog.logAtLevel(9, TAG, "onNewIntent");

        // With the core ready the open happens at once; otherwise it waits 200 ms. Any earlier
        // open that is still pending is dropped first, so a burst of intents opens only the newest
        // one.
        final int delay = BrowserEngine.getInstance().isCoreReady() ? 0 : 200;
        handler.removeMessages(MSG_OPEN_BROWSER_FROM_INTENT);
        saveIntent(intent);
        handler.sendEmptyMessageDelayed(MSG_OPEN_BROWSER_FROM_INTENT, delay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 104 carries the picker's result: a cancel cancels the picker, OK hands it
        // the data, and any other result code is ignored.
        if (requestCode == 104) {
            if (resultCode == Activity.RESULT_CANCELED) {
                BrowserEngine.getInstance().getPicker().cancel();
            } else if (resultCode == Activity.RESULT_OK) {
                BrowserEngine.getInstance().getPicker().handle(this, data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long now = System.currentTimeMillis();
            // Example: a press at 10000 ms shows the toast, and a press at 12000 (2000 ms later)
            // removes the current holder and closes the browser. A press at 14000 instead (4000 ms
            // later) only shows the toast again and restarts the window.
            if (now - lastBackPressTime > 3000) {
                lastBackPressTime = now;
                Toast.makeText(this, R.string.click_again_to_exit, Toast.LENGTH_SHORT).show();
            } else {
                HolderManager manager = BrowserEngine.getInstance().getHolderManager();
                WebViewHolder holder = manager.getCurrentHolder();
                if (holder != null) {
                    manager.removeHolder(holder.getId());
                }
                this.finishBrowser();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait reload the display settings; an undefined orientation
        // changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ConfigManager.getInstance().refresh();
            QubeWebViewContainer.onDisplaySettingChanged(ConfigManager.getInstance().getDisplaySetting());
        }
    }

    private void openFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Missing extras fall back to start mode -1 and launch mode 3, which opens in the current
        // holder. Without the extra bundle the request id is 0 and the app id is ""; with the
        // bundle but no app id key, Bundle.getString gives null.
        final int startMode = intent.getIntExtra("browser-requestmode", -1);
        long requestId = 0;
        String requestAppId = "";
        Bundle extra = intent.getBundleExtra("browser-extradata");
        if (extra != null) {
            requestId = extra.getLong("browser-requestid");
            requestAppId = extra.getString("browser-requestappid");
        }
        final int launchMode = intent.getIntExtra("browser-starttyep", 3);
        String url = getUrlFromIntent(intent);
        if (launchMode == 3) { // Open in the current holder
            openBrowserFromCurrent(url, startMode, requestId, requestAppId);
        } else {
            WebViewHolder holder = null;
            // Only start mode 6 tries to reuse a holder, looked up by the request id cast to int;
            // every other mode leaves holder null and creates a new one.
            if (startMode == 6) {
                holder = BrowserEngine.getInstance().getHolderManager().getHolderById((int) requestId);
            } else {
                BrowserEngine.getInstance().getHolderManager();
                holder = null;
            }
            // No holder to reuse: create a new one with the given parameters
            if (holder == null) {
                // Start type 2 opens the page in the background
                int showOption = launchMode == 2 ? 0 : 1;
                openBrowserFromNew(url, showOption == 1, startMode, requestId, requestAppId);
                // When a start-mode-6 id has no holder left, its stale snapshot and hub thumbnail
                // are removed. Example: request id 5 deletes "5.jpg" from the snapshot directory.
                if (startMode == 6) {
                    int id = (int) requestId;
                    QubeFileUtil.deleteFileInDir(BitmapFileUtils.getSnapshotDir().getAbsolutePath(), id + ".jpg");
                    HubUtils.clearHubThumbnail(this, id);
                }
            } else { // A WebViewHolder already exists
                BrowserEngine.getInstance().getHolderManager().setCurrentHolder(holder.getId());
                // Called for its start-page side effect; the returned flag is not used here.
                checkStartNavigation(intent);
                holder.startMode = startMode;
                webViewContainer.setWebViewHolder(holder);
                webViewContainer.resumeWebView();
            }
        }
    }

    /**
     * Creates a holder for the URL. A start-page URL gets a start-page holder and loads the start
     * page, while any other URL gets a holder built through the factory. When switcher is true the
     * holder is shown; when false a background toast appears. The engine is then told about it:
     * message 8 with the id for start mode 6, otherwise message 10 with the id and URL.
     */
    private void openBrowserFromNew(String url, boolean switcher, int startMode, long requestId,
            String requestAppId) {
        HolderManager manager = BrowserEngine.getInstance().getHolderManager();
        WebViewFactory factory = BrowserEngine.getInstance().getWebViewFactory();
        WebViewHolder holder = null;
        boolean isStartPageHolder = false;
        if (BitmapFileUtils.isStartPageUrl(url)) {
            holder = manager.createStartPageHolder(switcher, startMode, requestId, requestAppId);
            isStartPageHolder = true;
            holder.setStartPage(true);
            BrowserEngine.getInstance().getStartPage().load();
            QubeLog.d(TAG, "openBrowserFromNew-> isStartPage holderId = " + holder.getId());
        } else {
            holder = manager.createHolder(factory, switcher, startMode, requestId, requestAppId);
        }
        if (holder != null) {
            holder.setUrl(url);
            // The hub is given the new holder along with the full holder list before the holder is
            // shown.
            HubUtils.showInHub(this, holder, manager.getHolders());
            if (switcher) {
                webViewContainer.setWebViewHolder(holder);
                webViewContainer.resumeWebView();
            } else {
                Toast.makeText(this, R.string.browser_window_openback, Toast.LENGTH_SHORT).show();
            }
            Bundle bundle = new Bundle();
            if (isStartPageHolder) {
                // Only a start-page holder carries a fixed title in the engine message.
                bundle.putString("title", "导航页");
            }
            if (startMode == 6) {
                bundle.putInt("id", holder.getId());
                BrowserEngine.getInstance().sendMessage(8, bundle);
            } else {
                bundle.putInt("id", holder.getId());
                bundle.putString("url", holder.getUrl());
                BrowserEngine.getInstance().sendMessage(10, bundle);
            }
        }
    }

    /**
     * Reuses the current holder and falls back to a new, shown holder when there is none. Start
     * mode 9 makes sure a web view exists and loads the home URL only into a freshly created one.
     * Every other mode copies the request fields onto the holder and activates it.
     */
    private void openBrowserFromCurrent(String url, int startMode, long requestId,
            String requestAppId) {
        HolderManager manager = BrowserEngine.getInstance().getHolderManager();
        WebViewHolder holder = manager.getCurrentHolder();
        if (holder != null) {
            if (!BitmapFileUtils.isStartPageUrl(url)) {
                holder.setStartPage(false);
            }
            if (startMode == 9) {
                QubeLog.d(TAG, "openBrowserFromCurrent-> REQUEST_BROWSER_QUBE_BROWSER_STARTPAGE holderId = " + holder.getId() + "  core state = " + BrowserEngine.getInstance().isCoreReady());
                if (holder.webView == null) {
                    QubeLog.d(TAG, "createWebViewWithHolder");
                    BrowserEngine.getInstance().getHolderManager().createWebView(BrowserEngine.getInstance().getWebViewFactory(), holder);
                    if (holder.webView != null) {
                        holder.webView.loadUrl(BitmapFileUtils.getHomeUrl());
                    }
                }
                webViewContainer.setWebViewHolder(holder);
                webViewContainer.resumeWebView();
            } else {
                holder.startMode = startMode;
                holder.requestId = requestId;
                holder.requestAppId = requestAppId;
                BrowserEngine.getInstance().getHolderManager().activateHolder(holder);
            }
            holder.setUrl(url);
        } else { // Current holder is null
            openBrowserFromNew(url, true, startMode, requestId, requestAppId);
        }
    }

    @Override
    public void initAnimView() {
        hubBridge.prepareThumbnail();
    }

    @Override
    public void animateBrowserSwitchToHub() {
        hubBridge.startTransition();
    }

    @Override
    public boolean isAnimating() {
        return hubBridge.isTransitioning();
    }

    /**
     * Ends any hub transition, finishes the screen and notifies the launcher. It then sets start
     * flag 1 and leaves the final engine release to FinishTask 10 ms later.
     */
    @Override
    public void finishBrowser() {
        hubBridge.endTransition();
        this.finish();
        BrowserLauncher.onBrowserClosed(this);
        BrowserEngine.getInstance().setStartFlag(1);
        handler.postDelayed(new FinishTask(this), 10);
    }

    /**
     * Gives "" rather than null for a null intent or an intent without data, so callers can test
     * it with StringUtils.isEmpty.
     */
    private static String getUrlFromIntent(Intent intent) {
        String url = "";
        if (intent == null)
            return url;
        Uri data = intent.getData();
        if (data != null)
            url = data.toString();
        return url;
    }

    /**
     * An empty or start-page URL loads the start page and returns true. Any other URL prepares and
     * shows the navigation and returns false. A null intent returns false without touching the
     * start page.
     */
    private static boolean checkStartNavigation(Intent intent) {
        boolean isStartPage = false;
        if (intent != null) {
            QubeLog.trace(TAG, "checkStartNavigation");
            String url = QubeBrowserActivity.getUrlFromIntent(intent);
            if (StringUtils.isEmpty(url) || BitmapFileUtils.isStartPageUrl(url)) {
                BrowserEngine.getInstance().getStartPage().load();
                isStartPage = true;
            } else {
                BrowserEngine.getInstance().getStartPage().prepareNavigation();
                BrowserEngine.getInstance().getStartPage().showNavigation();
            }
        }
        return isStartPage;
    }

    /**
     * Both messages use the same delay, and the engine start is queued first, so it is handled
     * before the open.
     */
    private void loadAfterCreated() {
        QubeLog.trace(TAG, "loadAfteCreated");
        final int delay = BrowserEngine.getInstance().isCoreReady() ? 0 : 200;
        handler.sendEmptyMessageDelayed(MSG_START_ENGINE, delay);
        handler.sendEmptyMessageDelayed(MSG_OPEN_BROWSER_FROM_INTENT, delay);
    }

    @Override
    public void onStartPageStart() {
        QubeLog.trace(TAG, "onStartPageStart");
        // StartPageTask at 100 ms runs before the engine start at 200 ms.
        handler.sendEmptyMessageDelayed(MSG_START_ENGINE, 200);
        handler.postDelayed(new StartPageTask(this), 100);
    }

    private void saveIntent(Intent intent) {
        // Replaces any earlier intent that has not been opened yet.
        this.pendingIntent = intent;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_ENGINE:
                // Drops duplicate start requests, for example one from loadAfterCreated and one
                // from onStartPageStart, so the engine starts once per burst.
                handler.removeMessages(MSG_START_ENGINE);
                BrowserEngine.getInstance().initContext(getApplicationContext());
                registerBroadcast();
                BrowserEngine.getInstance().startEngine();
                break;
            case MSG_OPEN_BROWSER_FROM_INTENT:
                handler.removeMessages(MSG_OPEN_BROWSER_FROM_INTENT);
                // Without a ready core, the application context is set first so the open has one
                // to work with.
                if (!BrowserEngine.getInstance().isCoreReady()) {
                    BrowserEngine.getInstance().initContext(getApplicationContext());
                }
                openFromIntent(pendingIntent);
                break;
        }
        // Returning false also lets the Handler run its own handleMessage, which does nothing
        // here.
        return false;
    }

    private static final String TAG = "QubeBrowserActivity";
    private QubeBrowserReceiver receiver = null;
    private boolean receiverPaused = false;
    private QubeWebViewContainer webViewContainer = null;
    /**
     * Bound to the looper of the thread that constructs the activity, so every message and task
     * runs on that thread.
     */
    private final Handler handler = new Handler(this);
    private BrowserToHubBridge hubBridge;

    private static final int MSG_START_ENGINE = 1;
    private static final int MSG_OPEN_BROWSER_FROM_INTENT = 2;

    /** Shortly after the screen resumes: the windows resume and the current one is shown again. */
    static final class ResumeTask implements Runnable {
        private final QubeBrowserActivity activity;

        ResumeTask(QubeBrowserActivity activity) {
            this.activity = activity;
        }

        public void run() {
            // Skipped while the screen is finishing, so a closing screen is not brought back.
            if (activity.webViewContainer != null && !activity.isFinishing()) {
                activity.webViewContainer.resumeBrowser();
                activity.webViewContainer.resumeWebView();
            }
        }
    }

    /** After the screen finished on closing: the engine lets its windows go unless reopened since. */
    static final class FinishTask implements Runnable {
        private final QubeBrowserActivity activity;

        FinishTask(QubeBrowserActivity activity) {
            this.activity = activity;
        }

        public void run() {
            // Releases the engine only if it still requires finishing and no activity has attached
            // since, which leaves a browser reopened within the 10 ms untouched.
            if (BrowserEngine.getInstance().isFinishRequired()
                    && BrowserEngine.getInstance().getActivity() == null) {
                BrowserEngine.getInstance().release();
            }
        }
    }

    /** Once the start page shows, the page under it is drawn again. */
    static final class StartPageTask implements Runnable {
        private final QubeBrowserActivity activity;

        StartPageTask(QubeBrowserActivity activity) {
            this.activity = activity;
        }

        public void run() {
            if (activity.webViewContainer != null) {
                activity.webViewContainer.resumeWebView();
            }
        }
    }
}
