/*
 * Full-screen activity that plays a video URL taken from the launching intent's extras in a
 * WonderVideoView, with a gesture media controller and a dark overlay holding a spinner shown
 * until the video is ready. Player, download and error callbacks are turned into messages or
 * runnables on a Handler created in onCreate, so view and dialog updates run on the thread that
 * created it. URL resolution and restarts run on new background threads. A playback error either
 * saves the position and restarts, or shows the error dialog. Every finish also schedules process
 * exit.
 */
package com.tencent.qube.engine.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.mtt.engine.video.MediaErrorCallback;
import com.tencent.mtt.engine.video.WonderVideoView;
import com.tencent.qlauncher.R;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.download.QubeDownloadData;
import com.tencent.qube.engine.download.QubeDownloadReceiver;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.utils.NetworkUtils;
import com.tencent.qube.asset.StringUtils;
import com.tencent.smtt.video.DecodeType;
import com.tencent.smtt.video.DownloadListener;
import com.tencent.smtt.video.SoDownloadListener;
import com.tencent.smtt.video.VideoManager;
import com.tencent.smtt.video.VideoSource;
import com.tencent.smtt.video.VideoViewListener;

public class H5VideoViewActivity extends Activity implements
		MediaErrorCallback, ProgressDialogListener, VideoActionListener,
		VideoViewListener, DownloadListener,SoDownloadListener {
	/**
	 * Broadcast action handled by FinishVideoReceiver; sending it from elsewhere in the app
	 * finishes this activity.
	 */
	private static final String 
	FINISH_VIDEO_ACTION = "com.tencent.qlauncher.finishvideo";

	// H5视频的地址
	VideoSource videoInfo = null;
	/**
	 * Read from the VIDEO_URL extra; when it is null, NoUrlRunnable is posted after 600 ms instead
	 * of resolving the URL.
	 */
	String videoUrl = null; 	// 当前视频正在播放的url
	//正常情况下，在切换视频的时候，videoSource需要保存上次播放的时间
	int lastPlayTime = 0;

	// 视频的User Agent
	String videoUa = null;
	private String webUrl = null;
	private String webTitle = null;
	FrameLayout rootFrame = null;

	public static final String ACTION = "com.tencent.qlauncher.video.PLAY";
	private int videoId;
	private Handler handler = null;

	WonderVideoView videoView = null;

	private H5GestureMediaController mediaController = null;
	private ProgressBar progressBar;
	ProgressDialog progressDialog;
	ErrorDialog errorDialog;

	private boolean videoType = false; // 视频类型

	/**
	 * Total size reported by onDownloadStart. NOTIFY_DOWNLOAD_FINISHED compares the finished size
	 * with it: start 2048 and finish 2048 replays the video, while finish 1500 shows the retry
	 * dialog.
	 */
	private int downloadSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps the screen awake during playback; onDestroy clears the flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		rootFrame = new FrameLayout(this);
		rootFrame.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,Gravity.CENTER));

		setContentView(rootFrame);
		
		// The overlay is built before any video view exists. initWonderView adds it again after
		// the video view, so it is drawn on top until the ready callbacks hide it.
		overlayLayout = new RelativeLayout(this);
		overlayLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		overlayLayout.setBackgroundResource(android.R.color.background_dark);
		rootFrame.addView(overlayLayout);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Cancelling the download dialog is treated like pressing back, which sets result 100 and
		// finishes.
		progressDialog.setOnCancelListener(new ProgressDialog.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				onBackPressed();
			}
		});

		progressBar = new ProgressBar(this);
		RelativeLayout.LayoutParams progressParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, so the spinner is centred in the overlay.
		progressParam.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		overlayLayout.addView(progressBar, progressParam);

		errorDialog = new ErrorDialog(this);
		errorDialog.setListener(this);

		// Both receivers registered here are unregistered in onDestroy.
		registerFinishReceiver();
		registerUserPresentReceiver();
		VideoManager.getInstance().register(this);

		// Must run before the intent handling below, because the null-URL branch posts to the
		// handler.
		initHandler();
		Intent requestIntent = getIntent();


		// The launching intent must carry extras. A missing VIDEO_URL only leads to the null
		// branch below.
		videoUrl = requestIntent.getExtras().getString("VIDEO_URL");
		Log.w("H5VideoViewActivity", "mVideoUrl = " + videoUrl);

		videoUa = requestIntent.getExtras().getString("VIDEO_UA");
		Log.w("H5VideoViewActivity", "mVideoUA = " + videoUa);
		webUrl = requestIntent.getExtras().getString("WEB_URL");
		webTitle = requestIntent.getExtras().getString("WEB_TITLE");

		videoId = requestIntent.getExtras().getInt("VIDEO_ID");
		videoType = requestIntent.getExtras().getBoolean("VIDEO_TYPE");


		if (videoUrl == null) {
			handler.postDelayed(new NoUrlRunnable(this), 600L);
		} else {
			Log.i("H5VideoViewActivity", "videoURL=" + videoUrl);
			resolveVideoUrl();
		}
	}
	private void registerFinishReceiver() {

		finishReceiver = new FinishVideoReceiver();
		IntentFilter	finishFilter = new IntentFilter(
				FINISH_VIDEO_ACTION);
		registerReceiver(finishReceiver, finishFilter);
	}

	private BroadcastReceiver userPresentReceiver = null;

	private BroadcastReceiver finishReceiver = null;

	private IntentFilter intentFilter;
	/**
	 * Listens for ACTION_USER_PRESENT, which is sent when the keyguard is dismissed; onResume
	 * skips resuming playback while the keyguard is active.
	 */
	private void registerUserPresentReceiver() {

		userPresentReceiver = new UserPresentReceiver(this);
		intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(userPresentReceiver, intentFilter);
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// Codes 100–102 come from player callbacks and 1005–1007 from decoder-download
				// callbacks; msg.obj carries a boxed Integer that the casts unbox.
				switch (msg.what) {
				case NOTIFY_DOWNLOAD_START:
					// The spinner gives way to the progress dialog, whose negative button has no
					// listener and only dismisses it.
					hideProgssBar();
					progressDialog.setTitle("正在下载");
					progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
							(DialogInterface.OnClickListener) null);
					if (!progressDialog.isShowing()) {
						progressDialog.show();
					}
					// The maximum is the total size sent with NOTIFY_DOWNLOAD_START, so later
					// progress values must use the same unit.
					progressDialog.setMax((int) msg.obj);
					break;
				case NOTIFY_DOWNLOAD_PROGRESS_CHANGE:
					progressDialog.setProgress((int) msg.obj);
					break;
				case NOTIFY_DOWNLOAD_FINISHED:
					int downSize = (int) msg.obj;
					if (downSize == downloadSize) {
						progressDialog.dismiss();
						// Passes the saved lastPlayTime so that the re-resolved video resumes
						// where it stopped.
						onPlayNewVideo(videoUrl, lastPlayTime, true,true);
					} else {
						progressDialog.dismiss();
						showNetworkErrorRetryDialog();
					}
					break;
				// arg1 and arg2 hold the what and extra values that onError packed into the
				// message.
				case NOTIFY_MediaErrorCallback:
					progressBar.setVisibility(View.GONE);
					onPlayError(msg.arg1, msg.arg2);
					break;
				case NOTIFY_PREPARED:
					onVideoReady();
					break;

				case NOTIFY_COMPLETION:
					onVideoFinished();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	RelativeLayout overlayLayout;

	/**
	 * 显示覆盖层
	 */
	private void showOverlay() {
		overlayLayout.setVisibility(View.VISIBLE);
		mediaController.setMidPlayVisible(false);
	}

	/**
	 * 视频准备妥当后的处理 1.隐藏覆盖层
	 */
	private void onVideoReady() {
		// The controller is shown at once, and again after 200 ms, when the overlay is also
		// hidden. This runs for both NOTIFY_PREPARED and onVideoStartShowing, so it can happen
		// twice.
		handler.postDelayed(new showControllerAndOverlayer(), 200L);
		mediaController.setMidPlayVisible(true);
		mediaController.showController();
	}

	/**
	 * 启动线程 解析视频地址
	 */
	private void resolveVideoUrl() {
		// Each call starts a fresh thread; repeated calls are not merged.
		new Thread(new ResolveUrlRunnable(this)).start();
	}

	/**
	 * 在后台启动线程重新加载视频
	 */
	final void restartInBackground() {
		new Thread(new RestartRunnable(this)).start();
	}

	/**
	 * 创建视频播放控件并开始播放
	 */
	final void initWonderView() {
		Log.d("H5VideoViewActivity", "initWonderView");
		this.videoView = new WonderVideoView(this);
		if (videoView != null) {
			this.videoView.setErrorCallback(this);
				// The controller is built on the application context and then given this activity
				// and its window through setters.
				mediaController = new H5GestureMediaController(
						getApplicationContext());

			mediaController.setVideoView(this);
			mediaController.setContext(this);
			mediaController.setWindow(getWindow());
			
			videoView.setMediaController(mediaController);
			videoView.setCachePlay(false);
			videoView.setLooping(true);
			
			// Clearing rootFrame detaches overlayLayout, which is required before it can be
			// re-added. Adding it after the video view keeps it on top.
			rootFrame.removeAllViews();
			
			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Gravity.CENTER);
			rootFrame.addView(videoView, p);
			rootFrame.addView(overlayLayout);
			rootFrame.setBackgroundColor(Color.BLACK);
			
			Log.d("H5VideoViewActivity", "lastPlayTime=0");
			// Non-positive positions start from 0: -5 gives 0 and 42000 gives 42000.
			if (lastPlayTime <= 0) {
				videoView.setVideoSource(videoInfo, 0);
			} else {
				videoView.setVideoSource(videoInfo, lastPlayTime);
			}
			videoView.start();
		}
	}

	/**
	 * 播放出错后的处理：满足重试条件时保存播放进度并在后台重新加载视频，
	 * 否则显示错误对话框
	 * 
	 * @param what
	 * @param extra
	 */
	private void onPlayError(int what, int extra) {
		Log.e("H5VideoViewActivity", "onError,what:" + what + ",extra:" + extra);
		if (videoView != null) {
			videoView.pause();
		}

		// A restart happens for player type 2 with what outside [-1005, -1000], or for hardware
		// decoding with what in [-10108, -10105] or Integer.MIN_VALUE. For example, type 2 with
		// -1010 restarts, type 2 with -1003 shows the dialog, and hardware with -10106 restarts.
		final boolean isMobileUrl2_Soft = (videoInfo.getPlayerType() == 2);
		if ((isMobileUrl2_Soft && (what < -1005 || -1000 < what))
				|| (videoInfo.getDecodeType() == DecodeType.HARDWARE && ((-10108 <= what && what <= -10105) || what == Integer.MIN_VALUE))
				) {

			if (videoView != null) {
				// The position must be read before stopPlayback so that initWonderView can resume
				// from it.
				lastPlayTime = videoView.getCurrentPosition(); // 保存播放时间
				videoView.stopPlayback();
			}
			restartInBackground();
			rootFrame.removeAllViews();
			overlayLayout.removeAllViews();
		} else {
			// Result 101 tells the caller that playback failed; closing the error dialog reaches
			// finish through onClick.
			setActivityResult(101, new Intent());
			errorDialog.showError(what, extra, false);
		}
	}




	/** 播放完毕后的处理：设置结果并关闭界面 */
	final void onVideoFinished() {
		Log.d("H5VideoViewActivity", "doAfterVideoFinished");
		// Result 100 is also used when the user presses back, because onBackPressed routes here.
		setActivityResult(100, new Intent());
		finish();
	}
	
	private void setActivityResult(int resultCode, Intent data) {
		setResult(resultCode, data);
	}
	
	/**
	 * Called when a decoder download starts and when prepare type 1 arrives.
	 */
	public void hideProgssBar() {
		if (progressBar != null){
			progressBar.setVisibility(View.GONE);
		}
		
		if (rootFrame != null && progressBar != null){
			rootFrame.removeView(progressBar);
		}
	}



	/**
	 * 未处于锁屏状态时恢复播放
	 */
	@Override
	protected void onResume() {
		Log.d("H5VideoViewActivity", "onResume");
		KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// While the keyguard restricts input, playback stays suspended; resuming is left until the
		// user unlocks.
		boolean b = km.inKeyguardRestrictedInputMode();
		if (videoView != null && !b) {
			Log.d("H5VideoViewActivity", "onResumeVideo");
			// A stopped player shows the overlay again until the ready callbacks hide it.
			if (videoView.isPlaybackStopped()) {
				showOverlay();
			}
			videoView.resume();
		}
		super.onResume();
	}

	@Override
	protected void onPause() { // 最小化时暂停视频
		Log.d("H5VideoViewActivity", "onPause");
		if (videoView != null) {
			// Suspending here pairs with videoView.resume in onResume.
			videoView.suspend();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Log.d("H5VideoViewActivity", "onDestroy");
		super.onDestroy();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 清屏幕状态的receiver
		if (userPresentReceiver != null) {
			unregisterReceiver(userPresentReceiver);
			userPresentReceiver = null;
		}

		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
			finishReceiver = null;
		}

		errorDialog.setShowing(true);
	}

	/** 退出进程 */
	public void exitProcess() {
		// ExitRunnable runs 600 ms later, while ProcessKiller.kill is called straight away. finish
		// calls this, so each finish takes this path.
		handler.postDelayed(new ExitRunnable(this), 600L);
		Log.d("H5VideoViewActivity",
				"exitFlashPlayer, after 600ms will System.exit");
		ProcessKiller.kill();
	}

	@Override
	public void onBackPressed() {
		Log.d("H5VideoViewActivity", "onBackPressed");

		// onVideoFinished already sets result 100 and calls finish; super.onBackPressed follows
		// after that.
		onVideoFinished();

		super.onBackPressed();
	}

	/** 视频prepare完毕后开始播放 */
	@Override
	public void onPrepared() {
		Log.d("H5VideoViewActivity", "onPrepared");
		// Prepare and completion are posted as messages so their handling runs on the handler's
		// thread.
		Message msg = handler.obtainMessage(NOTIFY_PREPARED);
		handler.sendMessage(msg);
	}

	@Override
	public void onCompletion() {
		Log.d("H5VideoViewActivity", "onCompletion");
		Message msg = handler.obtainMessage(NOTIFY_COMPLETION);
		handler.sendMessage(msg);
	}



	@Override
	public boolean onError(int what, int extra) {
		// what and extra travel in arg1 and arg2; true is returned at once, before the message is
		// handled.
		Message msg = Message.obtain(handler, NOTIFY_MediaErrorCallback, what,
				extra);
		handler.sendMessage(msg);
		return true;
	}

	@Override
	public void onVideoStartShowing() {
		Log.d("H5VideoViewActivity", "onVideoStartShowing");
		onVideoReady();
	}

	/**
	 * Message codes are internal to the handler; they are separate from the result codes 100 and
	 * 101 passed to setResult.
	 */
	private static final int NOTIFY_PREPARED = 100;
	private static final int NOTIFY_COMPLETION = 101;
	private static final int NOTIFY_MediaErrorCallback = 102;

	private static final int NOTIFY_DOWNLOAD_START = 1005;
	private static final int NOTIFY_DOWNLOAD_PROGRESS_CHANGE = 1006;
	private static final int NOTIFY_DOWNLOAD_FINISHED = 1007;


	@Override
	public void onWonderPlayPrepareFinished(final int prepared) {
		Log.d("H5VideoViewActivity", "onWonderPlayPrepareFinished type="
				+ prepared);
		handler.post(new Runnable() {
			public void run() {
				switch (prepared) {
				case 0:
					onPrepared();
					break;
				case 1:
					hideProgssBar();
					break;
				}
			}
		});
	}

	/**
	 * These dialogs cannot be cancelled, so the only way out is the button, which finishes the
	 * activity.
	 */
	final void showInvalidUrlDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setMessage("视频地址无效了，不如换个视频看看吧")
				.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.create().show();
	}

	final void showNoNetworkDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setMessage("您的网络无连接").setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.create().show();
	}

	final void showNetworkErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setMessage("网络连接错误").setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.create().show();
	}

	/**
	 * Sizes are bytes shown as whole KB by integer division: 3500000 shows 3417. OK goes to
	 * DownloadSoClickListener and cancel finishes.
	 */
	private void showDecoderDownloadDialog(int arg1) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setMessage(
				String.format("需要下载视频解码库 %sKB，是否下载?", (arg1 / 1024)))
				.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok,
				new DownloadSoClickListener(this));
		builder.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});

		builder.create().show();
	}

	/**
	 * OK leads to the no-network dialog and cancel to the network-error dialog; both finish on
	 * confirm.
	 */
	final void showDecoderDownloadConfirm(int size) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setMessage(
				String.format("需要下载视频解码库 %sKB，是否下载?", (size / 1024)))
				.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showNoNetworkDialog();
					}
				});
		builder.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showNetworkErrorDialog();
					}
				});

		builder.create().show();
	}

	/**
	 * Confirming runs a background restart instead of finishing, so the user can retry after a
	 * failed decoder download.
	 */
	final void showNetworkErrorRetryDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setMessage("网络连接错误").setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				restartInBackground();
			}

		});
		builder.create().show();
	}

	/** 关闭当前视频，播放新视频 */
	public void onPlayNewVideo(String videoUrl, final int playProgressMs,
			final boolean isMute, boolean show) {

		// The overlay appears at once, errorDialog.setShowing(false) runs before the delayed step,
		// and after 200 ms the new position is stored and the URL is resolved again.
		showOverlay();
		
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				lastPlayTime = playProgressMs;
				resolveVideoUrl();

			}
		}, 200);
		
		errorDialog.setShowing(false);
		
	}

	@Override
	public void onProgressDialogBackPressEvent() {
		Log.d("H5VideoViewActivity", "onProgressDialogBackPressEvent");
		onBackPressed();
	}

	@Override
	public void onClick() {
	    finish();
	}

	@Override
	public void onDownloadVideo(String url) {
		Log.d("H5VideoViewActivity", "H5VideoViewActivity::onDownloadVideo()");
		if(!StringUtils.isEmpty(url)) {
			startDownload(url);
		}
	}
	
	/**
	 * Needs a mounted SD card. An empty folder path defaults to the card root, and the file name
	 * is guessed from the URL before command 1 is sent to the download receiver.
	 */
	private static void startDownload(String url) {
		if(QubeFileUtil.isSdCardMounted()) {
			QubeDownloadData data = new QubeDownloadData();
			if (StringUtils.isEmpty(data.getFileFolderPath()))
				data.setFileFolderPath(QubeFileUtil.getSdcardRoot().getAbsolutePath());

			data.setUrl(url);
			data.setFileName(NetworkUtils.guessFileName(url, null, null));

			QubeDownloadReceiver.sendCommand(BrowserEngine.getAppContext(), data, 1);

		} else {
			// The engine is initialised before its application context is used for the toast.
			BrowserEngine.initialize();
			Toast.makeText(BrowserEngine.getAppContext(),
					R.string.no_sdcard, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Always reports that nothing is cached.
	 */
	public boolean onIsCached(String url) {
		return false;
	}
	
	@Override
	public void finish() {
		Log.d("H5VideoViewActivity", "H5VideoViewActivity::finish()");
		exitProcess();

		super.finish();
	}

	public void handleSwitch() {
		Uri uri= Uri.parse(videoInfo.getUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "video/*");
		startActivity(intent);
		finish();
	}

	@Override
	public void onDownloadSo(final int m, final int total) {
		// Posted so the dialog is built on the handler's thread; only the total size is shown, and
		// m is not used.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showDecoderDownloadDialog(total);
			}

		});

	}

	@Override
	public void onDownloadStart(final DownloadListener download, final int downloadTitle) {
		// The size is stored on the calling thread before the message is queued, so
		// NOTIFY_DOWNLOAD_FINISHED can compare against it.
		this.downloadSize = downloadTitle;
		handler.post(new Runnable() {
			@Override
			public void run() {
				handler.sendMessage(handler.obtainMessage(
						NOTIFY_DOWNLOAD_START, downloadTitle));
			}
		});
	}

	@Override
	public void onDownloadProgress(DownloadListener download, final int progress) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				handler.sendMessage(handler.obtainMessage(
						NOTIFY_DOWNLOAD_PROGRESS_CHANGE, progress));
			}
		});
	}

	@Override
	public void onDownloadFinished(DownloadListener download, final int progress) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				handler.sendMessage(handler.obtainMessage(
						NOTIFY_DOWNLOAD_FINISHED, progress));
			}
		});
	}
	
	
    /**
     * Inner class, so it can finish the enclosing activity; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    private class FinishVideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            H5VideoViewActivity.this.finish();
        }
    }
    
    /**
     * Posted 200 ms after the video is ready; it shows the controller and hides the overlay that
     * covered the video while it loaded.
     */
    private class showControllerAndOverlayer implements Runnable {

		@Override
		public void run() {
			mediaController.showController();
			overlayLayout.setVisibility(View.GONE);
		}
    }
}
