package com.tencent.qlauncher.search.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

/**
 * Shares a page link from the search web view: as text to the QQ or WeChat app, or onto the
 * clipboard.
 */
public final class ShareUtil {
    private ShareUtil() {
    }

    public static boolean shareToQq(Context context, String url) {
        return shareText(context, "com.tencent.mobileqq", url);
    }

    public static boolean shareToWeixin(Context context, String url) {
        return shareText(context, "com.tencent.mm", url);
    }

    public static void copyToClipboard(Context context, String url) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(url, url));
    }

    // false when the app is not installed
    private static boolean shareText(Context context, String packageName, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
