/*
 * Receives the result of an update check, with each call carrying the id of the request it
 * answers.
 */
package com.tencent.smtt.webapp.inf;

import java.util.List;

public interface ICheckUpdatesCallback {
	void noUpdates(int requestId);

	void checkUpdatesError(int requestId, int errorCode, String message);

	void updatesAvailable(int requestId, List updatesInfo);
}
