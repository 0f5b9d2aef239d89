package com.tencent.qlauncher;

import android.widget.Toast;

/**
 * Posted on the main thread by ClearDataService once the data is wiped: tells the user.
 */
final class ClearCompleteTask implements Runnable {
    final ClearDataService service;

    ClearCompleteTask(ClearDataService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Toast.makeText(service.getApplicationContext(), R.string.manage_space_clear_finished, Toast.LENGTH_SHORT).show();
    }
}
