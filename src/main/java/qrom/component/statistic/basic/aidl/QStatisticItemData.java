/*
 * Holds one statistic record and moves it three ways: through a Parcel, through a StatSerializer
 * stream and into a database row. The parcel carries all thirteen fields, starting with id. The
 * stream carries twelve fields, without the id, so key is index 0 there. The row holds ten columns
 * and leaves out id, sourceType and reportBaseType. Writer and reader of each form must agree
 * field by field on order and type. Fields a shorter stream does not contain keep the values the
 * object already has.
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
 * One statistic record: a key and its data, the kind of data (type, base type), when and how it
 * is reported, and the app it comes from. Travels in parcels, in StatSerializer streams (12
 * fields, in the order written below) and as a row of statis_common/statis_special.
 */
public class QStatisticItemData implements Parcelable {
	/**
	 * Starts at -1. Only the parcel carries it; the stream and the database row do not.
	 */
	private long id = -1;
	private String key;
	private String data;
	private int dataType;
	private String extra;
	private int reportType;
	private long updateTime;
	private long statisTime;
	private String appPkg;
	private String appVer;
	private int baseType;
	private int sourceType;
	private int reportBaseType;

	public QStatisticItemData() {
	}

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getData() { return data; }
	public void setData(String data) { this.data = data; }
	public int getDataType() { return dataType; }
	public void setDataType(int dataType) { this.dataType = dataType; }
	public String getExtra() { return extra; }
	public void setExtra(String extra) { this.extra = extra; }
	public int getReportType() { return reportType; }
	public void setReportType(int reportType) { this.reportType = reportType; }
	public long getUpdateTime() { return updateTime; }
	public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
	public long getStatisTime() { return statisTime; }
	public void setStatisTime(long statisTime) { this.statisTime = statisTime; }
	public String getAppPkg() { return appPkg; }
	public void setAppPkg(String appPkg) { this.appPkg = appPkg; }
	public String getAppVer() { return appVer; }
	public void setAppVer(String appVer) { this.appVer = appVer; }
	public int getBaseType() { return baseType; }
	public void setBaseType(int baseType) { this.baseType = baseType; }
	public int getSourceType() { return sourceType; }
	public void setSourceType(int sourceType) { this.sourceType = sourceType; }
	public int getReportBaseType() { return reportBaseType; }
	public void setReportBaseType(int reportBaseType) { this.reportBaseType = reportBaseType; }

	/** The row values of statis_common / statis_special (the id is given by the database). */
	public void onAddToDatabase(ContentValues values) {
		values.put("key", key);
		values.put("data", data);
		values.put("type", dataType);
		values.put("extra_data", extra);
		values.put("report_type", reportType);
		values.put("update_time", updateTime);
		values.put("statis_time", statisTime);
		values.put("app_package", appPkg);
		values.put("app_version", appVer);
		// The row ends here: sourceType and reportBaseType are not stored, so a record read back
		// from the row has no values for them.
		values.put("base_type", baseType);
	}

	/**
	 * Each write's position is its index on reading. For example, baseType is the tenth write and
	 * is read back as index 9, and reportBaseType, the twelfth, as index 11.
	 */
	public void serializate2Stream(DataOutputStream out) throws IOException {
		StatSerializer.writeString(out, key);
		StatSerializer.writeString(out, data);
		StatSerializer.writeInt(out, dataType);
		StatSerializer.writeString(out, extra);
		StatSerializer.writeInt(out, reportType);
		StatSerializer.writeLong(out, updateTime);
		StatSerializer.writeLong(out, statisTime);
		StatSerializer.writeString(out, appPkg);
		StatSerializer.writeString(out, appVer);
		StatSerializer.writeInt(out, baseType);
		StatSerializer.writeInt(out, sourceType);
		StatSerializer.writeInt(out, reportBaseType);
	}

	/** Reads fieldCount tagged values; fields a shorter stream lacks keep their defaults. */
	public void deSerializate2Stream(DataInputStream in, int fieldCount) throws IOException {
		// get(index, current) falls back to the field's present value. An int or long default is
		// boxed here, and the value is unboxed again after the cast.
		SparseArray items = StatSerializer.readLeftItems(in, fieldCount);
		key = (String) items.get(0, key);
		data = (String) items.get(1, data);
		// The value stored under index 2 must be an Integer. Any other type makes the cast throw
		// ClassCastException and aborts the rest of the read.
		dataType = (Integer) items.get(2, dataType);
		extra = (String) items.get(3, extra);
		reportType = (Integer) items.get(4, reportType);
		updateTime = (Long) items.get(5, updateTime);
		statisTime = (Long) items.get(6, statisTime);
		appPkg = (String) items.get(7, appPkg);
		appVer = (String) items.get(8, appVer);
		baseType = (Integer) items.get(9, baseType);
		sourceType = (Integer) items.get(10, sourceType);
		reportBaseType = (Integer) items.get(11, reportBaseType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(key);
		dest.writeString(data);
		dest.writeInt(dataType);
		dest.writeString(extra);
		dest.writeInt(reportType);
		dest.writeLong(updateTime);
		dest.writeLong(statisTime);
		dest.writeString(appPkg);
		dest.writeString(appVer);
		dest.writeInt(baseType);
		dest.writeInt(sourceType);
		dest.writeInt(reportBaseType);
	}

	public static final Parcelable.Creator<QStatisticItemData> CREATOR = new Parcelable.Creator<QStatisticItemData>() {
		@Override
		public QStatisticItemData createFromParcel(Parcel in) {
			// The fields are read in exactly the order writeToParcel wrote them.
			QStatisticItemData item = new QStatisticItemData();
			item.id = in.readLong();
			item.key = in.readString();
			item.data = in.readString();
			item.dataType = in.readInt();
			item.extra = in.readString();
			item.reportType = in.readInt();
			item.updateTime = in.readLong();
			item.statisTime = in.readLong();
			item.appPkg = in.readString();
			item.appVer = in.readString();
			item.baseType = in.readInt();
			item.sourceType = in.readInt();
			item.reportBaseType = in.readInt();
			return item;
		}

		@Override
		public QStatisticItemData[] newArray(int size) {
			return new QStatisticItemData[size];
		}
	};

	@Override
	public String toString() {
		// Only the key, the data, the type and the package are shown.
		return "QStatisticItemData[" + key + "=" + data + ", type=" + dataType + ", app=" + appPkg + "]";
	}
}
