/*
 * Declares start and stop callbacks for a connection; holds no logic.
 */
package qrom.component.push.core;

/**
 * 连接生命周期
 */
public abstract interface ConnLifecycle
{
  public abstract void onStart();

  public abstract void onStop();
}
