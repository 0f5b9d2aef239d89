/*
 * Base activity that tracks whether it may be going away. destroying becomes true after
 * onSaveInstanceState, onStop and onDestroy, becomes false again after onResume, onNewIntent and
 * onActivityResult, and isDestroying reports it. onPause, onStop and onSaveInstanceState also
 * dismiss every QubeAlertDialogV2 for this activity before calling super.
 */
package com.tencent.qlauncher.home;

import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

public class StateCachedFragmentActivity extends FragmentActivity {

    protected boolean destroying;

    @Override
    protected void onResume() {
        super.onResume();
        destroying = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        QubeAlertDialogV2.dismissAll(this);

        super.onSaveInstanceState(outState);
        destroying = true;
    }

    @Override
    protected void onStop() {
        QubeAlertDialogV2.dismissAll(this);

        super.onStop();
        destroying = true;
    }

    @Override
    protected void onPause() {
        // onPause leaves the destroying flag as it was.
        QubeAlertDialogV2.dismissAll(this);

        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        destroying = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroying = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        destroying = false;
    }

    public boolean isDestroying() {
        return destroying;
    }
}
