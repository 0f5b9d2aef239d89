package com.tencent.qlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.tencent.stubserver.WupStubServer;

/**
 * Starts the app under Robolectric, as the README's start command does: boots LauncherApp and the
 * activity that the HOME intent resolves to (or the activity class or action given in -Dstart),
 * lets the main looper run the start-up work, prints the view tree and writes target/start.png.
 * The stand-in WUP server runs on 127.0.0.1:18000 meanwhile, and a few launchable apps are
 * installed first.
 * It is left out of the plain test run (see the pom) and run by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        WupStubServer server = new WupStubServer(WupStubServer.DEFAULT_PORT);
        for (int tries = 0; ; tries++) { // the port may still be held by another run for a moment
            try {
                server.start();
                break;
            } catch (java.net.BindException e) {
                if (tries == 30) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        try {
            // System apps under component names the default layout looks for (DefaultAppManager) go
            // to the dock; the others to the desktop pages.
            LauncherTestBase.installApp("com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone", true);
            LauncherTestBase.installApp("com.android.mms", "com.android.mms.ui.ConversationList", "Messages", true);
            LauncherTestBase.installApp("com.android.browser", "com.android.browser.BrowserActivity", "Browser", true);
            LauncherTestBase.installApp("com.android.camera", "com.android.camera.Camera", "Camera", true);
            LauncherTestBase.installApp("com.example.notes", "com.example.notes.MainActivity", "Notes", false);
            LauncherTestBase.installApp("com.example.chess", "com.example.chess.MainActivity", "Chess", false);
            show(launch(System.getProperty("start", "")));
        } finally {
            server.stop();
        }
    }


    private static void show(Activity activity) throws Exception {
        // 5 s of looper time, with real time between steps for the worker threads' posts to come in.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(300);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        dump(root, 0, tree);
        System.out.println(tree);
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The home window is see-through onto the system wallpaper: the one the app set, else plain dark.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        if (wallpaper != null) {
            canvas.drawBitmap(wallpaper, null, new Rect(0, 0, w, h), null);
        } else {
            canvas.drawColor(0xFF2E3A46);
        }
        root.draw(canvas);
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png.getAbsolutePath());
    }

    /** The activity for a class name, an action, or (when empty) the HOME intent. */
    static Activity launch(String target) throws Exception {
        Intent intent;
        if (target.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        } else if (target.contains(".") && !target.contains(".action.") && classExists(target)) {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), target);
        } else {
            intent = new Intent(target);
        }
        if (intent.getComponent() == null) {
            intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (ri == null) {
                throw new IllegalArgumentException("No activity answers " + intent);
            }
            intent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static void dump(View v, int depth, StringBuilder out) {
        out.append("  ".repeat(depth)).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #" + v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                // a generated id: no name
            }
        }
        if (v.getTag() instanceof com.tencent.qlauncher.model.ItemInfo) {
            com.tencent.qlauncher.model.ItemInfo item = (com.tencent.qlauncher.model.ItemInfo) v.getTag();
            out.append(" [" + item.title + " @" + item.container + "/" + item.screen + ":" + item.cellX + "," + item.cellY + "]");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.getVisibility() != View.VISIBLE) {
            out.append(v.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, out);
            }
        }
    }
}
