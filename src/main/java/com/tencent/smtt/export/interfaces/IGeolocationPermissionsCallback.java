/*
 * Callback that answers a geolocation permission request, passing the origin plus allow and retain
 * flags.
 */
package com.tencent.smtt.export.interfaces;

public interface IGeolocationPermissionsCallback
{
  public void invoke(String origin, boolean allow, boolean retain);
}
