/*
 * Drives the launcher's quick-settings dialog under Robolectric. It starts the launcher, shows the
 * dialog and idles so the tiles exist, then taps tiles by their QuickItem id. After each tap it
 * checks either the system service or Settings value the tile changed, or the action of the
 * settings screen the tile started.
 */
package com.tencent.qlauncher.preference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tencent.qlauncher.LauncherTestBase;

/** The quick settings panel over the launcher. */
@RunWith(RobolectricTestRunner.class)
public class QuickSettingTest extends LauncherTestBase {

    /** Each tile changes its system setting; where the platform keeps a setting to itself, the tile opens its screen. */
    @Test
    public void eachTileChangesItsSystemSetting() throws Exception {
        startLauncher();
        DesktopQuickSettingDialog dialog = new DesktopQuickSettingDialog(launcher);
        dialog.show();
        idle();
        // Drops activities started so far, so each later getNextStartedActivity returns the intent
        // a tile started.
        shadowOf(launcher).clearNextStartedActivities();
        ContentResolver settings = launcher.getContentResolver();

        WifiManager wifi = (WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Reads the state before the tap, so the check holds whether Wi-Fi starts on or off.
        boolean wifiOn = wifi.isWifiEnabled();
        tap(dialog, 0);
        assertEquals(!wifiOn, wifi.isWifiEnabled());

        AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        // Starts the ringer from a known mode: taps then step normal to silent, then silent to
        // vibrate.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        tap(dialog, 1);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        tap(dialog, 1);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        // Forcing automatic mode makes the tap take the low step: manual mode, brightness 30, and
        // window brightness 30/255, about 0.118.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        tap(dialog, 2); // automatic -> low
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(30, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(30 / 255f, launcher.getWindow().getAttributes().screenBrightness, 0.001f);

        // Defaults to 0 when unset; 1 - rotation turns 0 into 1 and 1 into 0.
        int rotation = Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION, 0);
        tap(dialog, 3);
        assertEquals(1 - rotation, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION));

        boolean bluetoothOn = BluetoothAdapter.getDefaultAdapter().isEnabled();
        tap(dialog, 7);
        assertEquals(!bluetoothOn, BluetoothAdapter.getDefaultAdapter().isEnabled());

        // Tiles 4 to 6 only start screens; each assertion reads the next started activity in tap
        // order.
        tap(dialog, 4); // no public switch for mobile data
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        tap(dialog, 5); // airplane mode is the platform's since API 17
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        tap(dialog, 6);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    private static void tap(DesktopQuickSettingDialog dialog, int id) {
        // Finds the tile by its tag's id rather than by its place in the layout.
        View tile = find(dialog.getWindow().getDecorView(), v -> v.getTag() instanceof QuickItem && ((QuickItem) v.getTag()).id == id);
        tile.performClick();
        idle();
    }
}
