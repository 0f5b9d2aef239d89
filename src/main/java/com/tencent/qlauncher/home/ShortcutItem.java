package com.tencent.qlauncher.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/** One activity offered by the shortcut picker (it handles ACTION_CREATE_SHORTCUT). */
final class ShortcutItem {
    final CharSequence label;
    final Drawable icon;
    final ComponentName component;

    ShortcutItem(Context context, PackageManager pm, ResolveInfo info) {
        this.label = info.loadLabel(pm);
        this.icon = info.loadIcon(pm);
        this.component = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
    }

    /** The given create-shortcut intent aimed at this activity. */
    final Intent buildIntent(Intent base) {
        Intent intent = new Intent(base);
        intent.setComponent(this.component);
        return intent;
    }
}
