package com.tencent.qlauncher.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.model.AppShortcut;

/**
 * A tool of the edit panel: the icon the item gets on the desktop above its title. Folders show
 * the folder icon, shortcuts and widgets the theme's icon for their uri.
 */
final class EditToolItemView extends TextView {
    private final int iconSize;

    EditToolItemView(Context context) {
        super(context);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.launcher_theme_icon_outer_size);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    final void bindItem(EditMenuItem item) {
        setAlpha(1.0F);
        setText(item.titleRes);
        Drawable icon;
        if (item.type == 4 || item.type == 9) {
            icon = getResources().getDrawable(R.drawable.launcher_theme_icon_folder);
        } else {
            AppShortcut shortcut = new AppShortcut();
            shortcut.uri = item.uri;
            shortcut.itemType = item.type;
            Bitmap bitmap = LauncherApp.getInstance().getThemeIconManager().getIcon(shortcut);
            icon = bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
        }
        if (icon != null) {
            icon.setBounds(0, 0, iconSize, iconSize);
        }
        setCompoundDrawables(null, icon, null, null);
    }

    /** Dims the tool while the item it makes is dragged out; the next bind shows it again. */
    final void markSelected() {
        setAlpha(0.5F);
    }
}
