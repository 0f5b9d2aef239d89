/*
 * Runs an end-to-end Robolectric test of push registration. It starts the WUP and push stub
 * servers and hands the application context to ContextHolder. It then registers through
 * PushManager and polls the push server until it records a token for the package and at least one
 * heartbeat. The connection managers and observers are replaced by the shadows listed in @Config.
 */
package qrom.component.push.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.tencent.stubserver.PushStubServer;
import com.tencent.stubserver.WupStubServer;

import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.net.cnet.ShadowLongConnMgr;
import qrom.component.push.net.cnet.ShadowLongConnObserver;
import qrom.component.push.net.cnet.ShadowShortConnMgr;
import qrom.component.push.net.cnet.ShadowShortConnObserver;

/** Push registration and the long connection, against the push stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLongConnMgr.class, ShadowLongConnObserver.class, ShadowShortConnMgr.class,
        ShadowShortConnObserver.class})
public class PushTest {
    private WupStubServer wup;
    private PushStubServer push;

    @After
    public void stopServers() {
        // Either field is null if the test failed before creating that server.
        if (push != null) {
            push.stop();
        }
        if (wup != null) {
            wup.stop();
        }
    }

    /** Registering gets a token from the stand-in, and the long connection to it beats. */
    @Test
    public void registersGetsTokenAndKeepsTheConnection() throws Exception {
        wup = new WupStubServer();
        push = new PushStubServer(wup);
        // Each BindException is retried one second apart, and the 121st failure is rethrown,
        // giving roughly two minutes before the test fails.
        for (int tries = 0; ; tries++) { // another run may hold the ports for a moment
            try {
                wup.start();
                push.start();
                break;
            } catch (java.net.BindException e) {
                // Stopping wup even when only push failed to bind means the next attempt starts
                // both servers afresh.
                wup.stop();
                if (tries == 120) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        Context ctx = RuntimeEnvironment.getApplication();
        String pkg = ctx.getPackageName();
        ContextHolder.getInstance().setContext(ctx);
        PushManager.getInstance().register(7, pkg, "QV=1");
        // await returns quietly on timeout, so the assertion that follows is what fails the test.
        await(() -> push.tokenOf(pkg) != null);
        assertNotNull(push.tokenOf(pkg));
        await(() -> !push.heartbeats().isEmpty());
        assertFalse(push.heartbeats().isEmpty());
    }

    /** Up to 30 s, running the main looper, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 300 passes of 100 ms, about 30 s; each pass idles the main looper so tasks
        // posted to it can run.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
