/*
 * Base for settings activities that show their content inside a SettingPagedView with a blank
 * first page. Subclasses build the pager with one of the create methods, and it starts on the
 * content page. When the pager reports the blank page, or the back key leaves the fragment back
 * stack empty, the activity finishes.
 */
package com.tencent.settings.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.StateCachedFragmentActivity;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.settings.SettingPagedView;
import com.tencent.settings.SettingsPageListener;

public abstract class BaseSettingActivity extends StateCachedFragmentActivity implements SettingsPageListener {
    protected SettingPagedView pagedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LauncherUtils.applyDecorView(getWindow().getDecorView());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected final SettingPagedView createPagedViewWithLayout(int layoutId) {
        return attachPagedViewWithLayout(new SettingPagedView(this), layoutId);
    }

    protected final SettingPagedView createPagedViewWithView(View view) {
        return attachPagedView(new SettingPagedView(this), view);
    }

    private SettingPagedView attachPagedViewWithLayout(SettingPagedView pagedView, int layoutId) {
        // A layoutId of 0 or less means no content view is added.
        return attachPagedView(pagedView, layoutId > 0 ? getLayoutInflater().inflate(layoutId, null) : null);
    }

    private SettingPagedView attachPagedView(SettingPagedView pagedView, View view) {
        this.pagedView = pagedView;
        this.pagedView.setPageListener(this);
        // Page 0 is an empty placeholder; when the pager reports index 0, onPageChanged finishes
        // the activity.
        this.pagedView.addView(new View(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (view != null) {
            this.pagedView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The pager moves to page 1 only when there is a content view.
            this.pagedView.setCurrentPage(1);
        }
        return this.pagedView;
    }

    @Override
    public void onBackPressed() {
        try {
            // Pops one fragment; if none remain afterwards, or the pop throws, the activity closes
            // with the exit animation.
            getFragmentManager().popBackStackImmediate();
            if (getFragmentManager().getBackStackEntryCount() <= 0) {
                finishWithAnimation();
            }
        }
        catch (Exception e) {
            finishWithAnimation();
        }
    }

    @Override
    public void onPageChanged(int index) {
        if (index == 0) {
            finish();
        }
    }

    public void finishWithAnimation() {
        finish();
        overridePendingTransition(0, R.anim.launcher_settings_activity_exit);
    }
}
