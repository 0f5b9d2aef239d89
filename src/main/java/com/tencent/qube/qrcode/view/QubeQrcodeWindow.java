/*
 * Runs a camera barcode scan inside a dialog and passes on the decoded text. Starting or gaining
 * focus shows the overlay and registers for the preview surface. Once the surface exists, the
 * camera driver opens and a DecodeHandler is built with this window. handleDecode takes a Result
 * and captured bitmap, marks the result points on the bitmap, hands the text on, and closes. Focus
 * loss only stops decoding and the preview, while onStop also closes the driver.
 */
package com.tencent.qube.qrcode.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.tencent.qlauncher.R;
import com.tencent.qube.qrcode.camera.CameraManager;
import com.tencent.qube.qrcode.decode.DecodeHandler;
import com.tencent.qube.util.ScanResultHandler;
import com.tencent.qube.window.QubeWindow;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Dialog that runs the QR scanner. The camera opens once the preview surface exists, decoding
 * stops and the preview is released before the dialog closes, and the camera is closed in onStop.
 */
public class QubeQrcodeWindow extends QubeWindow
  implements DialogInterface.OnShowListener, SurfaceHolder.Callback, View.OnClickListener
{
  private static final Set SCAN_FORMATS = new HashSet(5);
  private final Activity activity;
  private Button backButton;
  private View blackBackground;
  private String characterSet;
  private DecodeHandler decodeHandler;
  private Vector decodeFormats;
  /**
   * True between surfaceCreated and surfaceDestroyed; it stops the driver being opened twice and
   * lets onWindowFocusChanged create a DecodeHandler only once a surface exists.
   */
  private boolean hasSurface;
  private QubeQrcodeScannerView scannerView;
  /**
   * Set true on every start, so handleDecode vibrates for 200 ms.
   */
  private boolean vibrate;

  static
  {
    SCAN_FORMATS.add(ResultMetadataType.ISSUE_NUMBER);
    SCAN_FORMATS.add(ResultMetadataType.SUGGESTED_PRICE);
    SCAN_FORMATS.add(ResultMetadataType.ERROR_CORRECTION_LEVEL);
    SCAN_FORMATS.add(ResultMetadataType.POSSIBLE_COUNTRY);
  }

  public QubeQrcodeWindow(Context paramContext)
  {
    super(paramContext, R.style.browser_window_dialog);
    // The context must be an Activity, or the cast throws; it supplies the application for
    // CameraManager.init and the vibrator service.
    this.activity = ((Activity)paramContext);
  }

  private void startScanning()
  {
    this.scannerView.setVisibility(0);
    SurfaceHolder localSurfaceHolder = ((SurfaceView)findViewById(R.id.preview_view)).getHolder();
    // The callback is added only while there is no surface; when one already exists,
    // onWindowFocusChanged creates the decode handler instead.
    if (!this.hasSurface)
    {
      localSurfaceHolder.addCallback(this);
      // 3 is SURFACE_TYPE_PUSH_BUFFERS, which older Android versions need for a camera preview
      // surface.
      localSurfaceHolder.setType(3);
    }
    // Reset on each start, so every DecodeHandler is built with null formats and a null character
    // set.
    this.decodeFormats = null;
    this.characterSet = null;
    this.vibrate = true;
    // 8 is View.GONE, which uncovers the preview; the teardown paths set it back to 0,
    // View.VISIBLE.
    this.blackBackground.setVisibility(8);
  }

  private void stopScanning()
  {
    this.blackBackground.setVisibility(0);
    this.scannerView.setVisibility(8);
    if (this.decodeHandler != null)
    {
      this.decodeHandler.stopDecoding();
      this.decodeHandler = null;
    }
    CameraManager.get().stopPreview();
    // Dismissing the dialog leads to onStop, which also closes the camera driver.
    dismiss();
  }

  public final Handler getDecodeHandler()
  {
    return this.decodeHandler;
  }

  public final QubeQrcodeScannerView getScannerView()
  {
    return this.scannerView;
  }

  public final void resetScanner()
  {
    this.scannerView.clearResult();
  }

  public final void handleDecode(Result paramDecodeResult, Bitmap paramBitmap)
  {
    if (this.vibrate)
    {
      // "vibrator" is the Context.VIBRATOR_SERVICE name.
      Vibrator localVibrator = (Vibrator)this.activity.getSystemService("vibrator");
      localVibrator.vibrate(200L);
    }
    ResultPoint[] arrayOfResultPoint = paramDecodeResult.getResultPoints();
    if ((arrayOfResultPoint != null) && (arrayOfResultPoint.length > 0))
    {
      // Mark the detected result points on the captured bitmap
      Canvas localCanvas = new Canvas(paramBitmap);
      // The Canvas above draws into paramBitmap itself, so the bitmap must be mutable.
      Paint localPaint = new Paint();
      localPaint.setColor(getContext().getResources().getColor(R.color.browser_qrcode_result_image_border));
      localPaint.setStrokeWidth(3.0F);
      localPaint.setStyle(Paint.Style.STROKE);
      // The border is inset by 2 px on every side; a 200x200 bitmap gets a rect from (2,2) to
      // (198,198).
      Rect localRect = new Rect(2, 2, paramBitmap.getWidth() - 2, paramBitmap.getHeight() - 2);
      localCanvas.drawRect(localRect, localPaint);
      localPaint.setColor(getContext().getResources().getColor(R.color.browser_qrcode_result_points));
      // Two points are joined by a single line with a 4 px stroke.
      if (arrayOfResultPoint.length == 2)
      {
        localPaint.setStrokeWidth(4.0F);
        ResultPoint localResultPoint1 = arrayOfResultPoint[0];
        ResultPoint localResultPoint2 = arrayOfResultPoint[1];
        localCanvas.drawLine(localResultPoint1.getX(), localResultPoint1.getY(), localResultPoint2.getX(), localResultPoint2.getY(), localPaint);
      }
      else if ((arrayOfResultPoint.length == 4) && (paramDecodeResult.getBarcodeFormat().equals(BarcodeFormat.UPC_A)) || (paramDecodeResult.getBarcodeFormat().equals(BarcodeFormat.EAN_13)))
      {
        // This branch joins point 0 to 1 and point 2 to 3, using the 3 px stroke set above.
        ResultPoint localResultPoint1 = arrayOfResultPoint[0];
        ResultPoint localResultPoint2 = arrayOfResultPoint[1];
        localCanvas.drawLine(localResultPoint1.getX(), localResultPoint1.getY(), localResultPoint2.getX(), localResultPoint2.getY(), localPaint);
        ResultPoint localResultPoint3 = arrayOfResultPoint[2];
        ResultPoint localResultPoint4 = arrayOfResultPoint[3];
        localCanvas.drawLine(localResultPoint3.getX(), localResultPoint3.getY(), localResultPoint4.getX(), localResultPoint4.getY(), localPaint);
      }
      else
      {
        // Any other case marks every point as a 10 px dot.
        localPaint.setStrokeWidth(10.0F);
        for (ResultPoint localResultPoint : arrayOfResultPoint)
        {
          localCanvas.drawPoint(localResultPoint.getX(), localResultPoint.getY(), localPaint);
        }
      }
    }
    this.blackBackground.setVisibility(0);
    this.scannerView.setVisibility(8);
    String str = paramDecodeResult.getText();
    ValueCallback localValueCallback;
    // extras comes from the base window; a ValueCallback stored under "callback" receives the text
    // instead of the default handling.
    if (this.extras != null)
      localValueCallback = (ValueCallback)this.extras.get("callback");
    else
      localValueCallback = null;
    if (localValueCallback == null)
    {
      // With no callback, empty text shows an error toast (0 is Toast.LENGTH_SHORT) and other text
      // goes to ScanResultHandler.
      if (str.length() == 0)
        Toast.makeText(getContext(), R.string.browser_qrcode_error, 0).show();
      else
        ScanResultHandler.handle(getContext(), 3, str);
    }
    else
    {
      // The callback gets the text even when it is empty.
      localValueCallback.onReceiveValue(str);
    }
    // notifyFinished runs before decoding and the preview are stopped and the dialog is dismissed.
    notifyFinished();
    if (this.decodeHandler != null)
    {
      this.decodeHandler.stopDecoding();
      this.decodeHandler = null;
    }
    CameraManager.get().stopPreview();
    dismiss();
  }

  public void onClick(View paramView)
  {
    if (paramView == this.backButton)
    {
      this.blackBackground.setVisibility(0);
      this.scannerView.setVisibility(8);
      if (this.decodeHandler != null)
      {
        this.decodeHandler.stopDecoding();
        this.decodeHandler = null;
      }
      CameraManager.get().stopPreview();
      dismiss();
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.browser_qrcode_window);
    // Initialises CameraManager with the application before onStart can lead to surfaceCreated
    // calling openDriver.
    CameraManager.init(this.activity.getApplication());
    this.scannerView = ((QubeQrcodeScannerView)findViewById(R.id.viewfinder_view));
    this.backButton = ((Button)findViewById(R.id.backBtn));
    this.blackBackground = findViewById(R.id.black_bg);
    this.backButton.setOnClickListener(this);
    this.decodeHandler = null;
    this.hasSurface = false;
    setOnShowListener(this);
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // 4 is KeyEvent.KEYCODE_BACK; returning true keeps the base dialog from handling the key as
    // well.
    if (paramInt == 4)
    {
      stopScanning();
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  public void onShow(DialogInterface paramDialogInterface)
  {
  }

  protected void onStart()
  {
    super.onStart();
    startScanning();
  }

  protected void onStop()
  {
    super.onStop();
    // Besides stopping decoding and the preview, onStop closes the camera driver; the next
    // surfaceCreated opens it again.
    if (this.decodeHandler != null)
    {
      this.decodeHandler.stopDecoding();
      this.decodeHandler = null;
    }
    CameraManager.get().stopPreview();
    CameraManager.get().closeDriver();
  }

  public void onWindowFocusChanged(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      startScanning();
      // On focus, a handler is created only if the surface already exists and none is running;
      // otherwise surfaceCreated creates it.
      if (this.hasSurface && this.decodeHandler == null)
        this.decodeHandler = new DecodeHandler(this, this.decodeFormats, this.characterSet);
      return;
    }
    // Losing focus pauses decoding and the preview but keeps the dialog and the camera driver
    // open.
    if (this.decodeHandler != null)
    {
      this.decodeHandler.stopDecoding();
      this.decodeHandler = null;
    }
    CameraManager.get().stopPreview();
  }

  public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    // The guard means a second surfaceCreated while hasSurface is true neither opens the driver
    // nor builds a handler.
    if (!this.hasSurface)
    {
      this.hasSurface = true;
      try
      {
        CameraManager.get().openDriver(paramSurfaceHolder);
      }
      catch (Exception localException)
      {
        // If the camera cannot open, scanning is torn down, the dialog closes and a tip toast
        // appears; no decode handler is created.
        stopScanning();
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.qrcode_window_tip), 0).show();
        return;
      }
      if (this.decodeHandler == null)
        this.decodeHandler = new DecodeHandler(this, this.decodeFormats, this.characterSet);
    }
  }

  public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    // Clearing the flag lets the next surfaceCreated open the driver and build a handler again.
    this.hasSurface = false;
  }
}
