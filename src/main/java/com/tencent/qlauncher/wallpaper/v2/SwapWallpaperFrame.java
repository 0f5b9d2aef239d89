package com.tencent.qlauncher.wallpaper.v2;

import android.content.Context;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

import java.util.List;

/**
 * The one-tap wallpaper swap: each swap() sets the next of the stored wallpapers that fit the
 * screen (WallpaperDataManager.getFilteredWallpapers, as edit mode offers them; after the current one); with none stored
 * it offers the online wallpapers (SwapWallpaperClickListener opens WallpaperActivity).
 */
public final class SwapWallpaperFrame {
    final Context context;
    /** The last wallpaper this swap set, for the whole process (each tap makes a new frame). */
    private static String currentProto;

    public SwapWallpaperFrame(Context context) {
        this.context = context;
    }

    /** @return whether a wallpaper is being set */
    public final boolean swap() {
        List wallpapers = WallpaperDataManager.getInstance().getFilteredWallpapers(context);
        if (wallpapers == null || wallpapers.isEmpty()) {
            QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(context, 1 | 4 | 64);
            dialog.setTitle(R.string.edit_add_swap_wallpaper);
            dialog.setMessage(R.string.setting_wallpaper_choose);
            dialog.setButtons(android.R.string.ok);
            dialog.setButtonListeners(new SwapWallpaperClickListener(this, dialog));
            dialog.show();
            return false;
        }
        int next = 0;
        for (int i = 0; i < wallpapers.size(); i++) {
            if (((WallpaperEntry) wallpapers.get(i)).protoUrl.equals(currentProto)) {
                next = (i + 1) % wallpapers.size();
                break;
            }
        }
        for (int tried = 0; tried < wallpapers.size(); tried++) {
            WallpaperEntry entry = (WallpaperEntry) wallpapers.get((next + tried) % wallpapers.size());
            if (WallpaperDataManager.applyWallpaperService(context, entry)) {
                currentProto = entry.protoUrl;
                return true;
            }
        }
        Toast.makeText(context, R.string.setting_wallpaper_set_failed, Toast.LENGTH_SHORT).show();
        return false;
    }
}
