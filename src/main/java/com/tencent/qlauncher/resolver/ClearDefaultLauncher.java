package com.tencent.qlauncher.resolver;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second HOME activity, disabled but for a moment: enabling it gives the system a new home
 * choice, which makes it drop the default home the user had set (ResolveUtil.clearDefault). Should
 * the system start it, it leaves at once.
 */
public class ClearDefaultLauncher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
