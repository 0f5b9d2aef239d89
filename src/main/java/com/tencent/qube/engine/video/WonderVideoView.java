/*
 * Hosts a video player on a SurfaceView. setVideoSource picks the URL and prepares the surface
 * holder. openVideo builds a player from the factory, attaches the shared listener adapters,
 * prepares it asynchronously and attaches the gesture controller. Two fields steer playback:
 * playState records what the player has actually reached, and targetState records what was last
 * asked for. Player calls are made only once isInPlaybackState allows them, and a seek asked for
 * before then is kept in pendingSeekPosition. pause, suspend and resume read targetState to decide
 * whether playback should restart.
 */
package com.tencent.qube.engine.video;

import android.content.Context;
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

import com.tencent.smtt.video.CompletionListener;
import com.tencent.smtt.video.DecodeType;
import com.tencent.smtt.video.ErrorListener;
import com.tencent.smtt.video.InfoListener;
import com.tencent.smtt.video.MediaPlayerControl;
import com.tencent.smtt.video.PlayerFactory;
import com.tencent.smtt.video.PlayerListener;
import com.tencent.smtt.video.PreparedListener;
import com.tencent.smtt.video.VideoPlayer;
import com.tencent.smtt.video.VideoSizeListener;
import com.tencent.smtt.video.VideoSource;
import com.tencent.smtt.video.WonderPlayer;

import java.io.IOException;

public class WonderVideoView extends SurfaceView implements PlayerControl, MediaPlayerControl {
    Surface surface;
    private Context context;
    H5GestureMediaController mediaController = null;
    private String videoUrl;
    private VideoSource videoSource;
    /**
     * -1 means the duration is not known yet. openVideo resets it, and so does any getDuration
     * call made while not ready.
     */
    private int durationCache;
    int surfaceWidth;
    int surfaceHeight;
    int currentBufferPercent;
    int videoWidth;
    int videoHeight;
    SurfaceHolder surfaceHolder = null;
    VideoPlayer mediaPlayer = null;

    private boolean cachePlay;
    private RelativeLayout controllerContainer = null;

    int playState = 0;      // 记录当前播放器状态

    int targetState = 0;    // 记录用户目标状态
    boolean canPause = false;
    boolean canSeekForward = false;
    boolean buffering = false;

    int startPosition;

    /**
     * A seek asked for before the player was ready, or the start position from setVideoSource.
     * Zero means none. seekTo uses it in place of its own argument and then clears it.
     */
    int pendingSeekPosition;

    private DecodeType videoDecodeType = DecodeType.UNKNOW;
    private DecodeType audioDecodeType = DecodeType.UNKNOW;

    ErrorCallback errorCallback = null;

    /**
     * These adapters are made once per view and attached again to each new player in openVideo.
     */
    PlayerListener playerListener = new BufferingListenerAdapter(this);
    PreparedListener preparedListener = new PreparedListenerAdapter(this);
    private CompletionListener completionListener = new CompletionListenerAdapter(this);
    private ErrorListener errorListener = new ErrorListenerAdapter(this);
    private InfoListener infoListener = new InfoListenerAdapter(this);
    private VideoSizeListener videoSizeListener = new VideoSizeListenerAdapter(this);

    SurfaceHolder.Callback surfaceCallback = new SurfaceCallbackAdapter(this);

    private boolean controllerEnabled;

    private Handler messageHandler = new PlaybackHandler(this);

    public WonderVideoView(Context context) {
        super(context);
        this.context = context;
        this.videoWidth = 0;
        this.videoHeight = 0;
    }

    /**
     * openVideo passes false so that a start or pause requested before the reopen survives it.
     * playState always returns to idle (0).
     */
    private void releasePlayer(boolean releaseState) {
        if (this.mediaPlayer != null) {
            this.playState = 0;
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            if (releaseState) {
                this.targetState = 0;
            }
        }
    }

    /**
     * Error (-1), idle (0) and preparing (1) count as not ready. Any other state, such as 3 from
     * start or 4 from pause, allows direct calls to the player.
     */
    private boolean isInPlaybackState() {
        return (this.mediaPlayer != null && this.playState != -1 && this.playState != 0 && this.playState != 1);
    }

