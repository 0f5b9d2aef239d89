package com.tencent.qlauncher.thumbnail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.home.WorkspaceScreen;
import com.tencent.qlauncher.preference.InlineDesktopMenu;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The page overview (desktop menu "screens": Workspace overview state, WorkspaceScreen's add and
 * delete buttons) and the screen manager ThumbnailManageView (thumbnails, add thumbnail, delete mark,
 * long-press reorder stored through LauncherManagerRefined.updateScreenOrder).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenManagerTest extends LauncherTestBase {

    /** Free space on the data partition: with none (Robolectric's default) the start shows the no-space dialog. */
    @Before
    public void giveStorage() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
    }

    // The menu's "screens" entry shows the pages with a trailing add page; tapping it adds a page, an empty
    // page's delete button removes it; back leaves the overview without the add page.
    @Test
    public void pageOverviewAddsAndDeletesPages() {
        startLauncher();
        Workspace workspace = launcher.getWorkspace();
        int pages = workspace.getChildCount();
        openOverview();
        assertEquals(pages + 1, workspace.getChildCount());
        WorkspaceScreen addPage = (WorkspaceScreen) workspace.getChildAt(pages);
        assertTrue(addPage.isEditMode());
        addPage.getChildAt(addPage.getChildCount() - 1).performClick();
        idle();
        assertEquals("a page added, a new add page after it", pages + 2, workspace.getChildCount());
        WorkspaceScreen added = (WorkspaceScreen) workspace.getChildAt(pages);
        assertFalse(added.isEditMode());
        View delete = find(added, v -> v instanceof android.widget.ImageView && v.hasOnClickListeners());
        assertNotNull("delete button on the empty page", delete);
        delete.performClick();
        idle();
        assertEquals(pages + 1, workspace.getChildCount());
        pressKey(KeyEvent.KEYCODE_BACK);
        assertFalse(workspace.isSwitchingPages());
        assertEquals(pages, workspace.getChildCount());
    }

    // A long press on a page of the overview opens the screen manager: a thumbnail per page and an add thumbnail;
    // adding a page, deleting an empty one, and moving a page by long press (the items' stored screens follow their page).
    @Test
    public void screenManagerAddsDeletesAndReordersPages() {
        startLauncher();
        Workspace workspace = launcher.getWorkspace();
        int pages = workspace.getChildCount();
        assertTrue("two pages at least", pages >= 2);
        long onFirst = items("container = -100 AND screen = 0").size();
        long onSecond = items("container = -100 AND screen = 1").size();
        assertTrue(onFirst > 0 && onSecond > 0 && onFirst != onSecond);

        openOverview();
        // a long press on an empty cell of the page shown, where the overview draws it (scaled about the workspace's
        // centre, lifted), in the workspace's coordinates
        CellLayout page = workspace.getLayoutAt(workspace.getScrollX() / workspace.getWidth());
        int[] cell = new int[2];
        assertTrue(page.findVacantCell(cell, 1, 1));
        int[] at = cellCenter(page, cell[0], cell[1]);
        int[] c = centerOf(workspace);
        float s = workspace.getPageScale();
        float x = workspace.getWidth() / 2f + s * (at[0] - c[0]);
        float y = workspace.getHeight() / 2f + s * (at[1] - c[1]) + workspace.getHeight() * (s - 1) / 4;
        long down = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
        ThumbnailManageView manager = (ThumbnailManageView) find(launcher.getDragLayer(), v -> v instanceof ThumbnailManageView);
        assertNotNull("over the home screen", manager);
        assertFalse(workspace.isSwitchingPages());
        assertEquals(pages, manager.thumbnailList.size());

        Thumbnail add = (Thumbnail) find(manager, v -> v instanceof Thumbnail && !manager.thumbnailList.contains(v));
        add.performClick();
        idle();
        assertEquals(pages + 1, workspace.getChildCount());
        assertEquals(pages + 1, manager.thumbnailList.size());

        Thumbnail empty = manager.thumbnailList.get(pages);
        empty.findViewById(R.id.delete).performClick();
        idle();
        assertEquals(pages, workspace.getChildCount());
        assertEquals(pages, manager.thumbnailList.size());

        // long press the first page's thumbnail and move it onto the second's place
        Thumbnail first = manager.thumbnailList.get(0);
        Thumbnail second = manager.thumbnailList.get(1);
        assertTrue(first.performLongClick());
        int[] from = centerIn(manager, first);
        int[] to = centerIn(manager, second);
        long t = SystemClock.uptimeMillis();
        for (int step = 0; step <= 4; step++) {
            manager.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 50, MotionEvent.ACTION_MOVE,
                    from[0] + (to[0] - from[0]) * step / 4f, from[1] + (to[1] - from[1]) * step / 4f, 0));
        }
        manager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, to[0], to[1], 0));
        idle();
        assertEquals(second, manager.thumbnailList.get(0));
        waitUntil("page order stored", () -> items("container = -100 AND screen = 0").size() == onSecond
                && items("container = -100 AND screen = 1").size() == onFirst);
    }

    // Pinching two fingers together on the home screen opens the page overview (Workspace's pinch).
    @Test
    public void pinchOnTheHomeScreenOpensThePageOverview() {
        startLauncher();
        Workspace workspace = launcher.getWorkspace();
        float x = workspace.getWidth() / 2f;
        float y = workspace.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_DOWN, x, y - 150, y + 150, 1));
        workspace.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y - 150, y + 150, 2));
        for (int spread = 250; spread >= 50; spread -= 50) {
            workspace.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, x, y - 150, y - 150 + spread, 2));
        }
        workspace.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_UP
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y - 150, y - 100, 2));
        workspace.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_UP, x, y - 150, y - 100, 1));
        idle();
        assertTrue(workspace.isSwitchingPages());
    }

    /** A touch event of one or two fingers above each other at x. */
    private static MotionEvent fingers(long down, int action, float x, float y0, float y1, int count) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x;
            coords[i].y = i == 0 ? y0 : y1;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The desktop menu's "screens" entry: the page overview. */
    private void openOverview() {
        pressKey(KeyEvent.KEYCODE_MENU);
        View menu = find(launcher.getDragLayer(), v -> v instanceof InlineDesktopMenu);
        ListView list = (ListView) menu.findViewById(R.id.desktop_menu_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Integer.valueOf(R.string.menu_screen).equals(row.getTag())) {
                list.performItemClick(row, i, i);
            }
        }
        idle();
        assertTrue(launcher.getWorkspace().isSwitchingPages());
    }

    private static int[] centerIn(View root, View v) {
        int[] a = new int[2];
        int[] b = new int[2];
        v.getLocationInWindow(a);
        root.getLocationInWindow(b);
        return new int[] {a[0] - b[0] + v.getWidth() / 2, a[1] - b[1] + v.getHeight() / 2};
    }
}
