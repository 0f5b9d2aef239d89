/*
 * Shows a bottom-anchored dialog with a horizontally scrolling row of eight quick toggles (Wi-Fi,
 * ringer, brightness, rotation, mobile data, airplane mode, GPS, Bluetooth) above a list of menu
 * entries. Construction builds one view per toggle, reads each setting to pick its icon, and
 * registers a settings observer, a broadcast receiver and, on very old platform levels, GPS
 * location updates so the icons can follow outside changes. A tap flips or cycles the setting
 * directly where the platform allows it, and otherwise opens the matching system settings screen.
 * A long press opens that settings screen. dismiss releases the observer, the receiver, the
 * location listener and any pending delayed GPS check before closing.
 */
package com.tencent.qlauncher.preference;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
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
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.config.DeviceSupport;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.utils.QubeLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Bottom dialog with quick toggles for system settings and a list of menu entries.
 */
public class DesktopQuickSettingDialog extends Dialog implements LocationListener, Callback, OnClickListener, OnLongClickListener, ScrollChangeListener
{
	/**
	 * String ids handed to the list adapter, in the order the menu list shows them.
	 */
	public final int[] menuTitleIds = new int[] { R.string.menu_edit, R.string.menu_screen, R.string.menu_desktop, R.string.menu_settings };

	/**
	 * Styling and sizing values filled by initDimensions; addQuickItem reads them, so
	 * initDimensions must run before any item is built.
	 */
	ColorStateList textColors;
	int paddingTop;
	int paddingBottom;

	int dividerPaddingTop;
	int dividerPaddingBottom;
	int dividerWidth;
	int itemWidth;
	int itemHeight;

	int textSize;
	/**
	 * Running sum of the widths of every toggle and divider added so far; onScrollChanged compares
	 * it with the scroll offset to detect the right end.
	 */
	private int contentWidth;

	/**
	 * The ids 0 to 7 are the values switched on in addQuickItem, onClick and onLongClick, and the
	 * array order is the display order. Id 7 must stay last because addQuickItem omits the divider
	 * only after id 7.
	 */
	private final QuickItem[] quickItems = new QuickItem[] {
			new QuickItem(0, R.string.menu_quick_wifi), new QuickItem(1, R.string.menu_quick_sound_normal), new QuickItem(2, R.string.menu_quick_auto_brightness),
			new QuickItem(3, R.string.menu_quick_auto_rotate), new QuickItem(4, R.string.menu_netwok_data), new QuickItem(5, R.string.menu_airplane),
			new QuickItem(6, R.string.menu_gps_mode), new QuickItem(7, R.string.menu_bluetooth_mode) };

	private BaseHorizontalScrollView scrollContainer;
	private LinearLayout scrollLayout;

	private ListView settingsList;

	/**
	 * Set by addQuickItem. The Wi-Fi, sound, airplane, data and Bluetooth update methods use these
	 * without a null check, so those methods must only run after initItems.
	 */
	private TextView wifiText;
	private TextView soundText;
	private TextView brightnessText;
	private TextView rotateText;
	private TextView dataText;
	private TextView airplaneText;
	private TextView gpsText;
	private TextView bluetoothText;

	private ImageView leftMask;
	private ImageView rightMask;

	/**
	 * Cleared while an older-platform GPS toggle broadcast is waiting for its delayed check, so
	 * repeated taps are ignored until handleMessage sets it back.
	 */
	private boolean canOpenLocationSettings = true;
	/**
	 * Used both to size the items and to detect the right end of the scroll row.
	 */
	private int screenWidth;

	public DesktopQuickSettingDialog(Context context)
	{
		super(context, R.style.launcherQuickSettingDlgStyle);

		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.launcher_quick_setting_anim_style);
		// The layout must be set before the findViewById calls below can find anything.
		setContentView(R.layout.launcher_quick_setting_view);

		screenWidth = DisplayHelper.getInstance().getScreenWidth();

		leftMask = (ImageView) findViewById(R.id.launcher_quick_setting_left_mask);
		rightMask = (ImageView) findViewById(R.id.launcher_quick_setting_right_mask);

