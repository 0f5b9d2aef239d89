/*
 * Shows the rolling-wallpaper interval as h:mm; the value is read from the launcher settings when
 * the view is constructed. A tap builds an hour picker (0–24) and a minute picker (0–59), sets
 * them to the current value and places them side by side in a dialog. OK hands the pickers, the
 * dialog and this view to RollingTimeConfirmListener; Cancel only dismisses the dialog.
 * setRollingTime changes only the field, so refresh must follow it to update the text.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.utils.NumberPickerHelper;

/**
 * The rolling-wallpaper interval ("repeat_play_wallpaper_time", default 3 h, as RepeatWallpaperTask
 * reads it); a tap asks for hours and minutes (RollingTimeConfirmListener keeps them between one
 * minute and one day).
 */
public class SetRollingTimeView extends TextView implements View.OnClickListener {
    /**
     * 3 × 60 × 60 × 1000 = 10,800,000 ms.
     */
    private static final long DEFAULT_TIME = 3 * 60 * 60 * 1000L;
    private long rollingTime;

    public SetRollingTimeView(Context context) {
        this(context, null);
    }

    public SetRollingTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // Read only here, so a setting changed elsewhere later is not seen unless setRollingTime
        // is called.
        rollingTime = SettingsManager.getInstance().launcherModule.getLong("repeat_play_wallpaper_time", DEFAULT_TIME);
        refresh();
    }

    /**
     * Does not redraw the text; call refresh afterwards.
     */
    final void setRollingTime(long rollingTime) {
        this.rollingTime = rollingTime;
    }

    public final long getRollingTime() {
        return rollingTime;
    }

    /** Shows the interval as h:mm. */
    final void refresh() {
        // Whole minutes only. For example 5,430,000 ms gives 90 minutes and shows "1:30"; the
        // leftover 30 s is dropped.
        long minutes = rollingTime / 60000L;
        setText(getContext().getString(R.string.setting_repeat_play_wallpaper_title) + "  "
                + (minutes / 60) + ":" + String.format("%02d", minutes % 60));
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        NumberPicker hourPicker = new NumberPicker(context);
        NumberPicker minutePicker = new NumberPicker(context);
        NumberPickerHelper.setPickerRange(hourPicker, 0, 24);
        NumberPickerHelper.setPickerRange(minutePicker, 0, 59);
        // Uses the same split as refresh, so the dialog opens at the value on display.
        long minutes = rollingTime / 60000L;
        NumberPickerHelper.setPickerValue(hourPicker, (int) (minutes / 60));
        NumberPickerHelper.setPickerValue(minutePicker, (int) (minutes % 60));
        LinearLayout pickers = new LinearLayout(context);
        // Zero width with weight 1 on both pickers splits the row evenly.
        pickers.addView(hourPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(minutePicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        // title, content area (the pickers) and two buttons
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(context, 1 | 32 | 128);
        dialog.setTitle(R.string.setting_repeat_play_wallpaper_title);
        dialog.setCustomView(pickers, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT), true);
        dialog.setButtons(android.R.string.ok, R.string.cancel);
        // The confirm listener gets both pickers and this view to read and store the new value,
        // and the dialog to close it.
        dialog.setButtonListeners(new RollingTimeConfirmListener(this, hourPicker, minutePicker, dialog),
                new DismissListener(dialog));
        dialog.show();
    }

    private static final class DismissListener implements View.OnClickListener {
        private final QubeAlertDialogV2 dialog;

        DismissListener(QubeAlertDialogV2 dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
