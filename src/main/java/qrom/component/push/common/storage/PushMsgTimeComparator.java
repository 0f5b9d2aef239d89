/*
 * Orders PushMsgItem entries by mTimeStamp ascending, so older messages sort before newer ones.
 */
package qrom.component.push.common.storage;

import java.util.Comparator;

final class PushMsgTimeComparator implements Comparator<PushMsgItem>{
    final PushMsgCache owner;
    
    PushMsgTimeComparator(PushMsgCache outer){
        owner = outer;
    }
    
    public final int compare(PushMsgItem lhs, PushMsgItem rhs){
        long diff = lhs.mTimeStamp - rhs.mTimeStamp;
        if (diff > 0l) {
            return 1;
        } else if (diff < 0l) {
            return -1;
        } else {
            return 0;
        }
    }
}
