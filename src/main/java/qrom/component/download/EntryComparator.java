/*
 * Sorts map entries by their Integer values in descending order, so TaskCounter sees its
 * highest-priority tasks first; the stored TaskCounter is never read.
 */
package qrom.component.download;

import java.util.Comparator;
import java.util.Map;

final class EntryComparator implements Comparator {
	final TaskCounter taskCounter;

	EntryComparator(TaskCounter taskCounter) {
		this.taskCounter = taskCounter;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareEntriesByValue((Map.Entry) lhs, (Map.Entry) rhs);
	}

	private static int compareEntriesByValue(Map.Entry lhs, Map.Entry rhs) {
		return ((Integer) rhs.getValue()).intValue()
				- ((Integer) lhs.getValue()).intValue();
	}
}
