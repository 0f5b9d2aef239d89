package com.tencent.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app of an app-info reply, handed from AppInfoManager to QubeRemoteService in an intent so the
 * service can upload its icon. Parcel order: package, class, title, intent, URI, item type (the
 * order AppInfoObjectCreator reads).
 */
public final class AppInfoManager$AppInfoObject
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new AppInfoObjectCreator();
  public final String mPackageName;
  public final String mClassName;
  public final String mTitle;
  public final String mIntent;
  public final String mUri;
  public final int mItemType;

  public AppInfoManager$AppInfoObject(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, int paramInt)
  {
    this.mPackageName = paramString1;
    this.mClassName = paramString2;
    this.mTitle = paramString3;
    this.mIntent = paramString4;
    this.mUri = paramString5;
    this.mItemType = paramInt;
  }

  public final int describeContents()
  {
    return 0;
  }

  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.mPackageName);
    paramParcel.writeString(this.mClassName);
    paramParcel.writeString(this.mTitle);
    paramParcel.writeString(this.mIntent);
    paramParcel.writeString(this.mUri);
    paramParcel.writeInt(this.mItemType);
  }
}
