/*
 * Activity that lists the activities answering ACTION_CREATE_SHORTCUT, sorted by display name, and
 * posts ShowShortcutPickerRunnable on each start. getShortcutIntent combines the base intent with
 * the ShortcutItem at a chosen position. The activity is its own dismiss and cancel listener, and
 * either callback finishes it with RESULT_CANCELED.
 */
package com.tencent.qlauncher.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortcutPickerActivity extends StateCachedFragmentActivity implements DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener {

    private Intent shortcutIntent;
    ShortcutAdapter adapter;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        handler = new Handler();

        // Must be built before loadShortcutItems, which queries with this intent.
        shortcutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);

        adapter = new ShortcutAdapter(this, loadShortcutItems());
    }

    @Override
    protected void onStart() {
        super.onStart();
        handler.post(new ShowShortcutPickerRunnable(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the posted runnable if it has not run yet, along with anything else on this
        // handler; the next onStart posts a fresh one.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Loads the shortcut items.
     */
    private List loadShortcutItems() {
        List shortcutItems = new ArrayList(8);
        List<ResolveInfo> resolved = DefaultAppManager.queryActivities(this, shortcutIntent, 0);
        // A null query result leaves the list empty, so the adapter has no items.
        if (resolved != null) {
            PackageManager pm = LauncherApp.getInstance().getPackageManager();
            // Sorted by label before wrapping, so adapter positions follow that order.
            Collections.sort(resolved, new ResolveInfo.DisplayNameComparator(pm));
            int count = resolved.size();
            for (int i = 0; i < count; i++) {
                ResolveInfo info = resolved.get(i);
                shortcutItems.add(new ShortcutItem(this, pm, info));
            }
        }
        return shortcutItems;
    }

    /**
     * position must be a valid adapter index; the cast relies on the adapter holding the
     * ShortcutItem objects that loadShortcutItems creates.
     */
    protected final Intent getShortcutIntent(int position) {
        return ((ShortcutItem) adapter.getItem(position)).buildIntent(shortcutIntent);
    }
}
