/*
 * Holds the provider, module name and values of one queued insert so that a later step can run it
 * against that provider.
 */
package com.tencent.settings;

import android.content.ContentValues;

/** One single-row insert waiting in SettingsProvider's write queue. */
final class PendingWrite {

    final SettingsProvider provider;
    final String module;
    final ContentValues values;

    PendingWrite(SettingsProvider provider, String module, ContentValues values) {
        this.provider = provider;
        this.module = module;
        this.values = values;
    }
}
