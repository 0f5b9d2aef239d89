package com.tencent.qlauncher.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qube.asset.StringUtils;
import com.tencent.settings.SettingsManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Folders on the home screen and the private folder, through Workspace, Folder and HomeScreenController. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest extends LauncherTestBase {

    /** Cells 0,1,2,5 (top row, then down the right column): "0125" by LockPatternUtils.patternToString. */
    private static final int[][] PATTERN = {{0, 0}, {0, 1}, {0, 2}, {1, 2}};

    // Notes dropped on Maps makes a folder holding both (stored); Mail dropped on the folder joins it.
    @Test
    public void droppingOnAnIconMakesAFolderAndOnTheFolderAddsToIt() {
        startLauncher();
        showPage(1);
        View folderView = makeFolder();
        long folderId = ((FolderInfo) folderView.getTag()).itemId;
        assertTrue(folderId > 0);
        ContentValues folder = items("_id = ?", String.valueOf(folderId)).get(0);
        assertEquals(-100L, (long) folder.getAsLong("container"));
        assertEquals(1, (int) folder.getAsInteger("screen"));
        assertEquals(folderId, (long) itemOf(MAPS).getAsLong("container"));
        assertNull(iconOf(NOTES));

        drag(iconOf(MAIL), centerOf(folderView(folderId)));
        waitUntil("mail in folder", () -> itemOf(MAIL).getAsLong("container") == folderId);
        assertNull(iconOf(MAIL));
        assertEquals(3, ((FolderInfo) folderView(folderId).getTag()).items.size());
    }

    // A tap opens the folder, DONE on the name editor stores the new title (an empty one falls back
    // to the default name), back closes it; an app dragged out of it goes back to the home screen.
    @Test
    public void folderOpensRenamesClosesAndLetsAnAppOut() {
        startLauncher();
        showPage(1);
        long folderId = ((FolderInfo) makeFolder().getTag()).itemId;
        folderView(folderId).performClick();
        idle();
        Folder folder = launcher.getWorkspace().getOpenFolder();
        assertNotNull(folder);

        TextView name = (TextView) folder.getNameEditor();
        name.setText("Travel");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil("title stored", () -> "Travel".equals(title(folderId)));
        name.setText("");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        String defaultName = RuntimeEnvironment.getApplication().getString(R.string.folder_name);
        waitUntil("default title", () -> defaultName.equals(title(folderId)));

        pressKey(KeyEvent.KEYCODE_BACK);
        waitUntil("closed", () -> launcher.getWorkspace().getOpenFolder() == null);

        folderView(folderId).performClick();
        idle();
        folder = launcher.getWorkspace().getOpenFolder();
        View notes = find(folder, v -> v.getTag() instanceof AppShortcut && NOTES.equals(((AppShortcut) v.getTag()).packageName));
        drag(notes, cellCenter(launcher.getWorkspace().getLayoutAt(1), 3, 3));
        waitUntil("notes on the home screen", () -> itemOf(NOTES).getAsLong("container") == -100L);
        assertNotNull(iconOf(NOTES));
        assertEquals(1, (int) itemOf(NOTES).getAsInteger("screen"));
    }

    // The settings' "private folder" result opens it; its lock button sets a pattern (drawn twice, too
    // short refused); after a checked pattern with no auth info stored, the result opens it and asks for the auth info.
    @Test
    public void privateFolderPatternIsSetAndChecked() {
        startLauncher();
        openPrivateFolderFromSettings(false);
        Folder folder = launcher.getWorkspace().getOpenFolder();
        assertTrue(folder.isPrivateFolder());

        folder.findViewById(R.id.lock_button).performClick();
        idle();
        draw(new int[][] {{0, 0}, {0, 1}});
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.alert_password_limit), patternStatus());
        draw(PATTERN);
        idle();
        draw(PATTERN);
        idle();
        assertEquals(StringUtils.hashText("0125"), SettingsManager.getInstance().launcherModule.getString("private_folder_password"));

        ShadowDialog.getLatestDialog().dismiss(); // the security-question prompt that follows a first pattern
        pressKey(KeyEvent.KEYCODE_BACK);
        waitUntil("closed", () -> launcher.getWorkspace().getOpenFolder() == null);

        // settings checked the pattern and found no auth info stored: the folder opens and the auth info is asked for
        openPrivateFolderFromSettings(true);
        assertTrue(launcher.getWorkspace().getOpenFolder().isPrivateFolder());
        Dialog auth = ShadowDialog.getLatestDialog();
        assertTrue(auth.isShowing());
        assertNotNull(find(auth.getWindow().getDecorView(), v -> v instanceof EditText));
    }

    // The add button's dialog puts the picked app into the private folder and off the home screen.
    @Test
    public void addingAnAppToThePrivateFolderStoresIt() {
        startLauncher();
        openPrivateFolderFromSettings(false);
        Folder folder = launcher.getWorkspace().getOpenFolder();
        long privateId = folder.folderInfo.itemId;
        folder.findViewById(R.id.add_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) find(dialog.getWindow().getDecorView(), v -> v instanceof GridView);
        waitUntil("apps listed", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        int mail = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (MAIL.equals(((PrivateFolderAddAppAdapter.AddAppEntry) grid.getAdapter().getItem(i)).item.packageName)) {
                mail = i;
            }
        }
        View cell = grid.getAdapter().getView(mail, null, grid);
        ((android.view.ViewGroup) cell).getChildAt(0).performClick();
        findText(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(android.R.string.ok)).performClick();
        waitUntil("mail in the private folder", () -> itemOf(MAIL).getAsLong("container") == privateId);
        assertNull(find(launcher.getWorkspace(), v -> v.getTag() instanceof AppShortcut && MAIL.equals(((AppShortcut) v.getTag()).packageName)));
        assertNotNull(find(folder, v -> v.getTag() instanceof AppShortcut && MAIL.equals(((AppShortcut) v.getTag()).packageName)));
    }

    /** Launcher.onActivityResult(REQUEST_SHOW_SETTING, setting_item_key 1) -> HomeScreenController.openPrivateFolder. */
    private void openPrivateFolderFromSettings(boolean needAuth) {
        launcher.openSetting("key_setting_main");
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(launcher).receiveResult(settings, Activity.RESULT_OK, new Intent()
                .putExtra("setting_item_key", 1).putExtra("private_folder_need_input_auth", needAuth));
        idle();
    }

    private String patternStatus() {
        return String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pattern_status)).getText());
    }

    /** Draws the cells ({row, column}) on the pattern view of the dialog on top. */
    private void draw(int[][] cells) {
        drawPattern(ShadowDialog.getLatestDialog().findViewById(R.id.pattern_view), cells);
    }

    private View makeFolder() {
        drag(iconOf(NOTES), centerOf(iconOf(MAPS)));
        waitUntil("folder stored", this::folderStored);
        View folderView = folderView(itemOf(MAPS).getAsLong("container"));
        assertNotNull(folderView);
        return folderView;
    }

    private boolean folderStored() {
        return itemOf(NOTES).getAsLong("container") > 0
                && itemOf(NOTES).getAsLong("container").equals(itemOf(MAPS).getAsLong("container"));
    }

    private View folderView(long id) {
        return find(launcher.getWorkspace(), v -> v.getTag() instanceof FolderInfo && ((FolderInfo) v.getTag()).itemId == id);
    }

    private static String title(long id) {
        return items("_id = ?", String.valueOf(id)).get(0).getAsString("title");
    }
}
