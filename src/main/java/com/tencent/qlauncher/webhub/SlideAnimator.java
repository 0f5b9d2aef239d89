package com.tencent.qlauncher.webhub;

import android.os.SystemClock;
import android.view.animation.Interpolator;

/**
 * A value sliding from one number to another over a duration, read step by step by the bridges'
 * handlers (message 0) to move the bottom of the snapshot band between page and thumbnail height.
 */
final class SlideAnimator {
	private final float from;
	private final float to;
	private long duration = 200;
	private Interpolator interpolator;
	private long startTime = -1;
	private boolean cancelled;

	SlideAnimator(float from, float to) {
		this.from = from;
		this.to = to;
	}

	void setDuration(long duration) {
		this.duration = duration;
	}

	void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	void start() {
		startTime = SystemClock.uptimeMillis();
		cancelled = false;
	}

	void cancel() {
		cancelled = true;
	}

	/**
	 * Writes the current value into out[0]. Returns false once the end value has been written,
	 * and when cancelled or not started (out is then left as it is).
	 */
	boolean getValue(float[] out) {
		if (cancelled || startTime < 0) {
			return false;
		}
		float t = duration <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
		float fraction = interpolator == null ? t : interpolator.getInterpolation(t);
		out[0] = from + (to - from) * fraction;
		return t < 1f;
	}
}
