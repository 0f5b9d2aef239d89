package com.tencent.qube.engine.webview;

import com.tencent.qube.config.ConfigManager;
import com.tencent.smtt.export.interfaces.IX5WebSettings;
import com.tencent.smtt.export.interfaces.IX5WebView;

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

    /** Closes a window; the one opened just before it, if any, becomes current. */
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
    }

    public void releaseAll() {
        for (WebViewHolder holder : holders) {
            holder.release();
        }
        holders.clear();
        currentId = -1;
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
        }
    }
}
