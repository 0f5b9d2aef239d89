/*
 * Holds one crash record and moves it three ways: through a Parcel, through a StatSerializer
 * stream and into a database row built with ContentValues. The parcel and the stream carry all
 * five fields in the same order: id, package, version, crash bytes, update time. The database row
 * leaves out the id. Each reader must consume the fields in the order its writer produced them.
 */
package qrom.component.statistic.basic.aidl;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import qrom.component.statistic.basic.serializer.StatSerializer;

/**
 * One crash record of an app (package, version, the crash bytes). Travels in parcels, in
 * StatSerializer streams (5 fields) and as a row of statis_crash_rqd.
 */
public class QCrashItemData implements Parcelable {
	/**
	 * Starts at -1 and keeps that value unless setId, a parcel or a stream gives another one. The
	 * database row never carries it.
	 */
	private long id = -1;
	private String appFlg;
	private String appVer;
	private byte[] data;
	private long updateTime;

	public QCrashItemData() {
	}

	/**
	 * Keeps the given array reference; no copy is made here.
	 */
	public QCrashItemData(byte[] data) {
		this.data = data;
	}

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	/** The app package. */
	public String getAppFlg() { return appFlg; }
	public void setAppFlg(String appFlg) { this.appFlg = appFlg; }
	public String getAppVer() { return appVer; }
	public void setAppVer(String appVer) { this.appVer = appVer; }
	public byte[] getData() { return data; }
	public void setData(byte[] data) { this.data = data; }
	public long getUpdateTime() { return updateTime; }
	public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

	/**
	 * Fills only the four data columns; the id is not put, so the row's key comes from the
	 * database side.
	 */
	public void onAddToDatabase(ContentValues values) {
		values.put("app_package", appFlg);
		values.put("app_version", appVer);
		values.put("crash_data", data);
		values.put("update_time", updateTime);
	}

	/**
	 * The position of each write is the index deSerializate2Stream reads it back under: id at 0
	 * through updateTime at 4.
	 */
	public void serializate2Stream(DataOutputStream out) throws IOException {
		StatSerializer.writeLong(out, id);
		StatSerializer.writeString(out, appFlg);
		StatSerializer.writeString(out, appVer);
		StatSerializer.writeBytes(out, data);
		StatSerializer.writeLong(out, updateTime);
	}

	/**
	 * Indexes that are missing from the returned array keep the object's current value, because
	 * each get is given that value as its default. The stored value at each index must have the
	 * field's type, or the cast throws ClassCastException.
	 */
	public void deSerializate2Stream(DataInputStream in, int fieldCount) throws IOException {
		SparseArray items = StatSerializer.readLeftItems(in, fieldCount);
		id = (Long) items.get(0, id);
		appFlg = (String) items.get(1, appFlg);
		appVer = (String) items.get(2, appVer);
		data = (byte[]) items.get(3, data);
		updateTime = (Long) items.get(4, updateTime);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(appFlg);
		dest.writeString(appVer);
		dest.writeByteArray(data);
		dest.writeLong(updateTime);
	}

	public static final Parcelable.Creator<QCrashItemData> CREATOR = new Parcelable.Creator<QCrashItemData>() {
		@Override
		public QCrashItemData createFromParcel(Parcel in) {
			QCrashItemData item = new QCrashItemData();
			item.id = in.readLong();
			item.appFlg = in.readString();
			item.appVer = in.readString();
			// createByteArray gives null when writeToParcel wrote a null array.
			item.data = in.createByteArray();
			item.updateTime = in.readLong();
			return item;
		}

		@Override
		public QCrashItemData[] newArray(int size) {
			return new QCrashItemData[size];
		}
	};
}
