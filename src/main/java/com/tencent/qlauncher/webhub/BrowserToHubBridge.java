/*
 * Animates the way from a browser page back to the web hub. A snapshot of the current page is
 * drawn in a full-screen view that shrinks and moves onto the hub thumbnail's bounds, supplied by
 * the remote service. Callers need setWebContainer, then prepareThumbnail (which finds the view in
 * the container), then startTransition. The transitioning flag blocks a second start until the
 * failure path, endTransition or a listener clears it. In parallel a slide animator is stepped
 * through message 0 of the handler, and the browser footer may slide out.
 */
package com.tencent.qlauncher.webhub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.tencent.qlauncher.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.FloatButtonPrefs;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.view.QubeWebViewContainer;
import com.tencent.remote.RemoteService;

public class BrowserToHubBridge {
	public static final String TAG = "QubeBrowserHubBridge";
	QubeWebViewContainer webContainer;
	WebFullScreenView fullScreenView;
	/**
	 * Set by beginTransition; while true, startTransition returns at once.
	 */
	boolean transitioning;
	private Rect hubBounds = new Rect();
	private float scale;
	float[] floatBuffer = new float[1];
	private float translationX;
	private float translationY;
	private int hubWidth;
	private int hubHeight;
	private int scaledHubHeight;
	private int footerHeight;
	private int backgroundColor = Color.WHITE;
	SlideAnimator slideAnimator;
	/**
	 * Message 0 is sent when a slide starts and removed when an earlier slide is cancelled.
	 */
	Handler handler = new BrowserHubHandler(this);
	public BrowserToHubBridge(Context context) {
		int[] size = WebHubLayout.computeThumbnailSize(context);
		hubWidth = size[0];
		hubHeight = size[1];
		// Hub thumbnail height scaled up so its width fills the screen; e.g. screen width 1080
		// with a 270x480 thumbnail gives 1080 / 270 * 480 = 1920.
		scaledHubHeight = (int) ((float) (ConfigManager.getInstance().getScreenWidth()) / hubWidth * hubHeight);
		footerHeight = BrowserEngine.getInstance().getResources().getDimensionPixelSize(R.dimen.browser_footer_height);
	}

	public final void setWebContainer(QubeWebViewContainer webContainer) {
		this.webContainer = webContainer;
	}

	public final void prepareThumbnail() {
		setupThumbnailView();
	}

