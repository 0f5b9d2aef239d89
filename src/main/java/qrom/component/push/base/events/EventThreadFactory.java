/*
 * Makes the threads for a pool, naming each with a rising number and marking it daemon.
 */
package qrom.component.push.base.events;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Daemon threads named "push-event-N" for the dispatcher's pool.
 */
final class EventThreadFactory implements ThreadFactory {
	/**
	 * Shared by every thread made, so concurrent calls still get distinct numbers; the first
	 * thread is push-event-1.
	 */
	private final AtomicInteger count = new AtomicInteger();

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, "push-event-" + count.incrementAndGet());
		thread.setDaemon(true);
		return thread;
	}
}
