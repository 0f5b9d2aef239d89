/*
 * Builds a dialog holding a 24-hour TimePicker for choosing an alarm time, and turns the chosen
 * hour and minute into epoch milliseconds. The static create method is the only way to get an
 * instance. It sets up the title, buttons and content, restyles the picker through reflection on
 * its private fields, seeds the picker and a Calendar, and stores both in the new dialog.
 * getSelectedTimeMillis later reads the picker back into that same Calendar. Restyling takes one
 * of two paths by a platform flag: older pickers get their text and arrow buttons styled, while
 * newer ones also get the wheel paint colour and selection divider replaced.
 */
package com.tencent.yiya;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;

import java.lang.reflect.Field;
import java.util.Calendar;

public final class AlarmTimePickerDialog extends CustomDialog2
{
    /**
     * Set once in create; supplies the date, seconds and milliseconds that getSelectedTimeMillis
     * keeps.
     */
    private Calendar calendar;
    /**
     * Set once in create; the same view that is added as the dialog content.
     */
    private TimePicker timePicker;
    
    /**
     * Private, so create is the only builder and is what fills both fields.
     */
    private AlarmTimePickerDialog(final Context context) {
        super(context);
    }
    
    /**
     * Only hour and minute are replaced, so seconds and milliseconds stay as the calendar held
     * them. With timeMillis at 08:15:42.300 on some day and the picker at 21:05, the result is
     * 21:05:42.300 that same day. The calendar itself is changed, so repeated calls build on the
     * last result.
     */
    public final long getSelectedTimeMillis() {
        this.timePicker.clearFocus();
        this.calendar.set(Calendar.HOUR_OF_DAY, this.getHour());
        this.calendar.set(Calendar.MINUTE, this.getMinute());
        return this.calendar.getTimeInMillis();
    }
    
    public final int getHour() {
        return this.timePicker.getCurrentHour();
    }
    
    public final int getMinute() {
        return this.timePicker.getCurrentMinute();
    }
    
