package com.tencent.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.remote.common.RemoteConstants;
import com.tencent.stubserver.PushStubServer;
import com.tencent.stubserver.WupStubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import qrom.component.push.core.TCMService;
import qrom.component.push.net.cnet.ShadowLongConnMgr;
import qrom.component.push.net.cnet.ShadowLongConnObserver;
import qrom.component.push.net.cnet.ShadowShortConnMgr;
import qrom.component.push.net.cnet.ShadowShortConnObserver;

/** The network change and the wake-up alarm start the remote service in their modes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLongConnMgr.class, ShadowLongConnObserver.class, ShadowShortConnMgr.class,
        ShadowShortConnObserver.class})
public class RemoteWakeupTest {
    private WupStubServer wup;
    private PushStubServer push;
    private Application app;
    private ServiceController<QubeRemoteService> service;

    @After
    public void stopServers() {
        push.stop();
        wup.stop();
    }

    /**
     * Started offline the service only arms its 6-hour alarm; the alarm restarts it in mode 5, which
     * re-arms it; the network's return restarts it in mode 3, which registers for push and beats.
     */
    @Test
    public void alarmAndNetworkChangeRestartTheServiceAndItBeats() throws Exception {
        app = RuntimeEnvironment.getApplication();
        wup = LauncherTestBase.startWupStandIn(120);
        push = new PushStubServer(wup);
        push.start();
        setOnline(false);
        service = Robolectric.buildService(QubeRemoteService.class).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = wakeupAlarm();
        assertNotNull(alarm);
        long inSixHours = System.currentTimeMillis() + 6 * 3600 * 1000L;
        assertTrue(Math.abs(alarm.getTriggerAtMs() - inSixHours) < 60000);

        alarmManager().fireAlarm(alarm); // due: the alarm goes off and leaves the list
        assertNull(wakeupAlarm());
        assertEquals(5, deliverRemoteStart());
        assertNotNull(wakeupAlarm()); // armed again
        idle();
        assertNull(push.tokenOf(app.getPackageName()));

        Thread.sleep(1100); // the push client ignores network changes less than a second apart
        setOnline(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(3, deliverRemoteStart());
        Intent[] tcm = new Intent[1]; // the push client may ask for its service a moment later (seen under load)
        await(() -> (tcm[0] = nextStartedService(i -> "qrom.compoent.tcm.action.start".equals(i.getAction()))) != null);
        assertNotNull(tcm[0]);
        Robolectric.buildService(TCMService.class, tcm[0]).create().startCommand(0, 1);
        await(() -> !push.heartbeats().isEmpty() && push.tokenOf(app.getPackageName()) != null);
        assertNotNull(push.tokenOf(app.getPackageName()));
        assertTrue(!push.heartbeats().isEmpty());
    }

    /** What Android does with the start the static receiver asked for: the running service gets it. Returns its mode. */
    private int deliverRemoteStart() {
        idle();
        Intent start = nextStartedService(i -> i.getComponent() != null
                && QubeRemoteService.class.getName().equals(i.getComponent().getClassName()));
        assertNotNull(start);
        service.withIntent(start).startCommand(0, 2);
        return start.getIntExtra("remote_start_model", -1);
    }

    /** The next service start asked for that matches, passing over the others; null when none is left. */
    private Intent nextStartedService(Predicate<Intent> match) {
        Intent start = shadowOf(app).getNextStartedService();
        while (start != null && !match.test(start)) {
            start = shadowOf(app).getNextStartedService();
        }
        return start;
    }

    private ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowAlarmManager.ScheduledAlarm wakeupAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm a : alarmManager().getScheduledAlarms()) {
            if (a.operation != null
                    && RemoteConstants.wakeupIntervalAction.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                return a;
            }
        }
        return null;
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Up to 30 s, running the main looper with real time between, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
    }
}
