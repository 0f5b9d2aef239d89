/*
 * Reports the playback position as a percentage on each run and reposts itself on the service
 * handler; clearing the listener ends the loop.
 */
package com.tencent.yiya.music;

final class ProgressUpdater implements Runnable {
    final YiyaMusicService service;

    ProgressUpdater(YiyaMusicService service) {
        this.service = service;
    }

    // 每 500ms 上报一次播放进度百分比
    @Override
    public final void run() {
        int pos = service.mediaPlayer.getCurrentPosition();
        int dur = service.mediaPlayer.getDuration();
        int percent = 0;
        if (dur > 0) {
            // For example, 30000 of 120000 ms gives 25.
            percent = pos * 100 / dur;
        }
        if (service.progressListener != null) {
            service.progressListener.notifyProgressUpdate(percent);
            service.handler.postDelayed(this, 500L);
        }
    }
}
