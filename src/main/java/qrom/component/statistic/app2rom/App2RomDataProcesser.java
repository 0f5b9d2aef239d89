package qrom.component.statistic.app2rom;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.base.BaseDataProcesser;
import qrom.component.statistic.basic.codec.ByteCodec;
import qrom.component.statistic.basic.env.StatEnv;
import qrom.component.statistic.basic.host.ProcesserHost;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.provider.StatUri;
import qrom.component.statistic.romSys.RomSysProxy;

public final class App2RomDataProcesser extends BaseDataProcesser{

	public App2RomDataProcesser(ProcesserHost aHost) {
		super(aHost);
		tag = "QStatApp2RomDataProcesser";
	}

	
	/**
     * 同步统计数据
     */
	public final void syncStatData() {
		// With no SDK version nothing is synced and the stored data is kept.
		if (TextUtils.isEmpty(StatEnv.getSdkVersion())) {
			return;
		}
		// Ascending _id order is required: the last row of each chunk bounds the delete.
		ArrayList datas = dataSource.query(null, null, "_id ASC");
		
		if (datas == null || datas.isEmpty()) {
			StatLog.warn(tag, "preSynStatisticDatas -> static data is empty ");
			return;
		}
		try {
			int len = 0;
			int syncSize = datas.size();
			StatLog.info2(tag, "Aidl getDataFromApp data cnt = " + syncSize);
			while (len < syncSize) {
				int s = len;
				// Up to 2000 rows per call: 4500 rows go as 2000, 2000 and 500.
				int e = s + 2000;

				if (e > syncSize) {
					e = syncSize;
				}

				int ret = 0;
				// Framework mode sends through RomSysProxy; otherwise a provider update is used,
				// where a positive row count means the ROM accepted the chunk.
				byte[] d = ByteCodec.encodeStat(datas.subList(s, e), 13);

				if (StatEnv.isRomFramework(getContext())) {
					ret = RomSysProxy.getInstance().synStatData(getContext(), d);
					StatLog.info2(tag, "synStatisticData2Rom -> framework resp = " + ret);
				} else {
					ContentValues values = new ContentValues();
					values.put("translateStatDatas", d);
					Uri uri = StatUri.getStatUri(getContext());
					ret = getContext().getContentResolver().update(uri,values, null, null);
					StatLog.info2(tag, "synStatisticData2Rom ->normal resp = " + ret);
				}

				if (ret > 0) {
					// The delete uses <= this id, so rows of an earlier failed chunk are removed
					// too.
					long id = ((QStatisticItemData) datas.get(e - 1)).getId();
					StatLog.info(tag, "synStatisticData2Rom -> stat id = " + id);
					// 删除这部分 stat 数据
					deleteProcessed("_id <=? ",new String[] { String.valueOf(id) });
				}
				len = e;
			}
		} catch (Exception e) {
			// An exception stops the remaining chunks; chunks already accepted stay deleted.
			StatLog.error(tag, e);
		}
	}
	
    /**
     * 同步特殊数据
     */
	public final void syncSpeData() {
		if (TextUtils.isEmpty(StatEnv.getSdkVersion())) {
			return;
		}
		ArrayList datas = dataSource.querySpe(null, null, "_id ASC");
		if (datas == null || datas.isEmpty()) {
			StatLog.warn(tag, "synSpeStatData2Rom -> static data is empty ");
			return;
		}
		
		try {
			int len = 0;
			int syncSize = datas.size();
			StatLog.info2(tag, "Aidl getDataFromApp data cnt = " + syncSize);
			while (len < syncSize) {
				int s = len; 
				int e = s + 2000;
				if (e > syncSize) {
					e = syncSize;
				}

				int ret = 0;
				// Special data uses the same encoder, proxy call and stat URI as stat data; only
				// the query and the delete method differ.
				byte[] d = ByteCodec.encodeStat(datas.subList(s, e),13);
				if (StatEnv.isRomFramework(getContext())) {
					ret = RomSysProxy.getInstance().synStatData(getContext(), d);
				} else {
					ContentValues values = new ContentValues();
					values.put("translateStatDatas", d);
					Uri uri = StatUri.getStatUri(getContext());
					ret = getContext().getContentResolver().update(uri,
							values, null, null);
				}
				if (ret > 0) {
					long id = ((QStatisticItemData) datas.get(e - 1)).getId();
					StatLog.info(tag, id + ":stat");
					// Deletes from the special-data store, not the stat store.
					deleteSpeProcessed("_id <=? ",new String[] { String.valueOf(id) });
				}
				len = e;
			}
		} catch (Exception e) {
			StatLog.error(tag, e);
		}
	}
}
