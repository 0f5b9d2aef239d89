/*
 * Loads the launcher's desktop model on a background thread. It migrates old settings and stored
 * layout rows to the current schema, reads folders, shortcuts and widgets from
 * launcherManager.database into the manager's shared workspaceItems and appsGroups, and gives
 * items cells. It then posts the items to the UI callback queue in batches. run drives every stage
 * in a fixed order, and loadItemsFromDb hands the app rows to loadCommonApps, or in cloud mode to
 * syncInstalledApps. canPlaceItem keeps per-screen and dock occupancy grids that placeItem
 * consults, and items that fail placement, or come from a restore, are queued in pendingItems so
 * run can place and save them after the read. Cancellation and callback changes are checked under
 * this object's monitor between stages, and loadMode 1 swaps an in-memory data helper in for the
 * database at the start of run.
 */
package com.tencent.qlauncher.home;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.LauncherMemoryDataHelper;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.AppWidgetUtils;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.db.ItemsOperationHelper;
import com.tencent.qlauncher.search.LauncherSearchManager;
import com.tencent.qlauncher.search.util.SearchPrefs;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.defaultapp.AppType;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.UriWidgetInfo;
import com.tencent.qlauncher.model.PendingWidgetInfo;
import com.tencent.qlauncher.preference.OperatingAppDownloadManager;
import com.tencent.qlauncher.preference.classify.AppTagManager;
import com.tencent.qlauncher.qlock.QLockHelper;
import com.tencent.qlauncher.theme.controller.ThemeDataWorker;
import com.tencent.qlauncher.theme.core.ThemeIconUtils;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.hdicons.HdIconInfo2;
import com.tencent.qlauncher.theme.hdicons.HDIconHelper;
import com.tencent.qlauncher.theme.ui.ThemeDetailFrame;
import com.tencent.qlauncher.thirdpartycoop.ItemEntry;
import com.tencent.qlauncher.thirdpartycoop.ItemEntryUpdateManager;
import com.tencent.qlauncher.thirdpartycoop.animation.CustomizedConfig;
import com.tencent.qlauncher.widget.WidgetManager;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.SettingsMigrator;
import com.tencent.yiya.provider.YiyaAlarmHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import qrom.component.download.DownloadTask;
import qrom.component.log.QRomLog;

/**
 * Single-use task: its grids, queues and flags hold state for one run only and are never reset, so
 * each load needs a new instance.
 */
final class LoadPackageTask extends LauncherTask {
	final LauncherManagerRefined launcherManager;
	/**
	 * Dock occupancy grid indexed [x][y], created on first use by canPlaceItem; a cell holds the
	 * itemId that claimed it, and 0 means free.
	 */
	private long[][] hotseatOccupancy;
	/**
	 * Per-screen occupancy grids keyed by screen number, created lazily, so a screen no item was
	 * checked against has no entry.
	 */
	private SparseArray screenOccupancy;
	/**
	 * Screen count given by the caller; after a cloud load run subtracts the new screen count from
	 * it to report added or removed screens.
	 */
	private int previousCount;
	/**
	 * When true, progress shows the processing-icon message, run reloads the used theme before
	 * binding, icons are fetched with this flag, and the theme-apply result is checked and
	 * broadcast.
	 */
	boolean processing;
	/**
	 * Gates reloading DefaultAppManager and rewriting third-party entries before the theme
	 * refresh.
	 */
	private boolean loadThemeNeeded;
	/**
	 * When true, run calls warmUpItemRestore on the database before the first cancellation check.
	 */
	private boolean restoring;

	/** 1 表示按云端备份数据加载 */
	int loadMode;
	/**
	 * Read only when loadMode is 1, to seed the in-memory LauncherMemoryDataHelper.
	 */
	private List savedItems;

	/**
	 * When true, built-in titles are re-read from resources and saved, search apps are reinserted,
	 * widgets are reset, and has_change_locale is cleared when run completes.
	 */
	boolean rebuildDesktop;

	/**
	 * Written by cancel and read by run, always inside synchronized (this), so a write from
	 * another thread is seen at the next check.
	 */
	private boolean cancelled;

	/**
	 * String resource shown with every showProgress call in this run.
	 */
	private int loadingMessageRes;

	/** 需要重新分配位置并写回数据库的items */
	private List pendingItems;
	/**
	 * Search widgets and market or recommended shortcuts found while loading;
	 * cleanRecommendedItems removes them when the channel does not allow quality apps.
	 */
	private List recommendedItems;

	/**
	 * rebuildDesktop is a Boolean that is unboxed into the field, so it must not be null or this
	 * constructor throws NullPointerException.
	 */
	public LoadPackageTask(LauncherManagerRefined lm, boolean restoring,
			boolean processing, boolean loadTheme, int mode, int preWorkspaceItemsCount,
			List savedItems, Boolean rebuildDesktop, LauncherManagerCallback cb) {
		super(lm, cb);

		this.launcherManager = lm;
		this.restoring = restoring;
		this.processing = processing;
		this.loadThemeNeeded = loadTheme;
		this.loadMode = mode;
		this.previousCount = preWorkspaceItemsCount;
		this.savedItems = savedItems;
		this.rebuildDesktop = rebuildDesktop;

		if (processing) {
			this.loadingMessageRes = R.string.load_messgae_processing_icon;
		} else {
			this.loadingMessageRes = R.string.load_messgae_loading;
		}

		// Small initial capacities; both lists grow as needed.
		this.pendingItems = new ArrayList(8);

		this.recommendedItems = new ArrayList(4);
	}

