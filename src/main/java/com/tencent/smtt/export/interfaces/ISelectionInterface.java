package com.tencent.smtt.export.interfaces;

/**
 * Told of text selection in a web view (set with IX5WebView.setSelectListener).
 */
public interface ISelectionInterface {
}
