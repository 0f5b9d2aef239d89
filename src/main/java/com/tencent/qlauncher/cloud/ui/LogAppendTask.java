/*
 * Appends one line to the floating log's shared buffer and shows the buffer in the log view.
 */
package com.tencent.qlauncher.cloud.ui;

/**
 * Adds one line to the floating log on the UI thread, keeping the last 50 lines.
 */
final class LogAppendTask implements Runnable {
    private static final int MAX_LINES = 50;
    final CloudFloatLogView owner;
    final String text;

    LogAppendTask(CloudFloatLogView owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        // The buffer and lineCount are changed together under the buffer's lock.
        synchronized (owner.logBuffer) {
            owner.logBuffer.append(text).append('\n');
            owner.lineCount++;
            while (owner.lineCount > MAX_LINES) {
                owner.logBuffer.delete(0, owner.logBuffer.indexOf("\n") + 1);
                owner.lineCount--;
            }
            if (owner.logInfoView != null) {
                owner.logInfoView.setText(owner.logBuffer.toString());
            }
        }
    }
}
