package com.tencent.qlauncher.flashlight;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * The camera's torch. isOn tells the home screen (its flashlight icon, the quick switches) whether
 * the light is on now.
 */
public final class FlashLight {
    public static volatile boolean isOn;

    private FlashLight() {
    }

    /** Turns the torch of the first camera that has a flash on or off; true when that worked. */
    static boolean setTorch(Context context, boolean on) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (flash != null && flash.booleanValue()) {
                    manager.setTorchMode(id, on);
                    isOn = on;
                    return true;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }
}
