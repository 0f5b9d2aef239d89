/*
 * Handles the confirm button of an alarm time picker: a picked time in the past is rejected with a
 * toast and the picker stays open, otherwise the time is stored on the fragment's alarm, shown in
 * its date field, and the picker is closed.
 */
package com.tencent.yiya.view;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.R;

final class AlarmConfirmListener
  implements View.OnClickListener
{
  final AlarmEditFragment fragment;
  final Activity activity;
  
  AlarmConfirmListener(AlarmEditFragment editFragment, Activity hostActivity)
  {
    fragment = editFragment;
    activity = hostActivity;
  }
  
  public final void onClick(View view)
  {
    // With no picker, the click does nothing.
    if (fragment.timePicker != null)
    {
      long selectedTime = fragment.timePicker.getSelectedTimeMillis();
      if (selectedTime < System.currentTimeMillis())
      {
        Toast.makeText(activity, R.string.yiya_alarm_invalid_time, Toast.LENGTH_SHORT).show();
      }
      else
      {
        fragment.alarm.time = selectedTime;
        // The date label is refreshed from the stored time before the picker closes.
        fragment.setFieldText(fragment.dateView, R.string.yiya_alarm_date_text, DateFormat.format(activity.getString(R.string.yiya_alarm_date_format), fragment.alarm.time));
        fragment.closePicker();
      }
    }
  }
}