		QuickItemAdapter adapter = new QuickItemAdapter(getContext(), menuTitleIds);
		settingsList = (ListView) findViewById(R.id.launcher_quick_setting_listview);
		settingsList.setAdapter(adapter);

		scrollContainer = (BaseHorizontalScrollView) findViewById(R.id.launcher_quick_setting_scroll_container);

		// Scroll events drive the left and right edge masks through onScrollChanged.
		scrollContainer.setScrollChangeListener(this);

		scrollLayout = (LinearLayout) scrollContainer.findViewById(R.id.launcher_quick_setting_scroll_layout);

		// Needs screenWidth and scrollLayout from the lines above, because itemWidth is derived
		// from screenWidth and every item is added to scrollLayout.
		initItems();

		// Registered after initItems, so the text views that the update methods draw into already
		// exist.
		settingsObserver = new SettingsObserver(new Handler(), getContext(), this);
		settingsObserver.register();

		// Covers Wi-Fi, ringer, service and data state, both spellings of the Bluetooth state
		// action, and location provider changes.
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		filter.addAction("android.intent.action.SERVICE_STATE");
		filter.addAction("android.intent.action.ANY_DATA_STATE");
		filter.addAction("android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED");
		filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);

		stateReceiver = new StateReceiver(this);
		// Registered on the application instance; dismiss unregisters it on the same instance.
		LauncherApp.getInstance().registerReceiver(stateReceiver, filter);

		try
		{
			// Only below Gingerbread is the dialog itself registered for GPS updates, at most
			// every 1000 ms or 1 m; onProviderEnabled and onProviderDisabled then redraw the GPS
			// icon. Any failure here is swallowed.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD)
			{
				locationManager = (LocationManager) LauncherApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, this);
			}
		}
		catch (Exception e)
		{
		}

		// Runs on the main looper with this dialog as its Callback, so delayed GPS_CLOSED messages
		// arrive in handleMessage.
		delayHandler = new Handler(Looper.getMainLooper(), this);
	}

	/**
	 * Returns the AudioManager ringer mode: 0 silent, 1 vibrate, 2 normal.
	 */
	final int getRingerMode2()
	{
		AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		return am.getRingerMode();
	}

	/**
	 * Builds a two-look drawable: pressed and enabled shows the pressed image, otherwise the
	 * normal one. An id of -1 leaves that state without an image. StateListDrawable uses the first
	 * entry that matches, so the empty catch-all entry must stay last.
	 */
	private StateListDrawable createStateDrawable(int normalStateId, int pressedStateId)
	{
		StateListDrawable selected = new StateListDrawable();
		Drawable normal = normalStateId == -1 ? null : getContext().getResources().getDrawable(normalStateId);
		Drawable pressed = pressedStateId == -1 ? null : getContext().getResources().getDrawable(pressedStateId);
		selected.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
		selected.addState(new int[] { android.R.attr.state_enabled }, normal);
		selected.addState(new int[] {}, normal);
		return selected;
	}

	/**
	 * Redraws the sound icon at once instead of waiting for the ringer broadcast.
	 */
	private void setRingerMode2(int mode)
	{
		AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		am.setRingerMode(mode);
		updateSoundIcon(mode);
	}

	/**
	 * Does nothing when the intent is null or no Launcher instance exists. If the start throws,
	 * for example because no activity handles the action, it switches the same intent to the
	 * general settings action and retries through startActivitySafely.
	 */
	private static void startSettingsActivity(final Intent intent)
	{
		if (intent == null)
		{
			return;
		}
		Launcher launcher = Launcher.getInstance();
		if (launcher != null)
		{
			try
			{
				launcher.startActivity(intent);
			}
			catch (final Exception e)
			{
				intent.setAction(Settings.ACTION_SETTINGS);
				launcher.startActivitySafely(intent, null);
			}
		}
	}

	/**
	 * setCompoundDrawables draws nothing unless bounds are set, so the intrinsic size is applied
	 * first; the drawable sits above the text.
	 */
	private static void setTextDrawable(Drawable normal, TextView textView)
	{
		normal.setBounds(0, 0, normal.getIntrinsicWidth(), normal.getIntrinsicHeight());
		textView.setCompoundDrawables(null, normal, null, null);
	}

	/**
	 * Turns one QuickItem into a tappable TextView tagged with the item, so onClick and
	 * onLongClick can recover its id from the view.
	 */
	private void addQuickItem(QuickItem item, ViewGroup parentView)
	{
		TextView textView = new TextView(getContext());
		textView.setText(item.titleId);
		textView.setTextColor(textColors);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.browser_base_item_light_color_selector_bg);
		textView.setPadding(0, paddingTop, 0, paddingBottom);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setTag(item);
		textView.setOnClickListener(this);
		textView.setOnLongClickListener(this);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.height = itemHeight;
		params.width = itemWidth;
		parentView.addView(textView, params);
		// Each item and divider adds its fixed width; with itemWidth 214 and dividerWidth 2, eight
		// items and seven dividers total 1726.
		contentWidth = contentWidth + params.width;

		// Adds a divider after every item except id 7, giving seven dividers for eight items.
		if (item.id != 7)
		{
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.height = itemHeight;
			params.width = dividerWidth;
			ImageView line = new ImageView(getContext());
			line.setImageResource(R.drawable.browser_base_line_divider);
			line.setScaleType(ScaleType.FIT_XY);
			line.setPadding(0, dividerPaddingTop, 0, dividerPaddingBottom);
			parentView.addView(line, params);
			contentWidth = contentWidth + params.width;
		}

		// The field must be assigned before the update call, because each update method draws into
		// its field.
		if (item.id == 0)
		{
			wifiText = textView;
			updateWifiIcon(isWifiEnabled2());
		}
		else if (item.id == 1)
		{
			soundText = textView;
			updateSoundIcon(getRingerMode2());
		}
		else if (item.id == 2)
		{
			brightnessText = textView;
			updateBrightnessIcon(getBrightnessMode());
		}
		else if (item.id == 3)
		{
			rotateText = textView;
			updateRotateIcon(isAutoRotateEnabled());
		}
		else if (item.id == 5)
		{
			airplaneText = textView;
			updateAirplaneIcon(isAirplaneModeOn());
		}
		else if (item.id == 4)
		{
			dataText = textView;
			updateMobileDataIcon(isMobileDataEnabled());
		}
		else if (item.id == 6)
		{
			gpsText = textView;
			updateGpsIcon(isGpsEnabled());
		}
		else if (item.id == 7)
		{
			bluetoothText = textView;
			updateBluetoothIcon(isBluetoothEnabled());
		}
	}

	/**
	 * Any failure is swallowed, and the icon is not redrawn here.
	 */
	@SuppressWarnings("deprecation")
	private static void setWifiEnabled2(boolean isOpen)
	{
		try
		{
			WifiManager wifiManager = (WifiManager) LauncherApp.getInstance().getSystemService(Context.WIFI_SERVICE);
			wifiManager.setWifiEnabled(isOpen);
		}
		catch (Exception e)
		{
		}
	}

	@SuppressWarnings("deprecation")
	static boolean isWifiEnabled2()
	{
		WifiManager wifiManager = (WifiManager) LauncherApp.getInstance().getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}

	/**
	 * Cycles 0 → 1 → 2 → 0, so normal (2) goes to silent (0) and vibrate (1) goes to normal (2).
	 */
	private int nextRingerMode()
	{
		int mode = getRingerMode2();
		if (mode == 2)
		{
			mode = 0;
		}
		else
		{
			mode = mode + 1;
		}
		return mode;
	}

	/**
	 * Any mode other than 0 or 1 is shown as normal.
	 */
	final void updateSoundIcon(int mode)
	{
		if (mode == 0)
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_sound_silent, R.drawable.launcher_quick_setting_sound_silent_pressed),
					soundText);
			soundText.setText(R.string.menu_quick_sound_silent);
		}
		else if (mode == 1)
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_sound_vibrate_normal,
					R.drawable.launcher_quick_setting_sound_vibrate_pressed), soundText);
			soundText.setText(R.string.menu_quick_sound_vibrat);
		}
		else
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_sound_normal, R.drawable.launcher_quick_setting_sound_pressed),
					soundText);
			soundText.setText(R.string.menu_quick_sound_normal);
		}
	}

	final void updateWifiIcon(boolean isWifiEnabled)
	{
		if (isWifiEnabled)
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_wifi_normal, R.drawable.launcher_quick_setting_wifi_pressed), wifiText);
		}
		else
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_wifi_disable, R.drawable.launcher_quick_setting_wifi_pressed), wifiText);
		}
	}

	/**
	 * Cycles 0 automatic → 1 low → 2 mid → 3 high → 0.
	 */
	private int nextBrightnessMode()
	{
		int mode = getBrightnessMode();
		if (mode == 3)
		{
			mode = 0;
		}
		else
		{
			mode = mode + 1;
		}
		return mode;
	}

	private void initDimensions()
	{
		Resources resources = getContext().getResources();
		textColors = resources.getColorStateList(R.color.launcher_quick_setting_text_color);
		paddingTop = resources.getDimensionPixelSize(R.dimen.quick_setting_view_padding_top);
		paddingBottom = resources.getDimensionPixelSize(R.dimen.quick_setting_view_padding_bottom);

		dividerPaddingTop = resources.getDimensionPixelSize(R.dimen.quick_setting_divider_padding_top);
		dividerPaddingBottom = resources.getDimensionPixelSize(R.dimen.quick_setting_divider_padding_bottom);
		dividerWidth = resources.getDimensionPixelSize(R.dimen.quick_setting_divider_width);

		// Sizes the items so five items and four dividers fill the screen width exactly, and the
		// rest scroll. For example, a width of 1080 with dividers of 2 gives (1080 - 8) / 5 = 214;
		// integer division drops any remainder.
		itemWidth = (screenWidth - dividerWidth * 4) / 5;

		itemHeight = resources.getDimensionPixelSize(R.dimen.quick_setting_view_height);

		textSize = resources.getDimensionPixelSize(R.dimen.quick_setting_view_text_size);
	}

	/**
	 * 0 -- automatic, 1 -- low, 2 -- mid, 3 -- high
	 */
	final int getBrightnessMode()
	{
		int mode = 0;

		ContentResolver cResolver = getContext().getContentResolver();
		// A missing mode setting counts as automatic.
		int systemMode = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		if (systemMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
		{
			mode = 0;
		}
		else
		{
			// 125 is used if the brightness value is missing. The thresholds map the values
			// setBrightnessMode writes back to the same mode: 30/255 ≈ 0.12 gives 1, 125/255 ≈
			// 0.49 gives 2, and 255/255 gives 3.
			int currentBrightness = 125;
			try
			{
				currentBrightness = Settings.System.getInt(cResolver, "screen_brightness");
			}
			catch (SettingNotFoundException e)
			{
			}
			if (currentBrightness / 255.0 < 0.33)
			{
				mode = 1;
			}
			else if (currentBrightness / 255.0 < 0.67)
			{
				mode = 2;
			}
			else if (currentBrightness / 255.0 <= 1)
			{
				mode = 3;
			}
		}
		return mode;
	}

	private void initItems()
	{
		initDimensions();

		for (int i = 0; i < quickItems.length; i++)
		{
			QuickItem item = quickItems[i];
			addQuickItem(item, scrollLayout);
		}
	}

	/**
	 * Mode 0 switches the system to automatic and leaves the stored brightness as it is. Modes 1
	 * to 3 switch to manual and store 30, 125 or 255.
	 */
	private void setBrightnessMode(int mode)
	{
		ContentResolver cResolver = getContext().getContentResolver();
		int brightness = 125;
		if (mode == 0)
		{
			Settings.System
					.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		}
		else
		{
			if (mode == 1)
			{
				brightness = 30;
			}
			else if (mode == 2)
			{
				brightness = 125;
			}
			else if (mode == 3)
			{
				brightness = 255;
			}

			Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
		}

		// The system setting alone may not change the launcher window at once, so the window
		// brightness is set as well. The icon is redrawn only when a Launcher exists.
		Launcher launcher = Launcher.getInstance();
		if (launcher != null)
		{
			WindowManager.LayoutParams lp = launcher.getWindow().getAttributes();
			// -1 hands brightness back to the system; otherwise it is a fraction, for example 30 /
			// 255 ≈ 0.118 for low.
			lp.screenBrightness = (mode == 0) ? -1f : brightness / 255.0f;
			Launcher.getInstance().getWindow().setAttributes(lp);

			updateBrightnessIcon(mode);
		}
	}

	final void updateBrightnessIcon(int mode)
	{
		if (brightnessText == null)
		{
			return;
		}
		if (mode == 0)
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_auto_brightness_normal,
					R.drawable.launcher_quick_setting_auto_brightness_pressed), brightnessText);
			brightnessText.setText(R.string.menu_quick_auto_brightness);
		}
		else if (mode == 1)
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_brightness_low, R.drawable.launcher_quick_setting_brightness_low_pressed),
					brightnessText);
			brightnessText.setText(R.string.menu_quick_manual_low_brightness);
		}
		else if (mode == 2)
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_brightness_mid, R.drawable.launcher_quick_setting_brightness_mid_pressed),
					brightnessText);
			brightnessText.setText(R.string.menu_quick_manual_mid_brightness);
		}
		else if (mode == 3)
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_brightness_high, R.drawable.launcher_quick_setting_brightness_high_pressed),
					brightnessText);
			brightnessText.setText(R.string.menu_quick_manual_high_brightness);
		}
	}

	final boolean isAutoRotateEnabled()
	{
		// A value of 1 means auto-rotate is on; a missing value counts as off.
		return Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	private void setAutoRotate(boolean autoStatu)
	{
		Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, autoStatu ? 1 : 0);
		updateRotateIcon(autoStatu);
	}

	final void updateRotateIcon(boolean autoRotate)
	{
		if (rotateText == null)
		{
			return;
		}
		if (autoRotate)
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_screen_rotate_normal,
					R.drawable.launcher_quick_setting_screen_rotate_pressed), rotateText);
		}
		else
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_screen_rotate_disable,
					R.drawable.launcher_quick_setting_screen_rotate_pressed), rotateText);
		}
	}

	final boolean isAirplaneModeOn()
	{
		// Reads the airplane key through Settings.System; 1 means on, and a missing value counts
		// as off.
		return Settings.System.getInt(getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
	}

	private void setAirplaneMode(boolean airplaneStatu)
	{
		// Below level 17 it writes the setting, redraws both the airplane and data tiles, and
		// broadcasts the change with a "state" extra. From 17 on it only opens the airplane
		// settings screen and leaves the icons unchanged.
		if (Integer.parseInt(Build.VERSION.SDK) < 17)
		{
			Settings.System.putInt(getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, airplaneStatu ? 1 : 0);
			onAirplaneModeChanged(airplaneStatu);
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			intent.putExtra("state", airplaneStatu);
			getContext().sendBroadcast(intent);
		}
		else
		{
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
			startSettingsActivity(intent);
		}
	}

	private void updateAirplaneIcon(boolean isAirplaneModeOn)
	{
		if (isAirplaneModeOn)
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_airplane_normal, R.drawable.launcher_quick_setting_airplane_pressed),
					airplaneText);
		}
		else
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_airplane_disable, R.drawable.launcher_quick_setting_airplane_pressed),
					airplaneText);
		}
	}

	/**
	 * True only when the allowed-providers list contains the GPS provider name; a null resolver or
	 * a missing setting gives false.
	 */
	static boolean isGpsEnabled()
	{
		boolean isGpsEnabled = false;
		LauncherApp app = LauncherApp.getInstance();
		ContentResolver resolver = app.getContentResolver();
		if (resolver != null)
		{
			String allowedProviders = Settings.Secure.getString(resolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			if (null != allowedProviders && allowedProviders.contains(LocationManager.GPS_PROVIDER))
			{
				isGpsEnabled = true;
			}
		}
		return isGpsEnabled;
	}

	/**
	 * Airplane mode on forces the data icon to its disabled look and disables the data tile so it
	 * ignores taps. When airplane mode is off, the tile is re-enabled only if mobile data is
	 * available.
	 */
	final void onAirplaneModeChanged(boolean isAirplaneModeOn)
	{
		updateAirplaneIcon(isAirplaneModeOn);
		if (isAirplaneModeOn)
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_mobile_data_disable, R.drawable.launcher_quick_setting_mobile_data_pressed),
					dataText);
			dataText.setEnabled(false);
		}
		else if (isMobileDataAvailable())
		{
			dataText.setEnabled(true);
			updateMobileDataIcon(isMobileDataEnabled());
		}
	}

	static boolean isBluetoothEnabled()
	{
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// False when the device has no Bluetooth adapter.
		return bluetooth != null ? bluetooth.isEnabled() : false;
	}

	/**
	 * Reads the state by reflection on the ConnectivityManager's private mService object and its
	 * getMobileDataEnabled method. Any failure, such as a missing field or method, logs a warning
	 * and yields false.
	 */
	final boolean isMobileDataEnabled()
	{
		if (!isMobileDataAvailable())
		{
			return false;
		}

		boolean isOpen = false;

		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		Class<? extends ConnectivityManager> cmClass = cm.getClass();
		try
		{
			Field field = cmClass.getDeclaredField("mService");
			field.setAccessible(true);
			Object mService = field.get(cm);

			Class<? extends Object> mServiceClass = mService.getClass();
			Method method = mServiceClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);

			isOpen = (Boolean) method.invoke(mService);
		}
		catch (Exception e)
		{
			QubeLog.warn("DesktopQuickSettingDialog", "当前android系统不支持查看移动网络的状态");
		}
		return isOpen;
	}

	/**
	 * Uses the same reflection route to call setMobileDataEnabled and redraws the icon on success.
	 * On failure it opens the data roaming settings screen instead, aimed at the phone app's
	 * settings activity below Ice Cream Sandwich.
	 */
	private void setMobileDataEnabled(boolean newStatus)
	{
		if (!isMobileDataAvailable())
		{
			return;
		}

		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		Class<? extends ConnectivityManager> cmClass = cm.getClass();
		try
		{
			Field field = cmClass.getDeclaredField("mService");
			field.setAccessible(true);
			Object mService = field.get(cm);

			Class<? extends Object> mServiceClass = mService.getClass();
			Method method = mServiceClass.getDeclaredMethod("setMobileDataEnabled", boolean.class);
			method.setAccessible(true);
			method.invoke(mService, newStatus);

			updateMobileDataIcon(newStatus);
		}
		catch (Exception e)
		{
			QubeLog.d("DesktopQuickSettingDialog", "当前android系统不支持设置移动网络的状态");

			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				intent.setComponent(new ComponentName("com.android.phone", "com.android.phone.Settings"));
			}
			startSettingsActivity(intent);
		}
	}

	/**
	 * Mobile data counts as available only with airplane mode off and DeviceSupport reporting
	 * support or feature 1 enabled.
	 */
	private boolean isMobileDataAvailable()
	{
		return !isAirplaneModeOn()
				&& (DeviceSupport.isSupported() || DeviceSupport.
						isFeatureEnabled(1));
	}

	/**
	 * When data is unavailable, the argument is ignored: the tile is shown disabled and made
	 * non-clickable.
	 */
	final void updateMobileDataIcon(boolean isMobileDataEnabled)
	{
		if (!isMobileDataAvailable())
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_mobile_data_disable,
					R.drawable.launcher_quick_setting_mobile_data_pressed), dataText);
			dataText.setEnabled(false);
		}
		else
		{
			dataText.setEnabled(true);
			if (isMobileDataEnabled)
			{
				setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_mobile_data_normal,
						R.drawable.launcher_quick_setting_mobile_data_pressed), dataText);
			}
			else
			{
				setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_mobile_data_disable,
						R.drawable.launcher_quick_setting_mobile_data_pressed), dataText);
			}
		}
	}

	final void updateGpsIcon(boolean isGpsEnabled)
	{
		if (gpsText == null)
		{
			return;
		}
		if (isGpsEnabled)
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_gps_on, R.drawable.launcher_quick_setting_gps_pressed), gpsText);
		}
		else
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_gps_off, R.drawable.launcher_quick_setting_gps_pressed), gpsText);
		}
	}

	/**
	 * Message code for the delayed GPS check handled in handleMessage.
	 */
	private static final int GPS_CLOSED = 1;

	/**
	 * Below Honeycomb it sends a broadcast to the settings widget provider, blocks further GPS
	 * taps, and after 500 ms has handleMessage check whether GPS reached statu. From Honeycomb on
	 * it opens the location settings screen, and statu is not used.
	 */
	private void openLocationSettings(boolean statu)
	{
		if (canOpenLocationSettings == false)
		{
			return;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			canOpenLocationSettings = false;
			Intent intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
			intent.addCategory("android.intent.category.ALTERNATIVE");
			intent.setData(Uri.parse("custom:3"));
			try
			{
				PendingIntent.getBroadcast(LauncherApp.getInstance(), 0, intent, 0).send();
			}
			catch (CanceledException e)
			{
				e.printStackTrace();
			}

			Message message = delayHandler.obtainMessage();
			message.what = GPS_CLOSED;
			message.obj = statu;
			delayHandler.sendMessageDelayed(message, 500);
		}
		else
		{
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startSettingsActivity(intent);
		}
	}

	final void updateBluetoothIcon(boolean isBluetoothEnabled)
	{
		if (isBluetoothEnabled)
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_bluetooth_on, R.drawable.launcher_quick_setting_bluetooth_pressed),
					bluetoothText);
		}
		else
		{
			setTextDrawable(createStateDrawable(R.drawable.launcher_quick_setting_bluetooth_off, R.drawable.launcher_quick_setting_bluetooth_pressed),
					bluetoothText);
		}
	}

	/**
	 * @param newStatus
	 *            打开或关闭蓝牙模块
	 */
	private void setBluetoothEnabled(boolean newStatus)
	{
		// Turning Bluetooth on leaves the icon as it is here; turning it off redraws the icon at
		// once. Exceptions are only printed.
		try
		{
			BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
			if (newStatus)
			{
				if (bluetooth != null)
				{
					bluetooth.enable();
				}
			}
			else
			{
				if (bluetooth != null)
				{
					bluetooth.disable();
					updateBluetoothIcon(newStatus);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Public entry point that re-reads the mobile data state and redraws its tile.
	 */
	public final void refreshMobileData()
	{
		updateMobileDataIcon(isMobileDataEnabled());
	}

	/**
	 * Ignored if the list was not found in the layout.
	 */
	public final void setOnItemClickListener(OnItemClickListener onItemClickListener)
	{
		if (settingsList != null)
		{
			settingsList.setOnItemClickListener(onItemClickListener);
		}
	}

	@Override
	public final void onScrollChanged(HorizontalScrollView scrollView, int dx, int dy, int oldx, int oldy)
	{
		if ((screenWidth + dx) == contentWidth)
		{
			leftMask.setVisibility(View.VISIBLE);
			rightMask.setVisibility(View.GONE);
		}
		else if (dx == 0)
		{
			leftMask.setVisibility(View.GONE);
			rightMask.setVisibility(View.VISIBLE);
		}
		else
		{
			leftMask.setVisibility(View.GONE);
			rightMask.setVisibility(View.GONE);
		}
	}

	private StateReceiver stateReceiver;

	/**
	 * Each release nulls its field, so a second dismiss skips it, and an IllegalArgumentException
	 * from unregistering is ignored. Removing GPS_CLOSED keeps a pending check from running after
	 * the dialog closes.
	 */
	@Override
	public void dismiss()
	{
		if (settingsObserver != null)
		{
			settingsObserver.unregister();
			settingsObserver = null;
		}

		if (stateReceiver != null)
		{
			try
			{
				LauncherApp.getInstance().unregisterReceiver(stateReceiver);
			}
			catch (IllegalArgumentException e)
			{
			}
			stateReceiver = null;
		}
		if (locationManager != null)
		{
			locationManager.removeUpdates(this);
			locationManager = null;
		}

		if (delayHandler != null)
		{
			delayHandler.removeMessages(GPS_CLOSED);
			delayHandler = null;
		}

		super.dismiss();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// A Menu key press closes the dialog and consumes the event; every other key gets default
		// handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (event.getKeyCode())
			{
			case KeyEvent.KEYCODE_MENU:
				dismiss();
				return true;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * If the dialog is no longer showing, the check is dropped. Otherwise, when GPS did not reach
	 * the requested state, it opens the location settings screen; when it did, it redraws the
	 * icon. Then it allows GPS taps again.
	 */
	@Override
	public boolean handleMessage(Message msg)
	{
		if (msg.what == GPS_CLOSED)
		{
			if (this == null || !isShowing())
			{
				return true;
			}
			boolean openGPS = (Boolean) msg.obj;
			if (isGpsEnabled() != openGPS)
			{
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startSettingsActivity(intent);
			}
			else
			{
				updateGpsIcon(isGpsEnabled());
			}
			canOpenLocationSettings = true;
		}
		return true;
	}

	@Override
	public void onClick(View v)
	{
		// The tag was set by addQuickItem. The statistic key is logged only after the action, and
		// only when a case assigned a positive id.
		QuickItem item = (QuickItem) v.getTag();
		boolean next;
		int id = -1;
		switch (item.id)
		{
		case 0:
			setWifiEnabled2(!isWifiEnabled2());
			id = 134;
			break;
		case 1:
			id = 136;
			setRingerMode2(nextRingerMode());
			break;
		case 2:
			id = 138;
			setBrightnessMode(nextBrightnessMode());
			break;
		case 3:
			id = 140;
			next = !isAutoRotateEnabled();
			setAutoRotate(next);
			break;
		case 4:
			id = 142;
			// The new state is the inverse of the state read now, not of what the icon shows.
			next = !isMobileDataEnabled();
			setMobileDataEnabled(next);
			break;
		case 5:
			id = 144;
			next = !isAirplaneModeOn();
			setAirplaneMode(next);
			break;
		case 6:
			id = 146;
			next = !isGpsEnabled();
			openLocationSettings(next);
			break;
		case 7:
			id = 148;
			next = !isBluetoothEnabled();
			setBluetoothEnabled(next);
			break;
		default:
			break;
		}
		if (id > 0)
		{
			StatManager.getInstance().logKey(id);
		}
	}

	@Override
	public void onLocationChanged(Location location)
	{

	}

	/**
	 * Brightness and rotation both open the display settings screen. Returning true consumes the
	 * long press, so the tap action does not also fire.
	 */
	@Override
	public boolean onLongClick(View v)
	{
		QuickItem item = (QuickItem) v.getTag();
		Intent intent = new Intent();
		int id = -1;
		switch (item.id)
		{
		case 0:
			id = 135;
			intent.setAction(Settings.ACTION_WIFI_SETTINGS);
			break;
		case 1:
			id = 137;
			intent.setAction(Settings.ACTION_SOUND_SETTINGS);
			break;
		case 2:
			id = 139;
			intent.setAction(Settings.ACTION_DISPLAY_SETTINGS);
			break;
		case 3:
			id = 141;
			intent.setAction(Settings.ACTION_DISPLAY_SETTINGS);
			break;
		case 4:
			id = 143;
			intent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				intent.setComponent(new ComponentName("com.android.phone", "com.android.phone.Settings"));
			}
			break;
		case 5:
			id = 145;
			intent.setAction(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
			break;
		case 6:
			id = 147;
			intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			break;
		case 7:
			id = 149;
			intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
			break;
		default:
			intent.setAction(Settings.ACTION_SETTINGS);
			break;
		}
		if (id > 0)
		{
			StatManager.getInstance().logKey(id);
		}
		startSettingsActivity(intent);
		return true;
	}

	/**
	 * Non-null only when the constructor requested GPS updates; dismiss removes them.
	 */
	LocationManager locationManager;

	@Override
	public void onProviderDisabled(String provider)
	{
		// Redraws the GPS icon directly from the provider event instead of re-reading the setting.
		updateGpsIcon(false);
	}

	@Override
	public void onProviderEnabled(String provider)
	{
		updateGpsIcon(true);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{

	}

	private SettingsObserver settingsObserver;

	@SuppressWarnings("deprecation")
	@Override
	public void show()
	{
		// The window attributes are applied after the dialog is shown: full display width and a
		// fixed height taken from resources.
		super.show();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Window w = getWindow();
		Display d = wm.getDefaultDisplay();
		WindowManager.LayoutParams p = w.getAttributes();
		p.width = d.getWidth();
		p.height = (int) getContext().getResources().getDimension(R.dimen.quick_setting_dlg_height);
		w.setAttributes(p);
	}

	/**
	 * Set in the constructor and nulled in dismiss after any pending GPS_CLOSED message is
	 * removed.
	 */
	private Handler delayHandler;
}
