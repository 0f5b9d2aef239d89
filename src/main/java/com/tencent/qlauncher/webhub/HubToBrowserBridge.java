/*
 * Animates the way from the hub into the browser. The focused thumbnail's bitmap is drawn in a
 * full-screen view added to the hub layout; it grows from the thumbnail's bounds to full size
 * while a slide animator, stepped by message 0 of the handler, widens the drawn band. When the
 * browser footer preference is off, a disabled copy of the footer slides up with it, and at the
 * end the current item is opened. Callers need setHubLayout, then prepare, then animateToBrowser;
 * release frees the snapshot and clears shared state.
 */
package com.tencent.qlauncher.webhub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.tencent.qlauncher.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.qube.ThemeResources;
import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.FloatButtonPrefs;
import com.tencent.qube.view.QubeBrowserFooter;

public class HubToBrowserBridge {
	WebHubLayout hubLayout;
	WebFullScreenView fullScreenView;
	SlideAnimator slideAnimator;
	private Rect hubBounds = new Rect();
	private float scale;
	/**
	 * One-element array into which the handler reads the slide value.
	 */
	float[] scaleBuffer = new float[1];
	private float translationX;
	private float translationY;
	private int backgroundColor = Color.WHITE;
	private QubeBrowserFooter footerView;
	private int footerHeight;
	/**
	 * Static and built once by the first constructor; saturation 0 draws the snapshot in grey.
	 * release sets it to null for every instance, and a view created afterwards without a new
	 * constructor call gets no filter.
	 */
	private static ColorMatrixColorFilter grayFilter;
	Handler handler = new HubBridgeHandler(this);
	public HubToBrowserBridge(Context context) {
		if (grayFilter == null) {
			ColorMatrix colorMatrix = new ColorMatrix();
			colorMatrix.setSaturation(0);
			grayFilter = new ColorMatrixColorFilter(colorMatrix);
		}
		footerHeight = context.getResources().getDimensionPixelSize(R.dimen.browser_footer_height);
	}
	public final void setHubLayout(WebHubLayout hubLayout) {
		this.hubLayout = hubLayout;
	}
	public final void animateToBrowser() {
		// Does nothing without a hub layout or while the hub is busy; prepare must have created
		// the full-screen view.
		if (hubLayout != null && !hubLayout.isBusy()) {
			// Picked before showSnapshot, which passes it to setSnapshot.
			this.backgroundColor = FloatButtonPrefs.isNightMode(hubLayout.getContext()) ? Color.BLACK : Color.WHITE;
			this.showSnapshot();
			if (slideAnimator != null) {
				slideAnimator.cancel();
				handler.removeMessages(0);
			}
			int[] hubsize = WebHubLayout.computeThumbnailSize(hubLayout.getContext());
			// The band grows from the thumbnail height to the hub height; e.g. 480 to 1776.
			slideAnimator = new SlideAnimator(hubsize[1], hubLayout.getHeight());
			slideAnimator.setDuration(150);
			slideAnimator.setInterpolator(new DecelerateInterpolator());
			slideAnimator.start();
			// Starts the handler loop that applies the slide value to the view.
			handler.sendEmptyMessage(0);
			this.runEnterAnimation();
		}
	}

	public final void hideBrowserPreview() {
		if (footerView != null && footerView.getVisibility() == View.VISIBLE) {
			footerView.setVisibility(View.INVISIBLE);
		}
		// The snapshot is recycled only when the view is still visible.
		if (fullScreenView != null && fullScreenView.getVisibility() == View.VISIBLE) {
			fullScreenView.setVisibility(View.INVISIBLE);
			fullScreenView.clearSnapshot();
			fullScreenView.clearAnimation();
		}
	}

	public final void release() {
		// Clearing the static filter affects every instance, not only this one.
		grayFilter = null;
		footerView = null;
		slideAnimator = null;
		if (fullScreenView != null) {
			fullScreenView.clearSnapshot();
			fullScreenView = null;
		}
	}

