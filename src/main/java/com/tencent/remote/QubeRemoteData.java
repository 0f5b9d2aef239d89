/*
 * Wraps one byte array so it can cross processes. writeToParcel and CREATOR must write and read
 * the same field in the same order.
 */
package com.tencent.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One encoded message handed from the remote service to a client process through
 * RemoteCallback.handleRemoteArray.
 */
public final class QubeRemoteData implements Parcelable {
    private final byte[] datas;

    public QubeRemoteData(byte[] datas) {
        this.datas = datas;
    }

    /**
     * Returns the held array itself, not a copy.
     */
    public byte[] getDatas() {
        return datas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array is written as length -1 and comes back as null from createByteArray.
        dest.writeByteArray(datas);
    }

    public static final Parcelable.Creator<QubeRemoteData> CREATOR = new Parcelable.Creator<QubeRemoteData>() {
        @Override
        public QubeRemoteData createFromParcel(Parcel in) {
            return new QubeRemoteData(in.createByteArray());
        }

        @Override
        public QubeRemoteData[] newArray(int size) {
            return new QubeRemoteData[size];
        }
    };
}
