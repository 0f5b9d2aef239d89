package qrom.component.push.core;

/**
 * Gets what the push link needs before it connects (GUID, server lists).
 */
public interface LinkController {
	void updateHost();

	void startConfig();
}