	/**
	 * Runs the stages in order: optional restore warm-up, model reset, settings and schema
	 * upgrade, theme refresh, database read, pending placement, cloud write-back, bind in batches,
	 * theme result, then cleanup. Each cancellation check returns without undoing earlier work.
	 */
	@Override
	public final void run() {
		QRomLog.d("LauncherManagerRefined.LoadPackageTask.run()",
				"LauncherManagerRefined.LoadPackageTask.run()");

		// Cloud-backup mode: every read and write in this load goes to an in-memory helper seeded
		// with savedItems, until it is replaced near the end of run.
		if (loadMode == 1) {
			launcherManager.database = new LauncherMemoryDataHelper(loadMode,
					savedItems);
		}

		showProgress(5, 100, loadingMessageRes);

		if (restoring) {
			LauncherManagerRefined.logMessage("还原items数据");

			launcherManager.database.warmUpItemRestore();
		}

		// 如果已经取消loadtask，或者回调已经改变，则跳出
		synchronized (this) {
			// The same monitor guards cancel, so a cancel or callback change that happens after
			// this check is only seen at the next check.
			if (cancelled || callback == null || callback != launcherManager.getCallbacks()) {
				return;
			}
		}

		LauncherManagerRefined.logMessage("启动加载");

		// appIdSet must start empty because loadCommonApps and syncInstalledApps treat a failed
		// add() as a duplicate app.
		launcherManager.appIdSet.clear();
		launcherManager.workspaceItems.clear();

		/** Workspace上面所有的appsGroup */
		launcherManager.appsGroups.clear();

		// Locale or desktop rebuild: search data is rebuilt, widgets reset, and stored app titles
		// refreshed from the package manager before any item is read.
		if (rebuildDesktop) {
			SearchPrefs.setNeedUpdate(launcherManager.context, false);
			LauncherSearchManager.initAndInsertApps(launcherManager.context);

			WidgetManager.getInstance().reset();

			bindLauncherApps();
		}

		// Migration and schema upgrades run before loadItemsFromDb, so the read sees rows already
		// in their upgraded form.
		transferSettings();
		upgradeDatabase();
		showProgress(10, 100, loadingMessageRes);

		// 如果已经取消loadtask，或者回调已经改变，则跳出
		synchronized (this) {
			if (cancelled || callback == null || callback != launcherManager.getCallbacks()) {
				return;
			}
		}

		// DefaultAppManager is reloaded before third-party entries are rewritten, and both happen
		// before applyThemeRefresh.
		if (loadThemeNeeded) {
			DefaultAppManager.getInstance().reload();
			/** 更新第三方入口 */
			updateThirdPartyEntries();
		}

		launcherManager.applyThemeRefresh(processing);

		QRomLog.d(LauncherManagerRefined.class.getName(), "async load theme end, thread is safty");

		// 1. 读取所有Item到内存中
		loadItemsFromDb();

		// Moves items left in LauncherManagerRefined.tempList into pendingItems, so the pending
		// pass below writes them too.
		addRestoredItems();

		// LauncherTask.placeItem gives each queued item a cell. An id above 0 means the row already exists
		// and only needs an update; otherwise the item is inserted.
		if (!pendingItems.isEmpty()) {
			final List newCells = new ArrayList(8);
			final List updates = new ArrayList(8);
			for (ItemInfo pending : (List<ItemInfo>) pendingItems) {
				placeItem(pending);
				// An item that still has no positive itemId after placement becomes an insert;
				// items read from the database, with ids above 0, become one batched update.
				if (pending.itemId > 0L) {
					updates.add(pending);
				} else {
					newCells.add(pending);
				}
			}

			if (!newCells.isEmpty()) {
				launcherManager.database.insertItems(newCells);
			}
			if (!updates.isEmpty()) {
				launcherManager.database.updateItemValuesBatch(updates);
			}
			pendingItems.clear();
		}

		/** 删除推荐项 */
		if (!ChannelBranchManager.isAddQualityAppAvailable()) {
			// Deletes the collected search widgets and market or recommended shortcuts, from
			// memory and from the database.
			cleanRecommendedItems();
		}

		if (loadMode == 1) {
			launcherManager.database.prepareCloudWrite();
			// key_cloud_start_write_desk_data is set to true only around prepareCloudWrite and
			// applyCloudUpdate, and set back to false once the screen-count difference is posted.
			SettingsManager.getInstance().launcherModule.putBoolean(
					"key_cloud_start_write_desk_data",
					true);
			((LauncherMemoryDataHelper) launcherManager.database).applyCloudUpdate(
					launcherManager.workspaceItems, launcherManager.appsGroups);

			// Example: 5 screens before and 3 now give dc = 2 and DispatchIntCallback; 3 before
			// and 5 now give -2 and DispatchNegatedIntCallback; equal counts post nothing.
			final int dc = previousCount - LauncherManagerRefined.getScreenCount();
			if (dc > 0) {
				launcherManager.callbackQueue.post(new DispatchIntCallback(this, dc));
			} else if (dc < 0) {
				launcherManager.callbackQueue.post(new DispatchNegatedIntCallback(this, dc));
			}

			SettingsManager.getInstance().launcherModule.putBoolean(
					"key_cloud_start_write_desk_data",
					false);
		}

		synchronized (launcherManager.syncLock) {
			// Set under syncLock, the lock that also guards syncTask at the end of run.
			launcherManager.refreshEnabled = true;
		}
		LauncherManagerRefined.logMessage("数据加载完成");

		// 如果已经取消loadtask，或者回调已经改变，则跳出
		synchronized (this) {
			if (cancelled || callback == null || callback != launcherManager.getCallbacks()) {
				return;
			}
		}

		final List hotseatItems = new ArrayList();
		final List defaultScreenItems = new ArrayList();
		final List folderItems = new ArrayList();
		final List otherItems = new ArrayList();

		// Splits the model into four bind groups. Items in container -101 go to hotseatItems.
		// Items in container -100 on the default screen go to folderItems if itemType is 6, else
		// to defaultScreenItems. Everything else goes to otherItems, with type-6 items inserted at
		// its front. Example: on default screen 2, a type-6 item on screen 3 lands before earlier
		// ones in otherItems.
		final int defaultScreen = LauncherManagerRefined.getDefaultScreen();
		for (int i = 0; i < launcherManager.workspaceItems.size(); i++) {
			final ItemInfo item = (ItemInfo) launcherManager.workspaceItems.get(i);
			if (item.container == -101L) {
				hotseatItems.add(item);
			} else if (item.screen == defaultScreen
					&& item.container == -100L) {
				if (item.itemType != 6) {
					defaultScreenItems.add(item);
				} else {
					folderItems.add(item);
				}
			} else {
				if (item.itemType == 6) {
					otherItems.add(0, item);
				} else {
					otherItems.add(item);
				}
			}
		}

		showProgress(5, 100, loadingMessageRes);
		// Posted ahead of every batch, so it is queued before any item data.
		launcherManager.callbackQueue.post(new DispatchVoidCallback(this));

		if (processing) {
			// The used theme is reloaded before the first batch, so loadInBatchesPrepare builds
			// icons from it.
			ThemeLoader.getInstance().loadUsedTheme(launcherManager.context, true);
		}
		FolderLayout.getInstance().refreshConfig(launcherManager.context);

		// 4. 把items加载到界面上
		loadInBatches(hotseatItems);
		loadInBatches(folderItems);
		loadInBatches(defaultScreenItems);
		launcherManager.callbackQueue.post(new DispatchPairCallback(this));

		if (loadMode != 1 && processing) {
			// A pending theme apply is judged by the current theme id. With testThemeFlag 1 it
			// succeeds only if the id is -1; otherwise it succeeds only if the id equals
			// applyThemeId. Example: applyThemeId 12 and current id 12 gives true.
			if (launcherManager.applyThemeId != -1) {
				boolean themeResult;
				if (launcherManager.testThemeFlag == 1) {
					if (-1 == ThemeLoader.getInstance().getThemeId()) {
						themeResult = true;
					} else {
						themeResult = false;
					}
				} else {
					if (launcherManager.applyThemeId == ThemeLoader
							.getInstance().getThemeId()) {
						themeResult = true;
					} else {
						themeResult = false;
					}
				}

				// testThemeFlag is cleared here, so a second load does not repeat the test-mode
				// comparison.
				if (launcherManager.testThemeFlag == 1) {
					launcherManager.testThemeFlag = 0;
				}
				final int currentThemeId = ThemeLoader.getInstance()
						.getThemeId();
				QRomLog.d("theme", "apply theme failed, rewrite db");
				launcherManager.callbackQueue.post(new DispatchBooleanCallbackUnchecked(
						this, themeResult));
				// The current theme id is stored whatever the result, and applyThemeId is reset to
				// -1 so later loads skip this branch.
				ThemeDataWorker.setUsedThemeId(
						launcherManager.context, ThemeLoader.getInstance()
								.getThemeId());
				if (themeResult && launcherManager.applyThemeId != -1) {
					LauncherApp.getInstance().getEasterEggManager().setEggEnabled(true);
				}
				launcherManager.applyThemeId = -1;

				final Intent resultIntent = new Intent(ThemeDetailFrame.ACTION_APPLY_THEME_RESULT);
				QRomLog.d("TEST", "launcher进程：apply_theme_result = " + themeResult + ", apply_theme_Id = " + currentThemeId);
				resultIntent.putExtra("apply_theme_result", themeResult);
				resultIntent.putExtra("apply_theme_Id", currentThemeId);
				// The result and the current id go out in an ordered broadcast, with no receiver
				// permission.
				launcherManager.context.sendOrderedBroadcast(resultIntent, null);

			} else if (launcherManager.expectedThemeId != -1) {
				final boolean success = launcherManager.expectedThemeId == ThemeLoader
						.getInstance().getThemeId();
				launcherManager.expectedThemeId = -1;
				launcherManager.callbackQueue.post(new DispatchBooleanCallback(this,
						success));
			}
		}
		// Items on non-default screens are bound last, after the theme result is posted.
		loadInBatches(otherItems);

		// Any non-zero mode ends with a new LauncherDataHelper as the database, undoing the
		// in-memory swap made at the start of run.
		if (loadMode != 0) {
			launcherManager.database = new LauncherDataHelper();
		}

		launcherManager.callbackQueue.post(new DispatchObjectCallback(this));

		LauncherManagerRefined.logMessage("界面绑定完成");

		resetYiyaData();
		refreshLegacy();

		DefaultAppManager.getInstance().saveToFile();
		launcherManager.onLoadFinished();
		// start_launcher_from_backup is a one-shot flag: it is cleared before syncAppItems runs.
		if (SettingsManager.getInstance().launcherModule.getBoolean("start_launcher_from_backup", false)) {
			SettingsManager.getInstance().launcherModule.putBoolean("start_launcher_from_backup", false);
			launcherManager.syncAppItems();
		}
		ThemeLoader.getInstance().deleteStaleApks();
		// Theme bitmap flushing is scheduled 120000 ms, two minutes, after the load.
		BackgroundWorker
				.startDelayed(launcherManager.context, "work_flush_theme_bitmap", 120000L);
		// Quality apps are fetched in the background until key_alredy_pull_quality_app becomes
		// true.
		if (!SettingsManager.getInstance().launcherModule.getBoolean("key_alredy_pull_quality_app", false)) {
			BackgroundWorker.start(launcherManager.context,
					"work_get_quality_apps");
		}
		synchronized (launcherManager.syncLock) {
			// syncTask is cleared only if it still points at this task, so a newer task registered
			// meanwhile is kept.
			if (launcherManager.syncTask == this) {
				launcherManager.syncTask = null;
			}
		}
		if (rebuildDesktop) {
			// has_change_locale is cleared only on a rebuild run that reached this point.
			SettingsManager.getInstance().launcherModule.putBoolean("has_change_locale",
					false);
		}
	}

