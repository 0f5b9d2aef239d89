package com.tencent.qlauncher.theme.download;

/**
 * Per-task state kept next to the observer that reports it. The observer is fixed at construction.
 */
final class ThemeTaskState {

	final ThemeTaskObserver observer;
	byte state;
	byte mode;
	boolean cancelled;

	ThemeTaskState(ThemeTaskObserver mobserver) {
		this.observer = mobserver;
	}
}
