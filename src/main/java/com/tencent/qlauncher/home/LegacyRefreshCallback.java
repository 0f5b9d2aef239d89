package com.tencent.qlauncher.home;

/**
 * Posted after a load on systems before API 19, which may keep stale drawings of the bound
 * pages: asks the current callback to redraw them.
 */
final class LegacyRefreshCallback implements Runnable {
    final LoadPackageTask owner;

    LegacyRefreshCallback(LoadPackageTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        if (owner.callback instanceof HomeScreenController && owner.callback == owner.manager.getCallbacks()) {
            ((HomeScreenController) owner.callback).redraw();
        }

    }
}
