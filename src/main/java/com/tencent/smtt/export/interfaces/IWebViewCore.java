/*
 * Declares no members, so it can serve only as a type.
 */
package com.tencent.smtt.export.interfaces;

public abstract interface IWebViewCore {
	}
