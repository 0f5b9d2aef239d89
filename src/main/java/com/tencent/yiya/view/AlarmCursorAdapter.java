/*
 * Binds rows of an alarm cursor to list item views and turns taps on those rows into actions.
 * newView inflates a row once and stores an AlarmItemViewHolder in its tag, and bindView fills
 * that holder from cursor columns, writing the cursor position into the row tags and the alarm id
 * into the switch tag. onClick and onLongClick read those tags back to move the cursor to the
 * tapped row, then open an edit fragment or a delete dialog kept on the owning AlarmFragment.
 * Switch taps go to a separate AlarmToggleClickListener.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.widget.v2.SwitchV2;
import com.tencent.yiya.CustomDialog2;
import com.tencent.yiya.provider.YiyaAlarmHelper;
import com.tencent.yiya.provider.YiyaAlarm;

/**
 * 闹钟列表适配器
 * 
 */
final class AlarmCursorAdapter extends CursorAdapter implements OnClickListener, OnLongClickListener {

	/**
	 * One listener shared by every row's switch, created once per adapter so newView does not
	 * allocate one per row.
	 */
	private final OnClickListener secondClickListener;
	final AlarmFragment fragment;
	
	public AlarmCursorAdapter(AlarmFragment fragment, Context context, Cursor cursor) {
		super(context, cursor);
		this.fragment = fragment;
		secondClickListener = new AlarmToggleClickListener(this);
	}

