/*
 * Thread factory that wraps each runnable in a new Thread named "Wup Thread Pool" and holds a
 * reference to its WupPool.
 */
package qrom.component.wup.task;

import java.util.concurrent.ThreadFactory;

final class WupThreadFactory
  implements ThreadFactory
{
  final WupPool pool;

  WupThreadFactory(WupPool paramWupPool)
  {
    this.pool = paramWupPool;
  }

  @Override
  public final Thread newThread(Runnable paramRunnable)
  {
    return new Thread(paramRunnable, "Wup Thread Pool");
  }
}
