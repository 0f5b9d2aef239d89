/*
 * Runs wallpaper crop jobs. Each start request is queued to a background HandlerThread, which
 * decodes the image (downsampled when large), rotates it, draws the crop rectangle scaled into a
 * screen-sized bitmap, writes it as a JPEG into a disk cache folder and can broadcast the result.
 * handleMessage serves both handlers. what 2 runs a job on the worker, what 3 on the main thread
 * counts it done, and once no jobs remain, what 1 is scheduled 5 s later to stop the service and
 * kill its process. Each new request cancels that pending shutdown.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qube.memory.MemoryEngine;
import com.tencent.qube.memory.CacheableDrawableWorker;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.crash.BaseCrashHandler;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.utils.QubeLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WallpaperCroplService extends Service implements Handler.Callback {

	/**
	 * Set by cropAndSave and read by handleIntent for the callback broadcast; when no output file
	 * is created, they keep the values stored by an earlier job.
	 */
	private String savedFilePath, savedFileName;

	private int startId, sourceType, pageType, degrees = 0;
	private volatile Handler workerHandler;
	private volatile Handler mainHandler;
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private int screenWidth, screenHeight;
	/**
	 * Changed only on the main thread: onStart increments it and message 3 decrements it.
	 */
	private int pendingJobs = 0;
	private boolean verbose = true;

	@Override
	public void onCreate() {
		super.onCreate();
		new BaseCrashHandler(getApplicationContext(), 8, "");
		HandlerThread thread = new HandlerThread("WallpaperCroplService");
		thread.start();
		// The worker handler runs on the background thread; mainHandler, built here in onCreate,
		// uses the main looper.
		workerHandler = new Handler(thread.getLooper(), this);
		mainHandler = new Handler(this);
		screenWidth = DisplayHelper.getInstance().getScreenWidth();
		screenHeight = DisplayHelper.getInstance().getScreenHeight();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		QubeLog.a("WallpaperCroplService", "onStart ->   intent ="+intent);
		this.startId = startId;
		// Cancels any shutdown scheduled after the previous batch finished.
		mainHandler.removeMessages(1);
		this.pendingJobs ++;
		Message msg = workerHandler.obtainMessage();
		msg.obj = intent;
		msg.what = 2;
		workerHandler.sendMessage(msg);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Called from the worker thread to handle the incoming Intent.
	 */
	private void handleIntent(Intent intent) {
		QubeLog.a("WallpaperCroplService", "onHandleIntent ->   intent ="+intent);
		if (intent != null) {
			String filePath = intent.getStringExtra("crop_file_path");
			sourceType = intent.getIntExtra("crop_source_type", 1);
			pageType = intent.getIntExtra("crop_page_type", 2);
			degrees = intent.getIntExtra("current_degrees", 0);
			int[] retA = intent.getIntArrayExtra("crop_rect");
			// The job runs only with a four-value rect (left, top, right, bottom) and a non-empty
			// path; otherwise nothing happens and no callback is sent.
			if (retA != null && retA.length == 4) {
				int l = retA[0];
				int t = retA[1];
				int r = retA[2];
				int b = retA[3];
				if (!TextUtils.isEmpty(filePath)) {
					boolean success = cropAndSave(filePath, new Rect(l, t, r, b));
					boolean ret = intent.getBooleanExtra("crop_need_callback", false);
					QubeLog.a("WallpaperCroplService", "onHandleIntent ->   filePath =" + filePath 
							+ ", mCropPageType: " + pageType 
							+", rect: "+retA
							+ ", needcallback: " + ret
							+", result: "+success
							);
					if (ret) {
						Intent resultIntent = new Intent("com.tencent.qlauncher.action.ACTION_CROP_WALLPAPER_CALLBACK");
						resultIntent.putExtra("crop_result", success);
						resultIntent.putExtra("crop_file_path", savedFilePath);
						resultIntent.putExtra("crop_file_name", savedFileName);
						sendBroadcast(resultIntent);
					}
				}
			}
		}
	}
	
	private boolean cropAndSave(String filePath, Rect cropRect) {
		boolean succeeded = false;
		int w = cropRect.width(), h = cropRect.height();
		// Output size depends on crop shape. With a 1080x1920 screen, an 800x600 crop gives
		// 2160x1920 and a 600x800 crop gives 1920x1920.
		int dstW, dstH = screenHeight;
		if (w > h)
			dstW = screenWidth * 2;
		else
			dstW = screenHeight;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the image size, so the pixel count can be checked before a
		// full decode.
		options.inJustDecodeBounds = true;
		WallpaperUtils.decodeWallpaperBitmap(this, sourceType, filePath, options);
		boolean isLargeImage = options.outWidth * options.outHeight >= 0x200000;
		boolean needRotate = (degrees % 360) != 0;

		Bitmap dstBitmap = null;
		Bitmap contentBitmap = null;
		options.inJustDecodeBounds = false;
		if (isLargeImage) {
			options.inSampleSize = MemoryEngine.calculateInSampleSize(options, screenWidth, screenHeight);
			QubeLog.a("WallpaperCroplService", "saveCropBitmap inSampleSize: " + options.inSampleSize);
			contentBitmap = MemoryEngine.getInstance().decodeFileWithOptions(filePath, options);
			if (contentBitmap == null) {
				QubeLog.a("WallpaperCroplService", "saveCropBitmap create real bitmap error");
				return succeeded;
			}
			
			int right = cropRect.width();
			int bottom = cropRect.height();
			// The rect is scaled into the downsampled bitmap's coordinates. With inSampleSize 2, a
			// crop of (100,200)-(900,800) becomes (50,100)-(450,400), keeping the 400x300 size
			// ratio.
			cropRect.left /= options.inSampleSize;
			cropRect.right = cropRect.left + right / options.inSampleSize;
			cropRect.top /= options.inSampleSize;
			cropRect.bottom = cropRect.top + bottom / options.inSampleSize;
		} else {
			contentBitmap = MemoryEngine.getInstance().decodeFileWithOptions(filePath, options);
			if (contentBitmap == null) {
				QubeLog.a("WallpaperCroplService", "saveCropBitmap create real bitmap error");
				return succeeded;
			}
		}
		if (needRotate) {
			Matrix matrix = new Matrix();
			matrix.setRotate(degrees);
			// The crop rect is applied later to this rotated bitmap, not to the decoded one.
			Bitmap newBitmap = MemoryEngine.getInstance().cropBitmap(contentBitmap, 0, 0, 
					contentBitmap.getWidth(), contentBitmap.getHeight(), matrix, true);
			contentBitmap.recycle();
			contentBitmap = newBitmap;
		}

		dstBitmap = MemoryEngine.getInstance().createBitmap(dstW, dstH, Bitmap.Config.ARGB_8888);
		if (dstBitmap == null) {
			QubeLog.a("WallpaperCroplService", "saveCropBitmap create crop bitmap error");
		} else {
			Rect dstRect = new Rect();
			if (w > h) {
				dstRect.right = dstW;
				dstRect.bottom = dstH;
			} else {
				// A portrait crop keeps its aspect ratio and is centred horizontally. For a
				// 600x800 crop into 1920x1920, the right edge is 1440 and the x offset is 240,
				// giving 240..1680.
				dstRect.right = (int) ((float) dstH / h * w);
				dstRect.bottom = dstH;
				int xOffset = (dstW - dstRect.right) / 2;
				int yOffset = (dstH - dstRect.bottom) / 2;
				dstRect.offset(xOffset, yOffset);
			}

			Canvas canvas = new Canvas(dstBitmap);
			Paint paint = new Paint();
			paint.setFilterBitmap(true);
			// PorterDuffXfermode的src模式会只保留原有图形，目标图形存在的范围去除
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			if (verbose) 
				QubeLog.a("WallpaperCroplService", "saveWallpaper imageRect: [" + dstRect.left + ", " + dstRect.right + ", " + dstRect.top + ", " + dstRect.bottom + "],"
						+ " cropRect: [" + cropRect.left + ", " + cropRect.right + ", " + cropRect.top + ", " + cropRect.bottom + "]");
			// The chosen region of contentBitmap is scaled into dstRect on the output bitmap.
			canvas.drawBitmap(contentBitmap, cropRect, dstRect, paint);
			contentBitmap.recycle();

			File file = createOutputFile();
			if (file != null) {
				OutputStream stream = null;
				try {
					stream = new FileOutputStream(file, false);
					// Quality 100 is the highest value; the file is opened with append false, so
					// it is overwritten.
					dstBitmap.compress(compressFormat, 100, stream);
				} catch (Exception e) {
					QubeLog.a("WallpaperCroplService", "Cannot open file: " + file.getAbsolutePath() + ", ex: " + e.toString());
					// The finally block still closes the stream before this false result is
					// returned.
					return succeeded;
				} finally {
					if (stream != null) 
						try { 
							stream.close(); 
						} catch (IOException e) {
							e.printStackTrace(); 
						}
				}
				
				savedFileName = file.getName();
				savedFilePath = file.getAbsolutePath();
			}
			// A missing output directory still counts as success
			succeeded = true;
		}
		
		return succeeded;
	}

	private File createOutputFile() {
		File file = null;
		// pageType 1 writes to wallpaper/other; any other value writes to wallpaper/cropped.
		String path = isOtherPage() ? "wallpaper/other" : "wallpaper/cropped";
		File dir = CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), path, true);
		if (dir != null) {
			// The name carries the current time in milliseconds, so successive jobs get separate
			// files.
			file = new File(dir, "tmp_pic_" + System.currentTimeMillis() + ".jpg");
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				try {
					file.createNewFile();
				} catch (IOException ex) {
					// A failed create is only logged; the File is still returned and the later
					// write decides the outcome.
					QubeLog.b("WallpaperCroplService", ex);
				}
			}
		}
		
		return file;
	}
	
	
	private boolean isOtherPage() {
		return pageType == 1;
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		case 1: // finish
			QubeLog.d("WallpaperCroplService", "killProcess");
			// stopSelfResult is true only when startId matches the latest start request, so the
			// process is killed only when no newer request has arrived.
			if (stopSelfResult(startId))
				android.os.Process.killProcess(android.os.Process.myPid());
			break;
		case 2: // new request
			// Runs on the worker thread, then reports completion to the main handler.
			handleIntent((Intent) message.obj); // copy need a worker thread
			mainHandler.sendEmptyMessage(3);
			break;
		case 3: // job done
			pendingJobs--;
			if (pendingJobs == 0) {
				// The 5 s delay gives a new request time to cancel the shutdown in onStart.
				mainHandler.sendEmptyMessageDelayed(1, 5000);
			}
			break;
		default:
			break;
		}
		
		return false;
	}
}
