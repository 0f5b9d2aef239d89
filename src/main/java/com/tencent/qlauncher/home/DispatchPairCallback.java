package com.tencent.qlauncher.home;

final class DispatchPairCallback implements Runnable {
    final LoadPackageTask owner;

    DispatchPairCallback(LoadPackageTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        if (owner.callback != null && owner.callback == owner.manager.getCallbacks()) {
            // The first screens are bound: the home screen takes input while the rest loads.
            owner.callback.setReady(true);

        }
    }
}
