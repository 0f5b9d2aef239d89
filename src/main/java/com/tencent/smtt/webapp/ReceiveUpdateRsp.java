/*
 * Handles a parsed check-updates response. It takes the matching check request out of the pending
 * map and keeps only the response entries for installed qbes. It passes those to the callback's
 * updatesAvailable, or calls noUpdates when none remain.
 */
package com.tencent.smtt.webapp;

import com.tencent.smtt.webapp.inf.ICheckUpdatesCallback;
import com.tencent.smtt.webapp.po.QbeUpdateRspInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ReceiveUpdateRsp {
    final QbeUpdator updator;
    private int mTaskId;

    private List mQbeUpdateRspList;
    
    public ReceiveUpdateRsp(QbeUpdator updator, int mTaskId, List mQbeUpdateRspList) {
        this.updator = updator;
        this.mTaskId = mTaskId;
        this.mQbeUpdateRspList = mQbeUpdateRspList;
    }

    public void notifyUpdatesAvailable() {
        CheckUpdateRequest req = (CheckUpdateRequest) updator.mIdCheckupdateReqMap.get(mTaskId);
        // Removed before the callback runs, so a repeated response for the same task id finds no
        // request and is ignored.
        updator.mIdCheckupdateReqMap.remove(mTaskId);
        
        if (req != null) {
            ICheckUpdatesCallback callback = req.getCallback();
         
            List availableQbeIdList = new ArrayList();
            QbeCore qbeCore = QbeCore.getInstance();
            
            Iterator itr = mQbeUpdateRspList.iterator();
            while (itr.hasNext()) {
                QbeUpdateRspInfo info = (QbeUpdateRspInfo) itr.next();
                String qbeId = String.valueOf(info.getId());
                if (qbeCore.isQbeInstalled(qbeId)) {
                    // The response info objects themselves are collected, and the updatesAvailable
                    // callback reads ids and URLs from them.
                    availableQbeIdList.add(info);
                }
            }
            
            if (availableQbeIdList.isEmpty() == false) {
                callback.updatesAvailable(req.getLocalId(), availableQbeIdList);
            } else {
                callback.noUpdates(req.getLocalId());
            }
        }
    }
}
