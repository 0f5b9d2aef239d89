/*
 * Static entry point that hands an event and its arguments to a poster chosen by thread mode, with
 * an optional delay. One lazily created instance keeps a poster per ThreadMode; each poster is
 * created on first use and reused for every later post in that mode. The cached thread pool is
 * shared package-wide.
 */
package com.tencent.yiya.overlay;

import android.os.Looper;
import android.util.SparseArray;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class EventBus {
	
	/**
	 * Posters keyed by ThreadMode ordinal, guarded by their own lock in deliver.
	 */
	private final SparseArray handlers = new SparseArray(6);
	
	private static EventBus instance;
	
	static final Executor backgroundExecutor = Executors.newCachedThreadPool(new PosterThreadFactory());
	
	public static void post(Event event, ThreadMode mode, Object... args) {
		getInstance().enqueue(event, mode, 0, args);
	}
	
	public static void postWithDelay(Event event, ThreadMode mode, long delayTime, Object... args) {
		getInstance().enqueue(event, mode, delayTime, args);
	}
	
	private void enqueue(Event event, ThreadMode mode, long delayMillis, Object... args) {
		if(event == null) throw new NullPointerException("The event is null.");
		deliver(event, mode, args, delayMillis);
	}
	
	private void deliver(Object event, ThreadMode mode, Object[] args, long delayMillis) {
		Poster handler; 
		// Lookup and creation share the lock so that two threads posting in one mode get the same
		// poster; scheduling runs outside the lock.
		synchronized(handlers) {
			if ((handler = (Poster)handlers.get(mode.ordinal(),null)) == null)
				handlers.append((mode.ordinal()),(handler = createPoster(mode)));
		}
		handler.schedule(event, args, delayMillis);
	}

	private static EventBus getInstance() {
		if(instance == null) {
			synchronized(EventBus.class) {
				if(instance == null)
					instance = new EventBus();
			}
		}
		
		return instance;
	}
	
	private static Poster createPoster(ThreadMode mode) {
		switch(mode) {
		case BACKGROUND:
			return new BackgroundPoster();
		case MAIN:
			return new MainPoster(Looper.getMainLooper());
		case SINGLE:
			return new SinglePoster();
		case ASYNC:
			return new AsyncPoster();
		case HANDLER:
			return new HandlerPoster();
		default:
			return new DefaultPoster();
		}
	}
}
