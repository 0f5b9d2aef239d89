/*
 * Animates a ring-shaped layout of image views: a ball, its background, an inner ring, an outer
 * ring and an app icon, all looked up after inflation. playUnlockAnimation builds a set of ten
 * property animators the first time it runs and only restarts that set on later calls.
 * resetAnimation stops the set, removes the app icon and inner ring from the layout and fades the
 * outer ring back in. playReturnAnimation instead removes the outer ring and ball background and
 * slides the ball back to its place. setSide picks the icon and ring drawables, setOuterRingLight
 * swaps the outer ring between plain and lit, and moveBall shifts the ball background.
 */
package com.tencent.qlauncher.lockscreen;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qlauncher.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.qube.utils.QubeLog;

import java.util.ArrayList;

public class UnlockRingLayout extends FrameLayout {
	ImageView ringOuterView;
	private ImageView ringInnerView;
	private ImageView ballView;
	private ImageView ballBgView;
	private ImageView appIconView;
	/**
	 * Side set by setSide: 0 and 1 pick the phone and camera icons, and 0 selects the left outer
	 * ring while any other value selects the right one.
	 */
	private int side;

	/**
	 * Built by the first playUnlockAnimation and kept for later restarts; detach and reset cancel
	 * it but never set it back to null.
	 */
	AnimatorSet animatorSet;
	/**
	 * True from playUnlockAnimation until resetAnimation or detach; resetAnimation does nothing
	 * while it is false.
	 */
	boolean animating;
	/**
	 * Every animator given to the set is also kept here, so detach and reset can cancel each
	 * one and then drop them.
	 */
	private ArrayList<Animator> animators = new ArrayList<Animator>();
	/**
	 * Last lit state applied to the outer ring, compared by setOuterRingLight so it can skip
	 * rebuilding the drawable.
	 */
	private boolean lightState;
	private int moveRadius;
	private int appIconStartOffset;
	private int ballSize;
	private int ballBgSize;

