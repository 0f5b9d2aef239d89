/*
 * Lookup of a single header value by the header's name.
 */
package com.tencent.smtt.export.interfaces;

public  interface IHeaders
{
  public abstract String getHeaderByName(String name);
}
