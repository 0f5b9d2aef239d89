package com.tencent.qlauncher.home;

final class DispatchPairCallback implements Runnable {
    final LoadPackageTask owner;

    DispatchPairCallback(LoadPackageTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        if (owner.callback != null && owner.callback == owner.manager10.getCallbacks()) {
            // loadMode and processing are read when this runs, not when it was posted.
            owner.callback.setStatus(owner.loadMode, owner.processing);
        }
    }
}
