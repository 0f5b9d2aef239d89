package com.tencent.qlauncher.wallpaper.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.view.KeyEvent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.db.LauncherFunctionProvider;
import com.tencent.qlauncher.edit.WorkSpaceEdit;
import com.tencent.qlauncher.edit.gridview.TwoWayGridView;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.theme.ThemeTest;
import com.tencent.qlauncher.wallpaper.v2.view.WallpaperThumbnailItemView;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.SettingsModule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import qrom.component.push.net.cnet.ShadowLongConnMgr;
import qrom.component.push.net.cnet.ShadowLongConnObserver;
import qrom.component.push.net.cnet.ShadowShortConnMgr;
import qrom.component.push.net.cnet.ShadowShortConnObserver;

/** Wallpapers chosen from the running launcher's edit mode. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLongConnMgr.class, ShadowLongConnObserver.class, ShadowShortConnMgr.class,
        ShadowShortConnObserver.class})
public class WallpaperTest extends LauncherTestBase {
    /** The stand-in's first wallpaper of group "Sea". */
    private static final int SEA_1 = 0x1E5AA8;
    private static final int SEA_1_LOWER = (SEA_1 >> 1) & 0x7F7F7F;

    @Before
    public void before() {
        ThemeTest.deviceWithCardAndRemoteService();
    }

    /**
     * Edit mode's "more" tile opens the online groups; a wallpaper of one, set from its detail page,
     * is downloaded and set, and is then offered in edit mode as a stored one that sets it again.
     */
    @Test
    public void onlineAndLocalWallpapersAreSet() throws Exception {
        startLauncher();
        TwoWayGridView grid = wallpaperTab();
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, grid.getAdapter().getCount() - 1);
        WallpaperActivity groups = start(launcher, WallpaperActivity.class);
        tile(groups, 0).performClick();
        WallpaperGroupListActivity list = start(groups, WallpaperGroupListActivity.class);
        tile(list, 0).performClick();
        WallpaperDetailActivity detail = start(list, WallpaperDetailActivity.class);
        findText(detail.getWindow().getDecorView(), detail.getString(R.string.setting_change_wallpaper)).performClick();
        waitForWallpaper(SEA_1);

        wallpaperManager().clear();
        grid = wallpaperTab();
        grid.performItemClick(null, 0, 0);
        waitForWallpaper(SEA_1);
        assertTrue(near(colourAt(1, 3), SEA_1_LOWER)); // the whole picture
    }

    /**
     * A stored wallpaper cropped from its detail page (turned a quarter, the centre kept) becomes the
     * wallpaper: the picture's upper half now on the right, its lower half on the left.
     */
    @Test
    public void croppedWallpaperIsSet() throws Exception {
        onlineAndLocalWallpapersAreSet();
        WallpaperActivity local = ThemeTest.openFromSettings(launcher, "key_desktop_wallpaper", WallpaperActivity.class);
        tile(local, 0).performClick();
        WallpaperDetailActivity detail = start(local, WallpaperDetailActivity.class);
        findText(detail.getWindow().getDecorView(), detail.getString(R.string.setting_wallpaper_choose)).performClick();
        WallpaperCropActivity crop = start(detail, WallpaperCropActivity.class);
        View root = crop.getWindow().getDecorView();
        waitUntil("picture shown", () -> crop.cropRect != null);
        findText(root, "\u21bb").performClick();
        waitUntil("turned picture shown", () -> crop.cropRect != null && crop.cropBitmap.getHeight() > crop.cropBitmap.getWidth());
        findText(root, crop.getString(android.R.string.ok)).performClick();
        waitUntil("cropped wallpaper set", () -> {
            ThemeTest.runStartedServices(WallpaperCropService.class, WallpaperThumbnailService.class);
            return near(colourAt(1, 2), SEA_1_LOWER) && near(colourAt(3, 2), SEA_1);
        });
    }

    /**
     * The one-tap swap icon (added from edit mode's tools) sets the stored wallpapers in turn; with
     * repeat play turned on and "every 30 minutes" chosen on the wallpaper settings page (settings, wallpaper,
     * wallpaper setting) and the two stored ones picked from its "select" row, the rolling wallpapers change
     * when the screen goes off once 30 minutes have passed (the default is 3 hours), not before.
     */
    @Test
    public void oneTapSwapAndRollingWallpapers() throws Exception {
        String red = storedWallpaper(1, 0xC03030);
        String green = storedWallpaper(2, 0x30C030);
        startLauncher();
        Workspace workspace = launcher.getWorkspace();
        workspace.getChildAt(workspace.getCurrentScreen()).performLongClick();
        idle();
        TwoWayGridView tools = (TwoWayGridView) launcher.getDragLayer().findViewById(R.id.edit_menu);
        String title = launcher.getString(R.string.edit_add_swap_wallpaper);
        int position = 0; // the tool tile that shows this title (the grid may show only the first ones)
        while (findText(tools.getAdapter().getView(position, null, tools), title) == null) {
            position++;
        }
        tools.performItemClick(null, position, position);
        pressKey(KeyEvent.KEYCODE_BACK);
        waitUntil("swap icon on the home screen", () -> viewTitled(title) != null);
        // each tap sets the next stored wallpaper (the two stored here and the default theme's): three taps, three wallpapers
        Set<String> swapped = new HashSet<String>();
        for (int tap = 0; tap < 3; tap++) {
            viewTitled(title).performClick();
            idle();
            List<String> set = runWallpaperSets();
            assertEquals(1, set.size());
            swapped.add(set.get(0));
            waitForFile(set.get(0), red, green);
        }
        assertEquals(3, swapped.size());
        assertTrue(swapped.contains(red) && swapped.contains(green));

        SettingsModule settings = SettingsManager.getInstance().launcherModule;
        WallpaperActivity page = ThemeTest.openFromSettings(launcher, "key_desktop_wallpaper", WallpaperActivity.class);
        View root = page.getWindow().getDecorView();
        findText(root, page.getString(R.string.setting_beautification_wallpaper_setting)).performClick();
        waitUntil("wallpaper settings shown", () -> root.findViewWithTag("key_wallpaper_scrolling") != null
                && ((CheckBox) root.findViewWithTag("key_wallpaper_scrolling").findViewById(R.id.switchCb)).isChecked());
        root.findViewWithTag("key_repeat_play_wallpaper").performClick();
        idle(); // past the page's rapid-click guard
        root.findViewWithTag("key_per_thirty_minites").performClick();
        assertEquals(1800000L, settings.getLong("repeat_play_wallpaper_time", 0L));
        // the rolling ones: the two stored here (not the theme's), marked on the page that row opens
        idle();
        root.findViewWithTag("key_select_repeat_wallpaper").performClick();
        WallpaperActivity picker = start(page, WallpaperActivity.class);
        for (String path : new String[] {red, green}) {
            View[] tile = new View[1];
            waitUntil("tile of " + path, () -> {
                ThemeTest.settle(picker);
                tile[0] = find(picker.getWindow().getDecorView(), v -> v instanceof WallpaperThumbnailItemView
                        && v.isShown() && path.equals(((WallpaperThumbnailItemView) v).itemData.protoUrl));
                return tile[0] != null;
            });
            tile[0].performClick();
        }
        findText(picker.getWindow().getDecorView(), picker.getString(android.R.string.ok)).performClick();
        assertTrue(picker.isFinishing());
        settings.putLong("repeat_play_wallpaper_cur_time", System.currentTimeMillis() - 1740000L);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue("not yet due", runWallpaperSets().isEmpty());

        // due 31 minutes after each roll, past one round of the order (the two rolling ones) as well
        for (int roll = 0; roll < 3; roll++) {
            long due = System.currentTimeMillis() - 1860000L;
            settings.putLong("repeat_play_wallpaper_cur_time", due);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            List<String> rolled = new ArrayList<String>();
            waitUntil("rolled", () -> rolled.addAll(runWallpaperSets()));
            assertTrue(rolled.get(0).equals(red) || rolled.get(0).equals(green));
            waitForFile(rolled.get(0), red, green);
            assertTrue(settings.getLong("repeat_play_wallpaper_cur_time", 0L) > due);
        }
    }

    /** Runs the wallpaper service for each set asked for since the last call; the files asked for. */
    private static List<String> runWallpaperSets() {
        List<String> paths = new ArrayList<String>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null
                    && WallpaperThumbnailService.class.getName().equals(intent.getComponent().getClassName())) {
                paths.add(intent.getStringExtra("file_path"));
                Robolectric.buildService(WallpaperThumbnailService.class, intent).create().startCommand(0, 1);
            }
        }
        return paths;
    }

    /** Waits until the wallpaper shows the stored red or green one when that is the file set. */
    private static void waitForFile(String path, String red, String green) {
        if (path.equals(red) || path.equals(green)) {
            int rgb = path.equals(red) ? 0xC03030 : 0x30C030;
            waitUntil("wallpaper set", () -> near(colourAt(2, 1), rgb));
        }
    }

    /** A downloaded wallpaper of one colour, two screens wide and one high, as the wallpaper table keeps it. */
    private static String storedWallpaper(int id, int rgb) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wallpaper_" + id + ".png");
        Bitmap b = Bitmap.createBitmap(1440, 1280, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF000000 | rgb);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put("iId", id);
        row.put("sName", "Stored " + id);
        row.put("sProtoUrl", file.getAbsolutePath());
        row.put("isProcessed", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherFunctionProvider.wallpaperUri, row);
        return file.getAbsolutePath();
    }

    private TwoWayGridView wallpaperTab() {
        if (!launcher.getLauncherUI().isEditMode()) {
            Workspace workspace = launcher.getWorkspace();
            workspace.getChildAt(workspace.getCurrentScreen()).performLongClick();
            idle();
        }
        WorkSpaceEdit edit = (WorkSpaceEdit) launcher.getDragLayer().findViewById(R.id.workspace_edit);
        edit.findViewById(R.id.title_wallpaper).performClick();
        idle();
        return (TwoWayGridView) edit.findViewById(R.id.edit_menu);
    }

    /** The activity that one started, created and resumed. */
    private static <T extends Activity> T start(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        ThemeTest.settle(a);
        return a;
    }

    /** The thumbnail tile of that index once it shows. */
    private static View tile(Activity a, int index) {
        View[] found = new View[1];
        waitUntil("tile " + index, () -> {
            ThemeTest.settle(a);
            found[0] = find(a.getWindow().getDecorView(), v -> v instanceof WallpaperThumbnailItemView
                    && v.isShown() && Integer.valueOf(index).equals(v.getTag(R.id.wallpaper_subclass_index)));
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until the wallpaper's upper half shows that colour. */
    private static void waitForWallpaper(int rgb) {
        waitUntil("wallpaper set", () -> {
            ThemeTest.runStartedServices(WallpaperThumbnailService.class);
            return near(colourAt(2, 1), rgb);
        });
    }

    /** The wallpaper's colour at (x/4, y/4) of its size, -1 when none is set. */
    private static int colourAt(int x, int y) {
        Bitmap b = shadowOf(wallpaperManager()).getBitmap(WallpaperManager.FLAG_SYSTEM);
        return b == null ? -1 : b.getPixel(b.getWidth() * x / 4, b.getHeight() * y / 4) & 0xFFFFFF;
    }

    /** Equal colours but for a file format's rounding. */
    private static boolean near(int rgb, int expected) {
        for (int shift = 0; shift < 24; shift += 8) {
            if (rgb < 0 || Math.abs(((rgb >> shift) & 0xFF) - ((expected >> shift) & 0xFF)) > 8) {
                return false;
            }
        }
        return true;
    }

    private static WallpaperManager wallpaperManager() {
        return WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
    }
}
