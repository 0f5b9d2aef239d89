package com.tencent.qlauncher.preference.classify;

/**
 * One item of an app's classification tag: a name, with an optional value ("name" or "name,value"
 * in the tag string that TagCodec encodes and decodes).
 */
public final class TagItem {
    public String name;
    public String value;
}
