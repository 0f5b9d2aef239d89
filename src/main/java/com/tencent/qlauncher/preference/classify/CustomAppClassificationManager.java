/*
 * Runs one classification pass over desktop items on top of AppClassificationManager, placing
 * items into existing folders before the base class's steps run. runClassify gathers the data
 * first. distributeOtherApps loads folder contents, indexes named folders by title and by package
 * name, and pulls the apps out of folders titled with the other-folder string so they are sorted
 * again. Desktop apps, shortcuts and special items are then split into fixed items that stay on
 * the current screen and cells handed to ScreenArranger. saveClassifyResult places apps by tag
 * keys and fast links, web apps and bookmarks by folder title, runs the base classify and fill
 * steps, and finishes with a screen index. The two folder maps link both phases and are emptied by
 * resetClassifyData.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemBase;
import com.tencent.qlauncher.model.ItemKey;
import com.tencent.qube.utils.QubeLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CustomAppClassificationManager extends AppClassificationManager {
	/**
	 * Maps a folder title string to its folder and is filled by distributeOtherApps; a later
	 * folder with the same title replaces an earlier one.
	 */
	private Map folderByTitle = new HashMap();
	/**
	 * Maps a folder package name to its folder and is filled the same way; uniqueTitle checks it
	 * before folderByTitle.
	 */
	private Map folderByPackage = new HashMap();

	/**
	 * Turns the stored last cell {screen, x, y} into the screen after it, so {2, 3, 1} gives 3;
	 * with no last cell the result is -1.
	 */
	private static int getLastScreenIndex(ClassifyTempData tempData) {
		int[] lastCellPos = tempData.getLastCell();
		return lastCellPos != null ? lastCellPos[0] + 1 : -1;
	}


	public CustomAppClassificationManager(Context context) {
		super(context);
	}

	/**
	 * Looks up the key's title first and then its package name; uniqueTitle searches both maps for
	 * each string, so a title may match a folder's package name.
	 */
	private FolderInfo findFolderByItem(ItemKey key) {
		String key2 = key.title;
		if (!TextUtils.isEmpty(key2)) {
			FolderInfo folder = this.uniqueTitle(key2);
			if (folder != null) return folder;
		}
		String packageName = key.packageName;
		if (!TextUtils.isEmpty(packageName)) {
			FolderInfo folder = this.uniqueTitle(packageName);
			if (folder != null) return folder;
		}
		// 都没有找到，为null
		return null;
	}

	/**
	 * When a string is in both maps, the package map wins.
	 */
	private FolderInfo uniqueTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			return null;
		}
		// 先按照包名进行查找
		FolderInfo folder = (FolderInfo) this.folderByPackage.get(title);
		if (folder != null) {
			return folder;
		}
		// 再按照标题查找
		folder = (FolderInfo) this.folderByTitle.get(title);
		return folder;
	}

	/**
	 * 返回需要分类的应用，固定的项目直接放入单元格
	 *
	 * @param available 单元格
	 * @param needItems 已经占用位置的项目
	 */
	private List collectAppsForFolders(Context context, SparseArray available, List needItems) {
		List apps = this.desktopDataStore.getDesktopApps();
		List appItems = new ArrayList();
		// Items that ClassifyUtils.isItemPlaced reports as already among needItems for the current
		// screen are skipped. Pinned, locked or itemType 7 items keep their cells, and only the
		// rest are returned for classification.
		for (AppItem item : (List<AppItem>) apps) {
			if (ClassifyUtils.isValidItem(item) &&
					!ClassifyUtils.isItemPlaced(needItems, item, this.currentScreen)) {
				if (isFixedItem(item)) {
					ClassifyUtils.addItemToCells(available, item);
				} else {
					appItems.add(item);
				}
			}
		}
		return appItems;
	}

	/**
	 * 载入文件夹及其中的应用，返回“其他”文件夹中需要重新分类的应用
	 *
	 * @param emptyItems 单元格
	 */
	private List distributeOtherApps(SparseArray emptyItems, List needItems) {
		List apps = this.desktopDataStore.getAllApps();
		List folders = this.desktopDataStore.getFolders();
		List appItems = new ArrayList();
		// With no folders, nothing is grouped or indexed and an empty list is returned.
		if (folders != null && !folders.isEmpty()) {
			SparseArray folderApps = new SparseArray();
			// Groups every app whose container is a positive id under that id, so each folder can
			// take its contents in one lookup.
			for (AppItem item : (List<AppItem>) apps) {
				if (item.container > 0) {
					ArrayList inFolder = (ArrayList) folderApps.get((int) item.container);
					if (inFolder == null) {
						inFolder = new ArrayList();
						folderApps.put((int) item.container, inFolder);
					}
					inFolder.add(item);
				}
			}
			for (FolderInfo folder : (List<FolderInfo>) folders) {
				if (folder.id > 0) {
					ArrayList inFolder = (ArrayList) folderApps.get((int) folder.id);
					// A folder with no grouped apps keeps whatever contents it already had.
					if (inFolder != null) {
						folder.contents = inFolder;
					}
				}
				// Folders on the current screen count as fixed items and stay where they are.
				if (isInCurrentScreen(folder)) {
					needItems.add(folder);
				}
				// A folder whose title is the other-folder string, optionally followed by digits,
				// is never indexed. When it has a positive id and may be moved, it is recorded as
				// an old other folder, its apps are returned to be sorted again and its cell is
				// registered. In every case the loop then moves on.
				if (splitLargeGroup(folder)) {
					if (folder.id > 0 && !this.shouldKeepAsItem(folder)) {
						this.tempData.items.oldOtherFolders.add(folder);
						for (AppItem app : (ArrayList<AppItem>) folder.contents) {
							appItems.add(app);
						}
						ClassifyUtils.addFolderToCells(emptyItems, folder);
					}
					continue;
				} else if (!shouldKeepAsItem(folder)) {
					ClassifyUtils.addFolderToCells(emptyItems, folder);
				}

				// A folder with neither a title nor a package name can't be found by lookup, so it
				// isn't kept.
				if (TextUtils.isEmpty(folder.title) && TextUtils.isEmpty(folder.packageName)) {
					continue;
				}
				// 保存到列表中
				this.tempData.items.customFolders.add(folder);
				if (!TextUtils.isEmpty(folder.title)) {
					this.folderByTitle.put(folder.title.toString(), folder);
					this.usedTitles.add(folder.title.toString());
				}
				if (!TextUtils.isEmpty(folder.packageName)) {
					this.folderByPackage.put(folder.packageName, folder);
				}
			}
		}
		return appItems;
	}

	private void collectShortcuts(SparseArray emptyItems, List needItems) {
		for (AppItem appItem : (List<AppItem>) this.desktopDataStore.getShortcuts()) {
			if (ClassifyUtils.isValidItem(appItem)) {
				if (isInCurrentScreen(appItem)) {
					needItems.add(appItem);
				} else if (appItem.movable) {
					ClassifyUtils.addItemToCells(emptyItems, appItem);
				}
			}
		}
	}

	private static void fillOutputByType(ClassifyTempData tempData, List list) {
		// 根据item类型插入到数组列表
		for (AppItem item : (List<AppItem>) list) {
			// Types 0, 2, 3 and 7 go to apps, webapps, bookmarks and fastlinks; any other type is
			// dropped.
			switch (item.itemType) {
				case 0:
					tempData.items.apps.add(item);
					break;
				case 2:
					tempData.items.webapps.add(item);
					break;
				case 3:
					tempData.items.bookmarks.add(item);
					break;
				case 7:
					tempData.items.fastlinks.add(item);
					break;
				default:
					break;
			}
		}
	}

	private void updateScreenIndex(List needItems, int lastScreenIndex) {
		// Only moves fixed items back to an earlier screen. With currentScreen 4 and
		// lastScreenIndex 2 they go to screen 2, which becomes current and is saved. A value of
		// -1, or any index at or past currentScreen, changes nothing.
		if (lastScreenIndex >= 0 && lastScreenIndex < this.currentScreen) {
			ClassifyUtils.moveItemsToScreen(needItems, lastScreenIndex);
			this.currentScreen = lastScreenIndex;
			LauncherManagerRefined.setCurrentScreen(this.currentScreen);
			this.desktopDataStore.updateItems(needItems);
		}
	}

	/**
	 * 把列表中的项目放入指定标题的文件夹
	 *
	 * @param list         源数据列表，在分配给文件夹后，源数据中该项被移除，此操作为destructive procedure
	 * @param folderTitle  文件夹标题
	 */
	private void removeFromFolder(List list, String folderTitle) {
		// The walk uses the iterator's remove so the list can change while it is traversed; once
		// the folder is full the remaining items stay, and with no folder of that exact title the
		// list is untouched.
		FolderInfo folder = this.findFolderByTitle(folderTitle);
		if (folder != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				if (this.addToFolder(folder, (AppItem) iter.next())) {
					iter.remove();
				}
			}
		}
	}

	/**
	 * True for a title equal to the other-folder string, or that string followed by digits only.
	 * Writing the string as S, both S and S2 match but "S A" doesn't. A null title gives false.
	 */
	private static boolean splitLargeGroup(FolderInfo folder) {
		if (folder.title == null) {
			return false;
		}
		String folderTitle = folder.title.toString();
		String mDefaultTitle = LauncherApp.getInstance().getString(R.string.other_folder);
		if (mDefaultTitle.equals(folderTitle)) {
			return true;
		}
		if (folderTitle.startsWith(mDefaultTitle)) {
			mDefaultTitle = folderTitle.substring(mDefaultTitle.length());
			return TextUtils.isDigitsOnly(mDefaultTitle);
		}
		return false;
	}

	/**
	 * 插入文件夹
	 */
	private boolean addToFolder(FolderInfo folder, AppItem item) {
		if (folder != null) {
			// An empty folder with a positive id loads its stored apps first, so the size limit
			// counts them.
			if (folder.contents.isEmpty() && folder.id > 0) {
				folder.contents.addAll(this.desktopDataStore.getFolderApps((int) folder.id));
			}
			// Adds only while below maxFolderSize: with a limit of 9, a folder already holding 9
			// refuses the item and false is returned.
			if (folder.contents.size() < this.maxFolderSize) {
				return folder.contents.add(item);
			}
		}
		return false;
	}

	private static boolean isFixedItem(AppItem item) {
		return item.pinned || item.itemType == 7 || item.locked;
	}

	/**
	 * True only when the first folder in output cache entry 7 has no contents; a null tempData or
	 * an empty folder list gives false.
	 */
	private static boolean isFolderEmpty(ClassifyTempData tempData) {
		if (tempData != null) {
			WidgetItemInfo widgetItemInfo = (WidgetItemInfo) tempData.outputCache.get(7);
			List oldFolders = widgetItemInfo.folders;
			if (oldFolders != null && !oldFolders.isEmpty()) {
				return ((FolderInfo) oldFolders.get(0)).contents.isEmpty();
			}
		}
		return false;
	}

	/**
	 * 返回最后一项所在的屏幕和单元格，没有时为null
	 *
	 * @param available 已被占用的单元格
	 */
	private int[] getLastCellPosition(SparseArray available) {
		if (available.size() == 0) {
			return null;
		}
		// SparseArray keeps its keys in ascending order, so taking the last value at each of the
		// three levels yields the entry with the highest keys.
		SparseArray lastArray = (SparseArray) available.valueAt(available.size() - 1);
		lastArray = (SparseArray) lastArray.valueAt(lastArray.size() - 1);
		ItemBase item = (ItemBase) lastArray.valueAt(lastArray.size() - 1);
		int screen = item.screen;
		// Screens at or after currentScreen shift down by one: with currentScreen 2, an item on
		// screen 3 reports 2, while one on screen 1 stays 1.
		return new int[]{screen >= this.currentScreen ? screen - 1 : screen, item.cellX, item.cellY};
	}

	private FolderInfo findFolderByTitle(String title) {
		if (!TextUtils.isEmpty(title) && this.folderByTitle != null) {
			// Only the title map is consulted here, unlike findFolderByItem.
			return (FolderInfo) this.folderByTitle.get(title);
		}
		return null;
	}

	private void collectSpecialItems(SparseArray emptyItems, List needItems) {
		for (AppItem specialItem : (List<AppItem>) this.desktopDataStore.getSpecialItems()) {
			if (ClassifyUtils.isValidItem(specialItem)) {
				// A special item off the current screen always keeps a cell, whether or not it is
				// movable.
				if (isInCurrentScreen(specialItem)) {
					needItems.add(specialItem);
				} else {
					ClassifyUtils.addItemToCells(emptyItems, specialItem);
				}
			}
		}
	}

	private boolean shouldKeepAsItem(FolderInfo folder) {
		// Null, invalid or current-screen folders are kept as they are: they get no cell and are
		// not broken up.
		return folder == null || !ClassifyUtils.isValidFolder(folder) || isInCurrentScreen(folder);
	}

	/**
	 * 把应用分配到自定义文件夹
	 *
	 * @param tempData 临时数据
	 */
	private void distributeAppsToCustomFolders(ClassifyTempData tempData) {
		List apps = tempData.items.apps;
		logClassify("tempData.outputCache.size() = "
				+ tempData.outputCache.size());
		if (tempData.outputCache.get(1) == null) {
             logClassify("tempData.outputCache.get(TempData.OUTPUT_APP_FOLDER) == null");
		}
		WidgetItemInfo appFolderWidget = (WidgetItemInfo) tempData.outputCache
				.get(1);
		// The output folder list for entry 1 becomes the same list object as customFolders, so it
		// reflects later changes to that list.
		appFolderWidget.folders = tempData.items.customFolders;
		String mOriginTilte = LauncherApp.getInstance().getString(R.string.sys_origin_folder);
		Iterator iterator = apps.iterator();
		while (iterator.hasNext()) {
			AppItem app = (AppItem) iterator.next();
			// 来自origin标签
			boolean isSource = app.isOriginApp();
			// Tag keys are tried in order and the app goes to the first matching folder with room;
			// a full folder lets the next key be tried. An app that has keys never reaches the
			// origin folder here.
			ItemKey[] keys = AppTagTable.getKeys(app.packageName);
			if (keys != null) {
				for (ItemKey key : keys) {
					FolderInfo folder = findFolderByItem(key);
					if (folder != null) {
						if (addToFolder(folder, app)) {
							// 项目已经放入文件夹，就移除
							iterator.remove();
							break;
						}
					}
				}
			} else {
				// origin分组
				if (isSource) {
					FolderInfo folder = findFolderByTitle(mOriginTilte);
					if (folder != null) {
						if (addToFolder(folder, app)) {
							iterator.remove();
						}
					}
				}
			}
		}
	}

	private void distributeWebAppsToFolders(ClassifyTempData tempData) {
		List webapps = tempData.items.webapps;
		String webappName = LauncherApp.getInstance().getString(R.string.webapp_folder);
		// Web apps and bookmarks share the web app folder title; whatever doesn't fit stays in
		// their lists.
		removeFromFolder(webapps, webappName);
		removeFromFolder(tempData.items.bookmarks, webappName);
	}

	private void distributeFastlinksToFolders(ClassifyTempData tempData) {
		List fastlinks = tempData.items.fastlinks;
		String fastlinkName = LauncherApp.getInstance().getString(R.string.fastlink_folder);
		removeFromFolder(fastlinks, fastlinkName);
	}

	@Override
	protected final void initTempData2() {
		logClassify("智能分类类型:CUSTOM_CLASSIFY \n");
		// Type 2 selects this classifier's temp data from the factory.
		this.tempData = TempDataFactory.create(2, this);
	}

	/**
	 * 收集桌面上的项目并按类型放入临时数据
	 */
	@Override
	protected final void runClassify() {
		SparseArray emptyItems = new SparseArray();
		ArrayList needItems = new ArrayList();
		// This must run first because it fills needItems with current-screen folders and fills the
		// folder maps that the save phase relies on.
		List unhandledApps = this.distributeOtherApps(emptyItems, needItems);

		// Apps taken out of other folders are sorted by type into the temp lists.
		fillOutputByType(this.tempData, unhandledApps);

		this.tempData.items.apps.addAll(collectAppsForFolders(this.context, emptyItems, needItems));
		collectShortcuts(emptyItems, needItems);
		collectSpecialItems(emptyItems, needItems);

		// The collected cells go to ScreenArranger; lastCell is set only when at least one cell
		// was collected, and otherwise keeps its earlier value.
		List newScreens = ScreenArranger.arrangeScreens(emptyItems, this.currentScreen);
		if (emptyItems.size() != 0) {
			this.tempData.lastCell = this.getLastCellPosition(emptyItems);
		}
		this.desktopDataStore.updateItems(newScreens);
		// The four base loaders fill fastlinks, webapps, bookmarks and widgets, and each receives
		// the fixed items.
		this.tempData.items.fastlinks.addAll(this.loadShortcutItems(false, needItems));
		this.tempData.items.webapps.addAll(this.loadItems(false, needItems));
		this.tempData.items.bookmarks.addAll(this.loadWebappItems(false, needItems));
		this.tempData.items.widgets = this.loadFolderItems(false, needItems);
		// Fixed items are kept for updateScreenIndex in the save phase.
		this.tempData.items.fixedItems = needItems;
	}

	@Override
	protected final void saveClassifyResult() {
		logClassify("利用所有TAG二次分类开始");
		logClassify("distributeAppToCustomFolder开始");
		// Each distribute step removes what it places from the temp lists, so classifyItems and
		// the fill steps only see what is left.
		this.distributeAppsToCustomFolders(this.tempData);
		logClassify("distributeAppToCustomFolder结束");
		logClassify("distributeFastlinkToCustomFolder开始");
		this.distributeFastlinksToFolders(this.tempData);
		logClassify("distributeFastlinkToCustomFolder结束");
		logClassify("distributeWebAppAndBookmarkToCustomFolder开始");
		this.distributeWebAppsToFolders(this.tempData);
		logClassify("distributeWebAppAndBookmarkToCustomFolder结束");
		logClassify("classifyByTags开始");
		this.classifyItems(this.tempData);
		logClassify("classifyByTags结束");
		QubeLog.debug("AppClassificationBaseManager",
				"classifyByTags():" + (System.currentTimeMillis() - this.requestStartTime) + " ms");
		// requestStartTime is reset after each step, so every debug line times only that step.
		this.requestStartTime = System.currentTimeMillis();
		logClassify("createSysappFolder开始");
		this.fillOriginFolder(this.tempData);
		logClassify("createSysappFolder结束");
		QubeLog.debug("AppClassificationBaseManager",
				"createSysappFolder():" + (System.currentTimeMillis() - this.requestStartTime) + " ms");
		this.requestStartTime = System.currentTimeMillis();
		logClassify("createOtherAppFolders开始");
		this.fillOtherFolder(this.tempData);
		logClassify("createOtherAppFolders结束");
		QubeLog.debug("AppClassificationBaseManager",
				"createOtherAppFolders():" + (System.currentTimeMillis() - this.requestStartTime) + " ms");
		this.requestStartTime = System.currentTimeMillis();
		this.fillFastlinkFolder(this.tempData);
		QubeLog.debug("AppClassificationBaseManager",
				"createFastlinksFolder():"
						+ (System.currentTimeMillis() - this.requestStartTime) + " ms");
		this.requestStartTime = System.currentTimeMillis();
		logClassify("createWebappFolders开始");
		this.fillWebappFolder(this.tempData);
		logClassify("createWebappFolders结束");
		QubeLog.debug("AppClassificationBaseManager",
				"createWebappFolders():" + (System.currentTimeMillis() - this.requestStartTime) + " ms");
		this.requestStartTime = System.currentTimeMillis();
		logClassify("mTempData.outputCache.size() = "
				+ this.tempData.outputCache.size());
		if (this.tempData.outputCache.get(13) == null) {
             logClassify("mTempData.outputCache.get(TempData.OUTPUT_WIDGET) == null");
		}
		WidgetItemInfo widgetItemInfo = (WidgetItemInfo) this.tempData.outputCache.get(13);
		// Widgets collected in runClassify go into output cache entry 13.
		widgetItemInfo.items = this.tempData.items.widgets;
		logClassify("saveItemInfoToDB开始");
		// Worked case: a lastCell on screen 2 gives 3; with currentScreen 5 the fixed items move
		// to screen 3 and currentScreen becomes 3, then the clamp below raises 3 to 4. A missing
		// lastCell gives -1, which leaves the items alone and is clamped to 1.
		int lastCellPos = getLastScreenIndex(this.tempData);
		updateScreenIndex(this.tempData.items.fixedItems, lastCellPos);
		logClassify("saveItemInfoToDB结束");
		if (lastCellPos <= 0) {
			lastCellPos = 1;
		} else if (lastCellPos < this.currentScreen + 1) {
			lastCellPos = this.currentScreen + 1;
		}
		// When the first output folder is empty, the old other folders are deleted and the value
		// returned by removeVacantCells replaces the clamped one.
		if (isFolderEmpty(this.tempData)) {
			QubeLog.info("AppClassificationBaseManager", "delete old other folders");
			this.desktopDataStore.deleteItems(this.tempData.items.oldOtherFolders);
			QubeLog.info("AppClassificationBaseManager", "removeVacantCellWithOutUpdateUI()");
			lastCellPos = ScreenArranger.getInstance().removeVacantCells();
		}
		// State is cleared before finishClassify receives the final screen value.
		this.clearState();
		this.finishClassify(lastCellPos);
		QubeLog.debug("AppClassificationBaseManager", "updateUI():" + (System.currentTimeMillis() - this.requestStartTime) + " ms");
		QubeLog.e("AppClassificationBaseManager", "total time:" + (System.currentTimeMillis() - this.classifyStartTime) + " ms");
		this.requestStartTime = System.currentTimeMillis();
		logClassify("利用所有TAG二次分类结束");
	}

	@Override
	protected final void fillOriginFolder(ClassifyTempData tempData) {
		List apps = tempData.items.originApps;
		String originTilte = LauncherApp.getInstance().getString(R.string.sys_origin_folder);
		Iterator iter = apps.iterator();
		while (iter.hasNext()) {
			AppItem app = (AppItem) iter.next();
			// Null entries, non-origin apps and apps the folder has no room for stay in the list.
			if (app != null) {
				if (app.isOriginApp()) {
					FolderInfo folder = findFolderByTitle(originTilte);
					if (folder != null) {
						if (addToFolder(folder, app)) {
							iter.remove();
						}
					}
				}
			}
		}
		// 剩余的应用交给父类处理
		if (!tempData.items.originApps.isEmpty()) {
			super.fillOriginFolder(tempData);
		}
	}

	@Override
	protected final void resetClassifyData() {
		// Both maps are emptied so a new run can't match folders indexed by an earlier one;
		// usedTitles is not cleared here.
		this.folderByTitle.clear();
		this.folderByPackage.clear();
	}
}
