/*
 * Gives the easter egg a fixed FrameLayout as its stage; getStage returns the same container on
 * every call.
 */
package com.tencent.qlauncher.easteregg;

import android.widget.FrameLayout;

import com.tencent.qlauncher.easteregg.inf.IEasterEggStage;

final class StageHolder implements IEasterEggStage
{
	final EasterEggManager manager;
	final FrameLayout stage;

	StageHolder(final EasterEggManager manager, final FrameLayout stage)
	{
		this.manager = manager;
		this.stage = stage;
	}

	@Override
	public final FrameLayout getStage()
	{
		return this.stage;
	}
}
