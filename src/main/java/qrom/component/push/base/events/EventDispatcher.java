/*
 * Keeps a registry from event ID to an EventListeners group and hands each dispatched EventMessage
 * to the group registered under its ID. addListener creates a group the first time an ID is seen
 * and adds the listener to it. removeListener takes the listener out and drops any group whose
 * size falls to zero. getInstance gives one shared dispatcher, and the insertion-ordered map
 * visits groups in the order their IDs were first registered.
 */
package qrom.component.push.base.events;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class EventDispatcher {
	
	private static final Executor executor = Executors.newCachedThreadPool(new EventThreadFactory());
	private static EventDispatcher instance = null;
	
	Map listenerMap = new LinkedHashMap(); // EventID -> Listeners

	/**
	 * Double-checked lazy creation: the lock is only taken while instance is still null.
	 */
	public static EventDispatcher getInstance() {
		if (null == instance) {
			synchronized (EventDispatcher.class) {
				if (null == instance) {
					instance = new EventDispatcher();
				}
			}
		}

		return instance;
	}
	
	/**
	 * Returns true whenever listener is non-null, even for an empty ID array; a null listener
	 * registers nothing and returns false.
	 */
	public final boolean addListener(EventConstans.ID[] idList, EventListener listener) {
		boolean result = false;
		
		if (listener != null) {
			for (EventConstans.ID id : idList) {
				if (listener != null) {
					EventListeners listeners = (EventListeners)listenerMap.get(id);
					if (listeners == null) {
						listeners = new EventListeners(id);
						listenerMap.put(id, listeners);
					}
					listeners.add(listener);
				}
			}
			result = true;
		}		

		return result;
	}
	
	public final boolean removeListener(EventConstans.ID[] enumList, EventListener listener) {
		boolean result = false;
		
		if (listener != null) {
			for (EventConstans.ID id : enumList) {
				if (listener != null) {
					EventListeners listeners = (EventListeners)listenerMap.get(id);
					if (listeners != null) {
						listeners.remove(listener);
						if (listeners.size() == 0) {
							listenerMap.remove(id);
						}
					}
				}
			}
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Walks every entry and dispatches only to the group whose key equals id; when no group exists
	 * for id nothing happens.
	 */
	public final void dispatchEvent(EventConstans.ID id, EventMessage eventMessage) {
		for (Object obj : listenerMap.entrySet()) {
			Map.Entry entry = (Map.Entry) obj;
			if (entry != null && entry.getKey() != null && entry.getValue() != null) {
				if (((EventConstans.ID)entry.getKey()).equals(id)) {
					((EventListeners)entry.getValue()).dispatch(eventMessage);
				}
			}
		}
	}
	
}
