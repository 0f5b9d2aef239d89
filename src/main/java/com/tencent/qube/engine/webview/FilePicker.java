package com.tencent.qube.engine.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.ValueCallback;

/**
 * A page's file input: the browser screen asks the system for one file (request code 104) and
 * its onActivityResult hands the answer back here, which gives it to the page.
 */
public class FilePicker {
    public static final int REQUEST_CODE = 104;

    private ValueCallback pendingCallback;

    /** Opens the system picker; without a browser screen or a picker app the page gets nothing. */
    public void open(Activity activity, ValueCallback callback, String acceptType) {
        cancel();
        pendingCallback = callback;
        if (activity == null) {
            cancel();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            cancel();
        }
    }

    /** No file was picked. */
    public void cancel() {
        if (pendingCallback != null) {
            pendingCallback.onReceiveValue(null);
            pendingCallback = null;
        }
    }

    /** The picked file goes to the page. */
    @SuppressWarnings("unchecked")
    public void handle(Activity activity, Intent data) {
        if (pendingCallback != null) {
            pendingCallback.onReceiveValue(data != null ? data.getData() : null);
            pendingCallback = null;
        }
    }
}
