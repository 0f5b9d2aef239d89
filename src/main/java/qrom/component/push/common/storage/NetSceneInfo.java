package qrom.component.push.common.storage;

import java.io.Serializable;

/**
 * The last working address of one server kind on one network scene (type, APN, wifi SSID).
 * Stored by NetSceneIpInfo with Java serialization.
 */
public final class NetSceneInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public long timeStamp;
	public int netType;
	public String apnType;
	public String ssid;
	public int svrType;
	public String ipport;
}
