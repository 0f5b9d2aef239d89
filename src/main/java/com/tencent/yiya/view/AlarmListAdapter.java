/*
 * Binds rows of an alarm cursor to list item views and handles taps and long presses on them.
 * newView inflates a row, gathers its child views into an AlarmItemHolder kept as the row's tag,
 * and wires the listeners. bindView later fills that holder from the current cursor row and stores
 * the row position on the clickable views. A tap reads that position back, moves the cursor there
 * and opens an AlarmEditFragment for that alarm. A long press does the same lookup and shows a
 * delete dialog kept on the AlarmFragment.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.widget.v2.SwitchV2;
import com.tencent.yiya.CustomDialog2;
import com.tencent.yiya.provider.AlarmTimeUtils;
import com.tencent.yiya.provider.YiyaAlarm;

final class AlarmListAdapter extends CursorAdapter
                             implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Handles taps on the enable switch; it is created once per adapter and shared by every row.
     */
    private final View.OnClickListener itemClickListener =
            new AlarmItemClickListener(this);

    final AlarmFragment fragment;
    
    public AlarmListAdapter(AlarmFragment alarmFragment, Context context, Cursor cursor) {
        super(context, cursor);
        fragment = alarmFragment;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(context, R.layout.yiya_alarm_list_item_view, null);
        
        AlarmItemHolder holder = new AlarmItemHolder(
                (TextView) view.findViewById(R.id.yiya_alarm_item_title),
                (TextView) view.findViewById(R.id.yiya_alarm_label),
                (TextView) view.findViewById(R.id.yiya_alarm_time),
                (SwitchV2) view.findViewById(R.id.yiya_alarm_enabled),
                view.findViewById(R.id.yiya_alarm_modify_icon),
                view.findViewById(R.id.yiya_alarm_item));
        
        // Item taps and long presses come back to this adapter, which finds the row through the
        // position tag set in bindView.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
        holder.enabledSwitch.setOnClickListener(itemClickListener);
        
        // The holder tag lets bindView reach the child views of a recycled row without looking
        // them up again.
        view.setTag(holder);
        return view;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        int position = cursor.getPosition();
        AlarmItemHolder holder = (AlarmItemHolder) view.getTag();
        
        // Column 5 holds the alarm time and is read only when hasAlarmTime reports one for this
        // position; otherwise the title line is hidden.
        if (AlarmFragment.hasAlarmTime(cursor, position)) {
            long time = cursor.getLong(5);
            holder.titleView.setText(AlarmFragment.formatTime(context, time));
            if (AlarmFragment.isToday(System.currentTimeMillis(), time))
            	/**
            	 * 今天的闹铃显示今天图标
            	 */
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.yiya_today_icon, 0);
            else
                holder.titleView.setCompoundDrawables(null, null, null, null);
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        
        // Column 6 equal to 1 marks the alarm enabled; any other value, including 0, shows the
        // time in the disabled colour. Columns 2 and 3 are passed to AlarmTimeUtils.formatTime for
        // the time text.
        boolean enabled = cursor.getInt(6) == 1;
        holder.timeView.setTextColor(enabled ? fragment.enabledColor : fragment.disabledColor);
        holder.timeView.setText(AlarmTimeUtils.formatTime(cursor.getInt(2),
                                              cursor.getInt(3)));
        // Positions are stored as Integer tags because recycled views change rows, and onClick and
        // onLongClick cast them back to move the cursor. The switch carries the row id from column
        // 0 instead.
        holder.modifyIcon.setTag(Integer.valueOf(position));
        holder.itemView.setTag(Integer.valueOf(position));
        holder.enabledSwitch.setTag(Long.valueOf(cursor.getLong(0)));
        
        holder.labelView.setText(cursor.getString(1));
        
        // A non-zero column 4 shows the enable switch and the repeat icon. With 0 both are
        // removed; clearing the drawable matters because a recycled view may still carry the icon
        // from another row.
        if (cursor.getInt(4) != 0) {
            holder.enabledSwitch.setChecked(enabled);
            holder.enabledSwitch.setVisibility(View.VISIBLE);
            /**
             * Alarm repeat icon
             */
            holder.labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yiya_current_alarm_repeat
                    , 0, 0, 0);
        } else {
            holder.enabledSwitch.setVisibility(View.GONE);
            holder.labelView.setCompoundDrawables(null, null, null, null);
        }
    }
    
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.yiya_alarm_item:
            Cursor cursor = getCursor();
            // The tag holds this row's position; if there is no cursor or it cannot move there,
            // the tap is ignored.
            if (cursor == null || !cursor.moveToPosition((Integer) view.getTag()))
                return;
            // Nothing happens while the fragment is detached from its activity. The statistic is
            // recorded even when no Launcher instance exists to show the editor.
            if (fragment.getActivity() != null) {
                Launcher lf = Launcher.getInstance();
                if (lf != null) {
                    lf.addFragment(
                            new AlarmEditFragment(new YiyaAlarm(cursor), fragment.editListener),
                            R.anim.launcher_settings_fragment_enter, R.anim.launcher_settings_fragment_exit,
                            R.anim.launcher_settings_fragment_enter, R.anim.launcher_settings_fragment_exit);
                }
               
                fragment.getStats().record(62);
            }
            break;
        }
    }
    
    @Override
    public final boolean onLongClick(View view) {
        Cursor cursor = getCursor();
        // Returns true even when the row cannot be found, so the long press is consumed either
        // way.
        if (cursor == null || !cursor.moveToPosition((Integer) view.getTag())) {
            return true;
        }
        
        if (fragment.deleteDialog != null) {
        	fragment.deleteDialog.show();
        } else {
        	// On first creation the confirm button gets a delete listener for the row id in column
        	// 0, the cancel button gets AlarmDeleteListener, and the message includes the label
        	// from column 1.
        	fragment.deleteDialog = CustomDialog2.create(fragment.getActivity(), 133);
        	fragment.deleteDialog.setTitleText(R.string.yiya_alarm_delete_title);
        	fragment.deleteDialog.setMessageText(fragment.getString(R.string.yiya_alarm_delete_message,
                                                  cursor.getString(1)));
        	fragment.deleteDialog.setButtonTexts(R.string.yiya_alarm_confirm, new int[]{android.R.string.cancel});
        	fragment.deleteDialog.setButtonListeners(fragment.createDeleteListener(
                    cursor.getLong(0)), new View.OnClickListener[]{new AlarmDeleteListener(this)})
                        .show();
        }
        
        return true;
    }

}
