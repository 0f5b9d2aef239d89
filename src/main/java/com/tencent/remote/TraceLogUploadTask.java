/*
 * Async task that marks the lifetime of one trace-log upload: it logs at start, does no background
 * work, and on completion clears TraceLogUploader's reference to itself so a new task can start.
 */
package com.tencent.remote;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

import qrom.component.log.QRomLog;

final class TraceLogUploadTask extends CompatAsyncTask{

    @Override
    protected final Object doInBackground(final Object[] params) {
        return null;
    }
    
    @Override
    protected final void onPostExecute(final Object result) {
        this.onUploadEnd((Void)result);
    }
    
    @Override
    protected final void onPreExecute() {
        QRomLog.i("QubeTraceLog", "upload traceLog start");
    }
    
    private void onUploadEnd(final Void result) {
        // Cleared only while the field still points at this task, so a newer task stored there is
        // kept.
        if (TraceLogUploader.uploadTask == this) {
            TraceLogUploader.uploadTask = null;
        }
        QRomLog.i("QubeTraceLog", "upload traceLog end");
    }

}