	public final void startTransition() {
		if (!this.transitioning) {
			beginTransition();
			// Chosen before applyBitmap because setSnapshot takes this colour as the fill behind
			// the snapshot.
			this.backgroundColor = FloatButtonPrefs.isNightMode(webContainer.getContext()) ? Color.BLACK : Color.WHITE;
			applyBitmap();
			// Cancels the previous slide and drops its pending message, so only one slide animator
			// feeds the handler.
			if (slideAnimator != null) {
				slideAnimator.cancel();
				handler.removeMessages(0);
			}
			// The slide runs from 0 to the content height less scaledHubHeight; e.g. content 1800
			// and scaled 1600 gives 0 to 200.
			slideAnimator = new SlideAnimator(0, ConfigManager.getInstance().getContentHeight() - scaledHubHeight);
			slideAnimator.setDuration(200);
			slideAnimator.setInterpolator(new DecelerateInterpolator());
			slideAnimator.start();
			handler.sendEmptyMessage(0);
			
			// Started after the slide; on the failure path it ends the transition immediately.
			this.runTransitionAnimation();
			
			 // Only when the footer preference is off and the container has a footer: it is made
			 // visible and slid down by its own height over 200 ms.
			 if (!FloatButtonPrefs.isFooterEnabled(BrowserEngine.getInstance().getAppContext())&&webContainer.browserFooter != null) {
					webContainer.browserFooter.setVisibility(View.VISIBLE);
					TranslateAnimation animation = new TranslateAnimation(0, 0, 0, footerHeight);
					animation.setDuration(200);
					animation.setInterpolator(new DecelerateInterpolator());
					animation.setAnimationListener(new FooterAnimationListener(this));
					webContainer.browserFooter.setAnimation(animation);
					animation.start();
			 }
			
		}
	}
	private void beginTransition() {
		this.transitioning = true;
		webContainer.hideViewsForTransition();
		QubeLog.e(TAG, " browser---> transition start");
	}
	private void setupThumbnailView() {
		// Looked up lazily inside the container, so webContainer must be set first;
		// detachContainer clears this so the next call looks it up again.
		if (this.fullScreenView == null) {
			fullScreenView = (WebFullScreenView) webContainer
					.findViewById(R.id.qube_web_thumbnail);
		}
		fullScreenView.setSize(ConfigManager.getInstance().getContentWidth(), ConfigManager.getInstance().getContentHeight());
		// Kept hidden until runTransitionAnimation shows it.
		fullScreenView.setVisibility(View.INVISIBLE);
	}
	private void applyBitmap() {
		// Needs prepareThumbnail to have run, or fullScreenView is still null.
		Bitmap snapshot = webContainer.getSnapshotBitmap();
		fullScreenView.setSnapshot(snapshot, backgroundColor);
	}
	// Returns whether the remote service supplied the hub bounds; the
	// translation is computed from the bounds rect either way.
	private boolean computeHubBounds() {
		int w = ConfigManager.getInstance().getScreenWidth();
		int h = ConfigManager.getInstance().getScreenHeight();
		// scale maps screen width to thumbnail width, so scaledWidth comes back to about hubWidth.
		// Example: w 1080, h 1920, hubWidth 270 gives scale 0.25, scaled 270x480; bounds at (40,
		// 100) give translationX 135 + 40 - 540 = -365 and translationY 240 + 100 - 960 = -620.
		scale = (float) hubWidth / w;
		int scaledWidth = Math.round(scale * w);
		int scaledHeight = Math.round(scale * h);
		boolean ret = false;
		// hubBounds is not cleared here, so if the service is absent or throws, the rect keeps
		// whatever it held before.
		final Rect bounds = this.hubBounds;
		RemoteService service = BrowserEngine.getInstance().getRemoteService();
		if (service != null) {
			try {
				ret = service.getHubBounds(bounds, webContainer.getCurrentWebViewId());
			} catch (Exception e) {
				// A failed remote call is logged and counts as no bounds.
				e.printStackTrace();
			}
		}
		this.translationX = Math.round(scaledWidth / 2 + bounds.left - w / 2);
		this.translationY = Math.round(scaledHeight / 2 + bounds.top - h / 2);
		return ret;
	}
	private void runTransitionAnimation() {
		fullScreenView.setVisibility(View.VISIBLE);
		final boolean result = computeHubBounds();
		// Without bounds nothing animates: the snapshot is freed, the hub shown at once and the
		// transition ended here.
		if (!result) {
			QubeLog.e(TAG, " transition---> hub end");
			if (fullScreenView != null) {
				fullScreenView.clearSnapshot();
			}
			showHub();
			this.transitioning = false;
			if (webContainer != null) {
				webContainer.releaseSnapshotAndFinish();
			}
		} else {
			// With bounds, scale and translation animate together from their current values to the
			// computed targets over 200 ms; TransitionEndListener receives the end.
			AnimatorSet animatorSet = new AnimatorSet();
			ObjectAnimator scaleX = ObjectAnimator.ofFloat(fullScreenView, "scaleX", scale);
			ObjectAnimator scaleY = ObjectAnimator.ofFloat(fullScreenView, "scaleY", scale);
			ObjectAnimator translateX = ObjectAnimator.ofFloat(fullScreenView, "translationX", translationX);
			ObjectAnimator translateY = ObjectAnimator.ofFloat(fullScreenView, "translationY", translationY);
			scaleX.setDuration(200);
			scaleY.setDuration(200);
			translateX.setDuration(200);
			translateY.setDuration(200);
			animatorSet.setInterpolator(new DecelerateInterpolator());
			animatorSet.playTogether(scaleX, scaleY, translateX, translateY);
			animatorSet.addListener(new TransitionEndListener(this));
			animatorSet.start();
		}
	}
	/**
	 * Falls back to posting message 4 to BrowserEngine when the container has already been
	 * detached.
	 */
	final void showHub() {
		if (this.webContainer != null) {
			this.webContainer.dealBrowserToHubAfterAnim();
		} else {
			BrowserEngine.getInstance().sendMessage(4, null);
		}
	}
	/**
	 * The container reference is dropped only if it is the one passed in, so detaching a stale
	 * container leaves the current one.
	 */
	public final void detachContainer(QubeWebViewContainer container) {
		if (this.fullScreenView != null) {
			fullScreenView.clearSnapshot();
			fullScreenView = null;
		}
		if (this.webContainer == container) {
			this.webContainer = null;
		}
		this.slideAnimator = null;
	}
	public final boolean isTransitioning() {
		return transitioning;
	}
	public final void endTransition() {
		transitioning = false;
	}
}
