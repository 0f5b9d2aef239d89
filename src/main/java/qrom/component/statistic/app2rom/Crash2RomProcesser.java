/*
 * Copies stored crash rows to the ROM side in chunks of at most 200, taken in ascending id order
 * and serialized with serializeCrashItems. Each chunk is removed locally once the ROM answers with
 * a positive count. App2RomDataManager's sync message drives it. In framework mode the chunk goes
 * through RomSysProxy.synStatDataAlt; otherwise the blob goes in a content-provider update on the
 * crash URI.
 */
package qrom.component.statistic.app2rom;

import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.database.StatisticDataDb;
import qrom.component.statistic.basic.manager.StatEngine;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.provider.StatisticUris;
import qrom.component.statistic.basic.serializer.StatSerializer;
import qrom.component.statistic.romSys.RomSysProxy;

public final class Crash2RomProcesser extends StatEngine	{

	public Crash2RomProcesser(StatisticDataDb aHost) {
		super(aHost);
		tag = "QStatApp2RomCrashProcesser";
	}
	
	
	/**
     * 同步Crash数据
     */
	public final void syncCrashData(){
		ArrayList datas = store.queryCrashItems(null, null, "_id ASC");
		if (datas == null || datas.isEmpty()) {
			StatLog.warn(tag, "synCrash2Rom -> crash datas is empty");
			return;
		}
		
		try {
			int len = 0;
			int syncSize = datas.size();
			StatLog.info2(tag, "synCrash2Rom -> Aidl getDataFromApp data cnt = "+ syncSize);
			while (len < syncSize) {
				int s = len; 
				// Example: 450 crash rows give chunks [0,200), [200,400) and [400,450).
				int e = s + 200;
				
				if (e > syncSize) {
					e = syncSize;
				}

				int ret = 0;
				byte[] d = StatSerializer.serializeCrashItems(datas.subList(s,e) , 5);

				if (AppInfo.isRomFramework(getContext())) {
					ret = RomSysProxy.getInstance().synStatDataAlt(getContext(),d);
					StatLog.info2(tag, "synStatisticCrashData2Rom ->framework resp = " + ret);
				} else {
					ContentValues values = new ContentValues();
					values.put("translateStatDatas", d);
					Uri uri = StatisticUris.getCrashUri(getContext());
					ret = getContext().getContentResolver().update(uri, values,null, null);
					StatLog.info2(tag, "synStatisticCrashData2Rom ->normal resp = "+ ret);
				}

				if (ret > 0 ){
					// On success only the rows of this chunk, from its first id to its last, are deleted.
					long first = ((QCrashItemData) datas.get(s)).getId();
					long id = ((QCrashItemData) datas.get(e - 1)).getId();
					StatLog.info(tag, id +":crash");
					storeValues("_id >=? AND _id <=? ",new String[] { String.valueOf(first), String.valueOf(id) });
				}

				// The loop moves on whether or not the chunk was accepted, so a rejected chunk
				// waits for the next sync instead of being retried now.
				len = e;
			}
			StatLog.info2(tag, "synCrash2Rom -> syn end");
		} catch (Exception e) {
			// An exception ends the sync. Chunks deleted before it stay deleted, and the rest
			// remain in the store.
			StatLog.error(tag, e);
		}
	}
	
}
