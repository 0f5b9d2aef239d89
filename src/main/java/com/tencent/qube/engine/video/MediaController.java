/*
 * Builds or binds a set of on-screen playback controls (play/pause, rewind, fast-forward, a seek
 * bar, and position and duration text) and drives them from a MediaPlayerControl. The controls
 * come either from buildControlsLayout through attachToParent, or from XML children bound in
 * onFinishInflate. Both paths end in bindControls, which finds the views by the integer ids held
 * in the fields and wires up the listeners. show makes the view visible, starts a progress refresh
 * loop and schedules an auto-hide through the handler's messages 1 (hide) and 2 (refresh); hide
 * stops the loop. Rewind and fast-forward share seekTarget and seekFrom with updateProgress, so
 * the bar does not jump back while a seek is pending.
 */
package com.tencent.qube.engine.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

public class MediaController extends FrameLayout {

	private final String TAG = "MediaController";
	protected MediaPlayerControl playerControl;
	protected Context context;
	protected boolean showing;
	boolean seeking;
	protected View controlsView;

	/**
	 * Ids given to the built views and used again by bindControls to find them, so an XML layout
	 * must use the same ids for its children to be bound; being protected and non-final, a
	 * subclass can set other values before binding runs.
	 */
	protected int pauseButtonId = 11;
	protected int prevButtonId = 12;
	protected int nextButtonId = 13;
	protected int fastForwardButtonId = 14;
	protected int rewindButtonId = 15;
	protected int positionViewId = 16;
	protected int durationViewId = 17;
	protected int seekBarId = 18;
	protected int decodeTypeId = 20;

	/**
	 * transportVisible and inflatedFromXml tell bindControls whether the code sets the visibility
	 * of the seek and skip buttons; for XML layouts the layout decides.
	 */
	private boolean transportVisible;
	private boolean inflatedFromXml;
	private boolean nextPrevHidden;

	/**
	 * Pending seek state: seekTarget is where rewind and fast-forward presses have moved to, and
	 * seekFrom is the position when the first press of a run was made; -1 in seekTarget means no
	 * seek is pending.
	 */
	long seekTarget = -1;
	long seekFrom = -1;

	private View anchorLayout;

	protected ImageView playPauseButton;
	private ImageView fastForwardButton;
	private ImageView rewindButton;
	private ImageView nextButton;
	private ImageView prevButton;

	StringBuilder formatBuilder;
	Formatter formatter;

	private TextView durationView;
	TextView positionView;
	private TextView decodeTypeView;
	protected ProgressBar progressBar;

