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

  public AppInfoManager$AppInfoObject(String packageName, String className, String title, String intent, String uri, int itemType)
  {
    this.mPackageName = packageName;
    this.mClassName = className;
    this.mTitle = title;
    this.mIntent = intent;
    this.mUri = uri;
    this.mItemType = itemType;
  }

  public final int describeContents()
  {
    return 0;
  }

  public final void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.mPackageName);
    dest.writeString(this.mClassName);
    dest.writeString(this.mTitle);
    dest.writeString(this.mIntent);
    dest.writeString(this.mUri);
    dest.writeInt(this.mItemType);
  }
}
