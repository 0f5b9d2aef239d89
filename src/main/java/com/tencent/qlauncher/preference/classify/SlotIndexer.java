/*
 * Builds one output unit per recognised slot id and keeps them in a SparseArray keyed by id,
 * storing each unit's position in the id array as its index. resolve() calls saveData2() on each
 * unit in array order and returns the last unit's saved cursor. If that unit saved nothing,
 * resolveIndices() falls back to an earlier unit's saved cursor, then to the fallback field, then
 * to a cursor one before the default. release() drops the ids and source and clears the tracker
 * and the map, so resolve() afterwards returns null.
 */
package com.tencent.qlauncher.preference.classify;

import android.util.SparseArray;

public class SlotIndexer {
	/** 当前槽位索引数组 */
	private int[] slotIds = null;

	/** 数据交换回调 */
	AppClassifyManager source = null;

	/** 当前游标的上一个游标 */
	public int[] fallback = null;

	/** 临时数据保存 */
	TempDataCache tracker = new TempDataCache(this);

	/** 实际的输出槽位队列 */
	SparseArray slotsById = new SparseArray<>();	// <索引编号，输出单元>

	SlotIndexer(int[] ids, AppClassifyManager callback) {
		this.slotIds = ids;
		this.source = callback;

		// 创建输出流程队列
		for (int i = 0; i < slotIds.length; i++) {
			int id = slotIds[i];
			OutputUnit slot = createSlot(id);
			// Ids with no unit type give null and stay out of the map, so later lookups for them
			// return null and are skipped.
			if (slot != null) {
				// index is the position in slotIds that resolveIndices() walks back from; a
				// repeated id replaces the earlier unit in the map.
				slot.index = i;
				slot.column = id;

				slotsById.put(id, slot);
			}
		}
	}

	private OutputUnit createSlot(int type) {
		OutputUnit output = null;
		switch (type) {
		case 1:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			output = new AppFolderOutputTempDataUnit(this, this);
			break;
		case 2:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			output = new ItemInDesktopOutputUnit(this, this);
			break;
		case 14:
			output = new WidgetOutputUnit(this, this);
			break;
		default:
			break;
		}
		return output;
	}

	/**
	 * 逆向查找前一个已经拥有游标书签的id
	 */
	public final int[] resolveIndices(OutputUnit slot) {
		// A null slot gives null here, which is what resolve() returns when no id mapped to a
		// unit.
		if (slot == null || slot.index < 0 || slot.index > slotIds.length - 1)
			return null;

		// backward
		for (int i = slot.index - 1; i >= 0; i--) {
			int id = slotIds[i];
			OutputUnit next = (OutputUnit) slotsById.get(id);
			if (next != null && next.savedData != null)
				return next.savedData;
		}

		if (fallback != null)
			return fallback;
		// 默认游标位置的前一个
		return new int[] { ClassifyCursor.DEFAULT_CURSOR[0], ClassifyCursor.DEFAULT_CURSOR[1] - 1, ClassifyCursor.DEFAULT_CURSOR[2] };
	}

	/**
	 * 逐一解决每一个输出流程，返回最后执行的输出书签位置。
	 */
	public final int[] resolve() {
		if (slotsById == null || slotIds == null)
			return null;

		OutputUnit slot = null;

		for (int i = 0; i < slotIds.length; i++) {
			// 记住最后一个存在的输出
			OutputUnit current = (OutputUnit) slotsById.get(slotIds[i]);
			if (current != null) {
				current.saveData2();
				slot = current;
			}
		}

        int[] tag = null;
		// 返回最后的位置游标
		if (slot != null && slot.savedData != null)
            tag = slot.savedData;
        else {
            // Either no unit existed, so slot is null and null comes back, or the last unit saved
            // nothing and an earlier cursor is looked up.
            tag = resolveIndices(slot);
        }
		return tag;
	}

	public final void release() {
		slotIds = null;
		source = null;

		tracker.reset();
		slotsById.clear();
	}
}
