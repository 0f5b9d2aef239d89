package com.tencent.qlauncher.model;

/**
 * Builds the int identity key of a shortcut (AppShortcut.buildKey) from its fields, in order; a
 * null field still counts as a position.
 */
final class CacheKeyBuilder {
    private int hash = 17;

    CacheKeyBuilder append(CharSequence value) {
        hash = hash * 31 + (value == null ? 0 : value.toString().hashCode());
        return this;
    }

    int build() {
        return hash;
    }
}
