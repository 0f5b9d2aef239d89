/*
 * Adds the shortcut described by an install intent unless an equal one is already known. run
 * parses the intent and checks for duplicates in two stages: first the pending
 * LauncherManagerRefined.tempList, then the launcher database or the package's launcher
 * activities. Duplicates of type 2 or 3 post an "already exists" toast to the launcher's
 * callbackQueue. While a classify manager exists, a new shortcut is only queued in tempList.
 * Otherwise it is placed, written with updateItemInfo and announced through
 * ShortcutInstalledToast.
 */
package com.tencent.qlauncher.home;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.preference.classify.AppClassifyManagerFactory;

import java.util.List;

final class InstallShortcutTask extends LauncherTask {
    /**
     * Package-visible so that the posted toast runnables can reach the launcher's context and
     * callbacks.
     */
    final LauncherManagerRefined launcher;
    private final Intent intent;

    public InstallShortcutTask(LauncherManagerRefined launcherManager, Intent shortcut, LauncherManagerCallback callback) {
        super(launcherManager, callback);
        launcher = launcherManager;
        intent = shortcut;
    }

    @Override
    public final void run() {
        // The task ends without any effect if the intent is null or parseShortcutIntent yields
        // null.
        AppShortcut shortcut = null;
        if (intent != null) {
            shortcut = launcher.parseShortcutIntent(intent);
        }
        if (shortcut != null) {
            LauncherManagerRefined.logMessage("InstallShortcutTask: " + shortcut.toString());
            if (hasDuplicate(shortcut)) {
                LauncherManagerRefined.logMessage("InstallShortcutTask exists!");
                // Only type 2 and 3 duplicates get a toast; a type 1 duplicate leaves nothing but
                // the log line.
                if (shortcut.itemType == 2 || shortcut.itemType == 3) {
                    launcher.callbackQueue.post(new ShortcutExistsToast(this));
                }
            } else {
                if (shortcut.itemType == 2 || shortcut.itemType == 3) {
                    // Type 2 and 3 shortcuts are flagged as new installs before they are queued or
                    // placed.
                    shortcut.isNewInstall = 1;
                }

                // A queued shortcut is neither placed nor announced here, but because hasDuplicate
                // scans tempList first, an identical intent that arrives later is still rejected.
                if (AppClassifyManagerFactory.getInstance().hasManager()) {
                    LauncherManagerRefined.tempList.add(shortcut);
                } else {
                    placeItem(shortcut);
                    launcher.updateItemInfo(shortcut);

                    // The animated add and the toast run later from callbackQueue, not inside this
                    // method.
                    launcher.callbackQueue.post(new ShortcutInstalledToast(this, shortcut));
                }
            }
        }
    }

    /**
     * Checks the pending tempList first, matching only entries of the same type. Type 1 matches on
     * title plus intent URI, or on title plus package. Type 2 matches on webappId and type 3 on
     * uri. The database is queried only when the list gives no match. Any other type matches
     * nothing and never queries the database, so it counts as new.
     */
    private boolean hasDuplicate(AppShortcut shortcut) {
        boolean exist = false;
        for (AppShortcut item : (List<AppShortcut>) LauncherManagerRefined.tempList) {
            if (item.itemType != shortcut.itemType) {
                continue;
            }

            switch (shortcut.itemType) {
            case 1:

                String titleString = item.title != null ? item.title.toString() : null;
                String itemIntent = item.intent != null ? item.intent.toUri(0) : null;
                // A null package counts as "", so a null package and an empty one compare equal.
                // TextUtils.equals also treats two null titles or intents as equal.
                String packageName = item.packageName != null ? item.packageName : "";

                String otitleString = shortcut.title != null ? shortcut.title.toString() : null;
                String opackageName = shortcut.packageName != null ? shortcut.packageName : "";
                String oinetnt = shortcut.intent != null ? shortcut.intent.toUri(0) : null;
                // This break only leaves the switch; the exist check below the switch then stops
                // the loop.
                if (TextUtils.equals(titleString, otitleString) && TextUtils.equals(itemIntent, oinetnt)) {
                    exist = true;
                    break;
                }

                // The fallback also counts the same title within the same package as a duplicate,
                // even when the intent URIs differ.
                if (TextUtils.equals(titleString, otitleString) && TextUtils.equals(packageName, opackageName)) {
                    exist = true;
                }
                break;

            case 2:
                // Overwriting exist for each entry loses no match, because the loop stops at the
                // first true.
                exist = TextUtils.equals(item.webappId, shortcut.webappId);
                break;

            case 3:
                exist = TextUtils.equals(item.uri, shortcut.uri);
                break;
            }

            if (exist) {
                break;
            }

        }

        if (!exist) {
            // Reached only when no pending entry matched; any non-null lookup result marks the
            // shortcut as existing.
            Object itemInDatabase = null;
            switch (shortcut.itemType) {
            case 1:
                String title = shortcut.title != null ? shortcut.title.toString() : null;
                String packageName = shortcut.packageName != null ? shortcut.packageName : "";
                String intentUri = null;
                if (shortcut.intent != null) {
                    intentUri = shortcut.intent.toUri(0);
                }
                // The lookups run in the same order as the list check: title plus intent URI
                // first, then title plus package.
                itemInDatabase = launcher.database.getShortcutByTitleAndIntent(title, intentUri);
                if (itemInDatabase == null) {
                    itemInDatabase = launcher.database.getShortcutByTitleAndPackage(title, packageName);
                }

                // With no stored record, a type 1 shortcut that has a package also counts as
                // existing when one of that package's launcher activities has the same label. The
                // empty AppShortcut only makes the result non-null.
                if (itemInDatabase == null && !TextUtils.isEmpty(shortcut.packageName)) {
                    boolean apkInstalled = hasActivityWithLabel(packageName, title);
                    if (apkInstalled) {
                        itemInDatabase = new AppShortcut();
                    }
                }
                break;

            case 2:
                itemInDatabase = launcher.database.getShortcutByWebAppId(shortcut.webappId);
                break;

            case 3:
                itemInDatabase = launcher.database.getShortcutByUri(
shortcut.uri);
                break;
            }

            exist = itemInDatabase != null;
        }
        return exist;
    }
    
    /** Checks whether a component that have the given label exist.*/
    private boolean hasActivityWithLabel(String packageName, String label) {
        // Returns false at once for an empty package or label. Otherwise it compares the
        // normalized label with each launcher activity's normalized label and stops at the first
        // match.
        boolean ret = false;
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(label)) {
            label = normalizeLabel(label);
    
            // get all activities of this package, check if one has the same label
            List<ResolveInfo> activities = getLauncherActivities(packageName);
            // A null or empty activity list leaves the result false.
            if (activities != null && !activities.isEmpty()) {
                for (ResolveInfo ri : activities) {
                    String atlableString = normalizeLabel(ri.activityInfo
                            .loadLabel(LauncherApp.getInstance().getPackageManager()).toString());
                    if (TextUtils.equals(label, atlableString)) {
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }
    
    private static String normalizeLabel(String label) {
        label = label.trim();
        // remove all non-breaking spaces
        String space = new String(new char[] {'\u00A0'});
        label = label.replaceAll(space, "");
        return label;
    }
}
