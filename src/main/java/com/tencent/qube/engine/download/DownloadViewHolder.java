/*
 * Holds the views of one task row and fills them from a QubeDownloadData. bind stores the task for
 * later refresh calls and for long-press lookups. The type fixed at construction decides which
 * views exist.
 */
package com.tencent.qube.engine.download;

import android.view.View;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.ProgressBarV2;

/** One row of the task list: type 1 a task under way (with its progress), type 2 a finished one. */
class DownloadViewHolder {
    final int type;
    QubeDownloadData task;
    private final TextView nameView;
    private final TextView sizeView;
    private final TextView statusView;
    private final ProgressBarV2 progressView;

    DownloadViewHolder(View row, int type) {
        this.type = type;
        nameView = (TextView) row.findViewById(R.id.file_name);
        sizeView = (TextView) row.findViewById(R.id.file_size);
        // Status and progress views exist only in type 1 rows. They stay null for type 2, and
        // refresh never touches them there.
        statusView = type == 1 ? (TextView) row.findViewById(R.id.extra_status_info) : null;
        progressView = type == 1 ? (ProgressBarV2) row.findViewById(R.id.progress) : null;
    }

    void bind(QubeDownloadData task) {
        this.task = task;
        refresh();
    }

    /** Shows the task's name, sizes and, for a task under way, its progress and state. */
    void refresh() {
        nameView.setText(task.getTitle());
        long total = task.getTotalSize();
        if (type == 1) {
            // An unknown total (0 or less) shows as "?", e.g. "512B/?".
            sizeView.setText(formatSize(task.getDownloadedSize()) + "/" + (total > 0 ? formatSize(total) : "?"));
            // Multiplying before dividing keeps whole percentages: 512000 of 1024000 bytes gives
            // 51200000/1024000 = 50.
            progressView.setProgress(total > 0 ? (int) (task.getDownloadedSize() * 100 / total) : 0);
            int text;
            switch (task.getStatus()) {
            case 0:
                text = R.string.download_waiting;
                break;
            case 4:
                text = R.string.download_errored;
                break;
            case 5:
                text = R.string.download_pause;
                break;
            default:
                text = R.string.download_ongoing;
                break;
            }
            statusView.setText(text);
        } else {
            // A finished task shows its total, or the downloaded size when the total was never
            // known.
            sizeView.setText(formatSize(total > 0 ? total : task.getDownloadedSize()));
        }
    }

    static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            // Rounded to two decimals. 1536 bytes gives 1.5 -> 150 -> 1.5K, and 1048575 bytes
            // stays in this branch and gives 1024.0K.
            return Math.round(size / 1024f * 100) / 100f + "K";
        }
        return Math.round(size / (1024f * 1024f) * 100) / 100f + "M";
    }
}
