package com.tencent.qlauncher.widget.v2;

final class MemoryCleanRunnable implements Runnable {
    final LauncherMemoryView memoryView;

    MemoryCleanRunnable(LauncherMemoryView memoryView2) {
        this.memoryView = memoryView2;
    }

    @Override
    public final void run() {
        // Mode 1 starts the cleaning animation from the current memoryRatio and scans in the
        // background. Any other mode stops and finishes at once. In both cases cleanMode goes back
        // to 0 last.
        if (LauncherMemoryView.cleanMode == 1) {
            this.memoryView.cleanAnimator.startAnimation(this.memoryView.memoryRatio);
            new MemoryScanTask(this.memoryView).execute();
        } else {
            this.memoryView.cleanAnimator.setLevel(this.memoryView.memoryRatio);
            this.memoryView.finishClean();
            this.memoryView.setCleaning(false);
        }
        LauncherMemoryView.cleanMode = 0;
    }
}
