package com.tencent.qlauncher.search.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * Row data for the search list. The type set by callers here: 1 app, 2 contact, 4 completion,
 * 101/102 "more" rows, 108 separator.
 */
public class SearchItem {
    /**
     * 类型
     */
	public int type;
	/**
	 * 样式
	 */
    public int style;
    /**
     * 图标
     */
    public Drawable icon = null;
    /**
     * 备用图标
     */
    public Drawable fallbackIcon = null;
    /**
     * 标题
     */
    public String title = "";
    /**
     * 子标题
     */
    public String subtitle = "";
    /**
     * intent
     */
    public Intent intent;
    
    /**
     * 列表第一项
     */
    public boolean first;
    
    /**
     * 列表最后一项
     */
    public boolean last;
    
    /**
     * 置顶,默认false
     */
    public boolean flag;
    
    /** 标记 */
    public boolean checked = false;
    
    /**
     * Equal when obj is a SearchItem with the same hashCode. With the inherited hashCode this
     * usually means the same instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SearchItem) {
            if (hashCode() == obj.hashCode()) {
                return true;
            }
        }
        return false;
    }

    public int rank;

    /** Kind of a server result (its URL type: 0 web, 1 novel, 3 app page, 4 video, 5 app, 7 special, 8 music). */
    public int kind;

    /** Link of a server result; the keyword itself when the server gave none. */
    public String url;
}
