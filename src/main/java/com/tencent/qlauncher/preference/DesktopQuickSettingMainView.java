/*
 * Builds and drives a horizontally scrolling strip of eight quick toggles (wifi, ringer,
 * brightness, rotation, mobile data, airplane, GPS, Bluetooth) placed next to a popup list of menu
 * titles. onFinishInflate creates one text view per QuickItem and paints each from the current
 * system state. It also registers a settings observer, a broadcast receiver and, on very old
 * releases, a GPS listener, all released in onDetachedFromWindow. A tap flips the matching system
 * setting through a set method, which for several toggles also repaints the icon through an update
 * method that other classes in the package can call as well. A long press opens the matching
 * system settings screen, and both gestures are logged to StatManager. The scroll listener shows
 * or hides edge masks by comparing the scroll offset with the content width summed while items
 * were added.
 */
package com.tencent.qlauncher.preference;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.config.DeviceSupport;
import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.utils.QubeLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Serves as the click, long-click, location, handler and scroll callback for itself, so all toggle
 * logic and state repainting stays in this one view.
 */
public class DesktopQuickSettingMainView extends RelativeLayout implements LocationListener, Handler.Callback, View.OnClickListener, View.OnLongClickListener, ScrollChangeListener {
    private Context context;

    /**
     * Title resources handed to the popup ListView adapter in onFinishInflate; the order here is
     * the order the rows appear.
     */
    public final int[] menuTitleIds = {R.string.menu_edit, R.string.menu_screen, R.string.menu_desktop, R.string.menu_settings};
    /**
     * Each QuickItem id (0 to 7) is the key switched on in onClick, onLongClick and addQuickItem,
     * so an id must match its case in all three. Id 7 has to stay last, because addQuickItem adds
     * a divider after every item except id 7.
     */
    private final QuickItem[] quickItems = {
            new QuickItem(0, R.string.menu_quick_wifi),
            new QuickItem(1, R.string.menu_quick_sound_normal),
            new QuickItem(2, R.string.menu_quick_auto_brightness),
            new QuickItem(3, R.string.menu_quick_auto_rotate),
            new QuickItem(4, R.string.menu_netwok_data),
            new QuickItem(5, R.string.menu_airplane),
            new QuickItem(6, R.string.menu_gps_mode),
            new QuickItem(7, R.string.menu_bluetooth_mode),
    };

    private int screenWidth;
    /**
     * Sum of every item and divider width added by addQuickItem; onScrollChanged compares it with
     * screenWidth plus the scroll offset to detect the right edge.
     */
    private int contentWidth;
    private BaseHorizontalScrollView scrollContainer;
    private LinearLayout scrollLayout;
    private View popMenu;
    private ListView listView;
    private ImageView leftMask;
    private ImageView rightMask;

    private TextView wifiText;
    private TextView soundText;
    private TextView brightnessText;
    private TextView rotateText;
    private TextView airplaneText;
    private TextView mobileDataText;
    private TextView gpsText;
    private TextView bluetoothText;
    private StateReceiver settingsReceiver;
    /**
     * Cleared while a pre-API-11 GPS toggle broadcast is waiting for its 500 ms check, so repeated
     * taps are ignored until handleMessage sets it again.
     */
    private boolean actionEnabled = true;
    /**
     * Only assigned on API levels below 9, so it stays null elsewhere and onDetachedFromWindow
     * skips removeUpdates.
     */
    LocationManager locationManager;
    /**
     * Runs on the main looper with this view as callback, so the delayed GPS check in
     * handleMessage can touch the views directly.
     */
    private Handler handler;
    int paddingTop;
    int paddingBottom;
    int dividerPaddingTop;
    int dividerPaddingBottom;
    int dividerWidth;
    /**
     * Computed in loadDimensions so five items and four dividers exactly fill one screen width.
     */
    int itemWidth;
    int itemHeight;
    ColorStateList textColors;
    int textSize;
    private SettingsObserver settingsObserver;

