/*
 * Orders TimedEntry objects by their timeTag, read as a decimal long, so the earliest tag comes
 * first.
 */
package qrom.component.push.common.storage;

import java.util.Comparator;

final class AllTimeComparator implements Comparator<TimedEntry>{
    final UserInfo owner;
    
    AllTimeComparator(UserInfo outer){
        owner = outer;
    }
    
    public final int compare(TimedEntry lhs, TimedEntry rhs){
        // Long.valueOf parses each tag, so a null or non-numeric timeTag throws
        // NumberFormatException; e.g. "5" against "12" gives -7, so -1.
        long diff = Long.valueOf(lhs.timeTag)- Long.valueOf(rhs.timeTag);
        if (diff > 0l) {
            return 1;
        } else if (diff < 0l) {
            return -1;
        } else {
            return 0;
        }
    }
}
