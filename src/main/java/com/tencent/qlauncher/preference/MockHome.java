/*
 * An activity that closes itself as soon as it is created, showing no content.
 */
package com.tencent.qlauncher.preference;

import android.app.Activity;
import android.os.Bundle;

public class MockHome extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
