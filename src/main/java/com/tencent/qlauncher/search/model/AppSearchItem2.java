package com.tencent.qlauncher.search.model;

/**
 * An app offered by the server search (kind 5, a type 4 row like the other smartbox rows): its
 * package, version, size, score and icon URL, and how far installing it has got (installState 0
 * not started, 1 started; downloadPath holds the id of a direct download).
 */
public final class AppSearchItem2 extends CompletionItem {
    public String packageName;
    public int versionCode;
    public String softSize;
    public String iconUrl;
    public double score;
    /** An older version of the app is installed. */
    public boolean verified;
    public boolean iconLoaded;
    public int installState;
    public int downloadPath;
}
