/*
 * Builds the desktop-layout settings page as a stack of toggle rows (default desktop, lock
 * desktop, auto-arrange, desktop circle) plus, when the launcher module reports resize support, a
 * titled group of grid-size choices. initViews creates every row with a string tag, then
 * refreshItemStates copies persisted launcher-module values into the checked states, and
 * updateEnabledStates greys out rows that a locked desktop forbids. onClick dispatches on the
 * clicked view's tag, writes the new value to SettingsManager, updates the row and, for grid
 * changes, hands the new counts to settingsListener. Default-desktop changes go through dialogs
 * whose listener classes call back into finishWithResult and refreshDefaultDesktopItem.
 */
package com.tencent.settings.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.preference.LauncherHomeHelper;
import com.tencent.qlauncher.resolver.ResolveUtil;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.thirdpartycoop.animation.CustomizedConfig;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.v2.SettingAreaItemViewV2;
import com.tencent.settings.v2.SettingAreaViewV2;

import java.util.ArrayList;
import java.util.List;

public class SettingDesktopLayoutView extends BaseSettingView implements View.OnClickListener{
    /**
     * Tag of the auto-arrange row; initViews, refreshItemStates, updateEnabledStates and onClick
     * all find the row by this exact string, so changing it in only one place would leave lookups
     * returning null and the row silently untouched.
     */
    private final String autoArrangeKey = "key_auto_arrange_icons";
    private final String desktopCircleKey = "key_desktop_circle";

    /**
     * Set once in initViews before any row is built; both the creation of the grid rows and their
     * checked-state refresh branch on it, which keeps the two consistent for the life of the view.
     */
    private boolean resizeSupported;


    public SettingDesktopLayoutView(Context context) {
        this(context, null);
    }

