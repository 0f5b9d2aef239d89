package com.tencent.qlauncher.home;

import java.util.List;

/**
 * Receives launcher updates. The runnables in this package call it only after checking that it is
 * still the manager's current callback. Many names do not say what the calls do; the callers do:
 * unbindItems gets ItemBundle lists of items to take off the home screen; refreshItems, replaceItems and
 * addItemsForPackage get ItemBundle lists of items to show again as they are now (an ItemBundle's
 * second item takes the first one's place); highlightItems gets apps to put into the private folder;
 * addItemsAnimated, addItemsAt, bindItemsAt (the classification preview's batches) and updateItems
 * get items to show; refresh comes before a load binds its items again (what is shown goes first),
 * setLoading after it bound them all (its flag: the desktop was rebuilt), setReady(false) when a load
 * begins and setReady(true) when the home screen takes input again; setDragging tells whether a
 * theme a load applied is in use; onScreenChanged(n) and removeScreen(n) take n screens away or add
 * n screens; setScreenEnabled(page, animate) shows a page once the classification preview is bound;
 * reset tells that the wallpaper changed, setStatus whether a wallpaper picked in the edit panel was set.
 */
public interface LauncherManagerCallback {
    void unbindItems(List list);

    void addItemsAnimated(List list, boolean animate);

    void addItemsAt(List list, int start, int end);

    void addItemsForPackage(List list, String packageName);

    void clearItems();

    void highlightItems(List list);

    void onScreenChanged(int removedCount);

    void refresh();

    void refreshItems(List list);

    void bindItemsAt(List list, int start, int end);

    void removeScreen(int addedCount);

    void replaceItems(List list);

    void reset();

    void selectScreen(int screen);

    void setDragging(boolean themeApplied);

    void setLoading(boolean rebuilt);

    void setReady(boolean ready);

    void setScreenEnabled(int screen, boolean animate);

    void setStatus(boolean success, String filePath);

    void showProgress(float cost, int percent, int textId);

    void updateItems(List list, boolean refreshFolders);
}
