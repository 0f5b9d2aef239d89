/*
 * Orders NetSceneInfo records by timeStamp ascending, so the oldest comes first; the
 * NetSceneIpInfo passed to the constructor is only stored.
 */
package qrom.component.push.common.storage;

import java.util.Comparator;

final class NetSceneInfoComparator implements Comparator<NetSceneInfo>{
    final NetSceneIpInfo owner;
    
    NetSceneInfoComparator(NetSceneIpInfo outer){
        owner = outer;
    }
    
    public final int compare(NetSceneInfo lhs, NetSceneInfo rhs){
        // Only the sign of the difference is returned; e.g. stamps 100 and 250 give -150, so -1.
        long diff = lhs.timeStamp - rhs.timeStamp;
        if (diff > 0l) {
            return 1;
        } else if (diff < 0l) {
            return -1;
        } else {
            return 0;
        }
    }
}
