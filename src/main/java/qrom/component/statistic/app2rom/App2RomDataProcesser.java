/*
 * Moves stored stat rows (syncStatData) and special rows (syncSpeData) to the ROM side in chunks
 * of at most 2000. Each chunk is serialized with StatSerializer and sent through RomSysProxy in
 * framework mode; otherwise it goes as the translateStatDatas blob in a content-provider update on
 * the stat URI. On a positive reply the chunk's id range is deleted locally. Both methods return
 * early when the package name is empty.
 */
package qrom.component.statistic.app2rom;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.database.StatisticDataDb;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.manager.StatDataProcessor;
import qrom.component.statistic.basic.provider.StatisticUris;
import qrom.component.statistic.basic.serializer.StatSerializer;
import qrom.component.statistic.romSys.RomSysProxy;

public final class App2RomDataProcesser extends StatDataProcessor{

	public App2RomDataProcesser(StatisticDataDb aHost) {
		super(aHost);
		logTag = "QStatApp2RomDataProcesser";
	}

	
	/**
     * 同步统计数据
     */
	public final void syncStatData() {
		if (TextUtils.isEmpty(AppInfo.getPackageName())) {
			return;
		}
		// Ascending _id order is needed: the delete after each chunk uses the chunk's first and
		// last ids as a range, and that range matches the chunk's rows only when ids rise through
		// the list.
		ArrayList datas = store.queryCommonItems(null, null, "_id ASC");
		
		if (datas == null || datas.isEmpty()) {
			StatLog.warn(logTag, "preSynStatisticDatas -> static data is empty ");
			return;
		}
		try {
			int len = 0;
			int syncSize = datas.size();
			StatLog.info2(logTag, "Aidl getDataFromApp data cnt = " + syncSize);
			while (len < syncSize) {
				int s = len;
				// Example: 4500 rows give chunks [0,2000), [2000,4000) and [4000,4500); the last
				// end is cut back to syncSize.
				int e = s + 2000;

				if (e > syncSize) {
					e = syncSize;
				}

				int ret = 0;
				byte[] d = StatSerializer.serializeStatItems(datas.subList(s, e), 13);

				if (AppInfo.isRomFramework(getContext())) {
					ret = RomSysProxy.getInstance().synStatData(getContext(), d);
					StatLog.info2(logTag, "synStatisticData2Rom -> framework resp = " + ret);
				} else {
					ContentValues values = new ContentValues();
					values.put("translateStatDatas", d);
					Uri uri = StatisticUris.getStatUri(getContext());
					ret = getContext().getContentResolver().update(uri,values, null, null);
					StatLog.info2(logTag, "synStatisticData2Rom ->normal resp = " + ret);
				}

				// A reply of zero or less keeps the chunk's rows for the next sync, and the loop
				// still moves on to the next chunk.
				if (ret > 0) {
					// The delete covers only the ids of this chunk, from its first row to its last.
					long firstId = ((QStatisticItemData) datas.get(s)).getId();
					long id = ((QStatisticItemData) datas.get(e - 1)).getId();
					StatLog.info(logTag, "synStatisticData2Rom -> stat id = " + id);
					// 删除这部分 stat 数据
					storeValues("_id >=? AND _id <=? ",new String[] { String.valueOf(firstId), String.valueOf(id) });
				}
				len = e;
			}
		} catch (Exception e) {
			// Any exception from serialization, the proxy or the resolver ends the loop. Chunks
			// already confirmed stay deleted, and later chunks remain stored.
			StatLog.error(logTag, e);
		}
	}
	
    /**
     * 同步特殊数据
     */
	public final void syncSpeData() {
		if (TextUtils.isEmpty(AppInfo.getPackageName())) {
			return;
		}
		// Same chunking, sending and id-range rule as syncStatData, but over the special items,
		// and the local delete goes through removeValues.
		ArrayList datas = store.querySpecialItems(null, null, "_id ASC");
		if (datas == null || datas.isEmpty()) {
			StatLog.warn(logTag, "synSpeStatData2Rom -> static data is empty ");
			return;
		}
		
		try {
			int len = 0;
			int syncSize = datas.size();
			StatLog.info2(logTag, "Aidl getDataFromApp data cnt = " + syncSize);
			while (len < syncSize) {
				int s = len; 
				int e = s + 2000;
				if (e > syncSize) {
					e = syncSize;
				}

				int ret = 0;
				byte[] d = StatSerializer.serializeStatItems(datas.subList(s, e),13);
				if (AppInfo.isRomFramework(getContext())) {
					ret = RomSysProxy.getInstance().synStatData(getContext(), d);
				} else {
					ContentValues values = new ContentValues();
					values.put("translateStatDatas", d);
					Uri uri = StatisticUris.getStatUri(getContext());
					ret = getContext().getContentResolver().update(uri,
							values, null, null);
				}
				if (ret > 0) {
					long firstId = ((QStatisticItemData) datas.get(s)).getId();
					long id = ((QStatisticItemData) datas.get(e - 1)).getId();
					StatLog.info(logTag, id + ":stat");
					removeValues("_id >=? AND _id <=? ",new String[] { String.valueOf(firstId), String.valueOf(id) });
				}
				len = e;
			}
		} catch (Exception e) {
			StatLog.error(logTag, e);
		}
	}
}
