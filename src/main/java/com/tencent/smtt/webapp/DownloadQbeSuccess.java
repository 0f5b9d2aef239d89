/*
 * Handles a finished qbe download. It unregisters the URL, reports the download, and installs the
 * file silently. It records the qbe id as a success or a failure depending on whether installation
 * throws. It sends the final summary once the request's last download is done.
 */
package com.tencent.smtt.webapp;

import com.tencent.smtt.webapp.impl.callback.SilentInstallCallback;
import com.tencent.smtt.webapp.inf.IQbeUpdateCallback;
import com.tencent.smtt.webapp.po.QbeSource;
import com.tencent.smtt.webapp.po.QbeUpdateRspInfo;
import com.tencent.smtt.webkit.QBClient;

import java.util.List;

class DownloadQbeSuccess {
    final QbeUpdator updator;

    private String mDownloadUrl;
    private String mLocalFilePath;
    
    public DownloadQbeSuccess(QbeUpdator updator, String mDownloadUrl, String mLocalFilePath) {
        this.updator = updator;
        this.mDownloadUrl = mDownloadUrl;
        this.mLocalFilePath = mLocalFilePath;
    }

    public void handleDownloadSuccess() {
        UpdateRequest req = (UpdateRequest) updator.mUrlUpdateRequestMap.get(this.mDownloadUrl);
        
        if (req != null) {
            // Removed before installing, so a later event for the same URL, such as a cancel,
            // finds no request.
            updator.mUrlUpdateRequestMap.remove(this.mDownloadUrl);
            
            QbeUpdateRspInfo info = req.getRspInfo(this.mDownloadUrl);
            String qbeId = String.valueOf(info.getId());
            IQbeUpdateCallback callback = req.getCallback();
            
            int localReqId = req.getLocalId();
            
            if (callback != null) {
                callback.onDownloadSuccess(localReqId, qbeId, this.mDownloadUrl, this.mLocalFilePath);
            }
            
            /*
             * 先安装，添加成功，失败，删除下载记录
             */
            try {
                // The version comes from the update response saved for this URL, not from the
                // installed qbe.
                QbeSource source = new QbeSource(qbeId, info.getVersion(), this.mLocalFilePath);

                QbeCore.getInstance().installQbe(source, new SilentInstallCallback(), null);
                // Reached only when installQbe returns without throwing QbeInstallException.
                req.addSuccessRecord(qbeId);
                if (callback != null) {
                    callback.onInstallSuccess(localReqId, qbeId);
                }
            } catch (QbeInstallException e) {
                req.addFailedRecord(qbeId);
                if (callback != null) {
                    callback.onInstallError(localReqId, qbeId, e.getQbeInstallError(), e.getMessage());
                }
            } finally {
                // Runs after both a successful install and a QbeInstallException, so the download
                // always counts as finished and its record is deleted.
                req.incrementFinishedCount();
                QBClient.getInstance().deleteQbeDownloadRecord(this.mDownloadUrl, this.mLocalFilePath);
            }

            // With a can-update count of 2, the first download leaves the finished count at 1 and
            // sends no summary; the second raises it to 2 and the summary goes out.
            if (req.isFinished() && callback != null) {
                List successfulUpdatedQbeIdList = req.getSuccessRecord();
                List failedUpdatedQbeIdList = req.getFailedRecord();
                callback.updateFinished(localReqId, successfulUpdatedQbeIdList,
                        failedUpdatedQbeIdList, req.canceledItems());
            }
        }
    }
}
