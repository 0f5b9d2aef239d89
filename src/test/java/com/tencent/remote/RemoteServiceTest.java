package com.tencent.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.qlock.QLockHelper;
import com.tencent.remote.wup.userinfo.LauncherWupManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import qrom.component.push.net.cnet.ShadowLongConnMgr;
import qrom.component.push.net.cnet.ShadowLongConnObserver;
import qrom.component.push.net.cnet.ShadowShortConnMgr;
import qrom.component.push.net.cnet.ShadowShortConnObserver;

/** The launcher's bind of the remote service and WUP requests sent through it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLongConnMgr.class, ShadowLongConnObserver.class, ShadowShortConnMgr.class,
        ShadowShortConnObserver.class})
public class RemoteServiceTest extends LauncherTestBase {
    private static final String QLOCK_URL = "http://127.0.0.1:18000/apk/qlock.apk";
    private Intent bind;
    private QubeRemoteService service;
    private boolean answered;
    private String url;

    @Before
    public void createRemoteService() {
        bind = new Intent(LauncherApp.getInstance(), QubeRemoteService.class);
        service = Robolectric.buildService(QubeRemoteService.class, bind).create().get();
        // the caller of the request: the lock-screen url goes to QLock's callback
        QLockHelper.setCallback(u -> {
            url = u;
            answered = true;
        });
    }

    /** The launcher binds the remote service; a WUP request goes through it to the stand-in and the reply returns. */
    @Test
    public void launcherBindsRemoteServiceAndGetsWupReplies() {
        // what Android does for the launcher's bindService: the service's binder handed to the connection
        shadowOf(LauncherApp.getInstance()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), service.onBind(bind));
        startLauncher();
        LauncherApp app = LauncherApp.getInstance();
        assertSame(app.getLauncherRemoteConnecter(), RemoteServiceEngine.getInstance().getRemoteCallback(1));
        LauncherWupManager.getInstance().resetAndCheckAppUrl(false, 1);
        waitUntil("qlock url", () -> answered);
        assertEquals(QLOCK_URL, url);
    }

    /** A request made while the service is not bound waits, and goes out once the service connects. */
    @Test
    public void requestBeforeBindIsSentOnConnect() {
        startLauncher(); // the bind gets no binder yet
        LauncherWupManager.getInstance().resetAndCheckAppUrl(false, 1);
        idle();
        assertFalse(answered);
        LauncherApp.getInstance().getLauncherRemoteConnecter().onServiceConnected(bind.getComponent(), service.onBind(bind));
        waitUntil("qlock url", () -> answered);
        assertEquals(QLOCK_URL, url);
    }

    /** With the server unreachable the request fails, and the caller is told so (a null url). */
    @Test
    public void unreachableServerReportsFailure() throws Exception {
        shadowOf(LauncherApp.getInstance()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), service.onBind(bind));
        startLauncher();
        stopWupServer();
        try {
            LauncherWupManager.getInstance().resetAndCheckAppUrl(false, 1);
            waitUntil("qlock failure", () -> answered);
            assertNull(url);
        } finally {
            startWupServer();
        }
    }
}
