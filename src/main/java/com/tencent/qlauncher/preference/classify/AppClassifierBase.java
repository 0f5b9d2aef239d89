/*
 * Classifies launcher apps into folders: it sends the app list to a remote service, writes the
 * returned category tags onto the apps, and falls back to local tags when no usable reply arrives.
 * classify2 starts a run and returns before it ends; onServerResponse continues it, either from
 * the reply or at once when nothing was sent, and then calls the onServerDone hook. The folder
 * helpers share an AppFolderTempData: buildFolders drains list 0 into main-category folders, split
 * sub folders and free apps, while chunkFreeApps, assignUnfiledApps and fillFolders put the rest
 * into output units.
 */
package com.tencent.qlauncher.preference.classify;

import OPT.AppBaseInfo;
import OPT.AppClassInfo;
import OPT.AppClassInfoRsp;
import OPT.ClassItem;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.feature.AppLaunchChecker;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ComponentKey;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.remote.wup.manager.UserInfoManager;
import com.tencent.remote.wup.request.QubeWupDataFactory;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.log.QRomLog;

public abstract class AppClassifierBase extends BaseClassifier {
   /**
    * Members of the group last chosen by pickFolderFromGroups; buildFolders removes exactly these
    * from its working list after each pick.
    */
   private List classifiedApps = new ArrayList();
   protected KeyParser tagManager = null;
   /**
    * Cap on apps per folder in chunkFreeApps; at this default, every eligible free app goes into a
    * single folder.
    */
   protected int maxFolderSize = 2147483647;
   /**
    * Folder titles for output ids 7, 2 and 1; any other id yields null, which makes fillOutput
    * skip that group.
    */
   private SparseArray folderNames = new SparseArray();
   /**
    * Id returned by the last attempted send, and -1 before any send; onServerResponse acts only
    * when its id matches this one.
    */
   private int requestId = -1;

   /**
    * Folder names are read from resources here, so the application instance must exist before a
    * classifier is built.
    */
   AppClassifierBase() {
      this.tagManager = new KeyParser();
      this.initFolderNames();
   }

   @Override
   protected final void logTrace(String paramString) {
      QRomLog.trace(5, "data_detail", paramString);
   }

   private void initFolderNames() {
      this.folderNames.put(7, LauncherApp.getInstance().getString(R.string.fastlink_folder));
      this.folderNames.put(2, LauncherApp.getInstance().getString(R.string.webapp_folder));
      this.folderNames.put(1, LauncherApp.getInstance().getString(R.string.shortcut_folder));
   }

   @Override
   protected final int classify2() {
      // Marks executing_classify in settings, prepares temp data, runs the onClassifyStart hook,
      // then sends list 0 for tagging; applyScreenCount is what clears the flag.
      QRomLog.d("AppClassificationBaseManager", "classify() start");
      this.logStep("智能分类启动");
      this.classifyStartTime = System.currentTimeMillis();
      SettingsManager.getInstance().launcherModule.putBoolean("executing_classify", true);
      this.lastStepTime = System.currentTimeMillis();
      this.logStep("开始初始化TempData");
      this.initTempData();
      this.logStep("结束初始化TempData");
      QRomLog.i("AppClassificationBaseManager", "initTempData():" + (System.currentTimeMillis() - this.lastStepTime) + " ms");
      this.lastStepTime = System.currentTimeMillis();
      this.onClassifyStart();
      this.lastStepTime = System.currentTimeMillis();
      this.logStep("开始发送智能分类报文");
      this.requestClassification(this.tempData.tempStore.getList(0));
      this.logStep("结束发送智能分类报文");
      QRomLog.d("AppClassificationBaseManager", "classify() end");
      return -1;
   }

   /**
    * For each id in arr, builds the output unit mapped to that id from tempStore list id, titled
    * from folderNames; onFolderReady sees the group before fillOutput reads it.
    */
   protected final void fillFolders(AppFolderTempData tempData, int[] arr) {
         for (int i : arr) {
            List group = tempData.tempStore.getList(i);
            List items = ((OutputData) tempData.unitMap.get(unitIdMap.get(i))).items;
            String folderName = (String) this.folderNames.get(i);
            onFolderReady(folderName, group);
            this.fillOutput(folderName, group, items);
         }
   }