    public DesktopQuickSettingMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        // A tap on the background (anything without a QuickItem tag) reaches onClick and dismisses
        // the quick setting panel.
        setOnClickListener(this);
        // Only the item text views get a long-click listener; onLongClick casts the tag without a
        // check, so the background must not route long presses there.
        setOnLongClickListener(null);
        screenWidth = ConfigManager.getInstance().getScreenWidth();
        leftMask = (ImageView) findViewById(R.id.launcher_quick_setting_left_mask);
        rightMask = (ImageView) findViewById(R.id.launcher_quick_setting_right_mask);
        popMenu = findViewById(R.id.launcher_quick_setting_popmenu);
        QuickItemAdapter menuItemAdapter = new QuickItemAdapter(context, menuTitleIds);
        listView = (ListView) findViewById(R.id.launcher_quick_setting_listview);
        listView.setAdapter(menuItemAdapter);
        scrollContainer = (BaseHorizontalScrollView) findViewById(R.id.launcher_quick_setting_scroll_container);
        scrollContainer.setScrollChangeListener(this);
        scrollLayout = (LinearLayout) scrollContainer.findViewById(R.id.launcher_quick_setting_scroll_layout);
        // Must run before the handler is created, but needs nothing from it; it calls
        // loadDimensions first because addQuickItem sizes views from those fields.
        populateQuickItems();
        settingsObserver = new SettingsObserver(new Handler(), context, this);
        settingsObserver.register();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        filter.addAction("android.intent.action.SERVICE_STATE");
        filter.addAction("android.intent.action.ANY_DATA_STATE");
        filter.addAction("android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED");
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        settingsReceiver = new StateReceiver(this);
        // Registered on the application context rather than this view's context, so it is
        // unregistered the same way in onDetachedFromWindow.
        LauncherApp.getInstance().registerReceiver(settingsReceiver, filter);

