package com.tencent.qlauncher.model;

import com.tencent.qlauncher.preference.classify.TagItem;

/**
 * An app's classification tag as TagCodec decodes it ("label;name,value|name,value"): the label
 * and the items in order.
 */
public final class TagInfo {
    public String label;
    public TagItem[] tags;
}
