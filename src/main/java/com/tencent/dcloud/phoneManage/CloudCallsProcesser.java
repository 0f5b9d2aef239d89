/*
 * Reads and deletes phone call-log rows through the platform CallLog provider, using the Context
 * given at construction. queryCallLogs pages through calls newest first and returns them in a
 * LinkedHashMap keyed by row id, so iteration keeps the date order. deleteCallLog removes one row
 * by its id.
 */
package com.tencent.dcloud.phoneManage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.tencent.dcloud.phoneManage.model.CallLogEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CloudCallsProcesser {

	private Context context;

	public CloudCallsProcesser(Context context) {
		assert context != null;

		this.context = context;
	}

	private void checkContext() {
		if (this.context == null)
			throw new IllegalStateException("context is null");
	}

	public final HashMap queryCallLogs(int type, int offset,
					int count, String customSelection,
					String conditionString) {
		checkContext();

		// type为0时使用调用方传入的查询条件
		String selection = customSelection;

		// Types outside 0..3, a negative offset or a negative count return null before any query;
		// a type of 1 to 3 replaces customSelection with "type=N".
		if ((type < 0) || (type > 3) || (offset < 0) || (count < 0)) {
			return null;
		}

		if (type != 0) {
			selection = "type" + "=" + type;
		}

		HashMap calls = new LinkedHashMap();

		ContentResolver cr = this.context.getContentResolver();

		Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, new String[] {
						"_id", "number", "date", "duration", "type", "name"
		}, selection, null, "date DESC");

		if ((cursor != null)) {
			try {
				// An empty log gives an empty map, while an offset past the end gives null, so
				// callers can tell the two apart.
				if (cursor.getCount() == 0) {
					return calls;
				}

				if (offset >= cursor.getCount()) {
					return null;
				}

				if (!cursor.moveToPosition(offset)) {
					return null;
				}

				while (true) {
					CallLogEntry call = new CallLogEntry();

					call.setId(cursor
									.getLong(cursor.getColumnIndex("_id")));
					call.setNumber(cursor.getString(cursor
									.getColumnIndex("number")));
					call.setDate(cursor.getLong(cursor
									.getColumnIndex("date")));
					call.setDuration(cursor.getInt(cursor
									.getColumnIndex("duration")));
					call.setType(cursor
									.getInt(cursor.getColumnIndex("type")));
					call.setName(cursor.getString(cursor
									.getColumnIndex("name")));

					calls.put(Long.valueOf(call.getId()), call);

					// A count of 0 means read to the end; otherwise the loop stops at count
					// entries, so offset 2 and count 3 return rows 2, 3 and 4 of the date-sorted
					// result.
					if ((!cursor.moveToNext()) || (calls.size() >= count)
						&& (count != 0))
						break;
				}

				return calls;

			} finally {
				cursor.close();
			}
		}

		return null;
	}

	public final boolean deleteCallLog(Long id) {
		boolean success = false;
		if (id != null) {
			List ids = new ArrayList(1);
			ids.add(id);
			// True when the provider reports at least one deleted row; a null id returns false
			// without any query.
			if (this.deleteCallsByIds(ids) > 0) {
				success = true;
			}
		}
		return success;
	}

	private int deleteCallsByIds(List ids) {
		int result = 0;
		checkContext();
		if ((ids == null) || (ids.isEmpty())) {
			return result;
		}

		ContentResolver cr = this.context.getContentResolver();
		String selection = IdSelection.buildInClause("_id", ids);

		result = cr.delete(CallLog.Calls.CONTENT_URI, selection, null);
		return result;
	}
}
