/*
 * Surface view that plays a video through a player built by PlayerFactory and drives an
 * H5GestureMediaController overlay on top of it. setVideoSource picks the URL, prepares the
 * surface holder and registers surfaceCallback. openVideo needs both a URL and a surfaceHolder; it
 * replaces any old player, wires the listeners, prepares the player and attaches the controller.
 * playState tracks the player's actual state and targetState the requested one, so start, pause
 * and seek requests made before playback is ready are kept in targetState and seekPosition for
 * later. The listener objects are built with this view and can reach its package-private fields.
 */
package com.tencent.mtt.engine.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.qube.engine.video.H5GestureMediaController;
import com.tencent.qube.engine.video.MediaPlayerControl;
import com.tencent.smtt.video.BufferingListener;
import com.tencent.smtt.video.CompletionListener;
import com.tencent.smtt.video.DecodeType;
import com.tencent.smtt.video.ErrorListener;
import com.tencent.smtt.video.InfoListener;
import com.tencent.smtt.video.MediaControl;
import com.tencent.smtt.video.PlayerControl;
import com.tencent.smtt.video.PlayerErrorListener;
import com.tencent.smtt.video.PlayerFactory;
import com.tencent.smtt.video.PreparedListener;
import com.tencent.smtt.video.VideoSource;
import com.tencent.smtt.video.WonderPlayer;

import java.io.IOException;