    /**
     * hour == -1 means no existing time: the picker starts at the current hour and minute. Otherwise
     * the picker starts at hour and minute, and timeMillis supplies the calendar's date.
     */
    public static AlarmTimePickerDialog create(final Context context, final int hour, final int minute, final long timeMillis) {
        final AlarmTimePickerDialog alarmTimePickerDialog = new AlarmTimePickerDialog(context);
        alarmTimePickerDialog.setComponents(COMPONENT_TITLE | COMPONENT_CUSTOM_VIEW | COMPONENT_BUTTON_OK_CANCEL);
        alarmTimePickerDialog.setTitleText(R.string.yiya_alarm_set_time);
        alarmTimePickerDialog.setButtonText(android.R.string.ok, new int[] { android.R.string.cancel });
        final TimePicker timePicker = new TimePicker(context);
        // Shows hours 0 to 23 with no AM/PM control.
        timePicker.setIs24HourView(Boolean.valueOf(true));
        final Resources resources = context.getResources();
        // The two picker implementations name their private fields differently, so each branch
        // passes its own names. Styling failures are printed and leave the picker usable.
        if (LauncherApp.sLessHoneycomb) {
            applyPickerStyle(timePicker, new String[] { "mHourPicker", "mMinutePicker" }, resources);
        }
        else {
            // The text size is a pixel size turned into a float; styleEditText applies it in pixel
            // units.
            styleSpinners(timePicker, new String[] { "mHourSpinner", "mMinuteSpinner" }, new String[] { "mHourSpinnerInput", "mMinuteSpinnerInput" }, resources.getColor(R.color.yiya_current_alarm_time_color), resources.getDrawable(R.drawable.base_tab_list_line_horizon), (float)resources.getDimensionPixelSize(R.dimen.yiya_txt_size_14));
        }
        final Calendar calendar = Calendar.getInstance();
        if (hour != -1) {
            // The date comes from timeMillis, but the hour and minute shown come from the
            // arguments, not from timeMillis.
            calendar.setTimeInMillis(timeMillis);
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }
        else {
            // Calendar.getInstance holds the current time, so the picker opens at the current time
            // and the date is today.
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The fields are set before returning so that getSelectedTimeMillis, getHour and getMinute
        // work on the returned dialog.
        alarmTimePickerDialog.calendar = calendar;
        alarmTimePickerDialog.timePicker = timePicker;
        alarmTimePickerDialog.addContentView(timePicker, layoutParams);
        return alarmTimePickerDialog;
    }
    
    // Restyles the private spinner fields of the TimePicker via reflection
    public static void styleSpinners(final Object picker, final String[] spinnerFields, final String[] inputFields, final int textColor, final Drawable divider, final float textSize) {
        // Each index pairs inputFields[i] with spinnerFields[i], so spinnerFields must be at least
        // as long as inputFields. Every field is looked up on picker's runtime class. The first
        // exception stops the loop and is printed, so fields after it stay unstyled while earlier
        // ones keep their new style.
        try {
            final Class<?> pickerClass = picker.getClass();
            for (int i = 0; i < inputFields.length; ++i) {
                final Field inputField = pickerClass.getDeclaredField(inputFields[i]);
                inputField.setAccessible(true);
                styleEditText((EditText)inputField.get(picker), textColor, textSize);
                final Field spinnerField = pickerClass.getDeclaredField(spinnerFields[i]);
                spinnerField.setAccessible(true);
                styleNumberPickerPaint(spinnerField.get(picker), textColor, divider);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Looks up each named field on picker's runtime class and styles its value as a NumberPicker.
     * As in styleSpinners, the first exception stops the loop and is printed.
     */
    public static void applyPickerStyle(final Object picker, final String[] pickerFields, final Resources resources) {
        try {
            final Class<?> pickerClass = picker.getClass();
            for (int i = 0; i < pickerFields.length; ++i) {
                final Field pickerField = pickerClass.getDeclaredField(pickerFields[i]);
                pickerField.setAccessible(true);
                styleNumberPicker(pickerField.get(picker), resources);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Fields are looked up on the class named android.widget.NumberPicker, not on numberPicker's own
     * class.
     */
    private static void styleNumberPicker(final Object numberPicker, final Resources resources) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        final Class<?> numberPickerClass = Class.forName("android.widget.NumberPicker");
        final Field textField = numberPickerClass.getDeclaredField("mText");
        textField.setAccessible(true);
        // The text takes the content-text colour and a pixel size; the int size widens to float.
        styleEditText((EditText)textField.get(numberPicker), resources.getColor(R.color.yiya_current_alarm_content_text), resources.getDimensionPixelSize(R.dimen.yiya_txt_size_14));
        // Both arrow buttons get the same height and a transparent background; only the image
        // differs.
        styleArrowButton(numberPickerClass, numberPicker, "mIncrementButton", R.drawable.yiya_number_up_arrow_selector);
        styleArrowButton(numberPickerClass, numberPicker, "mDecrementButton", R.drawable.yiya_number_down_arrow_selector);
    }
    
    private static void styleNumberPickerPaint(final Object numberPicker, final int wheelColor, final Drawable divider) throws IllegalAccessException, NoSuchFieldException {
        // Recolours the wheel's Paint object in place rather than replacing it.
        final Field paintField = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
        paintField.setAccessible(true);
        ((Paint)paintField.get(numberPicker)).setColor(wheelColor);
        final Field dividerField = NumberPicker.class.getDeclaredField("mSelectionDivider");
        dividerField.setAccessible(true);
        // Replaces the selection divider drawable with the one passed in.
        dividerField.set(numberPicker, divider);
        styleArrowButton(NumberPicker.class, numberPicker, "mIncrementButton", R.drawable.yiya_number_up_arrow_selector);
        styleArrowButton(NumberPicker.class, numberPicker, "mDecrementButton", R.drawable.yiya_number_down_arrow_selector);
    }
    
    private static void styleEditText(final EditText editText, final int textColor, final float textSize) {
        // The text field is made non-editable and non-focusable, so it cannot be typed into, and
        // it gets a transparent background.
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setClickable(false);
        editText.setCursorVisible(false);
        editText.setFocusableInTouchMode(false);
        editText.setTextColor(textColor);
        // The size is in pixels, so callers pass resolved pixel sizes, not sp.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setBackgroundColor(Color.TRANSPARENT);
    }
    
    private static void styleArrowButton(final Class<?> clazz, final Object numberPicker, final String fieldName, final int imageId) throws IllegalAccessException, NoSuchFieldException {
        final Field buttonField = clazz.getDeclaredField(fieldName);
        buttonField.setAccessible(true);
        final ImageButton imageButton = (ImageButton)buttonField.get(numberPicker);
        // The button must already have layout params. Only their height is changed, to one
        // resource dimension shared by all arrow buttons.
        imageButton.getLayoutParams().height = imageButton.getResources().getDimensionPixelSize(R.dimen.yiya_date_time_button_height);
        imageButton.setImageResource(imageId);
        imageButton.setBackgroundColor(Color.TRANSPARENT);
    }
}
