/*
 * Remembers the last address that worked for each server kind under the current network scene, and
 * saves the whole set to one file with Java serialization. The constructor loads that file into
 * infoList. saveIpPort and getIpPort both read the current network type, APN and SSID to pick the
 * scene. saveIpPort trims the list, replaces the entry for that scene and kind, and rewrites the
 * file; getIpPort returns the first matching entry. Both take lock around infoList.
 */
package qrom.component.push.common.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StorageDirUtil;

public class NetSceneIpInfo {
	/** Kinds of the last working address kept per network scene; the ordinal is stored. */
	public enum eNetSceneSvrType {
		/**
		 * Saved entries match by ordinal, so reordering or inserting constants changes which kind
		 * entries already in the file refer to.
		 */
		WUPPROXY_SC, PUSHSOCKET_SC, PUSHSOCKET_LC
	}

	private static NetSceneIpInfo instance = null;

	private ArrayList infoList = null;
	private String filePath = "";
	
	/**
	 * Guards the copy in getIpPort and the trim, replace and file write in saveIpPort.
	 */
	private Object lock = new Object();
	private NetSceneIpInfo(String filePath){
		this.filePath = filePath;
		init();
	}
	
	/**
	 * A missing context or failed storage lookup is rethrown unchecked, so the caller gets the
	 * original exception, never a null instance.
	 */
	public static NetSceneIpInfo getInstance() {
		if(instance == null) {
			synchronized (NetSceneIpInfo.class) {
				if(instance == null) {
					try {
						Context context = ContextHolder.getInstance().getContext();
						if(context ==null)
							throw new IllegalAccessException("context cannt be null");
						String filePath = StorageDirUtil.getStorageDir(context).getAbsolutePath() + File.separator + "netsceneinfo.dat";
						instance = new NetSceneIpInfo(filePath);
					} catch (Exception e) {
						throw NetSceneIpInfo.<RuntimeException>rethrowUnchecked(e);
					}
				}
			}
		}
		
		return instance;
	}

	@SuppressWarnings("unchecked")
	private void init() {
		// A missing file is created and an empty file gives an empty list; any read or cast
		// failure is logged and also leaves an empty list, so infoList is non-null after
		// construction.
		try{
			File file = new File(filePath);
			if(!file.exists())
				file.createNewFile();
			
			if(file.length() == 0)
				infoList = new ArrayList<NetSceneInfo>();
			else{
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis);

				infoList = (ArrayList<NetSceneInfo>)ois.readObject();
				
				ois.close();
				fis.close();
			}
		} catch (Exception e) {
			infoList = new ArrayList<NetSceneInfo>();
			LogUtil.LogE("NetSceneIpInfo", e);
		}
	}
		
	@SuppressWarnings("unchecked")
	public final String getIpPort(eNetSceneSvrType svrType) {
		// Returns null when no entry matches; the scan runs over a copy, so saveIpPort may change
		// infoList meanwhile.
		String ipport = null;
		int netType = NetworkUtil.getNetType(ContextHolder.getInstance().getContext());
		String apnType = NetworkUtil.getApnType();
		String ssid = NetworkUtil.getCurrentSsid(ContextHolder.getInstance().getContext());
		ArrayList<NetSceneInfo> listtmp;
		synchronized (lock) {
			listtmp = new ArrayList<NetSceneInfo>(infoList);
		}
		
		for(NetSceneInfo item : listtmp) {
			// Off Wi-Fi the stored ssid is ignored; on Wi-Fi both ssids must be null or equal.
			if(item.netType == netType && item.apnType.equals(apnType) && item.svrType == svrType.ordinal()) {
				// on Wi-Fi the ssid has to match as well
				if( NetworkUtil.NET_WIFI == netType) {
					if((ssid == null && item.ssid != null) ||
						(ssid != null && item.ssid == null)) {
						continue;
					} else if(ssid != null && item.ssid != null){
						if(!ssid.equals(item.ssid))
							continue;
					}
				}

				ipport =  item.ipport; 
				break;
			}
		}
		
		return ipport;
	}
	
	public final void saveIpPort(eNetSceneSvrType svrType, String ipport) {

		NetSceneInfo info = new NetSceneInfo();
		
		int netType = NetworkUtil.getNetType(ContextHolder.getInstance().getContext());
		String apnType = NetworkUtil.getApnType();
		String ssid = NetworkUtil.getCurrentSsid(ContextHolder.getInstance().getContext());

		info.timeStamp = System.currentTimeMillis();
		info.netType = netType;
		info.ssid = ssid;
		info.apnType = apnType;
		info.svrType = svrType.ordinal();
		info.ipport = ipport;
		
		try {
			if(infoList == null)
				infoList = new ArrayList<NetSceneInfo>();
			
			synchronized (lock) {
			    // Once 30 entries are held, ten are dropped before the new one goes in, e.g. 30
			    // becomes 20, then 21 after the add.
			    trimOldEntries(infoList);

				replaceOrAddInfo(info);

				FileOutputStream fos;
				try {
					// An I/O failure is only logged, and the in-memory list stays updated.
					fos = new FileOutputStream(filePath);
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(infoList);
				
					oos.close();
					fos.flush();
					fos.close();
				} catch (IOException e) {
					LogUtil.LogE("NetSceneIpInfo", e);
				}
			}
		} catch (Exception e) {
			LogUtil.LogW("NetSceneIpInfo", e);
		}
	}

	private void trimOldEntries(ArrayList arrayList) {
	    // Removes the first ten entries in NetSceneInfoComparator order.
	    if(arrayList!=null && 30<=arrayList.size()){
	        Collections.sort(arrayList, new NetSceneInfoComparator(this));
	        int count = 0;
	        for(Iterator l = arrayList.iterator(); l.hasNext();){
	          l.next();
	          count++;
	          l.remove();
	          if(count==10)
	            break;
	       }
	    }
	}

	private void replaceOrAddInfo(NetSceneInfo info) {
	    for(Iterator iterator = infoList.iterator(); iterator.hasNext();){
	        NetSceneInfo item = (NetSceneInfo)iterator.next();
	        // Same scene test as getIpPort; at most one matching entry is removed, then the new
	        // entry is appended at the end.
	        if(item.netType != info.netType ||
	            !item.apnType.equals(info.apnType) ||
	            item.svrType != info.svrType ||
	              ( (NetworkUtil.NET_WIFI == item.netType) &&  ( ( ( (item.ssid == null) && (info.ssid != null)) ||
	                ( (item.ssid != null) && (info.ssid == null))) ||
	                ( ( (item.ssid != null) && (info.ssid != null)) && (!item.ssid.equals(info.ssid))))))
	          continue;
	        iterator.remove();
	        break;
	    }
	    
	    infoList.add(info);
	}
	
	public final void clear() {
		File file = new File(filePath);
		if(file.exists())
			file.delete();
		
		infoList = new ArrayList<NetSceneInfo>();
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the checked exception passes
		// without a throws clause, and the return type lets callers write throw.
		throw (T) thrown;
	}
}
