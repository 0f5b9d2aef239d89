package com.tencent.smtt.export.interfaces.wup;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds a cookie string, a raw header Map and a raw URL list, each with a getter and a setter,
 * leaving element types unchecked.
 */
public abstract interface IResourceContent
{
  public abstract String getCookie();

  public abstract Map getHeader();

  public abstract ArrayList getUrlList();

  public abstract void setCookie(String cookie);

  public abstract void setHeaders(Map headers);

  public abstract void setUrlList(ArrayList urlList);
}
