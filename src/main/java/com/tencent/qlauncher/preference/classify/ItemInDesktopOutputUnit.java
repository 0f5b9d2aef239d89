/*
 * An output unit whose contents are its apps list. Saving places those apps on the desktop through
 * the slot index's source at the unit's next cell and records the returned layout in savedData.
 * With no apps, saving only returns the unit's resolved position and leaves savedData unchanged.
 */
package com.tencent.qlauncher.preference.classify;

import java.util.List;

import qrom.component.log.QRomLog;

final class ItemInDesktopOutputUnit extends OutputUnit {

	ItemInDesktopOutputUnit(final SlotIndexer owner, final SlotIndexer tempData) {
		super(owner, tempData);
	}

	@Override
	final int[] saveData2() {

		QRomLog.i("TempData", "ItemInDesktopOutputUnit saveData()");

		int[] arrayOfInt;
		
		if (this.isDataEmpty()) {
			arrayOfInt = getLayout(null);
		} else {
			SlotIndexer tempData = this.tempData;
			List apps = this.apps;
			arrayOfInt = tempData.source.updateItemsInDesktop(apps, getLayout(null));

			this.savedData = arrayOfInt;
		}
		return arrayOfInt;
	}

	@Override
	final boolean isDataEmpty() {
		if ((this.apps == null || this.apps.isEmpty())) {
			return true;
		}
		return false;
	}

}
