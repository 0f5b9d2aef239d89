package com.tencent.settings.fragment;

import android.os.AsyncTask;

import com.tencent.settings.SettingsManager;

/**
 * Reads the wallpaper settings off the main thread, then shows them on the page: the scrolling
 * box (an unset value counts as on) and, with repeat play on, the picker and interval rows.
 */
final class LoadWallpaperTask extends AsyncTask<Void, Void, boolean[]> {
    private final SettingWallpaperManageFragment fragment;

    LoadWallpaperTask(SettingWallpaperManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected boolean[] doInBackground(Void... params) {
        SettingsManager manager = SettingsManager.getInstance();
        return new boolean[] {manager.launcherModule.getBoolean("wallpaper_scrolling", true),
                manager.launcherModule.getBoolean("repeat_play_wallpaper")};
    }

    @Override
    protected void onPostExecute(boolean[] values) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.findCheckBox(fragment.scrollingKey).setChecked(values[0]);
        fragment.setRepeatPlayVisible(values[1]);
    }
}
