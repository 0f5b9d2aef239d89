/*
 * Renders a home-screen clock and weather panel whose digits, colon, icons, text colors and
 * margins come from the current theme, with bundled resources as fallback. onFinishInflate looks
 * up the child views, applies theme drawables and the layout margins chosen by is4x2Layout and the
 * screen size, then draws the current time and a plain date line. After that, updateTime redraws
 * the four digit images, and updateWeather fills the city, description, icon, temperature and date
 * line from a WeatherInfo, from today's cached entry or with a status message. These calls work
 * only after inflation, since the view fields stay null until onFinishInflate runs.
 */
package com.tencent.qlauncher.widget.clock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.core.ThemeResources;
import com.tencent.qlauncher.widget.WeatherInfo;
import com.tencent.qlauncher.widget.WeatherWidgetManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import qrom.component.log.QRomLog;

public class WeatherClockBaseView extends RelativeLayout {
    /**
     * Theme lookup set in onFinishInflate and used later by updateTime and updateWeather to load
     * digit and weather-icon bitmaps.
     */
    private ThemeResources themeResources;
    private View topContainer;
    private View hour1, hour2, minute1, minute2;
    /**
     * Last digit bitmaps drawn, in the order hour tens, hour units, minute tens, minute units;
     * updateTime replaces all four on every full redraw.
     */
    private Bitmap[] digitBitmaps = new Bitmap[4];
    private ImageView weatherIcon;
    private TextView cityText, qualityText, dateText, weatherInfoText;
    /**
     * The pattern puts a literal '?' between the date and the 12-hour time so updateTime can cut
     * the date off.
     */
    SimpleDateFormat timeFormat; // 用于获取当前时间
    private View cityArea;
    private View dateArea;
    private int widgetStyle;
    /**
     * Only the value 2 selects the 4x2 digit, colon and margin resources; any other value uses the
     * 4x1 ones.
     */
    private int layoutMode;

    public WeatherClockBaseView(Context context) {
        this(context, null);
    }

