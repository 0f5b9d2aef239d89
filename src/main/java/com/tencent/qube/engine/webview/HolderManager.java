package com.tencent.qube.engine.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.tencent.qlauncher.webhub.HubUtils;
import com.tencent.qube.QubeBrowserActivity;
import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.memory.MemoryEngine;
import com.tencent.qube.utils.BitmapFileUtils;
import com.tencent.qube.utils.QubeLog;
import com.tencent.smtt.export.interfaces.IX5WebSettings;
import com.tencent.smtt.export.interfaces.IX5WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The browser's windows in opening order, and which one is current. It applies the night and
 * no-picture options to every web view it holds.
 */
public class HolderManager {
    private final ArrayList<WebViewHolder> holders = new ArrayList<WebViewHolder>();
    private int currentId = -1;
    private int nextId = 1;
    private boolean nightMode;
    private boolean noPicture;
    private int userAgentState = -1;
    private int preloadState = -1;
    private static final String[] USER_AGENTS = { null,
            "Mozilla/5.0 (iPhone; CPU iPhone OS 6_0 like Mac OS X) AppleWebKit/536.26 (KHTML, like Gecko) Version/6.0 Mobile/10A403 Safari/8536.25",
            "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/30.0 Safari/537.36" };

    public List<WebViewHolder> getHolders() {
        return holders;
    }

    public WebViewHolder getHolderById(int id) {
        for (WebViewHolder holder : holders) {
            if (holder.getId() == id) {
                return holder;
            }
        }
        return null;
    }

    /** The window's place in opening order, or -1. */
    public int indexOfId(int id) {
        return holders.indexOf(getHolderById(id));
    }

    /** The holder owning the given web view, or null. */
    public WebViewHolder findHolder(IX5WebView webView) {
        if (webView != null) {
            for (WebViewHolder holder : holders) {
                if (holder.webView == webView) {
                    return holder;
                }
            }
        }
        return null;
    }

    public WebViewHolder getCurrentHolder() {
        return getHolderById(currentId);
    }

    public void setCurrentId(int id) {
        currentId = id;
    }

    public void setCurrentHolder(int id) {
        if (getHolderById(id) != null) {
            currentId = id;
        }
    }

    private WebViewHolder addHolder(boolean switcher, int startMode, long requestId, String requestAppId) {
        WebViewHolder holder = new WebViewHolder(nextId++);
        holder.startMode = startMode;
        holder.requestId = requestId;
        holder.requestAppId = requestAppId;
        holders.add(holder);
        if (switcher || currentId == -1) {
            currentId = holder.getId();
        }
        return holder;
    }

    /** A window showing the start page; its web view is made when it first loads a page. */
    public WebViewHolder createStartPageHolder(boolean switcher, int startMode, long requestId, String requestAppId) {
        return addHolder(switcher, startMode, requestId, requestAppId);
    }

    public WebViewHolder createHolder(WebViewFactory factory, boolean switcher, int startMode, long requestId,
            String requestAppId) {
        WebViewHolder holder = addHolder(switcher, startMode, requestId, requestAppId);
        createWebView(factory, holder);
        return holder;
    }

    public void createWebView(WebViewFactory factory, WebViewHolder holder) {
        holder.webView = factory.createWebView();
        applyOptions(holder.webView);
    }

    /** Makes the holder current and resumes its web view. */
    public void activateHolder(WebViewHolder holder) {
        currentId = holder.getId();
        holder.activate();
    }

    /**
     * Closes a window; the one opened just before it, if any, becomes current. The web hub drops
     * it too (its list, and message 5 to a hub that is showing).
     */
    public void removeHolder(int id) {
        WebViewHolder holder = getHolderById(id);
        if (holder == null) {
            return;
        }
        int index = holders.indexOf(holder);
        holders.remove(index);
        holder.release();
        if (currentId == id) {
            currentId = holders.isEmpty() ? -1 : holders.get(Math.max(0, index - 1)).getId();
        }
        HubUtils.clearHubThumbnail(BrowserEngine.getAppContext(), id);
        BrowserEngine.getInstance().sendMessage(5, buildBundle(holder));
    }

    /** The browser screen is gone: every window lets its web view go and stays, for the web hub, until it is closed. */
    public void releaseAll() {
        for (WebViewHolder holder : holders) {
            holder.release();
        }
    }

    public void pauseAll() {
        for (WebViewHolder holder : holders) {
            if (holder.webView != null) {
                holder.webView.onPause();
            }
        }
    }

    public void resumeAll() {
        for (WebViewHolder holder : holders) {
            if (holder.webView != null) {
                holder.webView.onResume();
            }
        }
    }

