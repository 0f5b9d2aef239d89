package com.tencent.qube.engine.download;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a QubeDownloadData sent in an intent (e.g. to QubeDownloadReceiver). */
final class QubeDownloadDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new QubeDownloadData(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new QubeDownloadData[size];
    }
}
