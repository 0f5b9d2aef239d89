/*
 * Callback pair that stores and reads back a last play time for each video URL.
 */
package com.tencent.smtt.export.wonderplayer;

public abstract interface H5VideoWatchingListener
{
  public abstract boolean setLastPlayTime(String videoUrl, int playTime);

  public abstract int getLastPlayTime(String videoUrl);
}
