/*
 * Adds the UI Context, taken from ContextHolder, to QBClient.
 */
package com.tencent.smtt.webkit;

import android.content.Context;

public class QCubeClient extends QBClient{
	
	 public Context getUIContext()
     {
         return ContextHolder.getInstance().getContext();
     }

}
