package com.tencent.qrcode.camera;

import android.hardware.Camera;

import java.util.List;

import qrom.component.log.QRomLog;

/**
 * Asks the camera to focus once per request (CaptureActivity repeats the request every few
 * seconds). Cameras without an auto or macro focus mode are left alone, and a request made while
 * one is still running is dropped.
 */
public final class AutoFocusManager implements Camera.AutoFocusCallback {

    private static final String TAG = "AutoFocusManager";

    private final Camera camera;
    private final boolean canFocus;
    private boolean focusing;

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
        String mode = null;
        try {
            mode = camera.getParameters().getFocusMode();
        } catch (RuntimeException e) {
            QRomLog.w(TAG, "focus mode unknown: " + e);
        }
        this.canFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(mode)
                || Camera.Parameters.FOCUS_MODE_MACRO.equals(mode);
    }

    public synchronized void requestAutoFocus() {
        if (!canFocus || focusing) {
            return;
        }
        focusing = true;
        try {
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            // the camera was released or is not previewing
            focusing = false;
            QRomLog.w(TAG, "autoFocus failed: " + e);
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        focusing = false;
    }

    /** Picks auto focus where the camera offers it, else macro. */
    static void selectFocusMode(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes == null) {
            return;
        }
        if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
        }
    }
}
