/*
 * Orders RankedName items by descending rank, then by ascending name with null names read as
 * empty, and places null items after all others.
 */
package qrom.component.wup.build;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {

	public int compare(Object lhs, Object rhs) {
		RankedName left = (RankedName) lhs;
		RankedName right = (RankedName) rhs;
		if (left == null)
			return 1;
		if (right == null)
			return -1;
		if (left.rank != right.rank)
			return right.rank - left.rank;
		
		String a = left.name;
		String b = right.name;
		
		if (a == null) {
			a = "";
		}
		
		if (b == null) {
			b = "";
		}
		
		return a.compareTo(b);
	}
}
