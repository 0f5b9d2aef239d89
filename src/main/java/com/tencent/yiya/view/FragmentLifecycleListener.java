/*
 * Callback contract for hearing when a support-library Fragment is created and destroyed.
 */
package com.tencent.yiya.view;

import android.support.v4.app.Fragment;

public interface FragmentLifecycleListener {
	
	public void onCreateFragment(Fragment fragment);
	
	public void onDestroyFragment(Fragment fragment);
	
}