	/**
	 * Resolves every MAIN/LAUNCHER activity, builds a shortcut with its current label for each,
	 * and hands the list to updateTitlesByPackage; with a null PackageManager an empty list is
	 * still passed.
	 */
	private void bindLauncherApps() {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		final List apps = DefaultAppManager.queryActivities(launcherManager.context, mainIntent, 0);
		if (apps != null) {
			final PackageManager packageManager = LauncherApp.getInstance().getPackageManager();
			final List list = new ArrayList();
			if (null != packageManager) {
				for (ResolveInfo info : (List<ResolveInfo>) apps) {
					AppShortcut item = new AppShortcut(packageManager, info.activityInfo);
					item.title = info.activityInfo.loadLabel(packageManager);
					list.add(item);
				}
			}
			launcherManager.database.updateTitlesByPackage(list);
		}
	}

	/**
	 * Each collected item is deleted from the database. A folder member is first taken out of its
	 * folder, and a folder left empty is removed from appsGroups, from workspaceItems and from the
	 * database. Items not in a folder are removed from workspaceItems.
	 */
	private void cleanRecommendedItems() {
		if (!recommendedItems.isEmpty()) {
			for (ItemInfo item : (List<ItemInfo>) recommendedItems) {
				if (item.isInFolder()) {
					FolderInfo folder = (FolderInfo) launcherManager.appsGroups
							.get(item.container);
					// Members that are not AppShortcut are not removed from the folder, but their
					// database row is still deleted below.
					if (folder != null && item instanceof AppShortcut) {
						folder.removeItem((AppShortcut) item);
						if (folder.items.size() == 0) {
							launcherManager.appsGroups.remove(Long.valueOf(folder.itemId));
							launcherManager.workspaceItems.remove(folder);
							launcherManager.database.deleteItem(folder);
						}
					}
				} else {
					launcherManager.workspaceItems.remove(item);
				}
				launcherManager.database.deleteItem(item);
			}
		}
	}

	/**
	 * Prepares icons for indices start to end-1 only: shortcuts get a cached themed icon, using
	 * processing as the refresh flag, and folders re-apply theme icons.
	 */
	private void loadInBatchesPrepare(List items, int start, int end) {
		LauncherApp launcherApp = LauncherApp.getInstance();
		for (int i = start; i < end; i++) {
			ItemInfo item = (ItemInfo) items.get(i);
			if (item instanceof AppShortcut) {
				AppShortcut shortcut = (AppShortcut) item;
				shortcut.setIcon(launcherApp.getThemeIconManager().getIconAndCache(shortcut, processing));
			} else if (item instanceof FolderInfo) {
				FolderInfo folder = (FolderInfo) item;
				folder.applyThemeIcons();
			}
		}
	}

	/**
	 * 取消Task
	 */
	public final void cancel() {
		// Only sets the flag; run stops at its next check, and database writes already made stay.
		synchronized (this) {
			cancelled = true;
		}
	}

	private void resetYiyaData() {
		// Cancels the alarm through YiyaAlarmHelper with id -1L on every completed load.
		YiyaAlarmHelper.cancelAlarm(
				launcherManager.context, -1L);
	}

	private void refreshLegacy() {
		// Posted only on SDK levels below 19.
		if (Build.VERSION.SDK_INT < 19) {
			launcherManager.callbackQueue.post(new LegacyRefreshCallback(this));
		}
	}

	/**
	 * Returns whether the item fits in its container and, if it does, claims its cells with its
	 * itemId. Container -100 uses the workspace grid of item.screen, -101 the dock grid, and any
	 * other container, 0 included, returns false without touching a grid. Example: item 7 spanning
	 * 2x1 at (1,0) marks [1][0] and [2][0]; a later item 9 at (2,0) fails, while item 7 checked
	 * again succeeds because its own id is accepted.
	 */
	private boolean canPlaceItem(final ItemInfo item) {
		if (item == null) {
			throw new IllegalArgumentException("LauncherManager: item is null");
		}

		int width;
		int height;
		long[][] occupied;

		if (item.container == -100L) {
			width = LauncherManagerRefined.getWorkspaceXCount();
			height = LauncherManagerRefined.getWorkspaceYCount();
			if (screenOccupancy == null) {
				screenOccupancy = new SparseArray(4);
			}
			long[][] occupancy = (long[][]) screenOccupancy.get(item.screen);
			if (occupancy == null) {
				// Grids are indexed [x][y], so width is the first dimension.
				occupancy = new long[width][height];
				screenOccupancy.put(item.screen, occupancy);
			}
			occupied = occupancy;
		} else if (item.container == -101L) {
			width = LauncherManagerRefined.getDockbarXCount();
			height = LauncherManagerRefined.getDockbarYCount();
			if (hotseatOccupancy == null) {
				hotseatOccupancy = new long[width][height];
			}
			occupied = hotseatOccupancy;
		} else if (item.container == 0L) {
			return false;
		} else {
			return false;
		}

		// Out-of-grid positions fail before any cell is read or claimed.
		if (!item.isValidPositionIn(width, height)) {
			return false;
		}

		// The whole span is checked before any cell is marked, so a failing item leaves no partial
		// claim; the loops also stop at the grid edge.
		for (int x = item.cellX; x < item.cellX + item.spanX && x < width; x++) {
			for (int y = item.cellY; y < item.cellY + item.spanY && y < height; y++) {
				if (occupied[x][y] != 0 && occupied[x][y] != item.itemId) {
					return false;
				}
			}
		}
		for (int x = item.cellX; x < item.cellX + item.spanX && x < width; x++) {
			for (int y = item.cellY; y < item.cellY + item.spanY && y < height; y++) {
				occupied[x][y] = item.itemId;
			}
		}
		return true;
	}

	/**
	 * @return 0 正常放置，1 所在文件夹无效，2 位置无效
	 */
	private int placeItem(final AppShortcut pending) {
		// Folder members are only added to their folder's list, not to workspaceItems. A member
		// whose folder is not in appsGroups returns 1, and a desktop or dock item that
		// canPlaceItem rejects returns 2; both go to pendingItems and still to workspaceItems.
		if (pending.isInFolder()) {
			FolderInfo folder = (FolderInfo) launcherManager.appsGroups
					.get(pending.container);
			if (folder == null) {
				pendingItems.add(pending);
				launcherManager.workspaceItems.add(pending);
				return 1;
			} else {
				folder.addItem(pending);
			}
		} else if (!canPlaceItem(pending)) {
			pendingItems.add(pending);
			launcherManager.workspaceItems.add(pending);
			return 2;
		} else {
			launcherManager.workspaceItems.add(pending);
		}
		return 0;
	}

