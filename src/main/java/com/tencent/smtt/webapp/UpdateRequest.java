/*
 * Tracks one update-and-install request from the check until all its downloads end. It records
 * which of its own qbe ids were canceled, maps each download URL to its update response, and
 * collects successful and failed ids. Handlers add one to the finished count for each download
 * that succeeds, fails or is canceled. The request is finished when that count equals the
 * can-update count set once updates are known.
 */
package com.tencent.smtt.webapp;

import com.tencent.smtt.webapp.inf.IQbeUpdateCallback;
import com.tencent.smtt.webapp.po.QbeUpdateRspInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class UpdateRequest {
    final QbeUpdator updator;
    private int mLocalId;
    private List mQbeIdList;
    private IQbeUpdateCallback mCallback;

    private Set mCancelSet;
    
    private int mFinishedCount;
    
    /**
     * Starts at -1 so isFinished stays false until setCanUpdateCount runs, since the finished
     * count starts at 0 and only grows.
     */
    private int mCanUpdateCount;
    
    /**
     * Filled by addPair as downloads start; used to get the qbe id and version back from a
     * download URL.
     */
    Map mDownloadUrlToUpdateRspMap;

    List mSuccessUpdatedQbeIdList;

    List mFailedUpdatedQbeIdList;

    public UpdateRequest(QbeUpdator mgr, int mLocalId, List mQbeIdList, IQbeUpdateCallback mCallback) {
        updator = mgr;
        this.mCancelSet = new HashSet();
        this.mFinishedCount = 0;
        this.mCanUpdateCount = -1;
        this.mDownloadUrlToUpdateRspMap = new HashMap();
        this.mSuccessUpdatedQbeIdList = new ArrayList();
        this.mFailedUpdatedQbeIdList = new ArrayList();
        
        this.mLocalId = mLocalId;
        this.mQbeIdList = mQbeIdList;
        this.mCallback = mCallback;
    }

    /**
     * Returns true when the id is now, or already was, in the cancel set; a null id or an id this
     * request did not ask for gives false.
     */
    public boolean addCancelItem(String qbeId) {
        if (qbeId == null) {
            return false;
        } else if (mCancelSet.contains(qbeId)) {
            return true;
        } else {
            if (this.containsQbe(qbeId)) {
                mCancelSet.add(qbeId);
                return true;
            } else {
                return false;
            }
        }
    }
    
    public void addFailedRecord(String qbeId) {
        this.mFailedUpdatedQbeIdList.add(qbeId);
    }

    public void addPair(String url, QbeUpdateRspInfo info) {
        this.mDownloadUrlToUpdateRspMap.put(url, info);
    }

    public void addSuccessRecord(String qbeId) {
        this.mSuccessUpdatedQbeIdList.add(qbeId);
    }

    public boolean canceled(String qbeId) {
        return this.mCancelSet.contains(qbeId);
    }
    
    /**
     * Returns a new sorted list, so changing it leaves the cancel set alone; ids sort as strings,
     * so "12" comes before "3".
     */
    public List canceledItems() {
        List toReturn = new ArrayList();
        toReturn.addAll(mCancelSet);
        Collections.sort(toReturn);
        
        return toReturn;
    }
    
    public boolean containsQbe(String qbeId) {
        if (this.mQbeIdList != null) {
            Iterator itr = this.mQbeIdList.iterator();
            while (itr.hasNext()) {
                String qbe = (String)itr.next();
                if (qbe.equals(qbeId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans the URL map, comparing each response's id turned into a string, and returns the first
     * matching URL or null.
     */
    public String findUpdateUrl(String qbeId) {
        Set entrySet = this.mDownloadUrlToUpdateRspMap.entrySet();
        Iterator itr = entrySet.iterator();
        while (itr.hasNext()) {
            Map.Entry entry = (Map.Entry) itr.next();
            String id = String.valueOf(((QbeUpdateRspInfo)entry.getValue()).getId());
            if (qbeId.equals(id)) {
                return (String) entry.getKey();
            }
        }
        
        return null;
    }

    public IQbeUpdateCallback getCallback() {
        return this.mCallback;
    }
    
    public int getCanUpdateCount() {
        return this.mCanUpdateCount;
    }
    
    /**
     * Returns the live list rather than a copy, so a holder sees any later additions.
     */
    public List getFailedRecord() {
        return this.mFailedUpdatedQbeIdList;
    }
    
    public int getLocalId() {
        return this.mLocalId;
    }
    
    public QbeUpdateRspInfo getRspInfo(String url) {
        return (QbeUpdateRspInfo) mDownloadUrlToUpdateRspMap.get(url);
    }
    
    public List getSuccessRecord() {
        return this.mSuccessUpdatedQbeIdList;
    }

    public void incrementFinishedCount() {
        this.mFinishedCount++;
    }
    
    public boolean isFinished() {
        return (getCanUpdateCount() == this.mFinishedCount);
    }

    public void setCanUpdateCount(int mCanUpdateCount) {
        this.mCanUpdateCount = mCanUpdateCount;
    }
}
