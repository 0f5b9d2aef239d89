/*
 * Base for settings fragments that, like BaseSettingActivity, wrap their page in a
 * SettingPagedView with a blank first page; reaching that page pops the activity's fragment back
 * stack. It also moves the view below the status bar when the host is Launcher, debounces clicks
 * within 500 ms and hands out the SettingsManager singleton.
 */
package com.tencent.settings.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qlauncher.home.Launcher;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.settings.SettingPagedView;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.SettingsPageListener;

public abstract class BaseSettingFragment extends Fragment implements SettingsPageListener {

    protected SettingPagedView pagedView;
    /** The page's view, inflated by the subclass in onCreateView. */
    protected View rootView;
    private long lastClickTime = 0;
    /**
     * Set only through enableFinishWhenStackEmpty; when true, onPageChanged also finishes the
     * activity once the back stack is empty.
     */
    private boolean finishWhenStackEmpty = false;

    /**
     * Enables finishing the activity when the back stack becomes empty.
     * The argument is not used.
     */
    protected final void enableFinishWhenStackEmpty(boolean enable) {
        finishWhenStackEmpty = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // only leave room for the status bar when hosted by Launcher
        if (view != null && getActivity() != null && getActivity() instanceof Launcher) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // With FrameLayout params the status bar height becomes the top margin; any other
            // layout gets it as top padding, keeping the other paddings.
            if (lp != null && lp instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) lp).topMargin = DisplayHelper.getInstance().getStatusBarHeight();
            }
            else {
                view.setPadding(view.getPaddingLeft(), DisplayHelper.getInstance().getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
            }
        }
    }

    @Override
    public void onPageChanged(int index) {
        if (index == 0 && getActivity() != null) {
            try {
                // Exceptions from the pop or the finish are printed and otherwise ignored.
                getActivity().getFragmentManager().popBackStackImmediate();
                if (finishWhenStackEmpty && getActivity().getFragmentManager().getBackStackEntryCount() <= 0) {
                    getActivity().finish();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected final SettingPagedView createPagedView(View view) {
        return attachPagedView(new SettingPagedView(getActivity()), view);
    }

    private SettingPagedView attachPagedView(SettingPagedView pagedView, View view) {
        this.pagedView = pagedView;
        this.pagedView.setPageListener(this);
        this.pagedView.addView(new View(getActivity()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (view != null) {
            this.pagedView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.pagedView.setCurrentPage(1);
        }
        return this.pagedView;
    }

    protected final boolean isRapidClick() {
        boolean isRapid = isRecentClick();
        // The timestamp is updated on every call, rapid or not: calls at 1000, 1300 and 1900 ms
        // return false, true and false, since 1300 comes 300 ms after the first call and 1900
        // comes 600 ms after 1300.
        lastClickTime = System.currentTimeMillis();
        return isRapid;
    }

    protected final SettingsManager getSettingsManager() {
        return SettingsManager.getInstance();
    }

    private boolean isRecentClick() {
        // A lastClickTime of 0 means there was no earlier click, so the first call is never rapid.
        return lastClickTime != 0 && (System.currentTimeMillis() - lastClickTime) < 500;
    }
}