        try {
            // Below API 9 GPS changes are tracked by listening to the GPS provider;
            // onProviderEnabled and onProviderDisabled repaint the GPS icon. Any failure here is
            // ignored and the GPS icon then relies on the other registered sources.
            if (Build.VERSION.SDK_INT < 9) {
                locationManager = (LocationManager) LauncherApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1.0f, this);
            }
        } catch (Exception e) {
        }
        // Created last; openLocationSettings posts to it, and it must exist before any tap can
        // reach that path.
        handler = new Handler(Looper.getMainLooper(), this);
        super.onFinishInflate();
    }

    private void loadDimensions() {
        Resources res = context.getResources();
        textColors = res.getColorStateList(R.color.launcher_quick_setting_text_color);
        paddingTop = res.getDimensionPixelSize(R.dimen.quick_setting_view_padding_top);
        paddingBottom = res.getDimensionPixelSize(R.dimen.quick_setting_view_padding_bottom);
        dividerPaddingTop = res.getDimensionPixelSize(R.dimen.quick_setting_divider_padding_top);
        dividerPaddingBottom = res.getDimensionPixelSize(R.dimen.quick_setting_divider_padding_bottom);
        dividerWidth = res.getDimensionPixelSize(R.dimen.quick_setting_divider_width);
        // Five items share the screen with four dividers. For example, screenWidth 1080 and
        // dividerWidth 2 give (1080 - 8) / 5 = 214 px, integer division dropping the remainder.
        itemWidth = (screenWidth - dividerWidth * 4) / 5;
        itemHeight = res.getDimensionPixelSize(R.dimen.quick_setting_view_height);
        textSize = res.getDimensionPixelSize(R.dimen.quick_setting_view_text_size);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Each listener is released once and its field nulled, so a second detach does nothing.
        if (settingsObserver != null) {
            settingsObserver.unregister();
            settingsObserver = null;
        }
        if (settingsReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered; that case is swallowed so detach still completes.
                LauncherApp.getInstance().unregisterReceiver(settingsReceiver);
            } catch (IllegalArgumentException e) {

            }
            settingsReceiver = null;
        }
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        if (handler != null) {
            // Drops a pending delayed GPS check so handleMessage cannot run after the view is
            // gone.
            handler.removeMessages(1);
            handler = null;
        }

        super.onDetachedFromWindow();
    }

    /**
     * Forwards to the popup ListView; does nothing if called before onFinishInflate has found the
     * list.
     */
    public final void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (listView != null) {
            listView.setOnItemClickListener(onItemClickListener);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the quick item text views carry a QuickItem tag; any other clicked view falls to
        // the dismiss branch.
        Object tag = v.getTag();
        if (tag != null && tag instanceof QuickItem) {
            QuickItem item = (QuickItem) v.getTag();
            int id = -1;
            // Each case flips the current state read from the system and records a statistics key.
            // The toggle keys are even numbers from 134 to 148, and onLongClick uses the next odd
            // number for the same item.
            switch (item.id) {
                case 0: {
                    id = 134;
                    setWifiEnabled2(!isWifiEnabled2());
                    break;
                }

                case 1: {
                    id = 136;
                    setRingerMode2(nextRingerMode());
                    break;
                }

                case 2: {
                    id = 138;
                    setBrightnessLevel(nextBrightnessLevel());
                    break;
                }

                case 3: {
                    id = 140;
                    setAutoRotate(!isAutoRotateEnabled());
                    break;
                }

                case 4: {
                    id = 142;
                    setMobileDataEnabled(!isMobileDataEnabled());
                    break;
                }

                case 5: {
                    id = 144;
                    setAirplaneMode(!isAirplaneModeOn());
                    break;
                }

                case 6: {
                    id = 146;
                    // Passes the requested new GPS state; openLocationSettings either broadcasts a
                    // toggle and later checks that this state was reached, or just opens the
                    // location settings screen.
                    openLocationSettings(!isGpsEnabled());
                    break;
                }

                case 7: {
                    id = 148;
                    setBluetoothEnabled(!isBluetoothEnabled());
                    break;
                }

            }
            // An id outside 0 to 7 leaves id at -1, so nothing is logged.
            if (id > 0) {
                StatManager.getInstance().logKey(id);
            }
        } else {
            Launcher.getInstance().getLauncherUI().dismissQuickSetting();
        }
    }

    /**
     * Opens the system settings screen for the pressed item instead of toggling it. Unknown ids
     * fall back to the general settings screen and are not logged.
     */
    @Override
    public boolean onLongClick(View v) {
        QuickItem info = (QuickItem) v.getTag();
        Intent intent = new Intent();
        int id = -1;

        switch (info.id) {
            case 0: {
                id = 135;
                intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                break;
            }
            case 1: {
                id = 137;
                intent.setAction(Settings.ACTION_SOUND_SETTINGS);
                break;
            }
            case 2: {
                id = 139;
                intent.setAction(Settings.ACTION_DISPLAY_SETTINGS);
                break;
            }
            case 3: {
                id = 141;
                intent.setAction(Settings.ACTION_DISPLAY_SETTINGS);
                break;
            }
            case 4: {
                id = 143;
                intent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
                // Below API 14 the data settings screen is reached by naming the phone app's
                // settings activity explicitly.
                if (Build.VERSION.SDK_INT < 14)
                    intent.setComponent(new ComponentName("com.android.phone", "com.android.phone.Settings"));
                break;
            }
            case 5: {
                id = 145;
                intent.setAction(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                break;
            }
            case 6: {
                id = 147;
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                break;
            }
            case 7: {
                id = 149;
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                break;
            }
            default:
                intent.setAction(Settings.ACTION_SETTINGS);
        }
        if (id > 0) {
            StatManager.getInstance().logKey(id);
        }
        // If launching fails, startIntentSafely retries with the general settings action.
        startIntentSafely(intent);
        return true;
    }

    private void populateQuickItems() {
        loadDimensions();
        for (int i = 0; i < quickItems.length; i++) {
            addQuickItem(quickItems[i], scrollLayout);
        }
    }

    /**
     * Adds one item view and, except after id 7, a divider, adding both widths to contentWidth.
     * For example, with 214 px items and 2 px dividers, eight items give 8 * 214 + 7 * 2 = 1726
     * px. It then stores the view in its field and paints its current state; the field must be set
     * before the update call, which draws into it.
     */
    private void addQuickItem(QuickItem info, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setText(info.titleId);
        view.setTextColor(textColors);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.browser_base_item_light_color_selector_bg);
        view.setPadding(0, paddingTop, 0, paddingBottom);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setTag(info);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.height = itemHeight;
        params.width = itemWidth;
        parent.addView(view, params);
        contentWidth += params.width;
        // Id 7 is the last item, so with eight items exactly seven dividers are added between
        // them.
        if (info.id != 7) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.height = itemHeight;
            params.width = dividerWidth;
            ImageView divider = new ImageView(context);
            divider.setImageResource(R.drawable.browser_base_line_divider);
            divider.setScaleType(ImageView.ScaleType.FIT_XY);
            divider.setPadding(0, dividerPaddingTop, 0, dividerPaddingBottom);
            parent.addView(divider, params);
            contentWidth += params.width;
        }
        if (info.id == 0) {
            wifiText = view;
            updateWifiView(isWifiEnabled2());
        } else if (info.id == 1) {
            soundText = view;
            updateSoundView(getRingerMode2());
        } else if (info.id == 2) {
            brightnessText = view;
            updateBrightnessView(getBrightnessLevel());
        } else if (info.id == 3) {
            rotateText = view;
            updateRotateView(isAutoRotateEnabled());
        } else if (info.id == 5) {
            airplaneText = view;
            updateAirplaneView(isAirplaneModeOn());
        } else if (info.id == 4) {
            mobileDataText = view;
            updateMobileDataView(isMobileDataEnabled());
        } else if (info.id == 6) {
            gpsText = view;
            updateGpsView(isGpsEnabled());
        } else if (info.id == 7) {
            bluetoothText = view;
            updateBluetoothView(isBluetoothEnabled());
        }
    }

    /**
     * Either resource may be -1, which leaves that state's drawable null. Pressed-and-enabled is
     * added first because StateListDrawable picks the first matching entry, and the empty state
     * set is the fallback, used for example when a view is disabled.
     */
    private StateListDrawable createStateDrawable(int resDefalut, int resPress) {
        StateListDrawable stateDrawable = new StateListDrawable();
        Drawable defDrawable = null;
        Drawable pressDrawable = null;
        if (resDefalut != -1) {
            defDrawable = context.getResources().getDrawable(resDefalut);
        }
        if (resPress != -1) {
            pressDrawable = context.getResources().getDrawable(resPress);
        }
        stateDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, defDrawable);
        stateDrawable.addState(new int[]{}, defDrawable);
        return stateDrawable;
    }

    /**
     * Returns silently on a null intent or when no Launcher instance exists. If startActivity
     * throws, the same intent is retried through startActivitySafely with only its action changed
     * to the general settings screen.
     */
    private static void startIntentSafely(Intent intent) {
        if (intent == null)
            return;
        Launcher launcher = Launcher.getInstance();
        if (null == launcher) {
            return;
        }
        try {
            launcher.startActivity(intent);
        } catch (Exception e) {
            intent.setAction(Settings.ACTION_SETTINGS);
            launcher.startActivitySafely(intent, null);
        }
    }

    /**
     * Public entry for other classes to repaint the mobile data icon from the current system
     * state.
     */
    public final void updateMobileDataState() {
        updateMobileDataView(isMobileDataEnabled());
    }

    /**
     * Bounds must be set before setCompoundDrawables, which draws with the drawable's existing
     * bounds.
     */
    private static void setTopDrawable(Drawable drawable, TextView textView) {
        drawable.setBounds(0, 0, drawable.getIntrinsicHeight(), drawable.getIntrinsicWidth());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Any exception from the wifi service is swallowed. Unlike the ringer and rotation toggles,
     * the icon is not repainted here.
     */
    private static void setWifiEnabled2(boolean enable) {
        try {
            WifiManager manager = (WifiManager) LauncherApp.getInstance().getSystemService(Context.WIFI_SERVICE);
            manager.setWifiEnabled(enable);
        } catch (Exception e) {

        }
    }

    final void updateWifiView(boolean enable) {
        if (enable) {
            setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_wifi_normal, R.drawable.launcher_quick_setting_wifi_pressed), wifiText);
        } else {
            setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_wifi_disable, R.drawable.launcher_quick_setting_wifi_pressed), wifiText);
        }
    }

    static boolean isWifiEnabled2() {
        WifiManager manager = (WifiManager) LauncherApp.getInstance().getSystemService(Context.WIFI_SERVICE);
        return manager.isWifiEnabled();
    }

    /**
     * Repaints right after the change instead of waiting for a system notification.
     */
    private void setRingerMode2(int mode) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setRingerMode(mode);
        updateSoundView(mode);
    }

    /**
     * Modes other than silent or vibrate are drawn as normal, and the label text is replaced along
     * with the icon.
     */
    final void updateSoundView(int mode) {
        if (mode == AudioManager.RINGER_MODE_SILENT) {
            setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_sound_silent, R.drawable.launcher_quick_setting_sound_silent_pressed), soundText);
            soundText.setText(R.string.menu_quick_sound_silent);
        } else if (mode == AudioManager.RINGER_MODE_VIBRATE) {
            setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_sound_vibrate_normal, R.drawable.launcher_quick_setting_sound_vibrate_pressed), soundText);
            soundText.setText(R.string.menu_quick_sound_vibrat);
        } else {
            setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_sound_normal, R.drawable.launcher_quick_setting_sound_pressed), soundText);
            soundText.setText(R.string.menu_quick_sound_normal);
        }
    }

    final int getRingerMode2() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.getRingerMode();
    }

    /**
     * Cycles through the AudioManager constants silent (0), vibrate (1) and normal (2): normal
     * goes to silent, and the other two move to the next value.
     */
    private int nextRingerMode() {
        int mode = getRingerMode2();
        if (mode == AudioManager.RINGER_MODE_NORMAL) {
            mode = AudioManager.RINGER_MODE_SILENT;
        } else {
            ++mode;
        }
        return mode;
    }

    /**
     * Copies the stored system brightness into the launcher window. -2 means no content resolver
     * and leaves the window unchanged; -1 (automatic mode) is applied as is, and for a window that
     * value means no override.
     */
    public static void applyBrightnessToWindow(Launcher launcher) {
        if (launcher != null) {
            WindowManager.LayoutParams params = launcher.getWindow().getAttributes();
            float f = getScreenBrightness();
            if (f != -2.0f) {
                params.screenBrightness = f;
                launcher.getWindow().setAttributes(params);
            }
        }
    }

    /**
     * Maps getScreenBrightness onto four levels: any negative value (automatic or unavailable) is
     * 0, below 0.33 is 1, below 0.67 is 2, and up to 1.0 is 3. The fixed values written by
     * setBrightnessLevel land back on the same level: 30/255 ≈ 0.12 is 1, 125/255 ≈ 0.49 is 2,
     * 255/255 is 3.
     */
    static int getBrightnessLevel() {
        int level = 0;
        float f = getScreenBrightness();
        if (f < 0.0f) {
            level = 0;
        } else if (f < 0.33) {
            level = 1;
        } else if (f < 0.67) {
            level = 2;
        } else if (f <= 1.0) {
            level = 3;
        }
        return level;
    }

    /**
     * Returns -2 without a content resolver, -1 when the brightness mode is automatic, otherwise
     * the stored 0 to 255 value divided by 255 and capped at 1.0.
     */
    private static float getScreenBrightness() {
        float f = 1.0f;
        ContentResolver res = LauncherApp.getInstance().getContentResolver();
        if (res == null) {
            f = -2.0f;
        } else {
            try {
                // The default passed here is the automatic mode, so a device without this setting
                // is treated as automatic and returns -1.
                int i = Settings.System.getInt(res, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

                if (i == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    return -1.0f;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int i;
            try {
                i = Settings.System.getInt(res, Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                // A missing brightness value counts as 125, about 0.49, which getBrightnessLevel
                // reports as level 2.
                i = 125;
            }
            f = i / 255f;
            if (f > 1.0) {
                f = 1.0f;
            }
        }
        return f;
    }

    /**
     * Steps 0 to 3 and wraps from 3 back to 0 (automatic).
     */
    private static int nextBrightnessLevel() {
        int level = getBrightnessLevel();
        if (level == 3) {
            level = 0;
        } else {
            level++;
        }
        return level;
    }

    /**
     * Level 0 switches the system to automatic mode; levels 1 to 3 switch to manual and write 30,
     * 125 or 255. The window brightness is then overridden so the change shows at once: -1 for
     * automatic, otherwise the same value over 255.
     */
    private void setBrightnessLevel(int level) {
        int brightness = 125;
        ContentResolver resolver = context.getContentResolver();
        switch (level) {
            case 0:
                if (resolver != null) {
                    Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                }
                break;
            case 1:
                brightness = 30;
                break;
            case 2:
                brightness = 125;
                break;
            case 3:
                brightness = 255;
                break;
        }
        if (level != 0) {
            if (resolver != null) {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
            }
        }
        // Assumes the view's context is an Activity; the window update and icon repaint only
        // happen when it is non-null.
        Activity context = (Activity) getContext();
        if (context != null) {
            Window window = context.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.screenBrightness = (level == 0) ? -1 : brightness / 255f;
            window.setAttributes(params);
            updateBrightnessView(level);
        }
    }

    /**
     * Does nothing until the brightness view exists; levels outside 0 to 3 leave it unchanged.
     */
    final void updateBrightnessView(int level) {
        if (brightnessText != null) {
            if (level == 0) {
                setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_auto_brightness_normal, R.drawable.launcher_quick_setting_auto_brightness_pressed), brightnessText);
                brightnessText.setText(R.string.menu_quick_auto_brightness);
            } else if (level == 1) {
                setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_brightness_low, R.drawable.launcher_quick_setting_brightness_low_pressed), brightnessText);
                brightnessText.setText(R.string.menu_quick_manual_low_brightness);
            } else if (level == 2) {
                setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_brightness_mid, R.drawable.launcher_quick_setting_brightness_mid_pressed), brightnessText);
                brightnessText.setText(R.string.menu_quick_manual_mid_brightness);
            } else if (level == 3) {
                setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_brightness_high, R.drawable.launcher_quick_setting_brightness_high_pressed), brightnessText);
                brightnessText.setText(R.string.menu_quick_manual_high_brightness);
            }
        }
    }

    private void setAutoRotate(boolean enabled) {
        ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
            // The rotation setting stores 1 for on and 0 for off; the view is only repainted when
            // the write path was taken.
            Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
            updateRotateView(enabled);
        }
    }

    final void updateRotateView(boolean enabled) {
        if (rotateText != null) {
            if (enabled) {
                setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_screen_rotate_normal, R.drawable.launcher_quick_setting_screen_rotate_pressed), rotateText);
            } else {
                setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_screen_rotate_disable, R.drawable.launcher_quick_setting_screen_rotate_pressed), rotateText);
            }
        }
    }

    final boolean isAutoRotateEnabled() {
        ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
            // A missing setting counts as off.
            return (Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
        }
        return false;
    }

    /**
     * Below API 17 the airplane setting is written directly, then the airplane and mobile data
     * icons are refreshed and the change is broadcast with its new state in the "state" extra.
     * From API 17 on, the airplane settings screen is opened instead and no icon is changed here.
     */
    private void setAirplaneMode(boolean enabled) {
        if (Integer.parseInt(android.os.Build.VERSION.SDK) < 17) {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                Settings.System.putInt(resolver, Settings.System.AIRPLANE_MODE_ON, enabled ? 1 : 0);
                onAirplaneModeChanged(enabled);
                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                intent.putExtra("state", enabled);
                context.sendBroadcast(intent);
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            startIntentSafely(intent);
        }

    }

    private void updateAirplaneView(boolean enabled) {
        if (enabled) {
            setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_airplane_normal, R.drawable.launcher_quick_setting_airplane_pressed), airplaneText);
        } else {
            setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_airplane_disable, R.drawable.launcher_quick_setting_airplane_pressed), airplaneText);
        }
    }

    final boolean isAirplaneModeOn() {
        ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
            return (Settings.System.getInt(resolver, Settings.System.AIRPLANE_MODE_ON, 0) == 1);
        }
        return false;
    }

    private void setMobileDataEnabled(boolean enabled) {
        // When mobile data is not available (airplane mode on, or the device check fails) the tap
        // does nothing.
        if (isMobileDataAvailable()) {
            ConnectivityManager provider = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reaches the service object held in ConnectivityManager's "mService" field and calls
            // its setMobileDataEnabled(boolean) by reflection. If any step throws, the mobile data
            // settings screen is opened instead.
            Class ConnectivityManagerClass = provider.getClass();
            try {
                Field mService = ConnectivityManagerClass.getDeclaredField("mService");
                mService.setAccessible(true);
                Object object = mService.get(provider);
                Method method = object.getClass().getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(object, enabled);
                updateMobileDataView(enabled);
            } catch (Exception e) {
                QubeLog.d("DesktopQuickSettingDialog", "当前android系统不支持设置移动网络的状态");
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
                if (Build.VERSION.SDK_INT < 14)
                    intent.setComponent(new ComponentName("com.android.phone", "com.android.phone.Settings"));
                startIntentSafely(intent);
            }
        }
    }

    /**
     * When mobile data is unavailable the view is drawn off and disabled, so the state drawable
     * falls back to its default entry and further taps do nothing through setMobileDataEnabled.
     */
    final void updateMobileDataView(boolean enabled) {
        if (!isMobileDataAvailable()) {
            setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_mobile_data_disable, R.drawable.launcher_quick_setting_mobile_data_pressed), mobileDataText);
            mobileDataText.setEnabled(false);
        } else {
            mobileDataText.setEnabled(true);
            if (enabled) {
                setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_mobile_data_normal, R.drawable.launcher_quick_setting_mobile_data_pressed), mobileDataText);
            } else {
                setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_mobile_data_disable, R.drawable.launcher_quick_setting_mobile_data_pressed), mobileDataText);
            }
        }
    }

    /**
     * Reads the state with the same reflective path as setMobileDataEnabled, calling
     * getMobileDataEnabled(). Returns false when data is unavailable or any reflective step fails.
     */
    final boolean isMobileDataEnabled() {
        if (!isMobileDataAvailable()) {
            return false;
        }
        ConnectivityManager provider = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class ConnectivityManagerClass = provider.getClass();
        Method method = null;
        boolean status = false;
        try {
            Field mService = ConnectivityManagerClass.getDeclaredField("mService");
            mService.setAccessible(true);
            Object object = mService.get(provider);
            method = object.getClass().getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            status = (Boolean) (method.invoke(object));
        } catch (Exception e) {
            QubeLog.warn("DesktopQuickSettingDialog", "当前android系统不支持查看移动网络的状态");
        }
        return status;
    }

    /**
     * Airplane mode also gates mobile data: turning it on greys out and disables the data item,
     * and turning it off re-enables it and repaints it from the current data state when data is
     * available.
     */
    final void onAirplaneModeChanged(boolean enabled) {
        updateAirplaneView(enabled);
        if (enabled) {
            setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_mobile_data_disable, R.drawable.launcher_quick_setting_mobile_data_pressed), mobileDataText);
            mobileDataText.setEnabled(false);
        } else {
            if (isMobileDataAvailable()) {
                mobileDataText.setEnabled(true);
                updateMobileDataView(isMobileDataEnabled());
            }
        }
    }

    final void updateGpsView(boolean enable) {
        if (gpsText != null) {
            if (enable) {
                setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_gps_on, R.drawable.launcher_quick_setting_gps_pressed), gpsText);
            } else {
                setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_gps_off, R.drawable.launcher_quick_setting_gps_pressed), gpsText);
            }
        }
    }

    /**
     * Ignored while a previous pre-API-11 toggle is in flight. Below API 11 a broadcast is sent to
     * the system settings widget provider, and after 500 ms handleMessage checks whether GPS
     * reached enableFlag. From API 11 on, the location settings screen is opened directly.
     */
    private void openLocationSettings(boolean enableFlag) {
        if (actionEnabled) {
            if (Build.VERSION.SDK_INT < 11) {
                actionEnabled = false;
                Intent intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
                intent.addCategory("android.intent.category.ALTERNATIVE");
                intent.setData(Uri.parse("custom:3"));
                try {
                    PendingIntent.getBroadcast(LauncherApp.getInstance(), 0, intent, 0).send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
                // msg.what 1 is the only message handleMessage acts on, and msg.obj carries the
                // requested state as a Boolean.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = enableFlag;
                handler.sendMessageDelayed(msg, 500);
            } else {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startIntentSafely(intent);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Only reached through the GPS listener registered below API 9.
        updateGpsView(true);
    }

    @Override
    public void onProviderDisabled(String provider) {
        updateGpsView(false);
    }

    /**
     * When GPS reached the requested state the icon is repainted. Otherwise the location settings
     * screen is opened so the user can finish the change. Either way actionEnabled is set again so
     * the next tap is accepted.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (this != null) {
                boolean enableFlag = (Boolean) msg.obj;
                if (isGpsEnabled() == enableFlag) {
                    updateGpsView(isGpsEnabled());
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startIntentSafely(intent);
                }
                actionEnabled = true;
            }
        }
        return true;
    }

    /**
     * The allowed-providers setting is a text list of provider names, and GPS counts as on when it
     * contains the GPS provider name. A null resolver or null value gives false.
     */
    static boolean isGpsEnabled() {
        boolean enable = false;
        ContentResolver resolver = LauncherApp.getInstance().getContentResolver();
        if (resolver != null) {
            String state = Settings.Secure.getString(resolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (state != null) {
                enable = state.contains(LocationManager.GPS_PROVIDER);
            }
        }
        return enable;
    }

    @Override
    public void onScrollChanged(HorizontalScrollView caller, int l, int t, int oldl, int oldt) {
        // At the right edge the offset plus the screen width equals contentWidth, for example 646
        // + 1080 = 1726, so only the left mask shows. At offset 0 only the right mask shows, and
        // in between neither does.
        if (screenWidth + l == contentWidth) {
            leftMask.setVisibility(View.VISIBLE);
            rightMask.setVisibility(View.GONE);
        } else if (l == 0) {
            leftMask.setVisibility(View.GONE);
            rightMask.setVisibility(View.VISIBLE);
        } else {
            leftMask.setVisibility(View.GONE);
            rightMask.setVisibility(View.GONE);
        }
    }

    final void updateBluetoothView(boolean enable) {
        if (enable) {
            setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_bluetooth_on, R.drawable.launcher_quick_setting_bluetooth_pressed), bluetoothText);
        } else {
            setTopDrawable(createStateDrawable(R.drawable.launcher_quick_setting_bluetooth_off, R.drawable.launcher_quick_setting_bluetooth_pressed), bluetoothText);
        }
    }

    /**
     * Turning Bluetooth off repaints the icon right away; turning it on does not repaint here. Any
     * exception is printed and the tap is otherwise ignored.
     */
    private void setBluetoothEnabled(boolean enabled) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (enabled) {
                if (adapter != null) {
                    adapter.enable();
                }
            } else {
                if (adapter != null) {
                    adapter.disable();
                    updateBluetoothView(enabled);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without a Bluetooth adapter reports Bluetooth as off.
        return adapter != null ? adapter.isEnabled() : false;
    }

    // Mobile data can only be toggled outside airplane mode on a supported network
    private boolean isMobileDataAvailable() {
        // Airplane mode is checked first, so the device support checks only run when airplane mode
        // is off.
        return !isAirplaneModeOn() && (DeviceSupport.isSupported() || DeviceSupport.isFeatureEnabled(1));
    }
}
