/*
 * Orders hosts for resolveTcmMode so the highest proxyLevel comes first.
 */
package qrom.component.push.core;

import java.util.Comparator;

/**
 * tcmhost排序器：按proxyLevel降序，相同时按包名升序
 * 
 */
final class TcmHostComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		TcmHost host1 = (TcmHost) o1;
		TcmHost host2 = (TcmHost) o2;

		int result = 0;
		if (host1.proxyLevel != host2.proxyLevel) {
			// Example: levels 5 and 3 give 3 - 5 = -2, so the level-5 host sorts first.
			result = host2.proxyLevel - host1.proxyLevel;
		} else {
			// Null names are replaced with the empty string on the host object itself, so they
			// sort before any other name.
			if (host1.packageName == null) {
				host1.packageName = "";
			}
			if (host2.packageName == null) {
				host2.packageName = "";
			}
			result = host1.packageName.compareTo(host2.packageName);
		}
		return result;
	}
}
