package com.tencent.qlauncher.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.edit.gridview.TwoWayGridView;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.ShortcutPickerActivity;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.preference.InlineDesktopMenu;
import com.tencent.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Edit mode from a long press on empty space (WorkSpaceEdit's tools, effect and wallpaper tabs,
 * WorkSpaceShakeListener) and the menu key (Launcher.onPrepareOptionsMenu, InlineDesktopMenu,
 * HomeScreenController.onMenuSelected).
 */
@RunWith(RobolectricTestRunner.class)
public class EditModeTest extends LauncherTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Free space on the data partition: with none (Robolectric's default) the start shows the no-space dialog. */
    @Before
    public void giveStorage() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
    }

    private WorkSpaceEdit edit() {
        return (WorkSpaceEdit) launcher.getDragLayer().findViewById(R.id.workspace_edit);
    }

    private TwoWayGridView grid() {
        return (TwoWayGridView) edit().findViewById(R.id.edit_menu);
    }

    /** A long press on the shown page's last free cell. */
    private void enterEditByLongPress() {
        Workspace workspace = launcher.getWorkspace();
        CellLayout page = workspace.getLayoutAt(workspace.getCurrentScreen());
        int cell = page.getCountX() * page.getCountY() - 1;
        while (page.getChildAtCell(cell % page.getCountX(), cell / page.getCountX()) != null) {
            cell--;
        }
        longPress(cellCenter(page, cell % page.getCountX(), cell / page.getCountX()));
        assertTrue("edit mode", launcher.getLauncherUI().isEditMode());
    }

    private boolean hasTool(int titleRes) {
        for (EditMenuItem item : edit().visibleMenuItems) {
            if (item.titleRes == titleRes) {
                return true;
            }
        }
        return false;
    }

    private void pickTool(int titleRes) {
        WorkSpaceEdit edit = edit();
        for (int i = 0; i < edit.visibleMenuItems.size(); i++) {
            if (edit.visibleMenuItems.get(i).titleRes == titleRes) {
                tapGridItem(i);
                return;
            }
        }
        throw new AssertionError("no tool " + app.getString(titleRes));
    }

    /** Taps the panel's grid item at the position, swiping the grid until the item's centre shows in it. */
    private void tapGridItem(int position) {
        TwoWayGridView grid = grid();
        for (int swipes = 0; ; swipes++) {
            View item = grid.getChildAt(position - grid.getFirstVisiblePosition());
            int[] middle = centerOf(grid);
            int[] at = item == null ? null : centerOf(item);
            if (at != null && Math.abs(at[0] - middle[0]) < grid.getWidth() / 2) {
                tap(at);
                return;
            }
            assertTrue("item " + position + " shown", swipes < 10);
            int way = (at != null ? at[0] > middle[0] : position > grid.getFirstVisiblePosition()) ? -1 : 1;
            swipe(new int[] {middle[0] - way * grid.getWidth() / 3, middle[1]}, new int[] {middle[0] + way * grid.getWidth() / 3, middle[1]});
        }
    }

    private void tapTab(int id) {
        tap(centerOf(edit().findViewById(id)));
    }

    // Long press on empty space -> edit mode; the tools add a folder (stored), open the app-widget
    // picker and the shortcut picker; one picker at a time: a second waits until the first result comes.
    // The shortcut picker's choice is asked for its shortcut, whose result is put on the home screen.
    @Test
    public void longPressOpensEditModeAndItsToolsAddAFolderAndOpenThePickers() {
        startLauncher();
        enterEditByLongPress();

        pickTool(R.string.edit_add_folder);
        waitUntil("folder stored", () -> items("title = ?", app.getString(R.string.folder_name)).size() == 1);

        pickTool(R.string.edit_add_widget);
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        assertTrue(pick.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID));
        pickTool(R.string.edit_add_shortcut);
        assertNull("waiting for the widget result", shadowOf(app).getNextStartedActivity());

        shadowOf(launcher).receiveResult(pick, Activity.RESULT_CANCELED,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)));
        pickTool(R.string.edit_add_shortcut);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(ShortcutPickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK,
                new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(new ComponentName(MAIL, activityOf(MAIL))));
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, asked.getAction());
        shadowOf(launcher).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/mail")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Web mail"));
        waitUntil("picked shortcut shown", () -> items("title = ?", "Web mail").size() == 1 && viewTitled("Web mail") != null);
    }

    // A tool whose item the home screen holds already (the settings shortcut of the default layout,
    // inside a folder) is not offered; a tool used puts its item on the home screen and is not offered again.
    @Test
    public void toolsOfferOnlyItemsTheHomeScreenLacks() {
        startLauncher();
        enterEditByLongPress();
        assertFalse(items("uri = ?", "qlauncher://launcher_app_setting").isEmpty());
        assertFalse(hasTool(R.string.edit_add_setting));
        pickTool(R.string.edit_add_searchicon);
        waitUntil("search icon stored", () -> !items("uri = ?", "qlauncher://launcher_app_searchicon").isEmpty());
        assertEquals(-100L, (long) items("uri = ?", "qlauncher://launcher_app_searchicon").get(0).getAsLong("container"));
        pressKey(KeyEvent.KEYCODE_BACK);
        waitUntil("edit mode left", () -> !launcher.getLauncherUI().isEditMode());
        enterEditByLongPress();
        assertFalse(hasTool(R.string.edit_add_searchicon));
    }

    // The effect and wallpaper tabs swap the panel's grid contents; back leaves edit mode.
    @Test
    public void tabsSwitchThePanelAndBackLeavesEditMode() {
        startLauncher();
        enterEditByLongPress();
        Object tools = grid().getAdapter();
        tapTab(R.id.title_effect);
        Object effects = grid().getAdapter();
        tapTab(R.id.title_wallpaper);
        Object wallpapers = grid().getAdapter();
        assertNotSame(tools, effects);
        assertNotSame(effects, wallpapers);
        assertNotSame(tools, wallpapers);
        // an effect picked is stored
        tapTab(R.id.title_effect);
        tapGridItem(1);
        assertEquals(1, com.tencent.settings.SettingsManager.getInstance().launcherModule.getInt("screen_anim_type", 0));
        pressKey(KeyEvent.KEYCODE_BACK);
        waitUntil("edit mode left", () -> !launcher.getLauncherUI().isEditMode());
    }

    // Two strong jolts within 400 ms clear the empty pages in edit mode; one jolt does not, nor a shake
    // outside edit mode.
    @Test
    public void shakingInEditModeClearsEmptyScreens() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        startLauncher();
        Workspace workspace = launcher.getWorkspace();
        workspace.addScreen(launcher, false);
        for (boolean editing : new boolean[] {false, true}) {
            if (editing) {
                enterEditByLongPress();
            }
            int pages = workspace.getChildCount();
            float[][] jolts = {{0, 0, 0}, {30, 30, 30}, {0, 0, 0}};
            for (int i = 0; i < jolts.length; i++) {
                // the listener takes one sample each 100 ms at most (by the clock both ways may read)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
                Thread.sleep(150);
                shadowOf(sensors).sendSensorEventToListeners(
                        SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(jolts[i]).build());
                if (i == 1) {
                    assertEquals("one jolt is not a shake", pages, workspace.getChildCount());
                }
            }
            idle();
            assertEquals(editing ? "empty page cleared" : "kept outside edit mode", editing ? pages - 1 : pages,
                    workspace.getChildCount());
        }
        assertTrue(launcher.getLauncherUI().isEditMode());
    }

    // The menu key opens the desktop menu; its entries lead to edit mode (tools or wallpapers tab),
    // the page overview and the launcher's own settings; a closed menu leaves the screen; no menu in edit mode.
    @Test
    public void menuKeyOpensTheDesktopMenuAndItsEntriesLeadOn() {
        startLauncher();
        pressKey(KeyEvent.KEYCODE_MENU);
        assertTrue(launcher.getLauncherUI().isDesktopMenuShowing());
        clickMenu(R.string.menu_desktop);
        assertFalse(launcher.getLauncherUI().isDesktopMenuShowing());
        assertNull("menu view removed", find(launcher.getDragLayer(), v -> v instanceof InlineDesktopMenu));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("key_setting_main", settings.getStringExtra("key_setting_page_id"));

        pressKey(KeyEvent.KEYCODE_MENU);
        clickMenu(R.string.menu_screen);
        assertTrue(launcher.getWorkspace().isSwitchingPages());
        pressKey(KeyEvent.KEYCODE_BACK);
        assertFalse(launcher.getWorkspace().isSwitchingPages());

        pressKey(KeyEvent.KEYCODE_MENU);
        clickMenu(R.string.menu_wall_paper);
        assertTrue(launcher.getLauncherUI().isEditMode());
        assertEquals("wallpaper tab", 2, edit().currentMode);
        pressKey(KeyEvent.KEYCODE_BACK);
        waitUntil("edit mode left", () -> !launcher.getLauncherUI().isEditMode());

        pressKey(KeyEvent.KEYCODE_MENU);
        clickMenu(R.string.menu_edit);
        assertTrue(launcher.getLauncherUI().isEditMode());
        assertEquals("tools tab", 0, edit().currentMode);
        pressKey(KeyEvent.KEYCODE_MENU);
        assertFalse(launcher.getLauncherUI().isDesktopMenuShowing());

        // a second menu key closes an open menu
        pressKey(KeyEvent.KEYCODE_BACK);
        waitUntil("edit mode left", () -> !launcher.getLauncherUI().isEditMode());
        pressKey(KeyEvent.KEYCODE_MENU);
        pressKey(KeyEvent.KEYCODE_MENU);
        assertFalse(launcher.getLauncherUI().isDesktopMenuShowing());
    }

    private void clickMenu(int titleRes) {
        View menu = find(launcher.getDragLayer(), v -> v instanceof InlineDesktopMenu);
        assertNotNull(menu);
        ListView list = (ListView) menu.findViewById(R.id.desktop_menu_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Integer.valueOf(titleRes).equals(row.getTag())) {
                tap(centerOf(row));
                return;
            }
        }
        throw new AssertionError("no menu entry " + app.getString(titleRes));
    }
}
