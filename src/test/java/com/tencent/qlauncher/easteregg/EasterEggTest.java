package com.tencent.qlauncher.easteregg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import OPT.EggInfo;
import OPT.ExecuteInfo;
import OPT.TimeSection;
import OPT.TriggerByTime;
import OPT.TriggerEvent;
import OPT.TriggerType;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.easteregg.db.EasterEggDatabase;
import com.tencent.qlauncher.easteregg.info.EggRecord;
import com.tencent.remote.QubeRemoteService;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.fragment.SettingEffectView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import qrom.component.push.net.cnet.ShadowLongConnMgr;
import qrom.component.push.net.cnet.ShadowLongConnObserver;
import qrom.component.push.net.cnet.ShadowShortConnMgr;
import qrom.component.push.net.cnet.ShadowShortConnObserver;

/**
 * Eggs of the stand-in server's campaign, loaded from its plug-in and picked by EasterEggManager's
 * check (run when the launcher comes to the front), and the settings switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowBaseDexClassLoader.class, ShadowLongConnMgr.class, ShadowLongConnObserver.class,
        ShadowShortConnMgr.class, ShadowShortConnObserver.class})
public class EasterEggTest extends LauncherTestBase {

    private static final String MD5 = "0123456789abcdef0123456789abcdef";
    private final long now = System.currentTimeMillis() / 1000;
    private EasterEggManager eggs;

    /** A new process: the manager reads the stored switch again. */
    @Before
    public void appStart() {
        ReflectionHelpers.setStaticField(EasterEggManager.class, "eggEnabledState", -1);
        eggs = LauncherApp.getInstance().getEasterEggManager();
    }

    // On the server's egg command the launcher fetches the campaign and the plug-ins; the
    // egg due now plays over the home screen the next time the launcher comes to the front, for its duration; then
    // it counts as played.
    @Test
    public void campaignEggPlaysOverTheHomeScreenAndCountsAsPlayed() {
        Application app = RuntimeEnvironment.getApplication();
        // what Android does for the launcher's bindService: the remote service's binder handed to the connection
        Intent bind = new Intent(app, QubeRemoteService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(QubeRemoteService.class, bind).create().get().onBind(bind));
        startLauncher();
        // what the remote service sends on the server's egg command (CommandHelper, command 24)
        app.sendBroadcast(new Intent(EasterEggManager.ACTION_UPDATE_EASTEREGG));
        waitUntil("plug-in downloaded", () -> egg(1) != null && EasterEggManager.isEggFileValid(egg(1).key, egg(1).md5));
        assertFalse("plug-in kept on shared storage, where other apps can replace it before it is loaded",
                EasterEggManager.getEggFilePath(egg(1).key).startsWith(Environment.getExternalStorageDirectory().getPath()));
        controller.pause().resume();
        waitUntil("egg played", () -> findText(launcher.getDragLayer(), "\u65b0\u6625\u5feb\u4e50") != null);
        waitUntil("egg over, counted as played", () -> findText(launcher.getDragLayer(), "\u65b0\u6625\u5feb\u4e50") == null
                && egg(1).priority == 1);
    }

    // An egg in its time section is picked; with the settings switch turned off nothing is, and the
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

    private static EggRecord egg(int id) {
        for (Object egg : new EasterEggDatabase(RuntimeEnvironment.getApplication()).getAllEggs()) {
            if (((EggRecord) egg).eggId == id) {
                return (EggRecord) egg;
            }
        }
        return null;
    }
}
