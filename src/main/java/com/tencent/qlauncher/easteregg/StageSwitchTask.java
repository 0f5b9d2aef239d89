/*
 * Switches the manager to stage 1 or 3 and shows it when a result is already available. Any other
 * stage value is ignored entirely.
 */
package com.tencent.qlauncher.easteregg;

final class StageSwitchTask implements Runnable
{
	final EasterEggManager manager;
	final int stage;

	StageSwitchTask(final EasterEggManager manager, final int stage)
	{
		this.manager = manager;
		this.stage = stage;
	}

	@Override
	public final void run()
	{
		if (this.stage == 1 || this.stage == 3)
		{
			this.manager.setStage(this.stage);
			if (this.manager.getCurrentResult() != null)
			{
				this.manager.show();
			}
		}
	}
}
