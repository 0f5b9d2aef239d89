/*
 * Pairs a key with a string time tag, which AllTimeComparator parses as a long.
 */
package qrom.component.push.common.storage;

public final class TimedEntry {
	public String timeTag;
	public String key;
	final UserInfo owner;

	public TimedEntry(UserInfo outer) {
		owner = outer;
		// Both fields start null and must be set before sorting with AllTimeComparator.
		timeTag = null;
		key = null;
	}
}
