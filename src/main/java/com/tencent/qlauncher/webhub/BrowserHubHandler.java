package com.tencent.qlauncher.webhub;

import android.os.Handler;
import android.os.Message;

import com.tencent.qube.config.ConfigManager;

/**
 * Message 0 steps the bridge's slide: the snapshot band keeps the page's top and loses the slide
 * value at the bottom, until it has the thumbnail's height; it repeats every frame while the slide
 * runs.
 */
final class BrowserHubHandler extends Handler {
	private final BrowserToHubBridge bridge;

	BrowserHubHandler(BrowserToHubBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0 || bridge.slideAnimator == null || bridge.fullScreenView == null) {
			return;
		}
		boolean running = bridge.slideAnimator.getValue(bridge.floatBuffer);
		bridge.fullScreenView.setClipBounds(new float[] {0, ConfigManager.getInstance().getContentHeight() - bridge.floatBuffer[0]});
		if (running) {
			sendEmptyMessageDelayed(0, 16);
		}
	}
}