    public SettingDesktopLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here with null attrs, so every instance builds
        // and fills its rows during construction.
        initViews();
    }


    /**
     * 界面
     * 初始化控件
     */
    private void initViews() {
        resizeSupported = SettingsManager.getInstance().launcherModule.getBoolean("workspace_support_resize");
        Context c = getContext();
        this.setupHeader(3, R.string.setting_desktop_layout);

        LinearLayout.LayoutParams normalItemLayoutParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        normalItemLayoutParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.v2_setting_area_item_without_title_margin_top);

        // system app or no other launcher,then disappear setting-default-desktop view
        boolean dontDisplayDefaultDesktopSetting = LauncherApp.isSystemApp(getContext());

        // Row visibility decision: a system app never shows it; otherwise it is hidden when this
        // package is the only home activity, and else shown only while this launcher is the
        // default. Example: two home apps with this one as default gives false, so the row is
        // shown checked.
        if(!dontDisplayDefaultDesktopSetting)
        {
            List<ResolveInfo> launchersList = LauncherHomeHelper.queryHomeActivities(LauncherApp.getInstance().getPackageManager());

            //top qube & launchersList.size 1,then hide setting;
            if(launchersList != null && launchersList.size() == 1
                    && TextUtils.equals(launchersList.get(0).activityInfo.applicationInfo.packageName,c.getPackageName()))
            {
                dontDisplayDefaultDesktopSetting = true;
            }
            else
            {
                dontDisplayDefaultDesktopSetting = !LauncherHomeHelper.isDefaultHomeLauncher();
            }
        }

        if (!dontDisplayDefaultDesktopSetting) {
            List<SettingAreaItemViewV2> settingItemList = new ArrayList<SettingAreaItemViewV2>();
            // Checked unconditionally because this point is only reached after
            // isDefaultHomeLauncher() returned true in the branch above.
            SettingAreaItemViewV2 settingItem = new SettingAreaItemViewV2(c, "key_default_desktop", (byte) 2, 0, R.string.setting_default_desktop);
            settingItem.setChecked(true);
            settingItemList.add(settingItem);
            // Each toggle gets its own untitled area (title id 0) and the shared layout params, so
            // every toggle area carries the same top margin.
            SettingAreaViewV2 area = new SettingAreaViewV2(c, 0);
            area.setItems(settingItemList,this);
            this.containerView.addView(area, normalItemLayoutParams);
        }

        List<SettingAreaItemViewV2> settingItemList = new ArrayList<SettingAreaItemViewV2>();
        SettingAreaItemViewV2 settingItem = new SettingAreaItemViewV2(c, "key_lock_desktop", (byte) 2, 0, R.string.setting_lock_desktop);
        settingItemList.add(settingItem);
        SettingAreaViewV2 area = new SettingAreaViewV2(c, 0);
        area.setItems(settingItemList,this);
        this.containerView.addView(area, normalItemLayoutParams);

        settingItemList = new ArrayList<SettingAreaItemViewV2>();
        settingItem = new SettingAreaItemViewV2(c, autoArrangeKey, (byte) 2, 0, R.string.setting_auto_arrange_icon);

        settingItemList.add(settingItem);
        area = new SettingAreaViewV2(c, 0);

        area.setItems(settingItemList,this);
        this.containerView.addView(area, normalItemLayoutParams);


        settingItemList = new ArrayList<SettingAreaItemViewV2>();
        settingItem = new SettingAreaItemViewV2(c, desktopCircleKey, (byte) 2, 0, R.string.setting_desktop_circle);

        settingItemList.add(settingItem);
        area = new SettingAreaViewV2(c, 0);

        area.setItems(settingItemList,this);
        this.containerView.addView(area, normalItemLayoutParams);

        if (resizeSupported) {
            // These four dimensions are applied identically to each grid row so the options line
            // up regardless of how many are offered.
            final int normalHeight = getResources().getDimensionPixelSize(R.dimen.launcher_setting_desktop_layout_four_item_height);
            final int iconWidth = getResources().getDimensionPixelSize(R.dimen.launcher_setting_desktop_layout_four_icon_width);
            final int iconHeight = getResources().getDimensionPixelSize(R.dimen.launcher_setting_desktop_layout_four_icon_height);
            final int titlePadding = getResources().getDimensionPixelSize(R.dimen.launcher_setting_desktop_layout_four_title_padding);

            List<SettingAreaItemViewV2> desktop_style_setting_item_list = new ArrayList<SettingAreaItemViewV2>();
            // Grid rows use item type (byte) 3 with a preview drawable; onClick maps each of these
            // tags back to workspace column and row counts.
            SettingAreaItemViewV2 desktop_style_item_4x4 = new SettingAreaItemViewV2(c, "key_desktop_layout_4x4",
                    (byte) 3, R.drawable.setting_desktop_layout_4x4, R.string.setting_desktop_layout_4x4);
            desktop_style_item_4x4.setHeight(normalHeight);
            desktop_style_item_4x4.setIconSize(iconWidth, iconHeight);
            desktop_style_item_4x4.setTitlePaddingLeft(titlePadding);
            desktop_style_setting_item_list.add(desktop_style_item_4x4);

            SettingAreaItemViewV2 desktop_style_item_4x5 = new SettingAreaItemViewV2(c, "key_desktop_layout_4x5",
                    (byte) 3, R.drawable.setting_desktop_layout_4x5, R.string.setting_desktop_layout_4x5);
            desktop_style_item_4x5.setHeight(normalHeight);
            desktop_style_item_4x5.setIconSize(iconWidth, iconHeight);
            desktop_style_item_4x5.setTitlePaddingLeft(titlePadding);
            desktop_style_setting_item_list.add(desktop_style_item_4x5);

            // 5x5 only on large enough screens
            boolean layoutSupported = DisplayHelper.getInstance().getScreenWidth() >= 720.0F;
            if(layoutSupported) {
                SettingAreaItemViewV2 desktop_style_item_5x5 = new SettingAreaItemViewV2(c, "key_desktop_layout_5x5",
                        (byte) 3, R.drawable.setting_desktop_layout_5x5, R.string.setting_desktop_layout_5x5);
                desktop_style_item_5x5.setHeight(normalHeight);
                desktop_style_item_5x5.setIconSize(iconWidth, iconHeight);
                desktop_style_item_5x5.setTitlePaddingLeft(titlePadding);
                desktop_style_setting_item_list.add(desktop_style_item_5x5);
            }

            // Unlike the toggles, the grid group has a section title and is added without the
            // shared top margin.
            SettingAreaViewV2 desktop_style_area = new SettingAreaViewV2(c, R.string.setting_desktop_layout_style);
            desktop_style_area.setItems(desktop_style_setting_item_list,this);
            this.containerView.addView(desktop_style_area, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        }
        // Both state passes look rows up by tag, so they must run after every area has been added
        // to containerView.
        refreshItemStates();
        updateEnabledStates();
    }

    /**
     * Syncs checked states with stored values; grid rows are only ever set checked here, and a
     * count pair other than the three listed checks none of them.
     */
    private void refreshItemStates()
    {
        //lock desktop
        boolean isDesktopLocked = SettingsManager.getInstance().launcherModule.getBoolean("lock_desktop", false);
        SettingAreaItemViewV2 settingAreaItem = findAreaItemByTag("key_lock_desktop");
        if(settingAreaItem != null)
        {
            settingAreaItem.setChecked(isDesktopLocked);
        }

        //auto arrange
        boolean autoArrange = SettingsManager.getInstance().launcherModule.getBoolean("disable_vacant", ChannelBranchManager.isSettingBasicAutoArrangeDefault());
        settingAreaItem = findAreaItemByTag(autoArrangeKey);
        if(settingAreaItem != null)
        {
            settingAreaItem.setChecked(autoArrange);
        }

        // desktop circle
        boolean desktopCircle = SettingsManager.getInstance().launcherModule.getBoolean("desktop_circle", false);
        settingAreaItem = findAreaItemByTag(desktopCircleKey);
        if(settingAreaItem != null)
        {
            settingAreaItem.setChecked(desktopCircle);
        }
        if (resizeSupported) {
            int dockbarCount = LauncherManagerRefined.getWorkspaceXCount();
            int workspaceXCount = LauncherManagerRefined.getWorkspaceYCount();
            // Example: getWorkspaceXCount() 4 and getWorkspaceYCount() 5 land in the second branch
            // and check the 4x5 row.
            if (dockbarCount == 4 && workspaceXCount == 4) {
                settingAreaItem = findAreaItemByTag("key_desktop_layout_4x4");
                if (settingAreaItem != null) {
                    settingAreaItem.setChecked(true);
                }
            } else if (dockbarCount == 4 && workspaceXCount == 5){
                settingAreaItem = findAreaItemByTag("key_desktop_layout_4x5");
                if(settingAreaItem != null) {
                    settingAreaItem.setChecked(true);
                }
            } else if (dockbarCount == 5 && workspaceXCount == 5) {
                settingAreaItem = findAreaItemByTag("key_desktop_layout_5x5");
                if (settingAreaItem != null) {
                    settingAreaItem.setChecked(true);
                }
            }
        }
    }


    /**
     * A locked desktop disables auto-arrange and every grid row, while the lock toggle itself
     * stays enabled so it can be undone; called at build time and after each lock toggle.
     */
    private void updateEnabledStates()
    {
        boolean locked = SettingsManager.getInstance().launcherModule.getBoolean("lock_desktop");
        SettingAreaItemViewV2 settingAreaItem = findAreaItemByTag(autoArrangeKey);
        if(settingAreaItem != null)
        {
            settingAreaItem.setEnabled(!locked);
        }
        settingAreaItem = findAreaItemByTag("key_desktop_layout_4x4");
        if(settingAreaItem != null)
        {
            settingAreaItem.setEnabled(!locked);
        }
        settingAreaItem = findAreaItemByTag("key_desktop_layout_4x5");
        if(settingAreaItem != null)
        {
            settingAreaItem.setEnabled(!locked);
        }

        settingAreaItem = findAreaItemByTag("key_desktop_layout_5x5");
        if(settingAreaItem != null)
        {
            settingAreaItem.setEnabled(!locked);
        }
    }


    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // Clicks on views without a tag, or repeats that isRapidClick reports, are ignored before
        // any setting is touched.
        if (TextUtils.isEmpty(tag) || isRapidClick()){
            return;
        }

        // Looked up once for all branches; it may be null, so each branch guards its use.
        final SettingAreaItemViewV2 settingAreaItem = findAreaItemByTag(tag);

        //default desktop related
        if ("key_default_desktop".equals(tag)) {
            // Passes the inverse of the live default state: false when this launcher is currently
            // default (clear it), true when it is not (try to become default).
            setDefaultDesktop(!LauncherHomeHelper.isDefaultHomeLauncher());
            return;
        }

        if ("key_lock_desktop".equals(tag)) {
            // The new value is stored before updateEnabledStates runs because that method reads
            // lock_desktop back from SettingsManager rather than taking it as an argument.
            boolean isLockedDesktop = !SettingsManager.getInstance().launcherModule.getBoolean("lock_desktop");
            SettingsManager.getInstance().launcherModule.putBoolean("lock_desktop", isLockedDesktop);
            StatManager.recordCount(isLockedDesktop?"QLAUNCHER_WIFI_COUNT_236":"QLAUNCHER_WIFI_COUNT_237");
            if(settingAreaItem != null)
            {
                settingAreaItem.setChecked(isLockedDesktop);
            }
            if(isLockedDesktop)
            {
                Toast.makeText(LauncherApp.getInstance(), R.string.deskTop_lock_tips, Toast.LENGTH_SHORT).show();
            }
            updateEnabledStates();
            return;
        }

        if (autoArrangeKey.equals(tag)) {
            // checked is the desired new value: stored false gives true, which needs confirmation
            // through a dialog; stored true gives false, which is applied at once.
            boolean checked = !SettingsManager.getInstance().launcherModule.getBoolean("disable_vacant", true);
            if (checked){
                showAutoArrangeDialog(true, settingAreaItem);
            } else {
                //关闭时只更新状态
                setAutoArrange(false, settingAreaItem);
            }
            return;
        }

        if (desktopCircleKey.equals(tag)) {
            // Statistics are recorded for both directions before the dialog branch below, so an
            // enable attempt is counted even when it is diverted.
            boolean desktop_circle = !SettingsManager.getInstance().launcherModule.getBoolean("desktop_circle", false);
            if(desktop_circle) {
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_361");
            }else {
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_362");
            }
            //是否需要提示信息
            if(desktop_circle && ChannelBranchManager.isYiyaAvailable() && SettingsManager.getInstance().yiyaModule.getBoolean("yiya_plugin",
                    CustomizedConfig.getBoolean("customized_bool_module_yiya_enabled", true))) {
                showDesktopCircleDialog();
                return;
            }
            SettingsManager.getInstance().launcherModule.putBoolean("desktop_circle", desktop_circle);
            if(settingAreaItem != null) {
                settingAreaItem.setChecked(desktop_circle);
            }
            return;
        }

        if ("key_desktop_layout_4x4".equals(tag) || "key_desktop_layout_4x5".equals(tag)
                || "key_desktop_layout_5x5".equals(tag)) {
            if (settingAreaItem != null) {
                settingAreaItem.setChecked(true);
            }
            int currentXCount = LauncherManagerRefined.getWorkspaceXCount();
            int currentYCount = LauncherManagerRefined.getWorkspaceYCount();
            // Defaults describe the 4x4 choice, so its tag needs no branch of its own below.
            int which = 1;
            String event = "QLAUNCHER_WIFI_COUNT_151";
            int workspaceXCount = 4, workspaceYCount = 4;
            if ("key_desktop_layout_4x5".equals(tag)) {
                workspaceXCount = 4;
                workspaceYCount = 5;
                which = 2;
                event = "QLAUNCHER_WIFI_COUNT_152";
            } else if ("key_desktop_layout_5x5".equals(tag)) {
                workspaceXCount = 5;
                workspaceYCount = 5;
                which = 3;
                event = "QLAUNCHER_WIFI_COUNT_399";
            }
            // Nothing is sent when the chosen grid equals the current one. Example: current 4x4
            // and a tap on 4x5 gives which 2 and a bundle with the unchanged dockbar counts plus
            // workspace counts 4 and 5.
            if (currentXCount != workspaceXCount || currentYCount != workspaceYCount) {
                StatManager.recordCount(event);
                StatManager.recordState("QLAUNCHER_WIFI_STATE_72", String.valueOf(which));
                Bundle extraInfo = new Bundle();
                extraInfo.putInt("desktop_layout_dockbar_x_count", LauncherManagerRefined.getDockbarXCount());
                extraInfo.putInt("desktop_layout_dockbar_Y_count", LauncherManagerRefined.getDockbarYCount());
                extraInfo.putInt("desktop_layout_workspace_x_count", workspaceXCount);
                extraInfo.putInt("desktop_layout_workspace_Y_count", workspaceYCount);
                if (settingsListener != null) {
                    settingsListener.notifyLauncherResultWithExtras(4, true, extraInfo);
                }
            }
        }
    }

    /**
     * Persisting the setting is left to ApplyLayoutClickListener (given true and the row) on
     * confirm; CancelClickListener handles cancel.
     */
    private void showAutoArrangeDialog(final boolean show, final SettingAreaItemViewV2 item)
    {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 133, true);
        dialog.setTitle(R.string.info);
        dialog.setMessage(R.string.setting_desktop_layout_auto_arrange_msg);
        dialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
        OnClickListener confirmListener = new ApplyLayoutClickListener(this, dialog, true, item);
        OnClickListener cancelListener = new CancelClickListener(this, dialog);
        dialog.setButtonListeners(confirmListener, new OnClickListener[]{cancelListener});
        dialog.show();
    }

    /**
     * Static and free of instance state: writes disable_vacant, updates the given row when present
     * and records the matching count.
     */
    static  void setAutoArrange(final boolean arrange, final SettingAreaItemViewV2 item)
    {
        SettingsManager.getInstance().launcherModule.putBoolean("disable_vacant", arrange);
        if(item != null) {
            item.setChecked(arrange);
        }
        if(arrange)
        {
            StatManager.recordCount("QLAUNCHER_WIFI_COUNT_311");
        }else
        {
            StatManager.recordCount("QLAUNCHER_WIFI_COUNT_312");
        }

    }

    /**
     * Information-only dialog with a single ok button, no secondary buttons and a null confirm
     * listener.
     */
    private void showDesktopCircleDialog()
    {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 69, true);
        dialog.setTitle(R.string.info);
        dialog.setMessage(R.string.setting_desktop_circle_msg);
        dialog.setButtons(android.R.string.ok, new int[0]);
        dialog.setButtonListeners(null, new OnClickListener[0]);
        dialog.show();
    }

    /**
     * 设置/取消默认桌面
     * @param isDefaultDesktop 是否设置为默认桌面
     */
    private void setDefaultDesktop(boolean isDefaultDesktop) {
        // When any of these MI2 checks is true, both setting and clearing the default go through a
        // dialog instead of acting directly.
        if (LauncherUtils.IS_MI2 || LauncherUtils.IS_MI2S || LauncherUtils.IS_MI2A || LauncherUtils.isMi2Series()) {
            final boolean desktop = isDefaultDesktop;

            showSetDefaultLauncherDialog(desktop);

            return;
        }
        // false here means onClick found this launcher already default, so the default is cleared
        // and the row unchecked.
        if (!isDefaultDesktop) {// 现在是默认桌面
            ResolveUtil.clearDefault(getContext());

            StatManager.recordCount("QLAUNCHER_WIFI_COUNT_106");
            //更新UI
            final SettingAreaItemViewV2 item = findAreaItemByTag("key_default_desktop");
            if (item != null) {
                item.setChecked(false);
            }
        } else {// 现在不是默认桌面
            // The guide is shown only if has_setted_default_desktop was never written as true, no
            // skip flag is set and this is not a system app; otherwise finishWithResult reports
            // result code 10 to the listener.
            boolean remindDefaultDesktop = !SettingsManager.getInstance().launcherModule.getBoolean("has_setted_default_desktop");
            if (remindDefaultDesktop
                    && !(LauncherUtils.skipDefaultPromptByRom || LauncherUtils.skipDefaultPromptByVendor || LauncherUtils.skipDefaultPromptByModel || LauncherApp.isSystemApp(getContext()))) {
                showDefaultDesktopGuide();
            } else {
                finishWithResult();
            }
        }
    }

    /**
     * 显示帮助图
     */
    private void showDefaultDesktopGuide() {
        Context context = getContext();
        ComponentName launcherPkgName = LauncherHomeHelper.getDefaultHomeComponent(LauncherApp.getInstance().getPackageManager());
        // No guide is needed when the resolved default home component already belongs to this
        // package.
        if (launcherPkgName != null && launcherPkgName.getPackageName().equals(context.getPackageName())) {
            //本应用已是默认桌面，直接返回
            return;
        }

        QubeAlertDialogV2 dialogV2 = QubeAlertDialogV2.createWithTheme(context, R.style.qubealertdialog_tranparent_fullscreen, 32, true);
        // The guide layout is chosen by platform level: JELLY_BEAN and later use the 4x variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dialogV2.setContentLayout(R.layout.launcher_set_default_cling_guide_4x);
        } else {
            dialogV2.setContentLayout(R.layout.launcher_set_default_cling_guide);
        }

        RelativeLayout container = (RelativeLayout) dialogV2.getContentView().findViewById(R.id.setting_default_container);
        TextView button = (TextView) dialogV2.getContentView().findViewById(R.id.setting_default_button);
        button.setBackgroundResource(R.drawable.base_v2_blue_button_bg_selector);
        // 避免点击container而关闭dialog
        container.setOnTouchListener(new TouchConsumeListener(this));
        // The guide's button and its cancel callback are handled by listener classes that receive
        // this view for callbacks.
        button.setOnClickListener(new ActionClickListener(this));
        dialogV2.setCancelListener(new CancelListener(this));

        dialogV2.show();
    }


    /**
     * 弹框提示设置默认桌面
     * @param isDefaultDesktop 是否设置为默认桌面
     */
    private void showSetDefaultLauncherDialog(final boolean isDefaultDesktop) {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 133, true);
        dialog.setTitle(R.string.mi2_set_default_launcher_title);
        dialog.setMessage(R.string.mi2_set_default_launcher_message);
        dialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
        // Confirm goes to OpenDisplaySettingsClickListener and the cancel slot has no listener;
        // the dismiss listener receives isDefaultDesktop so follow-up runs however the dialog
        // closes.
        OnClickListener confirmListener = new OpenDisplaySettingsClickListener(this, dialog);
        dialog.setButtonListeners(confirmListener, new OnClickListener[]{null});
        dialog.setDismissListener(new DefaultDesktopDismissListener(this, isDefaultDesktop));
        dialog.show();
    }

    /**
     * Does nothing when no settingsListener is attached.
     */
    final void finishWithResult() {
        if (settingsListener != null) {
            settingsListener.notifyLauncherResult(10, true);
        }
    }

    /**
     * 刷新默认桌面设置项
     */
    final void refreshDefaultDesktopItem() {
        // Returns early when the default-desktop row was hidden at build time. Otherwise it syncs
        // the row with the live default state and sets has_setted_default_desktop once, which
        // later suppresses the guide in setDefaultDesktop.
        SettingAreaItemViewV2 item = findAreaItemByTag("key_default_desktop");
        if (item == null) {
            return;
        }
        if (LauncherHomeHelper.isDefaultHomeLauncher()) {//是否默认桌面
            item.setChecked(true);
            if (!SettingsManager.getInstance().launcherModule.getBoolean("has_setted_default_desktop")) {
                //曾经设置过默认桌面的标志
                SettingsManager.getInstance().launcherModule.putBoolean("has_setted_default_desktop", true);
            }
        } else {
            item.setChecked(false);
        }
    }
}
