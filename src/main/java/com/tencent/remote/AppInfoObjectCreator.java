package com.tencent.remote;

import android.os.Parcel;
import android.os.Parcelable;

final class AppInfoObjectCreator
  implements Parcelable.Creator<Object>
{
  public final Object createFromParcel(Parcel paramParcel)
  {
    return readAppInfoObject(paramParcel);
  }

  public final Object[] newArray(int paramInt)
  {
    return createAppInfoArray(paramInt);
  }

  private static AppInfoManager$AppInfoObject readAppInfoObject(Parcel paramParcel)
  {
    // Reads five strings then an int: package, class, title, intent, URI, item type. This must
    // match the order in which AppInfoObject writes itself to the parcel.
    return new AppInfoManager$AppInfoObject(paramParcel.readString(), paramParcel.readString(), paramParcel.readString(), paramParcel.readString(), paramParcel.readString(), paramParcel.readInt());
  }

  private static AppInfoManager$AppInfoObject[] createAppInfoArray(int paramInt)
  {
    return new AppInfoManager$AppInfoObject[paramInt];
  }
}