	private void loadItemsFromDb() {
		// Only logs titles; run cleared workspaceItems beforehand, so this normally logs nothing.
		for (Object target : launcherManager.workspaceItems) {
			QRomLog.d("LauncherManagerRefined.loadItems()",
					"i.title:" + ((ItemInfo) target).title);
		}

		// With no database nothing is loaded and run goes on with an empty model.
		if (launcherManager.database != null) {
			// 1. 读取文件夹
			final List appsGroups = launcherManager.database
					.getFolders();
			// Folders load first because placeItem looks up appsGroups by container; a shortcut
			// read before its folder would return 1 and be queued as pending. An unplaceable
			// folder is still registered so its members can be added.
			if (appsGroups != null && !appsGroups.isEmpty()) {
				for (int i = 0; i < appsGroups.size(); i++) {
					FolderInfo folder = (FolderInfo) appsGroups
							.get(i);
					if (!canPlaceItem(folder)) {
						pendingItems.add(folder);
					}
					launcherManager.workspaceItems.add(folder);
					launcherManager.appsGroups.put(folder.itemId, folder);
				}
			}

			// The special folder's title is always reset from resources in memory, but saved to
			// the database only on a rebuild.
			FolderInfo group = launcherManager.database.getSpecialFolder();
			if (group != null) {
				if (!canPlaceItem(group)) {
					pendingItems.add(group);
				}
				Context context = launcherManager.context;
				ChannelBranchManager.getInstance();
				group.title = context.getText(R.string.edit_add_wxgroup);
				launcherManager.workspaceItems.add(group);
				launcherManager.appsGroups.put(group.itemId, group);
				if (rebuildDesktop) {
					launcherManager.database.updateTitle(group);
				}
			}

			/** Private item */
			FolderInfo privateGroup = launcherManager.database
					.getWorkspaceFolder();

			// Created and inserted the first time with itemType 8. It is never checked against the
			// grids, and it is registered in appsGroups after insertFolder so later lookups can
			// find it.
			if (privateGroup == null) {
				// First time to create
				privateGroup = new FolderInfo();
				privateGroup.title = launcherManager.context
						.getString(R.string.private_folder_name);
				privateGroup.itemType = 8;
				launcherManager.database
						.insertFolder(privateGroup);
			} else if (rebuildDesktop) {
				privateGroup.title = launcherManager.context
						.getString(R.string.private_folder_name);
				launcherManager.database.updateTitle(privateGroup);
			}
			launcherManager.workspaceItems.add(privateGroup);
			launcherManager.appsGroups.put(privateGroup.itemId, privateGroup);

			final List appStoreItems = launcherManager.database.getPromotionItems();
			if (appStoreItems != null && !appStoreItems.isEmpty()) {
				for (int i = 0; i < appStoreItems.size(); i++) {
					// Promotion items get a resource title only on a rebuild, then go through the
					// same placement as shortcuts.
					AppShortcut appStoreItem = (AppShortcut) appStoreItems.get(i);
					if (rebuildDesktop) {
						appStoreItem.title = launcherManager.context
								.getText(R.string.edit_add_app_store);
					}
					placeItem(appStoreItem);
				}
			}

			loadAppShortcuts();

			// Cloud mode reconciles stored apps with installed ones; otherwise stored apps are
			// trusted. A false result means the load was cancelled, and the rest of the read is
			// skipped.
			if (loadMode == 1) {
				if (!syncInstalledApps()) {
					return;
				}
			} else {
				if (!loadCommonApps()) {
					return;
				}
			}
			showProgress(5, 100, loadingMessageRes);

			List webApps = launcherManager.database
					.getWebAppItems();
			if (webApps != null && !webApps.isEmpty()) {
				for (int i = 0; i < webApps.size(); i++) {
					AppShortcut webApp = (AppShortcut) webApps.get(i);
					// Web apps are always marked launchable before placement.
					webApp.launchable = true;
					placeItem(webApp);
				}
			}

			List pushApps = launcherManager.database.getShortcutItems();
			List updates = new ArrayList();
			if (pushApps != null && !pushApps.isEmpty()) {
				for (int i = 0; i < pushApps.size(); i++) {
					AppShortcut pushApp = (AppShortcut) pushApps.get(i);
					// In cloud mode, push shortcuts without an icon are placed first and get their
					// icon loaded and saved. Those that already have an icon are held in updates
					// and placed after all others. Example: [A with icon, B without] places B,
					// then A.
					if (loadMode == 1) {
						if (pushApp.icon != null) {
							updates.add(pushApp);
						} else {
							placeItem(pushApp);
							pushApp.icon = launcherManager.database
									.getIconBitmap(pushApp);
							launcherManager.database.updateItemValues(pushApp);
						}
					} else {
						placeItem(pushApp);
					}
				}
			}
			if (!updates.isEmpty()) {
				for (int i = 0; i < updates.size(); i++) {
					AppShortcut app = (AppShortcut) updates
							.get(i);
					placeItem(app);
				}
			}

			List appWidgets = launcherManager.database.getAppWidgetItems();
			if (appWidgets != null && !appWidgets.isEmpty()) {
				for (int i = 0; i < appWidgets.size(); i++) {
					PendingWidgetInfo widget = (PendingWidgetInfo) appWidgets
							.get(i);
					// Widgets whose package is in emptySet are deleted without being placed.
					if (LauncherManagerRefined.emptySet.contains(widget.packageName)) {
						launcherManager.database.deleteItem(widget);
					} else {
						// A widget that cannot be placed is queued and kept without the provider
						// lookup; its title is resolved and saved only when empty and resolveTitle
						// succeeds.
						if (!canPlaceItem(widget)) {
							pendingItems.add(widget);
							if (TextUtils.isEmpty(widget.title) && widget.resolveTitle()) {
								launcherManager.database.updateItemValues(widget);
							}
							launcherManager.workspaceItems.add(widget);
						} else {
							final AppWidgetProviderInfo providerInfo = AppWidgetUtils
									.getWidgetProviderInfo(
											launcherManager.context, widget.appWidgetId);
							// A placed widget whose provider, or the provider's package name,
							// cannot be resolved is deleted from the database and left out of
							// workspaceItems, but the cells canPlaceItem claimed for it stay
							// marked.
							if (providerInfo == null
									|| providerInfo.provider == null
									|| providerInfo.provider.getPackageName() == null) {

								launcherManager.database.deleteItem(widget);
							} else {
								// Missing package and class names are filled from the provider
								// before the title is resolved.
								if (TextUtils.isEmpty(widget.packageName)) {
									widget.packageName = providerInfo.provider
											.getPackageName();
								}
								if (TextUtils.isEmpty(widget.className)) {
									widget.className = providerInfo.provider
											.getClassName();
								}

								if (TextUtils.isEmpty(widget.title) && widget.resolveTitle()) {
									launcherManager.database.updateItemValues(widget);
								}

								launcherManager.workspaceItems.add(widget);
							}
						}
					}
				}
			}

			List widgets = launcherManager.database.getLiveItems();
			if (widgets != null && !widgets.isEmpty()) {
				for (int i = 0; i < widgets.size(); i++) {
					UriWidgetInfo widget = (UriWidgetInfo) widgets.get(i);
					// Search widgets are still loaded here and only removed later by
					// cleanRecommendedItems when the channel requires it.
					if ("qlauncher://launcher_widget_search"
							.equals(widget.uri)) {
						recommendedItems.add(widget);
					}

					if (!canPlaceItem(widget)) {
						pendingItems.add(widget);
					}
					// An empty title is derived from the uri and written back at once.
					if (TextUtils.isEmpty(widget.title)) {
						widget.updateTitleFromUri();
						launcherManager.database.updateItemValues(widget);
					}
					launcherManager.workspaceItems.add(widget);
				}
			}

			showProgress(5, 100, loadingMessageRes);
		}
	}

	private void loadAppShortcuts() {
		// Loads built-in shortcuts. A rebuild gives each one its channel-specific title and saves
		// all titles in one batch after placement.
		List shortcuts = launcherManager.database.getRecommendedApps();
		if (shortcuts != null && !shortcuts.isEmpty()) {
			for (int i = 0; i < shortcuts.size(); i++) {
				AppShortcut shortcut = (AppShortcut) shortcuts.get(i);

				if (rebuildDesktop) {
					shortcut.title = launcherManager.context
							.getText(ChannelBranchManager.getInstance().getAddShortcutTitleRes(
									shortcut.uri));
				}

				// Market and recommended shortcuts are collected for cleanRecommendedItems; the
				// recommended one also has isNewInstall cleared in memory.
				if ("qlauncher://launcher_app_market"
						.equals(shortcut.uri)
						|| "qlauncher://launcher_app_recommended"
								.equals(shortcut.uri)) {
					recommendedItems.add(shortcut);
				}
				if (TextUtils
						.equals(
								shortcut.uri,
								"qlauncher://launcher_app_recommended")) {
					shortcut.isNewInstall = 0;
				}
				placeItem(shortcut);
			}

			if (rebuildDesktop) {
				launcherManager.database.updateTitlesBatch(shortcuts);
			}
		}
	}

