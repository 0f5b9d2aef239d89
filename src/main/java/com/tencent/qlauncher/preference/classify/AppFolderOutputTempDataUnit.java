/*
 * Saves classified app folders: saveData2 first passes pendingItems to updateFolders2, then saves
 * folders at the layout from getLayout(null) and keeps the positions returned.
 */
package com.tencent.qlauncher.preference.classify;

import qrom.component.log.QRomLog;

final class AppFolderOutputTempDataUnit extends OutputUnit
{
    final SlotIndexer tempData2;

    AppFolderOutputTempDataUnit(SlotIndexer data, SlotIndexer above)
    {
        super(data, above);
        this.tempData2 = data;
    }

    @Override
    final int[] saveData2()
    {
        int[] pos;
        QRomLog.i("TempData", "AppFolderOutputTempDataUnit saveData()");

        this.tempData.source.updateFolders2(this.pendingItems);

        // With no folders, only the layout is returned, and savedData keeps its previous value.
        if (isDataEmpty()) {
            pos = getLayout(null);
        }
        else
        {
            pos = this.tempData.source.saveTempFolders2(this.folders, getLayout(null));
            this.savedData = pos;
        }
        return pos;
    }

    @Override
    final boolean isDataEmpty()
    {
        return (this.folders == null) || (this.folders.isEmpty());
    }
}
