/*
 * Cancels in-flight updates for a list of qbe ids on the updator's looper thread. It first marks
 * each id as canceled on every update request still waiting for its check result. It then finds
 * the download URLs that currently belong to those ids and stops those downloads. Each stopped
 * download counts as finished for its request, so that request's final callback can still fire
 * once all its downloads are accounted for.
 */
package com.tencent.smtt.webapp;

import com.tencent.smtt.webapp.inf.IQbeUpdateCallback;
import com.tencent.smtt.webkit.QBClient;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CancelUpdateRequest {
    final QbeUpdator updator;

    private List mQbeIdList;
    
    public CancelUpdateRequest(QbeUpdator updator, List mQbeIdList) {
        this.updator = updator;
        
        this.mQbeIdList = mQbeIdList;
    }

    public void doCancelUpdate() {
        // These are requests still in the check phase; addCancelItem records only ids the request
        // itself asked for, so ids that belong to other requests are ignored here.
        Collection requestCollection = updator.mIdUpdateReqMap.values();
        Iterator itr = requestCollection.iterator();
        
        while (itr.hasNext()) {
            UpdateRequest req = (UpdateRequest) itr.next();
            List canceledList = this.mQbeIdList;
            Iterator innerItr = canceledList.iterator();
            while(innerItr.hasNext()) {
                req.addCancelItem((String) innerItr.next());
            }
        }
        
        // Maps each qbe id to its download URL; if several requests hold a download for the same
        // id, the last one found wins.
        Map toRemoveMap = new HashMap();
        Iterator itr1 = this.mQbeIdList.iterator();
        while(itr1.hasNext()) {
            String qbeId = (String) itr1.next();
            
            itr = updator.mUrlUpdateRequestMap.values().iterator();
            
            while(itr.hasNext()) {
                UpdateRequest req = (UpdateRequest) itr.next();
                String url = req.findUpdateUrl(qbeId);
                if (url != null) {
                    toRemoveMap.put(qbeId, url);
                }
            }
        }
        
        Set entrySet = toRemoveMap.entrySet();
        itr = entrySet.iterator();
        while(itr.hasNext()) {
            Map.Entry entry = (Map.Entry) itr.next();
            String qbeId = (String) entry.getKey();
            String url = (String) entry.getValue();
            
            // Looked up again because the download may already have succeeded or failed and
            // removed its entry.
            UpdateRequest req = (UpdateRequest) 
                    updator.mUrlUpdateRequestMap.get(url);
            if (req == null) {
                continue;
            }
            
            QBClient.getInstance().cancelQbeDownloading(url);
            req.addCancelItem(qbeId);
            // Removing the URL keeps later success, failure or progress events for this download
            // from reaching the request.
            updator.mUrlUpdateRequestMap.remove(url);
            // A cancel counts as a finished download: with 3 downloads, one done and one canceled,
            // the request finishes when the third ends.
            req.incrementFinishedCount();
            
            if (req.isFinished()) {
                IQbeUpdateCallback callback = req.getCallback();
                if (callback != null) {
                    List successfulUpdatedQbeIdList = req.getSuccessRecord();
                    List failedUpdatedQbeIdList = req.getFailedRecord();
                    callback.updateFinished(req.getLocalId(), 
                        successfulUpdatedQbeIdList, failedUpdatedQbeIdList, req.canceledItems());
                }
            }
        }
    }
}