    public WeatherClockBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherClockBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by index: 0 for widgetStyle (default 4) and 1 for layoutMode
        // (default 2), so a view declared without them uses the 4x2 layout; the array is recycled
        // right after reading.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WeatherClockView, defStyle, 0);
        widgetStyle = attributes.getInt(0, 4);
        layoutMode = attributes.getInt(1, 2);
        attributes.recycle();
    }

    @Override
    protected void onFinishInflate() {
        // The theme must be resolved first because every drawable, flag and dimension below is
        // read through it.
        themeResources = ThemeLoader.getInstance().getThemeResources(getContext());

        topContainer = findViewById(R.id.launcher_widget_clock_top_container);
        setBackgroundDrawable(themeResources.getDrawable2("launcher_theme_widget_weather_bg", R.drawable.launcher_theme_widget_weather_bg, true));

        ImageView colonView = (ImageView) findViewById(R.id.launcher_widget_clock_first_colon);
        // When the theme hides the colon it is made INVISIBLE rather than GONE, so it still takes
        // its width and the digits keep their spacing.
        if (themeResources.getBoolean2("launcher_theme_widget_weather_clock_colon_shown", R.bool.launcher_theme_widget_weather_clock_colon_shown)) {
            colonView.setImageDrawable(WeatherClockUtil.getColonDrawable(themeResources, is4x2Layout()));
        } else {
            colonView.setVisibility(View.INVISIBLE);
        }

        hour1 = findViewById(R.id.launcher_widget_clock_hour1);
        hour2 = findViewById(R.id.launcher_widget_clock_hour2);
        minute1 = findViewById(R.id.launcher_widget_clock_minute1);
        minute2 = findViewById(R.id.launcher_widget_clock_minute2);

        digitBitmaps[0] = WeatherClockUtil.getNumberBitmap(themeResources, 0, is4x2Layout());

        dateText = (TextView) findViewById(R.id.launcher_widget_clock_date);
        WeatherClockUtil.applyShadow(dateText);

        cityText = (TextView) findViewById(R.id.launcher_widget_clock_city);
        WeatherClockUtil.applyShadow(cityText);
        qualityText = (TextView) findViewById(R.id.launcher_widget_clock_weather_quality);
        WeatherClockUtil.applyShadow(qualityText);
        weatherIcon = (ImageView) findViewById(R.id.launcher_widget_clock_weather_icon);
        weatherInfoText = (TextView) findViewById(R.id.launcher_widget_clock_weather_info);
        WeatherClockUtil.applyShadow(weatherInfoText);

        // Must exist before updateTime runs at the end of this method, which formats the time with
        // it.
        timeFormat = new SimpleDateFormat("yyyy-MM-dd?hh:mm:ss");

        cityArea = findViewById(R.id.launcher_weather_clock_city_area);
        dateArea = findViewById(R.id.launcher_weather_clock_date_area);
        boolean shown = themeResources.getBoolean2("launcher_widget_clock_city_setting_shown", R.bool.launcher_widget_clock_city_setting_shown);
        ImageView cityFlagView = (ImageView) findViewById(R.id.launcher_widget_clock_city_flag);
        // The city-setting flag shows the theme's drawable when enabled and is removed from layout
        // (GONE) otherwise.
        if (shown) {
            cityFlagView.setImageDrawable(themeResources.getDrawable2("launcher_widget_clock_city_setting", R.drawable.launcher_widget_clock_city_setting, true));
            cityFlagView.setVisibility(View.VISIBLE);
        } else {
            cityFlagView.setVisibility(View.GONE);
        }

        boolean isSmallScreen = WeatherClockUtil.isSmallScreen();
        // The decoration image and content top margin are set unless the screen is small and the
        // layout is 4x1; on a small 4x1 screen both stay as inflated.
        if (!isSmallScreen || is4x2Layout()) {
            ImageView decorationView = (ImageView) findViewById(R.id.launcher_widget_decorate);
            decorationView.setImageDrawable(themeResources.getDrawable2("launcher_theme_widget_weather_decoration_bg", 0, false));
            LinearLayout mContent = (LinearLayout) findViewById(R.id.launcher_widget_content);
            android.widget.RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContent.getLayoutParams();

            if (is4x2Layout()) {
                params.topMargin = themeResources.getDimensionPixelSize2("launcher_weather_clock_widget_content_4x2_margin_top",
                        R.dimen.launcher_weather_clock_widget_content_4x2_margin_top);
            } else {
                params.topMargin = themeResources.getDimensionPixelSize2("launcher_weather_clock_widget_content_4x1_margin_top",
                        R.dimen.launcher_weather_clock_widget_content_4x1_margin_top);
            }
        }

        // The bottom area's top margin and the time row's left margin are set on every screen
        // size, picking the 4x2 or 4x1 dimension.
        RelativeLayout bottomArea = (RelativeLayout) findViewById(R.id.bottom_content_area);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) bottomArea.getLayoutParams();
        if (is4x2Layout()) {
            params1.topMargin = themeResources.getDimensionPixelSize2("launcher_weather_clock_widget_bottom_content_4x2_margin_top",
                    R.dimen.launcher_weather_clock_widget_bottom_content_4x2_margin_top);
        } else {
            params1.topMargin = themeResources.getDimensionPixelSize2("launcher_weather_clock_widget_bottom_content_4x1_margin_top",
                    R.dimen.launcher_weather_clock_widget_bottom_content_4x1_margin_top);
        }

        // Same view as topContainer, cast here to reach its RelativeLayout parameters.
        LinearLayout timeArea = (LinearLayout) findViewById(R.id.launcher_widget_clock_top_container);
        LayoutParams time1 = (RelativeLayout.LayoutParams) timeArea.getLayoutParams();
        if (is4x2Layout()) {
            time1.leftMargin = themeResources.getDimensionPixelSize2("launcher_weather_clock_widget_num_4x2_margin_left",
                    R.dimen.launcher_weather_clock_widget_num_4x2_margin_left);
        } else {
            time1.leftMargin = themeResources.getDimensionPixelSize2("launcher_weather_clock_widget_num_4x1_margin_left",
                    R.dimen.launcher_weather_clock_widget_num_4x1_margin_left);
        }

        // Draws the digits and a date line without lunar text right after inflation, before any
        // weather data arrives.
        updateTime(null);
        updateDate((String) null, (WeatherInfo) null);

        super.onFinishInflate();
    }

    /**
     * One listener is shared by the time row, date area, city area, weather icon and the whole
     * view; calling this before onFinishInflate fails with NullPointerException because these
     * fields are still null.
     */
    public final void bindClickListeners(OnClickListener listener) {
        topContainer.setOnClickListener(listener);
        dateArea.setOnClickListener(listener);
        cityArea.setOnClickListener(listener);
        weatherIcon.setOnClickListener(listener);
        setOnClickListener(listener);
    }

    /**
     * Puts a string resource in the city slot and blanks the weather fields: the quality text
     * stays visible but empty, the icon is hidden until showDigitBitmap sets a new bitmap, and the
     * temperature text is cleared.
     */
    public final void showMessage(int message) {
        cityText.setText(message);
        qualityText.setVisibility(View.VISIBLE);
        qualityText.setText("");
        weatherIcon.setVisibility(View.GONE);
        weatherInfoText.setText("");
    }

    /**
     * Returns a calendar at the current moment in the default time zone; both the time and the
     * date line are read from it.
     */
    private static Calendar getCalendar(String cityID) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar;
    }

    private boolean is4x2Layout() {
        return layoutMode == 2;
    }

    /**
     * Formats the current time and keeps the part after '?', for example "03:07:45" at 3:07:45 PM,
     * then splits it on ':' and reads hour and minute; the 12-hour pattern gives hours 01 to 12.
     * Any result without exactly three fields makes it return without redrawing.
     */
    public final void updateTime(String cityID) {
        Calendar calendar = getCalendar(cityID);
        String timeStr = timeFormat.format(calendar.getTime());
        timeStr = timeStr.substring(timeStr.indexOf("?") + 1);
        if (TextUtils.isEmpty(timeStr)) {
            return;
        }

        String timeStrs[] = timeStr.split(":");
        if (timeStrs == null || timeStrs.length != 3) {
            return;
        }

        int currentHour = Integer.parseInt(timeStrs[0]);
        int currentMinute = Integer.parseInt(timeStrs[1]);

        // When the system 12/24 setting is "24", the 12-hour value becomes 0..23: 12 first turns
        // into 0, then PM adds 12. So 3 PM gives 3 + 12 = 15, noon gives 0 + 12 = 12 and midnight
        // stays 0. With the setting absent or any other value, the 12-hour value is drawn, e.g.
        // 03; a failure while reading it is logged and the 12-hour value is kept.
        try {
            String is24 = Settings.System.getString(LauncherApp.getInstance().getContentResolver(),
                    Settings.System.TIME_12_24);
            if (is24 != null && is24.equals("24")) {
                if (currentHour == 12) {
                    currentHour = 0;
                }
                if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                    currentHour += 12;
                }
            }
        } catch (Exception e) {
            QRomLog.e(getClass().getName(), e.getMessage());
        }

        // Each value is split into tens and units, so 15:07 draws 1, 5, 0 and 7; a null bitmap
        // from the theme leaves that digit view showing its previous image.
        digitBitmaps[0] = WeatherClockUtil.getNumberBitmap(themeResources, currentHour / 10, is4x2Layout());
        showDigitBitmap(hour1, digitBitmaps[0]);
        digitBitmaps[1] = WeatherClockUtil.getNumberBitmap(themeResources, currentHour % 10, is4x2Layout());
        showDigitBitmap(hour2, digitBitmaps[1]);
        digitBitmaps[2] = WeatherClockUtil.getNumberBitmap(themeResources, currentMinute / 10, is4x2Layout());
        showDigitBitmap(minute1, digitBitmaps[2]);
        digitBitmaps[3] = WeatherClockUtil.getNumberBitmap(themeResources, currentMinute % 10, is4x2Layout());
        showDigitBitmap(minute2, digitBitmaps[3]);
    }

    /**
     * info supplies only the lunar text; passing null gives the date line without it.
     */
    private void updateDate(String cityID, WeatherInfo info) {
        Calendar calendar = getCalendar(cityID);
        dateText.setText(WeatherClockUtil.formatDateLine(calendar, info));
    }

    /**
     * The time and a plain date line are always redrawn first. With info given, its fields are
     * shown. With null info on the initial update, a status message says an update is ongoing if a
     * network is up, or that it failed otherwise. With null info later, today's entry from the
     * manager's cached list is shown, or the failure message if there is none.
     */
    public final void updateWeather(String cityID, WeatherInfo info, boolean initialUpdate) {
        updateTime(cityID);

        // Setting the plain date line first keeps it current even when only a message is shown;
        // the weather branches below replace it with one that can carry lunar text.
        updateDate(cityID, null);

        if (info == null) {
            if (initialUpdate) {
                if (WeatherClockUtil.isNetworkAvailable(LauncherApp.getInstance())) {
                    showMessage(R.string.weather_update_ongoing);
                } else {
                    showMessage(R.string.weather_update_fail);
                }
            } else {
                WeatherInfo today = findTodayWeather(WeatherWidgetManager.getInstance().getCachedWeather());
                if (today == null) {
                    showMessage(R.string.weather_update_fail);
                } else {
                    // mWeatherIndex must be a decimal integer, otherwise Integer.parseInt throws
                    // NumberFormatException out of this method; an index outside 0..16 gives no
                    // bitmap, so the icon keeps its previous image and visibility.
                    int weatherIndex = Integer.parseInt(today.mWeatherIndex);
                    cityText.setText(WeatherClockUtil.getCityName(today));
                    String qualityTextStr = WeatherClockUtil.getWeatherDesc(today);
                    // TextUtils.isEmpty treats null as empty too, so a missing description also
                    // hides the quality text.
                    if (TextUtils.isEmpty(qualityTextStr)) {
                        qualityText.setVisibility(View.GONE);
                    } else {
                        qualityText.setVisibility(View.VISIBLE);
                        qualityText.setText(qualityTextStr);
                    }
                    showDigitBitmap(weatherIcon, WeatherClockUtil.getWeatherIconBitmap(themeResources, weatherIndex));
                    String weatherInfoStr = WeatherClockUtil.getTemperatureText(today);
                    weatherInfoText.setText(weatherInfoStr);
                    updateDate(cityID, today);
                }
            }
        } else {
            cityText.setText(WeatherClockUtil.getCityName(info));
            String qualityTextStr = WeatherClockUtil.getWeatherDesc(info);
            if (TextUtils.isEmpty(qualityTextStr)) {
                qualityText.setVisibility(View.GONE);
            } else {
                qualityText.setVisibility(View.VISIBLE);
                qualityText.setText(WeatherClockUtil.getWeatherDesc(info));
            }
            // Same icon rule as the cached branch: a non-numeric index throws, and one outside
            // 0..16 leaves the icon as it was.
            int weatherIndex = Integer.parseInt(info.mWeatherIndex);
            showDigitBitmap(weatherIcon, WeatherClockUtil.getWeatherIconBitmap(themeResources, weatherIndex));
            String weatherInfoStr = WeatherClockUtil.getTemperatureText(info);
            weatherInfoText.setText(weatherInfoStr);
            updateDate(cityID, info);
        }
    }

    /**
     * Returns the first non-null entry whose mDay equals today's yyyy-MM-dd string from
     * getCurrentDate; a null or empty list, or no match, gives null.
     */
    public static WeatherInfo findTodayWeather(ArrayList<WeatherInfo> infos) {
        if (infos == null || infos.size() <= 0) {
            return null;
        }

        String day = WeatherClockUtil.getCurrentDate();
        for (int i = 0; i < infos.size(); i++) {
            WeatherInfo info = infos.get(i);
            if (info != null && TextUtils.equals(day, info.mDay)) {
                return info;
            }
        }

        return null;
    }

    /**
     * Ignores null views, views that are not ImageView and null bitmaps; otherwise it makes the
     * view visible again, which undoes the GONE that showMessage sets on the weather icon.
     */
    private static void showDigitBitmap(View view, Bitmap bitmap) {
        if (view == null || !(view instanceof ImageView) || bitmap == null) {
            return;
        }

        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        ((ImageView) view).setImageBitmap(bitmap);
    }
}
