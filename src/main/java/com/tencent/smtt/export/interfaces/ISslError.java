/*
 * Describes an SSL error: a primary error code, the certificate, and error codes tested with
 * hasError and added with addError.
 */
package com.tencent.smtt.export.interfaces;

import android.net.http.SslCertificate;

public  interface ISslError {
  public abstract boolean addError(int error);

  public abstract SslCertificate getCertificate();

  public abstract int getPrimaryError();

  public abstract boolean hasError(int error);
}
