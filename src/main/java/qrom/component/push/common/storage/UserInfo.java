/*
 * Persists server address lists and a few user values in a map keyed by integer type, and holds a
 * GUID in memory. Each list type maps a string key to an ArrayList of strings: types 2 and 30 are
 * keyed by Wi-Fi SSID for WUP proxies and push sockets, and the others hold one list each per APN.
 * putList appends a "000:<millis>" header before storing, and getList returns a copy with headers
 * stripped unless asked to keep them. getServerList and getTimeStamp choose the type from the
 * current network type and APN, the second reading the header.
 */
package qrom.component.push.common.storage;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import qrom.component.push.base.events.EventConstans.ID;
import qrom.component.push.base.events.EventDispatcher;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.storage.PersistentMap;
import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StorageDirUtil;
import qrom.component.push.base.utils.StringUtil;
import qrom.component.push.wup.PushWupManager;

public class UserInfo extends PersistentMap{
	/** Server lists kept per network: the WUP proxies and the push sockets. */
	public enum eSvrType {
		WUPPROXY, PUSHSOCKET
	}


	private static final String logTag = UserInfo.class.getSimpleName();

	private static UserInfo instance = null;
	
	public final static byte[] EMPTY_BYTES = new byte[] {};
	public final static String EMPTY_GUID_STRING = StringUtil.bytesToHex(EMPTY_BYTES);
	/**
	 * Hex form of the last GUID read; null until saveGuidInfo or refreshGuid runs, and never put
	 * into the map.
	 */
	private String guid = null;
	
	private UserInfo(String filePath) {
		super(filePath);
	}
	/**
	 * Guards only the pruneTimedEntries call in putList.
	 */
	private Object lock = new Object();
	
	/**
	 * On a missing context or failed storage lookup the error is logged and null is returned.
	 */
	public static UserInfo getInstance() {
		if (instance == null) {
			synchronized (UserInfo.class) {
				if (instance == null) {
					try {
						Context context = ContextHolder.getInstance().getContext();
						if(context ==null)
							throw new IllegalAccessException("context cannt be null");
						String filePath = StorageDirUtil.getStorageDir(context).getAbsolutePath() + File.separator + "userinfo.dat";
						instance = new UserInfo(filePath);
					} catch (Exception e) {
						LogUtil.LogE(logTag, e);
					}
				}
			}
		}

		return instance;
	}

	/**
	 * Caches the GUID without sending an update event, so a later refreshGuid with the same bytes
	 * sends none.
	 */
	public final void saveGuidInfo() {
		byte[] guidBytes = PushWupManager.getInstance().getGUIDBytes();
		LogUtil.printHexString("UserInfo configManager2 saveGuidInfo guid=",
				guidBytes);
		guid = StringUtil.bytesToHex(guidBytes);
	}
	
	public final String getGuid(){
		return guid;
	}
	public final byte[] refreshGuid(){
		byte[] guidBytes = PushWupManager.getInstance().getGUIDBytes();
		String newGUID = StringUtil.bytesToHex(guidBytes);
		
		// With a guid cached, the event fires when the new hex differs. With none cached, it fires
		// unless the call returned the very EMPTY_BYTES object, since arrays compare by identity.
		// The cache is updated either way.
		if((guid == null && !EMPTY_BYTES.equals(guidBytes)) ||
				(guid != null && !guid.equals(newGUID))){
			EventMessage event = new EventMessage(ID.EVENT_UPDATE_GUID,newGUID, 0);
			EventDispatcher.getInstance().dispatchEvent(ID.EVENT_UPDATE_GUID, event);
		}
		guid = newGUID;
		return guidBytes;
	}
	
	public final ArrayList getServerList(eSvrType svrType) {
		ArrayList ret = null;
		
		// On Wi-Fi the SSID is the key, in type 2 for WUP proxies or 30 for push sockets;
		// otherwise the APN picks a fixed type, and any APN not listed falls back to 15 or 45.
		// Null means nothing is stored.
		if(NetworkUtil.NET_WIFI == NetworkUtil.getNetType(ContextHolder.getInstance().getContext())) {
			String ssid = NetworkUtil.getCurrentSsid(ContextHolder.getInstance().getContext());
			if(svrType == eSvrType.WUPPROXY)
				ret = getList(2, ssid, false);
			else
				ret = loadListForKey(ssid, false);
		}
		else {
			String apnType = NetworkUtil.getApnType();
			if(svrType == eSvrType.WUPPROXY) {
				if (apnType.equals("cmwap"))
					ret = loadListType3(false);
				else if (apnType.equals("cmnet"))
					ret = loadListType4(false);
				else if (apnType.equals("uniwap"))
					ret = loadListType7(false);
				else if (apnType.equals("uninet"))
					ret = loadListType8(false);
				else if (apnType.equals("ctwap"))
					ret = loadListType11(false);
				else if (apnType.equals("ctnet"))
					ret = loadListType12(false);
				else if (apnType.equals("3gwap"))
					ret = loadListType13(false);
				else if (apnType.equals("3gnet"))
					ret = loadListType14(false);
				else
					ret = loadListType15(false);
			}
			else {
				if (apnType.equals("cmwap"))
						ret = loadListType31(false);
					else if (apnType.equals("cmnet"))
						ret = loadListType32(false);
					else if (apnType.equals("uniwap"))
						ret = loadListType35(false);
					else if (apnType.equals("uninet"))
						ret = loadListType36(false);
					else if (apnType.equals("ctwap"))
						ret = loadListType39(false);
					else if (apnType.equals("ctnet"))
						ret = loadListType40(false);
					else if (apnType.equals("3gwap"))
						ret = loadListType43(false);
					else if (apnType.equals("3gnet"))
						ret = loadListType44(false);
					else
						ret = loadListType45(false);
			}
		}
		
		return ret;
	}
	
