/*
 * Callback for a download start, given URL, user agent, content disposition, MIME type, length and
 * an extra string.
 */
package com.tencent.smtt.export.interfaces;

public interface DownloadListener {
  public abstract void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength, String extra);
}
