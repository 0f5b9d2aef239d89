/*
 * Shown after a crash, an over-install or a full disk. The KEY_FROM extra picks the tips text and
 * the clear button's listener, and a missing extra means the crash case. In the crash and no-space
 * cases the default-home role is handed off first if this package holds it. ClearDataTask calls
 * back into the package-private methods to wipe the app data path, then either restart the
 * launcher or go home.
 */
package com.tencent.qlauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qlauncher.backup.TestActivity;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.preference.HomeLauncherUtils;
import com.tencent.qube.asset.QubeFileUtil;

import java.io.File;

public class LauncherClearDataConfirmActivity extends Activity {
    public static final String KEY_FROM = "key_from";
    
    public static final int FROM_CRASH = 0;
    public static final int FROM_OVER_INSTALL = 1;
    public static final int FROM_NO_SPACE = 2;
    
    private int fromType;

    Button clearButton;
    TextView tipsView;

    public static final String TAG_CLEAR = "clear";
    public static final String TAG_CRASH = "crash";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_crash_protect_view);
        clearButton = (Button) findViewById(R.id.crash_btn_clear);
        tipsView = (TextView) findViewById(R.id.crash_tips_view);
        Intent intent = getIntent();
        // A value other than the three FROM_ constants leaves the tips text unset and gives the
        // button no listener.
        fromType = intent.getIntExtra(KEY_FROM, FROM_CRASH);
        if (fromType == FROM_CRASH) {
            showCrashProtectTips();
        } else if (fromType == FROM_OVER_INSTALL) {
            showClearProtectTips();
        } else if (fromType == FROM_NO_SPACE) {
            showNoSpaceTips();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so it never closes this screen; in the over-install case it
        // does nothing at all.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromType == FROM_CRASH) {
                goHomeAndDisableTestActivity();
            } else if (fromType == FROM_NO_SPACE) {
                openAppSettingsAndExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showClearProtectTips() {
        tipsView.setText(R.string.launcher_clear_protect_tips);
        clearButton.setOnClickListener(new ClearDataClickListener(this));
    }

    private void showCrashProtectTips() {
        tipsView.setText(R.string.launcher_crash_protect_tips);
        resetDefaultLauncher();
        clearButton.setOnClickListener(new CrashClearClickListener(this));
    }

    private void showNoSpaceTips() {
        tipsView.setText(R.string.no_space_left_tips);
        resetDefaultLauncher();
        clearButton.setOnClickListener(new OpenSettingsClickListener(this));
    }

    final void openAppSettingsAndExit() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The kill sits inside the try, so if the settings screen cannot be started, the
            // process keeps running.
            Process.killProcess(Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void restartLauncherAndExit() {
        Intent intent = new Intent(this, Launcher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The kill sits outside the try, so the process ends even when the launcher could not be
        // started, and the next start is a fresh one.
        Process.killProcess(Process.myPid());
    }
    
    final void goHomeAndDisableTestActivity() {
        resetDefaultLauncher();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_HOME);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // enable TestActivity
        PackageManager pm = getPackageManager();
        ComponentName testComponent = new ComponentName(LauncherApp.getInstance(), TestActivity.class);
        // DONT_KILL_APP keeps the process alive while the component state changes.
        pm.setComponentEnabledSetting(testComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private void resetDefaultLauncher() {
        PackageManager pm = LauncherApp.getInstance().getPackageManager();
        ComponentName componentName = HomeLauncherUtils.getDefaultHomeComponent(pm);
        // With no default home found, this package is treated as not the current home and nothing
        // is switched.
        boolean isCurrentHome = componentName == null ? false : getPackageName().equals(componentName.getPackageName());
        if (isCurrentHome) {
            HomeLauncherUtils.startHomeSwitch(this);
        }
    }

    /**
     * Deletes the whole app data path, the root directory included.
     */
    final void clearDataDirectory() {
        File externalDir = new File(QubeFileUtil.getAppDataPath());
        deleteRecursively(externalDir);
    }

    private void deleteRecursively(File dir) {
        try {
            String[] children = dir.list();
            // list() returns null for a plain file or an unreadable path, and both cases go to a
            // single delete.
            if (children != null) { // directory
                for (int i = 0; i < children.length; i++) {
                    File child = new File(dir, children[i]);
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        deleteFile(child);
                    }
                }
                // Children go first because a directory can be deleted only once it is empty.
                deleteFile(dir);
            } else { // file
                deleteFile(dir);
            }
        } catch (SecurityException e) {
        }
    }

    private static void deleteFile(File file) {
        // The boolean result is ignored, so a file that cannot be deleted stays without any error.
        file.delete();
    }

}
