/*
 * Holds the views of one download task row and fills them from the DownloadTask stored in
 * taskData. bindView writes the icon, title, sizes, status text and progress, and builds a
 * remaining-time string from the task's speed and remaining bytes. It hides the downloaded-size
 * and remaining-time views unless the status is 1 or 2. updateTitleAndSize fills only the separate
 * title label and size views. Both methods return early while taskData is null, so callers set
 * taskData first.
 */
package com.tencent.qlauncher.engine.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.ProgressBarV2;
import com.tencent.qube.asset.StringUtils;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadUtils;

public final class DownloadTaskViewHolder {
    /**
     * Filled only by updateTitleAndSize; bindView writes titleView and totalSizeView instead.
     */
    public TextView titleLabelView;
    public TextView sizeView;

    public ImageView iconView;
    public TextView titleView;
    public TextView totalSizeView;
    public TextView downloadedSizeView;
    public TextView statusView;

    public ProgressBarV2 progressBar;
    public TextView remainingTimeView;

    /**
     * Must be set before either bind method is called; the activity reads the holder back from the
     * row's tag and acts on this task.
     */
    public DownloadTask taskData;

    /**
     * Read from the application's resources once per holder; formatRemainingTime uses the label as
     * a prefix and the others as unit suffixes.
     */
    private final CharSequence timeLeftLabel = LauncherApp.getInstance().getText(R.string.download_time_left);
    private final CharSequence hourUnit = LauncherApp.getInstance().getText(R.string.download_time_hour);
    private final CharSequence minuteUnit = LauncherApp.getInstance().getText(R.string.download_time_minute);
    private final CharSequence secondUnit = LauncherApp.getInstance().getText(R.string.download_time_second);

    public final void bindView() {
        if (taskData == null) {
            return;
        }

        iconView.setImageResource(iconForStatus(taskData.getStatus()));
        titleView.setText(taskData.getTitle());
        totalSizeView.setText(StringUtils.formatSize(taskData.getTotalSize()));
        downloadedSizeView.setText(StringUtils.formatSize(taskData.getDownloadSize()));
        remainingTimeView.setText(formatRemainingTime());
        statusView.setText(statusText(taskData.getStatus()));

        progressBar.setEnabled(false);
        // The value from DownloadUtils.getProgress is multiplied by 100 and truncated to an int
        // before it is given to the bar.
        progressBar.setProgress((int) (DownloadUtils.getProgress(taskData) * 100));

        // The views are made INVISIBLE rather than GONE, so the row keeps its layout for the other
        // statuses.
        if (taskData.getStatus() == 1 ||
                taskData.getStatus() == 2) {
            downloadedSizeView.setVisibility(View.VISIBLE);
            remainingTimeView.setVisibility(View.VISIBLE);
        } else {
            downloadedSizeView.setVisibility(View.INVISIBLE);
            remainingTimeView.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateTitleAndSize() {
        if (taskData == null) {
            return;
        }

        titleLabelView.setText(taskData.getTitle());
        sizeView.setText(StringUtils.formatSize(taskData.getTotalSize()));
    }

    /**
     * Statuses 1, 2 and 3 get the pause icon; every other value, including unknown ones, gets the
     * start icon.
     */
    private static int iconForStatus(int status) {
        int iconRes;

        switch (status) {
        case 1:
        case 2:
        case 3:
            iconRes = R.drawable.launcher_download_icon_pause;
            break;

        default:
            iconRes = R.drawable.launcher_download_icon_start;
            break;
        }

        return iconRes;
    }

    /**
     * Status 0 maps to waiting, 4 to errored and 5 to paused; any other value, such as 1, 2 or 3,
     * falls through to the ongoing text.
     */
    private static int statusText(int status) {
        int textRes;

        switch (status) {
        case 0:
            textRes = R.string.download_waiting;
            break;

        case 4:
            textRes = R.string.download_errored;
            break;

        case 5:
            textRes = R.string.download_pause;
            break;

        default:
            textRes = R.string.download_ongoing;
            break;
        }

        return textRes;
    }

    private String formatRemainingTime() {
        String result = "";
        float speed = taskData.getSpeed();
        // A speed of zero or less returns the empty string without dividing.
        if (speed > 0) {
            StringBuilder sb = new StringBuilder();
            int seconds = (int) (taskData.getRemainingBytes() / speed);
            // An estimate of a full day or more, or a negative one after the int cast, also gives
            // the empty string.
            if (seconds >= 3600 * 24 || seconds < 0) {
                return result;
            }

            sb.append(timeLeftLabel);
            // Example: 3725 seconds gives hour 1, min 2, sec 5, so the string is the label
            // followed by 1, hour unit, 2, minute unit, 5, second unit. For 45 seconds only the
            // seconds part is added.
            int hour = seconds / 3600;
            int min = seconds % 3600 / 60;
            int sec = seconds % 3600 % 60;
            if (hour > 0) {
                sb.append(hour).append(hourUnit);
            }

            // Minutes are written whenever hours are, even when they are 0, so 3605 seconds reads
            // as 1 hour, 0 minutes, 5 seconds.
            if (min > 0 || hour > 0) {
                sb.append(min).append(minuteUnit);
            }

            if (sec >= 0) {
                sb.append(sec).append(secondUnit);
            }
            result = sb.toString();
        }

        return result;
    }
}
