/*
 * Sorts Long values in ascending numeric order, reducing their difference to -1, 0 or 1.
 */
package qrom.component.push.common.storage;

import java.util.Comparator;

final class HeartBeatComparator implements Comparator<Long>{
    final PushMsgCache owner;
    
    HeartBeatComparator(PushMsgCache outer){
        owner = outer;
    }
    
    public final int compare(Long lhs, Long rhs){
        // Both arguments are unboxed, so a null element throws NullPointerException; e.g. 30 and
        // 10 give 20, so 1.
        long diff = lhs - rhs;
        if (diff > 0l) {
            return 1;
        } else if (diff < 0l) {
            return -1;
        } else {
            return 0;
        }
    }
}
