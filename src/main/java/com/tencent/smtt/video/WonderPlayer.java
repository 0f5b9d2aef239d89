/*
 * Wraps a native media player behind the PlayerControl interface. Most playback calls go straight
 * to native methods, while the Java side keeps the SurfaceHolder, the listener references and the
 * keep-screen-on state. The constructor picks a Looper for its EventHandler, runs static native
 * init and starts the shared downloader; setup then hands the native side a weak reference to this
 * object. Keeping the screen on depends on two flags, which start, pause, release and
 * setScreenOnWhilePlaying2 update before calling updateScreenOn.
 */
package com.tencent.smtt.video;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

public class WonderPlayer
  implements PlayerControl
{
  /**
   * Created in the constructor on the calling thread's Looper, or on the main Looper when that
   * thread has none; it stays null only when neither exists.
   */
  private EventHandler eventHandler;
  int playerId;
  /**
   * Each listener field is assigned only by its setter below, and that setter shows the interface
   * type it takes; setPreparedListener, for instance, stores a BufferingListener.
   */
  PlayerEventListener eventListener;
  BufferingListener preparedListener;
  ErrorListener errorListener;
  InfoListener infoListener;
  VideoSizeListener videoSizeListener;
  PlayerErrorListener seekListener;
  PreparedListener timedTextListener;
  CompletionListener subtitleListener;
  MediaControl snapshotListener;
  private ProgressListener progressListener;
  private SurfaceHolder surfaceHolder;
  /**
   * Set to true once by setScreenOnWhilePlaying2; nothing in this class sets it back to false.
   */
  private boolean screenOnWhilePlaying;
  /**
   * Set true by start and false by pause and release. Keep-screen-on needs both this flag and
   * screenOnWhilePlaying to be true.
   */
  private boolean surfaceReady;

  // Type 6 is handed to the native layer as type 3.
  public static void setCpuType(int type)
  {
    if (type == 6)
      type = 3;
    nativeSetCPUType(type);
  }

  public static native void nativeSetCPUType(int cpuType);

  private static native void nativeSetMachineModel(String model);

  public static native void setAndroidSDKVersion(int sdkVersion);

  public static void setMachineModel(String model)
  {
    nativeSetMachineModel(model);
  }

  @Override
  public final void initAudio()
  {
    // Initialises the native audio callback path through AudioTrackCallBack, not through this
    // player's own native_init.
    AudioTrackCallBack.native_init();
  }

  private static final native void native_init();

  private final native void native_setup(Object weakThis, int blackWhiteType);

  private final native void native_finalize();

  public WonderPlayer()
  {
    // The creating thread's Looper is preferred, so events are handled on that thread; the main
    // Looper is the fallback.
    Looper looper = Looper.myLooper();
    if (looper != null)
      this.eventHandler = new EventHandler(this, this, looper);
    else if ((looper = Looper.getMainLooper()) != null)
      this.eventHandler = new EventHandler(this, this, looper);
    else {
      this.eventHandler = null;
    }

    // Static native init runs on every construction. The shared downloader is then set up, and
    // resume clears the released flag that an earlier release may have left set.
    native_init();
    WonderPlayerDownloader.initDownloader();
    WonderPlayerDownloader.resume();
  }

  public native void nativeSetAudioDecodeType(int type);

  public native void nativeSetVideoDecodeType(int type);

  public native void nativeSetCachePlay(boolean cachePlay);

  @Override
  public native int getCurrentPosition();

  @Override
  public native int getDuration();

  @Override
  public native int getVideoHeight();

  @Override
  public native int getVideoWidth();

  public native void prepareAsync();

  @Override
  public final void prepare()
  {
    // Only calls prepareAsync, so it behaves exactly like that method.
    prepareAsync();
  }

  private native void _setVideoSurface(Surface surface);

  @Override
  public final void setDisplay(SurfaceHolder holder)
  {
    // The holder is kept so that updateScreenOn can toggle keep-screen-on on it. A null holder
    // sends a null Surface to the native side.
    this.surfaceHolder = holder;
    _setVideoSurface(holder != null ? holder.getSurface() : null);
    updateScreenOn();
  }

  private native void _pause();

  private native void _start();

  @Override
  public final void start()
  {
    // The native start runs first, and only then is the flag set, so keep-screen-on is requested
    // only after the native call has returned.
    _start();
    this.surfaceReady = true;
    updateScreenOn();
  }

  @Override
  public final void pause()
  {
    _pause();
    this.surfaceReady = false;
    updateScreenOn();
  }

  private native void _set_pause_when_back();

  @Override
  public final void setPauseWhenBack()
  {
    _set_pause_when_back();
  }

  @Override
  public final void setAudioDecodeType(int type)
  {
    nativeSetAudioDecodeType(type);
  }

  @Override
  public final void setVideoDecodeType(int type)
  {
    nativeSetVideoDecodeType(type);
  }

  @Override
  public final void setup(int blackwhiteType)
  {
    // The native side receives a WeakReference, so holding it does not stop this player from being
    // collected; finalize then calls native_finalize.
    native_setup(new WeakReference(this), blackwhiteType);
  }

  @Override
  public native void seekTo(int msec);

  @Override
  public native boolean isPlaying();

  public native void _setDataSource(String path);

  @Override
  public final void setDataSource(String path, Context context, String ua)
  {
    // The ua value is only logged and context is not used; only path reaches the native layer.
    Log.i("WonderPlayer.java", "ua:" + ua);
    _setDataSource(path);
  }

  // Only ever switches keeping the screen on; the argument is not consulted.
  @Override
  public final void setScreenOnWhilePlaying2(boolean screenOn)
  {
    if (!this.screenOnWhilePlaying) {
      if (this.surfaceHolder == null)
        Log.w("WonderPlayer.java", "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");

      this.screenOnWhilePlaying = true;
      updateScreenOn();
    }
  }

  /**
   * Keep-screen-on is true only when both flags are true. For example, setScreenOnWhilePlaying2
   * followed by start gives true, and a later pause gives false. Without a holder this method does
   * nothing.
   */
  private void updateScreenOn() {
    if (this.surfaceHolder != null)
      this.surfaceHolder.setKeepScreenOn((this.screenOnWhilePlaying) && (this.surfaceReady));
  }

  private native void _release();

  @Override
  public final void release()
  {
    // The downloader is static, so this cancels downloads shared by all players. Keep-screen-on is
    // then dropped, listeners are cleared and finally the native player is freed.
    WonderPlayerDownloader.release();
    this.surfaceReady = false;
    updateScreenOn();
    this.preparedListener = null;
    this.errorListener = null;
    this.infoListener = null;
    this.videoSizeListener = null;
    this.seekListener = null;
    this.eventListener = null;
    this.timedTextListener = null;
    this.progressListener = null;

    _release();
    Log.i("WonderPlayer.java", "WDP:WonderPlayer exited!!!!!!");
  }

  private native void _reset();

  @Override
  public final void reset()
  {
    _reset();
    Log.i("WonderPlayer.java", "WDP:WonderPlayer reseted!!!!!!");
    // After the native reset, any pending callbacks and messages on the event handler are
    // discarded.
    this.eventHandler.removeCallbacksAndMessages(null);
  }

  @Override
  protected void finalize()
  {
    // Frees native state when the object is collected, whether or not release was called before.
    native_finalize();
  }

  @Override
  public final void setPreparedListener(BufferingListener l)
  {
    this.preparedListener = l;
  }

  @Override
  public final void setInfoListener(InfoListener l)
  {
    this.infoListener = l;
  }

  @Override
  public final void setErrorListener(ErrorListener l)
  {
    this.errorListener = l;
  }

  @Override
  public final void setTimedTextListener(PreparedListener l)
  {
    this.timedTextListener = l;
  }

  @Override
  public final void setSeekListener(PlayerErrorListener l)
  {
    this.seekListener = l;
  }

  @Override
  public final void setSubtitleListener(CompletionListener l)
  {
    this.subtitleListener = l;
  }

  public final void setSnapshotListener(MediaControl l)
  {
    this.snapshotListener = l;
  }
}
