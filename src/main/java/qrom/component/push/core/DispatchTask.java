/*
 * Runnable that hands one received buffer first to the manager's connection listener, if that is
 * set and its referent is still present, and then always to the manager's own onRecvData, with the
 * same data and length.
 */
package qrom.component.push.core;

import qrom.component.push.net.NetConnCallback;

final class DispatchTask
  implements Runnable
{
  final ConnCallbackImpl owner;
  final byte[] data;
  final int length;

  DispatchTask(ConnCallbackImpl owner, byte[] data, int length)
  {
    this.owner = owner;
    this.data = data;
    this.length = length;
  }

  @Override
  public final void run() {
      if (this.owner.manager.connListener != null && this.owner.manager.connListener.get() != null) {
          ((NetConnCallback) this.owner.manager.connListener.get()).onResponse(this.data, this.length);
      }
      this.owner.manager.onRecvData(this.data, this.length);
  }
}
