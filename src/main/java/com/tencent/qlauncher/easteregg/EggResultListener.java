/*
 * Callback that receives an IpConfigHolder result from the easter egg manager.
 */
package com.tencent.qlauncher.easteregg;

import com.tencent.qlauncher.easteregg.model.IpConfigHolder;

public interface EggResultListener
{
	void onResult(IpConfigHolder ipConfigHolder);
}
