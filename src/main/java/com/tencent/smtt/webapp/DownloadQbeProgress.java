/*
 * Forwards a download progress report to the update callback of the request that owns the download
 * URL. It adds the request's local id and the qbe id taken from the saved response info. Unlike
 * the success and failure handlers, it keeps the URL mapping and changes no counts.
 */
package com.tencent.smtt.webapp;

import com.tencent.smtt.webapp.inf.IQbeUpdateCallback;
import com.tencent.smtt.webapp.po.QbeUpdateRspInfo;

class DownloadQbeProgress {
    final QbeUpdator updator;

    String mDownloadUrl;
    String mLocalFilePath;
    long mTotalSize;
    long mDownloadedSize;
    int mProgress;
    float mSpeed;

    public DownloadQbeProgress(QbeUpdator updator, String mDownloadUrl, String mLocalFilePath, long mTotalSize,
            long mDownloadedSize, int mProgress, float mSpeed) {
        this.updator = updator;
        this.mDownloadUrl = mDownloadUrl;
        this.mLocalFilePath = mLocalFilePath;
        this.mTotalSize = mTotalSize;
        this.mDownloadedSize = mDownloadedSize;
        this.mProgress = mProgress;
        this.mSpeed = mSpeed;
    }
    
    public void handleDownloadProgress() {
        UpdateRequest req = 
                (UpdateRequest) updator.mUrlUpdateRequestMap.get(this.mDownloadUrl);
        
        // Progress for a URL with no request, such as one already canceled, is ignored.
        if (req != null) {
            QbeUpdateRspInfo info = req.getRspInfo(this.mDownloadUrl);
            String qbeId = String.valueOf(info.getId());
            
            IQbeUpdateCallback callback = req.getCallback();
            
            if (callback != null) {
                callback.onDownloadProgress(req.getLocalId(), qbeId, this.mDownloadUrl,
                        this.mLocalFilePath, this.mTotalSize, this.mDownloadedSize, 
                        this.mProgress, this.mSpeed);
            }
        }
    }
}
