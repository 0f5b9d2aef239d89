/*
 * Stacks a DatePicker above a 24-hour TimePicker whose hour starts at the current hour, and turns
 * their values into text. setPickerMode shows the pickers a mode needs, and formatDateTime reads
 * them in the matching format: week, month, date, time, date-time with zone offset, or local
 * date-time. Both take the private PICKER_ constants; an unknown value shows only the date picker
 * and formats to an empty string.
 */
package com.tencent.qube.window.view;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

public class DateTimePickerView extends LinearLayout {
	private DatePicker datePicker = null;
	private TimePicker timePicker = null;
	
	public DateTimePickerView(Context context) {
		super(context);
		this.initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);

		datePicker = new DatePicker(context);
		addView(datePicker, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		addView(timePicker, new LayoutParams(LayoutParams.FILL_PARENT,	LayoutParams.WRAP_CONTENT));
	}

	public final void setPickerMode(int mode) {
		this.datePicker.setVisibility(mode == PICKER_ONLY_TIME ? GONE : VISIBLE);
		// Time is shown for modes 1, 3 and 4; the date, week and month modes hide it.
		this.timePicker.setVisibility(	mode == PICKER_ONLY_TIME || mode == PICKER_DATETIME	|| mode == PICKER_LOCAL_TIME ? VISIBLE : GONE);
	}

	public final String formatDateTime(int format) {
		StringBuilder dateTime = new StringBuilder();

		Calendar calendar = Calendar.getInstance();

		switch (format) {
		case PICKER_WEEK:
			calendar.set(Calendar.YEAR, datePicker.getYear());
			calendar.set(Calendar.MONTH, datePicker.getMonth());
			calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
			int week = calendar.get(Calendar.WEEK_OF_YEAR);
			int weekYear = datePicker.getYear();
			// Week numbers follow Calendar's default week rules, so a late-December day counted as
			// week 1 takes the next year, and an early-January day in week 52 or 53 takes the
			// previous year.
			if (calendar.get(Calendar.MONTH) == Calendar.DECEMBER && week == 1) {
				weekYear++;
			} else if (calendar.get(Calendar.MONTH) == Calendar.JANUARY && week >= 52) {
				weekYear--;
			}
			dateTime.append(String.format("%04d-W%02d", weekYear, Integer.valueOf(week)));
			break;
			
		case PICKER_MONTH:
			// DatePicker months start at 0, hence the +1.
			dateTime.append(String.format("%04d-%02d", datePicker.getYear(), datePicker.getMonth() + 1));
			break;
			
		case PICKER_ONLY_DATE:
			dateTime.append(String.format("%04d-%02d-%02d",
					datePicker.getYear(), 
					datePicker.getMonth() + 1,
					datePicker.getDayOfMonth()));
			break;
			
		case PICKER_ONLY_TIME:
			dateTime.append(String.format("%02d:%02d",timePicker.getCurrentHour(),timePicker.getCurrentMinute()));
			break;
			
		case PICKER_DATETIME:
			// Zone plus daylight offset in minutes: 19800000 ms gives 330, formatted as +05:30;
			// -18000000 gives -300, formatted as -05:00; zero gives Z.
			int zoneMinute = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000;

			String zoneString = "Z";
			if (zoneMinute != 0) {
				zoneString = String.format("%c%02d:%02d",
						Character.valueOf(zoneMinute >= 0 ? '+' : '-'),
						Math.abs(zoneMinute) / 60,
						Math.abs(zoneMinute) % 60);
			}

			dateTime.append(String.format("%04d-%02d-%02dT%02d:%02d%s",
					datePicker.getYear(),
					datePicker.getMonth() + 1,
					datePicker.getDayOfMonth(),
					timePicker.getCurrentHour(),
					timePicker.getCurrentMinute(),
					zoneString));
			break;
		case PICKER_LOCAL_TIME:
			dateTime.append(String.format("%04d-%02d-%02dT%02d:%02d",
											 datePicker.getYear(),
											 datePicker.getMonth() + 1,
											 datePicker.getDayOfMonth(),
											 timePicker.getCurrentHour(),
											 timePicker.getCurrentMinute()));
			break;
		default:
			break;		
		}
		
		return dateTime.toString();
	}

	private static final int PICKER_ONLY_DATE  = 0;
	private static final int PICKER_ONLY_TIME  = 1;
	private static final int PICKER_WEEK       = 2;
	private static final int PICKER_DATETIME   = 3;
	private static final int PICKER_LOCAL_TIME = 4;
	private static final int PICKER_MONTH      = 5;
}
