package com.tencent.qrcode.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qrcode.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The back camera of the scanner: opens it on the preview surface, runs the preview and hands
 * single preview frames to a handler. Frames are decoded inside a centred square whose side is 5/8
 * of the frame's shorter side (CaptureActivity draws its viewfinder the same way).
 */
public final class CameraManager {

    /** Share of the shorter side that the scan square takes, as numerator over 8. */
    public static final int FRAME_EIGHTHS = 5;

    private Camera camera;
    private boolean previewing;

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            Camera opened;
            try {
                opened = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("camera unavailable: " + e.getMessage());
            }
            if (opened == null) {
                throw new IOException("no back camera");
            }
            camera = opened;
            try {
                Camera.Parameters parameters = camera.getParameters();
                AutoFocusManager.selectFocusMode(parameters);
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                // keep the camera's own parameters
            }
        }
        // phones scan in portrait; DecodeHandler turns their frames the same way
        camera.setDisplayOrientation(LauncherUtils.isTablet ? 0 : 90);
        camera.setPreviewDisplay(holder);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as message what, with the frame's width in arg1,
     * its height in arg2 and the NV21 bytes in obj.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing || handler == null) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera frameCamera) {
                Camera.Size size = frameCamera.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    /** The luminance of the scan square of a width x height frame. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        int side = Math.min(width, height) * FRAME_EIGHTHS / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new PlanarYUVLuminanceSource(data, width, height, left, top, side, side, false);
    }
}
