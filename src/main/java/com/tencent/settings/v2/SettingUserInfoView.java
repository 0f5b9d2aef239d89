/*
 * Shows a bottom popup with an export-layout button above a block of user and environment details.
 * The constructor builds the popup once: a scroll view holding a black vertical layout with the
 * button and the text. showAt regenerates the text on every call before showing, and dismiss
 * closes the popup. A button click starts an ExportLayoutTask, which reads the package-visible
 * context field for its toasts and its builder.
 */
package com.tencent.settings.v2;

import OPT.UserInfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.remote.launcher.LauncherRemoteConnecter;
import com.tencent.remote.wup.userinfo.LauncherWupManager;

import qrom.component.wup.QRomQuaFactory;
import qrom.component.wup.build.WupBuildInfo;

public class SettingUserInfoView implements View.OnClickListener
{
    private PopupWindow popup;
    private TextView infoText;
    private Button exportButton;
    /**
     * Package-visible so ExportLayoutTask can reach it.
     */
    Context context;
    
    @TargetApi(9)
    public SettingUserInfoView(Context context)
    {
        this.context = context;
        
        ScrollView scrollView = new ScrollView(this.context);
        // setOverScrollMode exists only from API level 9, so older versions skip it; the TargetApi
        // annotation covers this guarded call.
        if (Build.VERSION.SDK_INT >= 9) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(context.getResources().getColor(android.R.color.black));
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        exportButton = new Button(this.context);
        exportButton.setText(R.string.export_desktop_layout);
        exportButton.setTextColor(context.getResources().getColor(android.R.color.white));
        exportButton.setOnClickListener(this);
        layout.addView(exportButton);
        
        //text view
        int itemPaddingLeft = this.context.getResources().getDimensionPixelSize(R.dimen.v2_setting_area_item_paddingLeft);
        infoText = new TextView(context);
        infoText.setPadding(itemPaddingLeft, 0, itemPaddingLeft, 0);
        infoText.setTextColor(context.getResources().getColor(android.R.color.white));
        layout.addView(infoText);
        
        scrollView.addView(layout);
        // The popup spans the full width and wraps its content height.
        popup = new PopupWindow(
            scrollView,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        // An empty ColorDrawable gives the popup a background, which older platform versions need
        // before outside touches and the back key dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        
        return;
    }
    
    @Override
    public void onClick(View v)
    {
        // Only the export button is matched, and each click starts a new task.
        if (exportButton.equals(v)) {
            new ExportLayoutTask(this).execute();
        }
    }

    public final void showAt(View parent)
    {
        // The text is rebuilt on each show so the values reflect the current state.
        infoText.setText(buildInfoText());
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
    
    public final void dismiss()
    {
        popup.dismiss();
    }
    
    private static String buildInfoText()
    {
        // Both stay -1 in the text when the remote connector is unavailable.
        int wupVersion = -1;
        int tcmVersion = -1;
        
        LauncherRemoteConnecter remote = 
                LauncherApp.getInstance().getLauncherRemoteConnecter();
        if (remote != null)
        {
            // The remote service's answers for its WUP (1001) and push/TCM (1002) side.
            wupVersion = remote.getStatus();
            tcmVersion = remote.requestUserInfo();
        }
        
        String wupModeTxt = "WUP 正式环境 加载成功_";
        // The label switches to the test-environment wording when the WUP build is forced to test
        // mode.
        if (WupBuildInfo.isTestForced())
        {
            wupModeTxt = "WUP 测试环境 加载成功_";
        }
        
        String tcmModeTxt = "TCM 正式环境 加载成功_";
        if (remote != null)
        {
            if (remote.isTcmTestEnv())
            {
                tcmModeTxt = "TCM 测试环境 加载成功_";
            }
        }
        
        // Without a manager or user info the method returns an empty string, which leaves the text
        // view blank.
        LauncherWupManager manager = LauncherWupManager.getInstance();
        if (manager != null)
        {
            UserInfo userInfo = manager.getUserInfo();
            if (userInfo != null)
            {
                StringBuilder buf = new StringBuilder(128);
                // Each field is a label line, its value and a blank line. The last two lines pair
                // each environment label with the corresponding value from the remote connector.
                buf.append("GUID:\n").append(manager.getGuid()).append("\n\n")
                    .append("IMEI:\n").append(userInfo.getSIMEI()).append("\n\n")
                    .append("LC:\n").append(userInfo.getSLC()).append("\n\n")
                    .append("LCID:\n").append(QRomQuaFactory.getLCID(LauncherApp.getInstance())).append("\n\n")
                    .append("PackageName:\n").append(userInfo.getSPackageName()).append("\n\n")
                    .append("QUA:\n").append(userInfo.getSQUA()).append("\n\n")
                    .append(wupModeTxt).append(wupVersion).append("\n")
                    .append(tcmModeTxt).append(tcmVersion).append("\n");
                return buf.toString();
            }
        }
        
        return "";
    }
}
