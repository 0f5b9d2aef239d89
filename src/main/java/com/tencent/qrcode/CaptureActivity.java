package com.tencent.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Patterns;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.util.SearchPrefs;
import com.tencent.qlauncher.search.util.SearchUtils;

import java.net.URLEncoder;

import qrom.component.log.QRomLog;

/**
 * Scans a QR code with the back camera (from the search bar's scan button and the cloud desktop
 * settings): preview frames are decoded one at a time on a worker thread until one holds a code.
 * A link is opened, any other text is searched on the web.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureActivity";

    final Handler mainHandler = new Handler();
    View overlayView;
    boolean paused = true;
    private SurfaceView previewView;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean decoding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        previewView = new SurfaceView(this);
        root.addView(previewView);
        overlayView = new View(this);
        overlayView.setBackgroundColor(0xff000000);
        root.addView(overlayView);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        decodeThread = new HandlerThread("QrDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        previewView.getHolder().addCallback(this);
        if (previewView.getHolder().getSurface() != null && previewView.getHolder().getSurface().isValid()) {
            openCamera(previewView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        paused = true;
        previewView.getHolder().removeCallback(this);
        closeCamera();
        decodeThread.quit();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!paused) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            overlayView.setBackgroundColor(0);
            requestFrame();
        } catch (Exception e) {
            QRomLog.w(TAG, "camera open failed: " + e);
            closeCamera();
            Toast.makeText(this, R.string.barcode_scan_noresult_text, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        decoding = false;
    }

    private void requestFrame() {
        if (camera != null && !paused) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera frameCamera) {
        if (decoding || data == null) {
            return;
        }
        decoding = true;
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decoding = false;
                        if (paused) {
                            return;
                        }
                        if (text != null) {
                            handleDecode(text, null);
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    // the text of the code in the frame, null when it holds none
    private String decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** A scanned code: a link is opened, other text searched; the scanner closes. */
    final void handleDecode(String text, Bitmap barcode) {
        String url;
        if (Patterns.WEB_URL.matcher(text).matches() || text.startsWith("qb://")) {
            url = text;
        } else {
            String engine = SearchPrefs.getStringAndClear(this, "KEY_SEARCH_ENGINE_URL",
                    "http://m.sogou.com/web/searchList.jsp?pid=SOGOU_PARTNER_ID&keyword=");
            try {
                url = engine + URLEncoder.encode(text, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                url = engine + text;
            }
        }
        SearchUtils.openUrl(this, url);
        finish();
    }
}
