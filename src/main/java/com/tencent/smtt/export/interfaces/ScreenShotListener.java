package com.tencent.smtt.export.interfaces;

/**
 * Gets the snapshot asked for with IX5WebView.snapshotPostPageAsynchronously.
 */
public interface ScreenShotListener {
}
