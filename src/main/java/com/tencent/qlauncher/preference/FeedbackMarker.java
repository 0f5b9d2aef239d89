/*
 * An empty marker interface with no members at all.
 */
package com.tencent.qlauncher.preference;

public interface FeedbackMarker {
}
