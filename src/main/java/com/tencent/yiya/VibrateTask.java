package com.tencent.yiya;

/**
 * Vibrates the ringing alarm dialog's device again and again until stopVibration removes it.
 */
final class VibrateTask implements Runnable
{
    // one vibration and the pause after it, in milliseconds
    private static final long VIBRATE_TIME = 800L;
    private static final long PERIOD = 2000L;

    private final YiyaAlarmDialog dialog;

    VibrateTask(final YiyaAlarmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        if (dialog.vibrator != null) {
            dialog.vibrator.vibrate(VIBRATE_TIME);
            dialog.handler.postDelayed(this, PERIOD);
        }
    }
}
