package com.tencent.qlauncher.home;

final class ResetRunnable implements Runnable {
    final HomeScreenController owner;

    ResetRunnable(HomeScreenController owner) {
        this.owner = owner;
    }

    public final void run() {
        if (this.owner.swapCounter == this.owner.lastSwapCounter) {
            this.owner.setCurrentPage(0);
            this.owner.setPreviousPage(0);
        }
    }
}
