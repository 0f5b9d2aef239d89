package com.tencent.settings;

import android.os.Bundle;

import com.tencent.qlauncher.model.UserCeSurvyInfo;
import com.tencent.settings.fragment.BaseSettingView;

/** What a settings page asks of the activity that holds it (SettingsActivity). */
public interface SettingsListener {

    /** Opens the page pageId after the current one; null when none is opened. */
    BaseSettingView openSettingPage(String pageId, boolean animation);

    void openSurvyInfoSettingPage(String pageId, UserCeSurvyInfo surveyInfo);

    void backToPreviousPage();

    void finishActivity(boolean animation);

    /** Finishes with itemKey as result for the Launcher. */
    void notifyLauncherResult(int itemKey, boolean finishSettingPage);

    void notifyLauncherResultWithExtras(int itemKey, boolean finishSettingPage, Bundle data);

    boolean isVersionUpdateFromNotification();

    boolean isVersionUpdateFromPushNotification();

    void setPageViewEnableScroll(boolean enable);

    void launchGooglePlay(String cmdPath);

    /** The cloud desktop login url the activity was started with, or null. */
    String getCloudLoginUrl();
}
