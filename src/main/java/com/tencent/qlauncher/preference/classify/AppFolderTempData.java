/*
 * Builds one temp data unit per id in an ordered id array and records each unit's slot in that
 * order. The units are later saved in the same order to find the grid positions where placement
 * should continue. An id outside the three known groups gets no unit and is skipped. Position
 * lookups walk past those gaps.
 */
package com.tencent.qlauncher.preference.classify;

import android.util.SparseArray;

import com.tencent.qlauncher.home.LauncherManagerRefined;

public class AppFolderTempData
{
	TempDataStore tempStore = new TempDataStore(this);
	private int[] unitIds = null;
	ArrangeManagerBase listener = null;
	SparseArray unitMap = new SparseArray();
	public int[] defaultOrder = null;

	/**
	 * unit.index is the slot in unitIds, not the id. If an id repeats, the unit for the later slot
	 * replaces the earlier one in unitMap.
	 */
	AppFolderTempData(int[] unitIds, ArrangeManagerBase listener)
	{
		this.unitIds = unitIds;
		this.listener = listener;
		for (int i = 0; i < this.unitIds.length; ++i) {
			int unitKey = this.unitIds[i];
			OutputData unit = createUnit(unitKey);
			if (unit != null) {
				unit.index = i;
				unit.key = unitKey;
				this.unitMap.put(unitKey, unit);
			}
		}
	}

	private OutputData createUnit(int key) {
		OutputData unit = null;
		switch (key)
		{
		case 1:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			unit = new AppFolderOutputTempDataUnit(this, this);
			break;
		case 2:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			unit = new ShortcutTempDataUnit(this, this);
			break;
		case 14:
			unit = new FolderTempDataUnit(this, this);
			break;
		}

		return unit;
	}

	public final int[] getPrecedingPositions(OutputData unit) {
		if ((null == unit) || (unit.index < 0) || (unit.index > this.unitIds.length - 1))
		{
			return null;
		}

		int i = unit.index - 1;
		while (i >= 0) {
			OutputData preceding = (OutputData)this.unitMap.get(this.unitIds[i]);
			if ((null == preceding) || (null == preceding.positions)) {
			}
			else {
				return preceding.positions;
			}

			--i;
		}

		// Example: on a 4×5 workspace, with no defaultOrder and no earlier unit holding positions,
		// this returns {-1, 3, 4}.
		return (null == this.defaultOrder) ? new int[] { -1, LauncherManagerRefined.getWorkspaceXCount() - 1, LauncherManagerRefined.getWorkspaceYCount() - 1 } : this.defaultOrder;
	}

	public final int[] saveAllAndGetPositions()
	{
		int[] result = null;
		OutputData lastSaved = null;
		if ((this.unitMap != null) && (this.unitIds != null)) {
			for (int i = 0; i < this.unitIds.length; ++i) {
				OutputData unit = (OutputData)this.unitMap.get(this.unitIds[i]);
				if (null != unit) {
					unit.saveData2();
					lastSaved = unit; }
			}
			// When no id produced a unit, lastSaved is null, the lookup returns null, and so the
			// result is null.
			if ((null == lastSaved) || (null == lastSaved.positions)) {
				result = getPrecedingPositions(lastSaved);
			}
			else {
				result = lastSaved.positions;
			}
		}

		return result;
	}

	public final void release() {
		this.unitIds = null;
		this.listener = null;
		this.tempStore.clear();
		this.unitMap.clear();
	}
}
