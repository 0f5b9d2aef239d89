package qrom.component.push.base.events;

/**
 * Receiver of the events it registered for with EventDispatcher.
 */
public interface EventListener {
	String getListerName();

	void onNotify(EventMessage message);
}
