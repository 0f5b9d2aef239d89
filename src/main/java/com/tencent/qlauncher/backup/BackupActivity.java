/*
 * Shows a full-screen black activity and, when started with RESTORE_CMD in the BACK_STR extra,
 * runs a RestoreTask against it. The task calls back in a fixed order: showRestoringDialog before
 * the background work, killAppProcesses on the worker thread, then removeDialogViews once the
 * result is back, after which the task finishes the activity. contentLayout is the root that the
 * dialog view is added to and removed from.
 */
package com.tencent.qlauncher.backup;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppConstants;

import java.util.List;

import qrom.component.log.QRomLog;

public class BackupActivity extends Activity {

    private LinearLayout contentLayout;

    public final static String BACK_STR = "back_str";
    public final static int BACK_CMD = 0;
    public final static int RESTORE_CMD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        QRomLog.trace("BackupActivity", "BackupActivity onCreate.");

        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.BLACK);
        contentLayout = layout;
        setContentView(layout);

        // Runs after setContentView, so contentLayout is already set when the task's onPreExecute
        // adds the dialog to it.
        startRestoreIfNeeded();
    }

    private void startRestoreIfNeeded() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // A missing extra gives -1 and BACK_CMD gives 0. Neither starts a task, so the
            // activity just stays on its black background.
            int para = mIntent.getIntExtra(BACK_STR, -1);
            if (para == RESTORE_CMD) {
                new RestoreTask(this).execute();
            }
        }
    }

    /**
     * Disables TestActivity with DONT_KILL_APP, then kills each listed process whose name exactly
     * equals AppConstants.PACKAGE_NAME, so a name with a ":x" suffix does not match. A null or
     * empty process list kills nothing. RestoreTask.onPostExecute re-enables the component.
     */
    final void killAppProcesses() {
        PackageManagerUtils.setComponentEnabled(new ComponentName(LauncherApp.getInstance(), TestActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();
        if (appProcessList != null && !appProcessList.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo procInfo : appProcessList) {
                if (TextUtils.equals(procInfo.processName, AppConstants.PACKAGE_NAME)) {
                    android.os.Process.killProcess(procInfo.pid);
                }
            }
        }
    }

    /**
     * Back presses do nothing, so the user cannot leave while the restore runs;
     * RestoreTask.onPostExecute finishes the activity when it is done.
     */
    @Override
    public void onBackPressed() {
        // not allowed
    }

    /**
     * Called on the UI thread from RestoreTask.onPreExecute. Inflates the progress layout and
     * centres it in contentLayout at the size given by the dimension resources. The null checks
     * let a layout without the text or image ids still show.
     */
    final void showRestoringDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.launcher_process_dialog, null);
        view.setBackgroundResource(R.drawable.browser_base_popup_menu_bg);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.addView(view, new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.process_dialog_layout_width),
                getResources().getDimensionPixelSize(R.dimen.process_dialog_layout_height)));
        TextView loadingText = (TextView) contentLayout.findViewById(R.id.launcher_loading_text);
        if (loadingText != null) {
            loadingText.setText(R.string.backup_restoring_tip);
        }
        ImageView loadingAnim = (ImageView) contentLayout.findViewById(R.id.launcher_loading_anim);
        if (loadingAnim != null) {
            loadingAnim.startAnimation(AnimationUtils.loadAnimation(LauncherApp.getInstance(), R.anim.launcher_loading));
        }
    }

    /**
     * Clears every child of contentLayout, the dialog included; does nothing if onCreate has not
     * set the field.
     */
    final void removeDialogViews() {
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
    }
}