    /**
     * Hardware and unknown decode types share one surface format and type. Any other decode type
     * gets a different pair. The surface callback is registered in every case.
     */
    private void configureSurface() {
        this.videoDecodeType = this.videoSource.getVideoDecodeType();
        this.audioDecodeType = this.videoSource.getAudioDecodeType();
        if (this.videoDecodeType == DecodeType.HARDWARE) {
            getHolder().setFormat(-1);
            getHolder().setType(3);
        } else if (this.videoDecodeType == DecodeType.UNKNOW) {
            getHolder().setFormat(-1);
            getHolder().setType(3);
        } else {
            getHolder().setFormat(4);
            getHolder().setType(0);
        }
        getHolder().addCallback(this.surfaceCallback);
    }

    final void openVideo() {
        Log.d("WonderVideoView", "WDP: openVideo");
        // Both the URL (from setVideoSource) and a surface holder are needed. Without either one
        // nothing is built and the state stays unchanged.
        if (this.videoUrl == null || this.surfaceHolder == null) {
            Log.e("WonderVideoView", "openVideo, but mUrl==null || mSurfaceHolder == null");
            return;
        }
        // Any player left from an earlier open is stopped and freed first, but targetState is
        // kept.
        releasePlayer(false);
        try {
            this.mediaPlayer = PlayerFactory.createPlayer(this.videoSource.getPlayerType());
            if (this.mediaPlayer == null) {
                Log.e("WonderVideoView", "mMediaPlayer is null");
                return;
            }
            this.mediaPlayer.setAudioDecodeType(this.audioDecodeType.getValue());
            this.mediaPlayer.setVideoDecodeType(this.videoDecodeType.getValue());
            // Only a WonderPlayer receives this view as its control, the cache-play flag, and mode
            // 0 or 1 depending on the source's default-mode flag.
            if (this.mediaPlayer instanceof WonderPlayer) {
                ((WonderPlayer) this.mediaPlayer).setMediaPlayerControl(this);
                ((WonderPlayer) this.mediaPlayer).nativeSetCachePlay(this.cachePlay);
                if (this.videoSource.isDefaultMode()) {
                    this.mediaPlayer.setMode(0);
                } else {
                    this.mediaPlayer.setMode(1);
                }
            }
            Log.d("WonderVideoView", "mAudioDecodeType=" + this.audioDecodeType.getValue() + ",mVideoDecodeType=" + this.videoDecodeType.getValue());
            this.mediaPlayer.setPreparedListener(this.preparedListener);
            this.mediaPlayer.setPlayerListener(this.playerListener);
            this.durationCache = -1;
            this.mediaPlayer.setCompletionListener(this.completionListener);
            this.mediaPlayer.setErrorListener(this.errorListener);
            this.mediaPlayer.setInfoListener(this.infoListener);
            this.mediaPlayer.setVideoSizeListener(this.videoSizeListener);
            this.currentBufferPercent = 0;
            // The player is reset before it gets its data source and display, so it starts from a
            // clean state.
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(this.videoUrl, this.context, this.videoSource.getHeaders());
            VideoPlayer player = this.mediaPlayer;
            this.mediaPlayer.setDisplay(this.surfaceHolder);
            this.mediaPlayer.setScreenOnWhilePlaying(true);
            this.mediaPlayer.prepareAsync();
            // prepareAsync returns at once. playState 1 keeps isInPlaybackState false until some
            // other code moves it on.
            this.playState = 1;
            initController();
            Log.d("WonderVideoView", "openvideo finished!!");
        } catch (IOException e) {
            Log.w("WonderVideoView", "Unable to open content: " + this.videoUrl, e);
            // Both kinds of open failure put the current and the target state into error (-1),
            // then report what=1, extra=0 through the same error listener the player uses.
            this.playState = -1;
            this.targetState = -1;
            this.errorListener.onError(this.mediaPlayer, 1, 0);
        } catch (IllegalArgumentException e) {
            Log.w("WonderVideoView", "Unable to open content: " + this.videoUrl, e);
            this.playState = -1;
            this.targetState = -1;
            this.errorListener.onError(this.mediaPlayer, 1, 0);
        } catch (Exception e) {
            Log.e("WonderVideoView", "Excepiton", e);
            // Any other exception goes to errorCallback and leaves both states unchanged.
            this.errorCallback.onError(-1, -1);
        }
    }

    private void initController() {
        if (this.mediaController == null) {
            this.mediaController = new H5GestureMediaController(this.context);
        }
        attachControllerView();
    }

