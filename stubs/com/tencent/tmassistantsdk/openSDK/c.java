// Stand-in for the app-store SDK's entry point (com.tencent.tmassistantsdk): it hands download
// requests to the store app through the store's tmast:// links. a() reports 0 when an installed
// app handles those links, 1 when none does.
package com.tencent.tmassistantsdk.openSDK;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class c {
    private static c instance;
    private Context context;

    public static synchronized c a_3() {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    public final void a(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 0 when the store can take requests, 1 when no installed app handles its links. */
    public final int a() {
        Intent probe = new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://download"));
        return context != null && probe.resolveActivity(context.getPackageManager()) != null ? 0 : 1;
    }

    /** Asks the store to download (and, when install is set, install) the app the request names. */
    public final void a(Context context, d request, boolean install, boolean showUi) {
        Uri uri = Uri.parse("tmast://download?pname=" + Uri.encode(request.packageName)
                + "&versioncode=" + request.versionCode + "&install=" + (install ? 1 : 0) + "&ui=" + (showUi ? 1 : 0));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