	/**
	 * Loads stored app shortcuts without checking installed packages. Invalid rows and duplicate
	 * keys are gathered and deleted in one batch at the end. Returns false only when cancelled,
	 * and then nothing is deleted.
	 */
	private boolean loadCommonApps() {
		List commonApps = launcherManager.database.getAppShortcuts();
		final List orphanApps = new ArrayList();
		final int appsCount = commonApps.size();
		float incProgress;
		if (appsCount > 0) {
			// The 70-point progress share is split evenly over the apps. Example: 35 apps give 2.0
			// per app; with none, the full 70 is shown at once.
			incProgress = 70 / (float) appsCount;
		} else {
			// 直接显示
			showProgress(70, 100, loadingMessageRes);
			incProgress = 0;
		}

		for (AppShortcut commonApp : (List<AppShortcut>) commonApps) {
			showProgress(incProgress, 100, loadingMessageRes);
			synchronized (this) {
				if (cancelled) {
					return false;
				}
			}

			// Invalid rows do not enter appIdSet, so a later valid row with the same key is still
			// accepted.
			if (commonApp.isInvalid()) {
				orphanApps.add(commonApp);
				continue;
			}

			// Sanitizing: 1. duplicated icons.
			boolean addOk = launcherManager.appIdSet
					.add(commonApp.buildKey());
			// The first row for a buildKey wins; any later row with the same key is treated as an
			// orphan and deleted.
			if (addOk == false) {
				LauncherManagerRefined.logMessage("删除重复数据: "
						+ commonApp.className);
				orphanApps.add(commonApp);
				continue;
			}

			// Operating apps take their download task status as sortIndex when a task exists and
			// are always marked not launchable.
			if (commonApp.isOperating) {
				DownloadTask downloadInfo = OperatingAppDownloadManager.getInstance()
						.findDownloadTask(commonApp, 8);
				if (downloadInfo != null) {
					commonApp.sortIndex = downloadInfo.getStatus();
				}
				commonApp.launchable = false;
			}

			// Sanitizing: 2. positioning correctly
			placeItem(commonApp);
		}

		// 删除不存在的和重复的item
		launcherManager.database.deleteItems(orphanApps);
		return true;
	}

	private boolean syncInstalledApps() {
		// Stays false, so the method returns false only when cancelled, which makes
		// loadItemsFromDb stop; every completed pass returns true.
		boolean reload = false;
		List installedApps = getLauncherActivities();
		// Starts as every installed launcher activity; each stored app that matches removes its
		// entry, and what remains is installed but missing from the layout.
		List pinned = new LinkedList(installedApps);

		List existingApps = launcherManager.database.getAppShortcuts();
		final int size = existingApps.size();

		float incProgress;
		if (size > 0) {
			// Same even split as loadCommonApps, but over 60 progress points.
			incProgress = 60 / (float) size;
		} else {
			// 直接显示
			showProgress(60, 100, loadingMessageRes);
			incProgress = 0;
		}

		for (AppShortcut existingApp : (List<AppShortcut>) existingApps) {
			showProgress(incProgress, 100, loadingMessageRes);
			synchronized (this) {
				if (cancelled) {
					return reload;
				}
			}

			// Invalid rows are skipped and kept in the database, unlike in loadCommonApps.
			if (existingApp.isInvalid()) {
				continue;
			}

			// Sanitizing: 1. duplicated icons.
			if (!launcherManager.appIdSet.add(existingApp.buildKey())) {
				// A duplicate key is deleted from the database right away instead of being
				// batched.
				LauncherManagerRefined.logMessage("删除重复数据: "
						+ existingApp.className);
				// Delete directly
				launcherManager.database.deleteItem(existingApp);
				continue;
			}

			ResolveInfo appInfo = null;
			// Matches on both package and activity class; the first match is removed from pinned
			// so it is not added again below.
			for (Iterator iterator = installedApps.iterator(); iterator.hasNext();) {
				final ResolveInfo candidate = (ResolveInfo) iterator.next();
				if (TextUtils.equals(
						candidate.activityInfo.applicationInfo.packageName,
						existingApp.packageName)
						&& TextUtils.equals(candidate.activityInfo.name,
								existingApp.className)) {
					appInfo = candidate;
					pinned.remove(candidate);
					break;
				}
			}

			boolean upgraded = false;
			// Not a current launcher activity: with a component, the activity and package are
			// looked up directly, and a different versionCode refreshes the title and version; a
			// NameNotFoundException marks the app not launchable.
			if (appInfo == null) {
				if (existingApp.intent != null && existingApp.intent.getComponent() != null) {
					try {
						final ActivityInfo info1 = PackageManagerUtils.getActivityInfo2(
								new ComponentName(existingApp.packageName, existingApp.className), 0);
						final PackageInfo info2 = PackageManagerUtils.getPackageInfo2(existingApp.packageName, 0);
						if (existingApp.appVersion != info2.versionCode) {
							upgraded = true;
							existingApp.title = info1
									.loadLabel(LauncherApp.getInstance()
											.getPackageManager());
							existingApp.appVersion = info2.versionCode;
							launcherManager.database.updateItemValues(existingApp);
						}
					} catch (PackageManager.NameNotFoundException e) {
						existingApp.launchable = false;
					}
				} else {
					// Without a component, operating apps take their download status as sortIndex,
					// and every such app is marked not launchable.
					if (existingApp.isOperating) {
						DownloadTask downloadInfo = OperatingAppDownloadManager.getInstance()
								.findDownloadTask(existingApp, 8);
						if (downloadInfo != null) {
							existingApp.sortIndex = downloadInfo.getStatus();
						}
					}
					existingApp.launchable = false;
				}
			} else {
				// Matched apps refresh title and version when versionCode changed; a package that
				// disappears meanwhile is ignored.
				try {
					final PackageInfo packageInfo = PackageManagerUtils.getPackageInfo2(
							existingApp.packageName, 0);
					if (existingApp.appVersion != packageInfo.versionCode) {
						upgraded = true;
						existingApp.title = appInfo.activityInfo
								.loadLabel(LauncherApp.getInstance()
										.getPackageManager());
						existingApp.appVersion = packageInfo.versionCode;
						launcherManager.database.updateItemValues(existingApp);
					}
				} catch (PackageManager.NameNotFoundException e) {
				}
			}

			/** Update icon */
			if (upgraded) {
				// Only an upgraded app forces its icon cache to refresh.
				launcherManager.themeIconManager.getIconAndCache(existingApp, upgraded);
			}

			// Placement results are only logged; failed items are already queued by placeItem.
			switch (placeItem(existingApp)) {
			case 1:
				LauncherManagerRefined.logMessage("文件夹无效: " + existingApp.className);
				break;

			case 2:
				LauncherManagerRefined.logMessage("位置无效: " + existingApp.className);
				break;

			case 0:
			default:
				break;
			}
		}

		if (!pinned.isEmpty()) {

			// Installed apps that match a restored base item get that item, with its stored
			// position, queued instead of a new shortcut; the matched activity leaves pinned.
			if (launcherManager.database instanceof LauncherMemoryDataHelper) {
				final List possibleRestoredApps = ((LauncherMemoryDataHelper) launcherManager.database)
						.getBaseItems();
				for (AppShortcut restoredApp : (List<AppShortcut>) possibleRestoredApps) {
					for (ResolveInfo r : (List<ResolveInfo>) pinned) {
						if (TextUtils.equals(r.activityInfo.applicationInfo.packageName, restoredApp.packageName)
								&& TextUtils.equals(r.activityInfo.name,
										restoredApp.className)) {
							pinned.remove(r);
							pendingItems.add(restoredApp);
							launcherManager.workspaceItems.add(restoredApp);
							break;
						}
					}
				}
			}

			// Each remaining activity becomes a new shortcut with icon, label and tags, queued for
			// placement unless invalid or its key is already in appIdSet.
			for (ResolveInfo r : (List<ResolveInfo>) pinned) {
				final AppShortcut app = new AppShortcut(LauncherApp.getInstance()
						.getPackageManager(), r.activityInfo);
				if (app.isInvalid()) {
					continue;
				}
				LauncherManagerRefined.logMessage("同步遗漏的应用: " + app.className);
				if (launcherManager.appIdSet.add(app.buildKey())) {
					launcherManager.themeIconManager.getIconAndCache(app, true);
					app.title = r.activityInfo.loadLabel(LauncherApp
							.getInstance().getPackageManager());
					launcherManager.loadAppTags(app);
					pendingItems.add(app);
					launcherManager.workspaceItems.add(app);
				}
			}
		}
		return true;
	}

