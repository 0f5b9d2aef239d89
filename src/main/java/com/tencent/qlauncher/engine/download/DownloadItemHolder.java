/*
 * Holds the views of one row in the download lists, together with the task currently bound to it,
 * and fills them from that task. Rows of the in-progress list use the status, progress, speed and
 * time views through bindDownloading. Rows of the completed list use only the two downloaded-file
 * views through bindDownloaded, so only the matching set is assigned and the other stays null. The
 * caller must set task before binding; a null task leaves the views untouched. The time-left
 * labels are loaded once per holder from the application's resources.
 */
package com.tencent.qlauncher.engine.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.ProgressBarV2;

import com.tencent.qube.asset.StringUtils;

import qrom.component.download.DownloadUtils;
import qrom.component.download.DownloadTask;

/**
 * 列表项里的各个视图的容器.
 */
public final class DownloadItemHolder {

    public TextView downloadedFileName;
    public TextView downloadedFileSize;

    public ImageView statusIcon;
    public TextView fileNameView; // 文件名
    public ProgressBarV2 progressBar; // 进度条
    public TextView fileSizeView; // 总大小
    public TextView extraSpeedView; // 网速
    public TextView extraTimeView; // 剩余时间
    public TextView extraStatusView; // 例如：下载中、暂停中
    public DownloadTask task;

    private final CharSequence timeLeftText;
    private final CharSequence hourText;
    private final CharSequence minuteText;
    private final CharSequence secondText;

    public DownloadItemHolder() {

        final LauncherApp ctx = LauncherApp.getInstance();
        timeLeftText = ctx.getText(R.string.download_time_left);
        hourText = ctx.getText(R.string.download_time_hour);
        minuteText = ctx.getText(R.string.download_time_minute);
        secondText = ctx.getText(R.string.download_time_second);

    }

    public void bindDownloading() {
        if (task == null) return;
        statusIcon.setImageResource(getIconForStatus(task.getStatus()));
        fileNameView.setText(task.getTitle());
        fileSizeView.setText(StringUtils.formatSize(task.getTotalSize()));
        extraSpeedView.setText(StringUtils.formatSpeed(task.getSpeed()));
        extraTimeView.setText(formatTimeLeft());
        extraStatusView.setText(getStatusText(task.getStatus()));
        progressBar.setEnabled(false);

        // The value from DownloadUtils.getProgress is multiplied by 100 and truncated toward zero
        // by the int cast, so 0.456 becomes 45.
        int pg = (int) (100 * DownloadUtils.getProgress(task));
        progressBar.setProgress(pg);
        // 只有状态1、2显示网速和剩余时间
        if (task.getStatus() == 1 || task.getStatus() == 2) {
            extraSpeedView.setVisibility(View.VISIBLE);
            extraTimeView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the views' space, so the row layout does not shift when a task moves
            // between statuses.
            extraSpeedView.setVisibility(View.INVISIBLE);
            extraTimeView.setVisibility(View.INVISIBLE);
        }
    }

    public void bindDownloaded() {
        if (task == null) return;
        downloadedFileName.setText(task.getTitle());
        downloadedFileSize.setText(StringUtils.formatSize(task.getTotalSize()));
    }

    private static int getIconForStatus(int status) {
        switch (status) {
        case 1:
        case 2:
        case 3:
            return R.drawable.launcher_download_icon_pause;
        default:
            return R.drawable.launcher_download_icon_start;
        }
    }

    /**
     * Only 0, 4 and 5 have their own strings; every other status, including 1, 2 and 3, shows the
     * ongoing text.
     */
    private static int getStatusText(int status) {
        switch (status) {
        case 0:
            return R.string.download_waiting;

        case 4:
            return R.string.download_errored;

        case 5:
            return R.string.download_pause;

        default:
            return R.string.download_ongoing;
        }
    }

    private String formatTimeLeft() {
        float speedValue = task.getSpeed();
        // Writing the test as a negation also rejects a NaN speed, because any comparison with NaN
        // is false.
        if (!(speedValue > 0.0F)) return "";

        StringBuilder sb = new StringBuilder();
        // The division is done in float and then cast, so 5000 remaining bytes at 2000 per second
        // gives 2 seconds, not 2.5.
        int left = (int) (task.getRemainingBytes() / speedValue); // 转换为整数秒

        // A float too large for int saturates to Integer.MAX_VALUE and is caught by the upper
        // bound; a negative remaining count is caught by the lower one.
        if (left >= 86400 || left < 0) return ""; // 一天及以上的剩余时间不显示

        int hour = 0;
        int minute = 0;
        int second = 0;

        sb.append(timeLeftText);

        // Worked example: left = 3725 gives hour 1, left 125, minute 2, second 5.
        hour = left / 3600;
        left %= 3600;
        minute = left / 60;
        left %= 60;
        second = left;

        if (hour > 0) {
            sb.append(hour);
            sb.append(hourText);
        }

        // Minutes are written whenever hours are, so 3605 seconds shows 1 hour 0 minutes 5 seconds
        // instead of skipping the zero.
        if (minute > 0 || hour > 0) {
            sb.append(minute);
            sb.append(minuteText);
        }

        // Here left already lies in 0 to 59, so the seconds part is always appended, and an
        // estimate below one second shows 0 seconds.
        if (second >= 0) {
            sb.append(second);
            sb.append(secondText);
        }
        return sb.toString();
    }

}
