package qrom.component.push.base.events;

import java.util.concurrent.CopyOnWriteArrayList;

import qrom.component.push.base.utils.LogUtil;

/**
 * The listeners of one event id, in the order they were added; a listener is held once.
 */
final class EventListeners {
	final EventConstans.ID id;
	private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

	EventListeners(EventConstans.ID id) {
		this.id = id;
	}

	void add(EventListener listener) {
		listeners.addIfAbsent(listener);
	}

	void remove(EventListener listener) {
		listeners.remove(listener);
	}

	int size() {
		return listeners.size();
	}

	/**
	 * Calls every listener on the caller's thread; a listener that throws does not stop the others.
	 */
	void dispatch(EventMessage message) {
		for (EventListener listener : listeners) {
			try {
				listener.onNotify(message);
			} catch (Exception e) {
				LogUtil.LogE(listener.getListerName(), e);
			}
		}
	}
}
