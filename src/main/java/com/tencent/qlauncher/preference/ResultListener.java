/*
 * Receives a result string, or a loaded list tagged with a type.
 */
package com.tencent.qlauncher.preference;

import java.util.ArrayList;

public interface ResultListener {

	public abstract void onResult(String result);
	
	public abstract void onItemsLoaded(ArrayList updateList, int type);

}
