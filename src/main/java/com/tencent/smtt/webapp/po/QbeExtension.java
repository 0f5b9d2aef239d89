/*
 * An extension kind of QbeBase (type code 2) that carries an enabled flag, true by default, and a
 * list of state listeners. setEnable notifies the listeners only when the flag actually changes.
 */
package com.tencent.smtt.webapp.po;

import com.tencent.smtt.webapp.util.QbeManifestParser;

import java.util.ArrayList;
import java.util.List;

public class QbeExtension extends QbeBase {
	
	private boolean mEnabled = true;
	private List mListeners = new ArrayList();
	
	public QbeExtension(String id, String name, String version,
			String home, int manifestVersion)throws QbeManifestParser.ManifestException {
		super(id, name, version, home, 2, manifestVersion);
	}
	
	public void addStateListener(QbeExtension$IExtensionStateChangeListener listener){
		// Duplicates are not checked, so a listener added twice is notified twice per change.
		mListeners.add(listener);
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void removeStateListener(QbeExtension$IExtensionStateChangeListener listener){
		mListeners.remove(listener);
	}

	public void setEnable(boolean enable) {
		// Setting the current value again does nothing and notifies no one.
		if(mEnabled != enable){
			mEnabled = enable;
			// Listeners are called in the order they were added, and null entries are skipped.
			for(Object l : mListeners){
				QbeExtension$IExtensionStateChangeListener listener = (QbeExtension$IExtensionStateChangeListener)l;
				if(listener != null){
					if(mEnabled){
						listener.onEnabled(this);
					} else {
						listener.onDisabled(this);
					}
				}
			}
		}
	}
}
