/*
 * A slot index over the output ids 1, 5, 13, 2, 11, 10, 12, 7, 14, in that order; TempDataFactory
 * builds it for type 2.
 */
package com.tencent.qlauncher.preference.classify;

final class ClassicAppTempData extends SlotIndexer {

    ClassicAppTempData(AppClassifyManager base) {
        this(new int[] { 1, 5, 13, 2, 11, 10, 12, 7, 14 }, base);
    }

    /**
     * @param outputs
     * @param base
     */
    private ClassicAppTempData(final int[] outputs, final AppClassifyManager base) {
        super(outputs, base);
    }

}