	private void loadInBatches(List items) {
		if (items == null || items.isEmpty()) {
			return;
		}

		// Example: 40 items give batches at 0 (16), 16 (16) and 32 (8); icons are prepared for a
		// batch just before it is posted.
		final int batchSize = 16;
		final int count = items.size();
		for (int i = 0; i < count; i += batchSize) {
			final int batchCount = i + batchSize <= count ? batchSize : count - i;
			loadInBatchesPrepare(items, i, i + batchCount);

			// 交给回调的是列表的副本
			ArrayList batchItems = new ArrayList(items);
			launcherManager.callbackQueue.post(new DispatchListRangeCallback(
					this, batchItems, i, batchCount));

			// Yields after each post so other threads can run between batches.
			Thread.yield();
		}
	}

	private void transferSettings() {
		// is_settings_transferred is set only after migrate() returns; if it throws, the error is
		// logged and migration is tried again on the next load.
		if (!SettingsManager.getInstance().launcherModule.getBoolean("is_settings_transferred")) {
			boolean transferSuccess = false;
			try {
				LauncherManagerRefined.logMessage("开始转移设置数据");
				SettingsMigrator transfer = new SettingsMigrator(launcherManager.context, SettingsManager.getInstance());
				transfer.migrate();
				transferSuccess = true;
			} catch (Exception e) {
				LauncherManagerRefined.logError(e);
			}

			if (transferSuccess) {
				LauncherManagerRefined.logMessage("转移设置数据成功");
				SettingsManager.getInstance().launcherModule.putBoolean(
						"is_settings_transferred", true);
			}
		}
	}