public class WonderVideoView extends SurfaceView implements
		MediaPlayerControl, MediaControl {
	private static final String TAG = "WonderVideoView";

	// settable by the client
	private String videoUrl;
	/**
	 * Only takes effect when the created player is a WonderPlayer, through nativeSetCachePlay in
	 * openVideo.
	 */
	private boolean cachePlay;
	/**
	 * Not passed to the player here; openVideo and attachControllerView forward it to the
	 * controller as its download-enabled flag.
	 */
	private boolean looping;

	private Context context;
	SurfaceHolder surfaceHolder = null;
	PlayerControl mediaPlayer = null;
	H5GestureMediaController mediaController = null;
	private RelativeLayout controllerContainer = null;
	int videoWidth;
	int videoHeight;
	int surfaceWidth;
	int surfaceHeight;
	private VideoSource videoSource;

	/**
	 * A value of -1 means unknown; openVideo resets it for each new player and getDuration fills
	 * it.
	 */
	private int cachedDuration;
	int bufferPercent;
	/**
	 * Pending seek target held until playback is ready; the next seekTo in a playback state uses
	 * it in place of its own argument, then sets it back to 0.
	 */
	int seekPosition;
	int startPosition;
	MediaErrorCallback errorCallback = null;
	Surface surface;

	/* Player States(mediaPlayer.playState) */
	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	/**
	 * The two states differ while a request waits, for example start() during preparation sets
	 * targetState to playing while playState stays preparing.
	 */
	int playState = STATE_IDLE;
	int targetState = STATE_IDLE;
	boolean canPause = false;
	boolean canSeekForward = false;
	boolean canSeekBackward = false;

	// provides audio and video decoder type setting interface
	private DecodeType videoDecodeType = DecodeType.UNKNOW;
	private DecodeType audioDecodeType = DecodeType.UNKNOW;

	public WonderVideoView(Context context) {
		super(context);

		this.context = context;
		this.videoWidth = 0;
		this.videoHeight = 0;

	}

	public final void setErrorCallback(MediaErrorCallback callback) {
		errorCallback = callback;
	}

	public final void setCachePlay(boolean playType) {
		this.cachePlay = playType;
	}

	public final void setLooping(boolean looping) {
		this.looping = looping;
	}

	/**
	 * configures the surface format and type according to the decode types
	 * of the video source
	 */
	private void configureSurface() {
		videoDecodeType = videoSource.getVideoDecodeType();
		audioDecodeType = videoSource.getAudioDecodeType();

		// HARDWARE and UNKNOW both get an opaque push-buffer surface; any other decode type gets
		// an RGB_565 normal surface.
		if (videoDecodeType == DecodeType.HARDWARE) {
			getHolder().setFormat(PixelFormat.OPAQUE);
			getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} else if (videoDecodeType == DecodeType.UNKNOW) {
			getHolder().setFormat(PixelFormat.OPAQUE);
			getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} else {
			getHolder().setFormat(PixelFormat.RGB_565);
			getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		}

		// Surface events reach surfaceCallback only after this registration; stopPlayback removes
		// it again.
		getHolder().addCallback(surfaceCallback);
	}

	public final void setVideoSource(VideoSource videoSource, int startPosition) {
		this.videoSource = videoSource;
		this.startPosition = startPosition;
		// Copying the start position here makes the first seekTo after preparation jump to it,
		// whatever msec that call passes.
		this.seekPosition = startPosition; // seek to start position

		if (videoSource != null) {
			// A non-empty real URL wins; with a null videoSource nothing is configured and
			// videoUrl keeps its previous value.
			if(videoSource.getRealVideoUrl()!=null && !videoSource.getRealVideoUrl().equals("")){
				this.videoUrl = videoSource.getRealVideoUrl();
				Log.w(TAG, "use realVideoUrl:" +videoUrl);
			}else{
				this.videoUrl = videoSource.getVideoUrl();
				Log.d(TAG, "use videoUrl:" +videoUrl);
			}

			Log.d("WonderVideoView", "WonderVideoView init start");
			// Do our initialization.

			setFocusable(true);
			setFocusableInTouchMode(true);
			requestFocus();

			playState = STATE_IDLE;
			targetState = STATE_IDLE;

			// Player type 2 skips configureSurface, so the decode types are not read from the
			// source and keep their earlier values, UNKNOW after construction or stopPlayback.
			if (2 == videoSource.getPlayerType()) {
				Log.d("WonderVideoView", "WonderVideoView init MEDIAPLAYER");
				getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				getHolder().addCallback(surfaceCallback);
			} else {
				Log.d("WonderVideoView", "WonderVideoView init WonderPLAYER");
				configureSurface();
			}
			Log.d("WonderVideoView", "WonderVideoView init end");
		}
	}

	public final void stopPlayback() {
		videoDecodeType = DecodeType.UNKNOW;
		audioDecodeType = DecodeType.UNKNOW;

		// Resets the decode types read by openVideo and detaches surfaceCallback, so surface
		// events no longer reach this view until setVideoSource runs again.
		setVisibility(View.GONE);
		getHolder().removeCallback(surfaceCallback);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(TAG, "onMeasure: widthMeasureSpec=" + widthMeasureSpec
				+ ", heightMeasureSpec=" + heightMeasureSpec);
		// Fits the video aspect ratio inside the allowed size: for a 1920x1080 video in 1080x1920,
		// 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 = 607 and width stays 1080.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		Log.d(TAG, "onMeasure:W:" + width + ",H:" + height);
		if (videoWidth > 0 && videoHeight > 0) {
			if (videoWidth * height > videoHeight * width) {
				height = videoHeight * width / videoWidth;
			} else if (videoWidth * height < videoHeight * width) {
				width = videoWidth * height / videoHeight;
				Log.d(TAG, "onMeasure1:W:" + "else");
			}
		}
		Log.d(TAG, "onMeasure after adapt:W:" + width + ",H:" + height);
		setMeasuredDimension(width, height);
	}

	/********************** Media Players Operations ***************/

	/**
	 * Opens the video stream for wonder player
	 */
	final void openVideo() {
		Log.d(TAG, "WDP: openVideo");
		// surfaceHolder is assigned outside this method, so calling before the surface exists is a
		// no-op that can be repeated later.
		if (videoUrl == null || surfaceHolder == null) {
			Log.e(TAG, "openVideo, but mUrl==null || mSurfaceHolder == null");
			return;
		}

		// Passing false keeps targetState, so a start requested before the surface existed still
		// applies to the new player.
		releasePlayer(false); // release old mediaPlayer

		try {
			int playerType = videoSource.getPlayerType();

			mediaPlayer = PlayerFactory.create(playerType);
			if(mediaPlayer == null){
				Log.e(TAG, "mMediaPlayer is null");
				return;
			}
			
			// These decode types come from configureSurface, or stay UNKNOW for player type 2.
			int audioType = audioDecodeType.getValue();
			mediaPlayer.setAudioDecodeType(audioType); // PLAYER Audio Type.

			int videoType = videoDecodeType.getValue();
			mediaPlayer.setVideoDecodeType(videoType); // PLAYER Video Type.

			if (mediaPlayer instanceof WonderPlayer) {
				((WonderPlayer) mediaPlayer).setSnapshotListener(this);
				((WonderPlayer) mediaPlayer).nativeSetCachePlay(cachePlay);

				// Seek mode 0 when the source allows direct seeking, otherwise 1; set only on a
				// WonderPlayer.
				if (videoSource.isDirectSeek()) {
					mediaPlayer.setSeekMode(0);
				} else {
					mediaPlayer.setSeekMode(1);
				}
			}

			Log.d(TAG, "mAudioDecodeType=" + audioType + ",mVideoDecodeType="
					+ videoType);

			mediaPlayer.setPreparedListener(bufferingListener);
			mediaPlayer.setTimedTextListener(preparedListener);

			// Cleared so getDuration asks the new player instead of returning the previous video's
			// length.
			cachedDuration = -1;
			mediaPlayer.setInfoListener(seekListener);
			mediaPlayer.setSeekListener(errorListener);
			mediaPlayer.setErrorListener(videoSizeListener);
			mediaPlayer.setSubtitleListener(completionListener);

			bufferPercent = 0;

			mediaPlayer.initAudio();
			mediaPlayer.setDataSource(videoUrl, context, videoSource.getExtras());
			PlayerControl currentPlayer = mediaPlayer;
			mediaPlayer.setDisplay(surfaceHolder);

			mediaPlayer.setScreenOnWhilePlaying2(true);
			// playState becomes preparing only if prepare() returns without throwing;
			// isInPlaybackState stays false until something moves it on.
			mediaPlayer.prepare();
			playState = STATE_PREPARING;
			initController();
			Log.d(TAG, "openvideo finished!!");
		} catch (IOException ex) {
			Log.w(TAG, "Unable to open content: " + videoUrl, ex);
			playState = STATE_ERROR;
			targetState = STATE_ERROR;
			errorListener.onError(mediaPlayer, 1, 0);
			return;
		} catch (IllegalArgumentException ex) {
			Log.w(TAG, "Unable to open content: " + videoUrl, ex);
			playState = STATE_ERROR;
			targetState = STATE_ERROR;
			errorListener.onError(mediaPlayer, 1, 0);
			return;
		} catch (Exception e) {
			Log.e(TAG, "Excepiton", e);
			playState = STATE_ERROR;
			targetState = STATE_ERROR;
			if (errorCallback != null)
				errorCallback.onError(-1, -1);
			return;
		}
	}

	public final void setMediaController(H5GestureMediaController controller) {
		// The old controller is hidden before replacement; the new one is only bound to this view
		// by attachControllerView during the next openVideo.
		if (mediaController != null) {
			mediaController.hide();
		}
		mediaController = controller;
	}

	private void initController() {
		if (mediaController == null) {
			mediaController = new H5GestureMediaController(context);
		}
		attachControllerView();
	}

	private void attachControllerView() {
		// The first call creates the container; later calls with the container still attached just
		// refresh URL, download flag and controller state.
		if (controllerContainer == null) {
			controllerContainer = new RelativeLayout(context);
		} else {
			if (controllerContainer.getParent() != null) {
				mediaController.setSourceUrl(videoUrl);
				mediaController.setDownloadEnabled(looping);
				mediaController.resetState();
				return;// has attached controllerview.
			}
		}

		// The container is added only when the parent is a ViewGroup; otherwise the controller
		// attaches to an unparented container.
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).addView(controllerContainer);
		}
		mediaController.setVideoView(this);
		mediaController.setDownloadEnabled(looping);
		mediaController.setSourceUrl(videoUrl);
		mediaController.attachToParent(controllerContainer);
		mediaController.setEnabled(true);
	}

	/**
	 * Reset then release, and the reference is dropped so isInPlaybackState turns false.
	 */
	private void releasePlayer(boolean cleartargetState) {
		if (mediaPlayer != null) {
			playState = STATE_IDLE;
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			if (cleartargetState)
				targetState = STATE_IDLE;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isInPlaybackState() && mediaController != null) {
			toggleControllerVisibility();
		} else {
			if (mediaController != null)
				mediaController.showDefault();
		}
		// Returning false leaves the touch unconsumed, so later events of the same gesture are not
		// delivered to this view.
		return false;
	}

	private void toggleControllerVisibility() {
		if (mediaController.isShowing()) {
			mediaController.hide();
		} else {
			mediaController.show(3000);
		}
	}

	@Override
	public final void start() {
		Log.d(TAG, "start");
		// Before playback is ready only targetState records the request; the player is not
		// started.
		if (isInPlaybackState()) {
			getHolder().setKeepScreenOn(true);
			mediaPlayer.start();
			playState = STATE_PLAYING;
		}
		targetState = STATE_PLAYING;
	}

	@Override
	public final void pause() {
		Log.d(TAG, "pause");
		// Keep-screen-on is cleared even when the player is not yet ready or not playing.
		getHolder().setKeepScreenOn(false);
		if (isInPlaybackState()) {
			if (mediaPlayer.isPlaying()) {

				mediaPlayer.pause();
				playState = STATE_PAUSED;
			}
		}
		targetState = STATE_PAUSED;
	}

	public final void suspend() {
		Log.d(TAG, "suspend");
		// pause() always sets targetState to paused, so the earlier value is saved; unless it was
		// already paused it becomes 6, which makes resume() call start().
		int i = targetState;
		pause();
		if (i != STATE_PAUSED)
			targetState = 6;
	}

	public final void resume() {
		Log.d(TAG, "resume");
		// Starts after a suspend from any non-paused target, but leaves a deliberate pause alone.
		if (targetState != STATE_PAUSED)
			start();
	}

	@Override
	public final int getDuration() {
		if (isInPlaybackState()) {
			// Only a positive duration is cached; 0 or negative values from the player are queried
			// again on the next call.
			if (cachedDuration > 0) {
				return cachedDuration;
			}
			cachedDuration = mediaPlayer.getDuration();
			return (int) cachedDuration;
		}
		cachedDuration = -1;
		return (int) (-1);
	}

	@Override
	public final int getCurrentPosition() {
		if (isInPlaybackState()) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public final void seekTo(int msec) {
		Log.d(TAG, "seekTo msec" + msec);

		// Before playback is ready only a positive msec is stored as the pending seek; 0 or
		// negatives are dropped.
		if (isInPlaybackState() == false) {
			if (msec > 0) {
				seekPosition = msec;
			}
		} else {
			// When the player is stopped and backward seeking is not allowed, playback starts
			// before the seek is issued.
			if (!mediaPlayer.isPlaying() && canSeekBackward == false)// 不支持回退
																		// seek时
																		// 直接开始播
				start();
			// A pending position wins: after setVideoSource(source, 5000), seekTo(0) seeks to
			// 5000, and later calls use their own msec.
			if (this.seekPosition > 0) {
				mediaPlayer.seekTo(this.seekPosition);
			} else {
				mediaPlayer.seekTo(msec);
			}
			seekPosition = 0;
		}
	}

	@Override
	public final boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	public final boolean isPlaybackStopped() {
		// Any target other than playing or paused counts as stopped, including idle, error and the
		// 6 set by suspend.
		return targetState != STATE_PLAYING && targetState != STATE_PAUSED;
	}

	@Override
	public final int getBufferPercentage() {
		// Reports bufferPercent only while a player exists; openVideo resets it to 0 for each new
		// player.
		if (mediaPlayer != null) {
			return bufferPercent;
		}
		return 0;
	}

	private boolean isInPlaybackState() {
		// Error, idle and preparing all count as not ready; with the declared constants this
		// leaves playing and paused.
		return mediaPlayer != null && playState != STATE_ERROR
				&& playState != STATE_IDLE && playState != STATE_PREPARING;
	}

	@Override
	public final boolean canPause() {
		return canPause;
	}

	@Override
	public final boolean canSeekForward() {
		return canSeekForward;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.d("keyEvent", "video dispatchKeyEvent,event:" + event.getAction());
		return super.dispatchKeyEvent(event);
	}

	/* render callback */
	SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);

	/**
	 * Each listener receives this view; being in the same package, it can read and update the
	 * package-private state fields.
	 */
	private InfoListener seekListener = new VideoInfoListener(this);

	private PlayerErrorListener errorListener = new VideoPlayerErrorListener(this);

	PreparedListener preparedListener = new VideoPreparedListener(this);

	BufferingListener bufferingListener = new VideoBufferingListener(this);

	private ErrorListener videoSizeListener = new VideoErrorListener(this);

	private CompletionListener completionListener = new VideoCompletionListener(this);

	/* PlayerControl.SnapshotListener start */
	@Override
	public final void onSeekStart(PlayerControl player) {
		// Seek start and loss of video data toggle the controller's play/pause; the first frame
		// after a seek and returning video data refresh its next/previous listeners.
		Log.d(TAG, "onSeekStart");
		mediaController.togglePlayPause();
	}

	@Override
	public final void onSeekFirstFrame(PlayerControl player) {
		Log.d(TAG, "onSeekShowingFirstFrame");
		mediaController.updateNextPrevListeners();
	}

	@Override
	public final void onNoVideoData(PlayerControl player) {
		Log.d(TAG, "onNoVideoData");
		mediaController.togglePlayPause();
	}

	@Override
	public final void onHaveVideoData(PlayerControl player) {
		Log.d(TAG, "onHaveVideoData");
		mediaController.updateNextPrevListeners();
	}

	/* PlayerControl.SnapshotListener end */

	private Handler handler = new VideoViewHandler(this);
}
