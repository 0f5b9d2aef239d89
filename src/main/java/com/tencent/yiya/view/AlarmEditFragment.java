/*
 * Builds the edit page in code: a label box, a date row, a time row, a repeat-day list driven by
 * AlarmDaysAdapter, and a confirm button. The date row opens a DatePickerDialog whose buttons go
 * to AlarmConfirmListener. The time row opens an AlarmTimePickerDialog whose buttons come back to
 * onClick here. Confirm copies the label into the alarm, writes it through
 * YiyaAlarmHelper.updateAlarm, calls the listener and pops the page from the Launcher.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.yiya.AlarmTimePickerDialog;
import com.tencent.yiya.DatePickerDialog;
import com.tencent.yiya.provider.YiyaAlarm;
import com.tencent.yiya.provider.YiyaAlarmHelper;

/**
 * 编辑闹钟: the label, day, time and repeat days of one stored alarm; confirm stores them and tells
 * the list.
 */
public class AlarmEditFragment extends Fragment implements View.OnClickListener
{
    // a page the fragment manager rebuilt reads its alarm again by the id in its arguments and tells the list (its target)
    YiyaAlarm alarm;
    /**
     * Set by the two-argument constructor, or read back from the target fragment when the page is
     * rebuilt.
     */
    private OnAlarmChangedListener listener;
    // the open day picker (its confirm is AlarmConfirmListener)
    DatePickerDialog timePicker;
    private AlarmTimePickerDialog clockPicker;
    TextView dateView;
    private TextView timeView;
    private EditText labelView;
    private Button confirmButton;

    public AlarmEditFragment()
    {
    }

    /**
     * The listener is also stored as the target fragment, so it must be a Fragment or the cast
     * throws.
     */
    public AlarmEditFragment(YiyaAlarm alarm, OnAlarmChangedListener listener)
    {
        this.alarm = alarm;
        this.listener = listener;
        Bundle args = new Bundle();
        args.putLong("alarm_id", alarm.id);
        setArguments(args);
        setTargetFragment((Fragment) listener, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final Context context = getActivity();
        // The alarm is null only when the page was built through the empty constructor, so it is
        // read again from storage by the saved id.
        if (alarm == null)
        {
            Cursor cursor = YiyaAlarmHelper.queryAlarms(context);
            try
            {
                while (cursor.moveToNext())
                {
                    // Column 0 of each row is compared with the saved id; the loop runs over every
                    // row, so the last match wins.
                    if (cursor.getLong(0) == getArguments().getLong("alarm_id"))
                    {
                        alarm = new YiyaAlarm(cursor);
                    }
                }
            }
            finally
            {
                // The cursor is closed in finally even when building the YiyaAlarm throws.
                cursor.close();
            }
            listener = (OnAlarmChangedListener) getTargetFragment();
        }
        LinearLayout page = YiyaSettingFragment.newPage(context, 0);
        labelView = new EditText(context);
        labelView.setText(alarm.label);
        page.addView(labelView);
        dateView = new TextView(context);
        dateView.setOnClickListener(this);
        page.addView(dateView);
        timeView = new TextView(context);
        timeView.setOnClickListener(this);
        page.addView(timeView);
        ListView days = new ListView(context);
        AlarmDaysAdapter daysAdapter = new AlarmDaysAdapter(this);
        days.setAdapter(daysAdapter);
        days.setOnItemClickListener(daysAdapter);
        // A height of 0 with weight 1 lets the day list take whatever height is left between the
        // time row and the confirm button.
        page.addView(days, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        confirmButton = new Button(context);
        confirmButton.setText(R.string.yiya_alarm_confirm);
        confirmButton.setOnClickListener(this);
        page.addView(confirmButton);
        // setFieldText joins a title and a value with two spaces; for example, title "Time" and
        // value "07:30" give "Time  07:30".
        setFieldText(dateView, R.string.yiya_alarm_date_text,
                DateFormat.format(getString(R.string.yiya_alarm_date_format), alarm.time));
        setFieldText(timeView, R.string.yiya_alarm_set_time, YiyaAlarmHelper.formatTime(alarm.hour, alarm.minutes));
        return page;
    }

    final void setFieldText(TextView view, int titleId, CharSequence value)
    {
        view.setText(getString(titleId) + "  " + value);
    }

    /**
     * Dismisses whichever picker is open and clears its field, so a later click builds a fresh
     * dialog. It is package-visible so helpers in this package can close the day picker.
     */
    final void closePicker()
    {
        if (timePicker != null)
        {
            timePicker.dismiss();
            timePicker = null;
        }
        if (clockPicker != null)
        {
            clockPicker.dismiss();
            clockPicker = null;
        }
    }

    @Override
    public void onClick(View view)
    {
        // The branches test known views first. Any other click while a time picker exists is taken
        // as that dialog's confirm, since its button listener is this fragment.
        if (view == dateView)
        {
            timePicker = DatePickerDialog.create(getActivity(), alarm.time);
            timePicker.setButtonListeners(new AlarmConfirmListener(this, getActivity()));
            timePicker.show();
        }
        else if (view == timeView)
        {
            clockPicker = AlarmTimePickerDialog.create(getActivity(), alarm.hour, alarm.minutes, alarm.time);
            clockPicker.setButtonListeners(this);
            clockPicker.show();
        }
        else if (view == confirmButton)
        {
            // Only the label is read here; the date, time and repeat days have already been
            // written into the alarm by the pickers and the day list.
            alarm.label = labelView.getText().toString();
            YiyaAlarmHelper.updateAlarm(getActivity(), alarm);
            listener.onAlarmChanged(alarm);
            Launcher launcher = Launcher.getInstance();
            // Without a Launcher instance the alarm is still saved and the listener told, but the
            // page stays open.
            if (launcher != null)
            {
                launcher.popFragment();
            }
        }
        else if (clockPicker != null)
        {
            // the time dialog's confirm: a time before now is refused as the day picker does
            long time = clockPicker.getSelectedTimeMillis();
            // A past time only shows a toast; the dialog stays open so another time can be picked.
            if (time < System.currentTimeMillis())
            {
                Toast.makeText(getActivity(), R.string.yiya_alarm_invalid_time, Toast.LENGTH_SHORT).show();
                return;
            }
            // Time, hour and minutes are all copied from the dialog; only the time row's text is
            // refreshed, not the date row's.
            alarm.time = time;
            alarm.hour = clockPicker.getHour();
            alarm.minutes = clockPicker.getMinute();
            setFieldText(timeView, R.string.yiya_alarm_set_time, YiyaAlarmHelper.formatTime(alarm.hour, alarm.minutes));
            closePicker();
        }
    }
}
