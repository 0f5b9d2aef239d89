/*
 * Keeps an int-keyed Map in memory and mirrors it to a file with Java object serialization. The
 * constructor loads the map, falling back to an empty one when the file is new, empty, holds a
 * serialized null or cannot be read. put rewrites the whole file after each change unless saving
 * is suspended. get reads memory only, and clear deletes the file and empties the map.
 */
package qrom.component.push.base.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import qrom.component.push.base.utils.LogUtil;

/**
 * Map with persistent storage
 */
public class PersistentMap {
	private static final String TAG = PersistentMap.class.getSimpleName();
	
	private Map map = null;
	
	private boolean saveSuspended = false; // Indicating whether a save operation is suspended.
	private String filePath = ""; // The file path saving the map.  
	
	@SuppressWarnings("unchecked")
	public PersistentMap(String filename) {
		this.filePath = filename;
		
		try {
			File file = new File(filePath);
			
			if(!file.exists())
				file.createNewFile();
			
			if(file.length() == 0){
				map = new HashMap();
			}else{
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis);
				
				map = (Map)ois.readObject();
				
				if(map == null){
					map = new HashMap();
				}
	
				ois.close();
				fis.close();
			}
		} catch (Exception ex) {
			map = new HashMap();
			LogUtil.LogE(TAG, ex);
		}
		
		this.saveSuspended = false;
	}
		
	@SuppressWarnings("unchecked")
	public final void put(int key, Object value) {
		map.put(key, value);
		// While saveSuspended is true the change stays in memory only; the next put made while it
		// is false writes it out with everything else.
		if (!this.saveSuspended) {
			try {
				FileOutputStream fos = new FileOutputStream(this.filePath);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				
				oos.writeObject(this.map);
				oos.close();
				fos.flush();
				fos.close();			
			} catch (IOException ex) {
				LogUtil.LogE(TAG, ex);
			}
		}
	}
	
	public final Object get(int key) {
		return map.get(key);
	}
	
	/**
	 * After clear the file is gone until the next saving put recreates it through
	 * FileOutputStream.
	 */
	public void clear() {
		File file = new File(this.filePath);
		
		if(file.exists()){
			file.delete();					
		}
		
		this.map = new HashMap();
	}	
}
