// Stand-in for the location SDK's listener (shrunk name): receives a finished location request,
// as the SDK's encoded location data and as a parsed result.
package com.tencent.lbsapi.core;

import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;

public interface a_2 {
    void a(byte[] location);

    void a(SOSOMapLBSApiResult result);
}
