package com.tencent.yiya.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.qlauncher.R;
import com.tencent.yiya.CustomDialog2;
import com.tencent.yiya.manager.StatisticsReporter;
import com.tencent.yiya.provider.YiyaAlarm;
import com.tencent.yiya.provider.YiyaAlarmHelper;

import java.util.Calendar;

/**
 * 闹钟列表: the stored alarms, the next first, under a header for each day. A tap opens the alarm in
 * AlarmEditFragment, a long press asks to delete it, a repeating alarm's switch turns it on and off.
 */
public class AlarmFragment extends Fragment implements OnAlarmChangedListener
{
    int enabledTextColor;
    int disabledTextColor;
    // told by the edit page of the alarm it saved
    final OnAlarmChangedListener entryFrom = this;
    CustomDialog2 deleteDialog;

    private final StatisticsReporter statReporter = new StatisticsReporter();
    private AlarmCursorAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final Context context = getActivity();
        enabledTextColor = getResources().getColor(R.color.yiya_current_alarm_time_color);
        disabledTextColor = getResources().getColor(R.color.yiya_gray_color);
        LinearLayout page = YiyaSettingFragment.newPage(context, R.string.yiya_setting_alarm_list);
        ListView list = new ListView(context);
        adapter = new AlarmCursorAdapter(this, context, YiyaAlarmHelper.queryAlarms(context));
        list.setAdapter(adapter);
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return page;
    }

    @Override
    public void onDestroyView()
    {
        adapter.changeCursor(null);
        statReporter.saveData(getActivity());
        super.onDestroyView();
    }

    @Override
    public void onAlarmChanged(YiyaAlarm alarm)
    {
        refresh();
    }

    private void refresh()
    {
        if (adapter != null && getActivity() != null)
        {
            adapter.changeCursor(YiyaAlarmHelper.queryAlarms(getActivity()));
        }
    }

    final StatisticsReporter getStatReporter()
    {
        return statReporter;
    }

    /**
     * Closes the delete dialog; the next long press builds it for its own alarm. The list is read again.
     */
    final void dismissDeleteDialog()
    {
        if (deleteDialog != null)
        {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        refresh();
    }

    static AlarmDeleteConfirmListener getDeleteConfirmListener(AlarmFragment fragment, long alarmId)
    {
        AlarmDeleteConfirmListener listener = new AlarmDeleteConfirmListener(fragment);
        listener.alarmId = alarmId;
        return listener;
    }

    /**
     * A row starts a day: the first row, or one whose alarm (column 5) is on another day than the row before.
     */
    static boolean shouldShowDateTitle(Cursor cursor, int position)
    {
        final long time = cursor.getLong(5);
        if (position == 0 || !cursor.moveToPosition(position - 1))
        {
            cursor.moveToPosition(position);
            return true;
        }
        final long previous = cursor.getLong(5);
        cursor.moveToPosition(position);
        return !isSameDay(previous, time);
    }

    static CharSequence formatDate(Context context, long date)
    {
        return DateFormat.format(context.getString(R.string.yiya_alarm_date_format), date);
    }

    static boolean isSameDay(long first, long second)
    {
        final Calendar firstDate = Calendar.getInstance();
        firstDate.setTimeInMillis(first);
        final Calendar secondDate = Calendar.getInstance();
        secondDate.setTimeInMillis(second);
        return firstDate.get(Calendar.YEAR) == secondDate.get(Calendar.YEAR) && firstDate.get(Calendar.DAY_OF_YEAR) == secondDate.get(Calendar.DAY_OF_YEAR);
    }
}