	/**
	 * Used when the controller is created in code: the controls are built later by attachToParent,
	 * and the view asks for focus so key input can reach it.
	 */
	public MediaController(Context context) {
		super(context);
		this.context = context;
		this.transportVisible = true;
		initFocus();
	}

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		// When inflated from XML the controller is its own controls container, so onFinishInflate
		// binds the child views declared in the layout.
		this.controlsView = this;
		this.context = context;
		transportVisible = true;
		inflatedFromXml = true;
	}

	@Override
	public void onFinishInflate() {
		if (controlsView != null)
			bindControls(controlsView);
	}

	private void initFocus() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		requestFocus();
	}

	public final void setMediaPlayer(MediaPlayerControl player) {
		this.playerControl = player;
		// Refreshes the play/pause icon at once for the new player's state; this returns early if
		// the controls are not bound yet.
		updatePlayPauseButton();
	}

	/**
	 * Must run before show or hide do anything, since both return early while anchorLayout is
	 * null; earlier children are removed, a fresh layout is built and bound, and then this view is
	 * added to parent.
	 */
	public final void attachToParent(RelativeLayout parent) {
		anchorLayout = parent;

		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		removeAllViews();
		View inflated = inflateControls();
		addView(inflated, frameParams);
		parent.addView(this);
	}

	protected void onViewBound(View controlsView) {

	}

	protected View buildControlsLayout() {
		RelativeLayout.LayoutParams layoutParams = null;
		// root view
		RelativeLayout rootLayout = new RelativeLayout(context);
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(layoutParams);
		rootLayout.setGravity(RelativeLayout.CENTER_HORIZONTAL);

		// seek bar
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The rule value FILL_PARENT equals RelativeLayout.TRUE, so the seek bar is pinned to the
		// parent's bottom and the button row is placed above it.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				LayoutParams.FILL_PARENT);
		layoutParams.setMargins(2, 0, 2, 0);
		SeekBar sekkBar = new SeekBar(context);
		sekkBar.setId(seekBarId);
		rootLayout.addView(sekkBar, layoutParams);

		// control bar
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				LayoutParams.FILL_PARENT);
		// Placing the row above the bar depends on the seek bar's id having been set just before.
		layoutParams.addRule(RelativeLayout.ABOVE, seekBarId);
		LinearLayout controlsLayout = new LinearLayout(context);
		controlsLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.addView(controlsLayout, layoutParams);
		LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView decodeType = new TextView(context);
		decodeType.setId(decodeTypeId);
		decodeType.setWidth(100);
		controlsLayout.addView(decodeType, childLayoutParams);

		// next
		ImageView nextButton = new ImageView(context);
		nextButton.setId(nextButtonId);
		nextButton.setImageResource(android.R.drawable.ic_media_next);
		controlsLayout.addView(nextButton, childLayoutParams);

		// prev
		ImageView prevButton = new ImageView(context);
		prevButton.setId(prevButtonId);
		prevButton.setImageResource(android.R.drawable.ic_media_previous);
		controlsLayout.addView(prevButton, childLayoutParams);

		// rewind
		ImageView rewindButton = new ImageView(context);
		rewindButton.setId(rewindButtonId);
		rewindButton.setImageResource(android.R.drawable.ic_media_rew);
		controlsLayout.addView(rewindButton, childLayoutParams);

		// pause
		ImageView pauseButton = new ImageView(context);
		pauseButton.setId(pauseButtonId);
		pauseButton.setImageResource(android.R.drawable.ic_media_pause);
		controlsLayout.addView(pauseButton, childLayoutParams);

		// fast forward
		ImageView fastForwardButton = new ImageView(context);
		fastForwardButton.setId(fastForwardButtonId);
		fastForwardButton.setImageResource(android.R.drawable.ic_media_ff);
		controlsLayout.addView(fastForwardButton, childLayoutParams);

		TextView position = new TextView(context);
		position.setId(positionViewId);
		controlsLayout.addView(position, childLayoutParams);

		TextView sep = new TextView(context);
		sep.setText("/");
		controlsLayout.addView(sep, childLayoutParams);

		TextView duration = new TextView(context);
		duration.setId(durationViewId);
		controlsLayout.addView(duration, childLayoutParams);

		return rootLayout;
	}

	private View inflateControls() {
		controlsView = buildControlsLayout();
		bindControls(controlsView);
		return controlsView;
	}

	/**
	 * Each lookup tolerates a missing view, so an XML layout may leave any control out; the
	 * matching field then stays null and later updates skip it.
	 */
	protected void bindControls(View controlsView) {
		playPauseButton = (ImageView) controlsView.findViewById(pauseButtonId);
		if (playPauseButton != null) {
			playPauseButton.requestFocus();
			playPauseButton.setOnClickListener(pauseListener);
		}

		fastForwardButton = (ImageView) controlsView
				.findViewById(fastForwardButtonId);
		if (fastForwardButton != null) {
			fastForwardButton.setOnClickListener(fastForwardListener);
			if (!inflatedFromXml) {
				// 0 and 8 are View.VISIBLE and View.GONE.
				fastForwardButton.setVisibility(transportVisible ? 0 : 8);
			}
		}

		rewindButton = (ImageView) controlsView.findViewById(rewindButtonId);
		if (rewindButton != null) {
			rewindButton.setOnClickListener(rewindListener);
			if (!inflatedFromXml) {
				rewindButton.setVisibility(transportVisible ? 0 : 8);
			}
		}

		nextButton = (ImageView) controlsView.findViewById(nextButtonId);
		if (nextButton != null && !inflatedFromXml && !nextPrevHidden) {
			nextButton.setVisibility(8);
		}

		prevButton = (ImageView) controlsView.findViewById(prevButtonId);
		if (prevButton != null && !inflatedFromXml && !nextPrevHidden) {
			prevButton.setVisibility(8);
		}

		progressBar = (ProgressBar) controlsView.findViewById(seekBarId);
		if (progressBar != null) {
			if (progressBar instanceof SeekBar) {
				((SeekBar) progressBar).setOnSeekBarChangeListener(seekListener);
			}

			// A fixed 0..1000 scale; updateProgress converts position and buffer percentage to it.
			progressBar.setMax(1000);
		}

		durationView = (TextView) controlsView.findViewById(durationViewId);
		positionView = (TextView) controlsView.findViewById(positionViewId);
		decodeTypeView = (TextView) controlsView.findViewById(decodeTypeId);
		// formatTime writes into this builder, so it needs bindControls to have run first.
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
		updateNextPrevListeners();
	}

	public final void showDefault() {
		show(5000);
	}

	/**
	 * 禁用播放器不支持的快进/快退按钮
	 */
	protected void updateSeekButtons() {
		if (playerControl == null) {
			return;
		}
		try {
			if (playPauseButton != null) {
			}
			if (rewindButton != null && !playerControl.canSeekBackward()) {
				rewindButton.setEnabled(false);
			}
			if (fastForwardButton != null && !playerControl.canSeekForward()) {
				fastForwardButton.setEnabled(false);
			}
		} catch (IncompatibleClassChangeError ex) {
			// Ignored: the buttons stay enabled.
		}
	}

	public final void show(int timeout) {
		// Only the first call while hidden refreshes progress, focus and the seek buttons and
		// makes the view visible; later calls just refresh the icon and restart the timers.
		if (!showing && anchorLayout != null) {
			updateProgress();
			if (playPauseButton != null) {
				playPauseButton.requestFocus();
			}
			updateSeekButtons();
			setVisibility(VISIBLE);
			this.invalidate();
			this.requestLayout();
			Log.d(TAG, "show!! mDecodeType=" + decodeTypeView.getText()
					+ ",decodeTypeId=" + decodeTypeId + ",this=" + this.hashCode());
			showing = true;
		}
		Log.d(TAG, "show!!");
		updatePlayPauseButton();
		// Message 2 starts the refresh loop, which reschedules itself while the controls are
		// showing and the player is playing.
		handler.sendEmptyMessage(2);
		Message msg = handler.obtainMessage(1);
		// A timeout of 0 keeps the controls up with no auto-hide; otherwise any pending hide is
		// dropped so the countdown restarts, so a tap 4 s into a 5 s window gives a fresh 5 s.
		if (timeout != 0) {
			handler.removeMessages(1);
			handler.sendMessageDelayed(msg, timeout);
		}
	}

	public final boolean isShowing() {
		return showing;
	}

	public void hide() {
		if (anchorLayout == null) {
			return;
		}

		if (showing) {
			try {
				// Stops the refresh loop; a pending hide message is left and will call hide again,
				// which does nothing while not showing.
				handler.removeMessages(2);
				setVisibility(GONE);
			} catch (IllegalArgumentException ex) {
				Log.w(TAG, "already removed");
			}
			showing = false;
		}
	}

	/**
	 * Minutes are not wrapped into hours and are padded to three digits: 125000 ms is 125 s, i.e.
	 * 2 minutes 5 seconds, printed as "002:05"; clearing the shared builder first makes the result
	 * hold only the new text.
	 */
	protected String formatTime(int timeMs) {
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = totalSeconds / 60;

		formatBuilder.setLength(0);
		return formatter.format("%03d:%02d", minutes, seconds).toString();
	}

	protected final int updateProgress() {
		// Returns 0 without updating when there is no player or a drag is in progress.
		if (playerControl == null || seeking) {
			return 0;
		}
		int position = playerControl.getCurrentPosition();
		int duration = playerControl.getDuration();
		// While a seek is pending and the player still reports the position from before the first
		// press, the bar is left as it is so it does not jump back; once the position has moved
		// off both seekFrom and seekTarget the pending state is cleared, and while it equals
		// seekTarget the state is kept.
		if (seekTarget != -1) {
			if (position == seekFrom) {
				return 0;
			} else {
				if (position != seekTarget) {
					seekTarget = -1;
					seekFrom = -1;
				}
			}
		}
		if (progressBar != null) {
			if (duration > 0) {
				// use long to avoid overflow
				long pos = 1000L * position / duration;
				progressBar.setProgress((int) pos);
			}
			// A buffer percentage of 0..100 times 10 fits the same scale, so 45% gives 450.
			int percent = playerControl.getBufferPercentage() * 10;
			progressBar.setSecondaryProgress(percent);
		}

		if (durationView != null) {
			durationView.setText(formatTime(duration));
		}
		if (positionView != null) {
			positionView.setText(formatTime(position));
		}
		return position;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.i(TAG, "WDP:Screen touched.");
		// Consuming every event keeps the gesture here; only the release toggles, either showing
		// the controls for 5 s or hiding them.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (!showing)
				show(5000);
			else
				hide();
		}
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		show(5000);
		// Shows the controls but returns false, leaving the trackball event unconsumed.
		return false;
	}

	protected void updatePlayPauseButton() {
		// Shows the pause icon while playing and the play icon otherwise.
		if (controlsView == null || playPauseButton == null || playerControl == null)
			return;

		if (playerControl.isPlaying())
			playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
		else
			playPauseButton.setImageResource(android.R.drawable.ic_media_play);
	}

	private void togglePlayPause() {
		// Reached from the play/pause click and relies on playerControl having been set.
		if (playerControl.isPlaying()) {
			Log.i(TAG, "WDP:PauseButton pressed.");
			playerControl.pause();
		} else {
			Log.i(TAG, "WDP:PlayButton pressed.");
			playerControl.start();
		}
		updatePlayPauseButton();
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (playPauseButton != null) {
			playPauseButton.setEnabled(enabled);
		}
		if (fastForwardButton != null) {
			fastForwardButton.setEnabled(enabled);
		}
		if (rewindButton != null) {
			rewindButton.setEnabled(enabled);
		}
		if (nextButton != null) {
			// Next and previous stay disabled without a click listener, whatever enabled is.
			nextButton.setEnabled(enabled && nextListener != null);
		}
		if (prevButton != null) {
			prevButton.setEnabled(enabled && prevListener != null);
		}
		if (progressBar != null) {
			progressBar.setEnabled(enabled && playerControl.canSeekForward());
		}
		// Runs after the blanket enable so that buttons the player cannot seek with are disabled
		// again.
		updateSeekButtons();
		super.setEnabled(enabled);
	}

	protected View.OnClickListener pauseListener = new View.OnClickListener() {
		public void onClick(View v) {
			togglePlayPause();
			// Restarts the 5 s hide countdown after each press.
			show(5000);
		}
	};

	/**
	 * Each button is enabled only when its listener is present; both listeners start null.
	 */
	private void updateNextPrevListeners() {
		if (nextButton != null) {
			nextButton.setOnClickListener(nextListener);
			nextButton.setEnabled(nextListener != null);
		}
		if (prevButton != null) {
			prevButton.setOnClickListener(prevListener);
			prevButton.setEnabled(prevListener != null);
		}
	}

	private View.OnClickListener nextListener;
	private View.OnClickListener prevListener;

	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Cancels the pending hide so the controls stay up while the thumb is dragged;
			// onStopTrackingTouch brings back a 5 s hide.
			handler.removeMessages(1);
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int seekProgress, boolean
				fromUser) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			show(5000);
		}
	};

	long lastUpdateTime = 0;

	private View.OnClickListener rewindListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (playerControl != null) {
				// The first press of a run starts from the current position, and later presses
				// step from seekTarget, so repeated presses add up before the player has moved:
				// from 25000 ms, three presses seek to 15000, 5000, then 0 after clamping.
				if (seekTarget == -1) {
					seekFrom = seekTarget = playerControl.getCurrentPosition();
				}
				seekTarget -= 10000;
				if (seekTarget < 0) {
					seekTarget = 0;
				}
				playerControl.seekTo((int) seekTarget);
			}
		}
	};
	private View.OnClickListener fastForwardListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (playerControl != null) {
				// The same stepping goes forward and is clamped to the duration: at 115000 of
				// 120000 a press seeks to 120000.
				if (seekTarget == -1) {
					seekFrom = seekTarget = playerControl.getCurrentPosition();
				}
				seekTarget += 10000;
				if (seekTarget > playerControl.getDuration()) {
					seekTarget = playerControl.getDuration();
				}

				playerControl.seekTo((int) seekTarget);
			}
		}
	};

	/**
	 * Runs on the thread that created the controller: message 1 hides, 2 refreshes progress, 3
	 * refreshes the play/pause icon and 4 seeks to seekTarget.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Log.d(TAG, "handler =" + msg.what);
			switch (msg.what) {
			case 1:
				hide();
				break;
			case 2:
				int pos = updateProgress();
				// The next refresh is timed to the next whole second of playback, so at 12345 ms
				// it comes 655 ms later; the loop ends once the controls are hidden or the player
				// is paused, dragged or missing.
				if (!seeking && showing && playerControl != null && playerControl.isPlaying()) {
					msg = obtainMessage(2);
					sendMessageDelayed(msg,
							(1000 - pos % 1000));
				}
				break;
			case 3:
				updatePlayPauseButton();
				break;
			case 4:
				if (playerControl != null) {
					playerControl.seekTo((int) seekTarget);
					Log.d(TAG, "[handler]seekTo " + seekTarget);
				}
				break;
			}
		}
	};
}
