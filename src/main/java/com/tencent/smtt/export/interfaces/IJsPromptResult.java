/*
 * Extends IJsResult with a confirm variant that carries a string result.
 */
package com.tencent.smtt.export.interfaces;

public interface IJsPromptResult extends IJsResult {
	public void confirm(String result);
}
