/*
 * Keeps the single camera-capture session for in-page capture views and sends each camera frame to
 * native code. CreateCaptureView hands out view ids, ShowCaptureView records the WebView for an id
 * and opens the camera, and RemoveCaptureView closes it once the last view is gone and the caller
 * asks for that. Opening and closing go through the synchronized handleCapture, which moves a
 * small state machine IDLE→INIT→CAPTURING→STOPING→IDLE. As a CaptureListener, the manager copies
 * each frame into a byte array for nativeSendStream, and a watchdog timer closes the camera if no
 * frame arrives within two seconds of preview start.
 */
package com.tencent.smtt.mediaCapture;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.tencent.smtt.webkit.ContextHolder;
import com.tencent.smtt.webkit.QBClient;
import com.tencent.smtt.webkit.WebView;
import com.tencent.smtt.webkit.WebViewCore;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class JNIMCManager implements CaptureListener
{
	/**
	 * View id (as a decimal string) to the client version string passed to CreateCaptureView; an
	 * empty map is what lets RemoveCaptureView close the camera.
	 */
	private Map mStreamMap = null;
	/**
	 * View id string to the WebView of the core frame that showed it; openCapture reads it to
	 * build the CameraCapture.
	 */
	private Map mWebViewMap;
	/**
	 * Last id handed out; it is incremented before use, so the first id is 1.
	 */
	private int mCapViewID = 0;
	public static JNIMCManager gMcManager = null;
	private CameraCapture mCapture;
	private static final int CMD_OPEN_CAP = 0;
	private static final int CMD_CLOSE_CAP = 1;
	/**
	 * Set by a frame that arrives while capturing, cleared when preview stops; the watchdog in
	 * OnStartCameraPreview reads it.
	 */
	boolean mHasGetDataSuccess;
	/**
	 * Preview size given to each new CameraCapture.
	 */
	private int mWidth = 320;
	private int mHeight = 240;
	private Map mDetailInfoMap = null;
	private Timer mTimer;
	//////////////////////////////////////////////////////////////////////////////////
	//  状态机                                                                        //
	//    start     play/pause     stop               release       uninit         //
	// IDLE->INIT->CAPTURING->STOPING(for pause)     ->IDLE        ->IDLE           //
	//////////////////////////////////////////////////////////////////////////////////
	private static final int ST_IDLE = 0;
    private static final int ST_INIT = 1;
    private static final int ST_CAPTURING = 2;
    private static final int ST_STOPING = 3;
    int mCameraStatus = ST_IDLE; 

	/**
	 * Only stores the video tag size; the view id and window status are not used.
	 */
	public void RefreshCaptureView(int viewID, int wndStatus, int reserved, int videoTagWidth,
			int videoTagHeight) {
		mVideoTagWidth = videoTagWidth;
		mVideoTagHeight = videoTagHeight;
		
	}

	private void StopCapture()
	{
		if(mCameraStatus == ST_CAPTURING)
		{
			mCapture.stop();		
			mCameraStatus = ST_STOPING;
		}
	}

	/**
	 * Nothing happens for an id that was never created or is already removed. When the last view
	 * goes and closeWhenEmpty is true, the camera is stopped and released.
	 */
	public void RemoveCaptureView(int viewID, boolean closeWhenEmpty) {
		if ( mStreamMap.containsKey(String.valueOf(viewID)) == true ) {
			mStreamMap.remove(String.valueOf(viewID));
			if (mWebViewMap.containsKey(String.valueOf(viewID)) == true) {
				mWebViewMap.remove(String.valueOf(viewID));
			}

			if( mStreamMap.size() == 0 && closeWhenEmpty)
			{ 
				Log.d("kyky", "close capture 1");
				handleCapture(CMD_CLOSE_CAP,viewID);
				
			}
		}
	}

	/**
	 * Any earlier WebView for the same id is replaced, so the latest core frame wins. The camera
	 * opens even when the map is null, with no WebView.
	 */
	public void ShowCaptureView(int viewID, WebViewCore coreFrame,
			int wndStatus, int reserved, int videoTagWidth, int videoTagHeight) {

		if (mWebViewMap != null) {
			if (! mWebViewMap.containsKey(String.valueOf(viewID)) ) {
				WebView mWebView = coreFrame.getWebView();
				mWebViewMap.put(String.valueOf(viewID), mWebView);
			}
			else
			{
				mWebViewMap.remove(String.valueOf(viewID));
				WebView mWebView = coreFrame.getWebView();
				mWebViewMap.put(String.valueOf(viewID), mWebView);
			}
		}
		handleCapture(CMD_OPEN_CAP, viewID);
	}

	/**
	 * True only while the WebView's display status is below 2, for example 0 or 1.
	 */
	public boolean CheckIfUIMutiWindow(WebViewCore coreFrame) {
		WebView mWebView = coreFrame.getWebView();
		
		if (mWebView.getWebViewDispStatus() >= 2)
			return false;

		return true;
	}

	/**
	 * Synchronized because the watchdog calls it from the Timer thread while other callers use it
	 * too.
	 */
	synchronized public void handleCapture(int command, int viewID)
	{
		if (command == CMD_OPEN_CAP) {
			openCapture(viewID);
		}
		else if(command == CMD_CLOSE_CAP){
			closeCapture(viewID);
		}
	}

	/**
	 * Two separate checks let a CAPTURING session pass through STOPING to IDLE in one call. A
	 * session already in STOPING is released directly.
	 */
	private void closeCapture(int viewID)
	{    	
		if(mCameraStatus == ST_CAPTURING)
		{
			mCapture.stop();		
			mCameraStatus = ST_STOPING;
		}

		if(mCameraStatus == ST_STOPING)
		{
			mCapture.release();
			mCapture = null;
			
			mCameraStatus = ST_IDLE;
		}
		Log.d("kyky", "close capture 0");
	}

	private void unInitCapture() {
		if(mCameraStatus == ST_STOPING)
		{
			mCapture.release();
			mCapture = null;
			
			mCameraStatus = ST_IDLE;
		}
	}

	private void StartCapture()
	{
		if(mCameraStatus == ST_INIT)
		{
			mCapture.start();
			mCameraStatus = ST_CAPTURING;
		}  	
	}


	/**
	 * Acts only from IDLE. A first call creates the capture, goes to INIT and starts it in the
	 * same call; if the id has no WebView, the capture gets null.
	 */
	private void openCapture(int viewID) {
      
		if(mCameraStatus == ST_IDLE)
		{
			 
			if(mCapture == null)
			{
				WebView wv = null;
				if (mWebViewMap != null) {
					if ( mWebViewMap.containsKey(String.valueOf(viewID)) == true)
						wv = (WebView) mWebViewMap.get(String.valueOf(viewID));
				}
			
				mCapture = new CameraCapture(wv);
				mCapture.setPreviewSize(this.mWidth, this.mHeight);
				mCameraStatus  = ST_INIT;
				// register this manager as a frame listener once
				if (mCapture.listeners != null && !mCapture.listeners.contains(this)) {
					mCapture.listeners.add(this);
				}
			}	 

			if(mCameraStatus == ST_INIT)
			{
				mCapture.start();
				mCameraStatus = ST_CAPTURING;
			}
		}
	}

	private void updateCapViewID()
	{
		mCapViewID++;
	}

	private int getCapViewID()
	{
		updateCapViewID();
		return mCapViewID;
	}


	/**
	 * Lazily creates the single instance on first call.
	 */
	public static JNIMCManager getInstance()
	{
		if(gMcManager == null)
			gMcManager = new JNIMCManager(); 

		return gMcManager;
	}

	private JNIMCManager()
	{
		if(mStreamMap == null)
			mStreamMap = new HashMap();

		if (mWebViewMap == null)
			mWebViewMap = new HashMap();

		mHasGetDataSuccess = false;
	}

	@Override
	public void GetFrameData(int[] argb8888data, int height, int width) {
		Bitmap snapshotBmp = Bitmap.createBitmap(argb8888data, width, height,
				Bitmap.Config.ARGB_8888);
		
		if(mCameraStatus == ST_STOPING || mCameraStatus == ST_IDLE)
		{
			
		}	
		else
		{
			mHasGetDataSuccess = true;	 
		     try{			
		    	 Thread.sleep(50);
		     }catch(InterruptedException e){};
		     
			 // ARGB_8888 uses 4 bytes per pixel, so a 320x240 frame gives 307200 bytes, copied in
			 // row order into the backing array.
			 int nBytes = snapshotBmp.getByteCount();
			 int w = snapshotBmp.getWidth();
			 int h = snapshotBmp.getHeight();
			 ByteBuffer buff = ByteBuffer.allocate(nBytes); //分配空间
			 snapshotBmp.copyPixelsToBuffer(buff);
			 byte[] byteArray = buff.array();
			 
			 nativeSendStream(w, h, byteArray);
		}	 

	}

	@Override
	public void OnStopCameraPreview() {
		mHasGetDataSuccess = false; 
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	@Override
	public void OnStartCameraPreview() {
		// One-shot check 2000 ms after preview starts: if no frame has set mHasGetDataSuccess, the
		// camera is closed and a toast is shown on the UI thread. View id 0 is passed, and
		// closeCapture ignores it.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			
		    @Override
		    public void run() {
		    	if(!mHasGetDataSuccess){
		    		handleCapture(CMD_CLOSE_CAP, 0);   
		    		QBClient.getInstance().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(ContextHolder.getInstance().getContext(), "抱歉，Android相机出现问题。您可能需要重启设备", 1000).show();
						}
					});
		    	}
		    }
		}, 2000); 
	}
	
	private int mVideoTagWidth;
	private int mVideoTagHeight;

	/**
	 * Each call returns a new id and records the client version under it, for example 3 → "3".
	 */
	public int CreateCaptureView(int ClientVersion) {

		int capViewID = getCapViewID();
		String cv = String.valueOf(ClientVersion);
		String cvID = String.valueOf(capViewID);
		mStreamMap.put(cvID, cv);

		return capViewID;
	}

	/**
	 * Draws each character from the 62 letters and digits, so length 0 gives an empty string.
	 */
	public String getRandomString(int length) {// length表示生成字符串的长度
		String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(base.length());
			sb.append(base.charAt(number));
		}
		return sb.toString();
	}

	final native void nativeSendStream(int w, int h, byte[] stream);

	/**
	 * Does the same pixel copy and native send as GetFrameData, but on the WebViewCore handler
	 * instead of the calling thread.
	 */
	void switchToWebcore(final Bitmap snapshotBmp)
	{

		WebViewCore.handlerPost(new Runnable() {
			@Override
			public void run() {

				int nBytes = snapshotBmp.getByteCount();
				int w = snapshotBmp.getWidth();
				int h = snapshotBmp.getHeight();
				ByteBuffer buff = ByteBuffer.allocate(nBytes); //分配空间
				snapshotBmp.copyPixelsToBuffer(buff);
				byte[] byteArray = buff.array();

				nativeSendStream(w, h, byteArray);
			}
		});	
	} 
}
