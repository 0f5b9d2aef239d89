/*
 * Wraps an integer native reference as a Runnable whose run() hands that reference to native code,
 * optionally registering a separate releaser with FolderCluster.
 */
package com.tencent.smtt.qube.impl.runnable;

import com.tencent.smtt.core.util.FolderCluster;
import com.tencent.smtt.core.inf.Releasable;

public class JNIRunnable
  implements Runnable
{
  private int mNativeRef = 0;

  public JNIRunnable(int nativeRef)
  {
    this(nativeRef, true);
  }

  /**
   * With recycle false, no Recycler is tracked for this reference.
   */
  public JNIRunnable(int nativeRef, boolean recycle)
  {
    this.mNativeRef = nativeRef;
    // hand a recycler for the native reference to the tracker
    if (recycle)
      FolderCluster.getInstance().track(this, new Recycler(nativeRef));
  }

  private native void nativeRun(int nativeRef);

  public void run()
  {
    nativeRun(this.mNativeRef);
  }

  /**
   * Static, so it holds no reference to the enclosing runnable; release() passes only the saved
   * reference to native code.
   */
  static class Recycler
    implements Releasable
  {
    private int mNativeRef;

    public Recycler(int nativeRef)
    {
      this.mNativeRef = nativeRef;
    }

    private native void nativeRelease(int nativeRef);

    public void release()
    {
      nativeRelease(this.mNativeRef);
    }
  }
}
