/*
 * Customizes a MediaController for HTML5 video: it inflates its own control layout, wires the
 * play, download, back, sound and wait-indicator views, and fades the top and bottom bars in and
 * out. buildControlsLayout inflates the layout and sets the view ids through onViewBound.
 * bindControls then finds the views by those ids and marks the controller inflated, which hide
 * requires. onKeyDown routes the volume keys to adjustVolume. adjustVolume moves soundSeekBar and
 * either shows the sound bar or a percentage hint, which is timed by hideHintHandler.
 */
package com.tencent.qube.engine.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qlauncher.R;

public class H5MediaController extends MediaController {
	private int midPlayButtonId;

	private ImageView midPlayButton;

	private boolean midPlayVisible;

	/**
	 * Set at the end of bindControls; hide does nothing until then, because the bars it uses are
	 * only found there.
	 */
	private boolean inflated;

	private int downloadButtonId;

	ImageView downloadButton;

	private ImageView soundIcon;

	protected AudioManager audioManager;

	/**
	 * Read only in bindControls and resetState to pick the enabled or disabled download icon;
	 * changing it has no visible effect until one of them runs.
	 */
	boolean downloadEnabled;

	String sourceUrl;

	com.tencent.smtt.video.t videoView;

	private ProgressBar waitProgress;

	private TextView waitText;

	private RelativeLayout topBar;

	private RelativeLayout bottomBar;

	private RelativeLayout topLeftLayout;

	private RelativeLayout soundHintLayout;

	private TextView soundHintText;

	private boolean soundHintShown;

	FrameLayout hintLayout;

	RelativeLayout soundLayout;

