package com.tencent.yiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.settings.SettingsTestBase;
import com.tencent.stubserver.WupStubServer;
import com.tencent.yiya.event.YiyaFileUtils;
import com.tencent.yiya.manager.TtsManager;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.music.YiyaMusicService;
import com.tencent.yiya.view.YiyaSecretWordFragment;
import com.tencent.yiya.view.YiyaMovieListView;
import com.tencent.yiya.view.YiyaTrainViewGroup;
import com.tencent.yiya.view.YiyaWeatherView;

/** The voice assistant opened from the running launcher, answered by the stand-in server. */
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
        // the speech engine's voice resource is on the phone (the size TtsManager checks): answers are read aloud
        try (RandomAccessFile tts = new RandomAccessFile(YiyaFileUtils.getTtsResourceFile(), "rw")) {
            tts.setLength(4569860L);
        }
        Robolectric.setupContentProvider(PhoneData.class, ContactsContract.AUTHORITY);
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

    /** The page opens over the home screen and back closes it. */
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

    /** A typed weather query shows the weather view for the city asked. */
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

    /** A city the server has no weather for gets none, not another city's. */
    @Test
    public void unknownCityGetsNoWeather() throws Exception {
        ask("\u62c9\u8428\u5929\u6c14");
        waitFor(() -> !manager.isBusy());
        assertEquals(0, weatherViews());
        assertTrue(texts(last()), texts(last()).contains("\u62c9\u8428"));
    }

    /** No song on the phone gives the code's reply; a song in the media store plays (asked as "I want to hear ...") and stops. */
    @Test
    public void playsLocalSongByName() throws Exception {
        ask("\u64ad\u653e\u6674\u5929");
        String noSong = launcher.getString(R.string.music_no_valid_url);
        for (int i = 0; i < 20 && !texts(manager.getContainer()).contains(noSong); i++) {
            run(500);
        }
        assertTrue(texts(manager.getContainer()).contains(noSong));

        Robolectric.setupContentProvider(PhoneData.class, "media");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PhoneData.PATH), new ShadowMediaPlayer.MediaInfo(180000, 0));
        YiyaMusicService service = Robolectric.setupService(YiyaMusicService.class);
        // what Android does for bindService: the service's binder handed to the connection
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(launcher, YiyaMusicService.class), new ComponentName(launcher, YiyaMusicService.class),
                service.onBind(null));
        ask("\u6211\u60f3\u542c\u6674\u5929");
        java.lang.reflect.Field mp = YiyaMusicService.class.getDeclaredField("mediaPlayer");
        mp.setAccessible(true);
        MediaPlayer player = (MediaPlayer) mp.get(service);
        for (int i = 0; i < 20 && !player.isPlaying(); i++) {
            run(500);
        }
        assertTrue(player.isPlaying());
        View bar = manager.getMainView().getMusicView();
        assertTrue(texts(bar), texts(bar).contains("\u6674\u5929"));
        findText(bar, "\u505c\u6b62").performClick();
        run(200);
        assertFalse(player.isPlaying());
        assertTrue(bar.getVisibility() != View.VISIBLE);
    }

    /** Calling a contact starts the call to the number; a name not in the contacts gets the code's reply. */
    @Test
    public void callsAContactByName() throws Exception {
        ask("\u6253\u7535\u8bdd\u7ed9\u5f20\u4e09");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + PhoneData.NUMBER, call.getDataString());

        ask("\u6253\u7535\u8bdd\u7ed9\u674e\u56db");
        waitFor(() -> texts(manager.getContainer()).contains(launcher.getString(R.string.yiya_read_contacts_failed)));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    /** The SMS view shows the contact and the text; send hands them to the SMS app and closes the view. */
    @Test
    public void sendsAnSmsThroughTheSmsView() throws Exception {
        ask("\u53d1\u77ed\u4fe1\u7ed9\u5f20\u4e09\u8bf4\u665a\u4e0a\u56de\u5bb6");
        waitFor(() -> manager.getContainer().findViewById(R.id.sendSmsButton) != null);
        EditText content = (EditText) manager.getContainer().findViewById(R.id.smsContent);
        assertEquals("\u665a\u4e0a\u56de\u5bb6", content.getText().toString());
        assertTrue(texts(manager.getContainer()).contains(PhoneData.NUMBER));
        manager.getContainer().findViewById(R.id.sendSmsButton).performClick();
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + PhoneData.NUMBER, sms.getDataString());
        assertEquals("\u665a\u4e0a\u56de\u5bb6", sms.getStringExtra("sms_body"));
        assertNull(manager.getContainer().findViewById(R.id.sendSmsButton));
    }

    /** An alarm asked for is scheduled at its time; then the alarm page rings until it is stopped. */
    @Test
    public void alarmByQueryRingsAtItsTimeAndStops() throws Exception {
        long asked = System.currentTimeMillis();
        ask("5\u5206\u949f\u540e\u63d0\u9192\u6211\u5f00\u4f1a");
        ShadowAlarmManager alarms = shadowOf(launcher.getSystemService(AlarmManager.class));
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertTrue(Math.abs(alarm.getTriggerAtMs() - (asked + 5 * 60000L)) < 60000L);

        alarms.fireAlarm(alarm);
        Intent ring = nextStarted();
        assertEquals(YiyaAlarmActivity.class.getName(), ring.getComponent().getClassName());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(launcher, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        YiyaAlarmActivity page = Robolectric.buildActivity(YiyaAlarmActivity.class, ring).setup().get();
        assertTrue(texts(page.getWindow().getDecorView()).contains("\u63d0\u9192\u6211\u5f00\u4f1a"));
        java.lang.reflect.Field field = YiyaAlarmActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(page);
        assertTrue(player.isPlaying());
        page.findViewById(R.id.yiya_alarm_ring_ok).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(page.isFinishing());
        // a page whose sound can't be loaded stays silent, yet still closes itself after a minute
        ShadowMediaPlayer.addException(DataSource.toDataSource(launcher, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new java.io.IOException());
        YiyaAlarmActivity silent = Robolectric.buildActivity(YiyaAlarmActivity.class, ring).setup().get();
        assertFalse(silent.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(silent.isFinishing());
    }

    /** Alarm list: a stored alarm shows in it; its edit page changes it; a long press deletes it and its schedule. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi") // the settings' assistant row is for the Chinese builds
    public void alarmListEditsAndDeletesAStoredAlarm() throws Exception {
        ask("5\u5206\u949f\u540e\u63d0\u9192\u6211\u5f00\u4f1a");
        ShadowAlarmManager alarms = shadowOf(launcher.getSystemService(AlarmManager.class));
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        SettingsTestBase.openAssistantSettings(launcher);
        findText(current().getView(), launcher.getString(R.string.yiya_setting_alarm_list)).performClick();
        run(300);
        View list = current().getView();
        assertTrue(texts(list), texts(list).contains("\u63d0\u9192\u6211\u5f00\u4f1a"));

        list.findViewById(R.id.yiya_alarm_item).performClick();
        run(300);
        View edit = current().getView();
        ((EditText) findText(edit, "5\u5206\u949f\u540e\u63d0\u9192\u6211\u5f00\u4f1a")).setText("\u770b\u7535\u5f71");
        findText(edit, launcher.getString(R.string.yiya_alarm_confirm)).performClick();
        run(300);
        assertTrue(texts(list), texts(list).contains("\u770b\u7535\u5f71"));
        assertFalse(texts(list), texts(list).contains("\u63d0\u9192\u6211\u5f00\u4f1a"));
        assertEquals("\u770b\u7535\u5f71", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("label"));

        list.findViewById(R.id.yiya_alarm_item).performLongClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(3).performClick();
        run(300);
        assertNull(list.findViewById(R.id.yiya_alarm_item));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    /** A day ticked on a stored alarm's edit page is the day it then rings on. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi") // the settings' assistant row is for the Chinese builds
    public void alarmEditedToRepeatRingsOnTheDayTicked() throws Exception {
        ask("5\u5206\u949f\u540e\u63d0\u9192\u6211\u5f00\u4f1a");
        ShadowAlarmManager alarms = shadowOf(launcher.getSystemService(AlarmManager.class));
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        java.util.Calendar dayAfter = java.util.Calendar.getInstance();
        dayAfter.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        dayAfter.add(java.util.Calendar.DAY_OF_MONTH, 1);
        dayAfter.set(java.util.Calendar.SECOND, 0);
        dayAfter.set(java.util.Calendar.MILLISECOND, 0);
        SettingsTestBase.openAssistantSettings(launcher);
        findText(current().getView(), launcher.getString(R.string.yiya_setting_alarm_list)).performClick();
        run(300);
        current().getView().findViewById(R.id.yiya_alarm_item).performClick();
        run(300);
        View edit = current().getView();
        String day = launcher.getResources().getStringArray(R.array.week_days)[(dayAfter.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7];
        View row = findText(edit, day);
        android.widget.ListView days = (android.widget.ListView) row.getParent();
        days.performItemClick(row, days.getPositionForView(row), 0);
        findText(edit, launcher.getString(R.string.yiya_alarm_confirm)).performClick();
        run(300);
        assertEquals(dayAfter.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    /** Alarm settings: the snooze chosen in its dialog is what a snoozed alarm then waits. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi") // the settings' assistant row is for the Chinese builds
    public void alarmSettingsSetTheSnooze() throws Exception {
        SettingsTestBase.openAssistantSettings(launcher);
        findText(current().getView(), launcher.getString(R.string.yiya_alarm_setting_title)).performClick();
        run(300);
        findText(current().getView(), launcher.getString(R.string.yiya_alarm_setting_snooze)).performClick();
        run(300);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView options = (android.widget.ListView) findText(dialog.getWindow().getDecorView(),
                launcher.getString(R.string.yiya_alarm_setting_minutes, 10)).getParent();
        options.performItemClick(options.getChildAt(1), 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals(10 * 60 * 1000, com.tencent.yiya.manager.YiyaConfigManager.getSnoozeDuration());
    }

    /** The assistant's settings pages come back when the launcher is rebuilt (a turn of the screen) and go on working. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi") // the settings' assistant row is for the Chinese builds
    public void settingsPagesOutliveARotation() throws Exception {
        ask("5\u5206\u949f\u540e\u63d0\u9192\u6211\u5f00\u4f1a");
        ShadowAlarmManager alarms = shadowOf(launcher.getSystemService(AlarmManager.class));
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        SettingsTestBase.openAssistantSettings(launcher);
        findText(current().getView(), launcher.getString(R.string.yiya_setting_alarm_list)).performClick();
        run(300);
        current().getView().findViewById(R.id.yiya_alarm_item).performClick();
        run(300);
        controller.recreate();
        launcher = controller.get();
        run(2000);
        View edit = current().getView();
        assertNotNull(texts(edit), findText(edit, "5\u5206\u949f\u540e\u63d0\u9192\u6211\u5f00\u4f1a"));
        findText(edit, launcher.getString(R.string.yiya_alarm_confirm)).performClick();
        run(300);
        assertNotNull(findText(current().getView(), launcher.getString(R.string.yiya_setting_alarm_list)));
        launcher.onBackPressed();
        run(300);
        findText(current().getView(), launcher.getString(R.string.yiya_alarm_setting_title)).performClick();
        run(300);
        assertNotNull(findText(current().getView(), launcher.getString(R.string.yiya_alarm_setting_snooze)));
    }

    private android.support.v4.app.Fragment current() {
        return launcher.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Trains: a typed query for trains between two cities lists those of the stand-in's timetable that go there. */
    @Test
    public void trainQueryListsTheTrainsBetweenTheCities() throws Exception {
        ask("\u5357\u4eac\u5230\u4e0a\u6d77\u7684\u706b\u8f66");
        waitFor(() -> last() instanceof YiyaTrainViewGroup && texts(last()).contains("G7"));
        String trains = texts(last());
        assertTrue(trains, trains.contains("17:25 \u5357\u4eac\u5357 - 18:33 \u4e0a\u6d77\u8679\u6865"));
        assertTrue(trains, trains.contains("D5") && trains.contains("G1"));

        android.widget.ListView list = (android.widget.ListView) ((ViewGroup) last()).getChildAt(1);
        list.performItemClick(null, 1, 1); // G7: its stops, the trip's own marked
        waitFor(() -> last() instanceof com.tencent.yiya.view.YiyaTrainDetailView && findText(last(), "3.\u4e0a\u6d77\u8679\u6865") != null);
        int marked = launcher.getResources().getColor(R.color.yiya_green_detail_title_bg_color);
        assertEquals(marked, ((TextView) findText(last(), "2.\u5357\u4eac\u5357")).getCurrentTextColor());
        assertFalse(marked == ((TextView) findText(last(), "1.\u5317\u4eac\u5357")).getCurrentTextColor());
    }

    /** Movies: a typed query lists the movies showing; a tap on one marks it as the chosen one. */
    @Test
    public void movieQueryListsTheMoviesShowing() throws Exception {
        ask("\u6700\u8fd1\u6709\u4ec0\u4e48\u7535\u5f71");
        waitFor(() -> last() instanceof YiyaMovieListView && texts(last()).contains("\u9738\u738b\u522b\u59ec"));
        assertTrue(texts(last()), texts(last()).contains("\u6d41\u6d6a\u5730\u7403"));
        View second = findText(last(), "\u9738\u738b\u522b\u59ec  9.6");
        ((View) second.getParent().getParent()).performClick();
        run(300);
        View row = (View) findText(last(), "\u9738\u738b\u522b\u59ec  9.6").getParent().getParent().getParent();
        assertEquals("T", ((TextView) row.findViewById(R.id.yiya_movie_arrow)).getText().toString());
        row.findViewById(R.id.yiya_movie_show_time).performClick(); // its cinemas follow
        waitFor(() -> texts(last()).contains("\u5927\u5149\u660e\u7535\u5f71\u9662  40"));
        assertFalse(texts(last()), texts(last()).contains("\u4e07\u8fbe"));
    }

    /** TV: a typed query for a channel's programmes lists today's programmes of that channel. */
    @Test
    public void tvQueryListsTheChannelsProgrammes() throws Exception {
        ask("\u6e56\u5357\u536b\u89c6\u6709\u4ec0\u4e48\u8282\u76ee");
        waitFor(() -> last() instanceof com.tencent.yiya.view.YiyaTvViewGroup && texts(last()).contains("22:00"));
        assertTrue(texts(last()), texts(last()).contains("19:30  \u6e56\u5357\u536b\u89c6  \u5feb\u4e50\u5927\u672c\u8425"));
        assertFalse(texts(last()), texts(last()).contains("CCTV1"));
    }

    /** Videos: a typed query lists the videos named with their episodes; a row's play button opens the video. */
    @Test
    public void videoQueryListsTheVideosAndPlaysOne() throws Exception {
        ask("\u6b66\u6797\u5916\u4f20\u7684\u89c6\u9891");
        waitFor(() -> last() instanceof com.tencent.yiya.view.YiyaVideoListLayout && texts(last()).contains("80"));
        assertFalse(texts(last()), texts(last()).contains("\u6d41\u6d6a\u5730\u7403"));
        last().findViewById(R.id.yiya_video_item_play_button).performClick();
        assertEquals("http://127.0.0.1/video/2", nextStarted().getDataString());
    }

    private View last() {
        return manager.getContainer().getChildAt(manager.getContainer().getChildCount() - 1);
    }

    /** A query made a secret word through its message's menu; saying the secret word asks the query. */
    @Test
    public void secretWordTaughtAndAskedBack() throws Exception {
        ask("\u4e0a\u6d77\u5929\u6c14");
        waitFor(() -> weatherViews() == 1);
        manager.getContainer().findViewById(R.id.yiya_voice_text).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.yiya_voice_pop_secret_button).performClick();
        run(300);
        View realWords = findText(((YiyaSecretWordFragment) launcher.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).getView(), "\u4e0a\u6d77\u5929\u6c14");
        ViewGroup page = (ViewGroup) realWords.getParent(); // secret word, real words, confirm
        ((EditText) page.getChildAt(0)).setText("\u56de\u8001\u5bb6");
        page.getChildAt(2).performClick();
        waitFor(() -> texts(manager.getContainer()).contains("\u597d\u7684\uff0c\u6211\u8bb0\u4f4f\u4e86"));

        ask("\u56de\u8001\u5bb6");
        waitFor(() -> weatherViews() == 2);
        View last = manager.getContainer().getChildAt(manager.getContainer().getChildCount() - 1);
        assertTrue(texts(last), texts(last).contains("\u4e0a\u6d77"));
    }

    /** A spoken query is recorded, its speech found, packed and sent once; the not-recognised answer is shown and read. */
    @Test
    public void voiceQueryGetsTheNotRecognisedAnswer() throws Exception {
        ShadowAudioRecord.setSource(new Speech(8000));
        findText(manager.getMainView(), "\u8bf4").performClick();
        assertTrue(manager.isListening());
        String notRecognised = "\u62b1\u6b49\uff0c\u6ca1\u6709\u542c\u6e05\u695a\u60a8\u8bf4\u7684\u8bdd";
        waitFor(() -> findText(manager.getContainer(), notRecognised) != null);
        assertFalse(manager.isListening());
        run(2000); // the answers to any further uploads
        assertEquals(texts(manager.getContainer()), 1, texts(manager.getContainer()).split(notRecognised, -1).length - 1);
        assertEquals(java.util.List.of(notRecognised), spoken());
    }

    /** Every answer of a session is read aloud, not only the first. */
    @Test
    public void everyAnswerIsRead() throws Exception {
        ask("\u4f60\u597d");
        waitFor(() -> spoken().size() == 1);
        ask("\u518d\u89c1");
        waitFor(() -> spoken().size() == 2);
        assertEquals("\u518d\u89c1", spoken().get(1));
    }

    /** An answer moved to the earpiece at the ear goes back to the speaker when the phone leaves the ear within the second. */
    @Test
    public void answerLeavesTheEarpieceWhenThePhoneLeavesTheEar() throws Exception {
        android.hardware.SensorManager sensors = manager.context.getSystemService(android.hardware.SensorManager.class);
        android.hardware.Sensor proximity = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        shadowOf(sensors).addSensor(proximity);
        ask("\u4f60\u597d");
        waitFor(() -> shadowOf(sensors).hasListener(manager.getTtsManager())); // the answer is being read
        android.media.AudioManager audio = manager.context.getSystemService(android.media.AudioManager.class);
        for (float distance : new float[] {5f, 0f, 5f}) { // the first reading after registering is skipped
            shadowOf(sensors).sendSensorEventToListeners(
                    org.robolectric.shadows.SensorEventBuilder.newBuilder(proximity, new float[] {distance}).build());
            if (distance == 0f) {
                assertEquals(android.media.AudioManager.MODE_IN_CALL, audio.getMode());
            }
        }
        run(1500);
        assertEquals(android.media.AudioManager.MODE_NORMAL, audio.getMode());
    }

    /** Silence: with no speech in the detector's time listening ends and nothing is sent. */
    @Test
    public void silenceEndsListeningWithoutAQuery() throws Exception {
        ShadowAudioRecord.setSource(new Speech(0));
        int messages = manager.getContainer().getChildCount();
        findText(manager.getMainView(), "\u8bf4").performClick();
        assertTrue(manager.isListening());
        waitFor(() -> !manager.isListening());
        run(1000);
        assertEquals(messages, manager.getContainer().getChildCount());
    }

    /** A voice query stopped with its button before any speech was heard sends nothing. */
    @Test
    public void voiceQueryStoppedBeforeSpeechSendsNothing() throws Exception {
        ShadowAudioRecord.setSource(new Speech(0));
        int messages = manager.getContainer().getChildCount();
        View speak = findText(manager.getMainView(), "\u8bf4");
        speak.performClick();
        assertTrue(manager.isListening());
        run(1500);
        speak.performClick();
        assertFalse(manager.isListening());
        run(2000);
        assertEquals(texts(manager.getContainer()), messages, manager.getContainer().getChildCount());
    }

    /** With the server out of reach the answer is the network error, and queries can be made again. */
    @Test
    public void unreachableServerGivesTheNetworkError() throws Exception {
        server.stop();
        ask("\u4e0a\u6d77\u5929\u6c14");
        waitFor(() -> texts(manager.getContainer()).contains(launcher.getString(R.string.error_code_network)));
        assertFalse(manager.isBusy());
    }

    /** A downloaded voice resource failing its checksum is thrown away: the engine stays off. */
    @Test
    public void voiceResourceFailingItsChecksumIsNotUsed() throws Exception {
        YiyaFileUtils.getTtsResourceFile().delete();
        File download = YiyaFileUtils.getDownloadedTtsFile();
        download.getParentFile().mkdirs();
        try (RandomAccessFile tts = new RandomAccessFile(download, "rw")) {
            tts.setLength(4569860L);
        }
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)); // home resets the page
        run(500);
        controller.newIntent(new Intent("com.tencent.qlauncher.action.ACTION_START_YIYA")); // a new start sets up speech
        run(2000);
        assertFalse(YiyaFileUtils.getTtsResourceFile().exists());
        assertFalse(TtsManager.isTtsUsable());
    }

    /** 0.3 s of quiet, 1 s of a tone of that level, then quiet, at the pace of a 16 kHz microphone. */
    static class Speech implements ShadowAudioRecord.AudioRecordSource {
        private final int level;
        private long at;

        Speech(int level) {
            this.level = level;
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            for (int i = 0; i + 1 < size; i += 2, at += 2) {
                long sample = at / 2;
                short v = sample >= 4800 && sample < 20800 ? (short) ((sample / 20) % 2 == 0 ? level : -level) : 0;
                data[offset + i] = (byte) v;
                data[offset + i + 1] = (byte) (v >> 8);
            }
            try {
                Thread.sleep(size / 32);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    /** The phone's media store holding one song and its contacts holding one name. */
    public static class PhoneData extends android.content.ContentProvider {
        static final String PATH = "/sdcard/Music/qingtian.mp3";
        static final String NUMBER = "13800138000";

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            if (ContactsContract.AUTHORITY.equals(uri.getAuthority())) {
                if ("\u5f20\u4e09".equals(args[0])) {
                    c.addRow(new Object[] {NUMBER});
                }
            } else if (args != null && "\u6674\u5929".contains(args[0].replace("%", ""))) {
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
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // what was started before the query is not its answer
        }
        manager.getMainView().getInput().setText(query);
        findText(manager.getMainView(), "\u53d1\u9001").performClick();
    }

    /** Runs the looper until the condition holds (20 s at most). */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 40 && !met; i++) {
            run(500);
            met = condition.getAsBoolean();
        }
        assertTrue(texts(manager.getContainer()), met);
    }

    private Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        return started[0];
    }

    private int weatherViews() {
        int n = 0;
        for (int c = 0; c < manager.getContainer().getChildCount(); c++) {
            n += manager.getContainer().getChildAt(c) instanceof YiyaWeatherView ? 1 : 0;
        }
        return n;
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper ms of clock time in steps, with real time between for worker threads. */
    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** What the speech engine was given to read. */
    private static java.util.List<String> spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + " | " : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }
}
