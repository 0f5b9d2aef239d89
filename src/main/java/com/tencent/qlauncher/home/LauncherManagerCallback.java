package com.tencent.qlauncher.home;

import java.util.List;

/**
 * Receives launcher updates. The runnables in this package call it only after checking that it is
 * still the manager's current callback.
 */
public interface LauncherManagerCallback {
    void addItems(List list);

    void addItemsAnimated(List list, boolean z);

    void addItemsAt(List list, int i, int i2);

    void addItemsForPackage(List list, String str);

    void clearItems();

    void highlightItems(List list);

    void onScreenChanged(int i);

    void refresh();

    void removeItems(List list);

    void removeItemsAt(List list, int i, int i2);

    void removeScreen(int i);

    void replaceItems(List list);

    void reset();

    void selectScreen(int i);

    void setDragging(boolean z);

    void setLoading(boolean z);

    void setReady(boolean z);

    void setScreenEnabled(int i, boolean z);

    void setStatus(boolean z, String str);

    void showProgress(float f, int i, int i2);

    void updateItems(List list, boolean z);
}