	final AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);

	final AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);

	private final Handler hideHintHandler = new HideHintHandler(this);

	private final SeekBar.OnSeekBarChangeListener seekBarListener = new SoundSeekListener(
			this);

	private final SeekBar.OnSeekBarChangeListener soundBarListener = new SoundBarChangeListener(
			this);

	protected SeekBar soundSeekBar;

	TextView tipText;

	protected Context context2;

	protected Window window;

	public H5MediaController(Context context) {
		super(context);
		init();
	}

	public H5MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public final void setSourceUrl(String url) {
		this.sourceUrl = url;
	}

	public final void setDownloadEnabled(boolean enable) {
		this.downloadEnabled = enable;
	}

	protected void init() {
		// Both fades last 150 ms after a 200 ms start offset, so a show or hide begins 200 ms
		// after start() and completes at 350 ms.
		this.fadeInAnimation.setDuration(150);
		this.fadeOutAnimation.setDuration(150);
		this.fadeInAnimation.setStartOffset(200);
		this.fadeOutAnimation.setStartOffset(200);
		// bindControls and the volume methods use audioManager, so init must have run before
		// binding; both constructors call it.
		this.audioManager = (AudioManager) context.getSystemService("audio");
	}

	public final void setVideoView(com.tencent.smtt.video.t view) {
		this.videoView = view;
	}

	public final void setContext(Context context) {
		this.context2 = context;
	}

	@Override
	protected View buildControlsLayout() {
		View root = View.inflate(context, R.layout.video_player_controller,
				null);
		// onViewBound runs right after inflation, so the id fields are set before any lookup by
		// id.
		onViewBound(root);
		return root;
	}

	@Override
	protected final void onViewBound(View view) {
		this.seekBarId = R.id.seek_bar;
		this.pauseButtonId = R.id.iv_play;
		this.positionViewId = R.id.tv_current_time;
		this.durationViewId = R.id.tv_total_time;
		this.decodeTypeId = R.id.tv_decode_type;
		this.midPlayButtonId = R.id.iv_mid_play;
		this.downloadButtonId = R.id.iv_download;
	}

	@Override
	protected final void bindControls(View root) {
		this.midPlayButton = (ImageView) root.findViewById(this.midPlayButtonId);
		if (this.midPlayButton != null) {
			// The mid button shares pauseListener with the play/pause button, so tapping either
			// triggers the same listener.
			this.midPlayButton.setOnClickListener(this.pauseListener);
		}

		this.waitProgress = (ProgressBar) root.findViewById(R.id.pb_wait);
		this.waitText = (TextView) root.findViewById(R.id.pb_wait_text);
		this.topLeftLayout = (RelativeLayout) root.findViewById(R.id.rl_top_left);
		if (this.topLeftLayout != null) {
			this.topLeftLayout.setOnClickListener(new BackClickListener(this));
		}

		this.downloadButton = (ImageView) root.findViewById(this.downloadButtonId);
		if (!this.downloadEnabled) {
			this.downloadButton.setImageResource(R.drawable.video_download_disable_icon);
		} else {
			this.downloadButton.setImageResource(R.drawable.video_download_icon);
		}

		this.downloadButton.setOnClickListener(new DownloadClickListener(this));

		this.topBar = (RelativeLayout) root.findViewById(R.id.rl_top);
		this.topBar.setOnTouchListener(new TopTouchListener(this));
		this.bottomBar = (RelativeLayout) root.findViewById(R.id.rl_bottom);
		this.bottomBar.setOnTouchListener(new BottomTouchListener(this));
		this.hintLayout = (FrameLayout) root.findViewById(R.id.fl_hint);
		this.soundHintLayout = (RelativeLayout) root.findViewById(R.id.rl_sound_hint);
		this.soundHintText = (TextView) root.findViewById(R.id.tv_sound_hint);
		this.soundSeekBar = (SeekBar) root.findViewById(R.id.sb_sound);
		// Stream 3 is AudioManager.STREAM_MUSIC; the bar's range matches its volume steps, e.g. a
		// maximum of 15 with current volume 6 gives progress 6 of 15.
		this.soundSeekBar.setMax(this.audioManager.getStreamMaxVolume(3));
		this.soundSeekBar.setProgress(this.audioManager.getStreamVolume(3));
		this.soundSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
		this.soundIcon = (ImageView) root.findViewById(R.id.iv_sound);

		this.soundIcon.setOnClickListener(new SoundClickListener(this));

		// Needs audioManager and soundIcon, both set by this point.
		updateVolumeIcon();
		this.soundLayout = (RelativeLayout) root.findViewById(R.id.rl_sound);
		this.tipText = (TextView) root.findViewById(R.id.tv_tip_text);
		super.bindControls(root);
		this.inflated = true;
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (this.downloadButton != null) {
			this.downloadButton.setEnabled(enabled);
		}

		if (this.midPlayButton != null) {
			this.midPlayButton.setEnabled(enabled);
		}

		super.setEnabled(enabled);
	}

	@Override
	protected final void updateSeekButtons() {
		try {
			if (this.midPlayButton != null) {
				@SuppressWarnings("unused")
				MediaPlayerControl player = this.playerControl;
			}
		} catch (IncompatibleClassChangeError ex) {
			// do nothing
		}
		super.updateSeekButtons();
	}

	@Override
	protected final void updatePlayPauseButton() {
		if (this.controlsView != null && this.midPlayButton != null) {
			// If both bars are hidden, for example after hide, they fade back in; 0 is
			// View.VISIBLE.
			if (!(this.topBar.isShown()) && !(this.bottomBar.isShown())) {
				this.topBar.setAnimation(this.fadeInAnimation);
				this.bottomBar.setAnimation(this.fadeInAnimation);
				this.fadeInAnimation.start();
				this.topBar.setVisibility(0);
				this.bottomBar.setVisibility(0);
			}
			MediaPlayerControl player = this.playerControl;
			// While playing, the mid button is GONE (8); when paused it reappears only if
			// setMidPlayVisible(true) was called.
			if (player.isPlaying()) {
				this.playPauseButton.setImageResource(R.drawable.video_small_pause_selector);
				this.midPlayButton.setVisibility(8);
			} else {
				if (this.midPlayVisible) {
					this.midPlayButton.setVisibility(0);
				}
				this.playPauseButton.setImageResource(R.drawable.video_small_player_selector);
				invalidate();
				requestLayout();
			}
		}
	}

	@Override
	protected final String formatTime(int timeMs) {
		// E.g. 3725000 ms gives 3725 s, which is 1 h, 2 min, 5 s, printed "01:02:05"; hours are
		// not wrapped, so 360000 s prints "100:00:00".
		int seconds = timeMs / 1000;
		int totalSeconds = seconds;

		seconds = totalSeconds % 60;
		int minutes = totalSeconds / 60 % 60;
		int hours = totalSeconds / 3600;

		this.formatBuilder.setLength(0);
		return this.formatter.format("%02d:%02d:%02d", new Object[] {
				Integer.valueOf(hours), Integer.valueOf(minutes),
				Integer.valueOf(seconds) }).toString();
	}

	public final void setMidPlayVisible(boolean visible) {
		this.midPlayVisible = visible;
		// Hiding takes effect at once, while showing only sets the flag, and the button appears on
		// the next paused pass of updatePlayPauseButton.
		if (!visible) {
			this.midPlayButton.setVisibility(8);
		}
	}

	public final void togglePlayPause() {
		Log.d("H5MediaController", "seekWaitNotice");
		// Shows the wait spinner and its text; updateNextPrevListeners hides them again.
		this.waitProgress.setVisibility(0);
		this.waitText.setVisibility(0);
		invalidate();
		requestLayout();
	}

	public final void updateNextPrevListeners() {
		Log.d("H5MediaController", "seekWaitFinish");
		this.waitProgress.setVisibility(8);
		this.waitText.setVisibility(8);
	}

	@Override
	public final void hide() {
		if (this.inflated) {
			if ((this.topBar.isShown()) && (this.bottomBar.isShown())) {
				this.topBar.setAnimation(this.fadeOutAnimation);
				this.bottomBar.setAnimation(this.fadeOutAnimation);
				this.fadeOutAnimation.start();
				// The bars become INVISIBLE (4) and keep their space, while the sound layout below
				// becomes GONE (8); the bars change only when both are currently shown.
				this.topBar.setVisibility(4);
				this.bottomBar.setVisibility(4);
			}

			if ((this.soundLayout.isShown())) {
				this.soundLayout.setAnimation(this.fadeOutAnimation);
				this.fadeOutAnimation.start();
				this.soundLayout.setVisibility(8);
			}

			// Both flags are cleared whenever the layout is inflated, even if no view was visible.
			this.soundHintShown = false;
			this.showing = false;
		}
	}

	public final void resetState() {
		Log.d("H5MediaController", "resetH5MediaController ");

		if (!this.downloadEnabled) {
			this.downloadButton.setImageResource(R.drawable.video_download_disable_icon);
		} else {
			this.downloadButton.setImageResource(R.drawable.video_download_icon);
		}

		if (this.waitProgress != null) {
			this.waitProgress.setVisibility(8);
		}

		if (this.waitText != null)
			this.waitText.setVisibility(8);
	}

	public final void setWindow(Window window) {
		this.window = window;
	}

	private void updateVolumeIcon() {
		int currentSound = this.audioManager.getStreamVolume(3);
		int maxSound = this.audioManager.getStreamMaxVolume(3);

		// The ratio picks the icon: 0 gives no sound, below 0.5 low, below 0.9 medium, otherwise
		// large; e.g. 7 of 15 (0.47) is low and 14 of 15 (0.93) is large.
		double rate = ((double) currentSound) / ((double) maxSound);

		Log.d("H5MediaController", "rate=" + rate + ", currentSound="
				+ currentSound + ", maxSound=" + maxSound);
		if (rate == 0.0D) {
			this.soundIcon.setBackgroundResource(R.drawable.video_sound_no);
		} else if (rate < 0.5D) {
			this.soundIcon.setBackgroundResource(R.drawable.video_sound_low);
		} else if (rate < 0.9D) {
			this.soundIcon.setBackgroundResource(R.drawable.video_sound_medium);
		} else
			this.soundIcon.setBackgroundResource(R.drawable.video_sound_large);
	}

	private void adjustVolume(boolean increase) {
		int currentSound = this.audioManager.getStreamVolume(3);

		// With the controls hidden, a percentage hint of the volume before the change appears,
		// e.g. 6 of 15 gives 6*100/15 = "40%" by integer division; with the controls visible the
		// sound bar is shown instead.
		if (!isShowing()) {
			showSoundHint(1, String.valueOf(currentSound * 100
					/ this.audioManager.getStreamMaxVolume(3))
					+ "%");
		} else if (!(this.soundLayout.isShown())) {
			this.soundLayout.setVisibility(0);
		}

		// The volume step goes through the seek bar, which clamps progress to [0, max] and
		// notifies seekBarListener when the value changes.
		this.soundSeekBar
				.setProgress(increase ? currentSound + 1 : currentSound - 1);
	}

	private void showSoundHint(int mode, String percent) {
		this.hintLayout.setVisibility(0);
		this.soundHintLayout.setVisibility(0);
		this.soundHintText.setText(percent);
		Message msg = this.hideHintHandler.obtainMessage(1);

		// Removing the queued message first restarts the one-second delay, so repeated key presses
		// push back when message 1 is handled.
		this.hideHintHandler.removeMessages(1);
		this.hideHintHandler.sendMessageDelayed(msg, 1000L);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys are consumed here and never reach the superclass; all other keys go to
		// MediaController's own handling.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			adjustVolume(true);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			adjustVolume(false);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
