package com.tencent.qlauncher.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.remote.QubeRemoteService;
import com.tencent.settings.SettingsManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import qrom.component.push.net.cnet.ShadowLongConnMgr;
import qrom.component.push.net.cnet.ShadowLongConnObserver;
import qrom.component.push.net.cnet.ShadowShortConnMgr;
import qrom.component.push.net.cnet.ShadowShortConnObserver;

/** The lock screen that the remote service's screen-off handling starts (ScreenStateHelper). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLongConnMgr.class, ShadowLongConnObserver.class, ShadowShortConnMgr.class,
        ShadowShortConnObserver.class})
public class LockScreenTest extends LauncherTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    // With the lock switch on and the launcher in front, screen off starts LockService; its panel covers the
    // screen, a short pull springs back, a pull past a third of the height unlocks: the panel leaves, the service stops.
    @Test
    public void screenOffStartsTheLockScreenAndAPullUpUnlocks() {
        SettingsManager.getInstance().launcherModule.putBoolean("lock_screen_switch", true);
        startLauncher();
        screenOff();
        Intent start = nextLockStart();
        assertNotNull("lock screen started", start);
        ServiceController<LockService> service = Robolectric.buildService(LockService.class, start).create();
        LockScreenLayout panel = panel();
        assertNotNull("lock panel shown", panel);

        pull(panel, panel.getHeight() / 8);
        assertEquals(0, panel.getScrollY());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        pull(panel, panel.getHeight() / 2);
        assertTrue("unlocked", shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertNull(panel());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> LockService.unlockAction.equals(i.getAction())));
    }

    // The lock starts only with the switch on and the launcher in front.
    @Test
    public void noLockScreenWhenSwitchedOffOrTheLauncherIsNotInFront() {
        startLauncher();
        screenOff();
        assertNull(nextLockStart());
        SettingsManager.getInstance().launcherModule.putBoolean("lock_screen_switch", true);
        controller.pause();
        screenOff();
        assertNull(nextLockStart());
        controller.resume();
        idle();
    }

    /** The screen goes off while the remote service runs (Robolectric starts no service by itself). */
    private void screenOff() {
        Robolectric.buildService(QubeRemoteService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
    }

    private Intent nextLockStart() {
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent() != null && LockService.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private LockScreenLayout panel() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            View found = find(root, v -> v instanceof LockScreenLayout);
            if (found != null) {
                return (LockScreenLayout) found;
            }
        }
        return null;
    }

    /** A slow finger pull upward from the middle of the panel by dy pixels, then the panel's scroll runs out. */
    private static void pull(LockScreenLayout panel, int dy) {
        float x = panel.getWidth() / 2f;
        float y = panel.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        View layer = (View) panel.getParent(); // the panel's parent gets the touches, as on a phone
        touch(layer, t, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            touch(layer, t, MotionEvent.ACTION_MOVE, x, y - dy * step / 10f);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(layer, t, MotionEvent.ACTION_MOVE, x, y - dy);
        touch(layer, t, MotionEvent.ACTION_UP, x, y - dy);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            panel.computeScroll();
        }
    }
}
