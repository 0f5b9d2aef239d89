/*
 * Declares open, error and timeout callbacks for network state changes.
 */
package qrom.component.push.core;

/**
 * 网络状态接口
 */
public abstract interface NetStateListener
{
  public abstract void onOpen();

  public abstract void onError();

  public abstract void onTimeout();
}
