/*
 * Parcelable bundle of player settings: a video URL, a player type byte, video and audio decode
 * type values and a black-white type. writeToParcel and the Parcel constructor must use the same
 * field order (string, byte, then three ints), or the values read back shift into the wrong
 * fields.
 */
package com.tencent.smtt.video;

import android.os.Parcel;
import android.os.Parcelable;

public class WonderPlayerParams
  implements Parcelable
{
  public int blackWhiteType;
  private String videoUrl;
  private byte playerType;
  private int videoDecodeTypeValue;
  private int audioDecodeTypeValue;
  public static final Parcelable.Creator CREATOR = new ParamsCreator();

  public int describeContents()
  {
    // Returns 0 because no file descriptors are written into the parcel.
    return 0;
  }

  public void writeToParcel(Parcel outbundle, int flags)
  {
    outbundle.writeString(this.videoUrl);
    outbundle.writeByte(this.playerType);
    outbundle.writeInt(this.videoDecodeTypeValue);
    outbundle.writeInt(this.audioDecodeTypeValue);
    outbundle.writeInt(this.blackWhiteType);
  }

  WonderPlayerParams(Parcel in)
  {
    this.videoUrl = in.readString();
    this.playerType = in.readByte();
    this.videoDecodeTypeValue = in.readInt();
    this.audioDecodeTypeValue = in.readInt();
    this.blackWhiteType = in.readInt();
  }
}
