package com.tencent.yiya;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.stubserver.WupStubServer;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.music.YiyaMusicService;
import com.tencent.yiya.view.YiyaWeatherView;

/** Issue 8: the voice assistant opened from the running launcher, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class YiyaTest {
    private WupStubServer server;
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private YiyaManager manager;

    @Before
    public void openAssistant() throws Exception {
        server = LauncherTestBase.startWupStandIn(120);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        controller = Robolectric.buildActivity(Launcher.class, home).setup();
        launcher = controller.get();
        run(2000);
        controller.newIntent(new Intent("com.tencent.qlauncher.action.ACTION_START_YIYA"));
        run(500);
        manager = launcher.getYiyaManager();
    }

    @After
    public void closeLauncher() {
        controller.pause().stop().destroy(); // Launcher keeps one instance: the next test starts its own
        server.stop();
    }

    /** Job 1: the page opens over the home screen and back closes it. */
    @Test
    public void opensFromHomeAndBackCloses() throws Exception {
        assertNotNull(manager);
        assertTrue(manager.isVisible());
        assertTrue(launcher.getDragLayer().isOverlayShown());
        launcher.onBackPressed();
        run(200);
        assertFalse(manager.isVisible());
        assertFalse(launcher.getDragLayer().isOverlayShown());
    }

    /** Job 2: a typed weather query shows the weather view for the city asked. */
    @Test
    public void typedWeatherQueryShowsTheCity() throws Exception {
        ask("\u4e0a\u6d77\u5929\u6c14");
        YiyaWeatherView weather = null;
        for (int i = 0; i < 20 && weather == null; i++) {
            run(500);
            ViewGroup g = manager.getContainer();
            for (int c = 0; c < g.getChildCount(); c++) {
                if (g.getChildAt(c) instanceof YiyaWeatherView) {
                    weather = (YiyaWeatherView) g.getChildAt(c);
                }
            }
        }
        assertNotNull("no weather view", weather);
        String texts = texts(weather);
        assertTrue(texts, texts.contains("\u4e0a\u6d77"));
    }

    /** Job 6: no song on the phone gives the code's reply; a song in the media store plays and stops. */
    @Test
    public void playsLocalSongByName() throws Exception {
        ask("\u64ad\u653e\u6674\u5929");
        String noSong = launcher.getString(R.string.music_no_valid_url);
        for (int i = 0; i < 20 && !texts(manager.getContainer()).contains(noSong); i++) {
            run(500);
        }
        assertTrue(texts(manager.getContainer()).contains(noSong));

        Robolectric.setupContentProvider(SongProvider.class, "media");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SongProvider.PATH), new ShadowMediaPlayer.MediaInfo(180000, 0));
        YiyaMusicService service = Robolectric.setupService(YiyaMusicService.class);
        // what Android does for bindService: the service's binder handed to the connection
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(launcher, YiyaMusicService.class), new ComponentName(launcher, YiyaMusicService.class),
                service.onBind(null));
        ask("\u64ad\u653e\u6674\u5929");
        java.lang.reflect.Field mp = YiyaMusicService.class.getDeclaredField("mediaPlayer");
        mp.setAccessible(true);
        MediaPlayer player = (MediaPlayer) mp.get(service);
        for (int i = 0; i < 20 && !player.isPlaying(); i++) {
            run(500);
        }
        assertTrue(player.isPlaying());
        View bar = manager.getMainView().getMusicView();
        assertTrue(texts(bar), texts(bar).contains("\u6674\u5929"));
        button(bar, "\u505c\u6b62").performClick();
        run(200);
        assertFalse(player.isPlaying());
        assertTrue(bar.getVisibility() != View.VISIBLE);
    }

    /** The phone's media store holding one song. */
    public static class SongProvider extends android.content.ContentProvider {
        static final String PATH = "/sdcard/Music/qingtian.mp3";

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            if (args != null && "\u6674\u5929".contains(args[0].replace("%", ""))) {
                c.addRow(new Object[] {"\u6674\u5929", "\u6b4c\u624b", PATH});
            }
            return c;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    private void ask(String query) {
        manager.getMainView().getInput().setText(query);
        button(manager.getMainView(), "\u53d1\u9001").performClick();
    }

    /** Runs the main looper ms of clock time in steps, with real time between for worker threads. */
    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + " | " : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }
}
