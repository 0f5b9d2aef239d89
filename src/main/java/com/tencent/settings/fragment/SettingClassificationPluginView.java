/*
 * Builds the classification rows once in the constructor and routes their taps through onClick,
 * which either opens a confirmation dialog or passes a result code to settingsListener. The
 * classify_canceled and lock_desktop flags are read from launcherModule only while the page is
 * built, so later changes to them do not reshape it. setItemEnabled finds rows by tag, so the keys
 * passed to it must match the keys the rows were created with.
 */
package com.tencent.settings.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.v2.SettingAreaItemViewV2;
import com.tencent.settings.v2.SettingAreaViewV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Desktop classification page: turn classification off (after a confirmation), or have the
 * launcher preview the custom (result 5) or the full (result 6) classification. While the desktop
 * is locked the rows are disabled and a dialog offers to unlock it or go back.
 */
public class SettingClassificationPluginView extends BaseSettingView implements View.OnClickListener {

    public SettingClassificationPluginView(Context context) {
        this(context, null);
    }

    public SettingClassificationPluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildViews();
    }

    private void buildViews() {
        Context c = getContext();
        setupHeader(3, R.string.setting_cleanup_launcher_plugin);

        List<SettingAreaItemViewV2> items = new ArrayList<SettingAreaItemViewV2>();
        items.add(new SettingAreaItemViewV2(c, "key_classify_off", (byte) 4, R.string.setting_classify_off));
        // Once classification was turned off, only the full classification is offered again.
        if (!SettingsManager.getInstance().launcherModule.getBoolean("classify_canceled")) {
            items.add(new SettingAreaItemViewV2(c, "key_classify_newadd", (byte) 4, R.string.setting_classify_custom));
        }
        items.add(new SettingAreaItemViewV2(c, "key_classify_all", (byte) 4, R.string.setting_classify_all));
        SettingAreaViewV2 area = new SettingAreaViewV2(c, R.string.setting_cleanup_launcher_plugin);
        area.setItems(items, this);
        containerView.addView(area, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // This check runs after the area has been added, because the rows must already exist
        // before they can be disabled; the unlock dialog is therefore shown while the page is
        // still being constructed.
        if (SettingsManager.getInstance().launcherModule.getBoolean("lock_desktop")) {
            setItemEnabled(this, "key_classify_off", false);
            // When classify_canceled is set, the custom row was never added, so this lookup finds
            // nothing and changes nothing.
            setItemEnabled(this, "key_classify_newadd", false);
            setItemEnabled(this, "key_classify_all", false);
            showUnlockDialog();
        }
    }

    /**
     * Looks the row up by its tag through findAreaItemByTag; when no row is found (null), the call
     * has no effect instead of failing.
     */
    static void setItemEnabled(SettingClassificationPluginView view, String key, boolean enabled) {
        SettingAreaItemViewV2 item = view.findAreaItemByTag(key);
        if (item != null) {
            item.setEnabled(enabled);
        }
    }

    private void showUnlockDialog() {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 133, true);
        dialog.setTitle(R.string.setting_lock_desktop);
        dialog.setMessage(R.string.setting_classify_unlock_desktop);
        dialog.setButtons(R.string.ok, R.string.cancel);
        // OK is handled by ClassifyAllClickListener and cancel by BackToPreviousClickListener,
        // while the back key is handled separately by BackKeyListener.
        dialog.setButtonListeners(new ClassifyAllClickListener(this, dialog), new BackToPreviousClickListener(this, dialog));
        dialog.setOnKeyListener(new BackKeyListener(this));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Taps that isRapidClick flags are dropped before any dialog opens or any result is sent.
        if (isRapidClick()) {
            return;
        }
        Object tag = v.getTag();
        if ("key_classify_off".equals(tag)) {
            QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 132, true);
            dialog.setMessage(R.string.setting_classify_off_confirm);
            dialog.setButtons(R.string.ok, R.string.cancel);
            // Turning classification off waits for confirmation: OK goes to
            // NotifyResultClickListener and cancel to DismissClickListener.
            dialog.setButtonListeners(new NotifyResultClickListener(this, dialog), new DismissClickListener(this, dialog));
            dialog.show();
        } else if (settingsListener != null) {
            // The launcher shows these as a preview with its own accept and cancel.
            if ("key_classify_newadd".equals(tag)) {
                // With no settingsListener set, both preview taps do nothing; the second argument
                // is true for both previews.
                settingsListener.notifyLauncherResult(5, true);
            } else if ("key_classify_all".equals(tag)) {
                settingsListener.notifyLauncherResult(6, true);
            }
        }
    }
}
