/*
 * Keeps a set of registered IQbeInstaller objects and returns the first one that accepts a given
 * format number or package path, or null if none does. The set is a HashSet, so when several
 * installers accept the same input, iteration order decides which one is returned.
 */
package com.tencent.smtt.webapp.util;

import com.tencent.smtt.webapp.inf.IQbeInstaller;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class QbeInstallerFactory
{
	private Set mAvailableInstallers = new HashSet();
	
	public IQbeInstaller queryQbeInstaller(int qbeType)
	{
		IQbeInstaller iqi = null;
		Iterator it = mAvailableInstallers.iterator();
		while (it.hasNext())
		{
			iqi = (IQbeInstaller)it.next();
			if (iqi.isFormatSupported(qbeType))
			{
				break;
			}
			else
			{
				// Reset so that when the loop runs out without a match the method returns null and
				// not the last installer examined.
				iqi = null;
			}
		}
		return iqi;
	}
	
	public IQbeInstaller queryQbeInstaller(String zipFilePath)
	{
		IQbeInstaller iqi = null;
		Iterator it = mAvailableInstallers.iterator();
		while (it.hasNext())
		{
			iqi = (IQbeInstaller)it.next();
			if (iqi.isPackageSupported(zipFilePath))
			{
				break;
			}
			else
			{
				iqi = null;
			}
		}
		return iqi;
	}
	
	public boolean registerQbeInstaller(IQbeInstaller iqi)
	{
		// Returns false when an equal installer is already registered.
		return mAvailableInstallers.add(iqi);
	}
	
	public boolean unregisterQbeInstaller(IQbeInstaller iqi)
	{
		return mAvailableInstallers.remove(iqi);
	}
}
