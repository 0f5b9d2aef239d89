package com.tencent.qube.engine;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.BrowserCallback;
import com.tencent.qube.engine.historybookmark.BookmarkManager;
import com.tencent.qube.engine.navigation.StartPageManager;
import com.tencent.qube.engine.webview.FilePicker;
import com.tencent.qube.engine.webview.HolderManager;
import com.tencent.qube.engine.webview.WebViewFactory;
import com.tencent.qube.view.QubeWebViewContainer;
import com.tencent.remote.RemoteService;
import com.tencent.smtt.export.interfaces.ISelectionInterface;

/**
 * The browser's engine, one per process: its windows (HolderManager), the factory of their web
 * views, the browser screen now open (its callback and container) and the start flag the browser
 * service and screen pass between them. Pages render through the system WebView, so the core is
 * ready as soon as the engine has a context.
 */
public final class BrowserEngine {
    /** Broadcast to the launcher for each message of sendMessage; "what" and "data" extras. */
    public static final String ACTION_BROWSER_MESSAGE = "com.tencent.qube.action.BROWSER_MESSAGE";

    private static BrowserEngine sInstance;
    private static Context sAppContext;

    private HolderManager holderManager;
    private BookmarkManager bookmarkManager;
    private FilePicker picker;
    private StartPageManager startPage;
    private WebViewFactory webViewFactory;
    private BrowserCallback callback;
    private QubeWebViewContainer container;
    private int startFlag = -1;
    private boolean started;
    private RemoteService remoteService;
    private ServiceConnection remoteConnection;

    private BrowserEngine() {
    }

    public static synchronized BrowserEngine getInstance() {
        if (sInstance == null) {
            sInstance = new BrowserEngine();
        }
        return sInstance;
    }

    /** The application context; the launcher's application until initContext gives one. */
    public static Context getAppContext() {
        return sAppContext != null ? sAppContext : LauncherApp.getInstance();
    }

    /** 0 for the day theme, 1 for night mode; the browser's theme arrays are indexed by it. */
    public static int getThemeIndex() {
        return FloatButtonPrefs.isNightMode(getAppContext()) ? 1 : 0;
    }

    public Resources getResources() {
        return getAppContext().getResources();
    }

    public void initContext(Context context) {
        sAppContext = context.getApplicationContext();
    }

    /** Makes the window list and the web view factory if they are not there yet. */
    public void initialize() {
        if (holderManager == null) {
            holderManager = new HolderManager();
        }
        if (webViewFactory == null) {
            webViewFactory = new WebViewFactory(getAppContext());
        }
    }

    public HolderManager getHolderManager() {
        initialize();
        return holderManager;
    }

    public synchronized BookmarkManager getBookmarkManager() {
        if (bookmarkManager == null) {
            bookmarkManager = new BookmarkManager(getAppContext());
        }
        return bookmarkManager;
    }

    /** The start page: its data and its showing in the open browser screen. */
    public synchronized StartPageManager getStartPage() {
        if (startPage == null) {
            startPage = new StartPageManager();
        }
        return startPage;
    }

    /** The file chooser of the pages' file inputs. */
    public synchronized FilePicker getPicker() {
        if (picker == null) {
            picker = new FilePicker();
        }
        return picker;
    }

    public WebViewFactory getWebViewFactory() {
        initialize();
        return webViewFactory;
    }

    public boolean isCoreReady() {
        return sAppContext != null;
    }

    public void startEngine() {
        initialize();
        started = true;
        holderManager.resumeAll();
        bindRemoteService();
    }

    /** The launcher side's service (the web hub's thumbnail bounds), or null while not bound. */
    public RemoteService getRemoteService() {
        return remoteService;
    }

    // Binds the launcher side's service that answers the RemoteService action in this package.
    private void bindRemoteService() {
        if (remoteConnection != null) {
            return;
        }
        remoteConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                remoteService = RemoteService.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                remoteService = null;
            }
        };
        Context context = getAppContext();
        Intent intent = new Intent(RemoteService.class.getName()).setPackage(context.getPackageName());
        if (!context.bindService(intent, remoteConnection, Context.BIND_AUTO_CREATE)) {
            context.unbindService(remoteConnection);
            remoteConnection = null;
        }
    }

    public void pauseEngine() {
        if (started) {
            holderManager.pauseAll();
        }
    }

    /** 0: started by the browser service; 1: the browser is closing; -1: not given. */
    public void setStartFlag(int flag) {
        startFlag = flag;
    }

    /** A browser screen opened while the browser is closing finishes at once. */
    public boolean isFinishRequired() {
        return startFlag == 1;
    }

    /** Closes every window and drops the screen's callback and container. */
    public void release() {
        if (holderManager != null) {
            holderManager.releaseAll();
            holderManager.getHolders().clear();
            holderManager.setCurrentId(-1);
        }
        started = false;
        callback = null;
        container = null;
        if (remoteConnection != null) {
            getAppContext().unbindService(remoteConnection);
            remoteConnection = null;
            remoteService = null;
        }
    }

    public void registerCallback(BrowserCallback callback) {
        this.callback = callback;
    }

    public void unregisterCallback(BrowserCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    /** The browser screen now open, or null. */
    public Activity getActivity() {
        return callback instanceof Activity ? (Activity) callback : null;
    }

    /** The open browser screen's container takes the web views' text selection, or null. */
    public ISelectionInterface getSelectListener() {
        return container;
    }

    /** The open browser screen's container, or null. */
    public QubeWebViewContainer getContainer() {
        return container;
    }

    public void attachContainer(QubeWebViewContainer container) {
        this.container = container;
    }

    public void clearContainer(QubeWebViewContainer container) {
        if (this.container == container) {
            this.container = null;
        }
    }

    /** Tells the launcher of a browser event (e.g. 8: window reopened, 10: window opened with id and url). */
    public void sendMessage(int what, Bundle data) {
        Context context = getAppContext();
        Intent intent = new Intent(ACTION_BROWSER_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("what", what);
        if (data != null) {
            intent.putExtra("data", data);
        }
        context.sendBroadcast(intent);
    }
}
