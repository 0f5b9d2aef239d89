/*
 * Static helpers for the weather clock widget, with no state beyond two constant tables.
 * Theme-dependent bitmaps, colors, sizes, drawables and integers are read from the current
 * ThemeLoader resources. Each lookup builds a key from an index, level or size and usually names a
 * bundled fallback. Date, temperature, city and AQI text are formatted from a WeatherInfo
 * according to a template type, and the locale overrides the type outside Chinese. A theme integer
 * picks the container layout's front view, which is loaded by reflection.
 */
package com.tencent.qlauncher.widget.weatherclock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.common.CityInfo;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.core.ThemeResources;
import com.tencent.qlauncher.widget.WeatherInfo;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import qrom.component.log.QRomLog;

/**
 * 时间气象挂件辅助类.
 */
public final class ClockWidgetUtil {
    /**
     * 周名称资源ID.
     */
    private static final Integer[] weekdayNames = {
            R.string.clockwidgetutil_sunday,
            R.string.clockwidgetutil_monday,
            R.string.clockwidgetutil_tuesday,
            R.string.clockwidgetutil_wednesday,
            R.string.clockwidgetutil_thursday,
            R.string.clockwidgetutil_friday,
            R.string.clockwidgetutil_saturday
    };

    /**
     * 字母代码表.
     */
    private static final String[] weatherIconCodes = {"a", "c", "b", "d", "e", "f", "g", "i", "h", "k", "l", "m",
            "n", "p", "r", "o", "q"};

    /**
     * 获取数字图片.
     *
     * @param index 图片索引
     * @param is4X2 是否4x2
     * @return 图片Bitmap
     */
    public static Bitmap getClockNumberBitmap(int index, boolean is4X2) {
        // Theme resources are fetched on each call rather than kept in a field.
        ThemeResources res = ThemeLoader.getInstance().getThemeResources(LauncherApp.getInstance());
        Bitmap ret = null;

        // Only digits 0 to 9 load; any other index returns null. The key embeds the digit, and the
        // second argument steps by two from one base for the normal size and from the next value
        // for 4x2, so the two sizes interleave: digit 1 gives base+2 and base+3 respectively.
        if (index >= 0 && index <= 9) {
            if (!is4X2) {
                ret = res.loadBitmapWithDefault(String.format("launcher_theme_widget_weather_clock_number_%1$d", index), 2130837882 + index * 2, true);
            } else {
                ret = res.loadBitmapWithDefault(String.format("launcher_theme_widget_weather_clock_number_%1$d_4x2", index), 2130837883 + index * 2, true);
            }
        }

        return ret;
    }

    /**
     * 获取分秒图片.
     *
     * @param index 图片索引
     * @param is4X2 是否4x2
     * @return 图片Bitmap
     */
    public static Bitmap getTwoDigitBitmap(int index, boolean is4X2) {
        ThemeResources res = ThemeLoader.getInstance().getThemeResources(LauncherApp.getInstance());
        Bitmap ret = null;

        // Accepts 0 to 59, one key per value such as ..._number_7_two_digit. Unlike the
        // single-digit loader it passes 0 and false instead of a fallback. Indexes outside 0 to 59
        // return null.
        if (index >= 0 && index <= 59) {
            if (is4X2) {
                ret = res.loadBitmapWithDefault(String.format("launcher_theme_widget_weather_clock_number_%1$d_two_digit_4x2", index), 0, false);
            } else {
                ret = res.loadBitmapWithDefault(String.format("launcher_theme_widget_weather_clock_number_%1$d_two_digit", index), 0, false);
            }
        }

        return ret;
    }

