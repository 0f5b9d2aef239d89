package com.tencent.smtt.webapp;

import android.os.Handler;
import android.util.Log;

import com.tencent.smtt.webapp.inf.ICheckUpdatesCallback;
import com.tencent.smtt.webapp.inf.IQbeUpdateCallback;
import com.tencent.smtt.webapp.po.QbeUpdateRspInfo;
import com.tencent.smtt.webkit.QBClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * qbe updator implementation
 *
 * Check requests are sent through QBClient.checkQbeUpdates(java.util.Map).
 * The responses and the download results come back through the internal
 * methods below and are handled on the updator's own looper thread.
 * For every qbe with an available update the new file is downloaded and installed.
 */
public final class QbeUpdator {
    private static final String TAG = "QbeUpdator";
    
    private static QbeUpdator mInstance = null;
    
    private QbeUpdateRunner mQbeUpdateRunner = null;
    
    Handler mUpdateHandler = null;
    
    private int mLocalIdSeed = 0;
    
    Map mIdCheckupdateReqMap = null;
    
    Map mIdUpdateReqMap = null;
    
    Map mUrlUpdateRequestMap = null;
    
    private QbeUpdator() {
        this.mIdCheckupdateReqMap = new HashMap();
        this.mIdUpdateReqMap = new HashMap();
        this.mUrlUpdateRequestMap = new HashMap();
        
        synchronized (QbeUpdator.class) {
            this.mQbeUpdateRunner = new QbeUpdateRunner(this);
            
            Thread updateThread = new Thread(mQbeUpdateRunner);
            updateThread.setPriority(Thread.MIN_PRIORITY);
            updateThread.start();
            
            try {
                QbeUpdator.class.wait();
            } catch (InterruptedException e) {
                Log.e(TAG, "QbeUpdateBody.class.wait() error");
                e.printStackTrace();
            }
        }
    }

    /**
     * get an instance of the updator.
     * 
     * @return the updator instance.
     */
    public static synchronized QbeUpdator getInstance() {
        if (null == mInstance) {
            mInstance = new QbeUpdator();
        }
        
        return mInstance;
    }
    
    private int getNextLocalId() {
        return (mLocalIdSeed++);
    }
    
    /**
     * Cancel qbe updatings.
     * 
     * @param qbeIdList the updating qbes' ids to be canceled.
     * @return locaId
     */
    public final int cancelQbeUpdating(List qbeIdList) {
        int localId = getNextLocalId();
        CancelUpdateRequest cancelUpdateReq =
                new CancelUpdateRequest(this, qbeIdList);
        mUpdateHandler.obtainMessage(QbeUpdateRunner.CANCEL_QBE_UPDATEING, cancelUpdateReq)
                .sendToTarget();
        
        return localId;
    }
    
    /**
     * internal method, do not call.
     * In this method, we notify the corresponding caller that an
     * error occurred when checking updates for qbe.
     * Then we clean all the stuffs belong to this check update request.
     * 
     * @param requestId the check updates id.
     * @param errorCode error code.
     * @param errorMsg error message.
     */
    public final void checkQbeUpdateError(int requestId,
            int errorCode, String errorMsg) {
        
        CheckUpdateError checkupdateError =
                new CheckUpdateError(this, requestId, errorCode, errorMsg);
        
        mUpdateHandler.obtainMessage(QbeUpdateRunner.CHECK_UPDATES_ERROR,
                checkupdateError).sendToTarget();
    }
    
    /**
     * check the updates for the specified qbes.
     * QBClient will check the latest versions for qbes and return the
     * responds to the updator.
     * 
     * @param qbeIdList to check qbe updates.
     * @param checkUpdatesCallback callback, receive the check updates results.
     * @return local requestId.
     */
    public final int checkQbeUpdates(List qbeIdList,
            ICheckUpdatesCallback checkUpdatesCallback) {
        int localId = getNextLocalId();
        mUpdateHandler.obtainMessage(QbeUpdateRunner.CHECK_UPDATES_REQUEST,
                new CheckUpdateRequest(this, localId, qbeIdList,
                    checkUpdatesCallback)).sendToTarget();
        
        return localId;
    }
    
    /**
     * internal method, do not call.
     * In this method, we notify the corresponding caller that an error occurred
     * when downloading qbe.
     * 
     * @param url download url.
     * @param errorMsg error message.
     */
    public final void qbeUpdatingDownloadFailed(String url, String errorMsg) {
        DownloadQbeFailed downloadQbeFailed =
                new DownloadQbeFailed(this, url, errorMsg);
        
        mUpdateHandler.obtainMessage(QbeUpdateRunner.DOWNLOAD_QBE_FAILED,
                downloadQbeFailed).sendToTarget();
    }
    
    /**
     * internal method, do not call.
     * 
     * @param url download url.
     * @param localFilePath local file path name of downloaded.
     * @param totalSize total file size.
     * @param downloadedSize downloaded size.
     * @param progress downloading progress.
     * @param speed downloading speed.
     */
    public final void qbeUpdatingDownloadProgress(String url, String localFilePath,
            long totalSize, long downloadedSize, int progress, float speed) {
        
        DownloadQbeProgress downloadQbeProgress = new DownloadQbeProgress(this,
                url, localFilePath, totalSize, downloadedSize, progress, speed);
        mUpdateHandler.obtainMessage(QbeUpdateRunner.DOWNLOAD_QBE_PROGRESS, 
                downloadQbeProgress).sendToTarget();
    }
    
