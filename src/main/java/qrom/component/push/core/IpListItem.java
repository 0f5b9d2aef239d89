/*
 * Parcelable record of one IP list with its IP, APN and net types, written to and read from a
 * Parcel in the same field order.
 */
package qrom.component.push.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IpListItem implements Parcelable {
	public List mIpList = new ArrayList();
	public int mIpType;
	public int mApnType;
	public int mNetType;

	public IpListItem() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(mIpType);
		parcel.writeInt(mApnType);
		parcel.writeInt(mNetType);
		parcel.writeStringList(mIpList);
	}

	/**
	 * Reads three ints, then the string list, in exactly the order writeToParcel writes them;
	 * reordering either side corrupts the fields.
	 */
	public IpListItem(Parcel parcel) {
		this();
		mIpType = parcel.readInt();
		mApnType = parcel.readInt();
		mNetType = parcel.readInt();
		// Fills the list created by the field initializer, which must already exist here.
		parcel.readStringList(mIpList);
	}

	public static final Parcelable.Creator CREATOR = new IpListItemCreator();

}
