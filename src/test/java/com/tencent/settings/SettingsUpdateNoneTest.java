package com.tencent.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.tencent.qlauncher.R;

/** The about page's update check with no newer release (a class of its own: the WUP side keeps the version it read at its start, as a process does). */
@RunWith(RobolectricTestRunner.class)
public class SettingsUpdateNoneTest extends SettingsTestBase {

    /** A build as new as the server's release hears that there is none. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
    public void updateCheckSaysNone() throws Exception {
        shadowOf(pm()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "5.2.0";
        start();
        SettingsActivity a = openPage("key_about");
        tap(row(a, "key_check_update_btn"));
        String none = a.getString(R.string.update_not_msg1);
        waitUntil("no update", () -> none.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, row(a, "key_new_rls_version_update").getVisibility());
    }
}
