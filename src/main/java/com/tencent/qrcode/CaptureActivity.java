/*
 * Shows the back camera preview under a dimmed scan square, a black cover and an album button, and
 * acts on the decoded text. onResume makes a new CameraManager and calls initCamera if the preview
 * surface already exists; otherwise it waits for surfaceCreated, which posts a
 * PreviewSurfaceRunnable. initCamera builds the result handler and starts a periodic focus cycle,
 * and onPause undoes this in order: focus, then the result handler, then the camera driver. A
 * picked picture is read fully into memory and decoded on a background thread behind a progress
 * dialog. handleDecode either restarts the scan or opens a URL and finishes.
 */
package com.tencent.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.util.SearchPrefs;
import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qrcode.camera.AutoFocusManager;
import com.tencent.qrcode.camera.CameraManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import qrom.component.log.QRomLog;

/**
 * Scans a QR code with the back camera (from the search bar's scan button and the cloud desktop
 * settings). CaptureResultHandler runs the scan loop: preview frames go one at a time to the
 * decode thread (DecodeHandler) until one holds a code. A picture from the album can be scanned
 * too (PictureDecodeRunnable, PictureResultRunnable). A link is opened, any other text is searched
 * on the web.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
    private static final String TAG = "CaptureActivity";
    /**
     * The request code that onActivityResult matches to the album pick.
     */
    private static final int REQUEST_PICTURE = 1;

    /**
     * Created with the activity, so it posts to the main thread.
     */
    final Handler mainHandler = new Handler();
    /** Black cover over the preview until the camera shows, and while a picture is read. */
    View overlayView;
    /**
     * True until the first onResume, and again from each onPause on.
     */
    boolean paused = true;
    Handler focusHandler;
    AutoFocusManager autoFocusManager;
    Runnable focusRunnable;
    QubeAlertDialogV2 progressDialog;
    /** The picked picture, down-sampled and as PNG, between the two picture runnables. */
    byte[] pictureBytes;

    private CameraManager cameraManager;
    private CaptureResultHandler handler;
    private SurfaceView previewView;
    private View viewfinderView;
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Children stack in the order added: the preview at the bottom, the viewfinder over it,
        // the black cover over both, and the album button on top at the bottom centre.
        FrameLayout root = new FrameLayout(this);
        previewView = new SurfaceView(this);
        root.addView(previewView);
        viewfinderView = new ViewfinderView(this);
        root.addView(viewfinderView);
        overlayView = new View(this);
        overlayView.setBackgroundColor(0xff000000);
        root.addView(overlayView);
        Button album = new Button(this);
        album.setText(R.string.deviceconfig_album);
        album.setOnClickListener(this);
        root.addView(album, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        QubeAlertDialogV2.attachActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // A fresh manager is made each time because onPause closed the previous driver. handler is
        // cleared so that initCamera builds a new result handler.
        cameraManager = new CameraManager();
        handler = null;
        SurfaceHolder holder = previewView.getHolder();
        // A surface that outlived the pause is used right away; otherwise the camera waits for
        // surfaceCreated.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        paused = true;
        // The focus runnable is removed first; then the result handler quits and is dropped, and
        // the camera driver closes.
        stopFocus();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        // The callback is dropped only when no surface exists. With a live surface it stays
        // registered so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        QubeAlertDialogV2.dismissAll(this);
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps a repeated creation from posting a second time, and the camera start is
        // posted to the main handler rather than done inside the callback.
        if (!hasSurface) {
            hasSurface = true;
            mainHandler.post(new PreviewSurfaceRunnable(this, holder));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /** Opens the camera on the surface and starts the scan loop and the focus cycle. */
    final void initCamera(SurfaceHolder holder) {
        // Keeps the driver from opening twice when both the resume path and the surface path reach
        // here.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
        } catch (IOException e) {
            QRomLog.w(TAG, "camera open failed: " + e.getMessage());
            showMessage(R.string.barcode_scan_noresult_text);
            finish();
            return;
        }
        if (handler == null) {
            handler = new CaptureResultHandler(this, null, null, cameraManager);
        }
        autoFocusManager = new AutoFocusManager(cameraManager.getCamera());
        focusHandler = new Handler();
        // The focus cycle starts at once on a handler of the calling thread.
        focusRunnable = new PeriodicFocusRunnable(this);
        focusHandler.post(focusRunnable);
    }

    private void stopFocus() {
        if (focusHandler != null && focusRunnable != null) {
            focusHandler.removeCallbacks(focusRunnable);
        }
        // The fields are cleared so the next initCamera builds new ones; when nothing was started,
        // this only clears them.
        focusHandler = null;
        focusRunnable = null;
        autoFocusManager = null;
    }

    public final CameraManager getCameraManager() {
        return cameraManager;
    }

    public final Handler getHandler() {
        return handler;
    }

    final View getOverlayView() {
        return overlayView;
    }

    final void drawViewfinder() {
        viewfinderView.invalidate();
    }

    final void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** The album button: pick a picture to scan. */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // If nothing can pick an image, the exception is logged and nothing else happens.
        try {
            startActivityForResult(intent, REQUEST_PICTURE);
        } catch (Exception e) {
            QRomLog.w(TAG, e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI are ignored.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        byte[] picture = readPicture(data.getData());
        if (picture == null) {
            showMessage(R.string.barcode_scan_noresult_text);
            return;
        }
        // The black cover hides the preview while the picture is decoded.
        overlayView.setBackgroundColor(0xff000000);
        progressDialog = QubeAlertDialogV2.create(this, 32);
        progressDialog.setContentLayout(R.layout.launcher_process_dialog);
        progressDialog.show();
        new Thread(new PictureDecodeRunnable(this, picture), "QrPicture").start();
    }

    private byte[] readPicture(Uri uri) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies the stream in 8 KB chunks until the end. Any failure, including a missing
            // file, gives null, and the caller then shows the no-result message.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            QRomLog.w(TAG, "picture unreadable: " + e);
            return null;
        } finally {
            // The stream is closed on every path. An error on close is ignored, since by then the
            // bytes are in memory or the read has already failed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // already read
                }
            }
        }
    }

    /** A scanned code: a link is opened, other text searched; the scanner closes. */
    final void handleDecode(String text, Bitmap barcode) {
        if (text == null) {
            // bytes in no known charset: keep scanning
            showMessage(R.string.barcode_scan_noresult_text);
            handler.sendEmptyMessage(R.id.restart_preview);
            return;
        }
        String url;
        if (Patterns.WEB_URL.matcher(text).matches() || text.startsWith("qb://")) {
            url = text;
        } else {
            String engine = SearchPrefs.getStringAndCount(this, "KEY_SEARCH_ENGINE_URL",
                    "http://m.sogou.com/web/searchList.jsp?pid=SOGOU_PARTNER_ID&keyword=");
            url = engine + SearchUtils.encodeQuery(text);
        }
        SearchUtils.openUrl(this, url);
        // The scanner closes after any result it has handled.
        finish();
    }

    /** Dims the preview outside the scan square (see CameraManager) and frames the square. */
    private static final class ViewfinderView extends View {
        private final Paint paint = new Paint();

        ViewfinderView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            // Multiplying before dividing keeps the eighths of the shorter side in integers, and
            // the square is then centred both ways.
            int side = Math.min(width, height) * CameraManager.FRAME_EIGHTHS / 8;
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x60000000);
            // The four bands around the square do not overlap: the top at full width, the left and
            // right beside the square, and the bottom at full width. The translucent black
            // therefore dims evenly, and a 2 px white outline then frames the square.
            canvas.drawRect(0, 0, width, top, paint);
            canvas.drawRect(0, top, left, top + side, paint);
            canvas.drawRect(left + side, top, width, top + side, paint);
            canvas.drawRect(0, top + side, width, height, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(0xffffffff);
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
    }
}
