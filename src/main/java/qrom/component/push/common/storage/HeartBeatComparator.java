package qrom.component.push.common.storage;

import java.util.Comparator;

final class HeartBeatComparator implements Comparator<Long>{
    final PushMsgCache owner;
    
    HeartBeatComparator(PushMsgCache outer){
        owner = outer;
    }
    
    public final int compare(Long obj1, Long obj2){
        long diff = obj1 - obj2;
        if (diff > 0l) {
            return 1;
        } else if (diff < 0l) {
            return -1;
        } else {
            return 0;
        }
    }
}
