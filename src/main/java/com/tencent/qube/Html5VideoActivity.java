/*
 * Plays one video full screen on the platform VideoView and closes itself once playback is over.
 * onCreate builds a FrameLayout that stacks the video, a centred loading image and an optional
 * title strip, then starts playback. A task posted on a Handler starts the loading animation, and
 * onPrepared stops and hides it; the two share the loadingImage and loadingAnimation fields.
 * Completion, OK on the error dialog, the back key and leaving the screen each end in finish().
 * The paths that stop playback also tell customViewCallback that the custom view is gone.
 */
package com.tencent.qube;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.tencent.qlauncher.R;
import com.tencent.qube.window.BrowserDialog;
import com.tencent.smtt.export.interfaces.IX5WebChromeClient$CustomViewCallback;

/**
 * Full-screen player of a page's video on the system VideoView: the intent's data is the video,
 * the "title" extra the text under it. Completion, the back key and pausing all end the activity.
 */
public class Html5VideoActivity extends Activity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    public static final String TAG = "Html5VideoActivity";

    private FrameLayout rootLayout;
    private VideoView videoView;
    private MediaController mediaController;
    private TextView bottomTextView;
    /**
     * Read by HideLoadingTask to find its drawable, and hidden by onPrepared.
     */
    ImageView loadingImage;
    /**
     * Stays null until HideLoadingTask finds that the image's drawable is an AnimationDrawable, so
     * onPrepared stops it only when it was started.
     */
    AnimationDrawable loadingAnimation;

    /** Set when a page handed its own video view over; a video link plays without one. */
    private IX5WebChromeClient$CustomViewCallback customViewCallback;

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops the finished player, ends the view's playback, tells the page its custom view is
        // hidden, then closes; a null mp, view or callback is simply skipped.
        if (null != mp) {
            mp.stop();
        }

        if (null != videoView) {
            videoView.stopPlayback();
        }

        if (null != customViewCallback) {
            customViewCallback.onCustomViewHidden();
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // requestWindowFeature must run before any setContentView call, which happens further down
        // in this method.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (null == rootLayout) {
            // 创建一个FrameLayout作为视频播放的容器.
            rootLayout = new FrameLayout(this);
        }

        if (null == videoView) {
            // Without a video in the intent no content view is set and nothing plays.
            if (getIntent().getData() != null) {
                videoView = new VideoView(this);
                videoView.setVideoURI(getIntent().getData());
            }
            // The title view is made whenever the extra is present, but it is only added to the
            // layout further down when there is a video.
            String title = getIntent().getStringExtra("title");
            if (title != null) {
                bottomTextView = new TextView(this);
                bottomTextView.setText(title);
            }

            if (null != videoView) {
                // Registering all three listeners before start() ensures that completion, error
                // and prepared events reach this activity.
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
                videoView.setOnPreparedListener(this);
                mediaController = new MediaController(this);
                videoView.setMediaController(mediaController);
                setContentView(rootLayout);
                // Add order sets the stacking in the FrameLayout: the video goes in first, so the
                // loading image and the title added later draw above it.
                rootLayout.addView(videoView);

                /** 设置视频加载时的加载图标 */
                if (loadingImage == null) {
                    loadingImage = new ImageView(Html5VideoActivity.this);
                }
                loadingImage.setImageResource(R.drawable.browser_html5video_loading);
                // WRAP_CONTENT with CENTER gravity keeps the loading image at its own size in the
                // middle of the video area.
                FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                para.gravity = Gravity.CENTER;
                loadingImage.setLayoutParams(para);
                loadingImage.setVisibility(View.VISIBLE);
                rootLayout.addView(loadingImage);

                /** 添加视频下方显示的文字 */
                if (null != bottomTextView) {
                    // Full width, with a fixed height taken from the dimension resource, pinned to
                    // the bottom edge over the video.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.FILL_PARENT, getResources().getDimensionPixelOffset(R.dimen.x5_html5_video_text_height));
                    lp.gravity = Gravity.BOTTOM;
                    bottomTextView.setLayoutParams(lp);
                    bottomTextView.setVisibility(View.VISIBLE);
                    rootLayout.addView(bottomTextView);
                }

                /** 10ms之后执行HideLoadingTask */
                Handler handler = new Handler();
                // Posting runs the task on this thread's looper after onCreate has returned, about
                // 10 ms later.
                handler.postDelayed(new HideLoadingTask(Html5VideoActivity.this), 10);

                // Playback is requested at once; the loading image stays on top until onPrepared
                // hides it.
                videoView.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so the callback also hears that the view is hidden when the
        // activity closed through onPause or the error dialog.
        if (null != customViewCallback) {
            customViewCallback.onCustomViewHidden();
        }
        /** 删除播放视频界面的元素 */
        rootLayout.removeView(videoView);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Shows a dialog with a single OK button in place of the platform's error message; its
        // listener dismisses it and finishes the activity.
        BrowserDialog dialog = BrowserDialog.create(this, 69);
        dialog.setTitle(R.string.x5_h5_video_err_title);
        dialog.setMessage(R.string.x5_h5_video_err_msg);
        dialog.setButtons(android.R.string.ok, new int[0]);
        dialog.setButtonListeners(new DialogClickListener(Html5VideoActivity.this, dialog), new View.OnClickListener[0]);
        dialog.show();

        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;

        // Back is acted on at key-up and consumed by returning true; every other key gets
        // Activity's default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (null != videoView) {
                videoView.stopPlayback();
            }

            if (null != customViewCallback) {
                customViewCallback.onCustomViewHidden();
            }

            finish();
            ret = true;
        } else {
            ret = super.onKeyUp(keyCode, event);
        }

        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen ends the player rather than keeping it paused; the isFinishing check
        // skips a second finish() when completion, back or the dialog has already closed it.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        /** 准备来播放 停止加载动画,成功回调在此接口 */
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        // These null checks cover prepare arriving before HideLoadingTask has run, while
        // loadingAnimation is still null.
        if (loadingImage != null) {
            loadingImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /** Runs the loading image's animation (when it is one) until the video is prepared. */
    static final class HideLoadingTask implements Runnable {
        private final Html5VideoActivity activity;

        HideLoadingTask(Html5VideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The instanceof test keeps the cast from failing when the loading resource is a plain
            // image; then nothing animates and onPrepared just hides the image.
            if (activity.loadingImage != null
                    && activity.loadingImage.getDrawable() instanceof AnimationDrawable) {
                activity.loadingAnimation = (AnimationDrawable) activity.loadingImage.getDrawable();
                activity.loadingAnimation.start();
            }
        }
    }

    /** OK of the error dialog: the player closes. */
    static final class DialogClickListener implements View.OnClickListener {
        private final Html5VideoActivity activity;
        private final BrowserDialog dialog;

        DialogClickListener(Html5VideoActivity activity, BrowserDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            activity.finish();
        }
    }
}
