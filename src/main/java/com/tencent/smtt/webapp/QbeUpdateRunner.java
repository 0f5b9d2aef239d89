/*
 * Runs the updator's worker thread. It prepares a looper and creates the handler that the updator
 * posts every request and event message to. It then wakes the updator constructor waiting on the
 * class lock, and loops. Each message carries a request or event object, and its what code selects
 * the method to call, so checks, responses, download events and cancels run one at a time on this
 * thread.
 */
package com.tencent.smtt.webapp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class QbeUpdateRunner implements Runnable {
    
    /**
     * Message what codes; each must match a case in handleMessage, and a code with no case is
     * silently ignored.
     */
    static final int CHECK_UPDATES_REQUEST = 0;
    
    static final int RECEIVE_UPTATE_RSP = 1;
    
    static final int CHECK_UPDATES_ERROR = 2;
    
    static final int DOWNLOAD_QBE_SUCCESS = 3;
    
    static final int DOWNLOAD_QBE_FAILED = 4;
    
    static final int DOWNLOAD_QBE_PROGRESS = 5;
    
    static final int CANCEL_QBE_UPDATEING = 6;
    
    final QbeUpdator updator;

    QbeUpdateRunner(QbeUpdator updator) {
        this.updator = updator;
    }

    public void run() {
        // Must come before creating the Handler, because the no-argument Handler constructor binds
        // to the current thread's looper.
        Looper.prepare();
        
        // Holding the class lock pairs with the wait in the updator constructor; the handler is
        // assigned before notify, so the constructor sees it once it resumes.
        synchronized (QbeUpdator.class) {
            /* Handles the updator's messages on this looper thread. */
            updator.mUpdateHandler = new Handler() {

                public void handleMessage(Message msg) {
                    int msgId = msg.what;
                    
                    switch (msgId) {
                        case QbeUpdateRunner.CHECK_UPDATES_REQUEST: {
                            CheckUpdateRequest req = (CheckUpdateRequest) msg.obj;
                            req.startRequst();
                        }
                        break;
                        
                        case QbeUpdateRunner.RECEIVE_UPTATE_RSP: {
                            ReceiveUpdateRsp obj = (ReceiveUpdateRsp) msg.obj;
                            obj.notifyUpdatesAvailable();
                        }
                        break;
                        
                        case QbeUpdateRunner.CHECK_UPDATES_ERROR: {
                            CheckUpdateError checkupdateError = (CheckUpdateError) msg.obj;
                            checkupdateError.notifyCheckUpdateError();
                        }
                        break;
                        
                        case QbeUpdateRunner.DOWNLOAD_QBE_SUCCESS: {
                            DownloadQbeSuccess obj = (DownloadQbeSuccess) msg.obj;
                            obj.handleDownloadSuccess();
                        }
                        break;
                        
                        case QbeUpdateRunner.DOWNLOAD_QBE_FAILED: {
                            DownloadQbeFailed downloadQbeFailed = (DownloadQbeFailed) msg.obj;
                            downloadQbeFailed.handleDownloadFailed();
                        }
                        break;
                        
                        case QbeUpdateRunner.DOWNLOAD_QBE_PROGRESS: {
                            DownloadQbeProgress obj = (DownloadQbeProgress) msg.obj;
                            obj.handleDownloadProgress();
                        }
                        break;
                        
                        case QbeUpdateRunner.CANCEL_QBE_UPDATEING: {
                            CancelUpdateRequest req = (CancelUpdateRequest) msg.obj;
                            req.doCancelUpdate();
                        }
                        break;
                    }
                }
            };
            QbeUpdator.class.notify();
        }
        
        // Blocks for the rest of the thread's life, dispatching queued messages to the handler
        // above.
        Looper.loop();
    }
}
