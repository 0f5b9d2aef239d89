/*
 * Base layout for a settings page: a header with a title and back button sits above a container
 * inflated from launcher_setting_container_view, into which subclasses add their items. While the
 * view is attached to a window it is registered with SettingsManager as a change listener. On
 * detach it calls QubeAlertDialogV2.dismissAll for the host activity and unregisters itself.
 */
package com.tencent.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.StateCachedFragmentActivity;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsChangeListener;
import com.tencent.settings.SettingsListener;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.v2.SettingAreaItemViewV2;
import com.tencent.settings.v2.SettingHeaderView;

public class BaseSettingView extends RelativeLayout implements SettingsChangeListener {

    protected SettingHeaderView headerView;
    protected LinearLayout containerView;
    protected SettingsListener settingsListener;

    public BaseSettingView(Context context) {
        this(context, null);
    }

    public BaseSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SettingsManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The context must be a StateCachedFragmentActivity, otherwise this cast throws
        // ClassCastException on detach.
        QubeAlertDialogV2.dismissAll((StateCachedFragmentActivity) getContext());
        SettingsManager.getInstance().removeListener(this);
    }

    private long lastClickTime = 0;

    /**
     * Same 500 ms rule as in BaseSettingFragment: the first call returns false and each call
     * resets the timestamp.
     */
    protected final boolean isRapidClick() {
        boolean isRapid = isRecentClick();
        lastClickTime = System.currentTimeMillis();
        return isRapid;
    }

    private boolean isRecentClick() {
        return lastClickTime != 0 && (System.currentTimeMillis() - lastClickTime) < 500;
    }

    /**
     * Every layoutStyle value builds the same SettingHeaderView with the given title. Each call
     * adds another header and container, so it should run once per view.
     */
    protected void setupHeader(int layoutStyle, int titleResId) {
        Context context = getContext();

        // set background
        setBackgroundResource(R.color.setting_layout_bg);

        String title = context.getString(titleResId);

        // setup header view
        switch (layoutStyle) {
            case 1:
                headerView = new SettingHeaderView(context, title);
                break;

            case 2:
                headerView = new SettingHeaderView(context, title);
                break;

            case 3:
                headerView = new SettingHeaderView(getContext(), title);
                break;

            default:
                headerView = new SettingHeaderView(getContext(), title);
                break;
        }

        // The fixed id 1 lets the container below be placed with RelativeLayout.BELOW.
        headerView.getContentView().setId(1);
        // The back button finishes the host, so the context must be an Activity.
        headerView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });

        addView(headerView.getContentView(), headerView.getLayoutParams());

        // setup content view
        View contentView = LayoutInflater.from(context).inflate(R.layout.launcher_setting_container_view, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, headerView.getContentView().getId());
        addView(contentView, lp);
        // containerView stays null until setupHeader has run.
        containerView = (LinearLayout) contentView.findViewById(R.id.setting_container);
    }

    public final void setSettingsListener(SettingsListener listener) {
        this.settingsListener = listener;
    }

    protected final SettingAreaItemViewV2 findAreaItemByTag(Object tag) {
        // Returns the tagged view only if it is a SettingAreaItemViewV2; otherwise it returns
        // null, including when no view carries the tag.
        ViewGroup vg = (ViewGroup) findViewWithTag(tag);
        if (vg instanceof SettingAreaItemViewV2) {
            return (SettingAreaItemViewV2) vg;
        }
        else {
            return null;
        }
    }

    @Override
    public void onSettingsChange(String module, String key, String value) {
        // overridden by subclasses
    }
}
