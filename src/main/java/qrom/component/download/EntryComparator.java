package qrom.component.download;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries by Integer value, largest first.
 */
final class EntryComparator implements Comparator {
	final TaskCounter taskCounter;

	EntryComparator(TaskCounter taskcounter) {
		taskCounter = taskcounter;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareEntriesByValue((Map.Entry) obj, (Map.Entry) obj1);
	}

	private static int compareEntriesByValue(Map.Entry entry, Map.Entry entry1) {
		// Subtracts the first value from the second, so a higher value sorts earlier.
		return ((Integer) entry1.getValue()).intValue()
				- ((Integer) entry.getValue()).intValue();
	}
}
