/*
 * Handles a failed qbe download. It finds the update request that owns the URL, records the qbe id
 * as failed, counts the download as finished and reports the failure. If that was the request's
 * last outstanding download, it also sends the final summary of success, failure and canceled ids.
 */
package com.tencent.smtt.webapp;

import com.tencent.smtt.webapp.inf.IQbeUpdateCallback;
import com.tencent.smtt.webapp.po.QbeUpdateRspInfo;

import java.util.List;

class DownloadQbeFailed {
    final QbeUpdator updator;

    private String mDownloadUrl;
    private String mErrorMsg;
    
    public DownloadQbeFailed(QbeUpdator updator, String mDownloadUrl, String mErrorMsg) {
        this.updator = updator;
        this.mDownloadUrl = mDownloadUrl;
        this.mErrorMsg = mErrorMsg;
    }

    public void handleDownloadFailed() {
        // No request is found when the URL was never registered or its entry was already removed
        // by a cancel, success or failure; the event is then dropped.
        UpdateRequest req = (UpdateRequest) updator.mUrlUpdateRequestMap.get(this.mDownloadUrl);
        
        if (req != null) {
            updator.mUrlUpdateRequestMap.remove(this.mDownloadUrl);

            QbeUpdateRspInfo info = req.getRspInfo(this.mDownloadUrl);
            // The qbe id comes from the response info that addPair saved for this URL.
            String qbeId = String.valueOf(info.getId());
            req.addFailedRecord(qbeId);
            req.incrementFinishedCount();
            
            IQbeUpdateCallback callback = req.getCallback();
            int localReqId = req.getLocalId();
            
            if (callback != null) {
                req.getCallback().onDownloadFailed(localReqId, qbeId, this.mDownloadUrl, this.mErrorMsg);
            }

            if (req.isFinished() && callback != null) {
                List successfulUpdatedQbeIdList = req.getSuccessRecord();
                List failedUpdatedQbeIdList = req.getFailedRecord();
                callback.updateFinished(localReqId, successfulUpdatedQbeIdList, 
                        failedUpdatedQbeIdList, req.canceledItems());
            }
        }
    }
}
