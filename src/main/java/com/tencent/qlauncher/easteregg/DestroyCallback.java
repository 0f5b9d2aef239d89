/*
 * When the easter egg reports that it was destroyed, this releases the manager's loaded dex egg,
 * if one is present, and clears the manager's reference to it.
 */
package com.tencent.qlauncher.easteregg;

import com.tencent.qlauncher.easteregg.inf.IEasterEggCallback;

final class DestroyCallback implements IEasterEggCallback
{
	final EasterEggManager manager;

	DestroyCallback(final EasterEggManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void onDestroy()
	{
		if (this.manager.dexEgg != null)
		{
			this.manager.dexEgg.release();
			EasterEggManager.setDexEgg(this.manager, null);
		}
	}
}
