/*
 * An output unit whose contents are its widgetItems. Saving places the widgets by screen, starting
 * one past the first resolved index, and records [placement result, 3, 3] in savedData. With no
 * widgets, saving only returns getLayout's position.
 */
package com.tencent.qlauncher.preference.classify;

import java.util.List;

import qrom.component.log.QRomLog;

/**
 * Use the unit to save the App which is Widget.<br>
 */
final class WidgetOutputUnit extends OutputUnit {

	WidgetOutputUnit(final SlotIndexer owner, final SlotIndexer tempData) {
		super(owner, tempData);
	}

	@Override
	final int[] saveData2() {
		QRomLog.i("TempData", "WidgetOutputTempDataUnit saveData()");

		int[] arrayOfInt;
		
		if (isDataEmpty()) {
			arrayOfInt = getLayout(null);
		} else {
			final SlotIndexer tempData = this.tempData;
			final List widgetItems = this.widgetItems;
			final int[] layout = tempData.resolveIndices(this);
			final int previousIndex = 0;
			// For example, a first resolved index of 4 starts the placement at screen 5.
			arrayOfInt = new int[]{tempData.source.placeItemsByScreen(widgetItems, layout[previousIndex] + 1),3,3};

			savedData = arrayOfInt;
		}

		return arrayOfInt;
	}

	@Override
	final boolean isDataEmpty() {
		if ((this.widgetItems == null || this.widgetItems.isEmpty())) {
			return true;
		}
		return false;
	}

}
