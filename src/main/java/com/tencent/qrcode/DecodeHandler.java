/*
 * Runs on the decode thread and turns one preview frame into a result message for the activity's
 * handler. On most devices the luma plane is first rotated 90 degrees, and the result is decoded
 * with QrcodeDecoder. The bytes are decoded with the charset from BarcodeHelper.guessCharset.
 * decode_succeeded carries the text and a bitmap under "barcode_bitmap", and decode_failed is sent
 * when nothing was read or building the result threw.
 */
package com.tencent.qrcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.utils.LauncherUtils;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import qrom.component.log.QRomLog;

final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final CaptureActivity activity;
    /**
     * Cleared on quit so any messages still queued after the looper is told to stop are ignored.
     */
    private boolean running = true;

    DecodeHandler(CaptureActivity activity,
                  Hashtable hints) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if (!this.running)
            return;
        switch (message.what) {
            case R.id.quit:
                this.running = false;
                Looper.myLooper().quit();
                return;
            case R.id.decode:
                try {
                    // The frame width and height arrive in arg1 and arg2. Any Throwable from
                    // decoding is caught so one bad frame does not end the decode thread.
                    decodeFrame((byte[]) message.obj,
                            message.arg1, message.arg2);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
        }
    }

    private void decodeFrame(byte[] data, int width,
                             int height) {
        if (data == null)
            return;
        long startTimeMs = System.currentTimeMillis();
        PlanarYUVLuminanceSource source = null;
        // Rotation is skipped on low-end devices, tablets and SDK versions below 5, where the
        // frame is decoded as delivered.
        if(!LauncherUtils.isLowEndDevice() && !LauncherUtils.isTablet
                        && LauncherUtils.getSdkVersion() >= 5){
            try{
                // Pixel (x, y) moves to row x, column height-1-y of a frame height wide, a
                // clockwise turn. With width 4 and height 2, (0,0) goes to index 1 and (3,1) to
                // index 6. Only the first width*height bytes are written.
                byte[] rotatedData = new byte[data.length];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++)
                        rotatedData[x * height + height - y - 1] = data[x + y * width];
                }
                // Width and height are swapped because the rotated frame is height pixels wide and
                // width pixels tall.
                source = activity.getCameraManager().buildLuminanceSource(rotatedData, height, width);// 横屏,x,y交换

            } catch (OutOfMemoryError e) {
                System.gc();
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            source = activity.getCameraManager().buildLuminanceSource(data,
                    width, height);

        }
        if(source != null){
            long decodeStartMs = System.currentTimeMillis();
            byte[] rawResult = QrcodeDecoder.decode(source.getMatrix(),source.getWidth(),source.getHeight(), 0, "");
            long decodeEndMs = System.currentTimeMillis();
            QRomLog.d("QR", "decode time="+(decodeEndMs - decodeStartMs));
            Handler handler = activity.getHandler();
            if (rawResult == null || rawResult.length <= 0) {
                if(handler!=null){
                    Message failedMessage = Message.obtain(handler,R.id.decode_failed);
                    failedMessage.sendToTarget();
                }
            }else{
                QRomLog.d("QrDebug", "rawResult"+ rawResult.length);
                long endTimeMs = System.currentTimeMillis();
                QRomLog.d(TAG,"Found barcode in " + (endTimeMs - startTimeMs)
                        + " ms");
                if (handler != null) {
                    String result = null;
                    try {
                        String charset =BarcodeHelper.guessCharset(rawResult);
                        QRomLog.d("QrDebug", "barcode result guessCharset"+ charset);
                        try{
                            // If the guessed charset is unsupported, result stays null and a null
                            // text is still sent as the success object.
                            result = new String(rawResult, charset);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            result = null;
                        }
                        QRomLog.d("QrDebug", "barcode result string"+ result);
                        Message message = Message.obtain(handler,
                                R.id.decode_succeeded, result);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("barcode_bitmap", source.toBitmap());
                        message.setData(bundle);
                        message.sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(handler!=null){
                            Message failedMessage = Message.obtain(handler,R.id.decode_failed);
                            failedMessage.sendToTarget();
                        }
                    }


                }
            }
        }

    }

}
