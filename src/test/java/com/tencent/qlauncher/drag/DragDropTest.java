package com.tencent.qlauncher.drag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.model.AppShortcut;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A long press starts a drag (DragController on the DragLayer's touches); Workspace and DeleteDropTarget take the drop. */
@RunWith(RobolectricTestRunner.class)
public class DragDropTest extends LauncherTestBase {

    // An icon held at the screen edge pages over to the home page (0) and is dropped on a free cell there;
    // the new place is stored. Rule: the other pages are auto-arranged, a drop there fills the first free cell.
    @Test
    public void draggingAnIconToAnotherPageAndCellStoresTheNewPlace() {
        startLauncher();
        Workspace workspace = launcher.getWorkspace();
        assertEquals(1, (int) itemOf(MAIL).getAsInteger("screen"));
        showPage(1);

        dragAcrossPages(iconOf(MAIL), 0, () -> cellCenter(workspace.getLayoutAt(0), 3, 1));

        waitUntil("move stored", () -> itemOf(MAIL).getAsInteger("screen") == 0);
        ContentValues mail = itemOf(MAIL);
        assertEquals(3, (int) mail.getAsInteger("cellX"));
        assertEquals(1, (int) mail.getAsInteger("cellY"));
        assertEquals(iconOf(MAIL), workspace.getLayoutAt(0).getChildAtCell(3, 1));

        // Page 1 closes the gap Mail left (stored too), and Notes dropped on its empty cell (3,2) goes to the first free cell.
        waitUntil("gap closed", () -> itemOf(MAPS).getAsInteger("cellX") == 0 && itemOf(NOTES).getAsInteger("cellX") == 1);
        showPage(1);
        CellLayout page1 = workspace.getLayoutAt(1);
        drag(iconOf(NOTES), cellCenter(page1, 3, 2));
        assertEquals(iconOf(NOTES), page1.getChildAtCell(1, 0));
        assertNull(page1.getChildAtCell(3, 2));
        ContentValues notes = itemOf(NOTES);
        assertEquals(1, (int) notes.getAsInteger("screen"));
        assertEquals(1, (int) notes.getAsInteger("cellX"));
        assertEquals(0, (int) notes.getAsInteger("cellY"));
    }

    // Rule: an icon dropped on a cell that a widget covers pushes the widget to the nearest room for it, for good:
    // the widget stays there after the drop and both new cells are stored.
    @Test
    public void anIconDroppedOnAWidgetPushesTheWidgetAside() {
        startLauncher();
        Workspace workspace = launcher.getWorkspace();
        CellLayout page0 = workspace.getLayoutAt(0);
        String clock = "qlauncher://launcher_widget_analog_clock";
        ContentValues widget = items("uri = ?", clock).get(0);
        assertEquals(0, (int) widget.getAsInteger("screen"));
        View clockView = page0.getChildAtCell(widget.getAsInteger("cellX"), widget.getAsInteger("cellY"));
        showPage(1);

        dragAcrossPages(iconOf(MAIL), 0, () -> cellCenter(page0, widget.getAsInteger("cellX"), widget.getAsInteger("cellY")));

        waitUntil("drop stored", () -> itemOf(MAIL).getAsInteger("screen") == 0);
        ContentValues mail = itemOf(MAIL);
        assertEquals(widget.getAsInteger("cellX"), mail.getAsInteger("cellX"));
        assertEquals(widget.getAsInteger("cellY"), mail.getAsInteger("cellY"));
        assertEquals(iconOf(MAIL), page0.getChildAtCell(mail.getAsInteger("cellX"), mail.getAsInteger("cellY")));
        ContentValues moved = items("uri = ?", clock).get(0);
        assertTrue("widget moved", !moved.getAsInteger("cellX").equals(widget.getAsInteger("cellX"))
                || !moved.getAsInteger("cellY").equals(widget.getAsInteger("cellY")));
        assertEquals(clockView, page0.getChildAtCell(moved.getAsInteger("cellX"), moved.getAsInteger("cellY")));
    }

    // An app dropped on the header's delete target asks to be uninstalled; it stays stored until it is,
    // and its icon comes back when the uninstall screen is left without uninstalling (the launcher resumes).
    @Test
    public void droppingAnAppOnTheDeleteTargetAsksToUninstallIt() {
        startLauncher();
        showPage(1);
        drag(iconOf(MAIL), 4, () -> frames(100), () -> centerOf(launcher.getDragLayer().findViewById(R.id.delete_target)));

        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(uninstall);
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(MAIL, uninstall.getData().getSchemeSpecificPart());
        assertNotNull(itemOf(MAIL));
        assertNull(iconOf(MAIL));
        controller.pause().resume();
        idle();
        assertNotNull(iconOf(MAIL));
    }

    // An installed shortcut dropped on the delete target is removed from the home screen and launcher.db.
    @Test
    public void droppingAShortcutOnTheDeleteTargetRemovesIt() {
        startLauncher();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/news")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "News"));
        waitUntil("shortcut shown", () -> shortcutView("News") != null && !items("title = ?", "News").isEmpty());
        showPage(items("title = ?", "News").get(0).getAsInteger("screen"));

        drag(shortcutView("News"), 4, () -> frames(100), () -> centerOf(launcher.getDragLayer().findViewById(R.id.delete_target)));

        waitUntil("shortcut removed", () -> items("title = ?", "News").isEmpty());
        assertNull(shortcutView("News"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // Rule: an app put back on an auto-arranged page that is not shown (its uninstall left undone after the page
    // was repacked) takes the free cell nearest its old one, and that cell is stored: no two items share a stored cell.
    @Test
    public void anAppPutBackOnAnotherAutoArrangedPageStoresItsNewCell() {
        startLauncher();
        ContentValues before = itemOf(MAIL);
        showPage(1);
        dragAcrossPages(iconOf(MAIL), 0, () -> centerOf(launcher.getDragLayer().findViewById(R.id.delete_target)));
        controller.pause().resume();
        idle();

        CellLayout.LayoutParams shown = (CellLayout.LayoutParams) iconOf(MAIL).getLayoutParams();
        assertTrue("moved", shown.cellX != before.getAsInteger("cellX") || shown.cellY != before.getAsInteger("cellY"));
        waitUntil("new cell stored", () -> itemOf(MAIL).getAsInteger("cellX") == shown.cellX
                && itemOf(MAIL).getAsInteger("cellY") == shown.cellY);
        assertEquals(1, items("container = -100 AND screen = 1 AND cellX = ? AND cellY = ?",
                String.valueOf(shown.cellX), String.valueOf(shown.cellY)).size());
    }

    // A system app cannot be uninstalled; a toast says so and it goes back to the dock at once, still stored.
    @Test
    public void droppingASystemAppOnTheDeleteTargetPutsItBackWithAToast() {
        startLauncher();
        drag(iconOf(DIALER), 4, () -> frames(100), () -> centerOf(launcher.getDragLayer().findViewById(R.id.delete_target)));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.uninstall_system_app_text), ShadowToast.getTextOfLatestToast());
        View dialer = iconOf(DIALER);
        assertNotNull(find(launcher.getHotseat(), v -> v == dialer));
        assertNotNull(itemOf(DIALER));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // An app dropped on the header's private target goes into the private folder (stored
    // there) with a toast, and leaves the page.
    @Test
    public void droppingAnAppOnThePrivateTargetPutsItInThePrivateFolder() {
        startLauncher();
        long privateFolder = items("itemType = 8").get(0).getAsLong("_id");
        showPage(1);
        drag(iconOf(MAIL), 4, () -> frames(100), () -> centerOf(launcher.getDragLayer().findViewById(R.id.private_target)));

        waitUntil("stored in the private folder", () -> itemOf(MAIL).getAsLong("container") == privateFolder);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.private_app_success), ShadowToast.getTextOfLatestToast());
        assertNull(find(launcher.getWorkspace().getLayoutAt(1), v -> v.getTag() instanceof AppShortcut
                && MAIL.equals(((AppShortcut) v.getTag()).packageName)));
    }

    private View shortcutView(String title) {
        return find(launcher.getWorkspace(), v -> v.getTag() instanceof AppShortcut
                && title.equals(String.valueOf(((AppShortcut) v.getTag()).title)));
    }

    /**
     * Long-presses the icon, holds it at the left edge until the workspace has paged to the given page,
     * then drops it on the point given (read then).
     */
    private void dragAcrossPages(View icon, int page, Supplier<int[]> target) {
        Workspace workspace = launcher.getWorkspace();
        int[] start = centerOf(icon);
        drag(icon, 4, () -> frames(100), () -> {
            assertTrue("drag started", launcher.getDragController().isDragging());
            return new int[] {2, start[1]};
        }, () -> {
            waitUntil("paged to " + page, () -> {
                frames(100);
                return workspace.getScrollX() == page * workspace.getWidth() && !workspace.isPageMoving();
            });
            return target.get();
        });
    }
}
