/*
 * Kills the current app process when run; run never reads the HostsFixThread it holds.
 */
package qrom.component.download;

final class ProcessKiller implements Runnable
{
	final HostsFixThread owner;

	ProcessKiller(HostsFixThread hostsfixthread)
	{
		owner = hostsfixthread;
	}

	@Override
	public final void run()
	{
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
