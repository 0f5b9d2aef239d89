/*
 * A completion item that carries match details and pinned and hidden flags; the constructor keeps
 * type 4, order 0 and not hidden.
 */
package com.tencent.qlauncher.search.model;

/***
 * 详细的搜索项
 */
public final class DetailedItem extends CompletionItem {
    public String pinyin;
    public String className;
    public int matchPosition;
    public String alphabetKey;
    public boolean exactMatch;
    public int matchLength;
    public double weight;
    public int order;
    public boolean pinned;   // 是否被置顶了
    public boolean hidden;   // 是否被屏蔽了
    
    public DetailedItem() {
        type = 4;
        order = 0;
        hidden = false;
    }
}
