/*
 * Read-only view of a console message: its text, a level from the nested enum, a source id and a
 * line number.
 */
package com.tencent.smtt.export.interfaces;

public interface IConsoleMessage {

	static enum MessageLevel {
		TIP, LOG, WARNING, ERROR, DEBUG;
	}

	public int lineNumber();

	public String message();

	public MessageLevel messageLevel();

	public String sourceId();
}
