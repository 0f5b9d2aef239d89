/*
 * Handler for an HTTP authentication challenge: cancel, proceed with a username and password, or
 * query a flag.
 */
package com.tencent.smtt.export.interfaces;

public  interface IHttpAuthHandler {
  public abstract void cancel();

  public abstract void proceed(String username, String password);

  public abstract boolean useHttpAuthUsernamePassword();
}
