/*
 * Sorts launcher items into folders by custom categories, in two phases. onClassifyStart runs
 * first: it reads the existing folders, workspace apps, extra apps and recommended web apps, and
 * routes each one to one of three places: the free-position map kept in freeEntries, the per-type
 * app lists in tempData, or the list of pinned containers. It also fills the title, tag and id
 * lookup maps. onServerDone runs later and relies on those maps and lists. It files user apps into
 * matching folders, groups preinstalled apps, builds the remaining folders, saves positions and
 * fixes the screen count.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppLaunchChecker;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ComponentKey;
import com.tencent.qlauncher.model.ContainerItem;
import com.tencent.qlauncher.model.FolderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.log.QRomLog;

public final class CustomClassifyManager extends AppClassifierBase {
	
	 /**
	  * Title string to user folder. Filled only for folders whose title does not mark them as
	  * "other" folders, and read by getFolderByTitle and findFolderByName.
	  */
	 private Map folderByTitle = new HashMap();
	 /**
	  * Holds the special folder loaded in addSpecialFolderApps, keyed by its id. getSpecialFolder
	  * reads the first entry.
	  */
	 private SparseArray folderById = new SparseArray();
	 /**
	  * Tag to user folder. findFolderByName checks this map before folderByTitle.
	  */
	 private Map folderByTag = new HashMap();

	/**
	 * classifyType must be set before ClassifyTempData.create, because create receives it. The
	 * screen count is read once here and reused by every layout step of the run.
	 */
	@Override
	protected final void initialize() {
		logTrace("\u667a\u80fd\u5206\u7c7b\u7c7b\u578b:CUSTOM_CLASSIFY \n");
        classifyType = 2;
        screenCount = LauncherManagerRefined.getScreenCount();
        tempData = ClassifyTempData.create(classifyType, this);
	}
	
	/**
	 * The steps run in a fixed order. Pinned folders are added to folderContainers in step 1,
	 * before collectRemainingApps tests apps against them in step 4. freeEntries builds up across
	 * steps 1 to 6, so it is complete before planFreeCells lays it out.
	 */
	@Override
	protected final void onClassifyStart() {
		/**
		 * #1 save existing user folders
		 */
		SparseArray freeEntries = new SparseArray();
		List folderContainers = new ArrayList();
		List users = collectAppsForFolders(freeEntries, folderContainers);
		
        /**
         * #2 save apps not belong to user folders
         */
        distributeByType(tempData, users);
        
        /**
         * #3 distribute special folder items
         */
        addSpecialFolderApps(freeEntries,
        		folderContainers, tempData);
        
        /**
         * #4 collect remaining apps
         */
        tempData.tempStore.getAppsOfType(0).addAll(
        		collectRemainingApps(context, freeEntries, folderContainers));
        
        /**
         * #5 distribute any wechat apps into folder
         */
        collectWechatApps(freeEntries,
        		folderContainers, tempData);
        
        /**
         * #6 distribute recommended apps
         */
        distributeRecommendedApps(freeEntries, folderContainers);
        
        /**
         * 给未知分类的分配屏
         */
        List freeCells = LayoutPlanner.planFreeCells(freeEntries, screenCount);
        
        /**
         * 如果游离的图标的集合不空,记录下最后一个游离图标的位置
         */
        if (freeEntries.size() != 0)
        	tempData.defaultOrder = getLastCellPosition(freeEntries);
        
        // A full run hands the planned cells to arrangeManager. An incremental run places them
        // itself.
        if (!incremental)
        	arrangeManager.arrangeFreeCells(freeCells);
        else
        	placeFreeCells(freeCells);
        
        // Type codes 7, 2, 3 and 10 match the per-type lists that distributeByType fills.
        fillFolders(
        		new int[]{7, 2, 3, 10},
        		tempData,
        		folderContainers);
        
        /**
         * #7 mark rest folder item not included in above per category
         */
        tempData.tempStore.getFolderList(5).addAll(
        				shouldCollectAll(false,
        						folderContainers));

        // Pinned folders and collected apps are kept here and written to the database in
        // onServerDone by saveItemsToDb.
        tempData.tempStore.leftovers = folderContainers;
	}
	
	/**
	 * Groups the apps in folders by containerId and attaches each group to its folder. It then
	 * splits folders into "other" folders, whose apps are released for reclassification and
	 * returned, and custom folders, which are registered in the lookup maps. It returns an empty
	 * list when no folders exist.
	 */
	private List collectAppsForFolders(
			SparseArray freeEntries,
			List folderContainers) {
    	List<AppItem> appItemList = arrangeManager.getAppsInFolders();
        List<FolderInfo> folderInfoList = arrangeManager.getFolders();
        List users = new ArrayList();
        
        if (folderInfoList == null || folderInfoList.isEmpty()) {
			return users;
		}
        
        SparseArray folderAppMap = new SparseArray();
        for (AppItem appItem : appItemList) {
			// Apps with a containerId of zero or below belong to no folder and are left out of the
			// grouping.
			if ( appItem.containerId > 0 ) {
				ArrayList appList = (ArrayList) folderAppMap.get((int)appItem.containerId);
				if ( appList == null ) {
					appList = new ArrayList();
					folderAppMap.put((int)appItem.containerId, appList);
				}
				appList.add(appItem);
			}
		}
        
        for (FolderInfo folderInfo : folderInfoList) {
			if (folderInfo.containerId > 0) {
				ArrayList appList = (ArrayList) folderAppMap.get((int)folderInfo.containerId);
				// A folder with no grouped apps keeps the apps list it already had.
				if ( appList != null ) {
					//为文件夹添加子项
					folderInfo.apps = appList; 
				}
			}
			
			//if folder is pinned, collect it
			if (isPinnedContainer(folderInfo))
				folderContainers.add(folderInfo);
			
			if (splitFolder(folderInfo)) {
				if (folderInfo.containerId > 0) {
                	// The title is recorded even when the folder is skipped below.
                	folderNames.add(folderInfo.title.toString());
                	if ( !shouldSkipFolder(folderInfo) ) {
                        tempData.tempStore.otherFolders.add(folderInfo);
                        
                        for (AppItem appItem : (ArrayList<AppItem>) folderInfo.apps)
							users.add(appItem);
                        
                        // The emptied "other" folder keeps its own workspace slot in the free
                        // entries.
                        AppOrderSorter.addToFreeEntries(freeEntries, folderInfo);
                    } 
                }
			} else  {
				// Pinned folders are left out here because they already went into folderContainers
				// above.
				if ( !shouldSkipFolder(folderInfo) )
					AppOrderSorter.addToFreeEntries(freeEntries, folderInfo);
				// A folder with neither title nor tag cannot be matched by key later, so it is not
				// registered. A folder with only a tag goes into folderByTag alone.
				if (!TextUtils.isEmpty(folderInfo.title)
                        || !TextUtils.isEmpty(folderInfo.tag)) {
                    tempData.tempStore.customFolders.add(folderInfo); //添加到自定义分类
                    if (!TextUtils.isEmpty(folderInfo.title)) {
                    	folderByTitle.put(folderInfo.title.toString(), folderInfo);
                        folderNames.add(folderInfo.title.toString());
                    }
                    if (!TextUtils.isEmpty(folderInfo.tag))
                        folderByTag.put(folderInfo.tag, folderInfo);
                }
			}
		}
		return users;
	}
	
	/**
	 * Loads the special folder and appends its stored apps. The folder is registered in folderById
	 * for getSpecialFolder and in output unit 5, then placed like any other folder: pinned, or in
	 * the free entries.
	 */
	private void addSpecialFolderApps(SparseArray freeEntries, List folderContainers, TempData tempData) {

        FolderInfo systemFolder = arrangeManager.loadSpecialFolder();

        if (systemFolder != null) {
            List sysApps = arrangeManager.getFolderApps((int) systemFolder.containerId);
            systemFolder.apps.addAll(sysApps);

            folderById.put(systemFolder.id, systemFolder);

            ((OutputData) tempData.unitMap.get(5)).folders
                    .add(systemFolder);
            
            if (isPinnedContainer(systemFolder))
				folderContainers.add(systemFolder);
            
            if (!shouldSkipFolder(systemFolder))
				AppOrderSorter.addToFreeEntries(freeEntries, systemFolder);
        }

    }
	
	 /**
	  * Moves each released app into the per-type list with the same number as its itemType. Types
	  * other than 0, 2, 3, 7 and 10 are dropped. For example, an itemType 1 app goes into no list
	  * here.
	  */
	 private static void distributeByType(TempData tempData, List users) {
        for ( Iterator it = users.iterator(); it.hasNext();) {
            AppItem item = (AppItem) it.next();
            switch (item.itemType) {
                case 0:
                	tempData.tempStore.getAppsOfType(0)
                			.add(item);
                    break;
                case 2:
                	 tempData.tempStore.getAppsOfType(2).add(item);
                    break;
                case 3:
                	tempData.tempStore.getAppsOfType(3).add(item);
                    break;
                case 7:
                	tempData.tempStore.getAppsOfType(7).add(item);
                	break;
                case 10:
                	tempData.tempStore.getAppsOfType(10).add(item);
                	break;
                default:
                    break;
            }
        }
    }
	 
	/**
	 * freeEntries nests three SparseArrays, and taking the last value at each level gives the last
	 * item in key order. Its screen drops by one when it reaches screenCount: with screenCount 3,
	 * screen 4 gives 3 and screen 2 stays 2. The result is {screen, cellX, cellY}.
	 */
	private int[] getLastCellPosition(SparseArray freeEntries)
	{
		if (freeEntries.size() == 0) {
			return null;
		} else {
			int[] lastCell = new int[3];
			SparseArray sparseArray = (SparseArray) freeEntries
					.valueAt(freeEntries.size() - 1);
			sparseArray = (SparseArray) sparseArray
					.valueAt(sparseArray.size() - 1);
			ContainerItem containerItem = (ContainerItem) sparseArray
					.valueAt(sparseArray.size() - 1);
			lastCell[0] = containerItem.screen >= screenCount ? (containerItem.screen - 1)
					: containerItem.screen;
			lastCell[1] = containerItem.cellX;
			lastCell[2] = containerItem.cellY;
			return lastCell;
		}
	}
	
	 /**
	  * Each stage works on what the stage before it left in tempData. Key matching runs first,
	  * then tag folders, then grouping of preinstalled apps, then the remaining apps and web app
	  * folders. Only after all of these are positions saved and the screen count applied.
	  */
	 @Override
	 protected final void onServerDone() {
		logTrace("利用所有TAG二次分类开始");
		logTrace("distributeAppToCustomFolder开始");
        
		removeAppsInFolders(tempData);
        
		logTrace("distributeAppToCustomFolder结束");
        logTrace("classifyByTags开始");
        buildFolders(tempData);
        
        logTrace("classifyByTags结束");
        QRomLog.i("AppClassificationBaseManager", "classifyByTags():" + (System.currentTimeMillis() - lastStepTime) + " ms");
        lastStepTime = System.currentTimeMillis();
        logTrace("createSysappFolder开始");
        chunkFreeApps(tempData);
        
        logTrace("createSysappFolder结束");
        QRomLog.i("AppClassificationBaseManager", "createSysappFolder():" + (System.currentTimeMillis() - lastStepTime) + " ms");
        lastStepTime = System.currentTimeMillis();
        logTrace("createOtherAppFolders开始");
        assignUnfiledApps(tempData);
        
        logTrace("createOtherAppFolders结束");
        QRomLog.i("AppClassificationBaseManager", "createOtherAppFolders():" + (System.currentTimeMillis() - lastStepTime) + " ms");
        lastStepTime = System.currentTimeMillis();
        createWebappFolders(tempData,
        		new int[]{2, 7, 1});
        QRomLog.i("AppClassificationBaseManager", "createWebappFolders():" + (System.currentTimeMillis() - lastStepTime) + " ms");
        lastStepTime = System.currentTimeMillis();
        logTrace("mTempData.outputCache.size() = " + tempData.unitMap.size());
        if (tempData.unitMap.get(14) == null) {
            logTrace("mTempData.outputCache.get(TempData.OUTPUT_WIDGET) == null");
        }
        ((OutputData) tempData.unitMap.get(14)).widgets = tempData.tempStore
                .getFolderList(5);
        logTrace("saveItemInfoToDB开始");
        // -1 when saveAllAndGetPositions returns no positions.
        int pageCount = getNextPageIndex(tempData);
        
        saveItemsToDb(tempData.tempStore.leftovers, pageCount);
        
        logTrace("saveItemInfoToDB结束");
        
        pageCount = getLastScreenIndex(pageCount);
        
        // Other folders are rebuilt when the list is empty or any folder in it has no apps.
        if (needsOtherFolderRefresh(tempData)) {
        	if (incremental) {
				// In an incremental run, only the empty other folders are prepared and added to
				// the workspace, and then the workspace items are laid out again.
				for (Iterator it = tempData.tempStore.otherFolders.iterator(); it.hasNext();) {
					FolderInfo folderInfo = (FolderInfo) it.next();
					if (folderInfo.apps.isEmpty()) {
						prepareFolder(folderInfo);
						workspace.otherFolders.add(folderInfo);
					}
				}
				initFolderNames();
			} else {
				QRomLog.d("AppClassificationBaseManager", "delete old other folders");
				// In a full run, the old other folders are deleted, and the page count comes from
				// removing vacant cells.
				arrangeManager.deleteFolders(tempData.tempStore.otherFolders);
				QRomLog.d("AppClassificationBaseManager", "removeVacantCellWithOutUpdateUI()");
				LayoutPlanner planner = new LayoutPlanner();
				pageCount = planner.removeVacantCells(false);
			}
		}
        
        reset();
        
        // The page count applied here is the one from the last branch above that changed it.
        applyScreenCount(pageCount);
        
        QRomLog.i("AppClassificationBaseManager", "updateUI():" + (System.currentTimeMillis() - lastStepTime) + " ms");
        QRomLog.e("AppClassificationBaseManager", "total time:" + (System.currentTimeMillis() - startMillis) + " ms");
        lastStepTime = System.currentTimeMillis();
        logTrace("利用所有TAG二次分类结束");
	}
	
	 /**
	  * Lays out the workspace's free entries again. Valid items are split into pinned, special and
	  * free. Free items are numbered from the first page, and special items are placed starting
	  * one page after the last free page.
	  */
	 private void initFolderNames() {
		 List pinnedList = new ArrayList();
	     List specialList = new ArrayList();
	     SparseArray freeEntries = new SparseArray();
	
	     classifyEntries(workspace.freeEntries,
				 freeEntries, pinnedList, specialList);
	
	     placeSpecialItems(specialList,
				 assignCellPositions(freeEntries, screenCount) + 1);
	}
	 
	/**
	 * Invalid items are dropped. A pinned container is never placed, even if it is also of a
	 * special type, because the pinned check comes first.
	 */
	private void classifyEntries(Set unitSet,
			SparseArray freeEntries,
			List folderContainers,
			List specialItems
	) {
		for (Iterator iterator = unitSet.iterator(); iterator.hasNext();) {
			ContainerItem containerItem = (ContainerItem) iterator.next();
			if (AppOrderSorter.isValidItem(containerItem)) {
				if (isPinnedContainer(containerItem)) {
					folderContainers.add(containerItem);
				} else if (isSpecialType(containerItem)) {
					specialItems.add(containerItem);
				} else {
					AppOrderSorter.addToFreeEntries(freeEntries, containerItem);
				}
			}
		}
	}
	
	/**
	 * Item types 5 and 6 are placed apart from the free grid.
	 */
	private static boolean isSpecialType(ContainerItem containerItem) {
		return containerItem.itemType == 5 || containerItem.itemType == 6;
	}
	
	/**
	 * Fills cells row by row across all nested entries in key order. With a 4 by 4 grid there are
	 * 16 cells per page, so itemCount 17 gives page 1 and position 1, which is cellY 0 and cellX
	 * 1. A page at or past screenCount is shifted up by one. The method returns the unshifted page
	 * of the last item, or -1 when there are no items.
	 */
	private static int assignCellPositions(SparseArray freeEntries, int screenCount) {
		int itemCountPerScreen = LauncherManagerRefined.getWorkspaceXCount()
				* LauncherManagerRefined.getWorkspaceYCount();
		int itemCount = 0;
		int pageIndex = -1;
		for (int index1 = 0; index1 < freeEntries.size(); ++index1) {
			SparseArray category = (SparseArray) freeEntries.valueAt(index1);

			for (int index2 = 0; index2 < category.size(); ++index2) {
				SparseArray group = (SparseArray) category.valueAt(index2);

				for (int index3 = 0; index3 < group.size(); ++index3) {
					pageIndex = itemCount / itemCountPerScreen;
					int posInScreen = itemCount % itemCountPerScreen;
					ContainerItem item = (ContainerItem) group.valueAt(index3);
					// skip the screen index that is already in use
					if ( pageIndex >= screenCount )
						item.screen = pageIndex+1;
					else 
							item.screen = pageIndex;
					item.cellY = (posInScreen / LauncherManagerRefined.getWorkspaceXCount());
					item.cellX = (posInScreen % LauncherManagerRefined.getWorkspaceXCount());
					++itemCount;
				}
			}
		}

		return pageIndex;
	}
	
	/**
	 * Clearing the maps keeps the next run from matching folders left over from this one.
	 */
	@Override
	protected final void onReset() {
		// clear centrual data
		folderByTitle.clear();
		folderById.clear();
		folderByTag.clear();
	}
	
	/**
	 * Returns one past the screen in the first slot of the saved positions.
	 */
	private static int getNextPageIndex(TempData tempData) {
        int pageCount = -1;
        int[] newCell = tempData.saveAllAndGetPositions();
        if (null != newCell) {
            pageCount = newCell[0] + 1;
        }
        return pageCount;
    }
	
	 /**
     * 将系统应用归为一类  
     */
    @Override
    protected final void chunkFreeApps(TempData tempData) {
        final String folderName = AppSettings.getInstance().getSystemFolderName();
        // A preinstalled app leaves the free list only once it has been added to the folder with
        // the configured system title. If that folder is missing or full, the app stays for the
        // base grouping below.
        Iterator iterator = tempData.tempStore.freeApps.iterator();
        while (iterator.hasNext()) {
            AppItem appItem = (AppItem) iterator.next();

            if (appItem != null && appItem.isPreinstalled()) {
                FolderInfo folderInfo = getFolderByTitle(folderName);
                if (folderInfo != null) {
                    if (addToFolder(folderInfo, appItem)) {
                        iterator.remove();
                    }
                }
            }
        }

        // place rest system app into folders
        if (!tempData.tempStore.freeApps.isEmpty()) {
            super.chunkFreeApps(tempData);
        }
    }
    
    /**
     * True when the title equals the localized "other" folder string, or that string followed only
     * by digits. With the string S, the titles S and S12 match, while S12a and a null title do
     * not.
     */
    private static boolean splitFolder(FolderInfo folderInfo) {
        if (folderInfo.title != null) {
            String strTitle = folderInfo.title.toString();
            String strSuffix = LauncherApp.getInstance().getString(
                    R.string.other_folder);
            
        	if ( strSuffix.equals(strTitle) ) {
        		return true;
        	}       
            
            if (strTitle.startsWith(strSuffix)) {
                CharSequence c = strTitle.substring(strSuffix.length());
                if (TextUtils.isDigitsOnly(c))
                    return true;
            }
        }
        return false;
    }
    
	 /**
	  * Assigns the custom folders to output unit 1, then files each type 0 app. The first parsed
	  * key whose title or tag names a folder with room wins. The system-folder fallback applies
	  * only when parseKeys returns null, not when keys exist but none of them match.
	  */
	 private void removeAppsInFolders(TempData tempData) {
		  List userApps = tempData.tempStore.getAppsOfType(0);
		  logTrace("tempData.outputCache.size() = "
	                    + tempData.unitMap.size());
		  if (tempData.unitMap.get(1) == null) {
	            logTrace("tempData.outputCache.get(TempData.OUTPUT_APP_FOLDER) == null");
	      }
		  ((OutputData) tempData.unitMap.get(1)).folders = tempData.tempStore.customFolders;
		  final String folderName = AppSettings.getInstance().getSystemFolderName();
		  Iterator it = userApps.iterator();
	        while (it.hasNext()) {
	        	 AppItem appItem = (AppItem) it.next();
	             boolean isSystemApp = appItem.isPreinstalled();
	             ComponentKey[] keys = KeyParser.parseKeys(appItem.key);
	             boolean added = false;
	             if(keys != null){
		             for (ComponentKey i : keys) {
		                 FolderInfo folderInfo = findFolderByKey(i);
		                 if (folderInfo != null) {
		                     added = addToFolder(folderInfo, appItem);
		                     if (added) {
		                         it.remove();
		                         break;
		                     }
		                 }
		             }
	             } else if (isSystemApp) {
	                 FolderInfo folderInfo = getFolderByTitle(folderName);
	                 if (folderInfo != null) {
	                	 added = addToFolder(folderInfo,appItem);
	                     if (added)
	                         it.remove();
	                 }
	             }
	        }
	 }
	 
	 @Override
	 protected final void onFolderReady(String title, List appList) {
	    removeAppsFromFolder(appList, title);
	}
	 
	 /**
	  * For an itemType 1 app of that package, with the checker enabled, only the special folder is
	  * tried. The continue keeps the app out of the named folder even when the special folder is
	  * full. Every other app goes to the folder titled folderName if that folder exists and has
	  * room.
	  */
	 private void removeAppsFromFolder(List userApps,String folderName)
	 {
		 FolderInfo folderInfo = getFolderByTitle(folderName);
		 Iterator iterator = userApps.iterator();
		 while (iterator.hasNext()) {
			 AppItem appItem = (AppItem) iterator.next();
			 if (appItem.itemType == 1) {
				 AppLaunchChecker.getInstance();
				 if (AppLaunchChecker.isEnabled(context)
						 && "com.tencent.mm".equals(appItem.packageName)) {
					 FolderInfo wechatFolder = getSpecialFolder(9);
					 if (wechatFolder != null) {
						 if (addToFolder(wechatFolder, appItem))
							 iterator.remove();
					 }
					 continue;
				 }
			 }

			 if (folderInfo != null ) {
				 if (addToFolder(folderInfo, appItem))
					 iterator.remove();
			 }
		 }
	 }
	 
	/**
	 * An empty folder with a positive containerId first loads its stored apps, so the capacity
	 * check counts them. The method returns false for a null folder or once the folder holds
	 * maxFolderSize apps.
	 */
	private boolean addToFolder(FolderInfo folderInfo, AppItem appItem) {
		if (folderInfo != null) {			
			if (folderInfo != null && folderInfo.apps.isEmpty()
					&& folderInfo.containerId > 0) {
				folderInfo.apps.addAll(arrangeManager.getFolderApps((int) folderInfo.containerId));
			}
			if (folderInfo.apps.size() < maxFolderSize)
				return folderInfo.apps.add(appItem);
		}
		return false;
	}
	
	 /**
	  * The key's title is tried before its tag. Both go through findFolderByName, so each is
	  * checked against the tag map first.
	  */
	 private FolderInfo findFolderByKey(ComponentKey componentKey) {
        String title =componentKey.title;
        if (!TextUtils.isEmpty(title)) {
            FolderInfo folderInfo = findFolderByName(title);
            if (folderInfo != null)
                return folderInfo;
        }
        String tag = componentKey.tag;
        if (!TextUtils.isEmpty(tag)) {
            FolderInfo folderInfo = findFolderByName(tag);
            if (folderInfo != null)
                return folderInfo;
        }
        return null;
    }
	 
	  /**
	   * When the same string is a tag of one folder and the title of another, the tag match is
	   * returned.
	   */
	  private FolderInfo findFolderByName(String name) {
	        if (TextUtils.isEmpty(name))
	            return null;
	        FolderInfo folder = (FolderInfo) folderByTag.get(name);
	        if (folder == null) {
	            folder = (FolderInfo) folderByTitle
	                    .get(name);
	            if (folder == null) {
	                return null;
	            }
	        }
	        return folder;
	    }
	  
	/**
	 * Looks in the title map only. An empty name gives null.
	 */
	private FolderInfo getFolderByTitle(String name)
	 {
		 if( TextUtils.isEmpty(name)
				 || folderByTitle == null )
			 return null;
		 return (FolderInfo) folderByTitle.get(name);
	 }
	
	/**
	 * Returns the first registered special folder, or null when none was loaded; the type argument
	 * does not change the result.
	 */
	private FolderInfo getSpecialFolder(int type)
	{
			return folderById.size() > 0 ? (FolderInfo) folderById.valueAt(0) : null;
	}
	
	 /**
	  * Bound apps are skipped. Fixed apps keep their slot in the free entries. All other valid
	  * workspace apps are returned to join the type 0 list for classification.
	  */
	 private List collectRemainingApps(Context context, SparseArray freeEntries,
            List folderContainers) {
        final List remainingApps = new ArrayList();
        List allApps = arrangeManager.getWorkspaceApps();
        Iterator it = allApps.iterator();
        while (it.hasNext()) {
            AppItem appItem = (AppItem) it.next();
            if (AppOrderSorter.isValidItem(appItem)) {
                // Skip bound items or not
                if (AppOrderSorter.isBoundItem(folderContainers, appItem, screenCount))
                    continue;
                if (isFixedItem(appItem)) {
                    AppOrderSorter.addToFreeEntries(freeEntries, appItem);
                } else {
                    remainingApps.add(appItem);
                }
            }
        }
        return remainingApps;
    }
	 
	  /**
	   * shouldCollectApp is checked before the package name, so a collected app of that package
	   * goes to folderContainers rather than the type 1 list.
	   */
	  private void collectWechatApps(SparseArray freeEntries, List folderContainers,
	            TempData tempData) {
	        List allApps = arrangeManager.getExtraApps();
	        prepareApps(allApps);

	        Iterator it = allApps.iterator();
	        while (it.hasNext()) {
	            AppItem appItem = (AppItem) it.next();
	            if (AppOrderSorter.isValidItem(appItem)) {
	            	if (shouldCollectApp(appItem))
        				folderContainers.add(appItem);
	                else if ("com.tencent.mm".equals(appItem.packageName)) {
	                	/**
	                	 * 微信应用的区分        
	                	 */
	                    tempData.tempStore.getAppsOfType(1)
	                            .add(appItem);
	                } else {
	                    AppOrderSorter.addToFreeEntries(freeEntries, appItem);
	                }
	            }
	        }
	    }
	  
	  /**
	   * Only web apps whose url is exactly the recommended-apps address are considered. They are
	   * collected as pinned containers or kept in the free entries.
	   */
	  private void distributeRecommendedApps(SparseArray freeEntries,
                List folderContainers) {
            List allApps = arrangeManager.getWebApps();
            Iterator it = allApps.iterator();
            while (it.hasNext()) {
                AppItem appItem = (AppItem) it.next();
                if (!"qlauncher://launcher_app_recommended".equals(appItem.url)) {
                    continue;
                }

                if (AppOrderSorter.isValidItem(appItem)) {
                    if (shouldCollectApp(appItem)) {
                        folderContainers.add(appItem);
                    } else {
                        AppOrderSorter.addToFreeEntries(freeEntries, appItem);
                    }
                }
            }
        }
        
	  // true when there are no other folders or at least one of them is empty
	  private static boolean needsOtherFolderRefresh(TempData tempData) {
	        if (tempData == null)
	            return false;
	        List otherFolders = ((OutputData) tempData.unitMap
	                .get(7)).folders;
	        if (otherFolders == null)
	            return false;
	        if (otherFolders.isEmpty())
	            return true;
	        Iterator iterator = otherFolders.iterator();
	        while (iterator.hasNext()) {
	            FolderInfo folderInfo = (FolderInfo) iterator.next();
	            if (folderInfo.apps.isEmpty())
	                return true;
	        }
	        return false;
	}
	
	/**
	 * Null, invalid and pinned folders are not placed in the free entries.
	 */
	private boolean shouldSkipFolder(FolderInfo folder) {
        return folder == null || !AppOrderSorter.isValidItem(folder)
                || isPinnedContainer(folder);
    }
	
	/**
	 * Fixed items are apps flagged fixed or locked, and items of type 7.
	 */
	private static boolean isFixedItem(AppItem appItem) { 
		return appItem.fixed
                || appItem.itemType == 7
                || appItem.locked;
	}
}