	@Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View view = View.inflate(context, R.layout.yiya_alarm_list_item_view, null);
        // We build the holder and set it on the view.
        final AlarmItemViewHolder alarmHolder = new AlarmItemViewHolder(
                (TextView) view.findViewById(R.id.yiya_alarm_item_title),
                (TextView) view.findViewById(R.id.yiya_alarm_label),
                (TextView) view.findViewById(R.id.yiya_alarm_time),
                (SwitchV2) view.findViewById(R.id.yiya_alarm_enabled),
                view.findViewById(R.id.yiya_alarm_modify_icon), 
                view.findViewById(R.id.yiya_alarm_item));
        // Both handlers read the position tag written in bindView, so a row must be bound before
        // its clicks mean anything.
        alarmHolder.itemView.setOnClickListener(this);
        alarmHolder.itemView.setOnLongClickListener(this);
        alarmHolder.enabledSwitch.setOnClickListener(secondClickListener);
        // bindView runs again on recycled views and reuses these looked-up children instead of
        // searching the layout each time.
        view.setTag(alarmHolder);
        return view;
    }

	@Override
    public final void bindView(View view, Context context, Cursor cursor) {
		final int position = cursor.getPosition();
		final AlarmItemViewHolder alarmHolder = (AlarmItemViewHolder) view.getTag();

		// Only a row that shouldShowDateTitle marks as starting a date group shows the title; all
		// other rows hide it.
		if (AlarmFragment.shouldShowDateTitle(cursor, position)) {
			final long date = cursor.getLong(5);
			alarmHolder.titleView.setText(AlarmFragment.formatDate(context, date));
			// A row dated today gets a trailing today icon; any other date clears the drawables,
			// since the view may be recycled from a today row.
			if (AlarmFragment.isSameDay(System.currentTimeMillis(), date)) {
				alarmHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yiya_today_icon, 0);
			} else {
				alarmHolder.titleView.setCompoundDrawables(null, null, null, null);
			}
			alarmHolder.titleView.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so rows inside a date group take no space for the title.
			alarmHolder.titleView.setVisibility(View.GONE);
		}

		// Column 6 is treated as enabled only when it equals exactly 1, and this flag picks the
		// time colour from the fragment.
		final boolean enabled = cursor.getInt(6) == 1;
		alarmHolder.timeView.setTextColor(enabled ? this.fragment.enabledTextColor : this.fragment.disabledTextColor);
		alarmHolder.timeView.setText(YiyaAlarmHelper.formatTime(cursor.getInt(2), cursor.getInt(3)));

		// A few form elements need to set the itemId so clicks can be handled.
		alarmHolder.modifyIconView.setTag(Integer.valueOf(position));
		// This Integer is the cursor position, not the alarm id; onClick and onLongClick move the
		// cursor to it.
		alarmHolder.itemView.setTag(Integer.valueOf(position));
		// AlarmToggleClickListener reads this Long back as the alarm id when the switch is tapped.
		alarmHolder.enabledSwitch.setTag(Long.valueOf(cursor.getLong(0)));

        alarmHolder.labelView.setText(cursor.getString(1));
		// A nonzero column 4 shows the switch with the enabled state and puts a repeat icon on the
		// label; zero hides the switch and clears the label drawables left by a recycled row.
		if (cursor.getInt(4) != 0) {
			alarmHolder.enabledSwitch.setChecked(enabled);
			alarmHolder.enabledSwitch.setVisibility(View.VISIBLE);
			alarmHolder.labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yiya_current_alarm_repeat, 0, 0, 0);
		} else {
			alarmHolder.enabledSwitch.setVisibility(View.GONE);
			alarmHolder.labelView.setCompoundDrawables(null, null, null, null);
		}
	}

	@Override
    public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.yiya_alarm_item :
				Cursor cursor = getCursor();
				// If the cursor has changed and the tagged position no longer exists,
				// moveToPosition returns false and the tap does nothing; the fragment must also
				// still have an activity.
				if (cursor != null && cursor.moveToPosition(((Integer) view.getTag()).intValue())
						&& this.fragment.getActivity() != null) {
					Launcher laun = Launcher.getInstance();
					if (laun != null) {
						// YiyaAlarm is built from the row the cursor was just moved to, so the
						// move above must come first.
						laun.addFragment(new AlarmEditFragment(new YiyaAlarm(cursor), this.fragment.entryFrom),
								R.anim.launcher_settings_activity_enter, R.anim.launcher_settings_activity_exit,
								R.anim.launcher_settings_activity_enter, R.anim.launcher_settings_activity_exit);
					}

					AlarmFragment af = this.fragment;
					// The event is recorded whenever the row was found, even when no Launcher
					// instance exists.
					af.getStatReporter().recordEvent(62);
				}
				break;

			default :
				break;
		}
	}

	@Override
    public final boolean onLongClick(View view) {
		Cursor cursor = getCursor();
		if ((cursor != null) && (cursor.moveToPosition((Integer)view.getTag()))) {
			// The dialog is built on the first long press and cached on the fragment; later long
			// presses show the cached dialog.
			if (this.fragment.deleteDialog != null) {
				this.fragment.deleteDialog.show();
			} else {
				this.fragment.deleteDialog = CustomDialog2.create(this.fragment.getActivity(),
						CustomDialog2.COMPONENT_TITLE | CustomDialog2.COMPONENT_MESSAGE
						| CustomDialog2.COMPONENT_BUTTON_OK_CANCEL);
				this.fragment.deleteDialog.setTitleText(R.string.yiya_alarm_delete_title);
				this.fragment.deleteDialog
						.setMessageText(this.fragment.getString(R.string.yiya_alarm_delete_message, cursor.getString(1)));
				this.fragment.deleteDialog.setButtonText(R.string.yiya_alarm_confirm, new int[] { android.R.string.cancel });
				// Confirm gets a listener from AlarmFragment for the alarm id in column 0; the
				// other button gets AlarmDeleteClickListener, which only dismisses.
				this.fragment.deleteDialog
						.setButtonListeners(AlarmFragment.getDeleteConfirmListener(this.fragment, cursor.getLong(0)),
								new OnClickListener[] { new AlarmDeleteClickListener(this) }).show();
			}
		}
		// Returning true consumes the long press, so no click is delivered after it.
		return true;
	}
	
}
