/*
 * Holds the statistic items of one app package, one statistic time and one source type, grouped by
 * each item's key. addData picks a storing rule from the item's base type: it sums counts,
 * appends, or keeps only the latest item. getAllData flattens every key's list back into one list.
 */
package qrom.component.statistic.basic.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.logging.StatLogger;

public final class AppDataCache {

	private long statisTime = -1;
	private int sourceType = -1;
	private String appPkg = null;

	/**
	 * Maps an item key to the items cached under it. A list is created before the base type is
	 * checked, so an item whose base type is not 0 to 3 leaves an empty list behind, and
	 * getAllData skips that list.
	 */
	HashMap itemsByKey;
	/**
	 * Counts items stored as new list entries. A count merged into an existing item or a latest
	 * value replaced in place does not raise it, and clear sets it back to zero.
	 */
	int count;

	public AppDataCache(String packageName, long statisTime, int sourceType) {

		this.itemsByKey = new HashMap();
		this.appPkg = packageName;
		this.statisTime = statisTime;
		this.sourceType = sourceType;
	}

	/**
	 * Returns true when the item became a new entry or its base type is not 0 to 3, even though
	 * the second case stores nothing. Returns false for a null item, an empty key or data, a
	 * merged count, or a replaced latest value.
	 */
	public final boolean addData(QStatisticItemData item) {
		String key = item == null ? null : item.getKey();
		boolean isCachedData = false;
		if ((!TextUtils.isEmpty(key))
				&& (!TextUtils.isEmpty(item.getData()))) {
			List datas = (List) this.itemsByKey.get(key);
			if (datas == null) {
				datas = new ArrayList();
				this.itemsByKey.put(key, datas);
			}
			// Example: two base type 0 items under one key with data "3" and "4" leave one item
			// whose data is "7". With base type 1 or 3, both items are kept.
			switch (item.getBaseType()) {
			case 0:
				// counts under the same key are summed into the first item
				if (datas.size() <= 0) {
					isCachedData = datas.add(item);
					this.count += 1;
				} else {
					QStatisticItemData existedItem = (QStatisticItemData) datas
							.get(0);
					mergeCount(existedItem, item);
				}
				break;
			case 1:
				isCachedData = datas.add(item);
				this.count += 1;
				break;
			case 2:
				// only the latest item under the key is kept
				if (datas.size() <= 0) {
					isCachedData = datas.add(item);
					this.count += 1;
				} else {
					// Clearing first keeps exactly one item under the key, so the count is left
					// unchanged.
					datas.clear();
					datas.add(item);
				}
				break;
			case 3:
				datas.add(item);
				this.count += 1;
				isCachedData = true;
				break;
			default:
				isCachedData = true;
				break;
			}
		}
		return isCachedData;
	}

	/**
	 * Parses both data strings as ints and writes their sum into orgItem. If either string is
	 * empty, nothing changes. If either fails to parse, orgItem's data becomes "0".
	 */
	private static void mergeCount(QStatisticItemData orgItem,
			QStatisticItemData curItem) {
		if ((TextUtils.isEmpty(curItem.getData()))
				|| (TextUtils.isEmpty(orgItem.getData()))) {
			StatLogger.warn("QAppDataCachePool",
					"saveActionCntData empty");
			return;
		}
		try {
			int curCnt = Integer.parseInt(curItem.getData());
			int orgCnt = Integer.parseInt(orgItem.getData());

			orgItem.setData(String.valueOf(curCnt + orgCnt));
		} catch (Exception e) {
			StatLogger.error("QAppDataCachePool",
					"cacheItem error,stat count value key:"
							+ orgItem.getKey() + ", curData:"
							+ curItem.getData() + ",orgData:"
							+ orgItem.getData());
			StatLogger.warnException(
					"QAppDataCachePool", e);
			orgItem.setData("0");
		}
	}

	/**
	 * Returns null, not an empty list, when no key was ever added. Otherwise items of different
	 * keys come out in HashMap order, so that order is not fixed.
	 */
	public final List getAllData() {
		List allDatas = null;
		if (this.itemsByKey != null && !this.itemsByKey.isEmpty()) {
			allDatas = new ArrayList();
			Set entrySet = this.itemsByKey.entrySet();
			for (Iterator it = entrySet.iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				if ((entry != null) && (entry.getValue() != null)
						&& (!((List) entry.getValue()).isEmpty())) {
					allDatas.addAll((Collection) entry.getValue());
				}
			}
		}
		return allDatas;
	}

	public final long getStatisTime() {
		return this.statisTime;
	}

	public final String getAppPkg() {
		return this.appPkg;
	}

	public final void clear() {
		this.itemsByKey.clear();
		this.count = 0;
	}

	public final int getSourceType() {
		return this.sourceType;
	}
}
