package com.tencent.yiya;

import android.content.Context;
import android.content.res.Resources;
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

/**
 * Time dialog wrapping a 24-hour TimePicker whose private child widgets are restyled through
 * reflection.
 */
public final class AlarmTimePickerDialog extends CustomDialog2
{
    private Calendar calendar;
    private TimePicker timePicker;
    
    private AlarmTimePickerDialog(final Context context) {
        super(context);
    }
    
    /**
     * clearFocus lets the picker commit a value still being edited before hour and minute are
     * read. Only HOUR_OF_DAY and MINUTE are set, so the date, seconds and millis stay as create()
     * left the calendar.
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
     * n == -1 means no existing time: the picker starts at the current hour and minute. Otherwise
     * n and n2 are hour and minute, and n3 supplies the calendar's date.
     */
    public static AlarmTimePickerDialog create(final Context context, final int n, final int n2, final long n3) {
        final AlarmTimePickerDialog alarmTimePickerDialog = new AlarmTimePickerDialog(context);
        alarmTimePickerDialog.setComponents(COMPONENT_TITLE | COMPONENT_CUSTOM_VIEW | COMPONENT_BUTTON_OK_CANCEL);
        alarmTimePickerDialog.setTitleText(R.string.yiya_alarm_set_time);
        alarmTimePickerDialog.setButtonText(android.R.string.ok, new int[] { android.R.string.cancel });
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(Boolean.valueOf(true));
        final Resources resources = context.getResources();
        // The private field names differ before and after Honeycomb. If a name is missing, the
        // exception is logged and the picker keeps its default look.
        if (LauncherApp.sLessHoneycomb) {
            applyPickerStyle(timePicker, new String[] { "mHourPicker", "mMinutePicker" }, resources);
        }
        else {
            styleSpinners(timePicker, new String[] { "mHourSpinner", "mMinuteSpinner" }, new String[] { "mHourSpinnerInput", "mMinuteSpinnerInput" }, resources.getColor(R.color.yiya_current_alarm_time_color), resources.getDrawable(R.drawable.base_tab_list_line_horizon), (float)resources.getDimensionPixelSize(R.dimen.yiya_txt_size_14));
        }
        final Calendar instance = Calendar.getInstance();
        if (n != -1) {
            instance.setTimeInMillis(n3);
            timePicker.setCurrentHour(n);
            timePicker.setCurrentMinute(n2);
        }
        else {
            timePicker.setCurrentHour(instance.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(instance.get(Calendar.MINUTE));
        }
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        alarmTimePickerDialog.calendar = instance;
        alarmTimePickerDialog.timePicker = timePicker;
        alarmTimePickerDialog.addContentView(timePicker, layoutParams);
        return alarmTimePickerDialog;
    }
    
    // Restyles the private spinner fields of the TimePicker via reflection
    public static void styleSpinners(final Object o, final String[] array, final String[] array2, final int n, final Drawable drawable, final float n2) {
        try {
            final Class<?> class1 = o.getClass();
            for (int i = 0; i < array2.length; ++i) {
                final Field declaredField = class1.getDeclaredField(array2[i]);
                declaredField.setAccessible(true);
                styleEditText((EditText)declaredField.get(o), n, n2);
                final Field declaredField2 = class1.getDeclaredField(array[i]);
                declaredField2.setAccessible(true);
                styleNumberPickerPaint(declaredField2.get(o), n, drawable);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static void applyPickerStyle(final Object o, final String[] array, final Resources resources) {
        try {
            final Class<?> class1 = o.getClass();
            for (int i = 0; i < array.length; ++i) {
                final Field declaredField = class1.getDeclaredField(array[i]);
                declaredField.setAccessible(true);
                styleNumberPicker(declaredField.get(o), resources);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Fields are looked up on the class named android.widget.NumberPicker, not on o's own class.
     */
    private static void styleNumberPicker(final Object o, final Resources resources) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        final Class<?> forName = Class.forName("android.widget.NumberPicker");
        final Field declaredField = forName.getDeclaredField("mText");
        declaredField.setAccessible(true);
        styleEditText((EditText)declaredField.get(o), resources.getColor(R.color.yiya_current_alarm_content_text), resources.getDimensionPixelSize(R.dimen.yiya_txt_size_14));
        styleArrowButton(forName, o, "mIncrementButton", R.drawable.yiya_number_up_arrow_selector);
        styleArrowButton(forName, o, "mDecrementButton", R.drawable.yiya_number_down_arrow_selector);
    }
    
    private static void styleNumberPickerPaint(final Object o, final int n, final Drawable drawable) throws IllegalAccessException, NoSuchFieldException {
        // The wheel draws its numbers with this Paint, so its colour decides the colour of the
        // unselected values.
        final Field declaredField = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
        declaredField.setAccessible(true);
        ((Paint)declaredField.get(o)).setColor(n);
        final Field declaredField2 = NumberPicker.class.getDeclaredField("mSelectionDivider");
        declaredField2.setAccessible(true);
        declaredField2.set(o, drawable);
        styleArrowButton(NumberPicker.class, o, "mIncrementButton", R.drawable.yiya_number_up_arrow_selector);
        styleArrowButton(NumberPicker.class, o, "mDecrementButton", R.drawable.yiya_number_down_arrow_selector);
    }
    
    private static void styleEditText(final EditText editText, final int textColor, final float textSize) {
        // Disabling the input field means the value changes only through the wheel or the arrow
        // buttons, never through typed text.
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setClickable(false);
        editText.setCursorVisible(false);
        editText.setFocusableInTouchMode(false);
        editText.setTextColor(textColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setBackgroundColor(0);
    }
    
    private static void styleArrowButton(final Class<?> clazz, final Object o, final String s, final int n) throws IllegalAccessException, NoSuchFieldException {
        final Field declaredField = clazz.getDeclaredField(s);
        declaredField.setAccessible(true);
        final ImageButton imageButton = (ImageButton)declaredField.get(o);
        imageButton.getLayoutParams().height = imageButton.getResources().getDimensionPixelSize(R.dimen.yiya_date_time_button_height);
        imageButton.setImageResource(n);
        imageButton.setBackgroundColor(0);
    }
}
