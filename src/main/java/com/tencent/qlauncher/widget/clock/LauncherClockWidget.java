package com.tencent.qlauncher.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.UriWidgetInfo;
import com.tencent.qlauncher.widget.WeatherDetailFragment;
import com.tencent.qlauncher.widget.WeatherListener;
import com.tencent.qlauncher.widget.WeatherWidgetManager;

/**
 * The weather clock of the home screen. It holds the theme's clock face (WeatherClockBaseView),
 * redraws the digits on every minute tick, time change and 12/24 setting change, and shows what
 * WeatherWidgetManager reports. A tap on the city opens the city setting, any other tap the
 * weather details.
 */
public class LauncherClockWidget extends FrameLayout implements WeatherListener, View.OnClickListener {
    /** Asks the widget to fetch the weather now (sent by the remote service's weather command). */
    public static final String ACTION_WEATHER_QUERY = AppConstants.PACKAGE_NAME + ".action.ACTION_QUERY_WEATHER";
    /** Sent when the weather city changed; the widget fetches the weather of the new city. */
    public static final String ACTION_WEATHER_UPDATE = AppConstants.PACKAGE_NAME + ".action.ACTION_UPDATE_WEATHER";

    WeatherClockBaseView weatherView;
    private final ClockObserver clockObserver;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_WEATHER_QUERY.equals(action)) {
                // the remote service's command: its wupdata/extra go back with the result, marking it done
                WeatherWidgetManager.getInstance().startWeatherFetch(intent.getExtras());
            } else if (ACTION_WEATHER_UPDATE.equals(action)) {
                WeatherWidgetManager.getInstance().startWeatherFetch();
            } else if (WeatherWidgetManager.ACTION_QUERY_WEATHER_RESULT.equals(action)) {
                weatherView.updateWeather(null, null, false);
            } else {
                weatherView.updateTime(null);
            }
        }
    };

    /** spanY 2 takes the 4x2 face, any other the 4x1 face. */
    public LauncherClockWidget(Context context, int spanY) {
        super(context);
        int layout = spanY >= 2 ? R.layout.launcher_widget_clock_container_4x2 : R.layout.launcher_widget_clock_container_4x1;
        weatherView = (WeatherClockBaseView) LayoutInflater.from(context).inflate(layout, this, false);
        addView(weatherView);
        weatherView.bindClickListeners(this);
        clockObserver = new ClockObserver(this, new Handler());
    }

    /** The default weather clock item: full width, two rows on grids taller than 4 rows. */
    public static UriWidgetInfo createDefault() {
        UriWidgetInfo info = new UriWidgetInfo();
        info.uri = "qlauncher://launcher_widget_weather_clock";
        info.packageName = AppConstants.PACKAGE_NAME;
        info.className = LauncherClockWidget.class.getName();
        info.spanX = LauncherManagerRefined.getWorkspaceXCount();
        info.spanY = LauncherManagerRefined.getWorkspaceYCount() > 4 ? 2 : 1;
        return info;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(ACTION_WEATHER_QUERY);
        filter.addAction(ACTION_WEATHER_UPDATE);
        filter.addAction(WeatherWidgetManager.ACTION_QUERY_WEATHER_RESULT);
        getContext().registerReceiver(receiver, filter);
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.TIME_12_24), false, clockObserver);
        WeatherWidgetManager manager = WeatherWidgetManager.getInstance();
        manager.setListener(this);
        // "Updating" (or "failed" offline) until the cache is loaded; onCachedWeatherLoaded then
        // shows the cache and asks for fresh data.
        weatherView.updateWeather(null, null, true);
        manager.refreshWeather();
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(receiver);
        getContext().getContentResolver().unregisterContentObserver(clockObserver);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        Launcher launcher = Launcher.getInstance();
        if (launcher == null) {
            return;
        }
        if (v.getId() == R.id.launcher_weather_clock_city_area) {
            launcher.addFragment(new WeatherSettingFragment());
        } else {
            launcher.addFragment(new WeatherDetailFragment());
        }
    }

    @Override
    public void onLocateResult(boolean located) {
        if (!located) {
            weatherView.showMessage(R.string.weather_update_fail);
        }
    }

    @Override
    public void onWeatherResult(boolean succeeded) {
        weatherView.updateWeather(null, null, false);
    }

    @Override
    public void onCachedWeatherLoaded() {
        // Today's cached entry, else the failure text, until the fetch reports.
        weatherView.updateWeather(null, null, false);
        WeatherWidgetManager.getInstance().startWeatherFetch();
    }

    @Override
    public void onRefresh() {
        weatherView.updateWeather(null, null, false);
    }
}
