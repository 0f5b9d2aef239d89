package com.tencent.remote.wup.userinfo;

/**
 * Gives the identity that goes with requests and reports: the GUID as hex and the QUA.
 */
public interface WupInfoProvider {
    String getGuid();

    String getQua();
}
