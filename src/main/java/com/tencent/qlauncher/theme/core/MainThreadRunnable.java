package com.tencent.qlauncher.theme.core;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Posted by ThemeResources.runOnMainThread when these resources have been replaced by the ones of
 * another theme (newThemeId): tells every listener still alive that was registered with the old
 * resources. The listeners are taken when the runnable is made, because the old resources clear
 * their cache right after posting it.
 */
final class MainThreadRunnable implements Runnable {
	private final ArrayList<ThemeChangeListener> listeners = new ArrayList<ThemeChangeListener>();

	MainThreadRunnable(ThemeResources resources, int newThemeId) {
		synchronized (resources.lock) {
			SparseArray items = resources.weakItems;
			for (int i = 0; i < items.size(); i++) {
				Object listener = ((WeakReference) items.valueAt(i)).get();
				if (listener != null) {
					listeners.add((ThemeChangeListener) listener);
				}
			}
		}
	}

	@Override
	public void run() {
		for (ThemeChangeListener listener : listeners) {
			listener.onThemeChanged();
		}
	}
}
