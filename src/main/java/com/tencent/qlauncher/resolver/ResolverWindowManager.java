/*
 * Manages full-screen translucent overlays laid over the system home chooser, placed from guide
 * rectangles derived from this app's index. initCover2 finds that index in the sorted launcher
 * list, gets two rectangles from GuideCoordinateHelper and optionally sends the chooser intent to
 * the handler. It then builds the cover and hand guide views, starts SystemResolverMonitorTask and
 * posts CoverRefreshTask to add them. The views and showing flags are static, so every instance
 * shares them. removeView tears down all overlays and is called from the monitor task and
 * ResolverHandler.
 */
package com.tencent.qlauncher.resolver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.settings.SettingsManager;

import java.util.List;
import java.util.Timer;

import qrom.component.log.QRomLog;

public final class ResolverWindowManager {
    
    /**
     * The window manager comes from the application instance, not from the passed context. The
     * last-chosen flag is read once here and later overridden only for code 4.
     */
    public ResolverWindowManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.windowManager = (WindowManager) LauncherApp.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        qlauncherLastChosen = ResolveUtil.isQlauncherLastChosen(this.context);
    }

    /**
     * Adds the shared coverView with the current alpha; an addView failure, such as adding a view
     * already attached, is only logged. Always returns true, so CoverRefreshTask's setCover call
     * keeps the cover flag set either way.
     */
    public final boolean addCoverView(WindowManager windowManager) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.format = PixelFormat.TRANSLUCENT;
        params.alpha = this.alpha;
        // NOT_FOCUSABLE and NOT_TOUCHABLE let key and touch input reach the chooser window
        // underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        QRomLog.i(logTag + ".onCreate", "mWindowManager.add mCoverView ");
        try {
            windowManager.addView(coverView, params);
        } catch (Exception e) {
            QRomLog.e(logTag + ".onCreate", "repeated add mCoverView ");
        }

        return true;
    }

    /**
     * Uses the same window setup as the cover but without alpha. The guide is restarted with
     * setStopped(false) before being added; a null handGuideView is skipped, yet true is still
     * returned.
     */
    public static boolean addHandGuideView(WindowManager windowManager) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        QRomLog.i(logTag + ".onCreate", "mWindowManager.add HandGuideView ");
        if (handGuideView != null) {
            handGuideView.setStopped(false);
            try {
                windowManager.addView(handGuideView, params);
            } catch (Exception e) {
                QRomLog.e(logTag + ".onCreate", "repeated add HandGuideView ");
            }
        }
        return true;
    }

    /**
     * Runs only while no cover is showing, which keeps a second call from rebuilding views over
     * live ones. With sendIntent true, the chooser intent goes to the handler as message 1003, or
     * 1001 is sent when getResolverIntent returns null. The overlay is built only when both guide
     * rectangles are non-null.
     */
    public final void initCover2(boolean sendIntent, boolean guide) {
        final boolean isSystemResolverTop = SettingsManager.getInstance()
                .launcherModule.getBoolean("is_system_resolver_top");
        QRomLog.d(logTag + ".initCover()",
                "isSystemResolverTop:" + isSystemResolverTop);
        byte mManufacturer = ResolveUtil.detectManufacturer();
        QRomLog.i(logTag + ".initCover", "mManufacturer :" + mManufacturer);

        // 4: MIUI
        if (mManufacturer == 4) {
            qlauncherLastChosen = false;
        }

        if (!isCover()) {
            launchers = ResolveUtil.getLaunchers(context);
            final List<ResolveInfo> launcherList = launchers;
            if (launcherList != null && !launcherList.isEmpty()) {
                launcherCount = launcherList.size();
                // If the package appears more than once, the last index wins. If it is absent,
                // qlauncherIndex keeps its earlier value, which is 0 on a new instance.
                for (int i = 0; i < launcherList.size(); i++) {
                    ResolveInfo resolveInfo = launcherList.get(i);
                    if (resolveInfo != null
                            && resolveInfo.activityInfo.packageName
                                    .equals(AppConstants.PACKAGE_NAME)) {
                        qlauncherIndex = i;
                    }
                }
            }
            QRomLog.i(logTag + ".onCreate", "mQlauncherIndex : "
                    + qlauncherIndex + "|mLauncherCount : " + launcherCount);

            QRomLog.i(logTag + ".onCreate", "mLauncherCount : " + launcherCount);

            // The manufacturer code is passed along, so the coordinates depend on both the
            // position and the device code.
            final GuideRect[] rects = GuideCoordinateHelper
                    .getGuideCoordinates(this.windowManager, qlauncherIndex,
                            launcherCount, mManufacturer);

            if (sendIntent) {
                final Intent intent = ResolveUtil
                        .getResolverIntent(context, false);
                if (intent != null) {
                    Message msg = new Message();
                    msg.obj = intent;
                    msg.what = 1003;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(1001);
                }
            }

            // With no rectangles and code 0, "avoid_resolver_active" is stored true in
            // "launcher_pref"; for other codes nothing is stored and no overlay appears.
            if (rects[0] == null || rects[1] == null) {
                if (ResolveUtil.detectManufacturer() == 0) {
                    
                    context.getSharedPreferences("launcher_pref", Context.MODE_PRIVATE)
                            .edit().putBoolean("avoid_resolver_active", true).commit();
                    
                    QRomLog.i(logTag + ".initCover", "mManufacturer < 0  break");
                }
            } else {
                
                coverView = new GuideView(LauncherApp
                        .getInstance(), rects[0], rects[1], qlauncherLastChosen);

                handGuideView = new HandGuideView(LauncherApp.getInstance(), rects[0], rects[1],
                        qlauncherLastChosen);
                
                handGuideView
                        .setListener(new HandGuideListener(this));

                // The flag is set before the views are added, so a removeView during the post
                // delay clears it first; CoverRefreshTask then sees the flag off and adds nothing.
                scheduleMonitor();
                setCover(true);

                long animationDelay = 100;

                final byte mm = ResolveUtil.detectManufacturer();

                // Code 4 waits 1000 ms instead of 100 ms before adding the views, so the monitor's
                // first poll at 500 ms comes before them.
                if (mm == 4) {
                    animationDelay = 1000;
                }

                handler.postDelayed(new CoverRefreshTask(this), animationDelay);
            }
        }
    }

    /**
     * The first poll comes after 500 ms, then every 100 ms; the task cancels this timer itself
     * once the chooser is no longer on top.
     */
    private void scheduleMonitor() {
        final Timer timer = new Timer();
        timer.schedule(new SystemResolverMonitorTask(this, timer), 500, 100);
    }

    /**
     * These are static, so all instances and the monitor's timer thread see the same overlay
     * state; the synchronized accessors below lock on the instance.
     */
    private static boolean coverShowing = false;
    private static boolean guideShown = false;
    private static boolean isHandViewCover = false;
    private static GuideView coverView;
    private static HandGuideView handGuideView;
    private static android.view.View specialGuideView;

    Context context;
    Handler handler;
    /**
     * Current cover opacity: CoverRefreshTask resets it to 0.1, and message 1002 raises it toward
     * 0.8.
     */
    float alpha = 0.1F;

    private int qlauncherIndex;
    private int launcherCount;
    private List<ResolveInfo> launchers;
    WindowManager windowManager;
    private boolean qlauncherLastChosen;
    static String logTag = "Set_default:" + "ResolverWindowManager";

    public final float getAlpha() {
        return alpha;
    }

    public static GuideView getCoverView() {
        return coverView;
    }

    public final WindowManager getWindowManager() {
        return windowManager;
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    private static void clearGuideShown(boolean shown) {
        ResolverWindowManager.guideShown = false;
    }

    /**
     * Removal errors are swallowed, and guideShown is reset even when nothing was removed.
     */
    private synchronized void removeSpecialGuideView2() {
        QRomLog.i(logTag + ".removeSpecialGuideView",
                "into removeSpecialGuideView method");
        if (windowManager != null) {
            if (specialGuideView != null) {
                try {
                    windowManager.removeView(specialGuideView);
                    QRomLog.i(logTag + ".removeSpecialGuideView()",
                            "removeView  mSpecialSetDefaultView");
                } catch (Exception e) {

                }
            } else {
                QRomLog.i(logTag + ".removeSpecialGuideView",
                        "mSpecialSetDefaultView is null ");
            }
        } else {
            QRomLog.i(logTag + ".removeSpecialGuideView",
                    "mWindowManager is null ");
        }
        clearGuideShown(false);
    }

    /**
     * Stops the guide animation before detaching it, and clears the hand-view flag whether or not
     * removeView succeeded. Reached both from removeView and from HandGuideListener, so a second
     * call only hits the swallowed exception.
     */
    public final synchronized void removeHandGuideView2() {
        QRomLog.i(logTag + ".removeCoverView", "into removeHandGuideView method");
        if (windowManager != null) {
            if (handGuideView != null) {
                handGuideView.setStopped(true);
                try {
                    windowManager.removeView(handGuideView);
                    QRomLog.i(logTag + ".removeHandGuideView()", "removeView  mHandGuide");
                } catch (Exception e) {

                }
            } else {
                QRomLog.i(logTag + ".mHandGuide", "mHandGuide is null ");
            }
        } else {
            QRomLog.i(logTag + ".mHandGuide", "mWindowManager is null ");
        }
        setHandViewCover(false);
    }

    /**
     * Removes the cover, hand guide and special guide in that order; each step tolerates views
     * that are null or not attached.
     */
    public final synchronized void removeView() {
        QRomLog.i(logTag + ".removeCoverView", "into removeView method");
        removeCoverView2();
        removeHandGuideView2();
        removeSpecialGuideView2();
    }

    /**
     * Does nothing once the cover flag is off, so repeated calls only log. Otherwise the flag is
     * cleared even if detaching the view failed.
     */
    private synchronized void removeCoverView2() {
        QRomLog.i(logTag + ".removeCoverView",
                "into removeCoverView method");
        if (!isCover()) {
            QRomLog.i(logTag + ".removeCoverView",
                    "has already remove cover view");
        } else {
            if (windowManager != null) {
                if (coverView != null) {
                    try {
                        windowManager.removeView(coverView);
                        QRomLog.i(logTag + ".removeCoverView()", "removeView  mCoverView");
                    } catch (Exception e) {

                    }
                } else {
                    QRomLog.i(logTag + ".removeCoverView",
                            "mCoverView is null ");
                }
            } else {
                QRomLog.i(logTag + ".removeCoverView",
                        "mWindowManager is null ");
            }
            QRomLog.i(logTag + ".removeCoverView",
                    "start setIsCover(false) ");
            setCover(false);
        }
    }

    public final synchronized boolean isCover() {
        return coverShowing;
    }

    public final synchronized void setCover(boolean isCover) {
        QRomLog.d(logTag + "setIsCover", "isCover:" + isCover);
        coverShowing = isCover;
    }

    public final synchronized void setHandViewCover(boolean cover) {
        QRomLog.d(logTag + "setIsHandViewCover", "isHandViewCover:" + cover);
        isHandViewCover = cover;
    }

}
