/*
 * Lets Parcel rebuild CloudW2PhoneFileData: each object comes from the data's Parcel constructor,
 * and arrays are CloudW2PhoneFileData[] of the requested size.
 */
package com.tencent.dcloud.filetrans.w2phone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of CloudW2PhoneFileData.
 */
final class CloudW2PhoneFileCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new CloudW2PhoneFileData(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new CloudW2PhoneFileData[size];
    }
}
