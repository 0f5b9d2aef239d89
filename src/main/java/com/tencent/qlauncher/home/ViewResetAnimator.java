package com.tencent.qlauncher.home;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * A helper class that resets the translation and scale of the view.
 *
 */
final class ViewResetAnimator
{
	/**
	 * Cancels any running reset first so two sets never animate the same properties. Drives scale
	 * toward 1 and translation toward 0 over 150 ms. view must be set before calling.
	 */
	final void startResetAnimation()
	{
		if(animator != null)
		{
			animator.cancel();
		}
		AnimatorSet set = new AnimatorSet();
		animator = set;
		ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", new float[]
				{ 1.0F } );
		ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", new float[]
				{ 1.0F } );
		ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(view, "translationX", new float[]
				{ 0.0F } );
		ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(view, "translationY", new float[]
				{ 0.0F } );
		set.playTogether(scaleXAnim, scaleYAnim, translationXAnim, translationYAnim);
		set.setDuration(150L);
		set.setInterpolator(new DecelerateInterpolator(1.5F));
		set.start();
	}

	/**
	 * A reference to the view to be reset.
	 */
	View view;

	/**
	 * A reference to the animation set that resets the translation & scale of the view.
	 */
	Animator animator;

}
