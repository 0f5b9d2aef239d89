package qrom.component.wup.build;

import java.util.Comparator;

/**
 * Nulls sort last, and null names compare as "".
 */
final class ItemOrderComparator implements Comparator {

	public int compare(Object obj, Object obj1) {
		RankedName rankedname = (RankedName) obj;
		RankedName rankedname1 = (RankedName) obj1;
		if (rankedname == null)
			return 1;
		if (rankedname1 == null)
			return -1;
		// Higher rank sorts first: ranks 5 and 2 give 2 - 5 = -3, so 5 comes first.
		if (rankedname.rank != rankedname1.rank)
			return rankedname1.rank - rankedname.rank;
		
		String a = rankedname.name;
		String b = rankedname1.name;
		
		if (a == null) {
			a = "";
		}
		
		if (b == null) {
			b = "";
		}
		
		return a.compareTo(b);
	}
}
