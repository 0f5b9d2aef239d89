/*
 * An activity that shows bookmarks on page 0 and history on page 1 of a ViewPager, with both lists
 * fed from the engine's bookmark manager. onCreate wires tabs, lists, adapters and the page
 * indicator, themes them, and registers dataObserver with the manager; onDestroy registers null
 * again. Each onStart closes leftover popups and runs a new LoadBookmarksTask. A tap opens a
 * folder or launches a URL through BrowserLauncher and then finishes. A long press builds an
 * ActionPopup whose menu depends on the page and item kind, and hands the item to a
 * BookmarkMenuCallback. Colours come from ThemeResources arrays indexed by the day_night_mode
 * intent extra.
 */
package com.tencent.qube.engine.historybookmark;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.widget.v2.ViewPagerListener;
import com.tencent.qube.ThemeResources;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.webview.HolderManager;
import com.tencent.qube.utils.BrowserLauncher;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.view.ViewIndicator;
import com.tencent.qube.view.ViewPager;
import com.tencent.qube.window.ActionPopup;
import com.tencent.qube.window.BrowserDialog;

public class QubeHistoryBookmarkActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        ExpandableListView.OnChildClickListener, ViewPagerListener {
    public static final String TAG = "QubeHistoryBookmarkActivity";

    private RelativeLayout rootLayout;
    private LinearLayout tabBar;

    private View tabDivider;
    private TextView historyTab;
    private TextView bookmarkTab;
    ExpandableListView historyListView;
    ListView bookmarkListView;
    HistoryAdapter historyAdapter;
    BookmarkAdapter bookmarkAdapter;

    ViewPager viewPager;
    TextView emptyView;
    private ViewIndicator pageIndicator;

    private View clearBar;
    private TextView clearButton;
    /**
     * Kept so dismissPopups can close the confirmation on the next start.
     */
    private BrowserDialog clearDialog;

    /**
     * Replaced on every long press. It is set to null after a page turn or onStart dismisses it.
     */
    ActionPopup popupMenu;

    /**
     * Set only by the back key. onDestroy reads it to decide whether to release the engine.
     */
    private boolean backPressed = false;

    int dayNightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LauncherUtils.applyDecorView(getWindow().getDecorView());
        super.onCreate(savedInstanceState);
        QubeLog.b(TAG, "QubeHistoryBookmarkActivity : onCreate");
        setContentView(R.layout.browser_history_bookmark_manage);

        // Read before the adapters are built, because both take the same theme index. The default
        // of 0 gives day mode.
        dayNightMode = getIntent().getIntExtra("day_night_mode", 0); // 根据这个参数来显示是日间模式还是夜间模式

        rootLayout = (RelativeLayout) findViewById(R.id.history_bookmark);
        tabBar = (LinearLayout) findViewById(R.id.history_bookmark_tab);
        tabDivider = findViewById(R.id.bookmark_history_tab_divider);
        bookmarkTab = (TextView) findViewById(R.id.bookmark_tab);
        bookmarkTab.setOnClickListener(this);
        historyTab = (TextView) findViewById(R.id.history_tab);
        historyTab.setOnClickListener(this);

        historyListView = (ExpandableListView) findViewById(R.id.history_listview);
        historyListView.setOnChildClickListener(this);
        historyListView.setOnItemLongClickListener(this);
        historyAdapter = new HistoryAdapter(this, dayNightMode);
        historyListView.setAdapter(historyAdapter);
        // This divider is replaced by the themed one in setDayNightBg below.
        historyListView.setChildDivider(getResources().getDrawable(R.drawable.base_tab_list_line_horizon));

        bookmarkListView = (ListView) findViewById(R.id.bookmark_listview);
        bookmarkListView.setOnItemClickListener(this);
        bookmarkListView.setOnItemLongClickListener(this);
        bookmarkAdapter = new BookmarkAdapter(this, dayNightMode);
        bookmarkListView.setAdapter(bookmarkAdapter);

        viewPager = (ViewPager) findViewById(R.id.history_bookmark_viewPager);
        viewPager.setPageListener(this);
        pageIndicator = (ViewIndicator) findViewById(R.id.history_bookmark_ViewIndicator);
        // The indicator is bound to the pager here; the page and scroll callbacks below keep it in
        // step.
        pageIndicator.setPager(viewPager);

