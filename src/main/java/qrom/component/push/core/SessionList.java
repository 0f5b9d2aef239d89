/*
 * Holds a PushManager owner and a package-visible session list that starts out empty.
 */
package qrom.component.push.core;

import java.util.ArrayList;
import java.util.List;

public final class SessionList
{
  final PushManager owner;
  List sessions;

  public SessionList(PushManager owner)
  {
    this.owner = owner;
    this.sessions = null;
    this.sessions = new ArrayList();
  }
}