	/**
	 * 按 launcher_manager_version 逐级升级桌面数据
	 */
	private void upgradeDatabase() {
		// Steps run in ascending order for every version above the stored one. Example: stored 18
		// runs the 19, 20 and 21 steps; stored 21 runs none.
		final int currentVersion = SettingsManager.getInstance().updateModule
				.getInt("launcher_manager_version");
		// Keeps one clock widget: the first one found, unless a later one is on the default screen
		// while the kept one is not; every other clock is deleted. Example: clocks on screens 1, 2
		// (default) and 3 keep the one on screen 2.
		if (currentVersion < 3) {
			LauncherManagerRefined.logMessage("升级LauncherManager到版本3");

			final int defaultScreen = LauncherManagerRefined.getDefaultScreen();
			UriWidgetInfo previousCell = null;
			List widgets = launcherManager.database.getLiveItems();
			if (widgets != null && !widgets.isEmpty()) {
				List deleteWidgets = new ArrayList(
						widgets.size());
				for (int i = 0; i < widgets.size(); i++) {
					UriWidgetInfo widget = (UriWidgetInfo) widgets
							.get(i);
					// 只保留一个时钟控件，优先保留默认屏上的
					if ("com.tencent.qlauncher.widget.clock.LauncherClockWidget"
							.equals(widget.className)) {
						if (previousCell == null) {
							previousCell = widget;
						} else if (previousCell.screen != defaultScreen
								&& widget.screen == defaultScreen) {
							deleteWidgets.add(previousCell);
							previousCell = widget;
						} else {
							deleteWidgets.add(widget);
						}
					}
				}
				if (!deleteWidgets.isEmpty()) {
					launcherManager.database.deleteItems(deleteWidgets);
				}
			} else {
				// With no live items at all, weather_plugin is switched off.
				SettingsManager.getInstance().launcherModule.putBoolean("weather_plugin", false);
			}

			// Puts a new widget, created with id 2001, in the kept clock's cell and moves the
			// clock down one row with span 4x1. Example: clock at (0,0) leaves the new widget at
			// (0,0) and the clock at (0,1).
			if (previousCell != null) {
				UriWidgetInfo newWidget = DefaultWorkspaceConfig
						.createUriWidgetInfo(launcherManager.context, 2001);
				newWidget.setLocation(-100L,
						previousCell.screen, previousCell.cellX, previousCell.cellY);
				launcherManager.database.insertItem(newWidget);

				previousCell.cellY++;
				previousCell.spanX = 4;
				previousCell.spanY = 1;
				launcherManager.database.updateItemValues(previousCell);
			} else {
				// With no clock, the new widget goes to (0,0) of the default screen, and items
				// already on that screen are re-placed through the inherited placeItem(ItemInfo)
				// overload, then their positions saved.
				final List items = launcherManager.database.getDesktopItemsInScreen(
						defaultScreen);

				final UriWidgetInfo widget = DefaultWorkspaceConfig
						.createUriWidgetInfo(launcherManager.context, 2001);
				widget.setLocation(-100L, defaultScreen, 0, 0);
				launcherManager.database.insertItem(widget);

				if (items != null && !items.isEmpty()) {
					// 给原来占位的item重新分配位置
					for (int i = 0; i < items.size(); i++) {
						ItemInfo item = (ItemInfo) items.get(i);
						placeItem(item);
						launcherManager.database.updatePosition(item);
					}
				}
			}
		}

		if (currentVersion < 5) {
			LauncherManagerRefined.logMessage("升级LauncherManager到版本5");

			// Phone, message and camera shortcuts are replaced by the default app's own row,
			// flagged isDefault and moved to the shortcut's cell; the settings shortcut is kept;
			// every other built-in shortcut is deleted.
			final DefaultAppManager defaultAppManager = DefaultAppManager.getInstance();

			final List toDeleteNames = new ArrayList(4);
			AppType specificApp = null;

			// 读取所有shortcut
			final List shortcuts = launcherManager.database
					.getRecommendedApps();
			if (shortcuts != null && !shortcuts.isEmpty()) {
				for (int i = 0; i < shortcuts.size(); i++) {
					final AppShortcut s = (AppShortcut) shortcuts.get(i);
					if (TextUtils.equals("qlauncher://launcher_app_phone",
							s.uri)) {
						specificApp = AppType.PHONE;
						toDeleteNames.add(s);
					} else if (TextUtils.equals(
							"qlauncher://launcher_app_message", s.uri)) {
						specificApp = AppType.MESSAGE;
						toDeleteNames.add(s);
					} else if (TextUtils.equals(
							"qlauncher://launcher_app_camera", s.uri)) {
						specificApp = AppType.CAMERA;
						toDeleteNames.add(s);
					} else if (TextUtils.equals(
							"qlauncher://launcher_app_setting", s.uri)) {
						// Skip if it's a settings shortcut
					} else {
						toDeleteNames.add(s);
					}

					if (specificApp != null) {
						final AppShortcut candidate = defaultAppManager.getAppModel(specificApp);
						if (candidate != null) {
							final AppShortcut dbApp = launcherManager.database.getAppShortcut(
									candidate.packageName, candidate.className);
							if (dbApp != null) {
								dbApp.isDefault = true;
								dbApp.copyLocationFrom(s);
								launcherManager.database.updateItemValues(dbApp);
							}
						}
						// Reset after each shortcut so one match does not carry over to the next
						// one.
						specificApp = null;
					}
				}
			}

			if (!toDeleteNames.isEmpty()) {
				launcherManager.database.deleteItems(toDeleteNames);
			}
		}

		if (currentVersion < 6) {
			LauncherManagerRefined.logMessage("升级LauncherManager到版本6");
			// Replaces only the first settings shortcut with a new item 100 in the same location.
			final List shortcuts = launcherManager.database.getRecommendedApps();
			if (shortcuts != null && !shortcuts.isEmpty()) {
				for (int i = 0; i < shortcuts.size(); i++) {
					final AppShortcut s = (AppShortcut) shortcuts.get(i);
					if (TextUtils.equals(s.uri, "qlauncher://launcher_app_setting")) {
						final AppShortcut newSetting = DefaultWorkspaceConfig.createItem(launcherManager.context,
								100);
						newSetting.copyLocationFrom(s);
						launcherManager.database.insertItem(newSetting);
						launcherManager.database.deleteItem(s);
						break;
					}
				}
			}
		}

		if (currentVersion < 7) {
			LauncherManagerRefined.logMessage("升级LauncherManager到版本7");

			// Clears isNewInstall on the first built-in shortcut that has it set, and only that
			// one.
			final List shortcuts = launcherManager.database.getRecommendedApps();
			if (shortcuts != null && !shortcuts.isEmpty()) {
				for (int i = 0; i < shortcuts.size(); i++) {
					final AppShortcut item = (AppShortcut) shortcuts.get(i);
					if (item.isNewInstall != 0) {
						item.isNewInstall = 0;
						launcherManager.database.updateItemValues(item);
						break;
					}
				}
			}
		}

		if (currentVersion < 8) {
			LauncherManagerRefined.logMessage("升级LauncherManager到版本8");

			List shortcuts = launcherManager.database.getRecommendedApps();
			if (shortcuts != null && !shortcuts.isEmpty()) {
				for (int i = 0; i < shortcuts.size(); i++) {
					final AppShortcut shortcut = (AppShortcut) shortcuts.get(i);
					if (TextUtils.equals(shortcut.uri,
							"qlauncher://launcher_app_quicksetting")) {
						launcherManager.database.deleteItem(shortcut);
						break;
					}
				}
			}

			// Deletes every row of item types 3 and 2, then empties and removes the x5lib
			// directory one level deep.
			launcherManager.database.deleteItemTypes(new int[] {3, 2});

			// 清理 x5lib 目录
			File rootDir = new File(
					launcherManager.context.getApplicationInfo().dataDir, "x5lib");
			if (rootDir.exists()) {
				File[] files = rootDir.listFiles();
				if (files != null) {
					for (File file : files) {
						file.delete();
					}
				}
				rootDir.delete();
			}
		}

		if (currentVersion < 9) {
			LauncherManagerRefined.logMessage("升级LauncherManager到版本9");

			// Deletes only the first yiya shortcut.
			final List shortcuts = launcherManager.database.getRecommendedApps();
			if (shortcuts != null && !shortcuts.isEmpty()) {
				for (int i = 0; i < shortcuts.size(); i++) {
					final AppShortcut item = (AppShortcut) shortcuts.get(i);
					if (TextUtils.equals(item.uri, "qlauncher://launcher_app_yiya")) {
						launcherManager.database.deleteItem(item);
						break;
					}
				}
			}
		}

		if (currentVersion < 10) {
			LauncherManagerRefined.logMessage("升级LauncherManager到版本10");
			int layoutType = SettingsManager.getInstance().launcherModule.getInt("desktop_layout_type", 0);
			// Counts are recomputed, then set to 4, 5 or 4 depending on desktop_layout_type, 5 or
			// 4 depending on workspace_support_resize, and 1.
			launcherManager.computeWorkspaceCounts(true);
			LauncherManagerRefined.setWorkspaceCounts(4, layoutType == 1 ? 5 : 4,
					SettingsManager.getInstance().launcherModule.getBoolean("workspace_support_resize") ? 5 : 4, 1);
		}

		if (currentVersion < 12) {
			LauncherManagerRefined.logMessage("升级LauncherManager到版本12");
			final List widgets = launcherManager.database.getLiveItems();
			if (widgets != null && !widgets.isEmpty()) {
				for (int i = 0; i < widgets.size(); i++) {
					final UriWidgetInfo item = (UriWidgetInfo) widgets.get(i);
					// Clock widgets with spanY 2 shrink to 1 only when the workspace has 4 rows.
					if ("com.tencent.qlauncher.widget.clock.LauncherClockWidget".equals(item.className)
							&& item.spanY == 2
							&& LauncherManagerRefined.getWorkspaceYCount() == 4) {
						item.spanY = 1;
						launcherManager.database.updateItemValues(item);
					}
				}
			}
		}

		// disable_vacant gets a default of false only when the key is absent, so an existing value
		// is kept.
		if (currentVersion < 13 && !SettingsManager.getInstance().launcherModule.hasKey("disable_vacant")) {
			SettingsManager.getInstance().launcherModule.putBoolean("disable_vacant", false);
		}

		// 把已有主题的高清图标改为新的文件名
		if (currentVersion < 14) {
			// Moves high-definition icon files from the packageName_versionCode name to the hashed
			// key name; files that do not exist are skipped.
			List list = HDIconHelper.queryAllIcons();
			if (list != null) {
				for (HdIconInfo2 hd : (List<HdIconInfo2>) list) {
					File dir = QubeFileUtil.getHdIconsDir(LauncherApp.getInstance(), hd.themeId);
					File oldfile = new File(dir, hd.packageName + "_" + hd.versionCode);
					if (oldfile.exists()) {
						oldfile.renameTo(new File(dir, QubeFileUtil.getHashedKey(hd.packageName, String.valueOf(hd.versionCode))));
					}
				}
			}
		}

		if (currentVersion < 15) {
			LauncherManagerRefined.logMessage("升级LauncherManager到版本15");
			final List widgets = launcherManager.database.getLiveItems();
			if (widgets != null && !widgets.isEmpty()) {
				for (int i = 0; i < widgets.size(); i++) {
					final UriWidgetInfo item = (UriWidgetInfo) widgets.get(i);
					if ("com.tencent.qlauncher.widget.clock.LauncherClockWidget".equals(item.className)) {
						item.uri = "qlauncher://launcher_widget_weather_clock";
						launcherManager.database.updateItemValues(item);
					} else if ("com.tencent.qlauncher.widget.LauncherSearchWidget".equals(item.className)) {
						item.uri = "qlauncher://launcher_widget_search";
						launcherManager.database.updateItemValues(item);
					} else if ("com.tencent.qlauncher.widget.LauncherAnalogClockWidget".equals(item.className)) {
						item.uri = "qlauncher://launcher_widget_analog_clock";
						launcherManager.database.updateItemValues(item);
					}
				}
			}
		}

		if (currentVersion < 16) {
			LauncherManagerRefined.logMessage("升级LauncherManager到版本16");
			AppTagManager.loadAppList();
		}

		if (currentVersion < 18) {
			// Adds item 108 at a cell picked by the inherited placeItem, then inserts it.
			AppShortcut searchIcon = DefaultWorkspaceConfig.createItem(launcherManager.context, 108);
			super.placeItem(searchIcon);
			launcherManager.database.insertItem(searchIcon);
		}

		if (currentVersion < 19) {
			LauncherManagerRefined.logMessage("升级LauncherManager到版本19");
			// Handles the game center before the search widget rows are converted to the search
			// icon uri.
			upgradeGameCenter(currentVersion);

			// 把搜索控件替换成搜索图标
			List apps = launcherManager.database.getRecommendedApps();
			if (apps != null && !apps.isEmpty()) {
				for (int i = 0; i < apps.size(); i++) {
					AppShortcut item = (AppShortcut) apps.get(i);
					if (TextUtils.equals(item.uri, "qlauncher://launcher_widget_search")) {
						item.uri = "qlauncher://launcher_app_searchicon";
						launcherManager.database.updateItemValues(item);
						break;
					}
				}
			}
		}

		if (currentVersion < 20) {
			LauncherManagerRefined.logMessage("升级LauncherManager到版本20");
			ComponentName appstoreComponent =
					new ComponentName("com.tencent.qrom.tms.appstore", "com.tencent.assistant.activity.SplashActivity");
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setComponent(appstoreComponent);
			List apps = DefaultAppManager.queryActivities(launcherManager.context, intent, 0);

			QRomLog.d("LauncherManagerRefined", "apps size:" + (apps != null ? apps.size() : 0));

			boolean isOverseas = !ChannelBranchManager.isChineseLocale();
			boolean foundGames = false;
			AppShortcut gameCenter = null;
			boolean foundAppMarket = false;
			long appMarketContainer = -1L;
			int appMarketScreen = -1;
			int appMarketCellX = -1;
			int appMarketCellY = -1;
			AppShortcut appMarket = null;

			// Records the location of the market shortcut, then deletes the market and game center
			// shortcuts whenever they are found.
			for (AppShortcut localApp : launcherManager.database.getRecommendedApps()) {
				if (null != localApp) {
					if ("qlauncher://launcher_app_market".equals(localApp.uri)) {
						appMarketCellX = localApp.cellX;
						appMarketCellY = localApp.cellY;
						appMarketScreen = localApp.screen;
						appMarketContainer = localApp.container;
						foundAppMarket = true;
						appMarket = localApp;
					} else if ("qlauncher://launcher_app_gamecenter".equals(localApp.uri)) {
						foundGames = true;
						gameCenter = localApp;
					}
				}
			}
			if (foundGames) {
				launcherManager.database.deleteItem(gameCenter);
			}

			if (foundAppMarket) {
				launcherManager.database.deleteItem(appMarket);
			}

			// Only outside Chinese locales, and only when the store activity does not resolve, is
			// a store shortcut inserted: at the old market cell with the market title if one
			// existed, else at a cell from placeItem.
			if (isOverseas) {
				if (null != apps && !apps.isEmpty()) {
					QRomLog.d("LauncherManagerRefined", "appstore exist");
				} else {
					AppShortcut appStore = new AppShortcut();
					appStore.title = LauncherApp.getInstance()
							.getText(R.string.edit_add_app_store);
					appStore.packageName = "com.tencent.qrom.tms.appstore";
					appStore.className = "com.tencent.assistant.activity.SplashActivity";
					appStore.pushItemSource = "appstore";
					appStore.itemType = 10;
					if (foundAppMarket) {
						appStore.setLocation(appMarketContainer, appMarketScreen, appMarketCellX, appMarketCellY);
						appStore.title = LauncherApp.getInstance().getResources()
								.getString(ChannelBranchManager.getInstance().getAddShortcutTitleRes("qlauncher://launcher_app_market"));
					} else {
						super.placeItem(appStore);
					}
					launcherManager.database.insertItem(appStore);
				}
			}

			// The qlock flag and qlock_push follow whether QLock is installed, but shortcut 111 is
			// inserted either way.
			boolean qlock;
			if (QLockHelper.isQLockInstalled()) {
				qlock = true;
			} else {
				qlock = false;
			}
			if (!qlock) {
				SettingsManager.getInstance().updateModule.putBoolean("qlock_push", false);
			}
			ChannelBranchManager.getInstance().setQlockEnabled(qlock);
			AppShortcut qlockShortcut = DefaultWorkspaceConfig.createItem(launcherManager.context, 111);
			super.placeItem(qlockShortcut);
			launcherManager.database.insertItem(qlockShortcut);
		}

		if (currentVersion < 21) {
			LauncherManagerRefined.logMessage("升级LauncherManager到版本21");
			boolean foundSearchIcon = false;
			// Item 108 is inserted again only if no search icon row exists, so steps 18 and 19 do
			// not leave a second one.
			for (AppShortcut app : launcherManager.database.getRecommendedApps()) {
				if (app != null && app.uri != null && app.uri.equals("qlauncher://launcher_app_searchicon")) {
					foundSearchIcon = true;
					break;
				}
			}

			if (!foundSearchIcon) {
				AppShortcut searchIcon = DefaultWorkspaceConfig.createItem(launcherManager.context, 108);
				super.placeItem(searchIcon);
				launcherManager.database.insertItem(searchIcon);
			}

			// 把原来的应用市场入口替换为新的应用商店
			List appStoreItems = launcherManager.database.getPromotionItems();
			// Only the first promotion item is replaced: channel items are saved, the old row
			// deleted, and an operating store shortcut inserted at its location.
			boolean foundAppStore = false;
			int cellY = -1;
			long storeContainer = -1L;
			int storeScreen;
			int cellX;
			AppShortcut oldAppStore;
			if (appStoreItems != null && !appStoreItems.isEmpty()) {
				oldAppStore = (AppShortcut) appStoreItems.get(0);
				cellX = oldAppStore.cellX;
				cellY = oldAppStore.cellY;
				storeContainer = oldAppStore.container;
				storeScreen = oldAppStore.screen;
				foundAppStore = true;
			} else {
				storeScreen = -1;
				cellX = -1;
				oldAppStore = null;
			}

			if (foundAppStore) {
				ItemsOperationHelper.saveChannelItems(LauncherApp.getInstance());
				launcherManager.database.deleteItem(oldAppStore);
				AppShortcut appStore = new AppShortcut();
				appStore.itemType = 0;
				appStore.pushItemType = 1;
				appStore.title = LauncherApp.getInstance().getText(R.string.edit_add_app_store);
				appStore.packageName = "com.tencent.qrom.tms.store";
				appStore.className = "com.tencent.assistant.activity.SplashActivity";
				appStore.setComponent(new ComponentName("com.tencent.qrom.tms.store", "com.tencent.assistant.activity.SplashActivity"));
				appStore.isOperating = true;
				appStore.setLocation(storeContainer, storeScreen, cellX, cellY);
				launcherManager.database.insertItem(appStore);
			}
		}

		// Stamped as 21 even when no step ran, so each step runs at most once after it succeeds.
		SettingsManager.getInstance().updateModule.putInt(
				"launcher_manager_version",
				21);
	}