        clearBar = findViewById(R.id.history_clear_bar);
        clearButton = (TextView) findViewById(R.id.history_clear);
        clearButton.setOnClickListener(this);

        emptyView = (TextView) findViewById(R.id.bookmark_empty);

        setDayNightBg();

        // Paired with the setObserver(null) in onDestroy.
        BrowserEngine.getInstance().getBookmarkManager().setObserver(dataObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QubeLog.b(TAG, "QubeHistoryBookmarkActivity : onDestroy");

        BrowserEngine.getInstance().getBookmarkManager().setObserver(null);

        // The engine is released only when the user left with back and no holders remain. Leaving
        // through openUrl calls finish without setting backPressed, so the engine is kept for the
        // launched page.
        if (backPressed && BrowserEngine.getInstance().getHolderManager().getHolders().size() <= 0) {
            BrowserEngine.getInstance().release();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        QubeLog.b(TAG, "QubeHistoryBookmarkActivity : onStart");

        // Popups left from before the activity was hidden are closed before the list reloads.
        dismissPopups();

        (new LoadBookmarksTask(this)).execute();
    }

    private void showClearDialog() {
        BrowserDialog dlg = BrowserDialog.create(this, 133, isNightMode());
        dlg.setTitle(R.string.info);
        dlg.setMessage(R.string.history_clear_msg);
        dlg.setButtons(android.R.string.yes, new int[] { android.R.string.no });
        // Both listeners receive the dialog so each can close it. Yes confirms the clear; no
        // cancels it.
        dlg.setButtonListeners(new ClearConfirmListener(this, dlg),
                new View.OnClickListener[] { new ClearCancelListener(this, dlg) });
        clearDialog = dlg;
        dlg.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onDestroy comes after finishing, so the flag is already true when it is read there.
        backPressed = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.bookmark_tab:
            // Page 0 is bookmarks and page 1 is history. onPageSelected updates which tab looks
            // selected.
            viewPager.setCurrentPage(0, false);
            break;
        case R.id.history_tab:
            viewPager.setCurrentPage(1, false);
            break;
        case R.id.history_clear:
            // An empty manager gets a toast instead of the confirmation dialog.
            if (BrowserEngine.getInstance().getBookmarkManager().isEmpty()) {
                Toast.makeText(this, R.string.no_history_toast, Toast.LENGTH_SHORT).show();
            } else {
                showClearDialog();
            }
            break;
        }
    }