	public final long getTimeStamp(eSvrType svrType) {
		ArrayList ret = null;
		
		if(NetworkUtil.NET_WIFI == NetworkUtil.getNetType(ContextHolder.getInstance().getContext())) {
			String ssid = NetworkUtil.getCurrentSsid(ContextHolder.getInstance().getContext());
			if(svrType == eSvrType.WUPPROXY)
				ret = getList(2, ssid, true);
			else
				ret = loadListForKey(ssid, true);
		}
		else {
			String apnType = NetworkUtil.getApnType();
			if(svrType == eSvrType.WUPPROXY) {
				if (apnType.equals("cmwap"))
					ret = loadListType3(true);
				else if (apnType.equals("cmnet"))
					ret = loadListType4(true);
				else if (apnType.equals("uniwap"))
					ret = loadListType7(true);
				else if (apnType.equals("uninet"))
					ret = loadListType8(true);
				else if (apnType.equals("ctwap"))
					ret = loadListType11(true);
				else if (apnType.equals("ctnet"))
					ret = loadListType12(true);
				else if (apnType.equals("3gwap"))
					ret = loadListType13(true);
				else if (apnType.equals("3gnet"))
					ret = loadListType14(true);
				else
					ret = loadListType15(true);
			}
			else {
				if (apnType.equals("cmwap"))
						ret = loadListType31(true);
					else if (apnType.equals("cmnet"))
						ret = loadListType32(true);
					else if (apnType.equals("uniwap"))
						ret = loadListType35(true);
					else if (apnType.equals("uninet"))
						ret = loadListType36(true);
					else if (apnType.equals("ctwap"))
						ret = loadListType39(true);
					else if (apnType.equals("ctnet"))
						ret = loadListType40(true);
					else if (apnType.equals("3gwap"))
						ret = loadListType43(true);
					else if (apnType.equals("3gnet"))
						ret = loadListType44(true);
					else
						ret = loadListType45(true);
			}
		}
		
		long timestamp = 0;
		
		if(ret != null && ret.size() != 0)
			for(String item : (ArrayList<String>)ret) {
				if(item == null)
					continue;
				String[] fields = item.split(":");
				if(fields[0].equals("000")){
					timestamp = Long.valueOf(fields[1]);
				}
			}
		
		return timestamp;
	}
	
	@Override
	public final void clear() {
		// Keys 100, 101 and 102 survive the reset: read first, put back after super.clear, with
		// 101 put back as 0 unless it held an Integer. Nothing else, such as the server lists or
		// counter 120, is put back.
		String primaryString = this.getPrimaryString();
		String secondString = this.getSecondaryString();
		
		int save = 0;
		Object counter = super.get(101);
		if(counter!=null && counter instanceof Integer) {
	    	save = (Integer) counter;
	    }
		
		super.clear();
		
		LogUtil.LogD(logTag, "UserInfo reset...");
		put(100,primaryString);
		put(101, save);
		put(102, secondString);
	}
	
	public final void saveListForApn(String key, ArrayList list){
		// Type 2 is what getServerList reads on Wi-Fi for WUP proxies, with the SSID as key.
		putList(2,key, list);
	}
	
	public final void saveListType3(ArrayList list) {
		// Each fixed-type pair below uses its type number as the outer key and, as a string, the
		// inner key, so each type holds one list.
		putList(3,String.valueOf(3) ,list);
	}
	
	private ArrayList loadListType3(boolean readTimeStamp) {
		return getList(3,String.valueOf(3),readTimeStamp);
	}
	
	public final void saveListType4(ArrayList list) {
		putList(4,String.valueOf(4),list);
	}
	
