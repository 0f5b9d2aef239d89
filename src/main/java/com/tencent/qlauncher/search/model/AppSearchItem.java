package com.tencent.qlauncher.search.model;

/**
 * A launchable activity in the app search table. Two items naming the same activity are equal,
 * so each activity is listed once.
 */
public final class AppSearchItem extends SearchItem {
    public String packageName;
    public String className;

    public AppSearchItem() {
        type = 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppSearchItem)) {
            return false;
        }
        AppSearchItem other = (AppSearchItem) obj;
        return String.valueOf(packageName).equals(String.valueOf(other.packageName))
                && String.valueOf(className).equals(String.valueOf(other.className));
    }

    @Override
    public int hashCode() {
        return String.valueOf(packageName).hashCode() * 31 + String.valueOf(className).hashCode();
    }
}