   protected void onFolderReady(String folderName, List list) {
   }

   /**
    * Clears results, tags, temp data and picked apps before the onReset hook runs, so the hook
    * sees an emptied state.
    */
   protected final void reset() {
      this.resultFolders.clear();
      this.resultApps.clear();
      this.tagManager.clear();
      if (this.tempData != null) {
         this.tempData.release();
      }

      this.classifiedApps.clear();
      this.onReset();
   }

   protected final void applyScreenCount(int screenCount) {
      this.stepStartTime = System.currentTimeMillis();
      // A zero or negative count is raised to 1, so at least one screen is always set.
      if (screenCount <= 0) {
         screenCount = 1;
      }

      if (this.useConfig) {
         this.launcherConfig.screenCount = screenCount;
      } else {
         LauncherManagerRefined.setScreenCount(LauncherApp.getInstance(), screenCount);
      }

      QRomLog.d("AppClassificationBaseManager", "LauncherManagerRefined.setScreenCount():" + (System.currentTimeMillis() - this.stepStartTime) + " ms");
      this.stepStartTime = System.currentTimeMillis();
      SettingsManager.getInstance().launcherModule.putBoolean("executing_classify", false);
      QRomLog.d("AppClassificationBaseManager", "LauncherSharedPreferenceHolder.setExecutingClassify():" + (System.currentTimeMillis() - this.stepStartTime) + " ms");
      this.stepStartTime = System.currentTimeMillis();
      // had_classified is recorded only when launcherConfig is not in use; onServerResponse reads
      // it to skip local tags on later failed requests.
      if (!this.useConfig) {
         SettingsManager.getInstance().launcherModule.putBoolean("had_classified", true);
      }

      SettingsManager.getInstance().launcherModule.putBoolean("first_load_finished", true);
      SettingsManager.getInstance().launcherModule.putBoolean("already_show_classify_dialog", true);
      QRomLog.d("AppClassificationBaseManager", "mCallback.onClassificationFinish():" + (System.currentTimeMillis() - this.stepStartTime) + " ms");
   }

   /**
    * Repeatedly groups the remaining apps by main category and turns the largest group into a
    * folder until list 0 is empty. Folders of more than 8 apps whose title is not excluded are
    * first split by sub category.
    */
   protected final void buildFolders(AppFolderTempData tempData) {
      this.logStep("tempData.outputCache.size() = " + tempData.unitMap.size());
      if (tempData.unitMap.get(1) == null) {
         this.logStep("tempData.outputCache.get(TempData.OUTPUT_APP_FOLDER) == null");
      }

      List apps = tempData.tempStore.getList(0);

      while(apps.size() > 0) {
         // groupByKey removes keyless apps from apps itself, so each pass shrinks the list even
         // when no folder forms.
         Map folderGroups = groupByKey(apps, tempData.tempStore.freeApps, "", true);
         if (!folderGroups.isEmpty()) {
            // Example: A and B tagged game and C tagged tools give game[A,B] and tools[C]. The
            // game folder is picked; on the next pass, C alone yields an empty map and moves to
            // freeApps.
            FolderInfo pickFolder = this.pickFolderFromGroups(folderGroups);
            if (pickFolder != null) {
               if (pickFolder.apps.size() <= 1) {
                  if (!pickFolder.apps.isEmpty()) {
                     AppItem app = (AppItem)pickFolder.apps.get(0);
                     this.classifiedApps.add(app);
                     tempData.tempStore.freeApps.add(app);
                  }
               } else {
                  if (!AppSettings.getInstance().getExcludedFolderNames().contains(pickFolder.title) && pickFolder.apps.size() > 8) {
                     // splitFolder moves the sub folders out of pickFolder.apps, so the parent
                     // keeps only the leftover apps.
                     List subFolders = splitFolder(pickFolder);
                     if (!subFolders.isEmpty()) {
                        ((OutputData)tempData.unitMap.get(1)).items.addAll(subFolders);
                     }
                  }

                  // A parent left with one app after splitting is not kept as a folder; that app
                  // becomes free instead.
                  if (!pickFolder.apps.isEmpty()) {
                     if (pickFolder.apps.size() == 1) {
                        tempData.tempStore.freeApps.add(pickFolder.apps.get(0));
                     } else {
                        ((OutputData)tempData.unitMap.get(1)).items.add(pickFolder);
                     }
                  }
               }


               // classifiedApps holds every picked member, including those moved into sub folders,
               // so all of them leave the working list.
               apps.removeAll(this.classifiedApps);
            }
         }
      }


   }

