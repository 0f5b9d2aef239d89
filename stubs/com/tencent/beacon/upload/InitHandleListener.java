// Stand-in for the analytics SDK's start-up callback.
package com.tencent.beacon.upload;

public interface InitHandleListener {
    void onInitFinishEvent(boolean isSuccess);

    void onUploadEvent();
}
