/*
 * Handles the confirm button of the rolling-interval dialog. It reads the hour and minute pickers
 * and converts them to milliseconds. It then either rejects the value with a toast or stores it in
 * the launcher settings and updates the host view.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.utils.NumberPickerHelper;

final class RollingTimeConfirmListener implements View.OnClickListener {
    final QubeAlertDialogV2 dialog;
    final SetRollingTimeView host;
    final NumberPicker minutePicker;
    final NumberPicker hourPicker;

    RollingTimeConfirmListener(SetRollingTimeView host, NumberPicker hourPicker,
            NumberPicker minutePicker, QubeAlertDialogV2 dialog) {
        this.host = host;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_21");
        int hour = NumberPickerHelper.getPickerValue(this.hourPicker);
        int minute = NumberPickerHelper.getPickerValue(this.minutePicker);
        // Example: 1 h 30 min gives (60 + 30) * 60 * 1000 = 5,400,000 ms. The product is computed
        // in int and then widened to long.
        long interval = (hour * 60 + minute) * 60 * 1000;
        // 0 h 0 min gives 0, below the one-minute floor. The minute picker is moved to 1 and the
        // dialog stays open.
        if (interval < 60 * 1000) {
            Toast.makeText(this.host.getContext(), R.string.setting_repeat_play_wallpaper_custom_minvalue_msg, Toast.LENGTH_SHORT).show();
            NumberPickerHelper.setPickerValue(this.minutePicker, 1);
        } else if (interval > 24 * 60 * 60 * 1000) {
            Toast.makeText(this.host.getContext(), R.string.setting_repeat_play_wallpaper_custom_maxvalue_msg, Toast.LENGTH_SHORT).show();
            NumberPickerHelper.setPickerValue(this.minutePicker, 0);
        } else {
            // Only a value from one minute to 24 hours reaches here. It is saved, flagged as set
            // by the picker, pushed to the host, and the dialog is closed.
            SettingsManager.getInstance().launcherModule.putLong("repeat_play_wallpaper_time", interval);
            SettingsManager.getInstance().launcherModule.putBoolean("set_repeat_time_by_numberpicker", true);
            this.host.setRollingTime(interval);
            this.host.refresh();
            this.dialog.dismiss();
        }
    }
}
