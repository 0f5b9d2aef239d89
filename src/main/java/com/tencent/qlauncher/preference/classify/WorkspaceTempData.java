/*
 * A slot index over thirteen output ids, 1, 5, 6, 3, 4, 7, 2, 9, 8, 10, 12, 13, 14, in that order;
 * TempDataFactory builds it for type 0.
 */
package com.tencent.qlauncher.preference.classify;

final class WorkspaceTempData extends SlotIndexer {

	WorkspaceTempData(final AppClassifyManager base) {
		this(new int[] { 1, 5, 6, 3, 4, 7, 2, 9, 8, 10, 12, 13, 14 },
				base);
	}

	/**
	 * @param outputs
	 * @param base
	 */
	private WorkspaceTempData(final int[] outputs, final AppClassifyManager base) {
		super(outputs, base);
	}
}
