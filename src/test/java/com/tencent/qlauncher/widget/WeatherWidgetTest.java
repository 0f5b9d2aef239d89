package com.tencent.qlauncher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.clock.LauncherClockWidget;
import com.tencent.qlauncher.widget.clock.WeatherSettingFragment;
import com.tencent.remote.QubeRemoteService;
import com.tencent.settings.SettingsManager;

import qrom.component.push.net.cnet.ShadowLongConnMgr;
import qrom.component.push.net.cnet.ShadowLongConnObserver;
import qrom.component.push.net.cnet.ShadowShortConnMgr;
import qrom.component.push.net.cnet.ShadowShortConnObserver;

/** The weather clock with the stand-in's weather, and the city setting screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLongConnMgr.class, ShadowLongConnObserver.class, ShadowShortConnMgr.class,
        ShadowShortConnObserver.class})
public class WeatherWidgetTest extends LauncherTestBase {

    @Before
    public void connectRemoteService() throws Exception {
        // what Android does for the app's bindService: the remote service's binder handed to the launcher's connecter
        LauncherApp app = LauncherApp.getInstance();
        app.connectRemoteProcessForLauncher();
        Intent intent = new Intent(app, QubeRemoteService.class);
        QubeRemoteService service = Robolectric.buildService(QubeRemoteService.class, intent).create().get();
        app.getLauncherRemoteConnecter().onServiceConnected(intent.getComponent(), service.onBind(intent));
        idle(500);
    }

    /** Time, date and the chosen city's weather from the stand-in. */
    @Test
    public void chosenCityShowsItsWeather() {
        WeatherWidgetManager.saveCity("\u6df1\u5733");
        LauncherClockWidget w = show(new LinearLayout(host()));
        waitUntil("the weather", () -> text(w, R.id.launcher_widget_clock_weather_info).matches(".*-?\\d+~-?\\d+\u00b0C.*"));
        assertTrue(text(w, R.id.launcher_widget_clock_city).contains("\u6df1\u5733"));
        assertFalse(text(w, R.id.launcher_widget_clock_date).isEmpty());
        assertTrue(((android.widget.ImageView) w.findViewById(R.id.launcher_widget_clock_hour1)).getDrawable() != null);
    }

    /** Error display: a city the server does not know gives the update-failed line. */
    @Test
    public void unknownCityShowsFailure() {
        WeatherWidgetManager.saveCity("Atlantis");
        LauncherClockWidget w = show(new LinearLayout(host()));
        String fail = w.getContext().getString(R.string.weather_update_fail);
        waitUntil("the update-failed line", () -> fail.equals(text(w, R.id.launcher_widget_clock_city)));
    }

    /** The city screen finds a city by name and by initials; the one tapped becomes the widget's city. */
    @Test
    public void cityChosenByNameAndInitialsChangesTheWidget() {
        WeatherWidgetManager.saveCity("Atlantis");
        FragmentActivity host = host();
        LinearLayout box = new LinearLayout(host);
        box.setOrientation(LinearLayout.VERTICAL);
        LauncherClockWidget w = show(box);
        FrameLayout page = new FrameLayout(host);
        page.setId(4242);
        box.addView(page);
        host.getSupportFragmentManager().beginTransaction().add(4242, new WeatherSettingFragment()).commit();
        idle(1000);
        assertEquals("[\u5e7f\u4e1c \u6df1\u5733\u5e02]", cityResults(host, "\u6df1\u5733").toString());
        List<String> byInitials = cityResults(host, "sz");
        assertEquals("\u5e7f\u4e1c \u6df1\u5733\u5e02", byInitials.get(0));
        ListView list = (ListView) host.findViewById(R.id.weather_setting_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil("the city on the clock", () -> text(w, R.id.launcher_widget_clock_city).contains("\u6df1\u5733"));
        assertEquals("\u5e7f\u4e1c,\u6df1\u5733\u5e02", SettingsManager.getInstance().launcherModule.getString("weather_current_city"));
    }

    /**
     * The city screen, opened from the home screen's clock, has its title; a search without result
     * says so; the city tapped shows on the clock by its name; once there is history, its clear button says what it does.
     */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
    public void cityScreenFromTheHomeScreenShowsTheChosenCityByName() {
        // preinstalled as a system app: the first start loads at once (no set-as-default splash waits first)
        shadowOf(pm()).getInternalMutablePackageInfo(LauncherApp.getInstance().getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        startLauncher();
        View clock = find(launcher.getWorkspace(), v -> v instanceof LauncherClockWidget);
        View screen = launcher.getWindow().getDecorView();
        clock.findViewById(R.id.launcher_weather_clock_city_area).performClick();
        idle();
        assertEquals("\u9009\u62e9\u57ce\u5e02", text(screen, R.id.weather_setting_title));
        assertTrue(cityResults(launcher, "\u706b\u661f").isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.weather_setting_empty).getVisibility());
        assertEquals("\u6ca1\u6709\u627e\u5230\u8be5\u57ce\u5e02", text(screen, R.id.weather_setting_empty));
        assertEquals("\u56db\u5ddd \u6210\u90fd\u5e02", cityResults(launcher, "\u6210\u90fd").get(0));
        ListView list = (ListView) screen.findViewById(R.id.weather_setting_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil("city screen closed, city on the clock", () -> launcher.getCurrentFragment() == null
                && "\u6210\u90fd\u5e02".equals(text(clock, R.id.launcher_widget_clock_city)));
        clock.findViewById(R.id.launcher_weather_clock_city_area).performClick();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.weather_setting_clear_history).getVisibility());
        assertEquals("\u6e05\u9664\u5386\u53f2\u8bb0\u5f55", text(screen, R.id.weather_setting_clear_history));
    }

    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The 4x2 clock attached in box as the activity's content, its weather asked for (the reply comes from a worker thread). */
    private static LauncherClockWidget show(LinearLayout box) {
        LauncherClockWidget w = new LauncherClockWidget(box.getContext(), 2);
        box.addView(w);
        ((android.app.Activity) box.getContext()).setContentView(box);
        idle(6000);
        return w;
    }

    private static List<String> cityResults(FragmentActivity host, String typed) {
        ((EditText) host.findViewById(R.id.weather_setting_input)).setText(typed);
        idle(500);
        ListView list = (ListView) host.findViewById(R.id.weather_setting_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper ms of clock time in steps, with real time between for worker threads. */
    private static void idle(int ms) {
        for (int t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
