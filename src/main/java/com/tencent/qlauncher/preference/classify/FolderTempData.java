/*
 * A slot index over the output ids 2, 11, 9, 8, 10, 13, 5, 14, in that order; TempDataFactory
 * builds it for type 3.
 */
package com.tencent.qlauncher.preference.classify;

final class FolderTempData extends SlotIndexer {

	/**
	 * @param base
	 */
	FolderTempData(final AppClassifyManager base) {
		this(new int[] { 2, 11, 9, 8, 10, 13, 5, 14},
				base);
	}

	/**
	 * @param outputs
	 * @param base
	 */
	private FolderTempData(final int[] outputs, final AppClassifyManager base) {
		super(outputs, base);
	}
}
