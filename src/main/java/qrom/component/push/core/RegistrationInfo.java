/*
 * Plain holder of a package, reply Messenger, qua and request id.
 */
package qrom.component.push.core;

import android.os.Messenger;

public final class RegistrationInfo
{
  public String packageName = null;
  public Messenger messenger = null;
  public String qua = null;
  public int reqId = 0;
}
