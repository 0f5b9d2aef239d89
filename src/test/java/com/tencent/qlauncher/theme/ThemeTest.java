package com.tencent.qlauncher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.appstore.ui.AppDownloadButton;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.hdicons.HDIconUpdateService;
import com.tencent.qlauncher.theme.ui.IconCompareActivity;
import com.tencent.qlauncher.theme.ui.ThemeDetailPagedView;
import com.tencent.qlauncher.theme.ui.ThemeThumbnailItemView;
import com.tencent.qlauncher.widget.v2.LauncherItemView;
import com.tencent.qube.memory.RecyclingBitmapDrawable;
import com.tencent.remote.QubeRemoteService;
import com.tencent.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import qrom.component.push.net.cnet.ShadowLongConnMgr;
import qrom.component.push.net.cnet.ShadowLongConnObserver;
import qrom.component.push.net.cnet.ShadowShortConnMgr;
import qrom.component.push.net.cnet.ShadowShortConnObserver;

/** Themes opened from the running launcher's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLongConnMgr.class, ShadowLongConnObserver.class, ShadowShortConnMgr.class,
        ShadowShortConnObserver.class})
public class ThemeTest extends LauncherTestBase {

    @Before
    public void before() {
        deviceWithCardAndRemoteService();
    }

    /** A mounted card, and the remote (WUP) service bound as Android binds it. */
    public static void deviceWithCardAndRemoteService() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, QubeRemoteService.class);
        QubeRemoteService remote = Robolectric.buildService(QubeRemoteService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, QubeRemoteService.class),
                remote.onBind(intent));
    }

    /** The theme list opened from settings shows the installed default theme and the catalogue's themes. */
    @Test
    public void themeListShowsLocalAndCatalogueThemes() throws Exception {
        startLauncher();
        Activity list = openFromSettings(launcher, "key_theme_list", ThemeListActivity.class);
        View root = list.getWindow().getDecorView();
        waitUntil("catalogue shown", () -> {
            settle(list);
            return findText(root, "Ocean") != null;
        });
        assertNotNull(findText(root, list.getString(R.string.theme_detail_name_default)));
        assertNotNull(findText(root, "Forest"));
        assertNotNull(findText(root, "Sunset"));
    }

    /** The theme in use is drawn in the list with its badge in the middle of its thumbnail. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void themeInUseDrawnWithBadge() throws Exception {
        startLauncher();
        Activity list = openFromSettings(launcher, "key_theme_list", ThemeListActivity.class);
        settle(list);
        View cell = (View) findText(list.getWindow().getDecorView(), list.getString(R.string.theme_detail_name_default)).getParent();
        View thumbnail = find(cell, v -> v instanceof ThemeThumbnailItemView);
        Bitmap b = Bitmap.createBitmap(thumbnail.getWidth(), thumbnail.getHeight(), Bitmap.Config.ARGB_8888);
        thumbnail.draw(new Canvas(b));
        assertEquals(0xECEFF1, b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF); // the badge's colour
    }

    /** The app store's broadcast after it downloaded a theme reaches the loaded theme list without harm. */
    @Test
    public void storeDownloadBroadcastKeepsList() throws Exception {
        java.lang.reflect.Field manager = ThemeDataManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null); // a new one, its receiver registered with this test's application
        startLauncher();
        Activity list = openFromSettings(launcher, "key_theme_list", ThemeListActivity.class);
        waitUntil("local themes loaded", () -> ThemeDataManager.getInstance().loadStatus == 102);
        Intent done = new Intent("com.android.qlauncher.action.THEME_DOWNLOAD_COMPLETE");
        done.putExtra("theme_packageName", "com.tencent.qlauncher.theme9002");
        done.putExtra("theme_downloadState", "success");
        RuntimeEnvironment.getApplication().sendBroadcast(done);
        settle(list);
        assertNotNull(findText(list.getWindow().getDecorView(), list.getString(R.string.theme_detail_name_default)));
    }

    /** A catalogue theme tapped in the list opens its detail page with the stand-in's two previews. */
    @Test
    public void detailPageShowsPreviews() throws Exception {
        startLauncher();
        ThemeDetailActivity detail = openDetail("Ocean");
        View root = detail.getWindow().getDecorView();
        ThemeDetailPagedView pager = (ThemeDetailPagedView) find(root, v -> v instanceof ThemeDetailPagedView);
        assertEquals(2, pager.getChildCount());
        waitUntil("previews loaded", () -> ((ImageView) pager.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
        for (int i = 0; i < 2; i++) {
            Bitmap preview = ((BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable()).getBitmap();
            int pixel = preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2);
            assertEquals(0x1050F0, pixel & 0xF8F8F8); // the stand-in's preview colour (decoded as RGB 565)
        }
        assertNotNull(findText(root, "Blue icons on a calm sea.", true));
    }

    /**
     * A catalogue theme downloaded from its detail page, its MD5 checked, is installed and applied from
     * there: a home-screen icon and the wallpaper take the theme's colour; applying the default theme restores them.
     */
    @Test
    public void downloadInstallAndApply() throws Exception {
        startLauncher();
        int icon = iconPixel(MAIL);
        int wallpaper = wallpaperPixel();
        ThemeDetailActivity detail = openDetail("Forest");
        View button = find(detail.getWindow().getDecorView(), v -> v instanceof AppDownloadButton);
        button.performClick();
        waitUntil("installed", () -> {
            ThemeInfo theme = ThemeDataManager.getInstance().getThemeByType(0, 9002);
            return theme != null && theme.status == 1 && new File(theme.localPath).exists();
        });
        waitUntil("apply offered", () -> detail.getString(android.R.string.ok).equals(((TextView) button).getText().toString()));
        button.performClick();
        int forest = 0xFF208040; // the stand-in's colour of "Forest"
        waitUntil("theme applied", () -> iconPixel(MAIL) == forest && wallpaperPixel() == forest);
        ThemeDetailActivity byDefault = openDetail(detail.getString(R.string.theme_detail_name_default));
        find(byDefault.getWindow().getDecorView(), v -> v instanceof AppDownloadButton).performClick();
        waitUntil("default theme back", () -> iconPixel(MAIL) == icon && wallpaperPixel() == wallpaper);
    }

    /** The centre pixel of the app's icon as its home-screen view draws it; 0 while a theme switch rebinds the page. */
    private int iconPixel(String pkg) {
        LauncherItemView view = (LauncherItemView) iconOf(pkg);
        if (view == null) {
            return 0;
        }
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b.getPixel(view.getIconRect().centerX(), view.getIconRect().centerY());
    }

    private static int wallpaperPixel() {
        Bitmap b = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        return b == null ? 0 : b.getPixel(0, 0);
    }

    /** A downloaded theme whose bytes do not match the catalogue's MD5 is refused: deleted, not installed. */
    @Test
    public void badMd5IsRefused() throws Exception {
        startLauncher();
        ThemeDetailActivity detail = openDetail("Sunset");
        ThemeDataManager.getInstance().getThemeByType(1, 9003).sourceMd5 = "0123456789abcdef0123456789abcdef";
        find(detail.getWindow().getDecorView(), v -> v instanceof AppDownloadButton).performClick();
        waitUntil("refused", () -> detail.getString(R.string.theme_download_md5_error_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ThemeDataManager.getInstance().getThemeByType(0, 9003));
    }

    /** The HD icon screen opened from settings finds the stand-in's newer icons for installed apps; downloaded, they show on the home screen and each in its own row. */
    @Test
    public void hdIconCheckFindsUpdates() throws Exception {
        startLauncher();
        IconCompareActivity compare = openFromSettings(launcher, "key_hdicon", IconCompareActivity.class);
        TextView button = (TextView) compare.findViewById(R.id.icon_download);
        settle(compare);
        button.performClick();
        String found = String.format(compare.getString(R.string.update_now), "3"); // mail, maps, dialer
        waitUntil("updates found", () -> {
            runStartedServices(HDIconUpdateService.class);
            return found.equals(button.getText().toString());
        });
        // applied as a user would: the silent-update question answered, the button tapped, the size question confirmed
        clickInLatestDialog(compare.getString(android.R.string.cancel));
        button.performClick();
        clickInLatestDialog(compare.getString(android.R.string.ok));
        waitUntil("HD icon on the home screen", () -> {
            Bitmap icon = ((com.tencent.qlauncher.model.AppShortcut) iconOf(MAIL).getTag()).getThemeIcon();
            return icon != null && (icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) & 0xF8F8F8) == 0xD04040; // the stand-in's mail icon (RGB 565)
        });
        // opened again, each row shows its own app's HD icon (the stand-in's colours, decoded as RGB 565)
        IconCompareActivity again = openFromSettings(launcher, "key_hdicon", IconCompareActivity.class);
        Map<String, Integer> shown = new HashMap<>();
        waitUntil("HD icons in the rows", () -> {
            settle(again);
            shown.clear();
            ViewGroup list = (ViewGroup) again.findViewById(R.id.icon_compare_listview);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = (TextView) list.getChildAt(i).findViewById(R.id.icon_compare_item_title);
                ImageView hd = (ImageView) list.getChildAt(i).findViewById(R.id.icon_compare_item_hd_image);
                if (title != null && hd.getDrawable() instanceof RecyclingBitmapDrawable) {
                    Bitmap b = ((BitmapDrawable) hd.getDrawable()).getBitmap();
                    shown.put(title.getText().toString(), b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xF8F8F8);
                }
            }
            return shown.size() == 3;
        });
        assertEquals(Map.of("Mail", 0xD04040, "Maps", 0x40A040, "Phone", 0x4060D0), shown);
    }

    private static void clickInLatestDialog(String text) {
        findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** The theme list from settings, its catalogue loaded; the detail page of the theme of that name tapped in it. */
    private ThemeDetailActivity openDetail(String name) throws Exception {
        Activity list = openFromSettings(launcher, "key_theme_list", ThemeListActivity.class);
        View root = list.getWindow().getDecorView();
        waitUntil("catalogue shown", () -> {
            settle(list);
            return findText(root, name) != null;
        });
        View cell = (View) findText(root, name).getParent();
        View thumbnail = find(cell, v -> v instanceof ThemeThumbnailItemView);
        long t = SystemClock.uptimeMillis();
        thumbnail.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        thumbnail.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), started.getComponent().getClassName());
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, started).setup().get();
        settle(detail);
        return detail;
    }

    /** Opens the settings main page as the launcher does, taps the item of that key and starts what it starts. */
    public static <T extends Activity> T openFromSettings(Launcher launcher, String key, Class<T> expected)
            throws Exception {
        launcher.openSetting("key_setting_main");
        Intent request = shadowOf(launcher).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request).setup().get();
        settle(settings);
        Thread.sleep(600); // past the page's rapid-click guard
        settings.getWindow().getDecorView().findViewWithTag(key).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        T a = Robolectric.buildActivity(expected, started).setup().get();
        runStartedServices(HDIconUpdateService.class);
        return a;
    }

    /** What Android does for startService: each started service of these classes is created and given its intent. */
    @SafeVarargs
    public static void runStartedServices(Class<? extends Service>... classes) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            for (Class<? extends Service> cls : classes) {
                if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                    Robolectric.buildService(cls, intent).create().startCommand(0, 1);
                }
            }
        }
    }

    /** Lets pages and lists lay out and animate: they advance when drawn. */
    public static void settle(Activity a) {
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            idleFor(50);
            a.getWindow().getDecorView().draw(new Canvas(b));
        }
    }

    private static View findText(View root, String text, boolean contained) {
        return find(root, v -> v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text));
    }

    private static void idleFor(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }
}
