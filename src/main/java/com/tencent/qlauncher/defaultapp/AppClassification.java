/*
 * Serializable holder of a category's title, owning package name and tags string, read and written
 * only through its getters and setters.
 */
package com.tencent.qlauncher.defaultapp;

import java.io.Serializable;

/**
 * launcher分类对象，封装分类的名称、所属应用的包名、需要分类的tags
 *
 */
final class AppClassification implements Serializable {

    private String title;

    private String packageName;

    /**
     * Kept as one string; nothing here splits or checks its format.
     */
    private String tags;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getTags() {
        return tags;
    }

    public final void setTags(String tags) {
        this.tags = tags;
    }
}