    final void openUrl(String url) {
        BrowserEngine.getInstance().getHolderManager();
        // When the check reports locked, nothing is launched and the activity stays open.
        if (!HolderManager.isLocked(4)) {
            BrowserLauncher.launch(this, 4, 1, url);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // 书签点击
        BookmarkItem item = bookmarkAdapter.getBookmark(position);
        if (item != null) {
            if (item.type != 0) { // 文件夹
                if (item.id == bookmarkAdapter.currentFolder) {
                    bookmarkAdapter.goUp();
                } else {
                    bookmarkAdapter.openFolder(item.id);
                }
                // Called directly to refresh the list after the adapter changes folder.
                dataObserver.onDataChanged();
            } else {
                // Type 0 rows are bookmarks, so a tap opens their address.
                openUrl(item.address);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Every path returns true, so a long press is always consumed and no click follows it.
        BookmarkMenuCallback callback = new BookmarkMenuCallback(this);
        popupMenu = ActionPopup.create(this, isNightMode());
        popupMenu.setActionListener(callback);
        // 长按几件事情要做，1，给menu准备内容 2，给callback挂上数据 3，弹出menu
        BookmarkItem item = null;
        if (viewPager.getCurrentPage() == 0) { // 书签
            item = bookmarkAdapter.getBookmark(position);
            if (item == null || item.id == bookmarkAdapter.currentFolder) { // 这个是返回上一层
                return true;
            } else if (item.type == 0) {
                // Bookmarks get open, edit, delete and new folder. Folders get the same menu
                // without open. History rows get only open and delete.
                popupMenu.setItems(1, bookmarkMenu, null);
            } else {
                popupMenu.setItems(1, folderMenu, null);
            }
        } else if (viewPager.getCurrentPage() == 1) { // 历史，ExpandableListView
            // Each history row carries its group and child index as view tags. A negative child
            // index marks a group header, which gets no menu.
            int group = (Integer) view.getTag(R.id.historyTitle);
            int child = (Integer) view.getTag(R.id.historyUrl);
            if (child < 0) { // 点击的是group
                return true;
            }
            item = historyAdapter.getHistoryItem(group, child);
            if (item == null) {
                return true;
            }
            popupMenu.setItems(1, historyMenu, null);
        }
        // The item is attached only after the menu is chosen, so the callback acts on the row that
        // was long-pressed.
        callback.setItem(item);
        popupMenu.showAtLocation(parent, Gravity.CENTER, 0, 0);

        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        BookmarkItem item = historyAdapter.getHistoryItem(groupPosition, childPosition);
        // Only history children with an item open a URL. The click is consumed either way.
        if (item != null) {
            openUrl(item.address);
        }
        return true;
    }

    @Override
    public void onPageScrolled(ViewPager pager, int positon) {
        pageIndicator.moveIndicator(positon);
        // The open menu belongs to an item on the page being left, so it is closed on any page
        // scroll.
        if (popupMenu != null && popupMenu.isShowing()) { // 翻页隐藏菜单
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        pageIndicator.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onPageSelected(ViewPager pager, int currentPage, int oldPage) {
        bookmarkTab.setSelected(currentPage == 0);
        historyTab.setSelected(currentPage == 1);
    }

    private boolean isNightMode() {
        return dayNightMode != 0;
    }

    private void dismissPopups() {
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
            clearDialog = null;
        }
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    /**
     * Every ThemeResources array is indexed by dayNightMode, so the extra must be a valid index
     * into each of them.
     */
    public void setDayNightBg() {
        rootLayout.setBackgroundResource(ThemeResources.rootBackground[dayNightMode]);
        tabBar.setBackgroundResource(ThemeResources.titleBarBackground[dayNightMode]);
        tabDivider.setBackgroundResource(ThemeResources.tabDividerBackground[dayNightMode]);
        clearBar.setBackgroundResource(ThemeResources.bottomBarBackground[dayNightMode]);

        pageIndicator.setBackgroundResource(ThemeResources.indicatorBackground[dayNightMode]);
        ColorStateList c = BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.textColors[dayNightMode]);
        historyTab.setTextColor(c);
        bookmarkTab.setTextColor(c);

        Drawable divider = BrowserEngine.getInstance().getResources().getDrawable(ThemeResources.dividerBackground[dayNightMode]);
        historyListView.setDivider(divider);
        historyListView.setChildDivider(divider);
        bookmarkListView.setDivider(divider);

        c = BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.emptyTextColors[dayNightMode]);
        emptyView.setTextColor(c);

        c = BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.buttonTextColors[dayNightMode]);
        clearButton.setTextColor(c);
        Drawable emptyIcon = BrowserEngine.getInstance().getResources().getDrawable(ThemeResources.emptyIcon[dayNightMode]);
        // setCompoundDrawables draws with the drawable's current bounds, so without this the
        // empty-state icon would have zero size.
        emptyIcon.setBounds(0, 0, emptyIcon.getIntrinsicWidth(), emptyIcon.getIntrinsicHeight());
        emptyView.setCompoundDrawables(null, emptyIcon, null, null);
    }

    /**
     * Each array lists string ids in the order the popup shows them.
     */
    private static final int[] bookmarkMenu = new int[] { R.string.bookmark_longclickmenu_open,
            R.string.bookmark_longclickmenu_edit, R.string.bookmark_longclickmenu_delete, R.string.bookmark_longclickmenu_new, };

    private static final int[] folderMenu = new int[] { R.string.bookmark_longclickmenu_edit, R.string.bookmark_longclickmenu_delete,
            R.string.bookmark_longclickmenu_new, };

    private static final int[] historyMenu = new int[] { R.string.bookmark_longclickmenu_open, R.string.bookmark_longclickmenu_delete, };

    /**
     * Initialised with the instance, before onCreate, so it is ready both for setObserver and for
     * direct refresh calls after folder navigation.
     */
    DataObserver dataObserver = new BookmarkObserver(this);
}
