/*
 * Static helpers for the weather clock view: they load theme-overridable digit, colon and
 * weather-icon images with bundled fallbacks, build the date, temperature, city and description
 * strings, and probe network state, screen power and screen size.
 * ChannelBranchManager.isChineseLocale decides whether the lunar year, the weather word, the
 * localized city name or the air-quality description are used. The WeatherInfo text helpers return
 * "" when given null.
 */
package com.tencent.qlauncher.widget.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.common.CityInfo;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.core.ThemeResources;
import com.tencent.qlauncher.widget.WeatherInfo;
import com.tencent.qube.display.DisplayHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class WeatherClockUtil {
	private final static String[] ICONS = new String[] { "a", "c", "b", "d",
			"e", "f", "g", "i", "h", "k", "l", "m", "n", "p", "r", "o", "q" };

	/**
	 * Weekday name strings indexed 0 for Sunday through 6 for Saturday, matching
	 * Calendar.DAY_OF_WEEK minus one.
	 */
	private final static Integer[] WEEK_DAY = new Integer[] { R.string.clockwidgetutil_sunday,
			R.string.clockwidgetutil_monday, R.string.clockwidgetutil_tuesday,
			R.string.clockwidgetutil_wednesday, R.string.clockwidgetutil_thursday,
			R.string.clockwidgetutil_friday, R.string.clockwidgetutil_saturday };


	/**
	 * Returns null outside 0..9. Otherwise the theme key and fallback id follow the digit: for 3
	 * in 4x2 mode the key is launcher_theme_widget_weather_clock_number_3_4x2 with fallback
	 * 2130837883 + 6 = 2130837889, and in 4x1 mode launcher_theme_widget_weather_clock_number_3
	 * with 2130837888.
	 */
	public static Bitmap getNumberBitmap(ThemeResources resources, int number, boolean is4x2Layout) {
		if (number < 0 || number > 9) {
			return null;
		}

		// Drawable ids of the digits interleave: each normal digit is followed by its 4x2 variant
		return is4x2Layout ? resources.loadBitmapWithDefault(String.format("launcher_theme_widget_weather_clock_number_%1$d_4x2", number), 
				2130837883 + 2 * number, true) :
					resources.loadBitmapWithDefault(String.format("launcher_theme_widget_weather_clock_number_%1$d", number), 
							2130837882 + 2 * number, true);
	}

	/**
	 * Drawable id of the bundled 4x1 digit 0..9 (same interleaved ids as getNumberBitmap).
	 */
	public static int getDigitDrawable(int number) {
		// No range check is made here, unlike getNumberBitmap; keeping number within 0..9 is up to
		// the caller.
		return 2130837882 + 2 * number;
	}

	public static Drawable getColonDrawable(ThemeResources resources, boolean is4x2Layout) {
		return is4x2Layout ? resources.getDrawable2("launcher_theme_widget_weather_clock_colon_4x2", 
				R.drawable.launcher_theme_widget_weather_clock_colon_4x2, true) :
					resources.getDrawable2("launcher_theme_widget_weather_clock_colon", R.drawable.launcher_theme_widget_weather_clock_colon, true);
	}

	public static Bitmap getWeatherIconBitmap(ThemeResources resources, int index) {
		// Only indexes 0..16 have icons; anything else returns null.
		if (index < 0 || index > 16) {
			return null;
		}

		// Keys are zero-padded to two digits: index 7 gives launcher_theme_widget_weather_icon_07
		// with fallback 2130837903 + 7 = 2130837910, while 12 gives
		// launcher_theme_widget_weather_icon_12.
		String key = String.format("launcher_theme_widget_weather_icon_%s", index > 9 ? "" + index : "0" + index);
		// Drawable id of weather icon 00; the following icons come in order
		return resources.loadBitmapWithDefault(key, 2130837903 + index, true);
	}

	/**
	 * Only when the theme flag is true does the text get the theme's color and shadow; otherwise
	 * the view keeps the color from its layout and gets no shadow layer.
	 */
	public static void applyShadow(TextView view) {
		ThemeResources res = ThemeLoader.getInstance().getThemeResources(LauncherApp.getInstance());
		boolean isShown = res.getBoolean2("launcher_theme_widget_weather_shawdow_text_shown", R.bool.launcher_theme_widget_weather_shawdow_text_shown);
		if (isShown) {
			view.setTextColor(res.getColor2("launcher_theme_widget_weather_color_bottom_text", R.color.launcher_theme_widget_weather_color_bottom_text, true));

			int radius = res.getDimensionPixelSize2("launcher_theme_widget_weather_shadow_radius_bottom_text", R.dimen.launcher_theme_widget_weather_shadow_radius_bottom_text);
			int dx = res.getDimensionPixelSize2("launcher_theme_widget_weather_shadow_dx_bottom_text", R.dimen.launcher_theme_widget_weather_shadow_dx_bottom_text);
			int dy = res.getDimensionPixelSize2("launcher_theme_widget_weather_shadow_dy_bottom_text", R.dimen.launcher_theme_widget_weather_shadow_dy_bottom_text);
			int color = res.getColor2("launcher_theme_widget_weather_shadow_color_bottom_text", R.color.launcher_theme_widget_weather_shadow_color_bottom_text, true);
			
			view.setShadowLayer(radius, dx, dy, color);
		}
	}

	/**
	 * Formats today in the default time zone as yyyy-MM-dd; findTodayWeather compares it with
	 * WeatherInfo.mDay, so both must use this form.
	 */
	public static String getCurrentDate() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		formatter.setTimeZone(c.getTimeZone());
		return formatter.format(c.getTime());
	}

	/**
	 * Calendar.MONTH is 0-based, hence the +1. The result is "MM / dd , weekday" with two-digit
	 * month and day, e.g. "03 / 05 , " and the Thursday string for 5 March; when lunar text
	 * exists, ", " and that text plus a trailing space are appended.
	 */
	public static String formatDateLine(Calendar c, WeatherInfo info) {
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DATE);
		int week = c.get(Calendar.DAY_OF_WEEK) - 1;

		String lunarText = null;
		// Lunar text is looked up only in the Chinese locale; elsewhere it stays null and the
		// short form is used.
		boolean isChineseLocale = ChannelBranchManager.isChineseLocale();
		if (isChineseLocale) {
			lunarText = getLunarText(info);
		}
		return !TextUtils.isEmpty(lunarText) ?
				String.format("%02d / %02d , %s, %s", month, day, getWeekdayName(week), lunarText + " ")
					: String.format("%02d / %02d , %s", month, day, getWeekdayName(week));
	}

	private static String getWeekdayName(int week) {
		return LauncherApp.getInstance().getResources().getString(WEEK_DAY[week]);
	}

	/**
	 * Keeps only the text after the first ')' when some follows, so "ab)cd" gives "cd", while
	 * "ab)" or text with no ')' is used whole; the year then fills the weather_lunar_date string.
	 * Null info or an empty mLunarYear gives "".
	 */
	private static String getLunarText(WeatherInfo info) {
		String text = "";
		if (info != null && !TextUtils.isEmpty(info.mLunarYear)) {
			String year = info.mLunarYear;
			int len = info.mLunarYear.length();
			int index = info.mLunarYear.indexOf(")");
			if (-1 != index && index + 1 < len) {
				year = info.mLunarYear.substring(index + 1, len);
			}
			text = LauncherApp.getInstance().getString(R.string.weather_lunar_date, year);
		}

		return text;
	}

	/**
	 * In the Chinese locale the weather word leads, as "<weather>, 3~12°C"; elsewhere only
	 * "3~12°C". mMinT and mMaxT are inserted unchanged.
	 */
	public static String getTemperatureText(WeatherInfo info) {
		String result = "";
		if (info != null) {
			boolean localeChanged = ChannelBranchManager.isChineseLocale();
			result = localeChanged 
					? String.format("%s, %s~%s\u00B0C", info.mWeather, info.mMinT,info.mMaxT) 
							: String.format("%s~%s\u00B0C", info.mMinT, info.mMaxT);
		}
		return result;
	}

	/**
	 * A city found by CityInfo.findByName in the Chinese locale yields its getCityName, else
	 * getName, else "". In other locales, or when no city matches, mCityName is returned as it is,
	 * which may be null.
	 */
	public static String getCityName(WeatherInfo info) {
		if (info != null) {
			CityInfo cityItem = CityInfo.findByName(info.mCityName);
			if (cityItem != null) {
				boolean localeChanged = ChannelBranchManager.isChineseLocale();
				if (localeChanged) {
					if (!TextUtils.isEmpty(cityItem.getCityName())) {
						return cityItem.getCityName();
					} else if (!TextUtils.isEmpty(cityItem.getName())) {
						return cityItem.getName();
					}
					return "";
				}
			}
			return info.mCityName;
		}

		return "";
	}

	/**
	 * The Chinese locale uses the air-quality description mAQIDes, other locales the weather word;
	 * either may be null, which the view's isEmpty checks treat as empty.
	 */
	public static String getWeatherDesc(WeatherInfo info) {
		String result = "";
		if (info != null) {
			boolean localeChanged = ChannelBranchManager.isChineseLocale();
			if (localeChanged) {
				result = info.mAQIDes;
			} else {
				result = info.mWeather;
			}
		}
		return result;
	}

	/**
	 * True only for an active network that is connected or connecting; no active network or any
	 * exception counts as offline.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo activeNetInfo = null;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Reports PowerManager.isScreenOn, or false if getting the service or calling it throws.
	 */
	public static boolean isScreenOn2(Context context) {
		boolean interactive = false;
		try {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			interactive = pm.isScreenOn();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return interactive;
	}

	/**
	 * Small means density at most 240 dpi, or exactly 640 by 960 pixels in either orientation:
	 * 480x800 at 240 dpi and 640x960 at 320 dpi are small, 720x1280 at 320 dpi is not.
	 */
	public static boolean isSmallScreen() {
		int width = DisplayHelper.getInstance().getScreenWidth();
		int height = DisplayHelper.getInstance().getScreenHeight();
		int shortEdge = width < height ? width : height;
		int longEdge = width >= height ? width : height;
		float densityDpi = DisplayHelper.getInstance().getDensityDpi();

		return densityDpi <= 240f || (shortEdge == 640 && longEdge == 960);
	}
}
