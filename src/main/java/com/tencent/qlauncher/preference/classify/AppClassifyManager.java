/*
 * Arranges launcher items (shortcuts, folders, widgets) into desktop cells, then either writes
 * them through LauncherDataHelper or, when the run was started from the launcher, appends them to
 * the ScreenData callback's itemIds instead. arrangeInternal sets the run flags, fills priorityMap
 * and calls the subclass's getArrangeType, refreshing only when that result is non-negative.
 * applyArrange loads each requested item type, strips recommended entries and items already on
 * screen, and fills the distributor's tracker. The placement helpers assign cells via
 * CellLayoutUtils, push any screen at or after currentScreen up by one, and give created folders
 * unique titles. rebuildIndex must run before loading so that items already in the special folder
 * are dropped from the loaded lists.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.PendingWidgetInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.log.QRomLog;

public abstract class AppClassifyManager {
    /**
     * Replaced only when a run comes from the launcher, so a non-launcher run keeps whatever
     * callback an earlier run left.
     */
    protected ScreenData callback;
    protected boolean forceRefresh;
    protected boolean isFromLauncher;
    /**
     * Never assigned in the shown code; loadItemsByType and applyArrange branch on its values 0 to
     * 6.
     */
    protected int pageType;

    protected Context context = null;
    protected int currentScreen = 0;
    protected long loadTime = 0;
    protected long updateTime = 0;
    protected long cacheTime = 0;
    protected long saveTime = 0;
    protected LauncherDataHelper dataManager;

    protected SlotIndexer desktopData = null;

    /**
     * Every folder title handed out by uniqueTitle, used to suffix a number onto repeated titles.
     */
    protected Set usedTitles = new HashSet();

    /**
     * Created folders keyed by their final title, filled in saveTempFolders2.
     */
    protected Map folderByTitle = new HashMap();

    /**
     * Index of the special folder's shortcuts by itemId, rebuilt together with itemsByKey by
     * rebuildIndex.
     */
    protected SparseArray itemsById = new SparseArray();
    protected SparseIntArray priorityMap = new SparseIntArray();
    protected Map itemsByKey = new HashMap();

    public AppClassifyManager() {
        context = LauncherApp.getInstance();
        dataManager = new LauncherDataHelper();
        init();
    }

    /**
     * The SD card flag is ignored; this always runs a non-forced, non-launcher arrangement with no
     * callback.
     */
    public final int arrange(boolean isSdCardReady) {
        return arrangeInternal(false, false, null);
    }

    public final int arrangeInternal(boolean forceRefresh, boolean isFromLauncher, ScreenData callback) {
		this.isFromLauncher = isFromLauncher;
		if (this.isFromLauncher) {
			this.callback = callback;
		}
		this.forceRefresh = forceRefresh;
		
	    fillPriorityMap();

		// A negative arrange result skips the refresh and is passed back to the caller unchanged.
		int result = getArrangeType();
		if (result >= 0) {
			refreshLauncher();
		}
		return result;
	}
	
	private void fillPriorityMap() {
		// Keys are the same item type codes that loadItemsByType switches on; put overwrites, so
		// refilling on every run leaves the same four entries.
		priorityMap.put(7, 6);
		priorityMap.put(1, 5);
		priorityMap.put(3, 4);
		priorityMap.put(2, 3);
    }

    protected abstract int getArrangeType();

    protected final void refreshLauncher() {
        // Nothing happens unless forceRefresh is set; either way the factory's cached manager is
        // dropped first, so the next getManager call builds a new one.
        if (forceRefresh && !isFromLauncher) {
        	AppClassifyManagerFactory.getInstance().resetManager();
        	LauncherApp.getInstance().getLauncherManager().reloadLayout(false, true);
        } else if (forceRefresh && isFromLauncher) {
        	AppClassifyManagerFactory.getInstance().resetManager();
        	Launcher.getInstance().getClassificPreviewManager().startPreviewTask(true);
        }
    }

    protected static void traceClassify(String string) {
		QRomLog.trace("app_classify", string);
	}

    protected void traceDetail(String string) {
        QRomLog.trace("data_detail", string);
    }

    protected abstract void init();
    
    protected void onArranged(SlotIndexer indexer) {
    }

	/**
	 * Loads all items of type code i, then splits them by page type: on page 2 only special items
	 * count, page 3 also takes items inside a folder (container >= 0), and of those the ones on
	 * currentScreen go into contentItems while the rest are returned. Any other page value, or a
	 * null contentItems on pages 2 and 3, yields an empty list.
	 */
	private List loadItemsByType(int i, int which, List contentItems) {
		List allItems;
		List result = new ArrayList();
		switch (i) {
		case 1:
			allItems = dataManager.getShortcutItems();
			break;
		case 2:
			allItems = dataManager.getWebAppItems();
			break;
		case 3:
			allItems = dataManager.getPushItems();
			break;
		case 7:
			allItems = dataManager.getRecommendedApps();
			break;
		case 10:
			allItems = dataManager.getPromotionItems();
			break;
		// Unknown type codes yield an empty list rather than an error.
		default:
			allItems = new ArrayList();
			break;
		}
		// Removes items already indexed from the special folder out of allItems in place; the list
		// it returns is not used here.
		takeItemsById(allItems);

		// Pages 0, 1 and 6 take every remaining item of the type
		if (which == 1 || which == 0 || which == 6) {
			return allItems;
		}

		if (contentItems == null) {
			return result;
		}

		for (Iterator iterator = allItems.iterator(); iterator.hasNext();) {
			AppShortcut item = (AppShortcut) iterator.next();
			switch (which) {
			case 2:
				if (CellLayoutUtils.isSpecialItem(item)) {
					if (isInCurrentScreen(item)) {
						contentItems.add(item);
					} else {
						result.add(item);
					}
				}
				break;
			case 3:
				if (item.container >= 0 || CellLayoutUtils.isSpecialItem(item)) {
					if (isInCurrentScreen(item)) {
						contentItems.add(item);
					} else {
						result.add(item);
					}
				}
				break;
			}
		}
		return result;
	}

    protected boolean isInCurrentScreen(ItemInfo item) {
        // Null-safe, and an item counts only if it is special and its screen equals currentScreen.
        return item != null && CellLayoutUtils.isSpecialItem(item) && item.screen == currentScreen;
    }

    protected final void rebuildIndex() {
		itemsById.clear();
		itemsByKey.clear();
		// Items with itemId 0 or below are indexed only by key; on duplicate ids or keys the later
		// item wins.
		for (Iterator iterator = dataManager.getShortcutsInSpecialFolder().iterator(); iterator.hasNext();) {
			AppShortcut item = (AppShortcut) iterator.next();
			if (item.itemId > 0) {
				itemsById.put((int) item.itemId, item);
			}
			String key = keyOf(item);
			if (key != null)
				itemsByKey.put(key, item);
		}
	}

	/**
	 * Apps (type 0) are keyed by package plus class with no separator, so "a.b" and "a.b.Main"
	 * give "a.ba.b.Main"; type 7 is keyed by its uri; every other type, or a missing part, gives
	 * null.
	 */
	private static String keyOf(AppShortcut item) {
		switch (item.itemType) {
		case 0:
			if (!TextUtils.isEmpty(item.packageName) && !TextUtils.isEmpty(item.className)) {
				return item.packageName + item.className;
			}
			break;
		case 7:
			if (!TextUtils.isEmpty(item.uri)) {
				return item.uri;
			}
			break;
		}
		return null;
	}

	/**
	 * Removes each input item whose id is in itemsById from the given list and returns the indexed
	 * instances, not the input objects.
	 */
	protected final List takeItemsById(List items) {
		List result = new ArrayList();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			AppShortcut item = (AppShortcut) iterator.next();
			AppShortcut resolvedItem = (AppShortcut) itemsById.get((int) item.itemId);
			if (resolvedItem != null) {
				result.add(resolvedItem);
				iterator.remove();
			}
		}
		return result;
	}

	protected final boolean hasKey(AppShortcut item) {
		String key = keyOf(item);
		// Items without a key never match.
		return (key != null) ? itemsByKey.containsKey(key) : false;
	}

	/**
	 * Only for type 7: every item with the recommended uri is removed from allItems, and it is
	 * returned only when there is no callback or no screen item matches it by isSameItem.
	 */
	private List collectRecommended(List allItems, int type) {
		List result = new ArrayList(1);
		if (allItems.isEmpty() || (type != 7)) {
			return result;
		}

		for (Iterator iterator = allItems.iterator(); iterator.hasNext();) {
			AppShortcut item = (AppShortcut) iterator.next();
			if ("qlauncher://launcher_app_recommended".equals(item.uri)) {
				boolean existsInScreen = false;
				if (callback != null) {
					for (Iterator screenIterator = callback.screenItems.iterator(); screenIterator.hasNext();) {
						AppShortcut current = (AppShortcut) screenIterator.next();
						if (isSameItem(current, item)) {
							existsInScreen = true;
							break;
						}
					}
				}
				if (!existsInScreen) {
					result.add(item);
				}
				iterator.remove();
			}
		}
		return result;
	}

	/**
	 * Places items on consecutive cells starting at position and returns the cell of the last
	 * placed item, before any screen shift; with null or empty items the input position comes back
	 * unchanged. Example: start {2,3,1} with one item and currentScreen 1 stores the item on
	 * screen 3 but returns {2,3,1}.
	 */
	final int[] updateItemsInDesktop(List items, int[] position) {
		QRomLog.d("DesktopArrangeManager", "======================updateItemInDesktop()===========================");

		List newItems = new ArrayList();
		List addedItems = new ArrayList();
		if (items != null) {
			int[] current = position;
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				ItemInfo item = (ItemInfo) iterator.next();
				// -100 marks a desktop item here; createFolder uses the same container for
				// folders.
				item.container = -100;
				item.screen = current[0];
				item.cellX = current[1];
				item.cellY = current[2];

				// the returned position is the cell of the last placed item
				position = new int[current.length];
				System.arraycopy(current, 0, position, 0, current.length);

				current = CellLayoutUtils.nextCell(current);
				// Items with a positive id already exist and are updated; the rest are inserted as
				// new rows.
				if (item.itemId > 0) {
					newItems.add(item);
				} else {
					addedItems.add(item);
				}
			}
		}

		updateTime = System.currentTimeMillis();
		if (!newItems.isEmpty() && items != null) {
			// The screen shift happens after the cells were chosen, so it changes only what gets
			// stored or handed to the callback.
			shiftPositions(newItems);

			traceDetail(dumpItems(newItems, "======================update items======================"));

			if (!isFromLauncher) {
				dataManager.updateCellsBatch(newItems);
			} else {
				// In launcher mode callback must be non-null here.
				callback.itemIds.addAll(newItems);
			}
		}

		if (!addedItems.isEmpty()) {
			shiftPositions(addedItems);

			traceDetail(dumpItems(addedItems, "======================insertInfos items======================"));

			if (!isFromLauncher) {
				dataManager.insertItems(addedItems);
			} else {
				callback.itemIds.addAll(addedItems);
			}
		}

        QRomLog.e( "DesktopArrangeManager", "addItem:" + ( System.currentTimeMillis() - updateTime ) + " ms");

		return position;
	}

	/**
	 * Pushes each item at or after currentScreen one screen up and reports whether any moved; e.g.
	 * with currentScreen 1, screens 0, 1, 3 become 0, 2, 4 and the result is true.
	 */
	private boolean shiftPositions(List items) {
		boolean shifted = false;
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			ItemInfo itemInfo = (ItemInfo) iterator.next();
			if (itemInfo.screen >= currentScreen) {
				itemInfo.screen++;
				shifted = true;
			}
		}
		return shifted;
	}

	protected static String dumpItems(List items, String infoString) {
		// Returns an empty string when either argument is null.
		if (items != null && infoString != null) {
			StringBuffer sb = new StringBuffer(infoString + "\n");
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				ItemInfo item = (ItemInfo) iterator.next();

				sb.append("id = ").append(item.itemId).append(" title = ").append(item.title);
				if (item.itemType == 0) {
					sb.append("packageName = ").append(((AppShortcut) item).packageName).append(", className = ")
							.append(((AppShortcut) item).className);
				} else if (item.itemType == 2) {
					sb.append("webappId = ").append(((AppShortcut) item).webappId);
				} else if (item.itemType == 3) {
					sb.append("uri = ").append(((AppShortcut) item).uri);
				} else if (item.itemType == 1) {
					sb.append("packageName = ").append(((AppShortcut) item).packageName).append(", className = ")
							.append(((AppShortcut) item).className);
				} else if (item.itemType == 7) {
					sb.append("uri = " + ((AppShortcut) item).uri);
				} else if (item.itemType == 5) {
					// Type 5 entries are read as PendingWidgetInfo, so a type 5 item of another
					// class would fail this cast.
					sb.append("packageName = ").append(((PendingWidgetInfo) item).packageName).append(", className = ")
							.append(((PendingWidgetInfo) item).className);
				}
			}
			sb.append("\n");
			return sb.toString();
		}
		return "";
	}

	private static String dumpFolders(List folders) {
		if (folders == null) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		for (Iterator iterator = folders.iterator(); iterator.hasNext();) {
			FolderInfo folder = (FolderInfo) iterator.next();

			sb.append("folder: id = ").append(folder.itemId)
					.append(" container = ").append(folder.container)
					.append(" title = ").append(folder.title).append("{\n");
			// Every child is read as an AppShortcut.
			for (Iterator childIterator = folder.items.iterator(); childIterator.hasNext();) {
				AppShortcut item = (AppShortcut) childIterator.next();
				sb.append("child id = " + item.itemId).append(" title = ").append(item.title);

				if (item.itemType == 0) {
					sb.append("packageName = " + item.packageName).append("className = " + item.className)
							.append("\n");
				} else if (item.itemType == 2) {
					sb.append("webappId = " + item.webappId);
				} else if (item.itemType == 3) {
					sb.append("uri = " + item.uri);
				} else if (item.itemType == 1) {
					sb.append("packageName = ").append(item.packageName).append(", className = ").append(item.className);
				} else if (item.itemType == 7) {
					sb.append("uri = " + item.uri);
				} else if (item.itemType == 5) {
					sb.append("packageName = ").append(item.packageName).append(", className = ").append(item.className);
				} else if (item.itemType == 10) {
					sb.append("uri = " + item.uri);
				}
			}
			sb.append("}\n\n");
		}
		return sb.toString();
	}

	/**
	 * Only the folders' children get new positions, laid out along a row from {0,0,0}; the folders
	 * keep their own cells and are stored as a group.
	 */
	final void updateFolders2(List folders) {
		traceDetail("================updateFolders()===============");
		if (folders == null || folders.isEmpty()) {
			return;
		}

		for (int i = 0; i < folders.size(); i++) {
			FolderInfo folder = (FolderInfo) folders.get(i);
			int[] pos = {0, 0, 0};
			for (Iterator iterator = folder.items.iterator(); iterator.hasNext();) {
				AppShortcut item = (AppShortcut) iterator.next();
				item.screen = pos[0];
				item.cellX = pos[1];
				item.cellY = pos[2];
				pos = CellLayoutUtils.nextCellInRow(pos);
			}
		}

        updateTime = System.currentTimeMillis();

        traceDetail( dumpFolders( folders ) );

		if (!isFromLauncher) {
			dataManager.saveFoldersAndContents(folders);
		} else {
			callback.itemIds.addAll(folders);
		}

        QRomLog.e( "DesktopArrangeManager", "addFolder:" + ( System.currentTimeMillis() - updateTime ) + " ms");
	}

	final int[] saveTempFolders2(List folders, int[] pos) {
		List addedFolders = new ArrayList();

		traceDetail("======================saveTempFolders()===========================");

		if (folders != null) {
			// Works on a copy so the caller's pos array is left untouched.
			int[] folderPos = new int[pos.length];
			System.arraycopy(pos, 0, folderPos, 0, pos.length);

			// The first row of screen 0 is skipped for folders, so {0,2,0} starts at {0,2,1}.
			if ((folderPos[2] == 0) && (folderPos[0] == 0)) {
				folderPos[2] += 1;
			}
			for (int i = 0; i < folders.size(); i++) {
				FolderInfo srcFolder = (FolderInfo) folders.get(i);

				// A new FolderInfo is built from each source folder, keeping its id and taking a
				// deduplicated title, and the children are moved into it.
				FolderInfo folder = createFolder(toStringSafe(srcFolder.title), srcFolder.innerTitle, srcFolder.itemType, (int) srcFolder.itemId, folderPos);
				int[] apkPos = {0, 0, 0};
				for (Iterator iterator = srcFolder.items.iterator(); iterator.hasNext();) {
					AppShortcut item = (AppShortcut) iterator.next();

					folder.addItem(item);
					item.screen = apkPos[0];
					item.cellX = apkPos[1];
					item.cellY = apkPos[2];
					apkPos = CellLayoutUtils.nextCellInRow(apkPos);
				}
				// Folders with an empty title get no entry in folderByTitle.
				if (!TextUtils.isEmpty(folder.title)) {
					folderByTitle.put(folder.title.toString(), folder);
				}
				addedFolders.add(folder);
				folderPos = CellLayoutUtils.nextCell(folderPos);
			}
		}

		updateTime = System.currentTimeMillis();

		int[] result = null;
		if (!addedFolders.isEmpty()) {
			boolean shifted = shiftPositions(addedFolders);

			traceDetail(dumpFolders(addedFolders));

			if (!isFromLauncher) {
				dataManager.saveFoldersAndContents(addedFolders);
			} else {
				callback.itemIds.addAll(addedFolders);
			}

            QRomLog.e( "DesktopArrangeManager", "addFolder:" + ( System.currentTimeMillis() - updateTime ) + " ms");

			FolderInfo lastFolder = (FolderInfo) addedFolders.get(addedFolders.size() - 1);
			// When shiftPositions moved any folder, one is taken off the last folder's screen so
			// the result matches the unshifted cell numbering that updateItemsInDesktop returns.
			int s = lastFolder.screen;
			result = new int[] { (shifted ? s - 1 : s), lastFolder.cellX,
					lastFolder.cellY };
		}

		// Null when no folders were given.
		return result;
	}

	protected static String toStringSafe(CharSequence s) {
		return s == null ? "" : s.toString();
	}

	private FolderInfo createFolder(String title, String innerTitle, int type, int id, int[] pos) {
		FolderInfo info = new FolderInfo();
		// An id of -1 leaves itemId at its default.
		if (id != -1) {
			info.itemId = id;
		}
		// A negative type falls back to 4.
		if (type < 0)
			info.itemType = 4;
		else {
			info.itemType = type;
		}
		info.container = -100;
		info.title = uniqueTitle(title);
		info.innerTitle = innerTitle;
		info.screen = pos[0];
		info.cellX = pos[1];
		info.cellY = pos[2];
		info.spanX = 1;
		info.spanY = 1;
		return info;
	}

	/**
	 * Repeated titles get a counter from 2: with "Games" already used the result is "Games2", then
	 * "Games3". Null or empty titles come back unchanged and are not recorded.
	 */
	private String uniqueTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			int pos = 2;
			String result = title;
			while (usedTitles.contains(result)) {
				result = title + pos;
				pos++;
			}
			usedTitles.add(result);
			return result;
		}
		return title;
	}

    /**
     * Groups items by their current screen and renumbers the groups consecutively from screenCount
     * in ascending order of the old screen, since SparseArray keeps its keys sorted. Example:
     * screens 5, 5, 8 with screenCount 2 become 2, 2, 3 before the currentScreen shift, and 3 is
     * returned (screenCount plus group count minus one). No items returns screenCount - 1.
     */
    final int placeItemsByScreen( List items, int screenCount )
    {
        SparseArray screenMap = new SparseArray();

        for ( Iterator i = items.iterator(); i.hasNext(); )
        {
            ItemInfo item = (ItemInfo) i.next();
            List itemList = (List) screenMap.get( item.screen );
            if ( itemList == null )
            {
                itemList = new ArrayList();
                screenMap.put( item.screen, itemList);
            }
            if (itemList != null) {
				itemList.add(item);
			}
        }

        if ( screenMap.size() > 0 )
        {
            for ( int i = screenCount, j = 0; j < screenMap.size(); ++j )
            {
                for ( Iterator iterator = ((List) screenMap.valueAt( j )).iterator(); iterator.hasNext(); )
                {
                    ItemInfo item = (ItemInfo) iterator.next();
                    item.screen = i;
                    // Applied after the renumbering, so the stored screen may be one higher than
                    // the screen counted in the return value.
                    shiftIfOccupied( item );

                    if ( !isFromLauncher )
					{
						dataManager.updatePosition(item);
					}
					else
					{
						callback.itemIds.add( item );
					}
				}

                i++;
            }
        }

        return screenCount + screenMap.size() - 1;
    }

	/**
	 * Single-item form of shiftPositions: moves the item up one screen if it is at or after
	 * currentScreen.
	 */
	private boolean shiftIfOccupied( ItemInfo anItem )
	{
		boolean shifted = false;

		if( anItem.screen >= currentScreen )
		{
			anItem.screen++;
			shifted = true;
		}

		return shifted;
	}

    /**
     * With isWidget every app widget is returned and content is not touched. Otherwise only
     * special items are considered: those on currentScreen are added to content, and the others
     * are returned unless they are default items; a null content returns an empty list.
     */
    protected final List collectItems(boolean isWidget, List content) {
        List widgets = new ArrayList();
        if (isWidget) {
            widgets.addAll(dataManager.getAppWidgetItems());
            return widgets;
        }
        if (content == null) {
            return widgets;
        }
        List allItems = dataManager.getWidgetsAndLiveItems();
        for (Iterator iterator = allItems.iterator(); iterator.hasNext();) {
            ItemInfo item = (ItemInfo) iterator.next();
            if (CellLayoutUtils.isSpecialItem(item)) {
                if (isInCurrentScreen(item)) {
                    content.add(item);
                } else {
                    if (!item.isDefault) {
                        widgets.add(item);
                    }
                }
            }
        }
        return widgets;
    }

	/**
	 * Apps match by package and class; types 2, 7 and 10 match by uri; items of differing types,
	 * or of any other type, never match. Both sides are cast to AppShortcut for the matched types.
	 */
	protected static boolean isSameItem(ItemInfo left, ItemInfo right) {
		boolean result = false;
		if (left.itemType == right.itemType) {
			switch (left.itemType) {
			case 0:
				AppShortcut target = (AppShortcut) left;
				AppShortcut info = (AppShortcut) right;
				if (TextUtils.equals(target.packageName, info.packageName)
						&& TextUtils.equals(target.className, info.className)) {
					result = true;
				}
				break;
			case 2:
			case 7:
			case 10:
				AppShortcut targetInRec = (AppShortcut) left;
				AppShortcut infoInRec = (AppShortcut) right;
				result = TextUtils.equals(targetInRec.uri, infoInRec.uri);
				break;
			}
		}
		return result;
	}

	/**
	 * Handles the type codes in allList in order and calls onArranged once at the end; nothing
	 * happens for a null allList.
	 */
	protected final void applyArrange(int[] allList, SlotIndexer distributor, List contentItems) {
		if (allList != null) {
			for (int i = 0; i < allList.length; ++i) {
				int k = allList[i];
				List list = loadItemsByType(k, pageType, contentItems);
				List recomList = collectRecommended(list, k);
				if (k == 7) {
					// desktopData must already hold slot 13 for these pages.
					if (pageType == 1 || pageType == 3 || pageType == 6) {
						((OutputUnit) desktopData.slotsById.get(13))
								.apps = recomList;
					}
				} else if (k == 1) {
					FolderInfo specialFolder = dataManager.getSpecialFolder();
					if (specialFolder != null) {
						for (Iterator iterator = list.iterator(); iterator.hasNext();) {
							AppShortcut item = (AppShortcut) iterator.next();
							// Drops items from the "com.tencent.mm" push source that sit in the
							// special folder, but only when the channel reports the group as
							// available.
							if (ChannelBranchManager.getInstance().isWxGroupAvailable(context)
									&& "com.tencent.mm".equals(item.pushItemSource)
									&& item.container == specialFolder.itemId) {
								iterator.remove();
							}
						}
					}
				}

				List itemsFinal = null;
				// On pages 1 and 6 in launcher mode, items already among the callback's screen
				// items are dropped.
				if ((pageType == 1 || pageType == 6) && isFromLauncher) {
					itemsFinal = new ArrayList();
					for (Iterator iterator = list.iterator(); iterator.hasNext();) {
						AppShortcut item = (AppShortcut) iterator.next();

						boolean isExist = false;
						for (Iterator iterator1 = callback.screenItems.iterator(); iterator1.hasNext();) {
							AppShortcut item0 = (AppShortcut) iterator1.next();
							if (isSameItem(item0, item)) {
								isExist = true;
								break;
							}
						}
						if (!isExist)
							itemsFinal.add(item);
					}
				} else {
					itemsFinal = list;
				}

				// Pages 0, 1 and 6 replace the tracker's list for the type; other pages append to
				// the existing list.
				if (pageType != 0 && pageType != 1 && pageType != 6) {
					distributor.tracker.getItems(k).addAll(itemsFinal);
				} else {
					distributor.tracker.putItems(k, itemsFinal);
				}
			}

			onArranged(distributor);
		}
	}

	protected final void setScreen( List child, int newScreenCount )
	{
		// Only a lower screen count moves the children and lowers currentScreen; a count equal to
		// or above it changes nothing here.
		if(newScreenCount < currentScreen )
		{
			CellLayoutUtils.setContainer(child, newScreenCount);
			currentScreen = newScreenCount;

			if ( !isFromLauncher )
			{
				LauncherManagerRefined.setDefaultScreen( currentScreen );
				dataManager.updateCellsBatch(child);
			}
		}

		// In launcher mode the callback gets currentScreen and every child, whether or not they
		// were moved.
		if ( isFromLauncher )
		{
			callback.screenCount = currentScreen;
			addAllToDesktop( child );
		}
	}

	protected static int nextPosition( int cellIndex )
	{
		// Zero and negative indexes map to 1, others advance by one: -3 gives 1, 4 gives 5.
		return cellIndex <= 0 ? 1 : cellIndex + 1;
	}

	public final void addToDesktop( List list )
	{
		for ( Iterator iterator = list.iterator(); iterator.hasNext(); )
		{
			ItemInfo info = (ItemInfo)iterator.next();
			if ( info == null )
				continue;
			// Of app shortcuts (type 0), only default ones are added; items of any other type are
			// always added. Requires a non-null callback.
			if ( info.isDefault || info.itemType != 0 )
				callback.itemIds.add(info);
		}

	}

	public final void addAllToDesktop( List list )
	{
	    if ( callback != null )
	    {
	        callback.itemIds.addAll( list );
	    }
	}

	public final void removeFromDesktop(ItemInfo itemInfo) {
		Iterator iterator = this.callback.itemIds.iterator();
		while (true) {
	        if (!iterator.hasNext()) {
	          return;
	        }
	        ItemInfo current = (ItemInfo)iterator.next();
	        // An entry is removed when it is the same object or has the same itemId, and the loop
	        // continues, so every matching entry goes.
	        if ((itemInfo != current) && (itemInfo.itemId != current.itemId))
	          continue;
	        iterator.remove();
		      }
	      }
}
