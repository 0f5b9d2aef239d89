/*
 * Holds one check-for-updates request. When run on the updator thread, it turns its qbe ids into
 * an id-to-version map, sends that map through QBClient, and registers itself under the returned
 * task id. The response or error handler later finds it by that id.
 */
package com.tencent.smtt.webapp;

import android.util.Log;

import com.tencent.smtt.webapp.inf.ICheckUpdatesCallback;
import com.tencent.smtt.webapp.po.QbeBase;
import com.tencent.smtt.webkit.QBClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class CheckUpdateRequest {
    final QbeUpdator updator;
    private int mLocalId;

    private List mQbeIdList;

    private ICheckUpdatesCallback mCallback;
    
    public CheckUpdateRequest(QbeUpdator updator, int mLocalId, List mQbeIdList, ICheckUpdatesCallback mCallback) {
        
        this.updator = updator;
        this.mLocalId = mLocalId;
        this.mQbeIdList = mQbeIdList;
        this.mCallback = mCallback;
    }
    
    public ICheckUpdatesCallback getCallback() {
        return this.mCallback;
    }
    
    public int getLocalId() {
        return this.mLocalId;
    }
    
    public void startRequst() {
        // Keyed by the qbe id parsed as an int; qbes that are not found or have non-numeric ids
        // are logged and left out of the check.
        Map localQbeIdVersionMap = new HashMap();
        
        Iterator itr = mQbeIdList.iterator();
        while(itr.hasNext()) {
            String qbeId = (String) itr.next();
            QbeBase qbe = QbeCore.getInstance().getQbe(qbeId);
            if (qbe == null) {
                Log.e("QbeUpdator", "qbe " + qbeId + " not found");
            } else {
                try {
                    localQbeIdVersionMap.put(Integer.parseInt(qbe.getId()), qbe.getVersion());
                } catch (NumberFormatException e) {
                    Log.w("QbeUpdator", "hoop, only those qbes have a numbered "
                            + "id can be updated, but the candidate is " + qbeId);
                }
            }
        }
        
        int taskId = QBClient.getInstance().checkQbeUpdates(localQbeIdVersionMap);
        // This runs inside a handler message, so a response queued for this task id is handled
        // only after this put.
        updator.mIdCheckupdateReqMap.put(taskId, this);
    }
}
