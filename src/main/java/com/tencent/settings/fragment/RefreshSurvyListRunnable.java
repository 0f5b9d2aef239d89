/*
 * Rebuilds the survey list by removing every child of the survey container and then showing the
 * view's current surveys again.
 */
package com.tencent.settings.fragment;

final class RefreshSurvyListRunnable implements Runnable {
    private final SettingUserCeSurvyListView view;

    RefreshSurvyListRunnable(final SettingUserCeSurvyListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.surveyContainer.removeAllViews();
        view.showSurveys(view.surveys);
    }
}
