/*
 * Holds a PushCoordinator owner and a list of IPs, which the constructor leaves empty rather than
 * null.
 */
package qrom.component.push.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * IP列表
 * 
 */
public final class IpListHolder {
	final PushCoordinator owner;
	List ipList;
    public IpListHolder(PushCoordinator owner){
        this.owner = owner;
            ipList = null;
            ipList = new ArrayList();
    }
}
