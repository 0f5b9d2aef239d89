package com.tencent.qlauncher.home;

import android.os.Handler;
import android.os.Message;

/**
 * The workspace's timed work: 100 draws the next frame of the overview scale, 101 moves the
 * wallpaper after its black-border setting changed, 102 answers a two-finger double tap by showing
 * the screen overview.
 */
final class WorkspaceHandler extends Handler {
    private static final long FRAME_DELAY = 16L;
    final Workspace workspace;

    WorkspaceHandler(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                OverviewAnimator animator = this.workspace.overviewAnimator;
                if (animator == null) {
                    return;
                }
                this.workspace.pageScale = animator.currentScale();
                for (int i = 0; i < this.workspace.getChildCount(); i++) {
                    ((WorkspaceScreen) this.workspace.getChildAt(i))
                            .setBackgroundAlpha((1.0F - this.workspace.pageScale) / 0.14999998F);
                }
                this.workspace.invalidate();
                if (animator.isRunning()) {
                    sendEmptyMessageDelayed(100, FRAME_DELAY);
                }
                break;
            }
            case 101:
                this.workspace.updateWallpaperOffset();
                break;
            case 102:
                this.workspace.launcher.getLauncherUI().showScreenOverview();
                break;
            default:
                break;
        }
    }
}