   // Splits a large folder by sub category; returns the sub folders big enough to stand alone.
   private static List splitFolder(FolderInfo folderInfo) {
      List levelTwoFolders = new ArrayList();
      // remaining is the folder's own list and is emptied by the loop; the folder receives a new
      // list afterwards.
      List remaining = folderInfo.apps;
      List subGroups = new ArrayList();
      List newFreeApps = new ArrayList();

      while(remaining.size() > 0) {
         // Only keys whose main category equals the folder's key contribute their sub category;
         // apps with none go to newFreeApps.
         Map folderGroups = groupByKey(remaining, newFreeApps, toKey(folderInfo.title), false);
         if (!folderGroups.isEmpty()) {
            FolderInfo bestGroup = pickLargestGroup(folderGroups);
            if (bestGroup.apps.size() < 2) {
               break;
            }

            remaining.removeAll(bestGroup.apps);
            subGroups.add(bestGroup);
         }
      }

      folderInfo.apps = newFreeApps;
      List freeApps = new ArrayList();

      for (Object subGroup : subGroups) {
         FolderInfo subFolder = (FolderInfo) subGroup;

         // Only sub groups of 4 or more apps become second-level folders, and at most 6 of them.
         // Example: sub groups of 5 and 3 give one sub folder, and the 3 apps return to the
         // parent.
         if (subFolder.apps.size() >= 4 && levelTwoFolders.size() < 6) {
            subFolder.key = toKey(subFolder.title);
            levelTwoFolders.add(subFolder);
         } else {
            freeApps.addAll(subFolder.apps);
         }
      }

      // The parent ends with the apps of the small sub groups first, then the apps that had no sub
      // category.
      freeApps.addAll(folderInfo.apps);
      folderInfo.apps = freeApps;
      return levelTwoFolders;
   }

   /**
    * Uses strict greater-than, so among equal sizes the first entry in the map's iteration order
    * wins; an empty map gives a folder with a null title and no apps.
    */
   private static FolderInfo pickLargestGroup(Map map) {
      map.entrySet();
      Set entries = map.entrySet();
      int max = 0;
      String maxKey = null;
      List maxList = new ArrayList();

      for (Object entry1 : entries) {
         Map.Entry entry = (Map.Entry) entry1;
         List bucket = (List) entry.getValue();

         if (bucket.size() > max) {
            max = bucket.size();
            maxKey = (String) entry.getKey();
            maxList = bucket;
         }
      }

      FolderInfo folder = new FolderInfo();
      folder.title = maxKey;
      folder.apps = maxList;
      return folder;
   }

   @Override
   protected final void mergeGroups(AppFolderTempData tempData) {
      // Appends list 3 to list 2 in place; list 3 itself is left unchanged.
      List fastGroup = tempData.tempStore.getList(2);
      fastGroup.addAll(tempData.tempStore.getList(3));
   }

