/*
 * Request setters for a proxy lookup: a referer, a one-byte resource type taken from the constants
 * below, and a raw URL list.
 */
package com.tencent.smtt.export.interfaces.wup;

import java.util.ArrayList;

public abstract interface IHttpProxyRequest
{
  /**
   * These type codes fit setResourceType's byte parameter.
   */
  public static final byte RESOURCE_TYPE_CSS_OR_JS = 1;
  public static final byte RESOURCE_TYPE_IMAGE = 2;

  public abstract void setReferer(String referer);

  public abstract void setResourceType(byte resourceType);

  public abstract void setResourceUrlList(ArrayList urlList);
}