    /**
     * internal method, do not call.
     * 
     * @param url file url to download.
     * @param localFilePath file name with absolute path of downloaded file.
     */
    public final void qbeUpdatingDownloadSuccess(String url, String localFilePath) {
        DownloadQbeSuccess downloadQbeSuccess =
                new DownloadQbeSuccess(this, url, localFilePath);
        mUpdateHandler.obtainMessage(QbeUpdateRunner.DOWNLOAD_QBE_SUCCESS, downloadQbeSuccess)
                .sendToTarget();
    }
    
    /**
     * internal method, do not call.
     * The method is called when the update check respond has been received
     * and parsed. The respond is handled on the updator thread.
     * 
     * @param requestId local request id to identify network request.
     * @param rspInfoList qbe update respond info which should inlcude
     *  all needed information.
     */
    public final void receiveQbeUpdateResponse(int requestId, List rspInfoList) {
        
        ReceiveUpdateRsp receiveQbeUpdateRsp = new ReceiveUpdateRsp(this,
                requestId, rspInfoList);
        
        mUpdateHandler.obtainMessage(QbeUpdateRunner.RECEIVE_UPTATE_RSP, receiveQbeUpdateRsp)
                .sendToTarget();
    }
    
    /**
     * requestUpdate checks all qbes' updates specified by the caller.
     * Whenever new versions found, download and install the new files.
     * The results are reported through the given callback.
     * 
     * @param qbeIdList qbes to update.
     * @param callback callback.
     * @return local requestId.
     */
    public final int requestUpdate(List qbeIdList,
            IQbeUpdateCallback callback) {
        
        ICheckUpdatesCallback checkCallback = new ICheckUpdatesCallback() {

            @Override
            public void checkUpdatesError(int requestId,
                    int errorCode, String errorMsg) {
                
                if (!QbeUpdator.this.mIdUpdateReqMap.containsKey(requestId)) {
                    return;
                }

                UpdateRequest req = (UpdateRequest) mIdUpdateReqMap.get(requestId);
                
                mIdUpdateReqMap.remove(requestId);
                
                req.getCallback().checkUpdatesError(req.getLocalId(), errorCode, errorMsg);
            }

            @Override
            public void noUpdates(int requestId) {
                if (!QbeUpdator.this.mIdUpdateReqMap.containsKey(requestId)) {
                    return;
                }
                
                UpdateRequest req = (UpdateRequest) mIdUpdateReqMap.get(requestId);
                
                mIdUpdateReqMap.remove(requestId);
                
                req.getCallback().noUpdates(req.getLocalId());
            }

            @Override
            public void updatesAvailable(int requestId, List qbeUpdateInfoList) {
                if (false == QbeUpdator.this.mIdUpdateReqMap.containsKey(requestId)) {
                    return;
                }
                
                UpdateRequest req = (UpdateRequest) mIdUpdateReqMap.get(requestId);
                
                mIdUpdateReqMap.remove(requestId);
                
                List candidateQbeIdList = new ArrayList();
                List<QbeUpdateRspInfo> abailableInfoList = new ArrayList<QbeUpdateRspInfo>();
                
                Iterator itr = qbeUpdateInfoList.iterator();
                while (itr.hasNext()) {
                    QbeUpdateRspInfo respInfo = (QbeUpdateRspInfo) itr.next();
                    String qbeId = String.valueOf(respInfo.getId());
                    
                    if (req.canceled(qbeId) == false) {
                        candidateQbeIdList.add(qbeId);
                        abailableInfoList.add(respInfo);
                    }
                }
                
                IQbeUpdateCallback callback = req.getCallback();
                if (candidateQbeIdList.size() <= 0) {
                    /* all canceled */
                    callback.updateFinished(req.getLocalId(),
                            new ArrayList(),
                            new ArrayList(),
                            req.canceledItems());
                    
                    return;
                }
                
                req.setCanUpdateCount(candidateQbeIdList.size());
                
                boolean ifUpdate = false;
                if (callback != null) {
                    ifUpdate = callback.updatesAvailable(req.getLocalId(), candidateQbeIdList);
                }
                
                if (!ifUpdate) {
                    Log.d(TAG, "caller canceled the updating process");
                    
                    return;
                } else {
                    itr = abailableInfoList.iterator();
                    while (itr.hasNext()) {
                        QbeUpdateRspInfo respInfo = (QbeUpdateRspInfo) itr.next();
                        String url = respInfo.getUpdateUrl();
                        req.addPair(url, respInfo);
                        
                        mUrlUpdateRequestMap.put(respInfo.getUpdateUrl(), req);
                        QBClient.getInstance().qbeUpdatingDownload(url);
                    }
                }
            }
        };
        
        int localId = getNextLocalId();
        int requestId = checkQbeUpdates(qbeIdList, checkCallback);
        
        UpdateRequest req = new UpdateRequest(this, localId, qbeIdList, callback);

        mIdUpdateReqMap.put(requestId, req);
        
        return localId;
    }
}
