/*
 * Shows download tasks on two ViewPager pages, one list for tasks in progress and one for
 * completed tasks, each backed by a TaskListAdapter. The tab labels carry the item counts. Between
 * onStart and onStop the activity observes QRomDownloadManager under the key -100.
 * onTaskStateChanged either rebinds the matching visible row in place or reloads both adapters and
 * the counts. A tap on a row acts on the task directly. A long press opens a menu dialog whose
 * listener classes call back into confirmRestartTask, showTaskDetail and showDeleteConfirmDialog.
 * File sizes for the detail dialog arrive as Handler messages that handleMessage formats.
 */
package com.tencent.qlauncher.engine.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qlauncher.widget.v2.ItemListAdapter;
import com.tencent.qlauncher.widget.v2.ListItem;
import com.tencent.qube.view.ViewIndicator;
import com.tencent.qube.view.ViewPager;
import com.tencent.qlauncher.widget.v2.ViewPagerListener;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.settings.fragment.BaseSettingActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import qrom.component.download.DownloadTask;
import qrom.component.download.QRomDownloadManager;
import qrom.component.download.TaskStateListener;
import qrom.component.log.QRomLog;

/**
 * This is the download manage page
 */
public class QubeDownloadManagerActivity extends BaseSettingActivity implements Handler.Callback,
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        ViewPagerListener, TaskStateListener {
    public static final String TAG = "QubeDownloadManagerActivity";

    /**
     * Page indices in the pager's order; onPageSelected, onClick, handleIntent and the item
     * handlers compare against them.
     */
    public static final int PAGE_DOWNLOADING = 0;
    public static final int PAGE_DOWNLOADED = 1;

    /**
     * Created in onCreate with this activity as its callback and handed to FileSizeCalculator, so
     * size messages end up in handleMessage.
     */
    private Handler handler = null;

    private CharSequence downloadingTabTitle;
    private CharSequence downloadedTabTitle;
    /**
     * Tab text colors; onPageSelected gives the focus color to the tab of the selected page and
     * the other color to the second tab.
     */
    private int focusTextColor;
    private int unfocusTextColor;

    private TextView downloadingTab;
    private TextView downloadedTab;
    private ViewPager viewPager;
    private ViewIndicator viewIndicator;

    private ListView downloadingListView;
    private TaskListAdapter downloadingAdapter;
    private ListView downloadedListView;
    private TaskListAdapter downloadedAdapter;

    /**
     * The menu dialog from the last long press. It is replaced on each menu and cleared by
     * dismissDialog when the page changes.
     */
    QubeAlertDialogV2 dialog;

    /**
     * Menu rows for tasks with status 0, 1 or 2; the array order is the row order in the dialog.
     */
    private final int[] activeMenuItems = {
        R.string.pause,
        R.string.task_detail,
        R.string.delete
    };

    /**
     * Menu rows for tasks with status 4 or 5.
     */
    private final int[] pausedMenuItems = {
        R.string.restart,
        R.string.task_detail,
        R.string.delete
    };

    /**
     * Menu rows for every task on the downloaded page, whatever its status.
     */
    private final int[] completedMenuItems = {
        R.string.open,
        R.string.restart,
        R.string.task_detail,
        R.string.delete
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QRomLog.d(TAG, "QubeDownloadManagerActivity : onCreate");

        setContentView(createPagedViewWithLayout(R.layout.launcher_download_manage));

        // Must exist before showTaskDetail runs, because the calculator it starts is given this
        // handler.
        handler = new Handler(this);

        downloadingTabTitle = getText(R.string.downloading_tab_title);
        downloadedTabTitle = getText(R.string.downloaded_tab_title);

        focusTextColor = getResources().getColor(R.color.download_tab_focus_textColor);
        unfocusTextColor = getResources().getColor(R.color.download_tab_disfocus_textColor);

        downloadingTab = (TextView) findViewById(R.id.downloading_tab);
        downloadingTab.setOnClickListener(this);
        downloadedTab = (TextView) findViewById(R.id.downloaded_tab);
        downloadedTab.setOnClickListener(this);

        findViewById(R.id.download_manage_title).setOnClickListener(this);
        Button clearAllBtn = (Button) findViewById(R.id.clear_all_btn);
        clearAllBtn.setBackgroundResource(R.drawable.base_v2_button_bg_selector);
        clearAllBtn.setOnClickListener(this);

        downloadingListView = (ListView) findViewById(R.id.downloading_listview);
        downloadingListView.setOnItemClickListener(this);
        downloadingListView.setOnItemLongClickListener(this);
        // Each adapter is told which page it serves, so the two lists hold different tasks.
        downloadingAdapter = new TaskListAdapter(this, PAGE_DOWNLOADING);
        downloadingListView.setAdapter(downloadingAdapter);

        downloadedListView = (ListView) findViewById(R.id.downloaded_listview);
        downloadedListView.setOnItemClickListener(this);
        downloadedListView.setOnItemLongClickListener(this);
        downloadedAdapter = new TaskListAdapter(this, PAGE_DOWNLOADED);
        downloadedListView.setAdapter(downloadedAdapter);

        viewPager = (ViewPager) findViewById(R.id.download_manage_viewPager);
        // The activity receives scroll and selection callbacks, which move the indicator and
        // recolor the tabs.
        viewPager.setPageListener(this);
        viewIndicator = (ViewIndicator) findViewById(R.id.download_manage_viewIndicator);
        viewIndicator.setPager(viewPager);

        ViewPagerHelper.setup(viewPager);
        // Handled after the pager is set up, so an intent can choose the page that is first shown.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QRomLog.d(TAG, "QubeDownloadManagerActivity : onNewIntent");
        handleIntent(intent);
    }

    /**
     * A KEY_EXPAND_INDEX of 0 or more is used as the page directly. Otherwise a positive
     * KEY_TASK_ID switches to the downloaded page only when that task's status is 3. Any other
     * case leaves the current page. Exceptions are logged rather than propagated.
     */
    private void handleIntent(Intent intent) {
        QRomLog.d(TAG, "QubeDownloadManagerActivity : handleIntent");
        if (intent != null) {
            try {
                int page = intent.getIntExtra("KEY_EXPAND_INDEX", -1);
                if (page >= 0) {
                    viewPager.setCurrentPage(page, false);
                } else {
                    int taskId = intent.getIntExtra("KEY_TASK_ID", 0);
                    if (taskId > 0) {
                        DownloadTask task = QRomDownloadManager.getInstance(LauncherApp.getInstance()).getTaskDataById(taskId);
                        // finished tasks are listed on the downloaded page
                        if (task != null && task.getStatus() == 3) {
                            viewPager.setCurrentPage(PAGE_DOWNLOADED, false);
                        }
                    }
                }
            } catch (Exception e) {
                QRomLog.e(TAG, "error occurs when handleIntent: " + e.getMessage());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        QRomLog.d(TAG, "QubeDownloadManagerActivity : onStart");
        QubeAlertDialogV2.attachActivity(this);
        // Reloads both lists and counts each time the activity becomes visible, before it starts
        // observing.
        refreshTabTitles();
        // The key -100 identifies this observer; onStop removes it with the same key.
        QRomDownloadManager.getInstance(LauncherApp.getInstance()).addTaskObserver(-100, this);
    }

    @Override
    protected void onStop() {
        QRomLog.d(TAG, "QubeDownloadManagerActivity : onStop");
        // Removed before super.onStop, so state changes stop reaching this activity while it is
        // stopped.
        QRomDownloadManager.getInstance(LauncherApp.getInstance()).removeTaskObserver(-100);
        super.onStop();
    }

    @Override
    public void onPageScrolled(ViewPager pager, int position) {
        viewIndicator.moveIndicator(position);
    }

    @Override
    public void onScrollChanged(int dx, int dy, int width, int height) {
        viewIndicator.onScrollChanged(dx, dy, width, height);
    }

    @Override
    public void onPageSelected(ViewPager pager, int newPage, int oldPage) {
        // Any page other than PAGE_DOWNLOADING highlights the downloaded tab.
        if (newPage == PAGE_DOWNLOADING) {
            downloadingTab.setTextColor(focusTextColor);
            downloadedTab.setTextColor(unfocusTextColor);
        } else {
            downloadingTab.setTextColor(unfocusTextColor);
            downloadedTab.setTextColor(focusTextColor);
        }

        // Closes a menu opened on the previous page when the user switches pages.
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.download_manage_title:
            finishWithAnimation();
            break;
            
        case R.id.downloading_tab:
            viewPager.setCurrentPage(PAGE_DOWNLOADING, false);
            break;
            
        case R.id.downloaded_tab:
            viewPager.setCurrentPage(PAGE_DOWNLOADED, false);
            break;

        // Task id 0 is handed to DeleteConfirmClickListener unchanged. When both lists are empty,
        // only a toast is shown.
        case R.id.clear_all_btn:
            if (downloadingAdapter.getCount() + downloadedAdapter.getCount() > 0) {
                showDeleteConfirmDialog(0);
            } else {
                Toast.makeText(LauncherApp.getInstance(), R.string.no_download_task, Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView listView, View itemView, int pos, long id) {
        // Rows without a holder tag are ignored.
        DownloadTaskViewHolder holder = (DownloadTaskViewHolder) itemView.getTag();
        if (holder != null) {
            // The action depends on the page currently shown, not on which list view sent the
            // event.
            if (viewPager.getCurrentPage() == PAGE_DOWNLOADING) {
                switch (holder.taskData.getStatus()) {
                case 0:
                case 1:
                case 2:
                    // Statuses 0, 1 and 2 call cancelTask with the task's id.
                    QRomDownloadManager.getInstance(LauncherApp.getInstance()).cancelTask(holder.taskData.getId());
                    break;

                // Statuses 4 and 5 resume only when a card is mounted. Status 3 and other values
                // do nothing on this page.
                case 4:
                case 5:
                    if (isSdCardAvailable()) {
                        QRomDownloadManager.getInstance(LauncherApp.getInstance()).resumeTask(holder.taskData.getId());
                    }
                    break;
                }
            } else {
                // On the downloaded page a tap opens the file from the task's folder and file
                // name.
                QubeFileUtil.openFileWithViewer(this, holder.taskData.getFolder(), holder.taskData.getFileName());
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView listView, View itemView, int pos, long id) {
        DownloadTaskViewHolder holder = (DownloadTaskViewHolder) itemView.getTag();
        if (holder == null) {
            return false;
        }

        if (viewPager.getCurrentPage() == PAGE_DOWNLOADING) {
            showTaskMenu(holder);
        } else {
            showDownloadedTaskMenu(holder);
        }

        // Returning true marks the long press as consumed.
        return true;
    }

    @Override
    public void onTaskStateChanged(DownloadTask dlInfo) {
        // A null task only reloads both lists and the tab counts.
        if (dlInfo == null) {
            refreshTabTitles();
            return;
        }

        // Statuses 0, 1, 2, 4 and 5 update a row in place without reloading the lists. Statuses 3
        // and 6 reload both adapters. Other values are ignored.
        switch (dlInfo.getStatus()) {
        case 0:
        case 1:
        case 2:
        case 4:
        case 5:
            updateTaskRow(dlInfo);
            break;

        case 3:
        case 6:
            refreshTabTitles();
            break;
        }
    }

    /**
     * Scans only the attached child views of the downloading list, so a task without a visible row
     * is left unchanged here. The first row with a matching id gets its patch flag, sizes, status
     * and title copied in and is rebound.
     */
    private void updateTaskRow(DownloadTask dlInfo) {
        int count = downloadingListView.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = downloadingListView.getChildAt(i);
            DownloadTaskViewHolder holder = (DownloadTaskViewHolder) v.getTag();
            if (holder == null) {
                continue;
            }

            if (holder.taskData.getId() == dlInfo.getId()) {
                holder.taskData.setPatch(dlInfo.isPatch());
                holder.taskData.setTotalSize(dlInfo.getTotalSize());
                holder.taskData.setStatus(dlInfo.getStatus());
                holder.taskData.setDownloadSize(dlInfo.getDownloadSize());
                holder.taskData.setTitle(dlInfo.getTitle());
                holder.bindView();
                break;
            }
        }
    }

    /**
     * Each adapter is reloaded before its count is read, so a label such as the title followed by
     * (3) matches the list contents.
     */
    private void refreshTabTitles() {
        downloadingAdapter.refreshData();
        downloadingTab.setText(downloadingTabTitle + "(" + downloadingAdapter.getCount() + ")");

        downloadedAdapter.refreshData();
        downloadedTab.setText(downloadedTabTitle + "(" + downloadedAdapter.getCount() + ")");
    }

    /**
     * The field is cleared only when the dialog was added and then dismissed; a dialog that was
     * never added stays referenced.
     */
    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.isAdded()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * Shows the SD card error toast itself when no card is mounted, so callers only branch on the
     * result.
     */
    private static boolean isSdCardAvailable() {
        boolean available = true;
        if (!QubeFileUtil.isSdCardMounted()) {
            available = false;
            Toast.makeText(LauncherApp.getInstance(), R.string.error_code_sdcard, Toast.LENGTH_SHORT).show();
        }

        return available;
    }

    /**
     * Message 0 carries the target TextView in obj and the byte count under "size". Other codes
     * are ignored but still reported as handled by returning true.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            TextView sizeView = (TextView) msg.obj;
            Bundle data = msg.getData();
            long totalSize = data.getLong("size");

            // Sizes below 1024 bytes show as bytes, below 1024*1024 as K, and otherwise as M
            // rounded to two decimals. Example: 2621440 gives 2560 after the first division, 2.5
            // after the second, 250 after scaling and rounding, and so "2.5M".
            if (totalSize / 1024 < 1) {
                sizeView.setText(totalSize + "B");
            } else if (totalSize / 1024 / 1024 < 1) {
                // Example: 2048 gives 2048 / 1024 = 2 in integer math, then 200 / 100f, so the
                // text is "2.0K".
                sizeView.setText((Math.round(totalSize / 1024 * 100) / 100f) + "K");
            } else {
                sizeView.setText(Math.round((float) (totalSize / 1024) / 1024f * 100) / 100f + "M");
            }

            break;
        }

        return true;
    }


    /**
     * Statuses 0, 1 and 2 get the active menu with DownloadTaskMenuListener. Statuses 4 and 5 get
     * the paused menu with FailedTaskMenuListener. Any other status shows nothing and leaves the
     * dialog field as it was.
     */
    private void showTaskMenu(final DownloadTaskViewHolder holder) {
        DownloadTask taskData = holder.taskData;
        ItemListAdapter adapter;
        List<ListItem> menuList;

        switch (taskData.getStatus()) {
        case 0:
        case 1:
        case 2:
            dialog = QubeAlertDialogV2.create(this, 16, true);
            menuList = new ArrayList<ListItem>();
            for (int item : activeMenuItems) {
                ListItem menuItem = new ListItem();
                menuItem.setTextResId(item);
                menuList.add(menuItem);
            }

            adapter = new ItemListAdapter(LauncherApp.getInstance(), menuList, true);
            dialog.setListAdapter(adapter, new DownloadTaskMenuListener(this, adapter, holder));
            dialog.show();

            break;

        case 4:
        case 5:
            dialog = QubeAlertDialogV2.create(this, 16, true);
            menuList = new ArrayList<ListItem>();
            for (int item : pausedMenuItems) {
                ListItem menuItem = new ListItem();
                menuItem.setTextResId(item);
                menuList.add(menuItem);
            }

            adapter = new ItemListAdapter(LauncherApp.getInstance(), menuList, true);
            dialog.setListAdapter(adapter, new FailedTaskMenuListener(this, adapter, holder));
            dialog.show();

            break;
        }
    }

    /**
     * No status check is made here; every long-pressed row on the downloaded page gets the
     * completed menu.
     */
    private void showDownloadedTaskMenu(final DownloadTaskViewHolder holder) {
        List<ListItem> menuList = new ArrayList<ListItem>();
        for (int item : completedMenuItems) {
            ListItem menuItem = new ListItem();
            menuItem.setTextResId(item);
            menuList.add(menuItem);
        }

        ItemListAdapter adapter = new ItemListAdapter(LauncherApp.getInstance(), menuList, true);
        dialog = QubeAlertDialogV2.create(this, 16, true);
        dialog.setListAdapter(adapter, new CompletedTaskMenuListener(this, adapter, holder));
        dialog.show();
    }

    /**
     * Does nothing when no card is mounted. If the target file already exists, restarting waits
     * for the confirm dialog's OK handled by RestartConfirmClickListener; otherwise the task
     * restarts at once.
     */
    final void confirmRestartTask(final DownloadTask taskData) {
        if (isSdCardAvailable()) {
            File targetFile = new File(taskData.getFolder(), taskData.getFileName());
            if (targetFile.exists()) {
                QubeAlertDialogV2 confirmDialog = QubeAlertDialogV2.create(this, 133, true);
                confirmDialog.setTitle(R.string.info);
                confirmDialog.setMessage(R.string.download_restart_confirm_message);
                confirmDialog.setButtons(android.R.string.ok, android.R.string.cancel);
                confirmDialog.setButtonListeners(new RestartConfirmClickListener(this, taskData, confirmDialog),
                        (View.OnClickListener) null);
                confirmDialog.show();
            } else {
                QRomDownloadManager.getInstance(LauncherApp.getInstance()).restartTask(taskData);
            }
        }
    }

    /**
     * The size text is not set here. The calculator gets the size view and the handler, and
     * handleMessage writes the formatted size into that view.
     */
    final void showTaskDetail(DownloadTask dlInfo) {
        QubeAlertDialogV2 detailDialog = QubeAlertDialogV2.create(this, 161, true);
        detailDialog.setTitle(R.string.task_detail);
        detailDialog.setButtons(R.string.copy_link, android.R.string.cancel);
        detailDialog.setContentLayout(R.layout.launcher_download_task_detail);

        TextView fileName = (TextView) detailDialog.getContentView().findViewById(R.id.filename);
        fileName.setText(dlInfo.getFileName());

        TextView sizeView = (TextView) detailDialog.getContentView().findViewById(R.id.size);
        File f = null;
        if (dlInfo.getStatus() == 3) {
            f = new File(dlInfo.getFolder(), dlInfo.getFileName());
        } else {
            // unfinished downloads are still written to a temporary file
            f = new File(dlInfo.getFolder(), dlInfo.getFileName() + ".qdltmp");
        }
        FileSizeCalculator calculator = new FileSizeCalculator(sizeView, f, handler);
        calculator.start();

        TextView pathView = (TextView) detailDialog.getContentView().findViewById(R.id.path);
        pathView.setText(dlInfo.getFolder());

        TextView urlView = (TextView) detailDialog.getContentView().findViewById(R.id.url);
        urlView.setText(dlInfo.getUrl());

        TextView dateView = (TextView) detailDialog.getContentView().findViewById(R.id.date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The date is the file's last-modified time. File.lastModified returns 0 for a missing
        // file, which formats as an epoch date.
        dateView.setText(sdf.format(new Date(f.lastModified())));

        // CopyUrlClickListener receives the URL view and the dialog so the first button can copy
        // the shown link.
        detailDialog.setButtonListeners(new CopyUrlClickListener(this, urlView, detailDialog),
                (View.OnClickListener) null);
        detailDialog.show();
    }

    /**
     * The dialog's checkbox offers deleting the file as well; DeleteConfirmClickListener gets the
     * dialog and the id to act on when OK is pressed.
     */
    public void showDeleteConfirmDialog(int taskId) {
        QubeAlertDialogV2 confirmDialog = QubeAlertDialogV2.create(this, 141, true);
        confirmDialog.setTitle(R.string.delete);
        confirmDialog.setMessage(R.string.download_delete_confirm_message);
        confirmDialog.setButtons(android.R.string.ok, android.R.string.cancel);
        confirmDialog.setCheckBoxText(R.string.download_delete_with_file);
        confirmDialog.setButtonListeners(new DeleteConfirmClickListener(this, confirmDialog, taskId),
                (View.OnClickListener) null);
        confirmDialog.show();
    }
}