	/**
	 * When enabled, refreshes the entry list and repoints each stored shortcut from the old
	 * package and class to the new ones, changing only fields whose new value is not empty.
	 */
	private void updateThirdPartyEntries() {
		final ItemEntryUpdateManager entryUpdateManager = new ItemEntryUpdateManager(launcherManager.context);
		if (entryUpdateManager.isEnabled()) {
			entryUpdateManager.refresh();
			final List entries = entryUpdateManager.getEntries();
			if (entries == null || entries.size() == 0) {
				return;
			}
			for (ItemEntry entry : (List<ItemEntry>) entries) {
				final AppShortcut item = launcherManager.database
						.getAppShortcut(entry.oldPackage, entry.oldClass);
				if (item != null) {
					if (!TextUtils.isEmpty(entry.newPackage)) {
						item.packageName = entry.newPackage;
					}
					if (!TextUtils.isEmpty(entry.newClass)) {
						item.className = entry.newClass;
					}
					launcherManager.database.updateItemValues(item);
				}
			}
		}
	}

	/**
	 * Called only from the version 19 step with the stored version. Below 17, the game center
	 * shortcut is added when available. For 17 and 18, an installed game center keeps its row,
	 * gets the new uri when available and stops being operating; an uninstalled one is deleted,
	 * replaced in place by shortcut 109 when available.
	 */
	private void upgradeGameCenter(int currentVersion) {
		CustomizedConfig.reset();
		boolean gameCenterAvailable = ChannelBranchManager.isGameCenterAvailable();

		if (currentVersion < 17) {
			LauncherManagerRefined.logMessage("Q立方4.0以前的版本，将游戏中心添加到最后一个位置");
			if (gameCenterAvailable) {
				AppShortcut gameCenterShortcut = DefaultWorkspaceConfig.createItem(launcherManager.context,
						109);
				super.placeItem(gameCenterShortcut);
				launcherManager.database.insertItem(gameCenterShortcut);
			}
		} else {
			LauncherManagerRefined.logMessage("Q立方4.0 - 4.1.1的版本，需要将原来的游戏中心，更新为新的快链");
			final AppShortcut gameCenterItem = launcherManager.database
					.getAppShortcut(
							"com.tencent.qrom.gamecenter",
							"com.tencent.assistant.activity.SplashActivity");
			if (gameCenterItem != null) {
				if (PackageManagerUtils.isPackageInstalled("com.tencent.qrom.gamecenter")) {
					if (gameCenterAvailable) {
						gameCenterItem.uri = "qlauncher://launcher_app_gamecenter";
					}
					gameCenterItem.isOperating = false;
					launcherManager.database.updateItemValues(gameCenterItem);
				} else {
					if (gameCenterAvailable) {
						final AppShortcut newGameCenterShortcut =
								DefaultWorkspaceConfig.createItem(launcherManager.context, 109);
						newGameCenterShortcut.setLocation(gameCenterItem.container,
								gameCenterItem.screen, gameCenterItem.cellX, gameCenterItem.cellY);
						launcherManager.database.insertItem(newGameCenterShortcut);
					}
					launcherManager.database.deleteItem(gameCenterItem);
				}
			}
		}
	}

	/**
	 * Add back restored items
	 */
	private void addRestoredItems() {
		// Each restored app is queued for the pending pass and added to the model. getIcon is
		// called for it, then the bitmap on app.icon is recycled and the field set to null, so the
		// queued items carry no bitmap.
		for (AppShortcut app : (List<AppShortcut>) LauncherManagerRefined.tempList) {
			pendingItems.add(app);
			launcherManager.workspaceItems.add(app);
			launcherManager.themeIconManager.getIcon(app);

			ThemeIconUtils.recycleBitmap(app.icon
);
			app.icon
 = null;
		}
		// Cleared so the next load does not add these items again.
		LauncherManagerRefined.tempList.clear();
	}
}
