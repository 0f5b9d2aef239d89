package com.tencent.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import OPT.Command;
import OPT.TipsMsg;

import TRom.NotifyActionParam;
import TRom.NotifyMsg;
import TRom.QubeMsg;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.theme.hdicons.HDIconUpdateService;
import com.tencent.qlauncher.widget.clock.LauncherClockWidget;
import com.tencent.remote.db.RemoteProvider;
import com.tencent.remote.db.ReportDbHelper;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.LauncherWupManager;
import com.tencent.stubserver.PushStubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import qrom.component.push.core.TCMService;
import qrom.component.push.net.cnet.ShadowLongConnMgr;
import qrom.component.push.net.cnet.ShadowLongConnObserver;
import qrom.component.push.net.cnet.ShadowShortConnMgr;
import qrom.component.push.net.cnet.ShadowShortConnObserver;
import qrom.component.wup.QRomWupDataBuilder;

/** Messages pushed by the push stand-in, through the TCM service to the remote service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLongConnMgr.class, ShadowLongConnObserver.class, ShadowShortConnMgr.class,
        ShadowShortConnObserver.class})
public class RemotePushTest extends LauncherTestBase {
    private static final String URL = "http://127.0.0.1:18000/search/news";
    private static PushStubServer push;
    private Application app;
    private QubeRemoteService service;

    /** The stand-ins stay up for the class: the push client's connection and token are the process's. */
    @BeforeClass
    public static void startPushServer() throws Exception {
        push = new PushStubServer(server);
        push.start();
    }

    @AfterClass
    public static void stopPushServer() {
        push.stop();
    }

    @Before
    public void startRemoteServiceAndPush() throws Exception {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(QubeRemoteService.class).create().startCommand(0, 1).get();
        // what Android does for the start intent of the push client (TCMBroadcastProtocol.startTcmService)
        Intent start = new Intent("qrom.compoent.tcm.action.start").setPackage(app.getPackageName());
        Robolectric.buildService(TCMService.class, start).create().startCommand(0, 1);
        await(() -> push.tokenOf(app.getPackageName()) != null && !push.heartbeats().isEmpty());
    }

    /** A tip is shown as a notification; clicking it opens its URL. */
    @Test
    public void pushedTipShowsNotificationOpeningItsUrl() throws Exception {
        TipsMsg tip = new TipsMsg();
        tip.iMsgId = 5;
        tip.bTipsType = 102;
        tip.iAppId = 42;
        tip.sTitle = "News";
        tip.sContent = "Read today's news";
        tip.sOpenUrl = URL;
        int id = push.push(app.getPackageName(), 6, qubeMsg(2, tip), true);
        await(() -> notification(42) != null);
        Notification n = notification(42);
        assertNotNull(n);
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(URL, opened.getDataString());
        await(() -> acknowledged(id));
        assertTrue(acknowledged(id));
    }

    /** A weather command asks the clock widget for the weather; an HD icon command starts the icon check. */
    @Test
    public void pushedCommandsRunTheirActions() throws Exception {
        push.push(app.getPackageName(), 6, qubeMsg(0, command(1, "w1")), false);
        push.push(app.getPackageName(), 6, qubeMsg(0, command(10, "h1")), false);
        await(() -> broadcast(LauncherClockWidget.ACTION_WEATHER_QUERY) != null);
        assertEquals("w1", broadcast(LauncherClockWidget.ACTION_WEATHER_QUERY).getStringExtra("wupdata"));
        Intent[] check = new Intent[1];
        await(() -> { // the two commands are handled one after the other: the icon check may start a step later
            for (Intent i; check[0] == null && (i = shadowOf(app).getNextStartedService()) != null; ) {
                check[0] = HDIconUpdateService.class.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return check[0] != null;
        });
        assertNotNull(check[0]);
        assertEquals("HDIconUpdateService.ACTION.QUERY_UPDATE", check[0].getAction());
    }

    /** A weather command has the home screen's clock fetch the weather, and is then marked done. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
    public void pushedWeatherCommandIsMarkedDoneWithTheClocksResult() throws Exception {
        // preinstalled as a system app: the first start loads at once (no set-as-default splash waits first)
        shadowOf(pm()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        // what Android does for the launcher's bindService: the service's binder handed to the connection
        Intent bind = new Intent(app, QubeRemoteService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        startLauncher();
        push.push(app.getPackageName(), 6, qubeMsg(0, command(1, "w7")), false);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.7);
        here.setLongitude(104.1);
        // the system's location fixes, one a step, until the command's row holds its result
        waitUntil("command marked done", () -> {
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            return ReportDbHelper.STATE_SUCCESS.equals(reportResult("w7"));
        });
    }

    /** A feedback command has the launcher ask for the replies; with the server out of reach it is marked failed. */
    @Test
    public void pushedFeedbackCommandIsMarkedFailedWhenItsRequestFails() throws Exception {
        Intent bind = new Intent(app, QubeRemoteService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        startLauncher();
        waitUntil("signed in", () -> LauncherWupManager.getInstance().getUserInfo() != null
                && QRomWupDataBuilder.isGuidValidate(LauncherWupManager.getInstance().getUserInfo().vGUID));
        server.stop();
        try {
            push.push(app.getPackageName(), 6, qubeMsg(0, command(16, "f1")), false);
            waitUntil("command marked failed", () -> ReportDbHelper.STATE_FAILED.equals(reportResult("f1")));
        } finally {
            server.start();
        }
    }

    /** A TRom notify message posts its own notification and is acknowledged; a click opens its URL. */
    @Test
    public void pushedTRomMessagePostsItsNotification() throws Exception {
        int id = push.push(app.getPackageName(), 1, notifyMsg(), true);
        await(() -> !shadowOf(notifications()).getAllNotifications().isEmpty());
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        await(() -> acknowledged(id));
        assertTrue(acknowledged(id));
        n.contentIntent.send();
        step();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(URL, opened.getDataString());
    }

    /** A message the server sends again (its feedback lost) is acknowledged again but shown once. */
    @Test
    public void repeatedMessageIsShownOnce() throws Exception {
        int id = push.push(app.getPackageName(), 1, notifyMsg(), true);
        await(() -> acknowledged(id) && shadowOf(notifications()).getAllNotifications().size() == 1);
        long acks = acks(id);
        push.resend(id);
        await(() -> acks(id) > acks);
        assertEquals(acks + 1, acks(id));
        for (int i = 0; i < 10; i++) { // time for a second notification to show, were there one
            Thread.sleep(100);
            step();
        }
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
    }

    private static byte[] notifyMsg() {
        NotifyMsg msg = new NotifyMsg();
        msg.sTitle = "Offer";
        msg.sContent = "Open the page";
        msg.eAction = 3;
        msg.stActionParam = new NotifyActionParam();
        msg.stActionParam.sAppOrUrl = URL;
        return WupDataFactory.encodeJce(msg);
    }

    private static Command command(int type, String seq) {
        Command c = new Command();
        c.eCmdType = type;
        c.sSeq = seq;
        c.bReportResult = true;
        return c;
    }

    /** The bytes of a launcher push message: a QubeMsg around an OPT.PushData of the type. */
    private static byte[] qubeMsg(int type, com.qq.taf.a.h body) {
        OPT.PushData data = new OPT.PushData();
        data.cMsgType = type;
        data.vbData = WupDataFactory.encodeJce(body);
        QubeMsg msg = new QubeMsg();
        msg.vQubeData = WupDataFactory.encodeJce(data);
        return WupDataFactory.encodeJce(msg);
    }

    private String reportResult(String seq) {
        try (Cursor c = app.getContentResolver().query(RemoteProvider.REPORT_URI, new String[] {"result"},
                "req_seq = ?", new String[] {seq}, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The push stand-in got the client's feedback for the message. */
    private static boolean acknowledged(int msgId) {
        return acks(msgId) > 0;
    }

    private static long acks(int msgId) {
        return push.feedback().stream().filter(f -> f.iMsgid == msgId).count();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification notification(int id) {
        return shadowOf(notifications()).getNotification(id);
    }

    private Intent broadcast(String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Up to 30 s, running the main looper (and its clock) with real time between, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            step();
        }
    }
}
