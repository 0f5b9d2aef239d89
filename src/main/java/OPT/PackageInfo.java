/*
 * Pairs a package name with a class name and encodes them as JCE tags 0 and 1. Both are strings,
 * so writeTo omits either one when it is null. readFrom reads each back as a string that is not
 * required and stores it through its setter.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PackageInfo extends JceStruct implements Cloneable
{

	public PackageInfo()
	{
		sPackageName = "";
		sClassName = "";
		setSPackageName(sPackageName);
		setSClassName(sClassName);
	}

	/**
	 * The second argument lands in sClassName; both values are stored without checks, so null or
	 * empty names are accepted.
	 */
	public PackageInfo(String packageName, String activityClassName)
	{
		sPackageName = "";
		sClassName = "";
		setSPackageName(packageName);
		setSClassName(activityClassName);
	}

	public final String getSPackageName()
	{
		return sPackageName;
	}

	public final void setSPackageName(String packageName)
	{
		sPackageName = packageName;
	}

	public final String getSClassName()
	{
		return sClassName;
	}

	public final void setSClassName(String activityClassName)
	{
		sClassName = activityClassName;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		} else
		{
			PackageInfo info = (PackageInfo)obj;
			// Two instances are equal only when both the package name and the class name match.
			return JceUtil.equals(sPackageName, info.sPackageName) && JceUtil.equals(sClassName, info.sClassName);
		}
	}

	// No key fields are defined, so every instance hashes to 0.
	@Override
	public final int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return 0;
	}

	@Override
	public final Object clone()
	{
		Object obj = null;
		try
		{
			obj = super.clone();
		}
		catch(CloneNotSupportedException cloneException)
		{
			assert false;
		}
		return obj;
	}

	@Override
	public final void writeTo(JceOutputStream out)
	{
		// These tag numbers must match the ones read in readFrom; renumbering either side breaks
		// decoding of data written by the other.
		if(sPackageName != null)
			out.write(sPackageName, 0);
		if(sClassName != null)
			out.write(sClassName, 1);
	}

	@Override
	public final void readFrom(JceInputStream in)
	{
		setSPackageName(in.readString(0, false));
		setSClassName(in.readString(1, false));
	}

	@Override
	public final void display(StringBuilder builder, int level)
	{
		// Each field is appended to the builder under its own name at the given indent level.
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(sPackageName, "sPackageName");
		displayer.display(sClassName, "sClassName");
	}

	public final String className()
	{
		return "OPT.PackageInfo";
	}

	public final String fullClassName()
	{
		return "OPT.PackageInfo";
	}

	public String sPackageName;
	public String sClassName;
}