    /**
     * 获取天气图标.
     *
     * @param index 天气编号
     * @return 图片Bitmap
     */
    public static Bitmap getWeatherIconBitmap(int index) {
        ThemeResources res = ThemeLoader.getInstance().getThemeResources(LauncherApp.getInstance());
        Bitmap ret = null;

        // Weather numbers 0 to 16 are accepted; anything else returns null.
        if (index >= 0 && index <= 16) {
            // Pads to two digits, so 7 reads the key ..._icon_07 while 12 reads ..._icon_12. The
            // second argument is the base plus the raw index.
            String weatherIndexStr = (index > 9 ? ("" + index) : ("0" + index));
            ret = res.loadBitmapWithDefault(String.format("launcher_theme_widget_weather_icon_%s", weatherIndexStr), 2130837903 + index, true);
        }

        return ret;
    }

    /**
     * 设置文字风格(颜色、大小、阴影)
     *
     * @param textView 要设置文字风格的文本控件
     * @param level    栏索引
     * @param is4X2    是否4x2
     */
    public static void applyTextStyle(TextView textView, int level, boolean is4X2) {
        if (textView != null) {
            ThemeResources resources = ThemeLoader.getInstance().getThemeResources(LauncherApp.getInstance());
            // 字体颜色
            textView.setTextColor(resources.getColor2(String.format("launcher_theme_widget_weather_color_text_%1$d", level), R.color.launcher_theme_widget_weather_color_top_text, true));
            // 字体大小
            if (is4X2) {
                // The theme returns sizes in pixels, so the unit is PX to avoid scaling them
                // again. The level picks the key: level 2 on 4x2 reads ..._size_text_2_4x2.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize2(String.format("launcher_theme_widget_weather_size_text_%1$d_4x2", level), R.dimen.launcher_weather_clock_widget_text_size_4x2));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize2(String.format("launcher_theme_widget_weather_size_text_%1$d", level), R.dimen.launcher_weather_clock_widget_text_size));
            }
            // 阴影
            boolean isTopTeShadowShown = resources.getBoolean2(String.format("launcher_theme_widget_weather_shadow_text_shown_%1$d", level), R.bool.launcher_theme_widget_weather_shawdow_text_shown);
            // Every level falls back to the top_text defaults, so a theme without keys for a level
            // styles it like the top line. Shadow radius, dx, dy and color are each resolved per
            // level in the same way.
            if (isTopTeShadowShown) {
                textView.setShadowLayer(resources.getDimensionPixelSize2(
                                String.format("launcher_theme_widget_weather_shadow_radius_text_%1$d", level), R.dimen.launcher_theme_widget_weather_shadow_radius_top_text),
                        resources.getDimensionPixelSize2(String.format("launcher_theme_widget_weather_shadow_dx_text_%1$d", level), R.dimen.launcher_theme_widget_weather_shadow_dx_top_text),
                        resources.getDimensionPixelSize2(String.format("launcher_theme_widget_weather_shadow_dy_text_%1$d", level), R.dimen.launcher_theme_widget_weather_shadow_dy_top_text),
                        resources.getColor2(String.format("launcher_theme_widget_weather_shadow_color_text_%1$d", level), R.color.launcher_theme_widget_weather_shadow_color_top_text, true));
            }
        }
    }

