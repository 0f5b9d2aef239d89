/*
 * WebView that keeps the HTML5Audio objects of a page so they can be paused and resumed with the
 * app. The constructor chooses a GL or software compositor, registers a pause observer with the
 * shared client and adds a memory hook that forbids forced destruction while any audio plays. On
 * pause, playing audio is paused and a one-shot resume observer restarts exactly those items;
 * destroy syncs cookies, unregisters the pause observer and pauses all audio.
 */
package com.tencent.smtt.webkit;

import com.tencent.smtt.core.inf.Observer;
import com.tencent.smtt.core.util.FolderBuckets;
import com.tencent.smtt.opengl.X5GLSurfaceView;
import com.tencent.smtt.qube.inf.IMemoryOptimization;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class QCWebView extends WebView {

	/**
	 * Guarded by this object's lock in add, remove and stopAllAudios.
	 */
	Set mAudios = new HashSet();

	private Observer mOnAppEnginePauseObserver = new OnAppEnginePauseObserver(this);

	public QCWebView(WebViewCallback callback) {
		this(callback, false);
	}

	public QCWebView(WebViewCallback callback, boolean flag) {
		// With flag set, the callback's view is used as the GL surface and must be an
		// X5GLSurfaceView, else the cast throws.
		super(callback, flag ? createGLSurfaceView(callback) : null, true,
				false, null);
		if (flag) {
			setCompositor(new CompositorHwAccel(this));
		} else {
			setCompositor(new CompositorSw(this, false));
		}
		QCubeClient.getInstance().addObserver(FolderBuckets.X5_APP_ON_PAUSE,
				mOnAppEnginePauseObserver);
		addImplementations(new MemoryOptimizationImpl());
	}

	private static X5GLSurfaceView createGLSurfaceView(WebViewCallback callback) {
		return (X5GLSurfaceView) callback.getView();
	}

	/**
	 * Returns only the items that were playing and got paused, so the resume observer does not
	 * start audio that was already stopped.
	 */
	final synchronized Set stopAllAudios() {
		Set audios = new HashSet();
		for (Iterator itr = mAudios.iterator(); itr.hasNext();) {
			HTML5Audio audio = (HTML5Audio) itr.next();
			if (audio.isPlaying()) {
				audio.pause();
				audios.add(audio);
			}
		}
		return audios;
	}

	public synchronized void addHTML5Audio(HTML5Audio audio) {
		mAudios.add(audio);
	}

	@Override
	public void destroy() {
		super.destroy();
		SMTTCookieManager.getInstance().syncImmediately();
		QCubeClient.getInstance().removeObserver(FolderBuckets.X5_APP_ON_PAUSE,
				mOnAppEnginePauseObserver);
		stopAllAudios();
	}

	public synchronized void removeHTML5Audio(HTML5Audio audio) {
		mAudios.remove(audio);
	}

	private class MemoryOptimizationImpl implements IMemoryOptimization {

		public MemoryOptimizationImpl() {
		}

		@Override
		public boolean allowForceDestoryWebView() {
			for (Iterator itr = mAudios.iterator(); itr.hasNext();) {
				if (((HTML5Audio) itr.next()).isPlaying()) {
					return false;
				}
			}
			return true;
		}
	}

	private class OnAppEnginePauseObserver implements Observer {

		public OnAppEnginePauseObserver(QCWebView qcwebview) {
		}

		@Override
		public void notify(Object obj) {
			Set audios = stopAllAudios();
			if (audios.size() > 0) {
				QCubeClient.getInstance().addObserver(FolderBuckets.X5_APP_ON_RESUME,
						new OnAppEngineResumeObserver(audios));
			}
		}

	}

	private static class OnAppEngineResumeObserver implements Observer {

		public OnAppEngineResumeObserver(Set audios) {
			mAudios = audios;
		}

		@Override
		public void notify(Object obj) {
			// Unregisters itself first, so it runs once per pause.
			QCubeClient.getInstance().removeObserver(FolderBuckets.X5_APP_ON_RESUME,
					this);
			for (Iterator itr = mAudios.iterator(); itr.hasNext();) {
				HTML5Audio audio = (HTML5Audio) itr.next();
				audio.play();
			}
		}

		private Set mAudios;

	}

}
