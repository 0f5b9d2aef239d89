package qrom.component.push.common.storage;

import java.util.Comparator;

final class AllTimeComparator implements Comparator<TimedEntry>{
    final UserInfo owner;
    
    AllTimeComparator(UserInfo outer){
        owner = outer;
    }
    
    public final int compare(TimedEntry obj1, TimedEntry obj2){
        long diff = Long.valueOf(obj1.timeTag)- Long.valueOf(obj2.timeTag);
        if (diff > 0l) {
            return 1;
        } else if (diff < 0l) {
            return -1;
        } else {
            return 0;
        }
    }
}