    /**
     * 设置城市管理按钮的图标.
     *
     * @param imageView 要设置的控件
     */
    public static void applyCitySettingIcon(ImageView imageView) {
        if (imageView != null) {
            ThemeResources resources = ThemeLoader.getInstance().getThemeResources(LauncherApp.getInstance());
            boolean showCitySettingIcon = resources.getBoolean2("launcher_widget_clock_city_setting_shown", R.bool.launcher_widget_clock_city_setting_shown);
            // Visibility is set both ways, so a reused view is hidden again when the theme turns
            // the icon off.
            if (showCitySettingIcon) {
                Drawable cursettingIcon = resources.getDrawable2("launcher_widget_clock_city_setting", R.drawable.launcher_widget_clock_city_setting, true);
                imageView.setImageDrawable(cursettingIcon);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置背景
     *
     * @param bkgView 背景控件
     * @param is4X2   是否4x2
     */
    public static void applyBackground(View bkgView, boolean is4X2) {
        if (bkgView != null) {
            ThemeResources resources = ThemeLoader.getInstance().getThemeResources(LauncherApp.getInstance());
            // 优先获取4*1背景,找不到再获取4*2的背景
            Drawable bg = resources.getDrawable2("launcher_theme_widget_weather_bg_4x1", 0, false);
            Drawable bg4x2 = resources.getDrawable2("launcher_theme_widget_weather_bg", R.drawable.launcher_theme_widget_weather_bg, true);

            // The 4x1 lookup passes 0 and false, while the 4x2 one names a bundled drawable, which
            // is why only bg is null-checked. A 4x2 widget never uses the 4x1 drawable.
            if (is4X2) {
                bkgView.setBackgroundDrawable(bg4x2);
            } else {
                if (bg != null) {
                    bkgView.setBackgroundDrawable(bg);
                } else {
                    bkgView.setBackgroundDrawable(bg4x2);
                }
            }
        }
    }

    /**
     * 设置时间冒号的图标
     *
     * @param imageView 要设置的控件
     * @param is4X2     是否4x2
     */
    public static void applyColon(ImageView imageView, boolean is4X2) {
        if (imageView != null) {
            ThemeResources resources = ThemeLoader.getInstance().getThemeResources(LauncherApp.getInstance());
            boolean isColonShown = resources.getBoolean2("launcher_theme_widget_weather_clock_colon_shown", R.bool.launcher_theme_widget_weather_clock_colon_shown);
            if (isColonShown) {
                if (is4X2) {
                    imageView.setImageDrawable(resources.getDrawable2("launcher_theme_widget_weather_clock_colon_4x2", R.drawable.launcher_theme_widget_weather_clock_colon_4x2, true));
                } else {
                    imageView.setImageDrawable(resources.getDrawable2("launcher_theme_widget_weather_clock_colon", R.drawable.launcher_theme_widget_weather_clock_colon, true));
                }
            } else {
                // INVISIBLE rather than GONE keeps the colon's slot, so the digits around it keep
                // their positions. The shown branch sets only the image and leaves visibility as
                // it is.
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 获取并格式化当前日期.
     *
     * @return 当天日期
     */
    public static String getCurrentDate() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        // One pattern formats date and time with '?' between them; keeping the text before '?'
        // leaves only the yyyy-MM-dd part.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd?hh:mm:ss");
        // Uses the calendar's zone, which is the device default from Calendar.getInstance().
        formatter.setTimeZone(mCalendar.getTimeZone());
        String dataText = formatter.format(mCalendar.getTime());
        int index = dataText.indexOf("?");
        dataText = dataText.substring(0, index);
        return dataText;
    }

    /**
     * 获取日期字符串.
     *
     * @param dateText 日期
     * @param caches   天气缓存数据
     * @param type     套用类型
     * @return 日期字符串
     */
    public static String formatDateText(String dateText, WeatherInfo caches, int type) {
        // getNowCalendar ignores dateText, so the text always reflects the device's current time.
        Calendar mCalendar = getNowCalendar(dateText);
        // Calendar.MONTH is zero-based, hence +1. DAY_OF_WEEK runs from 1 for Sunday to 7 for
        // Saturday, so subtracting one indexes weekdayNames, which starts at Sunday.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int weekday = mCalendar.get(Calendar.DAY_OF_WEEK);
        int index = weekday - 1;
        String ret = "";
        String lunar = "";

        // Outside the Chinese locale every call uses type 21 and skips the lunar text, so types
        // 20, 22 and 24 apply only in Chinese.
        if (!ChannelBranchManager.isChineseLocale()) {
            type = 21;
        }

        if (ChannelBranchManager.isChineseLocale()) {
            lunar = getLunarText(caches);
        }

        // Unlisted types return an empty string. For month 3 and day 7, type 21 gives "03 / 07 , "
        // plus the weekday name, and type 24 gives "03/07" with the name appended directly.
        switch (type) {
            case 24:
                ret = String.format("%02d/%02d%s", month, day, getWeekdayName(index));
                break;
            case 20:
                // Type 20 needs lunar text; without it the result stays empty rather than falling
                // back to another format.
                if (!TextUtils.isEmpty(lunar)) {
                    ret = String.format("%02d / %02d , %s, %s", month, day, getWeekdayName(index), lunar);
                }
                break;
            case 21:
                ret = String.format("%02d / %02d , %s", month, day, getWeekdayName(index));
                break;
            case 22:
                ret = String.format("%02d月%02d日  %s", month, day, getWeekdayName(index));
                break;
        }
        return ret;
    }

    /**
     * 获取周名称.
     *
     * @param index 索引
     * @return 周名称
     */
    private static String getWeekdayName(int index) {
        // index must be 0 to 6, or the array access throws.
        return LauncherApp.getInstance().getResources().getString(weekdayNames[index]);
    }

    /**
     * 获取农历日期.
     *
     * @param info 天气缓存数据
     * @return 农历日期
     */
    private static String getLunarText(WeatherInfo info) {
        String lunarStr = "";
        // Returns an empty string when info is null or its lunar year is null or empty.
        if (info != null && !TextUtils.isEmpty(info.mLunarYear)) {
            lunarStr = info.mLunarYear;
            int len = info.mLunarYear.length();
            int endIndex = info.mLunarYear.indexOf(")");
            // Keeps only what follows the first ')' when something follows it: "ab)cd" yields
            // "cd", while "ab)" or text with no ')' is kept whole. The result is then inserted
            // into the weather_lunar_date string.
            if (endIndex != -1 && endIndex + 1 < len) {
                lunarStr = info.mLunarYear.substring(endIndex + 1,
                        len);
            }

            lunarStr = LauncherApp.getInstance().getString(
                    R.string.weather_lunar_date, lunarStr);
        }

        return lunarStr;
    }

    /**
     * 获取温度文本
     *
     * @param caches 天气缓存数据
     * @param type   套用类型
     * @return 温度文本
     */
    public static String getTemperatureText(WeatherInfo caches, int type) {
        String text = "";
        if (caches != null) {
            // Non-Chinese locales ignore type and always give min~max°C, so 3 and 12 yield
            // "3~12°C". In Chinese, types 10 and 13 prepend the weather text with a comma or a
            // space, type 12 gives the weather text alone, and other types return empty.
            if (!ChannelBranchManager.isChineseLocale()) {
                text = String.format("%s~%s°C", caches.mMinT,
                        caches.mMaxT);
            } else {
                switch (type) {
                    case 11:
                        text = String.format("%s~%s°C", caches.mMinT,
                                caches.mMaxT);
                        break;
                    case 10:
                        text = String.format("%s, %s~%s°C", caches.mWeather,
                                caches.mMinT, caches.mMaxT);
                        break;
                    case 13:
                        text = String.format("%s %s~%s°C", caches.mWeather,
                                caches.mMinT, caches.mMaxT);
                        break;
                    case 12:
                        text = String.format("%s", caches.mWeather);
                        break;
                }
            }
        }

        return text;
    }

    /**
     * 获取城市名.
     *
     * @param caches 天气缓存数据
     * @return 城市名
     */
    public static String getCityName(WeatherInfo caches) {
        String cityName = "";
        if (caches != null) {
            // The cached name is looked up in CityInfo. In the Chinese locale its city name is
            // preferred, then its name, and the result stays empty if both are empty. Otherwise,
            // or when no match is found, the cached name is used as it is.
            CityInfo item = CityInfo
                    .findByName(caches.mCityName);
            if (item != null) {
                if (ChannelBranchManager.isChineseLocale()) {
                    if (!TextUtils.isEmpty(item.getCityName())) {
                        cityName = item.getCityName();
                    } else if (!TextUtils.isEmpty(item.getName())) {
                        cityName = item.getName();
                    }
                } else {
                    cityName = caches.mCityName;
                }
            } else {
                cityName = caches.mCityName;
            }
        }

        return cityName;
    }

    /**
     * 获取AQI或者天气状况.
     *
     * @param caches 天气缓存数据
     * @return AQI或者天气状况
     */
    public static String getAqiOrWeatherText(WeatherInfo caches) {
        String aqiText = "";
        if (caches != null) {
            // Chinese shows the AQI description. Other locales show the weather text, which
            // getTemperatureText leaves out for them.
            if (ChannelBranchManager.isChineseLocale()) {
                aqiText = caches.mAQIDes;
            } else {
                aqiText = caches.mWeather;
            }
        }
        return aqiText;
    }

    /**
     * 网络是否连接.
     *
     * @param context Context
     * @return 网络已连接？
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        try {
            // A network that is still connecting counts as connected. Any exception is printed and
            // the result stays false.
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    /**
     * 屏幕是否开启.
     *
     * @param context Context
     * @return 屏幕是否开启
     */
    public static boolean isScreenOn3(Context context) {
        boolean isScreenOn = false;
        try {
            android.os.PowerManager pm = (android.os.PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Any exception leaves the result false, so a failed query reads as screen off.
            isScreenOn = pm.isScreenOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isScreenOn;
    }

    /**
     * 获取4x1或者4x2的跟布局ID
     *
     * @param is4X2 是否4x2
     * @return 容器布局ID
     */
    public static int getContainerLayout(boolean is4X2) {
        // Defaults to the 4x1 container unless is4X2 is set.
        int ret = R.layout.launcher_widget_clock_container_4x1;

        if (is4X2) {
            ret = R.layout.launcher_widget_clock_container_4x2;
        }

        return ret;
    }

    /**
     * 获取当前套用的套用类型.
     *
     * @param context Context
     * @param is4X2   是否4x2
     * @return 当前套用的套用类型
     */
    public static int getTemplateIndex(Context context, boolean is4X2) {
        int ret = 0;

        if (context != null) {
            ThemeLoader loader = ThemeLoader.getInstance();
            ThemeResources resources = loader.getThemeResources(context);
            // Returns 0 for a null context. Otherwise it returns the theme integer or its bundled
            // default, and createFrontView uses this value to pick the front-view class.
            ret = resources.getInteger2("launcher_theme_widget_weather_template_index", R.integer.launcher_theme_widget_weather_template_index, true);
        }

        return ret;
    }

    /**
     * 创建前景.
     *
     * @param context Context
     * @param is4X2   是否4x2
     * @return 前景View
     */
    public static View createFrontView(Context context, boolean is4X2, boolean onClick) {
        View newView = null;

        if (context != null) {
            int ret = getTemplateIndex(context, is4X2);
            // An index of 0 or less means no template view, and null is returned.
            if (ret > 0) {

                try {
                    // The class name ends in the index, so 3 loads WeatherClockFrontView3, which
                    // needs a public (Context, boolean) constructor. A missing class or
                    // constructor, or a constructor that throws, is logged and yields null.
                    String className = "com.tencent.qlauncher.widget.weatherclock.impl.WeatherClockFrontView" + ret;
                    Class<?> clazz = context.getClassLoader().loadClass(className);
                    Constructor<?> ctr = clazz.getConstructor(Context.class, boolean.class);
                    Object[] param = new Object[2];
                    param[0] = context;
                    param[1] = Boolean.valueOf(is4X2);
                    newView = (View) ctr.newInstance(param);
                } catch (Exception ex) {
                    QRomLog.e("ClockWidgetUtil", "construct new weather template failure, cause by " + ex.getMessage());
                    newView = null;
                }

            }
        }

        return newView;
    }

    /**
     * 获取小时、分钟.
     *
     * @param context     Context
     * @param currentTime 当前时间
     * @return 小时、分钟
     */
    public static int[] getHourMinute(Context context, String currentTime) {
        // Returns {0, 0} when the formatted time does not split into exactly three fields.
        int[] array = new int[2];
        array[0] = 0;
        array[1] = 0;
        // currentTime is ignored; the time is always now, in the default zone.
        Calendar mCalendar = getNowCalendar(currentTime);
        // "hh" yields the 12-hour value 01 to 12, taken from the text after '?' and split into
        // hour, minute and second.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd?hh:mm:ss");
        String dataText = formatter.format(mCalendar.getTime());
        int index = dataText.indexOf("?");
        dataText = dataText.substring(index + 1);

        if (!TextUtils.isEmpty(dataText)) {
            String[] arrayTime = dataText.split(":");
            if (arrayTime != null && arrayTime.length == 3) {
                int hour = Integer.parseInt(arrayTime[0]);
                int minute = Integer.parseInt(arrayTime[1]);

                try {
                    if (DateFormat.is24HourFormat(context)) {
                        // 24小时制: 将12小时制的小时换算为0-23
                        hour = hour == 12 ? 0 : hour;
                        int am_pm = mCalendar.get(Calendar.AM_PM);
                        if (am_pm == Calendar.PM) {
                            hour = hour + 12;
                        }
                    }
                    array[0] = hour;
                    array[1] = minute;
                } catch (Exception e) {
                    QRomLog.e("ClockWidgetUtil", e.getMessage());
                }
            }
        }

        return array;
    }

    /**
     * 获取日历.
     *
     * @param currentTime 当前时间
     * @return 日历
     */
    private static Calendar getNowCalendar(String currentTime) {
        // The argument is unused; every caller gets a calendar set to the current time.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        return mCalendar;
    }

    /**
     * 显示图片.
     *
     * @param imageView 图片控件
     * @param bitmap    Bitmap
     */
    public static void showBitmap(ImageView imageView, Bitmap bitmap) {
        // Does nothing for a null view or bitmap. Otherwise the view is made visible before the
        // image is set, which undoes an earlier hide.
        if (imageView != null && imageView instanceof ImageView && bitmap != null) {
            ImageView view = imageView;
            if (imageView.getVisibility() != View.VISIBLE) {
                imageView.setVisibility(View.VISIBLE);
            }
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * 设置分割线.
     *
     * @param imageView 分割线控件
     */
    public static void applySeparator(ImageView imageView) {
        if (imageView != null) {
            ThemeResources resources = ThemeLoader.getInstance().getThemeResources(LauncherApp.getInstance());
            boolean isSeperatorShown = resources.getBoolean2("launcher_theme_widget_weather_sepeator_shown", R.bool.launcher_theme_widget_weather_sepeator_shown);
            Drawable separator = resources.getDrawable2("launcher_theme_widget_weather_seperator", 0, false);
            // Needs both the theme flag and a theme-supplied drawable, since there is no bundled
            // fallback (0 and false). Otherwise the separator is GONE and takes no space.
            if (isSeperatorShown && separator != null) {
                imageView.setImageDrawable(separator);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取城市名展示长度.
     *
     * @param context Context
     * @param is4X2   是否4x2
     * @return 城市名展示长度
     */
    public static int getFrontCityLength(Context context, boolean is4X2) {
        int ret = 0;

        if (context != null) {
            ThemeLoader loader = ThemeLoader.getInstance();
            ThemeResources resources = loader.getThemeResources(context);
            // Returns 0 for a null context; otherwise it returns the theme integer or its bundled
            // default.
            ret = resources.getInteger2("launcher_theme_widget_weather_front_city_length", R.integer.launcher_theme_widget_weather_front_city_length, true);
        }

        return ret;
    }
}