    /**
     * The first call creates the container, adds it to the parent when the parent is a ViewGroup,
     * and binds the controller to it. Later calls, once the container has a parent, only push the
     * current URL and enabled flag and refresh the controller.
     */
    private void attachControllerView() {
        if (this.controllerContainer == null) {
            this.controllerContainer = new RelativeLayout(this.context);
        } else if (this.controllerContainer.getParent() != null){
            this.mediaController.setVideoUrl(this.videoUrl);
            this.mediaController.setControllerEnabled(this.controllerEnabled);
            this.mediaController.refresh();
            return;
        }

        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).addView(this.controllerContainer);
        }
        this.mediaController.setMediaPlayer(this);
        this.mediaController.setControllerEnabled(this.controllerEnabled);
        this.mediaController.setVideoUrl(this.videoUrl);
        this.mediaController.setAnchorView(this.controllerContainer);
        this.mediaController.setEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are never consumed. When ready they show or hide the controller, and before that
        // they go to the controller's idle-touch handler.
        if (isInPlaybackState() && this.mediaController != null) {
            toggleController();
        } else if (this.mediaController != null) {
            this.mediaController.onIdleTouch();
            return false;
        }
        return false;
    }

    private void toggleController() {
        if (this.mediaController.isShowing()) {
            this.mediaController.hide();
        } else {
            this.mediaController.show(3000);
        }
    }

    @Override
    public final int getDuration() {
        if (isInPlaybackState()) {
            // Only a positive duration is cached, so a 0 or -1 from the player is asked for again
            // on the next call.
            if (this.durationCache > 0) {
                return this.durationCache;
            }
            this.durationCache = this.mediaPlayer.getDuration();
            return this.durationCache;
        }
        this.durationCache = -1;
        return this.durationCache;
    }

    @Override
    public final void start() {
        Log.d("WonderVideoView", "start");
        if (isInPlaybackState()) {
            getHolder().setKeepScreenOn(true);
            this.mediaPlayer.start();
            this.playState = 3;
        }
        // The target is set even when the player is not ready, so the wish to play is recorded for
        // when it is.
        this.targetState = 3;
    }

    @Override
    public final void seekTo(int msec) {
        Log.d("WonderVideoView", "seekTo msec" + msec);
        if (isInPlaybackState()) {
            // A seek on a stopped, non-buffering player starts it first.
            if (!this.mediaPlayer.isPlaying() && !this.buffering) {
                start();
            }
            // A stored position wins over the argument. After setVideoSource(src, 5000), a later
            // seekTo(1000) on a ready player seeks to 5000 and clears the stored value.
            if (this.pendingSeekPosition > 0) {
                this.mediaPlayer.seekTo(this.pendingSeekPosition);
            } else {
                this.mediaPlayer.seekTo(msec);
            }
            this.pendingSeekPosition = 0;
        } else if (msec > 0) {
            this.pendingSeekPosition = msec;
        }
    }

    public final void setMediaController(H5GestureMediaController controller) {
        if (this.mediaController != null) {
            this.mediaController.hide();
        }
        this.mediaController = controller;
    }

    public final void setErrorCallback(ErrorCallback callback) {
        this.errorCallback = callback;
    }

    /**
     * startPos also becomes the pending seek. With a null source only these three fields change,
     * and both states and the surface stay as they were.
     */
    public final void setVideoSource(VideoSource source, int startPos) {
        this.videoSource = source;
        this.pendingSeekPosition = startPos;
        this.startPosition = startPos;
        if (source != null) {
            // The real URL is used when it is non-null and not empty. Otherwise the plain video
            // URL is used.
            if ((source.getRealVideoUrl() != null) && (!this.videoSource.getRealVideoUrl().equals(""))){
                this.videoUrl = this.videoSource.getRealVideoUrl();
                Log.w("WonderVideoView", "use realVideoUrl:" + this.videoUrl);
            } else {
                this.videoUrl = source.getVideoUrl();
                Log.d("WonderVideoView", "use videoUrl:" + this.videoUrl);
            }
            Log.d("WonderVideoView", "WonderVideoView init start");
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
            this.playState = 0;
            this.targetState = 0;
            // Player type 2 gets a fixed surface type without reading the decode types, which stay
            // as they were. Every other type goes through configureSurface.
            if (2 == this.videoSource.getPlayerType()) {
                Log.d("WonderVideoView", "WonderVideoView init MEDIAPLAYER");
                getHolder().setType(3);
                getHolder().addCallback(this.surfaceCallback);
            } else {
                Log.d("WonderVideoView", "WonderVideoView init WonderPLAYER");
                configureSurface();
            }
            Log.d("WonderVideoView", "WonderVideoView init end");
        }
    }

    @Override
    public final void onSeekStart(VideoPlayer mp) {
        Log.d("WonderVideoView", "onSeekStart");
        this.mediaController.showLoading();
    }

    public final void setCachePlay(boolean enable) {
        this.cachePlay = enable;
    }

    @Override
    public final boolean isPlaying() {
        return (isInPlaybackState()) && (this.mediaPlayer.isPlaying());
    }

    @Override
    public final int getCurrentPosition() {
        if (isInPlaybackState()) {
            return this.mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public final void pause() {
        Log.d("WonderVideoView", "pause");
        // Keep-screen-on is cleared even if nothing is playing, and the pause target is recorded
        // in every case.
        getHolder().setKeepScreenOn(false);
        if ((isInPlaybackState()) && (this.mediaPlayer.isPlaying())) {
            this.mediaPlayer.pause();
            this.playState = 4;
        }
        this.targetState = 4;
    }

    @Override
    public final void onSeekShowingFirstFrame(VideoPlayer mp) {
        Log.d("WonderVideoView", "onSeekShowingFirstFrame");
        this.mediaController.hideLoading();
    }

    public final void setControllerEnabled(boolean enable) {
        this.controllerEnabled = enable;
    }

    @Override
    public final boolean canPause() {
        return this.canPause;
    }

    @Override
    public final int getBufferPercentage() {
        // With no player the result is 0, even if an earlier player left a value behind.
        if (this.mediaPlayer != null) {
            return this.currentBufferPercent;
        }
        return 0;
    }

    /**
     * Resets the decode types, hides the view and stops surface callbacks. Any player is left as
     * it is.
     */
    public final void release() {
        this.videoDecodeType = DecodeType.UNKNOW;
        this.audioDecodeType = DecodeType.UNKNOW;
        setVisibility(View.GONE);
        getHolder().removeCallback(this.surfaceCallback);
    }

    @Override
    public final void onNoVideoData(VideoPlayer mp) {
        Log.d("WonderVideoView", "onNoVideoData");
        this.mediaController.showLoading();
    }

    @Override
    public final boolean canSeekForward() {
        return this.canSeekForward;
    }

    public final void suspend() {
        Log.d("WonderVideoView", "suspend");
        // pause overwrites targetState with 4, so the earlier target is saved first. If playback
        // had not been paused on purpose, the target becomes 6 so that resume starts it again. For
        // example target 3 → suspend → 6 → resume calls start, while target 4 stays 4 and resume
        // does nothing.
        int i = this.targetState;
        pause();
        if (i != 4) {
            this.targetState = 6;
        }
    }

    @Override
    public final void onHaveVideoData(VideoPlayer mp) {
        Log.d("WonderVideoView", "onHaveVideoData");
        this.mediaController.hideLoading();
    }

    public final boolean isNotStartedOrPaused() {
        // Also true for idle (0), error (-1) and suspended (6) targets.
        return this.targetState != 3 && this.targetState != 4;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("keyEvent", "video dispatchKeyEvent,event:" + event.getAction());
        return super.dispatchKeyEvent(event);
    }

    public final void resume() {
        Log.d("WonderVideoView", "resume");
            // Restarts unless the last request was a pause.
            if (targetState != 4)
                start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("WonderVideoView", "onMeasure: widthMeasureSpec=" + widthMeasureSpec + ", heightMeasureSpec=" + heightMeasureSpec);
        // getDefaultSize uses the video size only when the spec leaves the size open. Otherwise
        // the size comes from the spec.
        int d1 = WonderVideoView.getDefaultSize(this.videoWidth, widthMeasureSpec);
        int d2 = WonderVideoView.getDefaultSize(this.videoHeight, heightMeasureSpec);
        Log.d("WonderVideoView", "onMeasure:W:" + d1 + ",H:" + d2);

        // Fit the measured size to the video's aspect ratio
        if ((this.videoWidth > 0) && (this.videoHeight > 0)) {
            // The box is wider in ratio than the video, so the height shrinks. A 1920x1080 video
            // in a 1080x1080 box gets height 1080*1080/1920 = 607 after integer division.
            if (this.videoWidth * d2 > this.videoHeight * d1) {
                d2 = this.videoHeight * d1 / this.videoWidth;
            } else if (this.videoWidth * d2 < this.videoHeight * d1) {
                d1 = this.videoWidth * d2 / this.videoHeight;
                Log.d("WonderVideoView", "onMeasure1:W:else");
            }
        }
        Log.d("WonderVideoView", "onMeasure after adapt:W:" + d1 + ",H:" + d2);
        setMeasuredDimension(d1, d2);
    }

}
