package com.tencent.qube.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.qlauncher.search.model.SmartboxModel;
import com.tencent.qube.QubeBrowserActivity;

/**
 * Opens the built-in browser. The intent is what QubeBrowserActivity reads: ACTION_VIEW with the
 * page as data, "browser-requestmode" (who asks: 4 history/bookmarks, 5 web app, 6 a hub window,
 * 7 a new hub window, 8 settings, 9 the address bar), "browser-starttyep" (1 new window in front,
 * 2 new window behind, 3 the current window), "start_flg" and the "browser-extradata" bundle.
 */
public final class BrowserLauncher {
    private BrowserLauncher() {
    }

    public static void launch(Context context, int requestMode, int startType, String url) {
        launch(context, requestMode, startType, url == null ? null : Uri.parse(url), -1, null);
    }

    public static void launch(Context context, int requestMode, int startType, Uri uri, int startFlag,
            Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClass(context, QubeBrowserActivity.class);
        intent.putExtra("browser-requestmode", requestMode);
        intent.putExtra("browser-starttyep", startType);
        intent.putExtra("start_flg", startFlag);
        if (extras != null) {
            intent.putExtra("browser-extradata", extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Searches the text with the launcher's web search in the browser. */
    public static void launchSearch(Context context, int requestMode, int startType, String text) {
        launch(context, requestMode, startType, SmartboxModel.buildWebSearchUrl(context, text));
    }

    /** The browser screen has finished: the launcher's home screen comes back to the front. */
    public static void onBrowserClosed(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setPackage(context.getPackageName());
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(home);
        } catch (android.content.ActivityNotFoundException e) {
            QubeLog.logException("BrowserLauncher", e);
        }
    }
}