   // Groups apps by main category (or by sub category under parentKey); apps without a usable key are moved to ungrouped.
   private static Map groupByKey(List apps, List ungrouped, String parentKey, boolean byMainCategory) {
      Map map = new HashMap();
      Iterator iterator = apps.iterator();
      int maxSize = 0;

      while (iterator.hasNext()) {
         AppItem app = (AppItem)iterator.next();
         if (app != null) {
            // A null key array means the app has no tags, so it ends up ungrouped.
            ComponentKey[] keys = KeyParser.parseKeys(app.categoryKey);
            Set parsedKeys = new HashSet();
            boolean hasKey = false;
            if (keys != null) {
               for (ComponentKey key : keys) {
                  String target;

                  if (byMainCategory) {
                     target = key.mainCategory;
                  } else {
                     if (!key.mainCategory.equals(parentKey)) {
                        continue;
                     }

                     target = key.subCategory;
                  }

                  if (!TextUtils.isEmpty(target)) {
                     // parsedKeys stops an app that lists the same category twice from joining
                     // that group twice.
                     if (!parsedKeys.contains(target)) {
                        parsedKeys.add(target);
                        List group = (ArrayList) map.get(target);
                        if (group == null) {
                           group = new ArrayList();
                           map.put(target, group);
                        }

                        group.add(app);
                        maxSize = Math.max(group.size(), maxSize);
                     }

                     hasKey = true;
                  }
               }
            }

            if (!hasKey) {
               iterator.remove();
               ungrouped.add(app);
            }
         }
      }

      // No group has two members, so no folder can form. Every grouped app leaves apps for
      // ungrouped, and an empty map is returned.
      if (maxSize < 2) {
         for (Object entry1 : map.entrySet()) {
            Map.Entry entry = (Map.Entry) entry1;
            AppItem app = (AppItem) ((List) entry.getValue()).get(0);
            apps.remove(app);
            // An app with several tags can head several one-member groups; this check adds it to
            // ungrouped only once.
            if (!ungrouped.contains(app)) {
               ungrouped.add(app);
            }
         }

         map.clear();
      }

      return map;
   }

   /**
    * Picks the largest group, taking the first in iteration order on ties, and records its members
    * in classifiedApps.
    */
   private FolderInfo pickFolderFromGroups(Map map) {
      Set entries = map.entrySet();
      List apps = new ArrayList();
      String key = null;
      int maxCount = 0;


      for (Object entry1 : entries) {
         Map.Entry entry = (Map.Entry) entry1;
         ArrayList value = (ArrayList) entry.getValue();

         if (value.size() > maxCount) {
            maxCount = value.size();
            key = (String) entry.getKey();
            apps = value;
         }
      }

      FolderInfo resultFolderInfo = null;

      if (!apps.isEmpty()) {
         FolderInfo folderInfo = new FolderInfo();
         this.classifiedApps.clear();

         for (int i = 0; i < apps.size(); ++i) {
            AppItem app = (AppItem)apps.get(i);
            this.classifiedApps.add(app);
         }

         if (key != null) {
            // The title is the key's text up to its first comma, and the folder key is derived
            // from that title.
            folderInfo.title = key.split(",")[0];
            folderInfo.key = toKey(folderInfo.title);
            folderInfo.apps = apps;

            resultFolderInfo = folderInfo;

         }
      }

      return resultFolderInfo;
   }

   /**
    * Places free apps into output unit 7. With no preset folders, they form one folder named after
    * the first main category when freeApps holds a single app with parsed keys, and otherwise the
    * folder takes the "other" name. With preset folders, every folder is emptied and the first one
    * receives all free apps.
    */
   protected final void assignUnfiledApps(AppFolderTempData tempData) {
      List freeApps = tempData.tempStore.freeApps;
      OutputData items = (OutputData) tempData.unitMap.get(7);
      if (tempData.tempStore.folderList.isEmpty()) {
         String keyName = null;
         ComponentKey[] keys;
         if (freeApps.size() == 1 && (keys = KeyParser.parseKeys(((AppItem) freeApps.get(0)).categoryKey)) != null && keys.length > 0) {
            keyName = keys[0].mainCategory;
         }

         this.fillOutput(TextUtils.isEmpty(keyName) ? LauncherApp.getInstance().getString(R.string.other_folder) : keyName, freeApps, items.items);
      } else {
         List folderList = tempData.tempStore.folderList;
         int folderCount = folderList.size();

         for (int i = 0; i < folderCount; ++i) {
            List folderApps = ((FolderInfo) folderList.get(i)).apps;
            folderApps.clear();
            if (i == 0) {
               folderApps.addAll(freeApps);
            }
         }
         items.folders.addAll(tempData.tempStore.folderList);
      }
   }

