package qrom.component.push.core;

import java.util.ArrayList;
import java.util.List;

public final class SessionList
{
  final PushManager owner;
  List sessions;

  public SessionList(PushManager paramPushManager)
  {
    this.owner = paramPushManager;
    this.sessions = null;
    this.sessions = new ArrayList();
  }
}
