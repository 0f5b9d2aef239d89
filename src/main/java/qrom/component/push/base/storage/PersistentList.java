/*
 * Keeps an ArrayList in memory and mirrors it to a file with Java object serialization. The
 * constructor loads the list, or starts empty when the file is new, empty or unreadable. Callers
 * edit the public list directly and call commit() or save() to rewrite the whole file.
 */
package qrom.component.push.base.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import qrom.component.push.base.utils.LogUtil;

/**
 * List with persistent storage
 */
public class PersistentList {
	private static final String TAG = PersistentList.class.getSimpleName();
	
	public ArrayList list = null;
	
	public boolean dirty = false; //在构造或调用了commit()提交后，dirty被设为false	
	private String filePath = ""; // The file path saving the list.  
	
	@SuppressWarnings("unchecked")
	public PersistentList(String filename) {
		this.filePath = filename;
		
		try {
			File file = new File(filePath);
			
			// Creating the file up front lets a missing file take the same zero-length path as an
			// empty one.
			if(!file.exists())
				file.createNewFile();
			
			if(file.length() == 0){
				list = new ArrayList();
			}else{
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis);
				
				list = (ArrayList)ois.readObject();

				ois.close();
				fis.close();
			}
		} catch (Exception ex) {
			// Any read or cast failure falls back to an empty list instead of throwing.
			list = new ArrayList();
			LogUtil.LogE(TAG, ex);
		}
		
		this.dirty = false;
	}
	
	public final void commit() {
		this.dirty = false;
		this.save();
	}
	
	/**
	 * Overwrites the file with the full list on each call; an IOException is only logged and the
	 * in-memory list is left as is.
	 */
	public final void save() {	
			try {
				FileOutputStream fos = new FileOutputStream(this.filePath);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				
				oos.writeObject(this.list);
				oos.close();
				fos.flush();
				fos.close();			
			} catch (IOException ex) {
				LogUtil.LogE(TAG, ex);
			}
	}	
}
