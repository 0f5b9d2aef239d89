/*
 * Runs one classification pass over launcher items. prepareInput gathers the items, onInputReady
 * classifies them into output slots, writes them out and finishes, and onReset empties
 * unplacedItems between passes; onInputReady relies on the tracker lists and unplacedItems that
 * prepareInput filled, and both rely on the desktopData built in init. isFromLauncher picks the
 * input: either the stored workspace rows, or the non-default installed launcher apps after stored
 * rows of item type 0 are deleted. initFolderNames compares stored items with the default
 * workspace configuration, which decides which rows are kept, deleted or lose their default flag.
 * It also collects default desktop items with no stored counterpart, and saveItemInfo later places
 * those through requestServerClassify on the live desktop or in the database.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.home.DefaultWorkspaceConfig;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import qrom.component.log.QRomLog;

public final class AppClassificationManager extends AppClassificationBase {

	/**
	 * Default desktop items with no matching stored shortcut: initFolderNames fills it,
	 * prepareInput removes the recommended-app entries, saveItemInfo passes it to
	 * requestServerClassify, and onReset empties it.
	 */
	protected List unplacedItems;
	/** The classify_type this run was started with. */
	private int classifyType;

	AppClassificationManager() {
		unplacedItems = new ArrayList();
	}

	@Override
	protected final void prepareInput() {
		// loadTime is restarted before each timed phase here and in onInputReady, so each log line
		// reports only that phase's milliseconds.
		loadTime = System.currentTimeMillis();
		// This replaces the 6 set by init with the type the factory reports, but desktopData stays
		// the object built in init.
		classifyType = AppClassifyManagerFactory.getClassifyType(LauncherApp
				.getInstance());
		// On the launcher path the rows are reindexed before initFolderNames compares them, and
		// tracker list 0 gets the stored shortcuts. Otherwise initFolderNames runs first, then
		// stored type-0 rows are deleted, and list 0 gets the installed non-default apps.
		if (isFromLauncher) {
			rebuildIndex();
			initFolderNames();
			desktopData.tracker.putItems(0, loadWorkspaceItems());
		} else {
			initFolderNames();
			fetchLocalTags();
			desktopData.tracker.putItems(0, loadDefaultItems());
		}
		traceDetail(dumpItems(desktopData.tracker.getItems(0),
				"======================loadWorkspaceItemInfos appsClassify======================"));
		QRomLog.i("AppClassificationBaseManager", "loadAllApps():"
				+ (System.currentTimeMillis() - loadTime) + " ms");

		// Arrangement runs in the order 2, 3, 1, and the stored special folder, if any, is then
		// added to slot 5.
		applyArrange(new int[] { 2, 3, 1 }, desktopData, null);
		addRecommendedFolder(desktopData);
		// Each unplaced item of type 7 with the recommended-app uri is removed so that saving does
		// not place it. Only the first of them reaches slot 13, and only while that slot's apps
		// list is empty.
		for (Iterator iterator = unplacedItems.iterator(); iterator.hasNext();) {
			ItemInfo itemInfo = (ItemInfo) iterator.next();
			switch (itemInfo.itemType) {
			case 7:
				if ("qlauncher://launcher_app_recommended"
						.equals(((AppShortcut) itemInfo).uri)) {
					if (((OutputUnit) desktopData.slotsById.get(13)).apps.size() == 0) {
						((OutputUnit) desktopData.slotsById.get(13))
								.apps
								.add((AppShortcut) itemInfo);
					}
					iterator.remove();
				}
				break;

			default:
				break;
			}
		}

		// List 5 is filled only after the slots above are set up; onInputReady later hands its
		// folder items to slot 14.
		desktopData.tracker.putItems(5, collectItems(true, null));
	}

	@Override
	protected final void onInputReady() {
		// The flag is read before classifying, so the first-run report at the end follows its
		// value at the start of this pass.
		boolean isFirstClassify = !SettingsManager.getInstance().launcherModule
				.getBoolean("had_classified");
		traceClassify("利用所有TAG首次分类开始");

		loadTime = System.currentTimeMillis();
		traceClassify("classifyByTags开始");
		classifyApps(desktopData);
		traceClassify("classifyByTags结束");
		QRomLog.i("AppClassificationBaseManager", "classifyByTags():"
				+ (System.currentTimeMillis() - loadTime) + " ms");

		loadTime = System.currentTimeMillis();
		// priorityMap is cleared and refilled on every pass before copyOutputs copies output types
		// 7 and 1.
		priorityMap.clear();
		priorityMap.put(7, 11);
		priorityMap.put(1, 10);
		copyOutputs(desktopData, new int[] { 7, 1 });
		QRomLog.i("AppClassificationBaseManager", "createItemsByType():"
				+ (System.currentTimeMillis() - loadTime) + " ms");

		traceClassify((new StringBuilder())
				.append("mTempData.outputCache.size() = ")
				.append(desktopData.slotsById.size()).toString());
		if (desktopData.slotsById.get(14) == null) {
			traceClassify("mTempData.outputCache.get(TempData.OUTPUT_WIDGET) == null");
		}

		((OutputUnit) desktopData.slotsById.get(14)).widgetItems = desktopData.tracker
				.getFolderItems(5);
		traceClassify("saveItemInfoToDB开始");
		// The returned value is one past the first resolved index, or 0; resetState runs before
		// nextPosition turns it into the position handed to finishClassification.
		int screen = saveItemInfo(desktopData);
		traceClassify("saveItemInfoToDB开始");

		QRomLog.i("AppClassificationBaseManager", "saveItemInfoToDB():"
				+ (System.currentTimeMillis() - loadTime) + " ms");

		loadTime = System.currentTimeMillis();
		resetState();
		finishClassification(nextPosition(screen));
		QRomLog.i("AppClassificationBaseManager", "updateUI():"
				+ (System.currentTimeMillis() - loadTime) + " ms");

		// The total is measured from saveTime, not from any loadTime in this method, and it is
		// reported only when had_classified was false at the start.
		long totalTime = System.currentTimeMillis() - saveTime;
		if (isFirstClassify) {
			StatisticsReporter.reportFirstRun(totalTime);
		}
		QRomLog.e("AppClassificationBaseManager", (new StringBuilder())
				.append("total time:").append(totalTime).append(" ms")
				.toString());
		loadTime = System.currentTimeMillis();

		traceClassify("利用所有TAG首次分类结束");
	}

	@Override
	protected final void onReset() {
		// Emptying the list keeps items from one pass out of the next save.
		unplacedItems.clear();
	}

	private int saveItemInfo(SlotIndexer disposer) {
		int screen = 0;
		// Outside the launcher path, stored rows of types 4 and 6 are deleted before the slots are
		// resolved and the unplaced items are inserted.
		if (!isFromLauncher) {
			cacheTime = System.currentTimeMillis();
			dataManager.deleteItemTypes(new int[] { 4, 6 });
		}

		// The unplaced items are placed only after the slots are resolved.
		int resolvedIndex[] = disposer.resolve();
		requestServerClassify(unplacedItems);
		// For example, resolve() returning {2, 5} gives 3. A null or empty result leaves 0.
		if (resolvedIndex != null && resolvedIndex.length > 0) {
			screen = resolvedIndex[0] + 1;
		}
		return screen;
	}

	@Override
	protected final void init() {
		traceClassify("智能分类类型:CLASSIC_FOLDER \n");
		// The type is set to 6 here, and desktopData is built before prepareInput reads its
		// tracker and slots.
		classifyType = 6;
		// Type 6 always yields a ClassicFolderTempData from the factory, so desktopData is never null
		// here.
		desktopData = TempDataFactory.create(6, this);
	}

	/**
	 * Stored app, recommended and promotion items are matched against the defaults by type. Type 0
	 * is checked against the default workspace apps, types 2 and 10 against the default desktop
	 * items, and type 7 against those items and the contents of default folders (type 4). Matches
	 * go to ret and unmatched type-7 items go to userRet. Any unmatched item flagged isDefault,
	 * including items of other types, loses the flag and goes to defaultRet.
	 */
	private void initFolderNames() {
		List items = dataManager.getAppShortcuts();
		List folderItems = dataManager.getRecommendedApps();
		List widgetItems = dataManager.getPromotionItems();

		items.addAll(folderItems);
		items.addAll(widgetItems);

		DefaultWorkspaceConfig defaultConfig = new DefaultWorkspaceConfig(
				context);
		List defaultDesktopItems = defaultConfig.loadDefaultItems();
		List defaultApps = defaultConfig.getWorkspaceItems();

		List ret = new ArrayList();
		List defaultRet = new ArrayList();
		List userRet = new ArrayList();

		Iterator iterator = items.iterator();
		// This loop behaves like while (iterator.hasNext()); the break after a match only ends the
		// inner search.
		do {
			if (!iterator.hasNext()) {
				break;
			}

			boolean matchedItem = false;
			AppShortcut currentItem = (AppShortcut) iterator.next();
			switch (currentItem.itemType) {
			case 0:
				AppShortcut user = null;
				Iterator appsIterator = defaultApps.iterator();
				do {
					if (!appsIterator.hasNext()) {
						break;
					}

					AppShortcut default0 = (AppShortcut) appsIterator.next();
					if (isSameItem(currentItem, default0)) {
						user = default0;
						break;
					}
				} while (true);

				if (user != null) {
					matchedItem = true;
					ret.add(currentItem);
				}
				break;

			case 2:
				ItemInfo shortcuts = null;
				Iterator defaultDesktopItemsIterator = defaultDesktopItems
						.iterator();
				do {
					if (!defaultDesktopItemsIterator.hasNext()) {
						break;
					}

					ItemInfo default1 = (ItemInfo) defaultDesktopItemsIterator
							.next();
					if (isSameItem(currentItem, default1)) {
						shortcuts = default1;
						break;
					}
				} while (true);

				if (shortcuts != null) {
					matchedItem = true;
					ret.add(currentItem);
				}
				break;

			case 10:
				ItemInfo widgets = null;
				Iterator userIterator = defaultDesktopItems.iterator();
				do {
					if (!userIterator.hasNext()) {
						break;
					}

					ItemInfo user0 = (ItemInfo) userIterator.next();
					if (isSameItem(currentItem, user0)) {
						widgets = user0;
						break;
					}
				} while (true);

				if (widgets != null) {
					matchedItem = true;
					ret.add(currentItem);
				}
				break;

			case 7:
				Iterator defaultDesktopItemsIterator1 = defaultDesktopItems
						.iterator();
				do {
					if (!defaultDesktopItemsIterator1.hasNext()) {
						break;
					}

					ItemInfo user1 = (ItemInfo) defaultDesktopItemsIterator1
							.next();
					// For a default folder, each of its shortcuts is compared; a match ends only
					// the folder scan, and the outer scan continues.
					if (user1.itemType == 4) {
						Iterator foldersIterator = ((FolderInfo) user1).items
								.iterator();
						do {
							if (!foldersIterator.hasNext()) {
								break;
							}

							AppShortcut folder = (AppShortcut) foldersIterator
									.next();
							if (isSameItem(currentItem, folder)) {
								matchedItem = true;
								ret.add(currentItem);
								break;
							}
						} while (true);
					} else if (isSameItem(currentItem, user1)) {
						matchedItem = true;
						ret.add(currentItem);
						break;
					}
				} while (true);

				if (!matchedItem) {
					userRet.add(currentItem);
				}
				break;
			}

			if (!matchedItem && currentItem.isDefault) {
				currentItem.isDefault = false;
				defaultRet.add(currentItem);
			}
		} while (true);

		// The defaults below are compared with the list returned by takeItemsById(ret).
		List filteredItems = takeItemsById(ret);
		if (isFromLauncher) {
			// the launcher keeps the matched rows (callback.itemIds below): their defaults are not added again
			filteredItems.addAll(ret);
		}

		// Each default desktop item with no same-item match among filteredItems goes to
		// unplacedItems. Items that are not AppShortcut, such as folders, cannot match here, so
		// they are always added.
		Iterator iterator2 = defaultDesktopItems.iterator();
		do {
			if (!iterator2.hasNext()) {
				break;
			}

			ItemInfo currentItem = (ItemInfo) iterator2.next();
			boolean matchedItem = false;

			if (currentItem instanceof AppShortcut) {
				Iterator iterator3 = filteredItems.iterator();
				do {
					if (!iterator3.hasNext()) {
						break;
					}

					AppShortcut appShortcut = (AppShortcut) iterator3.next();
					if (isSameItem(appShortcut, currentItem)) {
						matchedItem = true;
						break;
					}
				} while (true);
			}

			if (!matchedItem) {
				unplacedItems.add(currentItem);
			}
		} while (true);

		// The launcher path keeps the matched and user-only rows by recording them in
		// callback.itemIds, which requestServerClassify reads. Otherwise those rows and the stored
		// defaults are deleted. In both cases the cleared isDefault flags in defaultRet are
		// written back.
		if (isFromLauncher) {
			callback.itemIds.addAll(ret);
			callback.itemIds.addAll(userRet);
		} else {
			dataManager.deleteItems(ret);
			dataManager.deleteDefaultItems();
			dataManager.deleteItems(userRet);
		}

		dataManager.updateDefaultFlags(defaultRet);
	}

	/**
	 * Only deletes stored rows of item type 0; prepareInput calls it after initFolderNames has
	 * compared them with the defaults.
	 */
	private void fetchLocalTags() {
		dataManager.deleteItemTypes(new int[] { 0 });
	}

	/**
	 * Returns the stored shortcuts list itself after passing it to takeItemsById and dumpFolders.
	 */
	private List loadWorkspaceItems() {
		List list = dataManager.getAppShortcuts();
		takeItemsById(list);
		dumpFolders(list);
		return list;
	}

	/**
	 * Builds the installed launcher apps that are not defaults, timing and logging each step. A
	 * null activity query yields an empty list.
	 */
	private List loadDefaultItems() {
		List items = new ArrayList(32);
		DefaultWorkspaceConfig manager = new DefaultWorkspaceConfig(context);
		long startTime = System.currentTimeMillis();
		manager.loadDefaultItems();
		QRomLog.w("AppClassificationBaseManager",
				(new StringBuilder())
						.append("defaultWorkspaceConfig.loadDefaultItems():")
						.append(System.currentTimeMillis() - startTime).append(
								"ms").toString());
		long startTime1 = System.currentTimeMillis();
		manager.createEmptyList();
		QRomLog.w("AppClassificationBaseManager", (new StringBuilder())
				.append("defaultWorkspaceConfig.loadDefaultFolders():").append(
						System.currentTimeMillis() - startTime1).append("ms")
				.toString());
		long startTime2 = System.currentTimeMillis();
		List<AppShortcut> appsInDefault = manager.getWorkspaceItems();
		QRomLog.w("AppClassificationBaseManager", (new StringBuilder())
				.append("defaultWorkspaceConfig.getAppsInDefault():").append(
						System.currentTimeMillis() - startTime2).append("ms")
				.toString());
		Intent mainIntent = new Intent("android.intent.action.MAIN", null);
		mainIntent.addCategory("android.intent.category.LAUNCHER");

		long startTime3 = System.currentTimeMillis();
		List<ResolveInfo> launchActivities = DefaultAppManager.queryActivities(
				context, mainIntent, 0);
		QRomLog.w("AppClassificationBaseManager", (new StringBuilder())
				.append("packageManager.queryIntentActivities():").append(
						System.currentTimeMillis() - startTime3).append("ms")
				.toString());

		if (launchActivities != null) {

			long totalLoadLabelTime = 0;
			long loadLabelStartTime = 0;

			long startTime4 = System.currentTimeMillis();
			for (ResolveInfo resolveInfo : launchActivities) {
				AppShortcut appShortcut = new AppShortcut(LauncherApp.getInstance().getPackageManager(),
						resolveInfo.activityInfo);

				if (appShortcut.isSpecialApp()) {
					continue;
				}

				// A matching default entry replaces the new shortcut, so the isDefault test below
				// checks the configured object.
				for (AppShortcut defaultApp : appsInDefault) {
					if (appShortcut.isSameApp(defaultApp)) {
						appShortcut = defaultApp;
						break;
					}
				}

				if (appShortcut.isDefault) {
					continue;
				}

				// Labels are loaded only for kept apps. An empty label falls back to the activity
				// class name.
				loadLabelStartTime = System.currentTimeMillis();
				appShortcut.title = resolveInfo.activityInfo.loadLabel(
						LauncherApp.getInstance().getPackageManager());
				totalLoadLabelTime += (System.currentTimeMillis() - loadLabelStartTime);
				if (TextUtils.isEmpty(appShortcut.title)) {
					appShortcut.title = resolveInfo.activityInfo.name;
				}

				items.add(appShortcut);
			}
			QRomLog.w("AppClassificationBaseManager", "total load label time:" + totalLoadLabelTime + "ms");
			QRomLog.w("AppClassificationBaseManager", "for start:"
					+ (System.currentTimeMillis() - startTime4) + "ms");
		}
		return items;
	}

	/**
	 * In each folder (type 4), entries for which hasKey is true are removed, and a folder left
	 * empty is dropped; other items pass unchanged. The launcher path sends the result to the live
	 * desktop; otherwise the folders with their contents and the other items are written to the
	 * database.
	 */
	private void requestServerClassify(List list) {
		if (isFromLauncher) {
			List<ItemInfo> result = new ArrayList<ItemInfo>();
			for (ItemInfo item : (List<ItemInfo>) list) {
				if (item.itemType == 4) {
					FolderInfo folderInfo = (FolderInfo) item;
					// A ListIterator is used so that set can swap a kept row into the folder
					// during iteration.
					for (ListIterator iterator1 = folderInfo.items.listIterator(); iterator1
							.hasNext();) {
						AppShortcut appShortcut = (AppShortcut) iterator1.next();
						if (hasKey(appShortcut)) {
							iterator1.remove();
						} else {
							// a row the launcher keeps (callback.itemIds) moves into the folder in place of a second row
							for (Iterator kept = callback.itemIds.iterator(); kept.hasNext();) {
								ItemInfo keptItem = (ItemInfo) kept.next();
								if (isSameItem(keptItem, appShortcut)) {
									iterator1.set(keptItem);
									// Removing the kept row stops it from replacing a second
									// matching entry.
									kept.remove();
									break;
								}
							}
						}
					}
					if (!folderInfo.items.isEmpty()) {
						result.add(folderInfo);
					}
				} else {
					result.add(item);
				}
			}

			desktopData.source.addAllToDesktop(result);
		} else {
			List folderItems = new ArrayList();
			List appItems = new ArrayList();
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				ItemInfo itemInfo = (ItemInfo) iterator.next();
				if (itemInfo.itemType == 4) {
					FolderInfo folderInfo = (FolderInfo) itemInfo;
					for (Iterator iterator1 = folderInfo.items.iterator(); iterator1
							.hasNext();) {
						AppShortcut appShortcut = (AppShortcut) iterator1.next();
						if (hasKey(appShortcut)) {
							iterator1.remove();
						}
					}
					if (!folderInfo.items.isEmpty()) {
						folderItems.add(folderInfo);
					}
				} else {
					appItems.add(itemInfo);
				}
			}
			dataManager.saveFoldersAndContents(folderItems);
			dataManager.insertItems(appItems);
		}
	}

	/**
	 * When a special folder exists, its stored shortcuts, looked up by its itemId cast to int, are
	 * appended to its items, and the folder joins slot 5's folders; otherwise nothing changes.
	 */
	private void addRecommendedFolder(SlotIndexer disposer) {
		FolderInfo folderInfo = dataManager.getSpecialFolder();
		if (folderInfo != null) {
			List persistentItems = dataManager
					.getShortcutsInContainer((int) folderInfo.itemId);
			folderInfo.items.addAll(persistentItems);
			((OutputUnit) disposer.slotsById.get(5)).folders
					.add(folderInfo);
		}
	}

}
