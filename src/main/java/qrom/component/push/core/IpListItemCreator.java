/*
 * Parcelable creator that rebuilds IpListItem objects from a Parcel and allocates typed IpListItem
 * arrays.
 */
package qrom.component.push.core;

import android.os.Parcel;
import android.os.Parcelable;

final class IpListItemCreator
  implements Parcelable.Creator
{
  @Override
public final Object createFromParcel(Parcel source)
  {
    return new IpListItem(source);
  }

  @Override
public final Object[] newArray(int size)
  {
    return new IpListItem[size];
  }
}
