package com.tencent.qlauncher.backup;

import android.app.Activity;
import android.os.Bundle;

/**
 * Marker component: BackupActivity disables it while a restore replaces the launcher's data, and
 * a launcher starting while it is disabled knows a restore is running and stops. Started by hand,
 * it shows nothing.
 */
public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
