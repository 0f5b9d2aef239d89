/*
 * Keys an entry by package name (type 0) or by AppItem (type 1).
 */
package com.tencent.qlauncher.appstore.item;

public final class ItemKey {
	public AppItem item = null;
	public String packageName = null;
	public int type = 0;
	
	public ItemKey(String key) {
		packageName = key;
		type = 0;
	}
	
	public ItemKey(AppItem appItem) {
		item = appItem;
		type = 1;
	}
}