   private void fillOutput(String folderName, List apps, List results) {
      // Needs a non-empty name and apps. A group folder is created so any itemType 1 app in the
      // list can join it.
      if (!TextUtils.isEmpty(folderName) && apps != null && !apps.isEmpty() && results != null) {
         int itemType = ((AppItem) apps.get(0)).itemType;
         FolderInfo wxGroup = createFolder(1, 0);
         FolderInfo folder = createFolder(itemType, 1);
         FolderInfo otherFolder = createFolder(itemType, 2);

         int size = apps.size();

         for (int i = 0; i < size; ++i) {
            this.assignApp(folderName, (AppItem) apps.get(i), wxGroup, folder, otherFolder);
         }

         // Output order is the group folder, then the named folder; only non-empty ones are added.
         if (wxGroup != null && !wxGroup.apps.isEmpty()) {
            results.add(wxGroup);
         }

         if (folder != null && !folder.apps.isEmpty()) {
            results.add(folder);
         }

         if (otherFolder != null && !otherFolder.apps.isEmpty()) {
            results.add(otherFolder);
         }

      }
   }

   /**
    * Kind 0 gives a folder only for itemType 1, kind 1 always gives one, and any other kind gives
    * null.
    */
   private static FolderInfo createFolder(int itemType, int kind) {
      FolderInfo folder = null;
      switch(kind) {
      case 0:
         if (itemType == 1) {
            folder = new FolderInfo();
         }
         break;
      case 1:
         folder = new FolderInfo();
         break;
      default:
         break;
      }
      return folder;
   }

   /**
    * Sends itemType 1 apps hosted by the fixed package to the group folder when that feature is on
    * for entryFrom; every other app joins the named folder with type 4.
    */
   private void assignApp(String folderName, AppItem app, FolderInfo wxGroup, FolderInfo folder, FolderInfo otherFolder) {
      if (app.itemType == 1) {
         AppLaunchChecker.init();
         if (AppLaunchChecker.isWxGroupEnabled(this.entryFrom) && "com.tencent.mm".equals(app.hostPackage)) {
            if (wxGroup != null) {
               wxGroup.type = 9;
               wxGroup.title = LauncherApp.getInstance().getString(R.string.edit_add_wxgroup);
               wxGroup.apps.add(app);
            }

            // Returns even when wxGroup is null, so such an app then lands in no folder.
            return;
         }
      }

      if (folder != null) {
         folder.type = 4;
         folder.title = folderName;
         folder.apps.add(app);
      }
   }

   /**
    * Packs free apps whose folderState is 0 into folders with the default title, each holding up
    * to maxFolderSize apps; other free apps stay in freeApps.
    */
   protected void chunkFreeApps(AppFolderTempData tempData) {
      List newFolders = new ArrayList();
      String defaultFolderName = AppSettings.getInstance().getDefaultFolderName();
      FolderInfo currentFolder = null;

      Iterator iterator = tempData.tempStore.freeApps.iterator();

      while (iterator.hasNext()) {
         AppItem curr = (AppItem) iterator.next();
         if (curr != null && curr.folderState == 0) {
            // Example with maxFolderSize 9 and 19 eligible apps: folders of 9, 9 and 1 are made,
            // and the lone last app is returned to freeApps below.
            if (currentFolder == null || currentFolder.apps.size() >= this.maxFolderSize) {
               currentFolder = new FolderInfo();
               currentFolder.title = defaultFolderName;
               newFolders.add(currentFolder);
            }

            currentFolder.apps.add(curr);
            iterator.remove();
         }
      }

      if (!newFolders.isEmpty()) {
         FolderInfo lastFolder = (FolderInfo) newFolders.get(newFolders.size() - 1);

         if (lastFolder.apps.size() == 1) {
            newFolders.remove(lastFolder);
            AppItem soleItem = (AppItem) lastFolder.apps.get(0);
            tempData.tempStore.freeApps.add(soleItem);
         }

         this.logStep("tempData.outputCache.size() = " + tempData.unitMap.size());
         if (tempData.unitMap.get(1) == null) {
            this.logStep("tempData.outputCache.get(TempData.OUTPUT_APP_FOLDER) == null");
         }

         // New folders are placed before the folders already in output unit 1 and replace that
         // unit's list; nothing changes when no folder was made.
         newFolders.addAll(((OutputData) tempData.unitMap.get(1)).items);
         ((OutputData) tempData.unitMap.get(1)).items = newFolders;
      }
   }

