/*
 * Turns a page id string into a freshly built settings page view. createSettingPage compares the
 * id against fourteen fixed ids in turn and constructs the matching view with the caller's
 * Context. Each call returns a new instance and nothing is cached, so an id that matches none of
 * them ends in null, which the caller has to handle.
 */
package com.tencent.settings;

import android.content.Context;

import com.tencent.settings.fragment.BaseSettingView;
import com.tencent.settings.fragment.SettingBackupRestoreManagerView;
import com.tencent.settings.fragment.SettingClassificationPluginView;
import com.tencent.settings.fragment.SettingCloudEducateView;
import com.tencent.settings.fragment.SettingCloudInfoView;
import com.tencent.settings.fragment.SettingDesktopLayoutView;
import com.tencent.settings.fragment.SettingEffectView;
import com.tencent.settings.fragment.SettingLauncherGestureView;
import com.tencent.settings.fragment.SettingMainView;
import com.tencent.settings.fragment.SettingPrivateFolderView;
import com.tencent.settings.fragment.SettingSearchingPluginView;
import com.tencent.settings.fragment.SettingUserCeSurvyListView;
import com.tencent.settings.fragment.SettingUserCeSurvyView;
import com.tencent.settings.fragment.SettingVersionUpdateDetailView;
import com.tencent.settings.fragment.SettingVersionUpdateView;

/** Builds the settings page a page id names; null for an id without a page. */
final class SettingPageFactory {

    /**
     * The literal is the receiver of equals, so a null pageId matches no branch and reaches the
     * final return instead of throwing. Ids must match exactly as written, spelling and case
     * included, e.g. "key_settinglayout_style".
     */
    BaseSettingView createSettingPage(String pageId, Context context) {
        if ("key_setting_main".equals(pageId)) {
            return new SettingMainView(context);
        } else if ("key_setting_effect".equals(pageId)) {
            return new SettingEffectView(context);
        } else if ("key_setting_about".equals(pageId)) {
            // The "about" id opens the version update page; there is no separate about view in
            // this mapping.
            return new SettingVersionUpdateView(context);
        } else if ("key_setting_version_upgrade_detail".equals(pageId)) {
            return new SettingVersionUpdateDetailView(context);
        } else if ("key_settinglayout_style".equals(pageId)) {
            return new SettingDesktopLayoutView(context);
        } else if ("key_setting_cloud_desk_educate".equals(pageId)) {
            return new SettingCloudEducateView(context);
        } else if ("key_setting_cloud_desk_info".equals(pageId)) {
            return new SettingCloudInfoView(context);
        } else if ("key_setting_user_ce_list".equals(pageId)) {
            return new SettingUserCeSurvyListView(context);
        } else if ("key_setting_user_ce_survy".equals(pageId)) {
            return new SettingUserCeSurvyView(context);
        } else if ("key_setting_backup_restore".equals(pageId)) {
            return new SettingBackupRestoreManagerView(context);
        } else if ("key_settingprivate_folder".equals(pageId)) {
            return new SettingPrivateFolderView(context);
        } else if ("key_setting_launcher_gesture".equals(pageId)) {
            return new SettingLauncherGestureView(context);
        } else if ("key_settingclassifycation".equals(pageId)) {
            return new SettingClassificationPluginView(context);
        } else if ("key_setting_searching_plugin".equals(pageId)) {
            return new SettingSearchingPluginView(context);
        }
        return null;
    }
}
