/*
 * Holds static audio output state, guarded by one shared lock; its only entry point here is
 * native_init, which WonderPlayer.initAudio calls.
 */
package com.tencent.smtt.video;

import android.media.AudioTrack;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AudioTrackCallBack
{
  private static Lock lock = new ReentrantLock();

  private static int channelCount = 1;

  private static int decodeType = 0;

  private static int streamType = 0;

  private static int sessionId = 0;

  private static boolean initialized = false;

  /**
   * Marked volatile, so a change is seen across threads without taking the lock.
   */
  private static volatile boolean stopRequested = false;

  private static long position = 0L;

  private static int frameSize = 7056;

  private static AudioTrack audioTrack = null;

  private static byte[] audioBuffer = new byte[65536];

  public static native void native_init();
}