	public UnlockRingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Every other method uses these children, so it assumes inflation has finished; an id
		// missing from the layout leaves its field null.
		ballView = (ImageView) findViewById(R.id.ball);
		ballBgView = (ImageView) findViewById(R.id.ball_bg);
		ringOuterView = (ImageView) findViewById(R.id.ring_outer);
		ringInnerView = (ImageView) findViewById(R.id.ring_inner);
		appIconView = (ImageView) findViewById(R.id.app_icon);
		Resources resources = getResources();
		moveRadius = resources.getDimensionPixelSize(R.dimen.lock_screen_unlock_move_radius);
		appIconStartOffset = resources.getDimensionPixelSize(R.dimen.lock_screen_unlock_app_icon_start_offset);
		// ballSize and ballBgSize give the starting scale of the ball background in
		// playUnlockAnimation.
		ballSize = resources.getDimensionPixelSize(R.dimen.lock_screen_unlock_ball_size);
		ballBgSize = resources.getDimensionPixelSize(R.dimen.lock_screen_unlock_ball_bg_size);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The set and each stored animator are cancelled so none keeps running after detach; the
		// list is emptied but the set itself is kept for reuse.
		animating = false;
		if (this.animatorSet != null) {
			this.animatorSet.cancel();
		}
		for (Animator animator : this.animators) {
			animator.cancel();
		}
		this.animators.clear();
	}

	final int getSide() {
		return side;
	}

	final void playUnlockAnimation() {
		animating = true;
		// The set is built only once. Later calls start the existing set again and build no new
		// animators.
		if (this.animatorSet != null) {
			this.animatorSet.start();
			return;
		}
		/**
		 * set ball bg scale animation
		 */
		float ratio = (float) ballSize
				/ (float) ballBgSize;
		// The background is shrunk to the ratio before the start so its first frame already
		// matches the ball; for example a 60 px ball on a 120 px background gives 0.5, growing to
		// 1 over 250 ms.
		com.tencent.qlauncher.compatibility.view.ViewHelper.setScale(this.ballBgView, ratio);
		ObjectAnimator ballScaleX = ObjectAnimator.ofFloat(this.ballBgView, "scaleX", ratio, 1);
		ballScaleX.setDuration(250L);
		ObjectAnimator ballScaleY = ObjectAnimator.ofFloat(this.ballBgView, "scaleY", ratio, 1);
		ballScaleY.setDuration(250L);

		/**
		 * set ring inner alpha and scale animation
		 */
		com.tencent.qlauncher.compatibility.view.ViewHelper.setScale(this.ringInnerView, 0.9f);
		// The inner ring grows from 0.9 to full size and fades in from alpha 0 during the first
		// 250 ms.
		ObjectAnimator ringInnerScaleX = ObjectAnimator.ofFloat(this.ringInnerView, "scaleX", 0.9f, 1);
		ringInnerScaleX.setDuration(250L);
		ObjectAnimator ringInnerScaleY = ObjectAnimator.ofFloat(this.ringInnerView, "scaleY", 0.9f, 1);
		ringInnerScaleY.setDuration(250L);
		ObjectAnimator ringInnerAlpha = ObjectAnimator.ofFloat(this.ringInnerView, "alpha", 0.0f, 1.0f);
		ringInnerAlpha.setDuration(250L);

		/**
		 * set ring outer alpha and scale animation
		 */
		com.tencent.qlauncher.compatibility.view.ViewHelper.setScale(this.ringOuterView, 0.9f);
		// The outer ring waits 500 ms, then grows from 0.9 and brightens from alpha 0.2 over 250
		// ms, from 500 to 750 ms; each of these three animators gets its own listener holding this
		// layout.
		ObjectAnimator ringOuterScaleX = ObjectAnimator.ofFloat(this.ringOuterView, "scaleX", 0.9f, 1);
		ringOuterScaleX.setDuration(250L);
		ringOuterScaleX.setStartDelay(500L);
		ringOuterScaleX.addListener(new RingOuterScaleXListener(this, ringOuterScaleX));
		ObjectAnimator ringOuterScaleY = ObjectAnimator.ofFloat(this.ringOuterView, "scaleY", 0.9f, 1);
		ringOuterScaleY.setDuration(250L);
		ringOuterScaleY.setStartDelay(500L);
		ringOuterScaleY.addListener(new RingOuterScaleYListener(this, ringOuterScaleY));
		ObjectAnimator ringOuterAlpha = ObjectAnimator.ofFloat(this.ringOuterView, "alpha", 0.2f, 1);
		ringOuterAlpha.setDuration(250L);
		ringOuterAlpha.setStartDelay(500L);
		ringOuterAlpha.addListener(new RingOuterAlphaListener(this, ringOuterAlpha));

		/**
		 * set fade out animation
		 */
		ObjectAnimator ringInnerFadeOut = ObjectAnimator.ofFloat(this.ringInnerView, "alpha", 1.0f, 0.0f);
		// Fade timeline: the inner ring goes from 1 to 0 between 500 and 750 ms, and the outer
		// ring goes from 1 to 0 between 750 and 1150 ms, right after its own brightening ends, so
		// the whole set lasts 1150 ms.
		ringInnerFadeOut.setDuration(250L);
		ringInnerFadeOut.setStartDelay(500L);
		ObjectAnimator ringOuterFadeOut = ObjectAnimator.ofFloat(this.ringOuterView, "alpha", 1.0f, 0.0f);
		ringOuterFadeOut.setDuration(400L);
		ringOuterFadeOut.setStartDelay(750L);
		ringOuterFadeOut.addListener(new RingOuterFadeOutListener(this, ringOuterFadeOut));

		/**
		 * create animator set to play together
		 */
		this.animatorSet = new AnimatorSet();
		this.animators.add(ballScaleX);
		this.animators.add(ballScaleY);
		this.animators.add(ringInnerScaleX);
		this.animators.add(ringInnerScaleY);
		this.animators.add(ringInnerAlpha);
		this.animators.add(ringOuterScaleX);
		this.animators.add(ringOuterScaleY);
		this.animators.add(ringOuterAlpha);
		this.animators.add(ringInnerFadeOut);
		this.animators.add(ringOuterFadeOut);
		this.animatorSet.playTogether(ballScaleX, ballScaleY, ringInnerScaleX, ringInnerScaleY, ringInnerAlpha,
				ringOuterScaleX, ringOuterScaleY, ringOuterAlpha, ringInnerFadeOut, ringOuterFadeOut);
		// The set-level listener receives this layout; it is attached only once, because later
		// calls restart this same set.
		this.animatorSet.addListener(new UnlockAnimatorListener(this));
		this.animatorSet.start();
	}

	final void setSide(int side) {
		this.side = side;
		// Values other than 0 and 1 leave the current icon in place.
		if (side == 0) {
			this.appIconView.setImageResource(R.drawable.lockscreen_phone);
		} else if (side == 1) {
			this.appIconView.setImageResource(R.drawable.lockscreen_camera);
		}
		// The outer ring is put in its unlit state for the new side; the inner ring uses the same
		// left-ring resource for either side, with the side passed on to RingDrawable.
		setOuterRingLight(false);
		RingDrawable drawable = new RingDrawable(getContext(), this.side, R.drawable.lockscreen_in_ring_left);
		this.ringInnerView.setImageDrawable(drawable);
	}

	final void moveBall(int dx, int dy) {
		// Offsets are subtracted from the current translation and add up across calls, so positive
		// dx and dy move the background left and up; for example translationX 10 with dx 4 becomes
		// 6.
		ViewHelper.setTranslationX(this.ballBgView, ViewHelper.getTranslationX(this.ballBgView) - dx);
		ViewHelper.setTranslationY(this.ballBgView, ViewHelper.getTranslationY(this.ballBgView) - dy);
	}

	final void setOuterRingLight(boolean light) {
		// The drawable is rebuilt only when the outer ring isn't VISIBLE or the requested state
		// differs from lightState; a visible ring already in that state is left as it is.
		if (this.ringOuterView.getVisibility() != View.VISIBLE || this.lightState != light) {
			this.lightState = light;
			RingDrawable drawable;
			if (!light) {
				if (this.side == 0) {
					drawable = new RingDrawable(getContext(), this.side,
							R.drawable.lockscreen_out_ring_left);
				} else {
					drawable = new RingDrawable(getContext(), this.side,
							R.drawable.lockscreen_out_ring_right);
				}
			} else {
				if (this.side == 0) {
					drawable = new RingDrawable(getContext(), this.side,
							R.drawable.lockscreen_out_ring_left_light);
				} else {
					drawable = new RingDrawable(getContext(), this.side,
							R.drawable.lockscreen_out_ring_right_light);
				}
			}
			this.ringOuterView.setImageDrawable(drawable);
		}
	}

	final void resetAnimation() {
		// Acts only while an unlock animation is marked as running, so a second call does nothing.
		if (animating) {
			animating = false;
			// The set is stopped before the views it drives are hidden or removed.
			animatorSet.cancel();
			animatorSet.end();
			QubeLog.info("UnlockRingLayout",
					"onAnimationEnd: end() called");
			this.ballView.setVisibility(View.GONE);
			// The app icon and inner ring are removed from the layout, not just hidden.
			removeView(this.appIconView);
			removeView(this.ringInnerView);
			for (Animator anim : this.animators) {
				anim.cancel();
			}
			this.animators.clear();
			// Alpha is set back to 1 first because the set may have left the outer ring faded; the
			// 400 ms accelerating view animation then fades it in from 0.
			ViewHelper.setAlpha(this.ringOuterView, 1.0f);
			Animation fadeInAnimation =
					new AlphaAnimation(0.0f, 1.0f);
			fadeInAnimation.setDuration(400);
			fadeInAnimation.setInterpolator(new AccelerateInterpolator());
			this.ringOuterView.startAnimation(fadeInAnimation);
		}
	}

	final void playReturnAnimation(int tox, int toy) {
		// The outer ring and ball background leave the layout, and the ball alone plays the
		// return.
		removeView(this.ringOuterView);
		removeView(this.ballBgView);
		Animation ballAnimation =
				new TranslateAnimation(tox, 0, toy, 0);
		ballAnimation.setDuration(400);
		ballAnimation.setInterpolator(new BallReturnInterpolator(this));
		AlphaAnimation fadeInAnimation =
				new AlphaAnimation(1.0f, 0.0f);
		fadeInAnimation.setDuration(280);
		// The fade starts at 400 ms, when the slide ends, and takes the ball's alpha from 1 to 0
		// by 680 ms.
		fadeInAnimation.setStartOffset(400);
		fadeInAnimation.setInterpolator(new DecelerateInterpolator());
		// AnimationSet(false) lets each child keep its own interpolator instead of sharing one.
		AnimationSet returnAnimation =
				new AnimationSet(false);
		returnAnimation.addAnimation(ballAnimation);
		returnAnimation.addAnimation(fadeInAnimation);
		// The ball is made visible before the start because resetAnimation may have set it to
		// GONE.
		this.ballView.setVisibility(View.VISIBLE);
		this.ballView.startAnimation(returnAnimation);
	}
}