	public final void cancelPendingUpdate() {
		if (handler != null) {
			handler.removeMessages(0);
		}
	}
	public final void prepare() {
		createFullScreenView();
	}
	private void createFullScreenView() {
		fullScreenView = new WebFullScreenView(hubLayout.getContext());
		// Sized to the screen width and the content height, then kept invisible until
		// showSnapshot.
		fullScreenView.setSize(ConfigManager.getInstance().getScreenWidth(), ConfigManager.getInstance().getContentHeight());
		hubLayout.addView(fullScreenView);
		fullScreenView.setVisibility(View.INVISIBLE);
		fullScreenView.setColorFilter(grayFilter);
	}
	private void showSnapshot() {
		fullScreenView.setVisibility(View.VISIBLE);
		Bitmap snapshot = hubLayout.getFocusedBitmap();
		fullScreenView.setSnapshot(snapshot, backgroundColor);
	}
	// Shows a disabled copy of the browser footer during the transition.
	private void showFooter() {
		if (footerView == null) {
			footerView = new QubeBrowserFooter(hubLayout.getContext());
            footerView.findViewById(R.id.browser_footer_back_button).setEnabled(false);
            footerView.findViewById(R.id.browser_footer_forward_button).setEnabled(false);
            footerView.findViewById(R.id.browser_footer_startpage_button).setEnabled(false);
            footerView.findViewById(R.id.browser_footer_more_button).setEnabled(false);
            footerView.findViewById(R.id.browser_footer_mulwnd_button).setEnabled(false);
		}
		// Added to the hub layout only once; later calls reuse the attached footer.
		if (footerView.getParent() == null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, footerHeight);
			params.gravity = Gravity.BOTTOM;
			hubLayout.addView(footerView, params);
		}
		// The background is set on every call so the current theme index is used.
		int finalIndex = BrowserEngine.getThemeIndex();
		View bgView = footerView.findViewById(R.id.browser_footer_bg_view);
		bgView.setBackgroundResource(ThemeResources.footerBackgrounds[finalIndex]);
		footerView.setVisibility(View.VISIBLE);
	}
	/**
	 * Runs the reverse of the browser-to-hub motion: scale from the thumbnail ratio to 1 and
	 * translation to 0, all over 150 ms.
	 */
	private void runEnterAnimation() {
		this.computeBounds();
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(fullScreenView, "scaleX", scale, 1f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(fullScreenView, "scaleY", scale, 1f);
		ObjectAnimator translationX = ObjectAnimator.ofFloat(fullScreenView, "translationX", this.translationX, 0f);
		ObjectAnimator translationY = ObjectAnimator.ofFloat(fullScreenView, "translationY", this.translationY, 0f);
		AnimatorSet setCompat = new AnimatorSet();
		setCompat.setDuration(150);
		setCompat.setInterpolator(new DecelerateInterpolator());
		setCompat.playTogether(scaleX, scaleY, translationX, translationY);
		setCompat.addListener(new EnterAnimationListener(this));
		setCompat.start();
		// The footer copy starts one footer height below its place and slides up in step with the
		// snapshot.
		if (!FloatButtonPrefs.isFooterEnabled(hubLayout.getContext())) {
			this.showFooter();
			TranslateAnimation translate = new TranslateAnimation(0, 0, footerHeight, 0);
			translate.setDuration(150);
			translate.setInterpolator(new DecelerateInterpolator());
			footerView.setAnimation(translate);
			translate.start();
		}
	}
	private void computeBounds() {
		int w = ConfigManager.getInstance().getScreenWidth();
		int h = ConfigManager.getInstance().getScreenHeight();
		// Same formula as the browser-to-hub side: e.g. w 720, h 1280 and thumbnail width 180 give
		// scale 0.25 and 180x320; anchor (20, 60) gives translationX 90 + 20 - 360 = -250 and
		// translationY 160 + 60 - 640 = -420.
		scale = (float) (WebHubLayout.computeThumbnailSize(hubLayout.getContext())[0]) / w;
		int scaledWidth = Math.round(scale * w);
		int scaledHeight = Math.round(scale * h);
		final Rect bounds = this.hubBounds;
		// Cleared first, so if getAnchorBounds writes nothing the translation is computed from (0,
		// 0).
		bounds.setEmpty();
		hubLayout.getAnchorBounds(bounds);
		translationX = Math.round(scaledWidth / 2 + bounds.left - w / 2);
		translationY = Math.round(scaledHeight / 2 + bounds.top - h / 2);
	}

	/** Message 0 steps the slide: the snapshot band grows from the thumbnail's height to the hub's. */
	static final class HubBridgeHandler extends Handler {
		private final HubToBrowserBridge bridge;

		HubBridgeHandler(HubToBrowserBridge bridge) {
			this.bridge = bridge;
		}

		@Override
		public void handleMessage(Message msg) {
			// Stops quietly once the slide or view has been released.
			if (msg.what != 0 || bridge.slideAnimator == null || bridge.fullScreenView == null) {
				return;
			}
			boolean running = bridge.slideAnimator.getValue(bridge.scaleBuffer);
			// The drawn band runs from 0 to the current value, so it grows downward as the slide
			// advances.
			bridge.fullScreenView.setClipBounds(new float[] {0, bridge.scaleBuffer[0]});
			if (running) {
				// While getValue reports true, the handler reposts itself every 16 ms, about one
				// frame at 60 Hz.
				sendEmptyMessageDelayed(0, 16);
			}
		}
	}

	/** The snapshot has grown to full screen: the selected window opens in the browser. */
	static final class EnterAnimationListener extends AnimatorListenerAdapter {
		private final HubToBrowserBridge bridge;

		EnterAnimationListener(HubToBrowserBridge bridge) {
			this.bridge = bridge;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// Nothing is opened if the bridge has no hub layout by the time the animation ends.
			if (bridge.hubLayout != null) {
				bridge.hubLayout.openCurrentItem();
			}
		}
	}
}
