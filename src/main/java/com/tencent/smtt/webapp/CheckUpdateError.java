/*
 * Passes a check-updates failure to the callback of the pending check request that has this task
 * id, then drops that request from the pending map.
 */
package com.tencent.smtt.webapp;

class CheckUpdateError {
    final QbeUpdator updator;
    private int mTaskId;
    private int mErrorCode;
    private String mErrorMsg;
    
    public CheckUpdateError(QbeUpdator updator, int mTaskId, int mErrorCode, String mErrorMsg) {
        this.updator = updator;
        this.mTaskId = mTaskId;
        this.mErrorCode = mErrorCode;
        this.mErrorMsg = mErrorMsg;
    }

    public void notifyCheckUpdateError() {
        CheckUpdateRequest req = 
                (CheckUpdateRequest)updator.mIdCheckupdateReqMap.get(this.mTaskId);
        
        if (req != null) {
            req.getCallback().checkUpdatesError(req.getLocalId(), this.mErrorCode, this.mErrorMsg);
        }
        
        // Removed even when no request matched, so the call has no other effect.
        updator.mIdCheckupdateReqMap.remove(this.mTaskId);
    }
}
