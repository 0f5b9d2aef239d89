/*
 * Settings page that shows the app version, an optional user-experience row, a help or disclaimer
 * row, and an update group whose release and develop rows start hidden. In the Chinese locale the
 * check-update button shows a loading dialog and asks UpdateManager for a check; in other locales
 * it opens the market page through the settings listener. While attached, the view is registered
 * as an UpdateManager listener and is removed on detach. Results arrive in onItemsLoaded, which
 * picks the release and develop entries, updates row texts and visibility, may show a rotating
 * toast, and closes the loading dialog. A handler message 1 queued on attach is cancelled on
 * detach.
 */
package com.tencent.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherNativeWebViewActivity;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.preference.ResultListener;
import com.tencent.qlauncher.preference.UpdateInfo;
import com.tencent.qlauncher.preference.UpdateManager;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.SettingsUtils;
import com.tencent.settings.v2.SettingAreaItemViewV2;
import com.tencent.settings.v2.SettingAreaViewV2;
import com.tencent.settings.v2.SettingHeaderView;
import com.tencent.settings.v2.SettingUserInfoView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.download.QRomDownloadManager;
import qrom.component.log.QRomLog;

public class SettingVersionUpdateView extends BaseSettingView
        implements View.OnClickListener, ResultListener {
    /**
     * Market link for this app's package, passed to launchGooglePlay when the check button is
     * pressed outside the Chinese locale.
     */
    private static final String marketUrl =
            "market://details?id=" + AppConstants.PACKAGE_NAME;
    /**
     * Created lazily by showLoadingDialog and reused after that. It is set to null on detach, so
     * the next use builds a fresh dialog.
     */
    QubeAlertDialogV2 loadingDialog;

    /**
     * Holds the last status that produced a toast (index) and which of that status's three
     * messages was last shown (offset); see showUpdateToast.
     */
    private SelectionState updateNoticeState;

    private SettingAreaItemViewV2 releaseVersionItem;
    private SettingAreaItemViewV2 devVersionItem;
    private TextView releaseVersionText;
    private TextView devVersionText;
    private SettingAreaViewV2 devVersionArea;
    private Handler handler;
    private SettingsEmptyPlaceholder pendingTask;
    /**
     * Set by a press of the check button and cleared by showUpdateToast, so only the first status
     * handled after a press produces a toast.
     */
    private boolean checkingUpdate;
    /**
     * Package-private and built in initUserInfo, once the header exists.
     */
    SettingUserInfoView userInfoView;

    /**
     * The handler and notice state are created before setupViews builds the layout;
     * onAttachedToWindow uses the handler later.
     */
    public SettingVersionUpdateView(Context context, AttributeSet attrs){
        super(context, attrs);

        this.checkingUpdate = false;
        this.updateNoticeState = new SelectionState();
        this.pendingTask = null;
        this.handler = new ViewUpdateHandler(this);
        setupViews(getContext());
    }

    public SettingVersionUpdateView(Context context) {
        this(context, null);
    }
    
    /**
     * Order matters here. setupHeader creates containerView, which addSettingAreas fills, and
     * headerView, which initUserInfo uses. The update rows can be hidden only after
     * addSettingAreas has created them.
     */
    private void setupViews(Context context){
        setupHeader(2, R.string.setting_about_qlauncher);
        addSettingAreas(containerView, context);
        initUserInfo(this);
        
        setDevItemVisible(false);
        setReleaseItemVisible(false);
    }

    /**
     * Builds a RelativeLayout with the header at the top (id 1), the check-update button at the
     * bottom (id 2), and the inflated container placed between them.
     */
    @Override
    protected final void setupHeader(int headerStringId, int btnStartStringId) {
        Context context = getContext();
        setBackgroundColor(context.getResources().getColor(R.color.setting_layout_bg));

        headerView = new SettingHeaderView(context, context.getString(R.string.setting_about_qlauncher));
        addView(headerView.getContentView(), headerView.getLayoutParams());
        // The container's BELOW and ABOVE rules refer to ids 1 and 2, so these ids must stay set
        // and distinct.
        headerView.getContentView().setId(1);
        headerView.getBackButton().setTag("key_back_pre_setting_btn");
        headerView.getBackButton().setOnClickListener(this);
        
        TextView checkUpdateBtn = new TextView(context);
        checkUpdateBtn.setId(2);
        // onClick routes clicks by tag, so this string must match the one tested there.
        checkUpdateBtn.setTag("key_check_update_btn");
        checkUpdateBtn.setOnClickListener(this);
        checkUpdateBtn.setTextColor(context.getResources().getColorStateList(R.color.launcher_setting_update_btn_text_color));
        checkUpdateBtn.setText(R.string.check_update);
        checkUpdateBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.launcher_setting_version_text_version_size));
        checkUpdateBtn.setBackgroundResource(R.drawable.base_v2_blue_button_bg_selector);
        checkUpdateBtn.setGravity(Gravity.CENTER);
        // ALIGN_PARENT_BOTTOM pins the button to the bottom edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.leftMargin = (int)context.getResources().getDimension(R.dimen.v2_setting_area_item_paddingLeft);
        layoutParams.rightMargin = (int)context.getResources().getDimension(R.dimen.v2_setting_area_item_paddingRight);
        layoutParams.topMargin =  (int)context.getResources().getDimension(R.dimen.launcher_setting_version_btn_margin_top);
        layoutParams.bottomMargin = (int)context.getResources().getDimension(R.dimen.launcher_setting_version_btn_margin_bottom);
        addView(checkUpdateBtn, layoutParams);
        
        // Only the setting_container child is kept as containerView. The whole inflated layout is
        // added with height 0, and the BELOW and ABOVE rules stretch it to fill the space between
        // header and button.
        View divider = LayoutInflater.from(context).inflate(R.layout.launcher_setting_container_view, null);
        containerView = (LinearLayout)divider.findViewById(R.id.setting_container);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        containerParams.addRule(RelativeLayout.BELOW, headerView.getContentView().getId());
        containerParams.addRule(RelativeLayout.ABOVE, checkUpdateBtn.getId());
        addView(divider, containerParams);
    }

    /**
     * Builds two areas in the container. The first holds the version row plus, depending on locale
     * and channel, the user-experience and help rows. The second is the titled update group
     * holding the release and develop rows.
     */
    private void addSettingAreas(LinearLayout container, Context context) {
        List itemList = new ArrayList();
        SettingAreaItemViewV2 versionItem = new SettingAreaItemViewV2(context, "key_version_code_btn", (byte)5, R.string.setting_about_version);
        ChannelBranchManager.getInstance();
        versionItem.setAccessoryText(ChannelBranchManager.getAppUiVersionName(getContext()));
        itemList.add(versionItem);
        ChannelBranchManager.getInstance();
        if (ChannelBranchManager.isChineseLocale()){
            SettingAreaItemViewV2 userCPItem = new SettingAreaItemViewV2(context, "key_user_ce", (byte)4, R.string.setting_user_ce);
            // A stored true for key_user_ce marks the row with the new-version icon.
            // onSettingsChange keeps the icon in step afterwards.
            if(SettingsManager.getInstance().updateModule.getBoolean("key_user_ce")){
                userCPItem.showNewVersionIcon();
            }
            itemList.add(userCPItem);
        }
        ChannelBranchManager.getInstance();
        // The help row is added only when the channel allows it. The Chinese locale gets the help
        // title and other locales the disclaimer title, both under the key_help_btn tag, which
        // onClick maps to the matching asset page.
        if (ChannelBranchManager.isSettingHelpAvailable()){
            if (ChannelBranchManager.isChineseLocale()){
                itemList.add(new SettingAreaItemViewV2(context, "key_help_btn", (byte)4, R.string.setting_help));
            }else{
                itemList.add(new SettingAreaItemViewV2(context, "key_help_btn", (byte)4, R.string.setting_disclaimer));
            }
        }
        SettingAreaViewV2 settingAreaView = new SettingAreaViewV2(context);
        settingAreaView.setItems(itemList, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int)getContext().getResources().getDimension(R.dimen.v2_setting_area_item_without_title_margin_top);
        container.addView(settingAreaView, params);

        List updateItemList = new ArrayList();
        // Both update items start hidden (see setupViews) inside an area that is GONE until a
        // check result has status 1.
        this.releaseVersionItem = new SettingAreaItemViewV2(context, "key_new_rls_version_update", (byte)4, R.string.version_update_cur_title_extra_release);
        // The title views are kept so that updateVersionTexts can write version names or status
        // strings into them.
        releaseVersionText = this.releaseVersionItem.getTitleView();
        updateItemList.add(releaseVersionItem);
        this.devVersionItem = new SettingAreaItemViewV2(context, "key_new_dlp_version_update", (byte)4, R.string.version_update_cur_title_extra_develop);
        devVersionText = this.devVersionItem.getTitleView();
        updateItemList.add(devVersionItem);
        this.devVersionArea = new SettingAreaViewV2(context);
        this.devVersionArea.setItems(updateItemList, this);
        this.devVersionArea.setTitle(R.string.launcher_setting_version_group_view_title_text);
        this.devVersionArea.setVisibility(View.GONE);
        LinearLayout.LayoutParams updateAreaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(devVersionArea, updateAreaParams);
    }
    
    /**
     * Attaches ItemLongClickListener, with this view as root, to the header title; headerView must
     * already exist.
     */
    private void initUserInfo(View rootView){
        SettingHeaderView infoView = headerView;
        this.userInfoView = new SettingUserInfoView(getContext());
        infoView.getTitleView().setOnLongClickListener(new ItemLongClickListener(this, rootView));
    }

    @Override
    protected void onAttachedToWindow() {
        QRomLog.trace("SettingVersionUpdateView", "进入版本更新界面");
        super.onAttachedToWindow();
        registerSettingsListener();
        // Message 1 is queued, with 500, only in the Chinese locale, the only locale in which
        // checkUpdate is called here. onDetachedFromWindow removes it if it is still pending.
        if (ChannelBranchManager.isChineseLocale()){
            handler.sendEmptyMessageDelayed(1, 500L);
        }
    }

    /**
     * A loading dialog that is still showing means a check is running, so the request is cancelled
     * together with the dialog. The reference is dropped in every case, and the listener is
     * removed so that later results do not reach a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.handler.removeMessages(1);
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
            this.loadingDialog.dismiss();
            UpdateManager.getInstance().cancelUpdateRequest();
        }
        this.loadingDialog = null;
        // isRecentClick removes this view from UpdateManager's listeners, undoing
        // registerSettingsListener.
        isRecentClick();
        QRomLog.trace("SettingVersionUpdateView", "退出版本更新界面");
    }

    private void registerSettingsListener() {
        UpdateManager.getInstance().addListener(this);
    }

    private void isRecentClick() {
        UpdateManager.getInstance().removeListener(this);
    }

    /**
     * Dispatches on the clicked view's tag. Each branch that sets operateType is reported once
     * through StatisticsReporter at the end; the back and version rows report nothing.
     */
    @Override
    public void onClick(View v) {
        String operateType = null;
        if ("key_back_pre_setting_btn".equals(v.getTag())){
            if (this.settingsListener != null)
                this.settingsListener.backToPreviousPage();
        } else if ("key_new_dlp_version_update".equals(v.getTag())) {
            // checkResult is set to 1 for the develop row, and to 0 for the release row below,
            // before the shared detail page opens.
            UpdateManager.getInstance().checkResult = 1;
            operateType = "QLAUNCHER_WIFI_COUNT_154";
            openVersionUpgradeDetail();
        } else if ("key_new_rls_version_update".equals(v.getTag())) {
            UpdateManager.getInstance().checkResult = 0;
            operateType = "QLAUNCHER_WIFI_COUNT_153";
            openVersionUpgradeDetail();
        } else if ("key_check_update_btn".equals(v.getTag())) {
            operateType = "QLAUNCHER_WIFI_COUNT_108";
            // Marks the check as started by the user, so showUpdateToast shows a message for the
            // next status it handles.
            checkingUpdate = true;
            if (ChannelBranchManager.isChineseLocale()){
                showLoadingDialog();
                UpdateManager.getInstance().checkUpdate(false);
            }else if (settingsListener != null){
                settingsListener.launchGooglePlay(marketUrl);
            }
        } else if ("key_user_ce".equals(v.getTag())) {
            operateType = "QLAUNCHER_WIFI_COUNT_348";
            // If the row still has its new flag, the push manager is told to clear the key_user_ce
            // icon before the list page opens.
            if(SettingsManager.getInstance().updateModule.getBoolean("key_user_ce")){
                LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "key_user_ce");
            }
            if (settingsListener != null)
                settingsListener.openSettingPage("key_setting_user_ce_list", true);
        } else if ("key_help_btn".equals(v.getTag())) {
            Intent intent = new Intent(getContext(), LauncherNativeWebViewActivity.class);
            if (ChannelBranchManager.isChineseLocale()){
                intent.putExtra("url", "file:///android_asset/qhelp/index.html");
            }else{
                intent.putExtra("url", "file:///android_asset/qhelp/disclaimer.html");
            }
            // The success and failure paths both report QLAUNCHER_WIFI_COUNT_228, so a failed
            // start is still counted. The cast to Activity is inside the try, so a non-Activity
            // context is caught as well.
            try {
                getContext().startActivity(intent);
                ((Activity)getContext()).overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
                operateType = "QLAUNCHER_WIFI_COUNT_228";
            }catch(Exception e){
                QRomLog.e("SettingVersionUpdateView", e.getMessage());
                operateType = "QLAUNCHER_WIFI_COUNT_228";
            }
        } else if ("key_version_code_btn".equals(v.getTag())) {
        }
        if (operateType != null)
            StatisticsReporter.report(operateType);
    }

    @Override
    public void onSettingsChange(String category, String key, String value) {
        // Only the misc category is handled here, but every change, misc or not, is still passed
        // to the base class.
        if ("misc".equals(category)) {
            QRomLog.d("SettingVersionUpdateView", "onSettingsChange :" + key + " | " + value);
            SettingAreaItemViewV2 itemView = null;
            // For version_update_push, a true value clears the push icon and no row is touched,
            // because itemView stays null. For key_user_ce, the row's icon follows the value.
            if ("version_update_push".equals(key)) {
                if(SettingsUtils.parseBoolean(value)){
                    LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "version_update_push");
                }
            } else if ("key_user_ce".equals(key)) {
                itemView = findAreaItemByTag((Object) "key_user_ce");
            }
            if (itemView != null){
                if(SettingsUtils.parseBoolean(value)){
                    itemView.showNewVersionIcon();
                }else{
                    itemView.hideNewIcon();
                }
            }
        }
        super.onSettingsChange(category, key, value);
    }

    /**
     * Builds the dialog on first use with the loading layout, a spinning image and a dismiss
     * listener, then shows it. Later calls only show the same instance again. Touching outside the
     * dialog does not close it.
     */
    final void showLoadingDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = QubeAlertDialogV2.create(getContext(), 32);
            this.loadingDialog.setContentLayout(R.layout.launcher_process_dialog);
            ImageView loadingImage = (ImageView)this.loadingDialog.findViewById(R.id.launcher_loading_anim);
            if (loadingImage != null)
                loadingImage.startAnimation(AnimationUtils.loadAnimation(LauncherApp.getInstance(), R.anim.launcher_loading));
            this.loadingDialog.setDismissListener(new SettingVersionUpdateDismissListener(this));
            this.loadingDialog.setCanceledOnTouchOutside(false);
        }
        this.loadingDialog.show();
    }

    /**
     * Does nothing when no dialog exists or the dialog is already hidden.
     */
    private void dismissLoadingDialog() {
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
            this.loadingDialog.dismiss();
        }
    }

    // Pack type 0 is the release build, 1 the develop build.
    @Override
    public final void onItemsLoaded(ArrayList result, int installStatus) {
        // An entry with id 0 fills the release slot and an entry with id 1 the develop slot; other
        // ids are ignored, and a later entry with the same id replaces an earlier one. An empty or
        // null list is passed on with no versions, unless the status is 1; in that case nothing is
        // refreshed and the loading dialog stays up.
        UpdateInfo dlpInfo = null;
        if ((result != null) && (result.size() > 0)) {
            UpdateInfo rlsInfo = null;
            for (Iterator iterator = result.iterator(); iterator.hasNext();) {
                UpdateInfo updateInfo = (UpdateInfo) iterator.next();
                if (updateInfo.id == 0) {
                    rlsInfo = updateInfo;
                } else if (updateInfo.id == 1) {
                    dlpInfo = updateInfo;
                }
            }
            refreshUpdateState(false, rlsInfo, dlpInfo, installStatus);
        } else if (installStatus != 1) {
            refreshUpdateState(false, null, null, installStatus);
        }
    }

    @Override
    public final void onResult(String url) {
        // Passes the url and the update message text to QRomDownloadManager's fix-host-name
        // dialog.
        QRomDownloadManager.showFixHostNameDialog(getContext(), R.string.fix_hostname_update_message, url);
    }
    
    /**
     * Updates texts and visibility first and then closes the loading dialog, so the page already
     * shows the result when the dialog goes away.
     */
    private void refreshUpdateState(boolean isSilent, UpdateInfo rlsInfo, UpdateInfo dlpInfo, int installStatus) {
        updateVersionTexts(rlsInfo, dlpInfo, installStatus);
        dismissLoadingDialog();
    }
    
    private void setDevItemVisible(boolean visibility) {
        // A hidden item is GONE, so it takes no space.
        devVersionItem.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
    
    private void setReleaseItemVisible(boolean visibility) {
        releaseVersionItem.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Statuses 0 and 4 hide the whole update group. Status 1 shows the group and fills each row
     * with its version name or the no-new-version text. Any other status only affects the toast.
     * With status 1, a packType of 1 or 0 then marks that build's row as downloading, and the
     * other row stays shown only when its install status is 5. With any other packType, a row
     * stays visible only if its text is neither the no-new-version nor the failure message.
     */
    private void updateVersionTexts(UpdateInfo rlsVersion, UpdateInfo dlpVersion, int status){
        LauncherApp app = LauncherApp.getInstance();
        String newVersionText = app.getString(R.string.update_no_new_version);
        String errorText = app.getString(R.string.update_faild_msg);
        String versionText;
        // Runs for every status before any visibility change, but shows a toast only after a check
        // started by the user.
        showUpdateToast(status);
        if (status == 0) {
            devVersionArea.setVisibility(View.GONE);
        }else if (status == 4) {
            devVersionArea.setVisibility(View.GONE);
        }else if (status == 1) {
            devVersionArea.setVisibility(View.VISIBLE);
            if (dlpVersion != null) {
                versionText = dlpVersion.name;
                setDevItemVisible(true);
            } else {
                setDevItemVisible(false);
                versionText = newVersionText;
            }
            String releaseVersionText2;
            if (rlsVersion != null) {
                releaseVersionText2 = rlsVersion.name;
                setReleaseItemVisible(true);
            } else {
                setReleaseItemVisible(false);
                releaseVersionText2 = newVersionText;
            }
            if ((devVersionItem.getVisibility() == View.GONE) && (releaseVersionText.getVisibility() == View.GONE)){
                devVersionArea.setVisibility(View.GONE);
            }else{
                devVersionArea.setVisibility(View.VISIBLE);
            }
            devVersionText.setText(versionText);
            releaseVersionText.setText(releaseVersionText2);
            // When a build is being downloaded, the downloading string replaces the text chosen
            // above for that build's row.
            String updatingText = LauncherApp.getInstance().getString(R.string.update_downloading);
            if (UpdateManager.getInstance().packType == 1){
                setDevItemVisible(true);
                devVersionText.setText(updatingText);
                if (UpdateManager.getInstance().rlsInstallStatus == 5) {
                    setReleaseItemVisible(true);
                }else{
                    setReleaseItemVisible(false);
                }
            }else if (UpdateManager.getInstance().packType == 0){
                setReleaseItemVisible(true);
                releaseVersionText.setText(updatingText);
                if (UpdateManager.getInstance().dlpInstallStatus != 5){
                    setDevItemVisible(false);
                }else{
                    setDevItemVisible(true);
                }
            }else{
                boolean isNoNewVersion;
                // Worked case: a list with only develop entry X, under status 1, leaves the
                // release text equal to the no-new-version string, so the release row hides. The
                // develop text X matches neither string, so the develop row shows.
                if(!newVersionText.equals(releaseVersionText.getText()) && !errorText.equals(releaseVersionText.getText())){
                    isNoNewVersion = false;
                }else{
                    isNoNewVersion = true;
                }
                boolean isNoNewDevVersion;
                if(!newVersionText.equals(devVersionText.getText()) && !errorText.equals(devVersionText.getText())){
                    isNoNewDevVersion = false;
                }else{
                    isNoNewDevVersion = true;
                }
                if(isNoNewVersion){
                    setReleaseItemVisible(false);
                }else{
                    setReleaseItemVisible(true);
                }
                if(isNoNewDevVersion){
                    setDevItemVisible(false);
                }else{
                    setDevItemVisible(true);
                }
            }
        }
    }
    
    /**
     * Nothing happens unless checkingUpdate is set, and the flag is cleared on use. Each status
     * cycles through three messages: a new status starts at message 1, and repeating the same
     * status advances 1, 2, 3 and back to 1. For example, statuses 0, 0, 0, 0 give messages 1, 2,
     * 3, 1, and a following status 1 gives its message 1. Status 4 always gives the failure text,
     * and other statuses give no toast.
     */
    private void showUpdateToast(int status){
        if(checkingUpdate){
            checkingUpdate = false;
            int toastId = -1;
            if(updateNoticeState.index != status){
                updateNoticeState.index = status;
                updateNoticeState.offset = 1;
            }else{
                if(updateNoticeState.offset >= 3){
                    updateNoticeState.offset = 1;
                }else{
                    ++updateNoticeState.offset;
                }
            }
            LauncherApp app = LauncherApp.getInstance();
            if(updateNoticeState.index == 0){
                switch(updateNoticeState.offset){
                    case 1:
                        toastId = R.string.update_not_msg1;
                        break;
                    case 2:
                        toastId = R.string.update_not_msg2;
                        break;
                    case 3:
                        toastId = R.string.update_not_msg3;
                        break;
                    default:
                        break;
                }
            }else if(updateNoticeState.index == 1){
                switch(updateNoticeState.offset){
                    case 1:
                        toastId = R.string.update_available_msg1;
                        break;
                    case 2:
                        toastId = R.string.update_available_msg2;
                        break;
                    case 3:
                        toastId = R.string.update_available_msg3;
                        break;
                    default:
                        break;
                }
            }else if(updateNoticeState.index == 4){
                toastId = R.string.update_check_faild;
            }
            // -1 means no message for this status.
            if(toastId > 0){
                Toast.makeText(app, toastId, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    private void openVersionUpgradeDetail(){
        // No page opens when no settings listener is attached.
        if(this.settingsListener != null){
            this.settingsListener.openSettingPage("key_setting_version_upgrade_detail", true);
        }
    }
}
