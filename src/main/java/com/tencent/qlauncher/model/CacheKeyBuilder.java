package com.tencent.qlauncher.model;

/**
 * Builds the int identity key of a shortcut (AppShortcut.buildKey) from its fields, in order; a
 * null field still counts as a position.
 */
public final class CacheKeyBuilder {
    private int hash = 17;

    public CacheKeyBuilder append(CharSequence value) {
        hash = hash * 31 + (value == null ? 0 : value.toString().hashCode());
        return this;
    }

    public int build() {
        return hash;
    }
}
