/*
 * Parcelable creator that rebuilds AppInfoManager$AppInfoObject from a parcel as five strings
 * followed by one int, read in constructor order. The object's writer has to write its fields in
 * that same order.
 */
package com.tencent.remote;

import android.os.Parcel;
import android.os.Parcelable;

final class AppInfoObjectCreator
  implements Parcelable.Creator<Object>
{
  public final Object createFromParcel(Parcel source)
  {
    return readAppInfoObject(source);
  }

  public final Object[] newArray(int size)
  {
    return createAppInfoArray(size);
  }

  private static AppInfoManager$AppInfoObject readAppInfoObject(Parcel source)
  {
    return new AppInfoManager$AppInfoObject(source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readInt());
  }

  private static AppInfoManager$AppInfoObject[] createAppInfoArray(int size)
  {
    return new AppInfoManager$AppInfoObject[size];
  }
}
