/*
 * Date picker dialog built on CustomDialog2, with a title, an OK/cancel row and the picker inside
 * the custom container. create styles the picker for the running platform, bounds its range from
 * the current date to the end of 2038 where the API allows, and stores the picker and its calendar
 * in the instance. getSelectedTimeMillis later writes the picked date into that calendar and
 * returns its instant.
 */
package com.tencent.yiya;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;

import java.util.Calendar;

// custom date picker dialog
public final class DatePickerDialog extends CustomDialog2
{
	// the picker
	private DatePicker datePicker;

	// calendar for storing time
	private Calendar calendar;

	/**
	 * Private, so instances come only from create, which sets the picker and calendar fields that
	 * getSelectedTimeMillis reads.
	 */
	private DatePickerDialog(final Context context)
	{
		super(context);
	}

	// get selected time in milli seconds
	public final long getSelectedTimeMillis()
	{
		// Clearing focus first ends any edit still in progress in the picker before its fields are
		// read.
		datePicker.clearFocus();
		calendar.set(Calendar.YEAR, datePicker.getYear());
		calendar.set(Calendar.MONTH, datePicker.getMonth());
		calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());

		// Only year, month and day change; every other field keeps what create left in the
		// calendar, normally the time of day of the initial value.
		return calendar.getTimeInMillis();
	}

	public static DatePickerDialog create(final Context context, final long initial)
	{
		final DatePickerDialog dialog = new DatePickerDialog(context);
		dialog.setComponents(CustomDialog2.COMPONENT_TITLE | CustomDialog2.COMPONENT_BUTTON_OK_CANCEL |
				CustomDialog2.COMPONENT_CUSTOM_VIEW);
		dialog.setTitleText(R.string.yiya_alarm_set_date);
		dialog.setButtonText(android.R.string.ok, android.R.string.cancel);

		final Resources resources = context.getResources();

		// reuse time picker's style
		final DatePicker datePicker = new DatePicker(context);

		// Older platforms style the picker through its inner field names, while newer ones show
		// spinners only and style each spinner and its input.
		if ( LauncherApp.sLessHoneycomb )
			AlarmTimePickerDialog.applyPickerStyle(datePicker, new String[] { "mYearPicker", "mMonthPicker",
					"mDayPicker" }, resources);
		else
		{
			datePicker.setSpinnersShown(true);
			datePicker.setCalendarViewShown(false);

			AlarmTimePickerDialog.styleSpinners(datePicker, new String[] { "mYearSpinner", "mMonthSpinner",
					"mDaySpinner" }, new String[] { "mYearSpinnerInput", "mMonthSpinnerInput", "mDaySpinnerInput" },
					resources.getColor(R.color.yiya_current_alarm_time_color),
					resources.getDrawable(R.drawable.base_tab_list_line_horizon),
					resources.getDimensionPixelSize(R.dimen.yiya_txt_size_14));
		}

		// calendar for setting default cursor
		// clear the second/minute/hour
		final Calendar calendar = Calendar.getInstance();
		calendar.clear(Calendar.MINUTE);
		calendar.clear(Calendar.SECOND);
		calendar.clear(Calendar.HOUR_OF_DAY);

		// Any exception from setting the bounds or the date is printed, and the dialog is still
		// returned with the picker in whatever state it reached.
		try
		{
			if ( !LauncherApp.sLessHoneycomb )
			{
				// Min and max dates need the newer API, so they are applied only when the platform
				// is not below Honeycomb.
				datePicker.setMinDate(calendar.getTimeInMillis());
				// limit the max date to Dec 31, 2038
				calendar.set(Calendar.YEAR, 2038);
				calendar.set(Calendar.MONTH, Calendar.DECEMBER);
				calendar.set(Calendar.DAY_OF_MONTH, 31);
				datePicker.setMaxDate(calendar.getTimeInMillis());
			}

			// set the time
			calendar.setTimeInMillis(initial);
			datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}

		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;

		// The same calendar, now holding the initial instant, is kept so its time of day carries
		// into getSelectedTimeMillis.
		dialog.calendar = calendar;
		dialog.datePicker = datePicker;

		dialog.addContentView(datePicker, params);

		return dialog;
	}
}
