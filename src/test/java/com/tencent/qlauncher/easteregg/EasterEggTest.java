package com.tencent.qlauncher.easteregg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import OPT.EggInfo;
import OPT.ExecuteInfo;
import OPT.TimeSection;
import OPT.TriggerByTime;
import OPT.TriggerEvent;
import OPT.TriggerType;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.easteregg.db.EasterEggDatabase;
import com.tencent.qlauncher.easteregg.inf.IEasterEgg;
import com.tencent.qlauncher.easteregg.inf.IEasterEggCallback;
import com.tencent.qlauncher.easteregg.inf.IEasterEggStage;
import com.tencent.qlauncher.easteregg.info.EggRecord;
import com.tencent.qube.asset.StringUtils;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.fragment.SettingEffectView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Issue 6, job 7: eggs picked by EasterEggManager's check (run when the launcher comes to the front), and the settings switch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EasterEggTest.ShadowPluginEasterEgg.class)
public class EasterEggTest extends LauncherTestBase {

    private static final String MD5 = "0123456789abcdef0123456789abcdef";
    private final long now = System.currentTimeMillis() / 1000;
    private EasterEggManager eggs;

    /** A new process: the manager reads the stored switch again. */
    @Before
    public void appStart() {
        ReflectionHelpers.setStaticField(EasterEggManager.class, "eggEnabledState", -1);
        eggs = LauncherApp.getInstance().getEasterEggManager();
        TestEgg.stages.clear();
    }

    // Job 7: an egg received and downloaded, due now, plays over the home screen the next time the launcher comes
    // to the front, for its duration; then it counts as played.
    @Test
    public void dueEggPlaysOverTheHomeScreenAndCountsAsPlayed() throws Exception {
        startLauncher();
        String url = "http://127.0.0.1:18000/files/egg7";
        File file = new File(EasterEggManager.getEggFilePath(url));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("egg plugin".getBytes("UTF-8"));
        }
        eggs.saveEggs(new ArrayList<>(Arrays.asList(timeEgg(7, now - 3600, now + 3600, StringUtils.getFileMd5(file.getPath())))));
        controller.pause().resume();
        waitUntil("egg played", () -> !TestEgg.stages.isEmpty());
        assertSame(launcher.getDragLayer(), TestEgg.stages.get(0));
        waitUntil("counted as played", () -> ((EggRecord) new EasterEggDatabase(RuntimeEnvironment.getApplication())
                .getAllEggs().get(0)).priority == 1);
    }

    // Job 7: an egg in its time section is picked; with the settings switch turned off nothing is, and the
    // switch's value stays stored.
    @Test
    public void theSettingsSwitchTurnsEggsOff() {
        eggs.saveEggs(new ArrayList<>(Arrays.asList(timeEgg(7, now - 3600, now + 3600, MD5))));
        eggs.dispatchEggCheck(1);
        assertNotNull("egg picked", eggs.getPendingEgg());
        assertEquals(7, eggs.getPendingEgg().eggId);
        eggs.clearPendingEgg();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View effects = new SettingEffectView(host);
        effects.findViewWithTag("key_easter_egg").performClick();
        assertFalse(SettingsManager.getInstance().launcherModule.getBoolean("is_play_easter_egg", true));
        eggs.dispatchEggCheck(1);
        assertNull(eggs.getPendingEgg());
        ReflectionHelpers.setStaticField(EasterEggManager.class, "eggEnabledState", -1);
        assertFalse(eggs.isEggEnabled());
    }

    // Rules: an egg without its file's md5 is refused, one outside its time section is not picked, and a second
    // check within the hour picks nothing.
    @Test
    public void incompleteOrOutOfTimeEggsAreNotPickedAndChecksRunHourly() {
        eggs.saveEggs(new ArrayList<>(Arrays.asList(timeEgg(1, now - 3600, now + 3600, ""),
                timeEgg(2, now + 3600, now + 7200, MD5))));
        eggs.dispatchEggCheck(1);
        assertNull(eggs.getPendingEgg());

        eggs.saveEggs(new ArrayList<>(Arrays.asList(timeEgg(3, now - 3600, now + 3600, MD5))));
        eggs.dispatchEggCheck(1);
        assertNull("checked less than an hour ago", eggs.getPendingEgg());
    }

    /** An egg the server describes: played once, always when due (probability 100), 1 s long. */
    private static EggInfo timeEgg(int id, long start, long end, String md5) {
        ArrayList<TimeSection> sections = new ArrayList<>();
        sections.add(new TimeSection(start, end));
        TriggerEvent trigger = new TriggerEvent(TriggerType.BUSINESS.value(),
                new TriggerByTime(sections, new ExecuteInfo(1, 1, 100)), null, null);
        return new EggInfo(id, "egg " + id, "http://127.0.0.1:18000/files/egg" + id, trigger, start, md5);
    }

    /** The egg plugin (a dex the platform's class loader reads, which the JVM can't): records where it plays. */
    public static class TestEgg implements IEasterEgg {
        static final List<FrameLayout> stages = new CopyOnWriteArrayList<>();
        private IEasterEggStage stage;

        @Override
        public void play(int duration, int weather) {
            stages.add(stage.getStage());
        }

        @Override
        public void setCallback(IEasterEggCallback callback) {
        }

        @Override
        public void setEasterEggStage(IEasterEggStage stage) {
            this.stage = stage;
        }

        @Override
        public void setResource(Resources res) {
        }

        @Override
        public void stop() {
        }
    }

    /** Loading an egg file gives the test's plugin with the app's resources. */
    @Implements(PluginEasterEgg.class)
    public static class ShadowPluginEasterEgg {
        @Implementation
        protected static PluginEasterEgg load(Context context, String path) {
            return ReflectionHelpers.callConstructor(PluginEasterEgg.class,
                    ClassParameter.from(IEasterEgg.class, new TestEgg()), ClassParameter.from(Resources.class, context.getResources()));
        }
    }
}
