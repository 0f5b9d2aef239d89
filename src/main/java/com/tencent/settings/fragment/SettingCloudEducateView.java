/*
 * Builds the cloud desktop settings page under a header: an explanation panel with three picture
 * areas, a row that opens the local cloud file page, and a single button that either disconnects
 * or starts connecting. The button's text, colour and string tag are chosen once at construction
 * from CloudManager.isConnected(), and onClick branches on that tag rather than on the live
 * connection state. Building the page also updates the push icon for cloud desk management when
 * the stored flag is on. The connect and disconnect actions close the hosting Activity; opening
 * the file page does not.
 */
package com.tencent.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.cloud.CloudManager;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qrcode.CaptureActivity;
import com.tencent.remote.wup.net.NetworkUtil;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.SettingsModule;

import qrom.component.wup.build.WupBuildInfo;

import qrom.component.log.QRomLog;

public class SettingCloudEducateView extends BaseSettingView implements
        View.OnClickListener {

    private RelativeLayout checkFileContainer;
    private TextView cloudEntryView;

    public SettingCloudEducateView(Context context) {
        super(context);
        initView(getContext());
    }

    private void initView(Context context) {
        // The header must be set up first, because the content is placed BELOW the header content
        // view's id.
        setupHeader(3, R.string.setting_cloud_desk);
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout cloudEducateView = (RelativeLayout) inflater.inflate(
                R.layout.launcher_cloud_educate_view, null);
        cloudEducateView.setBackgroundColor(getResources().getColor(
                R.color.setting_layout_bg));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, headerView.getContentView()
                .getId());
        addView(cloudEducateView, layoutParams);

        // 设置图片区域背景
        RelativeLayout imgContainer1 = (RelativeLayout) cloudEducateView
                .findViewById(R.id.cloud_edu_img_container_1);
        imgContainer1
                .setBackgroundResource(R.drawable.v2_setting_area_top_item_bg);
        RelativeLayout imgContainer2 = (RelativeLayout) cloudEducateView
                .findViewById(R.id.cloud_edu_img_container_2);
        imgContainer2
                .setBackgroundResource(R.drawable.v2_setting_area_middle_item_bg);
        RelativeLayout imgContainer3 = (RelativeLayout) cloudEducateView
                .findViewById(R.id.cloud_edu_img_container_3);
        imgContainer3
                .setBackgroundResource(R.drawable.v2_setting_area_middle_item_bg);

        // 设置底部查看本机云文件按钮
        checkFileContainer = (RelativeLayout) cloudEducateView
                .findViewById(R.id.cloud_edu_check_file_container);
        checkFileContainer
                .setBackgroundResource(R.drawable.v2_setting_area_bottom_item_selector);
        checkFileContainer.setOnClickListener(this);

        // 设置连接云桌面按钮
        cloudEntryView = (TextView) cloudEducateView
                .findViewById(R.id.cloud_entny_view);
        // The tag is set only here, so it reflects the connection state at construction even if
        // the state changes while the page is open.
        if (CloudManager.isConnected()) {
            cloudEntryView.setText(R.string.cloud_info_syn_mode_disconnect);
            cloudEntryView.setTag("tag_disconnet");
            cloudEntryView
                    .setBackgroundResource(R.drawable.base_v2_red_button_bg_selector);
        } else {
            cloudEntryView.setText(R.string.cloud_info_btn_beigin_cloud);
            cloudEntryView.setTag("tag_begin_cloud");
            cloudEntryView
                    .setBackgroundResource(R.drawable.base_v2_blue_button_bg_selector);
        }
        cloudEntryView.setOnClickListener(this);

        // 设置链接文字描述
        String textDetail = getResources().getString(
                R.string.cloud_edu_detail_process_1);
        String domainStr = "";
        // The host is chosen by whether the WUP build is forced to test, and String.format puts it
        // into the detail string's format argument.
        if (WupBuildInfo.isTestForced()) {
            domainStr = "test-server.example";
        } else {
            domainStr = "cloud-server.example";
        }
        TextView textView = (TextView) cloudEducateView
                .findViewById(R.id.cloud_edu_text1_detail);
        textView.setText(String.format(textDetail, domainStr));// 对应的域名

        // 云桌面管理推送已开启时将其关闭
        SettingsModule store = SettingsManager.getInstance().launcherModule;
        // The default push flag is whether the channel allows push. It is used when no value is
        // stored under this key.
        boolean defPush = ChannelBranchManager.getInstance().isPushAllowed();
        // The stored value under this key wins; defPush applies only when nothing is stored.
        boolean checked = store.getBoolean("cloud_desk_manager_push",
                defPush);
        if (checked)
        {
            LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false,
                    "cloud_desk_manager_push");
        }
    }

    @Override
    public void onClick(View v) {
        // A tag that is not a String would throw ClassCastException on the cast. The file row has
        // no tag, so for it tag stays null and only its id matters.
        Object object = v.getTag();
        String tag = null;
        if (object != null) {
            tag = (String) object;
        }
        // Only the cloud entry branch looks at the tag. A null or unknown tag on that button
        // matches neither check and goes straight to finishActivity.
        switch (v.getId()) {
        case R.id.cloud_edu_check_file_container:
            // 打开查看本机云文件页面
            if (settingsListener != null) {
                settingsListener.openSettingPage(
                        "key_setting_cloud_desk_info", true);
            }
            break;
        case R.id.cloud_entny_view:
            if (TextUtils.equals("tag_disconnet", tag)) {
                QRomLog.info("SettingCloudEducateView",
                        "CloudInfoFragment disconnectCloudLink");
                // Disconnecting records statistics key 330, clears the connection, and then the
                // page closes.
                StatManager.getInstance().logKey(330);
                CloudManager.getInstance().setConnected(false);
            } else if (TextUtils.equals("tag_begin_cloud", tag)) {
                // Without a network the toast is shown and the early return keeps the page open.
                // With a network, key 329 is recorded and the QR capture screen is started.
                if (NetworkUtil.isNetworkAvailable(LauncherApp.getInstance())) {
                    StatManager.getInstance().logKey(329);
                    Context qContext = LauncherApp.getInstance();
                    Intent intent = new Intent(qContext, CaptureActivity.class);
                    // The start goes through the application context, which is not an Activity, so
                    // Android requires FLAG_ACTIVITY_NEW_TASK here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        qContext.startActivity(intent);
                    } catch (Exception e) {
                        // A failed start is only logged, and the page still closes after the
                        // branch.
                        QRomLog.d("SettingCloudEducateView", e.getMessage());
                    }
                } else {
                    Toast.makeText(LauncherApp.getInstance(),
                            R.string.cloud_login_net_warn_hint,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            finishActivity();
            break;
        }
    }

    private void finishActivity() {
        // The cast throws ClassCastException when the view's context is not an Activity; the null
        // check covers only a null context.
        Activity activity = (Activity) getContext();
        if (activity != null) {
            activity.finish();
        }
    }
}