    /** Lays every web view out to the given width, in pixels, at its holder's height. */
    public void setViewWidth(int width) {
        for (WebViewHolder holder : holders) {
            if (holder.webView != null) {
                holder.webView.onSizeChanged(width, getViewHeight(holder), 0, 0);
            }
        }
    }

    /** The height a holder's web view gets: the content area below the status bar. */
    public static int getViewHeight(WebViewHolder holder) {
        return ConfigManager.getInstance().getContentHeight();
    }

    public void setNightMode(boolean enabled) {
        nightMode = enabled;
        for (WebViewHolder holder : holders) {
            applyOptions(holder.webView);
        }
    }

    /**
     * Page preloading, the settings window's switch (kept in browser_pref as "browser_pre_load"):
     * every web view's settings get it, and web views made later. It is a setting of the X5 core;
     * the system WebView's adapter takes it and has no preloading.
     */
    public void setPreloadEnabled(boolean enabled) {
        preloadState = enabled ? 1 : 0;
        for (WebViewHolder holder : holders) {
            applyOptions(holder.webView);
        }
    }

    /**
     * The identity the pages see: 0 the WebView's own (Android), 1 an iPhone, 2 a desktop
     * browser. Kept for web views made later.
     */
    public void setUserAgentState(int state) {
        userAgentState = state;
        for (WebViewHolder holder : holders) {
            applyOptions(holder.webView);
        }
    }

    /** Tells every page whether the device is online (the pages' navigator.onLine). */
    public void setNetworkAvailable(boolean online) {
        for (WebViewHolder holder : holders) {
            if (holder.webView != null) {
                holder.webView.setNetworkAvailable(online);
            }
        }
    }

    /** The page option: with it on, pages are shown without pictures. */
    public void setPageOption(boolean enabled) {
        noPicture = enabled;
        for (WebViewHolder holder : holders) {
            applyOptions(holder.webView);
        }
    }

    private void applyOptions(IX5WebView webView) {
        if (webView != null && webView.getSettings() != null) {
            IX5WebSettings settings = webView.getSettings();
            settings.setDayOrNight(!nightMode);
            settings.setLoadsImagesAutomatically(!noPicture);
            if (userAgentState < 0) {
                userAgentState = BrowserEngine.getAppContext()
                        .getSharedPreferences("browser_pref", android.content.Context.MODE_PRIVATE)
                        .getInt("selected_ua_state", 0);
            }
            if (preloadState < 0) {
                preloadState = BrowserEngine.getAppContext()
                        .getSharedPreferences("browser_pref", android.content.Context.MODE_PRIVATE)
                        .getBoolean("browser_pre_load", false) ? 1 : 0;
            }
            settings.setPreFectch(preloadState == 1);
            if (userAgentState > 0 && userAgentState < USER_AGENTS.length) {
                settings.setUserAgentString(USER_AGENTS[userAgentState]);
            } else if (userAgentState == 0) {
                settings.setUserAgentString(null);
            }
        }
    }

    /** The window's id, title and URL, as the launcher's web hub reads them ("id", "title", "url"). */
    public static Bundle buildBundle(WebViewHolder holder) {
        if (holder == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("id", holder.getId());
        bundle.putString("title", holder.getTitle());
        bundle.putString("url", holder.getPageUrl());
        return bundle;
    }

    /** What the window's web view shows now, or null without a laid-out web view. */
    public static Bitmap captureBitmap(WebViewHolder holder) {
        Object instance = holder != null && holder.webView != null ? holder.webView.getWebViewInstance() : null;
        if (!(instance instanceof View)) {
            return null;
        }
        View view = (View) instance;
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = MemoryEngine.getInstance().createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-view.getScrollX(), -view.getScrollY());
            view.draw(canvas);
        }
        return bitmap;
    }

    /** Before another window is shown: the current one's picture becomes its hub thumbnail. */
    public void onBeforeSwitch() {
        WebViewHolder holder = getCurrentHolder();
        Bitmap bitmap = captureBitmap(holder);
        if (bitmap != null) {
            saveSnapshot(holder.getId(), bitmap);
            bitmap.recycle();
        }
    }

    /** Writes a window's picture as "<id>.jpg" in the snapshot folder, where the hub reads it. */
    public static boolean saveSnapshot(int id, Bitmap bitmap) {
        File file = new File(BitmapFileUtils.getSnapshotDir(), id + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            QubeLog.logException("HolderManager", e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    QubeLog.logException("HolderManager", e);
                }
            }
        }
    }

    /** True while the browser screen moves to or from the web hub: a page asked to open then waits. */
    public static boolean isLocked(int requestMode) {
        Activity activity = BrowserEngine.getInstance().getActivity();
        return activity instanceof QubeBrowserActivity && ((QubeBrowserActivity) activity).isAnimating();
    }
}
