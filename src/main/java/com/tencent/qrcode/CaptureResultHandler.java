/*
 * Handles results on the capture activity's thread and runs the scan loop with a DecodeThread. The
 * state moves from SUCCESS to PREVIEW when a frame is requested, back to SUCCESS when a decode
 * succeeds, and to DONE on quit. Each decode_failed requests another preview frame for the decode
 * thread, so scanning repeats until a result arrives or quitSynchronously stops it. Success passes
 * the text and the "barcode_bitmap" bundle entry to the activity.
 */
package com.tencent.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.qlauncher.R;
import com.tencent.qrcode.camera.CameraManager;

import java.util.Vector;

import qrom.component.log.QRomLog;

public final class CaptureResultHandler extends Handler {

    private static final String TAG = CaptureResultHandler.class
            .getSimpleName();

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * restartPreviewAndDecode only acts in SUCCESS, so repeated restart_preview messages while a
     * frame is pending request no extra frames.
     */
    private ResultState state;
    private final CameraManager cameraManager;

    /**
     * The decode thread is started and state set to SUCCESS before the preview starts. This lets
     * the final restartPreviewAndDecode pass its guard and send the first frame to the decode
     * thread's handler.
     */
    CaptureResultHandler(CaptureActivity activity,
                         Vector decodeFormats, String characterSet,
                         CameraManager cameraManager) {
        this.activity = activity;
        this.decodeThread = new DecodeThread(activity,
                decodeFormats, characterSet);
        this.decodeThread.start();
        this.state = ResultState.SUCCESS;
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            // Unknown messages return here. Only launch_product_query, whose case has no body,
            // falls out of the switch into the code after it.
            default:
                return;
            case R.id.restart_preview:
                QRomLog.d(TAG, "Got restart preview message");
                restartPreviewAndDecode();
                return;
            case R.id.decode_succeeded:
                QRomLog.d(TAG, "Got decode succeeded message");
                this.state = ResultState.SUCCESS;
                Bundle bundle = message.getData();
                Bitmap bitmap = null;
                if (bundle != null)
                    bitmap = (Bitmap) bundle
                            .getParcelable("barcode_bitmap");
                this.activity.handleDecode((String) message.obj,
                        bitmap);
                return;
            // Each failed frame immediately asks the camera for the next frame, which keeps the
            // scan loop going.
            case R.id.decode_failed:
                this.state = ResultState.PREVIEW;
                this.cameraManager.requestPreviewFrame(
                        this.decodeThread.getHandler(), R.id.decode);
                return;
            case R.id.return_scan_result:
                QRomLog.d(TAG, "Got return scan result message");
                this.activity.setResult(Activity.RESULT_OK,
                        (Intent) message.obj);
                this.activity.finish();
                return;
            case R.id.launch_product_query:
        }

        // The message object is a URL string opened with a VIEW intent. A failure to start an
        // activity is logged rather than thrown.
        QRomLog.d(TAG, "Got product query message");
        String url = (String) message.obj;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try {
            this.activity.startActivity(intent);
        } catch (Exception e) {
            QRomLog.w(TAG, e.getMessage());
        }
    }

    /**
     * Stops the preview, then asks the decode thread's looper to quit and waits at most 500 ms for
     * it. Pending success and failure messages are removed afterwards so a late result is not
     * delivered.
     */
    public void quitSynchronously() {
        this.state = ResultState.DONE;
        this.cameraManager.stopPreview();
        Message.obtain(this.decodeThread.getHandler(), R.id.quit)
                .sendToTarget();
        try {
            this.decodeThread.join(500L);
        } catch (InterruptedException e) {
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (this.state == ResultState.SUCCESS) {
            this.state = ResultState.PREVIEW;
            this.cameraManager.requestPreviewFrame(
                    this.decodeThread.getHandler(), R.id.decode);
            this.activity.drawViewfinder();
        }
    }

}
