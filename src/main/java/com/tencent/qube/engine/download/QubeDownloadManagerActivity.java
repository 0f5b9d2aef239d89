/*
 * Runs a two-page screen, switched with a ViewPager and tabs: a download task list and an SD card
 * file browser. The download page is an ExpandableListView fed by DownloadListAdapter. It is kept
 * current through TaskObserver callbacks from QubeDownloadManager, either by refreshing one
 * visible row or by reloading everything. The file page is a ListView over FileListAdapter. It is
 * watched by a FileWatcher and a media-state receiver and refreshed through the Handler. onStart
 * refreshes both lists and attaches the watcher, receiver and observer, and onStop detaches them.
 * The open dialog or popup is tracked so it can be closed on restart or when the page scrolls.
 */
package com.tencent.qube.engine.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.widget.v2.ViewPagerListener;
import com.tencent.qube.ThemeResources;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.view.ViewIndicator;
import com.tencent.qube.view.ViewPager;
import com.tencent.qube.window.ActionPopup;
import com.tencent.qube.window.BrowserDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;

public class QubeDownloadManagerActivity extends Activity implements DialogInterface.OnDismissListener, Handler.Callback,
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, TaskObserver,
		ViewPagerListener {

	public static final String TAG = "QubeDownloadManagerActivity";

	/**
	 * Handler message asking for the file list to be rebuilt on the main thread.
	 */
	static final int MSG_REFRESH_FILE_LIST = 0;

	/**
	 * Handler message whose obj is the size TextView and whose data carries a long "size" in
	 * bytes.
	 */
	static final int MSG_REFRESH_FILE_SIZE = 1;

	/**
	 * Page indexes passed to mViewPager, matching the tab order.
	 */
	private static final int PAGE_DOWNLOAD_LIST = 0;

	private static final int PAGE_FILE_LIST = 1;

	QubeDownloadManager mDownloadManager;

	DownloadListAdapter mDownloadListAdapter;

	FileListAdapter mFileListAdapter;

	/**
	 * The single tracked dialog and popup. Any new dialog replaces the reference, and
	 * closeShowingDialog dismisses both.
	 */
	BrowserDialog mShowingDialog;
	ActionPopup mShowingPopMenu;

	ExpandableListView mDownloadListView;
	Handler mHandler = null;

	// 视图项
	private RelativeLayout mRootView;
	private ViewIndicator mViewIndicator;
	private LinearLayout mTabView;
	private View mTabDivider;
	private TextView mDownloadTab;
	private TextView mFileTab;
	private ViewPager mViewPager;

	private View mClearTaskBar;
	private TextView mClearTaskBtn;
	private ListView mFileListView; // 文件浏览列表
	private TextView mNoSdcard;

	private DownloadListListener mDownloadListViewListener;

	// 上次列表滚动的位置
	private Stack mLastPosition = new Stack();
	/**
	 * Parallel stacks of first visible index and its top offset. Each saveListPosition pushes one
	 * pair and each restoreListPosition pops one, so descending and returning restore the scroll
	 * position level by level.
	 */
	private Stack mLastTop = new Stack();
	private FileWatcher mListener; // 文件监听器

	/**
	 * Order matters: the popup lists rename, properties, delete, and FileMenuListener receives the
	 * item choice.
	 */
	private static final int[] FILE_MENU_STRINGS = new int[] { R.string.rename, R.string.properties, R.string.delete };

	private BroadcastReceiver mReceiver;
	/**
	 * Guards registerReceiver and unregisterReceiver so repeated onStart/onStop calls never
	 * register the receiver twice or unregister it when it was never registered.
	 */
	private boolean mReceiverRegisted = false;
	
	// 夜间模式索引，在onCreate时从Intent读取
	private int mNightModeIndex;
	
	/** 文件系统错误提示 */
	private BrowserDialog mFSErrorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LauncherUtils.applyDecorView(getWindow().getDecorView());

		super.onCreate(savedInstanceState);
		
		QubeLog.d(TAG, "QubeDownloadManagerActivity : onCreate");
		setContentView(R.layout.browser_download_file_manage);
		
		mHandler = new Handler(this);
		// Zero selects the day theme, anything else is night. The value indexes every
		// ThemeResources array, so it must be a valid index into them.
		mNightModeIndex = getIntent().getIntExtra("day_night_mode", 0);

		// 初始化视图项
		mRootView = (RelativeLayout) findViewById(R.id.download_file);
		mTabView = (LinearLayout) findViewById(R.id.download_file_tab);
		mTabDivider = findViewById(R.id.download_file_tab_divider);
		mDownloadTab = (TextView) findViewById(R.id.download_tab);
		mDownloadTab.setOnClickListener(this);
		mFileTab = (TextView) findViewById(R.id.file_tab);
		mFileTab.setOnClickListener(this);

		// 初始化下载列表数据
		mDownloadManager = QubeDownloadManager.getDownloadManager();
		// One listener object handles both child clicks and long clicks on the download list, and
		// also removes tasks for the clear button.
		mDownloadListViewListener = new DownloadListListener(this);
		mDownloadListView = (ExpandableListView) findViewById(R.id.download_listview);
		mDownloadListView.setOnChildClickListener(mDownloadListViewListener);
		mDownloadListView.setOnItemLongClickListener(mDownloadListViewListener);
		mDownloadListAdapter = new DownloadListAdapter(this, mNightModeIndex);
		mDownloadListView.setAdapter(mDownloadListAdapter);
		mDownloadListView.setChildDivider(getResources().getDrawable(R.drawable.base_tab_list_line_horizon));

		// 初始化文件列表数据
		mFileListView = (ListView) findViewById(R.id.file_listview);
		// The activity itself handles clicks and long clicks on file rows.
		mFileListView.setOnItemClickListener(this);
		mFileListView.setOnItemLongClickListener(this);
		mFileListAdapter = new FileListAdapter(this, mNightModeIndex);
		mFileListView.setAdapter(mFileListAdapter);

		// 初始化viewPager和viewIndicator
		mViewPager = (ViewPager) findViewById(R.id.download_file_viewPager);
		mViewPager.setPageListener(this);
		mViewIndicator = (ViewIndicator) findViewById(R.id.download_file_ViewIndicator);
		mViewIndicator.setPager(mViewPager);

		// 清空任务栏
		mClearTaskBar = findViewById(R.id.task_clear_bar);
		mClearTaskBtn = (TextView) findViewById(R.id.task_clear);
		mClearTaskBtn.setOnClickListener(this);

		// 没有SD卡的提示
		mNoSdcard = (TextView) findViewById(R.id.no_sdcard);

		// 设置皮肤
		setDayNightBg();

		// 处理Intent
		Intent intent = getIntent();
		// Intent handling is shared with onNewIntent, so a reused instance also expands the
		// requested group and returns to the download page.
		handleIntent(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		QubeLog.d(TAG, "QubeDownloadManagerActivity : onNewIntent");

		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		QubeLog.d(TAG, "QubeDownloadManagerActivity : handleIntent");

		if (intent != null) {
			// The extra picks which download group to expand, defaulting to the first group.
			int groupPosition = intent.getIntExtra("KEY_EXPAND_INDEX", 0);
			mDownloadListView.expandGroup(groupPosition);
		} else {
			mDownloadListView.expandGroup(0);
		}
		mViewPager.setCurrentPage(PAGE_DOWNLOAD_LIST, false); // 进入下载页面
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		QubeLog.d(TAG, "QubeDownloadManagerActivity : onStart");

		// Dialogs left over from before the activity was stopped are dismissed before the lists
		// are rebuilt under them.
		closeShowingDialog();
		// 初始化下载列表
		refreshDownloadList();
		// 初始化文件列表
		refreshFileList();
		// 开启文件系统监听
		startWatch();
		// 注册广播
		registReceiver();

		// 注册状态监听
		mDownloadManager.addTaskObserver(this);
	}

	@Override
	protected void onStop() {
		
		QubeLog.d(TAG, "QubeDownloadManagerActivity : onStop");

		// 停止文件系统监听
		stopWatch();
		// 反注册状态监听
		mDownloadManager.removeTaskObserver(this);
		// 反注册广播
		unregistReceiver();

		// Teardown runs in roughly the reverse order of onStart, and super.onStop comes last.
		super.onStop();
	}

	private void registReceiver() {
		if (mReceiverRegisted == false) {

			IntentFilter filter = new IntentFilter();
			// Monitor for sd-card notifications.
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_EJECT);
			filter.addAction(Intent.ACTION_MEDIA_REMOVED);
			filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			// Media broadcasts carry a file: URI, so without this data scheme the filter would not
			// match them.
			filter.addDataScheme("file");
			if (mReceiver == null) {
				// The receiver is created once and reused across later registrations.
				mReceiver = new MediaStateReceiver(QubeDownloadManagerActivity.this);
			}
			registerReceiver(mReceiver, filter);
			mReceiverRegisted = true;
		}
	}

	private void unregistReceiver() {
		if (mReceiverRegisted == true) {
			try {
				if (mReceiver != null) {
					unregisterReceiver(mReceiver);
				}

			} catch (Exception ex) {
				// A failed unregistration is only logged. The flag is still cleared so the next
				// onStart registers again.
				QubeLog.d(TAG, ex.getMessage());
			}

			mReceiverRegisted = false;
		}
	}

	@Override
	public void onPageScrolled(ViewPager pager, int position) {
		mViewIndicator.moveIndicator(position);
		// A popup anchored to the file list would be left over the wrong page, so it is closed as
		// soon as the pager moves.
		if (mShowingPopMenu != null && mShowingPopMenu.isShowing()) {
			mShowingPopMenu.dismiss();
			mShowingPopMenu = null;
		}
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		mViewIndicator.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public void onPageSelected(ViewPager pager, int currentPage, int oldPage) {
		mDownloadTab.setSelected(currentPage == PAGE_DOWNLOAD_LIST);
		mFileTab.setSelected(currentPage == PAGE_FILE_LIST);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.download_tab:
			// 进入下载页面
			mViewPager.setCurrentPage(PAGE_DOWNLOAD_LIST, false);
			break;

		case R.id.file_tab:
			// 进入文件列表页面
			mViewPager.setCurrentPage(PAGE_FILE_LIST, false);
			break;

		case R.id.task_clear:
			// Counts the tasks in download groups 0 and 1. If both are empty a toast is shown
			// instead of calling removeTasks(-1, "").
			if (mDownloadListAdapter.getChildrenCount(0) + mDownloadListAdapter.getChildrenCount(1) > 0) {
				mDownloadListViewListener.removeTasks(-1, "");
			} else {
				Toast.makeText(LauncherApp.getInstance(), R.string.no_download_task, Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onTaskCreated(QubeDownloadData task) {
		onTaskStateChanged(task);
	}

	@Override
	public void onTaskStarted(QubeDownloadData task) {
		onTaskStateChanged(task);
	}

	@Override
	public void onTaskProgress(QubeDownloadData task) {
		onTaskStateChanged(task);
	}

	@Override
	public void onTaskCompleted(QubeDownloadData task) {
		onTaskStateChanged(task);
	}

	@Override
	public void onTaskFailed(QubeDownloadData task, String reason) {
		onTaskStateChanged(task);
	}

	/**
	 * A null task or status 3 reloads the whole list. Statuses 0, 1, 2, 4 and 5 refresh only the
	 * matching visible row, and any other status is ignored.
	 */
	public void onTaskStateChanged(QubeDownloadData task) {
		boolean isRefresh = false;
		if (task == null) {
			isRefresh = true;
		} else {
			int downloadStatus = task.getStatus();
			switch (downloadStatus) {
			case 0:
			case 1:
			case 2:
			case 4:
			case 5:
				updateDownloadingTask(task);
				break;

			case 3:
				isRefresh = true;
				break;

			default:
				break;
			}
		}

		if (isRefresh) {
			refreshDownloadList();
		}
	}

	// 返回是否更新了正在下载的任务
	private boolean updateDownloadingTask(QubeDownloadData task) {
		// getChildCount covers only the row views currently on screen, so an off-screen task is
		// not found and nothing is refreshed for it.
		int childrenCount = mDownloadListView.getChildCount();
		DownloadViewHolder holder;
		for (int i = 0; i < childrenCount; i++) {
			holder = (DownloadViewHolder) mDownloadListView.getChildAt(i).getTag();
			// Only holders of type 1 are compared by task id. The first match is refreshed and the
			// search stops.
			if ((holder != null) && (holder.type == 1)
					&& (holder.task.getId() == task.getId())) {
				holder.refresh();
				return true;
			}
		}
		return false;
	}

	// reload detail items and notify the data set changed
	private void refreshDownloadList() {
		mDownloadListAdapter.reload();
		mDownloadListAdapter.notifyDataSetChanged();
	}

	final void refreshFileList() {
		// The adapter is reset with a null directory before repainting. The saved position is
		// popped afterward, so returning from a file viewer restores the scroll offset pushed when
		// the file was opened.
		mFileListAdapter.setDirectory(null);
		mFileListAdapter.notifyDataSetChanged();
		restoreListPosition();
		// An empty adapter is shown as the no-SD-card message instead of an empty list.
		if (mFileListAdapter.getCount() > 0) {
			mFileListView.setVisibility(View.VISIBLE);
			mNoSdcard.setVisibility(View.GONE);
		} else {
			mFileListView.setVisibility(View.GONE);
			mNoSdcard.setVisibility(View.VISIBLE);
		}
	}

	final void saveListPosition() {
		int index = mFileListView.getFirstVisiblePosition();
		int top = 0;
		// The offset of the first visible row is 0 when the list has no child views.
		if (mFileListView.getChildAt(0) != null) {
			top = mFileListView.getChildAt(0).getTop();
		}
		mLastPosition.push(index);
		mLastTop.push(top);
	}

	private void restoreListPosition() {
		if (!mLastPosition.isEmpty() && !mLastTop.isEmpty()) {
			int lastIindex = (Integer) mLastPosition.pop();
			int lastTop = (Integer) mLastTop.pop();
			// A negative saved index pops the pair but leaves the scroll position unchanged.
			if (lastIindex >= 0) {
				mFileListView.setSelectionFromTop(lastIindex, lastTop);
			}
		}
	}

	private void closeShowingDialog() {
		if (mShowingDialog != null && mShowingDialog.isShowing()) {
			mShowingDialog.dismiss();
			mShowingDialog = null;
		}
		if (mShowingPopMenu != null && mShowingPopMenu.isShowing()) {
			mShowingPopMenu.dismiss();
			mShowingPopMenu = null;
		}
	}

	/**
	 * Shows a dialog for rename file
	 * 
	 * @param file
	 *            the file which is renamed
	 * @param param
	 *            parameter passed to callback
	 */
	protected void showFileRenameDialog(File file, int param) {
		// The dialog keeps the original File, and RenameClickListener receives the caller's param.
		BrowserDialog dialog = BrowserDialog.create(QubeDownloadManagerActivity.this, 161,
				isEnableNightMode());
		dialog.setTitle(R.string.rename);
		dialog.setContentView(R.layout.browser_ui_file_rename);
		dialog.setButtons(android.R.string.ok, android.R.string.cancel);
		dialog.setButtonListeners(new RenameClickListener(this, file, dialog, param), (View.OnClickListener) null);
		// Asks for the soft keyboard to be shown as soon as the rename dialog opens.
		dialog.getWindow().getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
		String name = file.getName();
		EditText edit = (EditText) dialog.findViewById(R.id.file_name_edittext);
		edit.setText(name);
		edit.setBackgroundResource(ThemeResources.renameEditBackground[mNightModeIndex]);
		// For "report.pdf" the dot is at 5, so characters 0–5 ("report") are selected and typing
		// replaces only the base name. Directories and names without a dot keep the default
		// selection.
		int extsepPos = file.getName().lastIndexOf('.');
		// do not select extension if file is a folder or has no extension
		if (!file.isDirectory() && extsepPos >= 0) {
			edit.setSelection(0, extsepPos);
			edit.scrollBy(Integer.MAX_VALUE, 0);
		}
		edit.addTextChangedListener(new RenameTextWatcher(this, dialog));
		mShowingDialog = dialog;
		dialog.show();
	}

	protected void showFilePropertyDialog(File file) {
		BrowserDialog dialog = BrowserDialog.create(QubeDownloadManagerActivity.this, 97,
				isEnableNightMode());
		dialog.setTitle(R.string.property);
		dialog.setContentView(R.layout.browser_ui_file_props);
		dialog.setButtons(android.R.string.ok);
		dialog.setButtonListeners(null);
		dialog.setOnDismissListener(this);
		TextView textView = (TextView) dialog.findViewById(R.id.name_field);
		textView.setText(file.getName());
		TextView sizeView = (TextView) dialog.findViewById(R.id.size_field);
		// "0K" is a placeholder until FileSizeCalculator reports a size through mHandler as
		// MSG_REFRESH_FILE_SIZE.
		sizeView.setText("0K");
		new FileSizeCalculator(sizeView, file, mHandler).start();
		textView = (TextView) dialog.findViewById(R.id.pos_field);
		String path = file.getPath();
		// Keeps the path up to and including the last separator, for example
		// "/sdcard/Download/a.apk" shows "/sdcard/Download/".
		textView.setText(path.substring(0, path.lastIndexOf(File.separator) + 1));
		textView = (TextView) dialog.findViewById(R.id.date_field);
		textView.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(file.lastModified())));
		mShowingDialog = dialog;
		dialog.show();
	}

	final void showDeleteFileDialog(File file) {
		BrowserDialog dialog = BrowserDialog.create(QubeDownloadManagerActivity.this, 133,
				isEnableNightMode());
		dialog.setTitle(R.string.delete);
		dialog.setMessage(R.string.file_delete_confirm);
		dialog.setButtons(android.R.string.ok, android.R.string.cancel);
		dialog.setButtonListeners(new DeleteClickListener(this, file, dialog), (View.OnClickListener) null);
		mShowingDialog = dialog;
		dialog.show();
	}

	protected void showDeleteFileErrorDialog() {
		BrowserDialog dialog = BrowserDialog.create(QubeDownloadManagerActivity.this, 69,
				isEnableNightMode());
		dialog.setTitle(R.string.info);
		dialog.setMessage(R.string.delete_failed);
		dialog.setButtons(android.R.string.ok);
		dialog.setButtonListeners(null);
		mShowingDialog = dialog;
		dialog.show();
	}

	/**
	 * 切换到选中的文件
	 * 
	 * @param file
	 *            the selected file
	 */
	private void goToNextFile(File file) {
		// Switching directory also restarts the watcher, so file changes are watched only in the
		// directory now on screen.
		mFileListAdapter.setDirectory(file);
		mFileListAdapter.notifyDataSetChanged();
		startWatch();
	}

	final void stopWatch() {
		if (mListener != null) {
			mListener.stopWatching();
			mListener = null;
		}
	}

	final void startWatch() {
		// Only one watcher exists at a time, and any previous one is stopped before a new one
		// starts.
		if (mListener != null) {
			stopWatch();
		}
		// No watcher is started while the adapter has no directory.
		if (mFileListAdapter.getDirectory() != null) {
			mListener = new FileWatcher(this, mFileListAdapter.getDirectory().getPath());
			mListener.startWatching();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Every click is refused with a toast while the SD card is not mounted.
		if (QubeFileUtil.isSdCardMounted()) {
			File file = mFileListAdapter.getItem(position);
			if (file.isDirectory()) {
				// The back entry pops the position saved on the way down. Descending into a
				// directory pushes the current position first.
				if (mFileListAdapter.isBackEntry(file)) {
					goToNextFile(file.getParentFile());
					restoreListPosition();
				} else {
					saveListPosition();
					goToNextFile(file);
				}
			} else {
				// Opening a file also pushes a position, which refreshFileList pops in onStart
				// when the user comes back.
				saveListPosition();
				String fileStr = file.getAbsolutePath();
				// Splits the path at the last "/", for example "/sdcard/Download/a.apk" gives the
				// directory "/sdcard/Download" and the name "a.apk".
				String fileDir = fileStr.substring(0, fileStr.lastIndexOf("/"));
				QubeFileUtil.openFileWithViewer(this, fileDir, file.getName());
			}
		} else {
			Toast.makeText(LauncherApp.getInstance(), R.string.error_code_sdcard_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		boolean result = false;
		File file = mFileListAdapter.getItem(position);
		// The back entry gets no menu, and returning false leaves the long click unconsumed.
		if (!mFileListAdapter.isBackEntry(file)) {
			mShowingPopMenu = ActionPopup.create(this, isEnableNightMode());
			mShowingPopMenu.setActionListener(new FileMenuListener(this, file, position));
			mShowingPopMenu.setItems(1, FILE_MENU_STRINGS, null);
			mShowingPopMenu.showAtLocation(mFileListView, Gravity.CENTER, 0, 0);
			result = true;
		}

		return result;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case QubeDownloadManagerActivity.MSG_REFRESH_FILE_LIST:
			refreshFileList();
			break;

		case QubeDownloadManagerActivity.MSG_REFRESH_FILE_SIZE:
			TextView sizeView = (TextView) msg.obj;
			long size = msg.getData().getLong("size");
			// Integer division truncates to whole kilobytes before widening to float. For 500
			// bytes the result is 0, so "500B" is shown.
			float floatSize = size / 1024;

			if (floatSize < 1) {
				sizeView.setText(size + "B");
				break;
			}

			// For example 2048 bytes is 2 KB, below 1024 KB, so round(2.0*100)/100 shows "2.0K".
			if (floatSize / 1024 < 1) {
				float roundSize = (Math.round(size / (float) 1024 * 100)) / 100f;
				sizeView.setText(roundSize + "K");
				break;
			}

			// The megabyte value starts from truncated kilobytes. For example 3,145,728 bytes
			// gives 3072 KB, and 3072/1024 shows "3.0M".
			float roundMSize = (Math.round(floatSize / 1024 * 100)) / 100f;
			sizeView.setText(roundMSize + "M");
			break;
		default:
			break;
		}

		return false;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	/**
	 * 显示文件系统错误提示
	 */
	public void showFSErrorDialog(int message) {
		// Only one error dialog is shown at a time. A new request while one is visible is dropped,
		// and otherwise other dialogs are closed first.
		if (null == mFSErrorDialog || (!mFSErrorDialog.isShowing())) {
			closeShowingDialog();
			BrowserDialog dlg = BrowserDialog.create(this, 69, isEnableNightMode());
			dlg.setTitle(R.string.info);
			dlg.setMessage(message);
			dlg.setButtons(android.R.string.ok);
			dlg.setButtonListeners(null);
			dlg.setOnKeyListener(new FsErrorKeyListener(this, dlg));
			mFSErrorDialog = dlg;
			dlg.show();
		}
	}

	/**
	 * On the file browsing page, the back key goes to the parent directory unless already at the root
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is consumed only on the file page when the list is non-empty and not at the
		// root. It then goes to the parent and pops one saved position, and every other event
		// follows the default path.
		boolean result = true;
		if (PAGE_FILE_LIST == mViewPager.getCurrentPage() && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& mFileListAdapter.getCount() > 0 && !mFileListAdapter.isAtRoot()) {
			goToNextFile(mFileListAdapter.getDirectory().getParentFile());
			restoreListPosition();
		} else {
			result = super.dispatchKeyEvent(event);
		}

		return result;
	}

	/**
	 * 用于分辨当前是否为“夜间模式”，返回true代表“夜间模式”
	 */
	final boolean isEnableNightMode() {
		// Matches the index convention in onCreate, where 0 is day and any other value is night.
		return mNightModeIndex != 0;
	}

	public void setDayNightBg() {
		mRootView.setBackgroundResource(ThemeResources.rootBackground[mNightModeIndex]);
		mTabView.setBackgroundResource(ThemeResources.tabBackground[mNightModeIndex]);
		mTabDivider.setBackgroundResource(ThemeResources.tabDividerBackground[mNightModeIndex]);
		mClearTaskBar.setBackgroundResource(ThemeResources.clearBarBackground[mNightModeIndex]);
		mViewIndicator.setBackgroundResource(ThemeResources.indicatorBackground[mNightModeIndex]);

		ColorStateList mCS = null;
		// All theme lookups use the same mNightModeIndex, so each ThemeResources array needs an
		// entry for every mode value.
		mCS = BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.tabTextColor[mNightModeIndex]);
		mDownloadTab.setTextColor(mCS);
		mFileTab.setTextColor(mCS);

		Drawable mD = BrowserEngine.getInstance().getResources().getDrawable(ThemeResources.listDivider[mNightModeIndex]);
		mDownloadListView.setDivider(mD);
		mDownloadListView.setChildDivider(mD);
		mFileListView.setDivider(mD);

		mCS = BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.clearTextColor[mNightModeIndex]);
		mClearTaskBtn.setTextColor(mCS);
		
		mCS = BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.emptyTextColor[mNightModeIndex]);
		mNoSdcard.setTextColor(mCS);
		Drawable emptyDrawable = BrowserEngine.getInstance().getResources().getDrawable(ThemeResources.emptyIcon[mNightModeIndex]);
		// The no-SD-card icon is given explicit bounds because setCompoundDrawables draws nothing
		// for a drawable without them.
		emptyDrawable.setBounds(0, 0, emptyDrawable.getIntrinsicHeight(), emptyDrawable.getIntrinsicWidth());
		mNoSdcard.setCompoundDrawables(null, emptyDrawable, null, null);
	}

}
