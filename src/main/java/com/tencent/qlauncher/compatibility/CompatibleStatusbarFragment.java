/*
 * A support-library fragment with no behavior of its own: it only writes an error-level log line
 * tagged "TEST" when it is created and again when it is destroyed.
 */
package com.tencent.qlauncher.compatibility;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.qube.utils.QubeLog;

public class CompatibleStatusbarFragment extends Fragment{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QubeLog.e("TEST", "oncreate fragment--");
    }

    @Override
    public void onDestroy() {
        QubeLog.e("TEST", "ondestroy fragment--");
        super.onDestroy();
    }
}
