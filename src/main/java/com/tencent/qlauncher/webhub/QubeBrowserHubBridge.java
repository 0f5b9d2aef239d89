/*
 * Runs the animated move from a browser page to the hub. enterHub snapshots the page into a
 * thumbnail view, starts a slide and a footer animation, then scales and translates the thumbnail
 * toward a rect supplied by RemoteHubService. The transitioning flag blocks enterHub from running
 * again. beginTransition sets it, and it is cleared at once when no rect comes back, or else by
 * endTransition. setWebContainer and refreshThumbnail must run before enterHub, because the
 * capture uses the thumbnail view without a null check.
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
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.FloatButtonPrefs;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.view.QubeWebViewContainer;
import com.tencent.remote.RemoteHubService;

public class QubeBrowserHubBridge {
    WebFullScreenView thumbnailView;
    QubeWebViewContainer webContainer;
    
    boolean transitioning;
    HubSlideAnimation slideAnimation;
    
    private Rect visibleRect = new Rect();
    private float scale;
    float[] scaleValues = new float[1];
    private float translationX;
    private float translationY;
    
    private int backgroundColor = 0xFFFFFFFF;
    
    private int screenWidth;
    private int screenHeight;
    private int footerOffset;
    private int footerHeight;
    
    public QubeBrowserHubBridge(Context context) {
        int[] size = WebHubLayout.getCellSize(context);
        screenWidth = size[0];
        screenHeight = size[1];
        // This is the cell height scaled by the ratio that stretches the cell width to the display
        // width. A 240 by 400 cell on a 720-pixel display gives 400 * 3 = 1200.
        footerOffset = (int)(screenHeight * ((float)DisplayHelper.getInstance().getScreenWidth() / screenWidth));
        footerHeight = BrowserEngine.getInstance().getResources().getDimensionPixelSize(R.dimen.browser_footer_height);
    }

    Handler handler = new BrowserHubHandler(this);
    
    /**
     * A missing service or any exception counts as no target. visibleRect then keeps its old
     * values, but they go unused.
     */
    private boolean computeTransitionBounds() {
        int dstWidth = DisplayHelper.getInstance().getScreenWidth();
        int dstHeight = DisplayHelper.getInstance().getScreenHeight();
        scale = (float)screenWidth / dstWidth;
        int scaledWidth = Math.round(dstWidth * scale);
        int scaledHeight = Math.round(dstHeight * scale);
        
        Rect visibleRect = this.visibleRect;
        
        RemoteHubService service = BrowserEngine.getInstance().getRemoteHubService();
        boolean hasSuggest = false;
        if (service != null) {
        	try {
        		hasSuggest =  service.queryTargetRect(visibleRect, webContainer.getPageId());
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
        // Scaling happens about the view's centre, so these offsets move the centre of a
        // display-sized view onto the centre of the scaled box at the rect's top-left. With a
        // scale of 1/3 on 720 by 1280 and a rect at (20, 100), the offsets are 20 + 120 - 360 =
        // -220 and 100 + 213 - 640 = -327.
        translationX = Math.round(visibleRect.left + scaledWidth / 2 - dstWidth / 2);
        translationY = Math.round(visibleRect.top + scaledHeight / 2 - dstHeight / 2);
        
        return hasSuggest;
    }
    
    private void beginTransition() {
        transitioning = true;
        webContainer.onHubTransitionStart();
        QubeLog.e("QubeBrowserHubBridge", " browser---> transition start");
    }
    
    private void prepareThumbnail() {
        if (thumbnailView == null) {
            thumbnailView = (WebFullScreenView)webContainer.findViewById(R.id.qube_web_thumbnail);
        }        
        
        thumbnailView.setSize(DisplayHelper.getInstance().getUsableWidth(), DisplayHelper.getInstance().getUsableHeight());
        thumbnailView.setVisibility(View.INVISIBLE);
    }
    
    private void captureThumbnail() {
        Bitmap thumb = webContainer.getSnapshot();
        thumbnailView.setSnapshot(thumb, backgroundColor);
    }
    
    private void animateToHub() {
        thumbnailView.setVisibility(View.VISIBLE);
        boolean hasSuggest = computeTransitionBounds();
        // With no target there is nothing to animate toward, so the snapshot is cleared and the
        // hub is entered and the transition ended here.
        if (!hasSuggest) {
            QubeLog.e("QubeBrowserHubBridge", " transition---> hub end");
            if (thumbnailView != null)
                thumbnailView.clearSnapshot();
            finishHub();
            transitioning = false;
            if (webContainer != null) {
                webContainer.onHubTransitionEnd();    
            }
        } else {
            com.nineoldandroids.animation.AnimatorSet animSet = new com.nineoldandroids.animation.AnimatorSet();
            // Each animator has a single value, so it runs from the view's current property to the
            // target, and all four run together.
            com.nineoldandroids.animation.ObjectAnimator sx = com.nineoldandroids.animation.ObjectAnimator.ofFloat(thumbnailView, "scaleX", new float[]{scale});
            com.nineoldandroids.animation.ObjectAnimator sy = com.nineoldandroids.animation.ObjectAnimator.ofFloat(thumbnailView, "scaleY", new float[]{scale});
            com.nineoldandroids.animation.ObjectAnimator tx = com.nineoldandroids.animation.ObjectAnimator.ofFloat(thumbnailView, "translationX", new float[]{translationX});
            com.nineoldandroids.animation.ObjectAnimator ty = com.nineoldandroids.animation.ObjectAnimator.ofFloat(thumbnailView, "translationY", new float[]{translationY});
            animSet.setDuration(200L);
            animSet.setInterpolator(new DecelerateInterpolator());
            animSet.playTogether(sx, sy, tx, ty);
            animSet.addListener(new TransitionEndListener(this));
            animSet.start();
        } 
    }
    
    final void finishHub() {
    	if (webContainer!=null){
    		webContainer.exitToHub();
    	}else{
	    	BrowserEngine.getInstance().sendMessage(4, null);
    	}
    }
    
    public final void refreshThumbnail() {
        prepareThumbnail();
    }
    
    public final void setWebContainer(QubeWebViewContainer cont) {
        webContainer = cont;
    }
    
    public final boolean isTransitioning() {
        return transitioning;
    }
    
    public final void enterHub() {
        if (!transitioning) {
            // The colour must be chosen before the capture, because setSnapshot takes it.
            backgroundColor = FloatButtonPrefs.isNightMode(webContainer.getContext()) ? Color.BLACK : Color.WHITE;
            captureThumbnail();

            // Any earlier slide is cancelled and a pending message 0 is removed before the new
            // slide and message replace them.
            if (slideAnimation != null) {
                slideAnimation.cancel();
                handler.removeMessages(0);
            }
            // For a usable height of 1280 and a footerOffset of 1200, the slide ends at 80.
            slideAnimation = new HubSlideAnimation(0, DisplayHelper.getInstance().getUsableHeight() - footerOffset);
            slideAnimation.setDuration(200);
            slideAnimation.setInterpolator(new DecelerateInterpolator());
            slideAnimation.start();
            handler.sendEmptyMessage(0);
            
            // The no-target path in animateToHub clears the flag and reports the end. Calling
            // beginTransition first keeps the start from being reported after that end.
            beginTransition();
            animateToHub();
            if (!FloatButtonPrefs.isFullScreen(BrowserEngine.getInstance().getAppContext())) {
                if (webContainer.footerView != null) {
                    webContainer.footerView.setVisibility(View.VISIBLE);
                    TranslateAnimation ta = new TranslateAnimation(0, 0, 0, footerHeight);
                    ta.setDuration(200);
                    ta.setInterpolator(new DecelerateInterpolator());
                    ta.setAnimationListener(new FooterAnimationListener(this));
                    webContainer.footerView.setAnimation(ta);
                    ta.start();
                }
            }
        }
    }

    public final void releaseContainer(QubeWebViewContainer cont) {
        // The snapshot is always dropped, but webContainer is cleared only when it is the
        // container passed in. refreshThumbnail must run again before the next enterHub.
        if (thumbnailView != null) {
            thumbnailView.clearSnapshot();
            thumbnailView = null;
        }
        if (webContainer == cont) {
            webContainer = null;        
        }
        slideAnimation = null;
    }

    public final void endTransition() {
        transitioning = false;
    }
}