	private ArrayList loadListType4(boolean readTimeStamp) {
		return getList(4,String.valueOf(4),readTimeStamp);
	}
	
	public final void saveListType7(ArrayList list) {
		putList(7,String.valueOf(7),list);
	}
	
	private ArrayList loadListType7(boolean readTimeStamp) {
		return getList(7,String.valueOf(7),readTimeStamp);
	}
	
	public final void saveListType8(ArrayList list) {
		putList(8,String.valueOf(8),list);
	}
	
	private ArrayList loadListType8(boolean readTimeStamp) {
		return getList(8,String.valueOf(8),readTimeStamp);
	}
	
	public final void saveListType11(ArrayList list) {
		putList(11,String.valueOf(11),list);
	}
	
	private ArrayList loadListType11(boolean readTimeStamp) {
		return getList(11,String.valueOf(11),readTimeStamp);
	}
	
	public final void saveListType12(ArrayList list) {
		putList(12,String.valueOf(12),list);
	}
	
	private ArrayList loadListType12(boolean readTimeStamp) {
		return getList(12,String.valueOf(12),readTimeStamp);
	}
	
	public final void saveListType13(ArrayList list) {
		putList(13,String.valueOf(13),list);
	}
	
	private ArrayList loadListType13(boolean readTimeStamp) {
		return getList(13,String.valueOf(13),readTimeStamp);
	}
	
	public final void saveListType14(ArrayList list) {
		putList(14,String.valueOf(14),list);
	}
	
	private ArrayList loadListType14(boolean readTimeStamp) {
		return getList(14,String.valueOf(14),readTimeStamp);
	}
	
	public final void saveListType15(ArrayList list) {
		putList(15,String.valueOf(15),list);
	}
	
	private ArrayList loadListType15(boolean readTimeStamp) {
		return getList(15,String.valueOf(15),readTimeStamp);
	}
	
	public final void saveListForKey(String key, ArrayList list){
		putList(30,key,list);
	}
	
	private ArrayList loadListForKey(String key, boolean readTimeStamp){
		return getList(30,key,readTimeStamp);
	}
	
	public final void saveListType31(ArrayList list){
		putList(31, String.valueOf(31), list);
	}
	
	private ArrayList loadListType31(boolean readTimeStamp) {
		return getList(31,String.valueOf(31),readTimeStamp);
	}
	
	public final void saveListType32(ArrayList list){
		putList(32,String.valueOf(32),list);
	}
	
	private ArrayList loadListType32(boolean readTimeStamp) {
		return getList(32,String.valueOf(32),readTimeStamp);
	}
	public final void saveListType35(ArrayList list){
		putList(35,String.valueOf(35),list);
	}
	
	private ArrayList loadListType35(boolean readTimeStamp) {
		return getList(35,String.valueOf(35),readTimeStamp);
	}
	public final void saveListType36(ArrayList list){
		putList(36,String.valueOf(36),list);
	}
	
	private ArrayList loadListType36(boolean readTimeStamp) {
		return getList(36,String.valueOf(36),readTimeStamp);
	}
	
	public final void saveListType39(ArrayList list){
		putList(39,String.valueOf(39),list);
	}
	
	private ArrayList loadListType39(boolean readTimeStamp) {
		return getList(39,String.valueOf(39),readTimeStamp);
	}
	
	public final void saveListType40(ArrayList list){
		putList(40,String.valueOf(40),list);
	}
	
	private ArrayList loadListType40(boolean readTimeStamp) {
		return getList(40,String.valueOf(40),readTimeStamp);
	}
	
	public final void saveListType43(ArrayList list){
		putList(43,String.valueOf(43),list);
	}
	
	private ArrayList loadListType43(boolean readTimeStamp) {
		return getList(43,String.valueOf(43),readTimeStamp);
	}

	
	public final void saveListType44(ArrayList list){
		putList(44,String.valueOf(44),list);
	}
	
	private ArrayList loadListType44(boolean readTimeStamp) {
		return getList(44,String.valueOf(44),readTimeStamp);
	}
	
	public final void saveListType45(ArrayList list){
		putList(45,String.valueOf(45),list);
	}
	
	private ArrayList loadListType45(boolean readTimeStamp) {
		return getList(45,String.valueOf(45),readTimeStamp);
	}

	
	public final void setPrimaryString(String primaryString){
		super.put(100, primaryString);
    }
	
	public final String getPrimaryString(){
		// Null when key 100 is absent or not a String; getSecondaryString does the same for 102.
		Object value = super.get(100);
		
		if(value!=null)	
			if(value instanceof String) 
		    	return (String) value;
		 
		return null;
    }
	
	public final void setSecondaryString(String secondaryString){
		super.put(102, secondaryString);
    }
	