   /**
    * Sends the apps' names, packages and system flags for tagging. When nothing is sent, it calls
    * onServerResponse with the current requestId, which matches, so the local-tag path runs
    * synchronously.
    */
   private void requestClassification(List appList) {
      boolean sent = false;
      if (appList != null) {
         List validApps = new ArrayList();
         // The list is copied under its lock and then read outside it, so the request is built
         // from a snapshot.
         synchronized (appList) {
            for (AppItem item : (List<AppItem>) appList) {
               validApps.add(item);
            }
         }

         List appInfoList = new ArrayList();

         for (AppItem item : (List<AppItem>) validApps) {
            // Apps without a title are left out here; applyServerTags filters the same way so that
            // reply positions line up.
            if (item != null && item.title != null) {
               AppBaseInfo info = new AppBaseInfo();
               info.iAppType = item.isSystemApp() ? 0 : 1;
               info.sName = nullToEmpty(item.title);
               info.sPackageName = item.packageName;
               appInfoList.add(info);
            }
         }

         this.logStep("请求应用个数：" + appInfoList.size());
         if (!appInfoList.isEmpty()) {
            UserInfoManager um = UserInfoManager.getInstance();
            if (um != null) {
               com.qq.a.a.e req = QubeWupDataFactory.getAppClassReq(appInfoList, getTagsVersion(), UserInfoManager.getInstance().getUserInfo());
               if (req != null) {
                  // Command 101 with a 10000 ms timeout; only a positive result counts as sent,
                  // though requestId is updated either way.
                  int result = um.sendRequest(101, req, 10000L, false);
                  this.requestId = result;
                  this.logStep("result = " + result);
                  sent = result > 0;
               }
            }
         }
      }

      if (!sent) {
         this.logStep("sended = false");
         this.onServerResponse(null, this.requestId);
      }
   }

   private static int getTagsVersion() {
      return AppLaunchChecker.isServerTagEnabled() ? SettingsManager.getInstance().launcherModule.getInt("key_app_tags_version", 0) : 0;
   }

   /**
    * Returns false only for a null reply; a reply that matches no app still returns true and
    * counts as usable.
    */
   private boolean applyServerTags(AppClassInfoRsp classInfoRsp) {
      boolean z = false;
      if (classInfoRsp == null) {
         z = false;
      } else {
         ArrayList classInfos = classInfoRsp.vAppClass;
         long currentTime = System.currentTimeMillis();
         List appList = new ArrayList();
         for (Object o : tempData.tempStore.getList(0)) {
            AppItem a = (AppItem) o;
            if (a != null && a.title != null) {
               appList.add(a);
            }
         }

         // Response entry i is matched by position to the i-th app that was sent. Its tags apply
         // only if the package names agree.
         for(int i = 0; i < classInfos.size(); ++i) {
            AppClassInfo classInfo = (AppClassInfo)classInfos.get(i);
            String packageName = classInfo.stApp.sPackageName;
            String companyTags = classInfo.sCompanyTags;
            int classItemCount = classInfo.vtClass.size();
            if (classItemCount != 0) {
               ComponentKey[] newKeys = new ComponentKey[classItemCount];

               for(int j = 0; j < classItemCount; ++j) {
                  ClassItem classItem = (ClassItem)classInfo.vtClass.get(j);
                  String mainCategory = classItem.sMainCategory;
                  String subCategory = classItem.sSubCategory;
                  ComponentKey newKey = new ComponentKey();
                  newKey.mainCategory = mainCategory;
                  // Ignored sub categories are dropped, leaving a key with only its main category.
                  if (!AppSettings.getInstance().getIgnoredSubCategories().contains(subCategory)) {
                     newKey.subCategory = subCategory;
                  }

                  newKeys[j] = newKey;
               }

               if (i <= appList.size() - 1) {
                  AppItem appItem = (AppItem)appList.get(i);
                  if (appItem.packageName.equals(packageName)) {
                     appItem.categoryKey = KeyParser.mergeKeys(companyTags, newKeys, appItem.categoryKey);
                  }
               }
            }
         }

         QRomLog.d("AppClassificationBaseManager", "dispatch tag:" + (System.currentTimeMillis() - currentTime) + " ms");
         z = true;
      }

      return z;
   }

