/*
 * Lets the user turn a stored wallpaper and pick a part of it, then sets that part as the
 * wallpaper. CropBitmapTask decodes a view-sized copy into cropBitmap using filePath, resourceId,
 * rotation and maxWidth/maxHeight; it runs again on every turn. crop() maps the chosen rectangle
 * from that copy to the full picture and hands the job to WallpaperCropService. The broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, waits for the service's
 * ACTION_CROP_FINISHED and, if the crop worked, sets the result and closes. The cropping flag ties
 * each broadcast to a request from this screen.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.wallpaper.v2.base.WallpaperBaseActions;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qlauncher.wallpaper.v2.view.CropController;
import com.tencent.qlauncher.wallpaper.v2.view.WallpaperCropView;
import com.tencent.qube.display.DisplayHelper;

import qrom.component.log.QRomLog;

/**
 * Crops a stored wallpaper (extras "crop_file_path", "crop_source_type": 1 file, 2 resource id):
 * the picture is decoded (CropBitmapTask) at most two screens large, turned by rotation; the part
 * chosen in the crop rectangle is cut from the full picture by WallpaperCropService and, when it
 * reports ACTION_CROP_FINISHED, set as the wallpaper.
 */
public class WallpaperCropActivity extends Activity {
    private static final String TAG = "WallpaperCropActivity";
    /** WallpaperCropService page type whose result goes to wallpaper/cropped. */
    private static final int PAGE_TYPE_CROP = 2;

    String filePath;
    int resourceId;
    /**
     * Quarter turns in degrees: 0, 90, 180 or 270, moved forward by the rotate button.
     */
    int rotation;
    boolean sizeOk;
    /**
     * Twice the screen size: 1080x1920 gives a decoding limit of 2160x3840.
     */
    int maxWidth;
    int maxHeight;
    Bitmap cropBitmap;
    WallpaperCropView cropImageView;
    CropController cropRect;
    private Matrix imageMatrix;
    private Button confirmButton;
    /**
     * True from a successful hand-off in crop() until the next finish broadcast; it also keeps OK
     * disabled meanwhile.
     */
    private boolean cropping;

    final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 only logs the size check; any other message is consumed and ignored.
            if (msg.what == 0) {
                QRomLog.d(TAG, "crop source size checked: " + sizeOk);
            }
            return true;
        }
    });

    private final BroadcastReceiver cropReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives when no request from here is waiting is ignored.
            if (!cropping) {
                return;
            }
            cropping = false;
            String path = intent.getStringExtra("crop_file_path");
            if (intent.getBooleanExtra("crop_result", false) && path != null) {
                WallpaperEntry entry = new WallpaperEntry();
                entry.protoUrl = path;
                entry.origin = 1;
                entry.processed = true;
                // The cropped file is marked as a processed file wallpaper, origin 1, so it can be
                // set without further handling.
                if (WallpaperDataManager.applyWallpaperService(WallpaperCropActivity.this, entry)) {
                    finish();
                    return;
                }
            }
            // Reached when the crop failed, the path is missing, or setting the wallpaper failed:
            // OK is enabled again so the user can retry.
            confirmButton.setEnabled(true);
            Toast.makeText(WallpaperCropActivity.this, R.string.setting_save_wallpaper_failed, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePath = getIntent().getStringExtra("crop_file_path");
        // Stored as resourceId but holds the source type from the extra, 1 by default, and is
        // passed on as the decode type and as the entry origin.
        resourceId = getIntent().getIntExtra("crop_source_type", 1);
        maxWidth = DisplayHelper.getInstance().getScreenWidth() * 2;
        maxHeight = DisplayHelper.getInstance().getRealScreenHeight() * 2;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        cropImageView = new WallpaperCropView(this);
        root.addView(cropImageView);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0x80000000);
        Button cancel = addButton(bar, getString(R.string.cancel));
        Button rotate = addButton(bar, "\u21bb");
        confirmButton = addButton(bar, getString(android.R.string.ok));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping from 270 returns to 0; the copy is decoded again in the new direction,
                // so cropBitmap always shows the current turn.
                rotation = (rotation + 90) % 360;
                new CropBitmapTask(WallpaperCropActivity.this).execute();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        registerReceiver(cropReceiver, new IntentFilter(WallpaperBaseActions.ACTION_CROP_FINISHED));

        new CropBitmapTask(this).execute();
    }

    private Button addButton(LinearLayout bar, String text) {
        Button button = new Button(this);
        button.setText(text);
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(cropReceiver);
    }

    final boolean isSizeOk() {
        return sizeOk;
    }

    final void updateImageMatrix(Matrix matrix) {
        // Keeps a copy, so later changes the caller makes to its matrix do not reach this field.
        imageMatrix = new Matrix(matrix);
    }

    /** Hands the chosen part, in pixels of the full turned picture, to WallpaperCropService. */
    private void crop() {
        // Nothing happens until a decoded copy and a crop rectangle both exist.
        if (cropBitmap == null || cropRect == null || cropRect.cropBounds == null) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the size of the full picture; no pixels are decoded.
        WallpaperUtils.decodeWallpaperBitmap(this, resourceId, filePath, bounds);
        // The view copy is already turned, so at 90 or 270 degrees the full picture's height is
        // its width. Example: 4000x3000 turned 90 gives fullWidth 3000.
        int fullWidth = rotation % 180 == 0 ? bounds.outWidth : bounds.outHeight;
        // Full-to-view factor; 3000 over a 1080-pixel-wide copy is about 2.78. If the size cannot
        // be read (0), the factor falls back to 1.
        float scale = fullWidth > 0 ? (float) fullWidth / cropBitmap.getWidth() : 1f;
        Rect part = cropRect.getCropRect();
        // One factor serves both axes: a view rectangle with left 100 maps to left 278 in the full
        // turned picture.
        Rect full = new Rect(Math.round(part.left * scale), Math.round(part.top * scale),
                Math.round(part.right * scale), Math.round(part.bottom * scale));
        WallpaperEntry entry = new WallpaperEntry();
        entry.protoUrl = filePath;
        entry.origin = resourceId;
        // Rotation and the full-size rectangle go to the service; the source is described by path
        // and source type, not by the decoded copy.
        cropping = WallpaperDataManager.cropWallpaperByService(this, entry, PAGE_TYPE_CROP, rotation, full);
        confirmButton.setEnabled(!cropping);
    }
}