	public final String getSecondaryString(){
		Object value = super.get(102);
		
		if(value!=null)	
			if(value instanceof String) 
		    	return (String) value;
		 
		return null;
    }
	
	public final void setCounter(int counter){
		super.put(120, counter);
	}
	
	public final int getCounter(){
		// 0 when key 120 is absent or not an Integer.
		Object value = super.get(120);
		
		if(value!=null)	
			if(value instanceof Integer) 
		    	return (Integer)value;
		 
		return 0;
	}
	
    private void pruneTimedEntries(int type, Map map) {
        // Runs only for the SSID-keyed types 2 and 30 once their map has 15 or more keys. Each key
        // that StringUtil.isEmpty accepts as non-empty adds its first "000" header; with 15 or
        // more such headers, they are sorted with AllTimeComparator and the first five keys leave
        // the map, e.g. 15 keys drop to 10 before the new one is put.
        if ( ( (type == 30) || (type == 2)) && (map != null) && (map.size() >= 15)) {
          List list = new LinkedList();
          for (Iterator iterator1 = map.entrySet().iterator(); iterator1.hasNext(); ){
            Map.Entry entry = (Map.Entry)iterator1.next();
            if (entry != null) {
              if (!StringUtil.isEmpty((String)entry.getKey())) {
                if (entry.getValue() != null){
                  for (Iterator iterator = ((ArrayList)entry.getValue()).iterator(); iterator.hasNext();) {
                      String item = (String)iterator.next();
                      String[] fields = item.split(":");
                      if (fields[0].equals("000")) {
                        TimedEntry timedkey = new TimedEntry(this);
                        timedkey.timeTag = fields[1];
                        timedkey.key = (String)entry.getKey();
                        list.add(timedkey);
                        LogUtil.LogD(logTag, "before : allTimeList t=" + timedkey.timeTag + ((String)entry.getKey()) + "\n");
                        break;
                      }
                  }
                }
              }
            }
          }
          if (list.size() >= 15){
            Collections.sort(list, new AllTimeComparator(this));
            int removed = 0;
            for (Iterator iterator1 = list.iterator(); iterator1.hasNext();){
              TimedEntry timedkey = (TimedEntry)iterator1.next();
              LogUtil.LogD(logTag, "remove : allTimeList t=" + timedkey.timeTag + (timedkey.key) + "\n");
              removed++;
              map.remove(timedkey.key);
              // The count is checked after each removal, so five keys go.
              if(removed==5)
                break;
              LogUtil.LogD(logTag, "allTimeList ok");
            }
        }
            
        }
    }
	
	private static void removeZeroEntries(ArrayList list){
	    for (Iterator iterator = list.iterator(); iterator.hasNext();)
	    {
	      String item = (String)iterator.next();
	      String[] fields = item.split(":");
	      // Only the headers that putList adds have "000" before the first colon.
	      if (!fields[0].equals("000"))
	        continue;
	      iterator.remove();
	    }
	}
	
	@SuppressWarnings("unchecked")
	private void putList(int type, String key, ArrayList list){
		long timeStamp = System.currentTimeMillis(); 
		String timeHeader = "000" + ":" + String.valueOf(timeStamp);

		// The header goes into the caller's own list, which is then stored as the same object;
		// saving that list again adds a second header.
		if(list != null)
			list.add(timeHeader);
		
		try{
			Map map = (Map)this.get(type);
	  		
			if(list == null)
				return;
			if(list.size() == 0)
				return;
	  		if(map == null)
		  		map = new HashMap<String, ArrayList>();

	  		synchronized (lock) {
			    pruneTimedEntries(type, map); 
			}
	  		
			// Putting after the prune means the entry just saved always survives it; the whole
			// inner map is then written back under type.
			map.put(key, list);
			this.put(type, map);
			
		}catch (Exception e) {
			// Any failure, such as a value under type that is not a Map, is logged and not thrown.
			LogUtil.LogE(logTag, e);
		}
	}
	
	@SuppressWarnings("unchecked")
	private ArrayList getList(int type, String key, boolean readTimeStamp){
		try {
			Map map = (Map)this.get(type);
	  		
	  		if(map == null)
	  			return null;
	  		
	  		ArrayList list = (ArrayList) map.get(key); 
	  		
	  		if(list == null)
	  			return null;
	  		
	  		if(list.size() == 0)
	  			return null;
	  		
	  		// The copy keeps the stored list intact when headers are stripped; a list holding only
	  		// a header then comes back empty, not null.
	  		ArrayList newlist = new ArrayList();
	  		newlist.addAll(list);
	  		
	  		if(!readTimeStamp) {
	  			removeZeroEntries(newlist);
	  		}
	  		
	  		return newlist;
	  	} catch (Exception e) {
			LogUtil.LogE(logTag, e);
		}
	  	return null;
	}
    
}
