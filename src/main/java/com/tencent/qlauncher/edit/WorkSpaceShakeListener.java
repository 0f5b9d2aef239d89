/*
 * Clears empty workspace screens when the device is shaken in edit mode, keeping all timing and
 * last-reading state on the shared editor. Each accepted sample compares the sum of the three axis
 * values with the previous sum and scales that change by the elapsed time. A second strong jolt
 * counted in a row, at least one second after the last clear, makes the device vibrate, removes
 * empty screens, reports a statistic and shows a toast.
 */
package com.tencent.qlauncher.edit;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;

final class WorkSpaceShakeListener implements SensorEventListener {
    final WorkSpaceEdit editor;


    WorkSpaceShakeListener(WorkSpaceEdit editor) {
        this.editor = editor;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        // A gap of more than 400 ms since the last strong jolt starts the count over, so two jolts
        // must come within 400 ms of each other.
        if (currentTime - this.editor.lastShakeTime > 400) {
            this.editor.shakeCount = 0;
        }
        long diffTime = currentTime - this.editor.lastSampleTime;
        // Samples less than 100 ms apart, or that arrive while editing is unavailable, are ignored
        // and do not update the stored values.
        if (diffTime > 100 && this.editor.isEditAvailable()) {
            // For example, an axis sum that rises by 30 over 110 ms gives 30 * 10000 / 110, about
            // 2727, which is above the 2500 threshold.
            float speed = Math.abs((
                            event.values[0] + event.values[1] + event.values[2] - this.editor.lastX - this.editor.lastY - this.editor.lastZ)
                            * 10000)
                    / diffTime;
            if (speed > 2500f) {
                this.editor.shakeCount++;
                // The 1000 ms gap keeps one long shake from clearing screens again and again.
                if (this.editor.shakeCount > 1 && currentTime - this.editor.lastClearTime >= 1000) {
                    this.editor.vibrator.vibrate(200);
                    this.editor.launcher.getWorkspace().removeEmptyScreens();
                    this.editor.lastClearTime = currentTime;
                    this.editor.shakeCount = 0;
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_394");
                    Toast.makeText(this.editor.getContext(),
                                   R.string.edit_clear_empty_seccess,
                                   Toast.LENGTH_SHORT).show();
                }
                // Only strong jolts move lastShakeTime, so weak samples in between do not extend
                // the 400 ms window.
                this.editor.lastShakeTime = currentTime;
            }
            this.editor.lastSampleTime = currentTime;
            this.editor.lastX = event.values[0];
            this.editor.lastY = event.values[1];
            this.editor.lastZ = event.values[2];
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
