/*
 * Builds a focusable popup from an inflated layout that holds a privacy switch, a clear action and
 * a "more" entry, each wired to a listener that receives this popup. The switch's first state is
 * read once from the launcher settings module when the popup is constructed. The clear entry leads
 * to showClearConfirmDialog, which shows a confirm dialog on the hosting activity.
 * openSettingsPage sets two static "opened" flags and starts SettingsActivity on the search plugin
 * page. Both entry points first show a search tip when SearchTipHelper asks for it.
 */
package com.tencent.qlauncher.search.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.StateCachedFragmentActivity;
import com.tencent.qlauncher.search.SearchFragment;
import com.tencent.qlauncher.search.util.SearchTipHelper;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qlauncher.widget.v2.SwitchV2;
import com.tencent.settings.SettingsActivity;
import com.tencent.settings.SettingsManager;

import qrom.component.log.QRomLog;

public class SearchPopupSettings extends PopupWindow {
    private final View contentView;
    /**
     * Set only through setHeaderFrame; package-visible, so helpers in this package can reach it
     * without a getter.
     */
    SearchHeaderFrame headerFrame;
    SearchPopupSettingsCallback callback;
    private Context context;
    /**
     * One Toast is kept and reused, so repeated messages replace the text in place instead of
     * queuing new toasts.
     */
    private Toast toast;
    protected boolean settingsChanged;
    
    public SearchPopupSettings(Context context) {
        super(context);

        // Wrap-content sizing lets the inflated layout decide the popup size.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against a parent here.
        contentView = layoutInflater.inflate(R.layout.search_popup_settings, null);
        setContentView(contentView);
        // A non-null background together with setFocusable(true) lets the popup be dismissed by
        // outside touches and the back key on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        // initViews looks its views up in contentView, so it must run after the layout has been
        // inflated.
        initViews();
    }
    
    public final void setHeaderFrame(SearchHeaderFrame searchHeaderFrame) {
        headerFrame  = searchHeaderFrame;
    }
    
    private void initViews() {
        //初始化隐私开关
        LinearLayout privacy_switch = (LinearLayout) contentView.findViewById(R.id.privacy_switch);
        final TextView txtView = (TextView) contentView.findViewById(R.id.privacy_switch_text);
        final SwitchV2 switchV2 = (SwitchV2) contentView.findViewById(R.id.privacy_switch_btn);
        // The stored value is read once, at construction; a change made elsewhere later shows only
        // in a newly built popup.
        if (SettingsManager.getInstance().launcherModule.getBoolean("searching_privacy_switch")) {
            switchV2.setSwitchState(true);
        } else {
            switchV2.setSwitchState(false);
        }
        // The click listener receives the switch and the touch listener the label, so each can
        // update the view it needs.
        privacy_switch.setOnClickListener(new PrivacySwitchClickListener(this, switchV2));
        privacy_switch.setOnTouchListener(new PrivacySwitchTouchListener(this, txtView));
        //初始化设置菜单
        TextView clear = (TextView) contentView.findViewById(R.id.clear);
        clear.setOnClickListener(new ClearClickListener(this));
        TextView more = (TextView) contentView.findViewById(R.id.more);
        more.setOnClickListener(new MoreClickListener(this));
    }
    
    public final void setCallback(SearchPopupSettingsCallback callback) {
        this.callback = callback;
    }
    
    /**
     * Makes the toast on the application instance with duration 0 (Toast.LENGTH_SHORT), so it does
     * not hold on to the activity.
     */
    private void showToast(int resourceId) {
        if (toast == null) {
            toast = Toast.makeText(LauncherApp.getInstance(), resourceId, 0);
        } else {
            toast.setText(resourceId);
        }
        toast.show();
    }
    
    /**
     * The context must be a StateCachedFragmentActivity, because it is cast for
     * QubeAlertDialogV2.create; any other context throws ClassCastException.
     */
    final void showClearConfirmDialog() {
        if (SearchTipHelper.shouldShowTip(context)) {
            SearchTipHelper.showTip(context, contentView);
        }
        final QubeAlertDialogV2 dialog = QubeAlertDialogV2.create((StateCachedFragmentActivity) context,
                133);
        dialog.setButtons(android.R.string.ok,
                new int[] {android.R.string.cancel});
        // The positive listener is paired with android.R.string.ok, and the single-element
        // listener array matches the single cancel button given in setButtons.
        dialog.setButtonListeners(new ClearConfirmClickListener(this, dialog), new View.OnClickListener[] {
                new ClearCancelClickListener(this, dialog)});
        dialog.setTitle(R.string.info);
        dialog.setMessage(R.string.setting_search_clear_tips);
        // Dismissal by back key or outside touch goes through this cancel listener rather than the
        // cancel button's listener.
        dialog.setOnCancelListener(new ClearDialogCancelListener(this));
        dialog.show();
    }
    
    /**
     * Both static flags are set before the activity starts, so they stay set even when the start
     * fails.
     */
    final void openSettingsPage() {
        if (SearchTipHelper.shouldShowTip(context)) {
            SearchTipHelper.showTip(context, contentView);
        }
        SearchFragment.settingsPageOpened = true;
        SearchView.searchPluginOpened = true;//搜索插件 标记 点击打开了搜索插件
        Intent intent = new Intent(context, SettingsActivity.class);
        // This extra tells SettingsActivity which page to open directly.
        intent.putExtra("key_setting_page_id", "key_setting_searching_plugin");
        // A missing activity or a context that is not an Activity lands in this catch and is only
        // logged. If the cast fails after startActivity succeeded, the page still opens without
        // the custom enter animation.
        try {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
        } catch (Exception e) {
            QRomLog.d("SearchPopupSettings", e.getMessage());
        }
    }
}