   /**
    * Continues a run once a reply arrives or a send fails. Replies with another id are ignored
    * except for the onServerResponseEnd call, which always runs.
    */
   public final void onServerResponse(byte[] response, int targetReqId) {
      QRomLog.d("AppClassificationBaseManager", "continueClassify() start");
      if (this.requestId == targetReqId) {
         boolean serverDataOK = false;
         if (response != null && response.length > 0) {
            this.logStep("开始解析报文");
            AppClassInfoRsp classInfoRsp = (AppClassInfoRsp)QubeWupDataFactory.parseResponse(response);
            this.logStep("结束解析报文");
            QRomLog.i("AppClassificationBaseManager", "requestTagFromServer():" + (System.currentTimeMillis() - this.lastStepTime) + " ms");
            this.lastStepTime = System.currentTimeMillis();
            serverDataOK = this.applyServerTags(classInfoRsp);
            QRomLog.i("AppClassificationBaseManager", "cacheTagFromServer():" + (System.currentTimeMillis() - this.lastStepTime) + " ms");
            this.lastStepTime = System.currentTimeMillis();
         }

         // Without usable server data the tag status is 2, and local tags load only if no
         // classification has been recorded in settings; otherwise apps keep the tags they already
         // have.
         if (!serverDataOK) {
            this.logStep("服务器数据不可用");
            this.tagManager.setStatus(2);
            if (!SettingsManager.getInstance().launcherModule.getBoolean("had_classified")) {
               this.logStep("获取本地TAG");
               this.fillLocalTags();
            }
         } else {
            this.logStep("服务器数据可用");
            this.tagManager.setStatus(1);
         }

         // onServerDone runs only for the current request, after the tag status is set either way.
         this.onServerDone();
      }

      QRomLog.d("AppClassificationBaseManager", "continueClassify() end");
      this.onServerResponseEnd();
   }

   /**
    * Replaces every app's categoryKey in list 0, existing tags included, with the local lookup by
    * system flag, package and title.
    */
   private void fillLocalTags() {
      this.tagManager.prepare();
      Iterator iterator = this.tempData.tempStore.getList(0).iterator();

      while(iterator.hasNext()) {
         AppItem app = (AppItem)iterator.next();
         app.categoryKey = this.tagManager.lookupTag(app.isSystemApp(), app.packageName, nullToEmpty(app.title));
      }

   }

   private static String nullToEmpty(CharSequence sequence) {
      return sequence == null ? "" : sequence.toString();
   }

   /**
    * Removes from gridApps, in place, every itemType 0 app whose package and class form a key in
    * the known set; apps of other types are kept.
    */
   protected static void extractKnownApps(List gridApps) {
      List knownApps = new ArrayList();
      Set knownKeys = AppOrderSorter.loadKnownKeys(LauncherApp.getInstance());
      Iterator iterator = gridApps.iterator();

      while (iterator.hasNext()) {
         AppItem app = (AppItem) iterator.next();
         switch (app.itemType) {
         case 0:
            if (knownKeys.contains(AppOrderSorter.buildKey(app.packageName, app.className))) {
               knownApps.add(app);
               iterator.remove();
            }
         }
      }
   }

   /**
    * Runs after temp data is set up and before the tagging request is sent.
    */
   protected abstract void onClassifyStart();

   /**
    * Runs after the tag status is set for the current request.
    */
   protected abstract void onServerDone();

   protected abstract void onReset();

}
