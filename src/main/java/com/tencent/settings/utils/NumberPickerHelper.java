/*
 * Static helpers that style and drive a number picker passed as a plain Object. The range, value
 * and formatter methods branch on LauncherApp.sLessHoneycomb: when it is set, they call setRange,
 * setCurrent, getCurrent or setFormatter by reflection on the object's runtime class. Otherwise
 * they cast the object to android.widget.NumberPicker and use its public API. The styling methods
 * use reflection to reach private NumberPicker fields by name. Most reflective failures are caught
 * and printed; styleNumberPicker instead throws its checked exceptions to the caller.
 */
package com.tencent.settings.utils;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class NumberPickerHelper {
    /**
     * Fields are looked up on android.widget.NumberPicker itself, so a subclass instance also
     * works. A missing field throws NoSuchFieldException to the caller, and a field of another
     * type throws ClassCastException.
     */
    public static void styleNumberPicker(Object numberPicker, Resources res, String editTextName) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class<?> clazz = Class.forName("android.widget.NumberPicker");
        Field editTextField = clazz.getDeclaredField(editTextName);
        editTextField.setAccessible(true);
        EditText editText = (EditText) editTextField.get(numberPicker);
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setClickable(false);
        editText.setCursorVisible(false);
        editText.setFocusableInTouchMode(false);
        editText.setTextColor(res.getColor(R.color.yiya_current_alarm_content_text));
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
        // being scaled a second time.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.yiya_txt_size_14));
        editText.setBackgroundColor(0);
        Field mIncrementButtonField = clazz.getDeclaredField("mIncrementButton");
        mIncrementButtonField.setAccessible(true);
        ImageButton buttonUp = (ImageButton) mIncrementButtonField.get(numberPicker);
        LayoutParams params = buttonUp.getLayoutParams();
        params.height = buttonUp.getResources().getDimensionPixelSize(R.dimen.yiya_date_time_button_height);
        buttonUp.setImageResource(R.drawable.yiya_number_up_arrow_selector);
        buttonUp.setBackgroundColor(0);
        Field mDecrementButtonField = clazz.getDeclaredField("mDecrementButton");
        mDecrementButtonField.setAccessible(true);
        ImageButton buttonDown = (ImageButton) mDecrementButtonField.get(numberPicker);
        params = buttonDown.getLayoutParams();
        params.height = buttonDown.getResources().getDimensionPixelSize(R.dimen.yiya_date_time_button_height);
        buttonDown.setImageResource(R.drawable.yiya_number_down_arrow_selector);
        buttonDown.setBackgroundColor(0);
    }

    public static void setPickerRange(Object numberPicker, int min, int max) {
        // When the flag is false, the object must be an android.widget.NumberPicker, or the cast
        // throws ClassCastException; the same holds for the other branching methods.
        if (LauncherApp.sLessHoneycomb) {
            setRangeReflective(numberPicker, min, max);
        } else {
            setRange((NumberPicker) numberPicker, min, max);
        }
    }

    public static void setPickerValue(Object numberPicker, int value) {
        if (LauncherApp.sLessHoneycomb) {
            setCurrentReflective(numberPicker, value);
        } else {
            setValue((NumberPicker) numberPicker, value);
        }
    }

    public static int getPickerValue(Object numberPicker) {
        if (LauncherApp.sLessHoneycomb) {
            return getCurrentReflective(numberPicker);
        }
        return getValue((NumberPicker) numberPicker);
    }

    @SuppressLint({"NewApi"})
    public static void applyPickerFormatter(Object numberPicker) {
        if (LauncherApp.sLessHoneycomb) {
            setFormatterReflective(numberPicker);
        } else {
            setFormatter((NumberPicker) numberPicker);
        }
    }

    /**
     * The field is looked up on the picker's runtime class, so it must be declared there and not
     * only in a superclass. Any failure is printed, and changes already made stay in place.
     */
    public static void disableEditText(NumberPicker numberPicker, String editTextName, Resources res) {
        try {
            Field mInputText = numberPicker.getClass().getDeclaredField(editTextName);
            mInputText.setAccessible(true);
            EditText inputText = (EditText) mInputText.get(numberPicker);
            inputText.setEnabled(false);
            inputText.setFocusable(false);
            inputText.setClickable(false);
            inputText.setCursorVisible(false);
            inputText.setFocusableInTouchMode(false);
            inputText.setTextColor(res.getColor(R.color.wallpaper_number_picker_text_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"NewApi"})
    public static void setValueChangeListener(NumberPicker numberPicker, NumberPicker.OnValueChangeListener changeListener) {
        numberPicker.setOnValueChangedListener(changeListener);
    }

    public static void setSelectionDivider(NumberPicker numberPicker, Resources res) {
        try {
            // Replaces the private divider drawable on the runtime class; errors are printed, not
            // thrown.
            Field mSelectionDivider = numberPicker.getClass().getDeclaredField("mSelectionDivider");
            mSelectionDivider.setAccessible(true);
            mSelectionDivider.set(numberPicker, res.getDrawable(R.drawable.launcher_number_picker_selection_divider));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setRangeReflective(Object numberPicker, int min, int max) {
        try {
            // getDeclaredMethod finds only methods declared on the object's own class, not
            // inherited ones.
            Method setRange = numberPicker.getClass().getDeclaredMethod("setRange", new Class[]{Integer.TYPE, Integer.TYPE});
            Object[] objArr = new Object[2];
            objArr[0] = Integer.valueOf(min);
            objArr[1] = Integer.valueOf(max);
            setRange.invoke(numberPicker, objArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"NewApi"})
    private static void setRange(NumberPicker numberPicker, int min, int max) {
        // NumberPicker rejects a negative minimum or maximum with IllegalArgumentException, which
        // is not caught here.
        numberPicker.setMinValue(min);
        numberPicker.setMaxValue(max);
    }

    private static void setCurrentReflective(Object numberPicker, int value) {
        try {
            // If setCurrent cannot be found or invoked, the error is printed and the value stays
            // unchanged.
            Method setCurrent = numberPicker.getClass().getDeclaredMethod("setCurrent", new Class[]{Integer.TYPE});
            Object[] objArr = new Object[1];
            objArr[0] = Integer.valueOf(value);
            setCurrent.invoke(numberPicker, objArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"NewApi"})
    private static void setValue(NumberPicker numberPicker, int value) {
        numberPicker.setValue(value);
    }

    private static int getCurrentReflective(Object numberPicker) {
        try {
            return ((Integer) numberPicker.getClass().getDeclaredMethod("getCurrent", new Class[0]).invoke(numberPicker, new Object[0])).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields 0, which callers cannot tell apart from a real value of 0.
            return 0;
        }
    }

    @SuppressLint({"NewApi"})
    private static int getValue(NumberPicker numberPicker) {
        return numberPicker.getValue();
    }

    private static void setFormatterReflective(Object nPicker) {
        try {
            Class<?> pickerClass = nPicker.getClass();
            Class<?> formatterClass = Class.forName("android.widget.NumberPicker$Formatter");
            // A dynamic proxy implementing NumberPicker$Formatter is built with that interface's
            // class loader, so FormatterProxyHandler receives every formatter call. Only the five
            // listed exception types are caught.
            pickerClass.getDeclaredMethod("setFormatter", new Class[]{formatterClass}).invoke(nPicker, new Object[]{Proxy.newProxyInstance(formatterClass.getClassLoader(), new Class[]{formatterClass}, new FormatterProxyHandler())});
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"NewApi"})
    private static void setFormatter(NumberPicker numberPicker) {
        // Each call creates a new NumberPickerFormatter, so no two pickers share one.
        numberPicker.setFormatter(new NumberPickerFormatter());
    }
}
