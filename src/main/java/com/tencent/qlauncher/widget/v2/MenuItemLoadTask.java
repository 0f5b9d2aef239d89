/*
 * Works out in the background which of three menu badges to show, then sets the badge on the item
 * whose tag matches. doInBackground reads settings, pending push and user feedback state into
 * three flags, and onPostExecute reads them to choose the badge. The item is held weakly, so a
 * discarded view is not kept alive by the task.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.engine.push.PushManager;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.remote.RemotePrefs;
import com.tencent.settings.SettingsManager;

import java.lang.ref.WeakReference;

/**
 * Decides in the background whether a menu item shows a badge.
 */
final class MenuItemLoadTask extends CompatAsyncTask<Void, Void, Void> {
    public MenuItemLoadTask(MenuItemView item) {
        // Only the application context is kept, so the task holds no strong link to the view's
        // context.
        menuItemRef = new WeakReference<MenuItemView>(item);
        appContext = item.getContext().getApplicationContext();
    }

    private WeakReference<MenuItemView> menuItemRef;
    private Context appContext;

    private boolean updatePushEnabled = false;
    private boolean desktopEnabled = false;
    private boolean feedbackEnabled = false;

    @Override
    protected final Void doInBackground(Void... params) {
        SettingsManager sm = SettingsManager.getInstance();

        String lastCheckVersion = sm.updateModule.getString("push_version", "0");
        String curVersion = BuildInfo.getAppVn();

        // If the current app version differs from the recorded one, the update flag is reset to
        // false before it is read.
        if (!curVersion.equals(lastCheckVersion)) {
            sm.updateModule.putBoolean("version_update_push", false);
        }

        updatePushEnabled = sm.updateModule.getBoolean("version_update_push");

        desktopEnabled = PushManager.hasAnyPushPending();

        feedbackEnabled = RemotePrefs.hasUserFeed(appContext);

        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        MenuItemView menuItem = menuItemRef.get();
        // Items that were collected or detached while the task ran are skipped.
        if (menuItem == null || menuItem.getParent() == null) {
            return;
        }

        Integer tagInt = (Integer) menuItem.getTag();
        if (tagInt == null) {
            return;
        }

        // The tag is the title string id that MenuAdapter sets; any other id leaves the badge
        // unchanged.
        if (R.string.menu_feedback == tagInt) {
            menuItem.setBadgeVisible(feedbackEnabled);
        } else if (R.string.menu_desktop_update == tagInt) {
            menuItem.setBadgeVisible(updatePushEnabled);
        } else if (R.string.menu_desktop == tagInt) {
            menuItem.setBadgeVisible(desktopEnabled);
        }
    }
}
