/*
 * Flags which settings entries should show a new-version badge. onPreExecute seeds three keys in
 * the view's shared settingsMap as false. doInBackground reads push flags from the update settings
 * module and sets matching keys to true. onPostExecute then walks the map and calls
 * showNewVersionIcon on each item whose tag matches a key holding true. The map is written in the
 * background step and read afterward in the post-execute step, in the task's fixed order.
 */
package com.tencent.settings.fragment;

import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.v2.SettingAreaItemViewV2;

import java.util.Iterator;

import qrom.component.log.QRomLog;

final class LoadSettingDataTask extends CompatAsyncTask<Void, Void, Void> {
    private final SettingMainView mainView;
    /**
     * Set when the background work begins and read in onPostExecute to log the elapsed
     * milliseconds.
     */
    private long startTime;

    LoadSettingDataTask(SettingMainView view) {
        this.mainView = view;
    }

    @Override
    protected void onPreExecute() {
        // Seeding false makes these three keys present in the map even when their flags are off.
        // The other keys are added only when a flag sets them to true.
        mainView.settingsMap.put("key_desktop_wallpaper", false);
        mainView.settingsMap.put("key_hdicon", false);
        mainView.settingsMap.put("key_about", false);
    }

    private Void loadSettings(final Void... params) {
        startTime = System.currentTimeMillis();
        if (SettingsManager.getInstance().updateModule.getBoolean("wallpaper_manager_push")) {
            mainView.settingsMap.put("key_desktop_wallpaper", true);
        }
        if (SettingsManager.getInstance().updateModule.getBoolean("cur_theme_hdicon_update_push")) {
            mainView.settingsMap.put("key_hdicon", true);
        }
        if (SettingsManager.getInstance().updateModule.getBoolean("theme_update_push")) {
            mainView.settingsMap.put("key_theme_list", true);
        }
        // Either the version update flag or the user survey flag badges the About entry. For
        // example, no pending version update but a survey flag of true still sets key_about to
        // true.
        if (SettingsManager.getInstance().updateModule.getBoolean("version_update_push")
                 || SettingsManager.getInstance().updateModule.getBoolean("key_user_ce")) {
            mainView.settingsMap.put("key_about", true);
        }
        // Unlike the other lookups, this one passes the channel's lock-screen entry visibility as
        // a second argument to getBoolean.
        if (SettingsManager.getInstance().updateModule.getBoolean("qlock_push",
                ChannelBranchManager.getInstance().isLockScreenEntryShown())) {
            mainView.settingsMap.put("key_qlock", true);
        }
        if (SettingsManager.getInstance().updateModule.getBoolean("weather_animation_push")) {
            mainView.settingsMap.put("key_desktop_effect", true);
        }
        return null;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        return loadSettings(params);
    }

    private void applySettings(final Void result) {
        QRomLog.d("SettingMainView", "LoadSettingDataTask using: " + (System.currentTimeMillis() - startTime) + " ms");
        // Every key in the map is visited, including those seeded false. Each value is cast to
        // Boolean and unboxed, which throws NullPointerException for a null value once an item is
        // found.
        Iterator<String> keys = mainView.settingsMap.keySet().iterator();
        while (keys.hasNext()) {
            String name = keys.next();
            SettingAreaItemViewV2 item = mainView.findAreaItemByTag(name);
            // Keys with no matching item are skipped. A false value leaves the item alone rather
            // than hiding an existing badge.
            if (item != null && (Boolean) mainView.settingsMap.get(name)) {
                item.showNewVersionIcon();
            }
        }
    }

    @Override
    protected void onPostExecute(final Void result) {
        applySettings(result);
    }
}
