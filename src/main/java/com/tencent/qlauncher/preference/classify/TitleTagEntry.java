/*
 * Pairs a title with its plain tag string and writes both into ContentValues; the tags pass
 * through encrypt and then addPrefix.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.ContentValues;

/**
 * 封装应用或包名的标签
 */
public final class TitleTagEntry {

    public String title = null;

    public String rawTags = null;

    TitleTagEntry(String title, String tags) {
        this.title = title;
        this.rawTags = tags;
    }

    public final void toContentValues(ContentValues values) {
        values.put("title", title);
        // An empty rawTags makes encrypt return null, and addPrefix passes that null through
        // unchanged.
        values.put("tags", TagCodec.addPrefix(TagCodec.encrypt(rawTags)));
    }

}
