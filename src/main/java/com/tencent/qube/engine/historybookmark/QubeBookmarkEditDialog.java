/*
 * A full-screen dialog that either creates a new folder or edits an existing bookmark or folder
 * through the engine's bookmark manager. A caller sets the item and mode with setBookmark before
 * the dialog starts, and onStart then fills the title, name, address and folder label from that
 * item. In edit mode the item is the caller's own object, changed in place, so its fields are
 * snapshotted first. Cancel, back or a rejected update copy the snapshot back. The folder button
 * opens a picker backed by folderAdapter, whose list is reloaded from the manager on every start.
 * OK sends the item to addBookmark or updateBookmark and leaves the dialog open only for the
 * result codes it toasts.
 */
package com.tencent.qube.engine.historybookmark;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qube.ThemeResources;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.window.BrowserDialog;

import java.util.List;

public class QubeBookmarkEditDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so the folder picker dialog can be built on the same context.
     */
    Context context;

    private View titleBar, nameDivider, addressDivider, buttonDivider;
    private RelativeLayout rootLayout;
    private LinearLayout buttonGroup;
    private ImageView folderArrow;
    private TextView titleText;

    private EditText nameEdit;
    private EditText addressEdit;
    private View addressGroup;
    Button folderButton;
    private Button okButton;
    private Button cancelButton;

    /**
     * Indexes every ThemeResources array in applyDayNightTheme, so it must be a valid index there.
     */
    int dayNightMode = 0; // 0:日间 1:夜间

    /**
     * Any value other than 0 or 1 makes setBookmark ignore its argument, shows the edit title, and
     * makes OK just dismiss.
     */
    private int mode; // 0:新建文件夹 1:编辑
    /**
     * In new-folder mode this is a fresh item built here. In edit mode it is the caller's object,
     * so every assignment to it is visible to the caller at once.
     */
    BookmarkItem bookmark;
    /**
     * Created on the first edit-mode setBookmark and reused afterwards. While it is null,
     * restoreBookmark does nothing.
     */
    private BookmarkItem savedBookmark;
    FolderAdapter folderAdapter;

    public QubeBookmarkEditDialog(Context context) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        // The adapter is given this dialog at construction, before any views exist.
        folderAdapter = new FolderAdapter(this);
    }

    public QubeBookmarkEditDialog(Context context, int modeIndex) {
        this(context);
        // The theme index must be set before onCreate runs, because the theme is applied only
        // once, in onCreate.
        dayNightMode = modeIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_bookmark_edit);
        rootLayout = (RelativeLayout) findViewById(R.id.browser_boolmark_edit);
        buttonGroup = (LinearLayout) findViewById(R.id.bookmark_btn_group);
        titleBar = findViewById(R.id.editbookmark_title_bar);
        titleText = (TextView) findViewById(R.id.editbookmark_title);
        addressGroup = findViewById(R.id.bookmark_address_group);
        nameEdit = (EditText) findViewById(R.id.bookmark_name);
        addressEdit = (EditText) findViewById(R.id.bookmark_address);
        folderButton = (Button) findViewById(R.id.bookmark_folder);
        nameDivider = findViewById(R.id.bookmark_name_divider);
        addressDivider = findViewById(R.id.bookmark_address_divider);
        buttonDivider = findViewById(R.id.bookmark_btn_divider);
        folderArrow = (ImageView) findViewById(R.id.bookmark_folder_arrow);
        cancelButton = (Button) findViewById(R.id.bookmark_btn_cancel);
        okButton = (Button) findViewById(R.id.bookmark_btn_ok);

        folderButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // Runs after every view lookup, because it sets backgrounds and colours on each of those
        // views.
        applyDayNightTheme();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // android软键盘自动跳出来问题
        getWindow().getDecorView().requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 设置界面内容
        if (mode == 0) {
            titleText.setText(R.string.bookmark_longclickmenu_new);
        } else {
            titleText.setText(R.string.bookmark_longclickmenu_edit);
        }
        if (bookmark != null) {
            // Type 0 is the only kind with an address; any other type is handled as a folder.
            if (bookmark.type != 0) { // 文件夹没有地址
                addressGroup.setVisibility(View.GONE);
                // Clearing the field matters: in edit mode, OK copies addressEdit into
                // bookmark.address, so a folder is saved with an empty address.
                addressEdit.setText("");
            } else {
                addressGroup.setVisibility(View.VISIBLE);
                addressEdit.setText(bookmark.address);
            }
            nameEdit.setText(bookmark.name);
            // Shows the parent folder's name, or the root label when no folder matches parentId.
            folderButton.setText(folderNameById(bookmark.parentId));
        }

        // 设置当前可选的folder列表
        List<BookmarkItem> folders = BrowserEngine.getInstance().getBookmarkManager().getBookmarks();
        folderAdapter.setItems(folders);
    }

    /**
     * In mode 0, the passed item only supplies placement: a new folder inherits its parentId,
     * position and order. For example, long-pressing an item in folder 5 gives the new folder
     * parentId 5. The name is filled in on OK. In mode 1 the passed item is edited directly. Both
     * modes dereference the argument.
     */
    public final void setBookmark(BookmarkItem bookmark, int mode) {
        this.mode = mode;
        if (this.mode == 0) {
            this.bookmark = new BookmarkItem();
            this.bookmark.type = 1; // 文件夹
            this.bookmark.parentId = bookmark.parentId;
            this.bookmark.position = bookmark.position;
            this.bookmark.order = bookmark.order;
        } else if (this.mode == 1) {
            this.bookmark = bookmark;
            // Taken before any edit, so later restores return the item to exactly these values.
            backupBookmark();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The restore runs before dismiss, so the caller's item has its snapshot fields back
            // by the time the dialog closes.
            restoreBookmark();
            dismiss();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bookmark_folder:
            showFolderPicker();
            break;
        case R.id.bookmark_btn_cancel:
            restoreBookmark();
            dismiss();
            break;
        case R.id.bookmark_btn_ok:
            if (mode == 0) { // 保存新建的文件夹
                // addBookmark reports its outcome as a string resource id. Only the two ids
                // checked here keep the dialog open; any other result closes it.
                bookmark.name = nameEdit.getText().toString();
                int msgStringId = BrowserEngine.getInstance().getBookmarkManager().addBookmark(bookmark);
                if (msgStringId == R.string.editbookmark_name_null || msgStringId == R.string.editbookmark_folder_exist) {
                    Toast.makeText(LauncherApp.getInstance(), msgStringId, Toast.LENGTH_SHORT).show();
                    break; // 不关闭对话框
                }
            } else if (mode == 1) { // 保存编辑的收藏
                bookmark.name = nameEdit.getText().toString();
                // Copied even for folders, whose address field was cleared in onStart.
                bookmark.address = addressEdit.getText().toString();
                int msgStringId = BrowserEngine.getInstance().getBookmarkManager().updateBookmark(bookmark);
                if (msgStringId != R.string.editbookmark_success) {
                    // Any result other than success puts the shared item back to its snapshot, so
                    // the caller never sees a half-applied edit. The text the user typed stays in
                    // the fields, and the folder button is reset to the restored folder.
                    restoreBookmark();
                    folderButton.setText(folderNameById(bookmark.parentId));
                }
                // Failure codes outside this list are still rolled back above, but the dialog then
                // closes without a toast.
                if (msgStringId == R.string.editbookmark_name_null || msgStringId == R.string.editbookmark_address_null
                        || msgStringId == R.string.editbookmark_address_exist
                        || msgStringId == R.string.editbookmark_folder_exist) {
                    Toast.makeText(LauncherApp.getInstance(), msgStringId, Toast.LENGTH_SHORT).show();
                    break; // 不关闭对话框
                }
            }
            dismiss();
            break;
        }
    }

    /**
     * Scans every item from the manager for one of non-zero type whose id matches. The first match
     * wins. With no match, the root label is returned; for example, a top-level parent id or a
     * removed folder's id gives the root label.
     */
    static String folderNameById(long id) {
        String name = "根目录";
        List<BookmarkItem> items = BrowserEngine.getInstance().getBookmarkManager().getBookmarks();
        for (BookmarkItem item : items) {
            if (item.type != 0 && item.id == id) {
                name = item.name;
                break;
            }
        }
        return name;
    }

    private void showFolderPicker() {
        BrowserDialog dlg = BrowserDialog.create(context, 17, isNightMode());
        dlg.setTitle("选择文件夹");
        // The pick listener receives both this dialog and the picker, so a selection can reach the
        // edit state and close the picker.
        dlg.setAdapter(folderAdapter, new FolderPickListener(this, dlg));
        dlg.show();
    }

    /**
     * Copies five fields but not id or type, which an edit here does not change. The snapshot
     * object is overwritten rather than replaced.
     */
    private void backupBookmark() {
        if (savedBookmark == null) {
            savedBookmark = new BookmarkItem();
        }
        savedBookmark.name = bookmark.name;
        savedBookmark.address = bookmark.address;
        savedBookmark.parentId = bookmark.parentId;
        savedBookmark.position = bookmark.position;
        savedBookmark.order = bookmark.order;
    }

    private void restoreBookmark() {
        if (savedBookmark != null) {
            bookmark.name = savedBookmark.name;
            bookmark.address = savedBookmark.address;
            bookmark.parentId = savedBookmark.parentId;
            bookmark.position = savedBookmark.position;
            bookmark.order = savedBookmark.order;
        }
    }

    /**
     * Any non-zero theme index counts as night, not just 1.
     */
    private boolean isNightMode() {
        return dayNightMode != 0;
    }

    private void applyDayNightTheme() {

        rootLayout.setBackgroundResource(ThemeResources.rootBackground[dayNightMode]);
        buttonGroup.setBackgroundResource(ThemeResources.bottomBarBackground[dayNightMode]);
        titleBar.setBackgroundResource(ThemeResources.titleBarBackground[dayNightMode]);
        nameDivider.setBackgroundResource(ThemeResources.dividerBackground[dayNightMode]);
        addressDivider.setBackgroundResource(ThemeResources.dividerBackground[dayNightMode]);
        buttonDivider.setBackgroundResource(ThemeResources.dividerBackground[dayNightMode]);
        folderArrow.setBackgroundResource(ThemeResources.folderArrowBackground[dayNightMode]);
        nameEdit.setBackgroundResource(ThemeResources.editBackground[dayNightMode]);
        addressEdit.setBackgroundResource(ThemeResources.editBackground[dayNightMode]);
        folderButton.setBackgroundResource(ThemeResources.editBackground[dayNightMode]);

        // Title and both input fields share one colour list; the buttons get a separate one below.
        ColorStateList c = BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.textColors[dayNightMode]);
        titleText.setTextColor(c);
        nameEdit.setTextColor(c);
        addressEdit.setTextColor(c);
        folderButton.setTextColor(c);

        c = BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.buttonTextColors[dayNightMode]);
        okButton.setTextColor(c);
        cancelButton.setTextColor(c);
    }
}
