/*
 * Carries an option string, a count, an advice string and a selected flag, with JCE encoding on
 * tags 0 to 3 in that order. The two strings are written only when non-null, while the int and the
 * boolean are always written, so every encoded item carries tags 1 and 3. readFrom reads the same
 * tags back through the setters, passing in the current primitive values alongside their tags. New
 * instances start with isSelected true.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OptionItem extends JceStruct implements Cloneable
{

	public OptionItem()
	{
		sOption = "";
		iTimes = 0;
		sAdvice = "";
		isSelected = true;
		setSOption(sOption);
		setITimes(iTimes);
		setSAdvice(sAdvice);
		setIsSelected(isSelected);
	}

	/**
	 * Defaults are assigned first and then replaced, so the stored values are exactly the four
	 * parameters, nulls included.
	 */
	public OptionItem(String option, int times, String advice, boolean selected)
	{
		sOption = "";
		iTimes = 0;
		sAdvice = "";
		isSelected = true;
		setSOption(option);
		setITimes(times);
		setSAdvice(advice);
		setIsSelected(selected);
	}

	public final String getSOption()
	{
		return sOption;
	}

	public final void setSOption(String option)
	{
		sOption = option;
	}

	public final int getITimes()
	{
		return iTimes;
	}

	public final void setITimes(int times)
	{
		iTimes = times;
	}

	public final String getSAdvice()
	{
		return sAdvice;
	}

	public final void setSAdvice(String advice)
	{
		sAdvice = advice;
	}

	public final boolean getIsSelected()
	{
		return isSelected;
	}

	public final void setIsSelected(boolean selected)
	{
		isSelected = selected;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		} else
		{
			OptionItem item = (OptionItem)obj;
			// The int and the boolean go through JceUtil.equals like the strings; all four must
			// match, and evaluation stops at the first mismatch.
			return JceUtil.equals(sOption, item.sOption) && JceUtil.equals(iTimes, item.iTimes) && JceUtil.equals(sAdvice, item.sAdvice) && JceUtil.equals(isSelected, item.isSelected);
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
		// Example: new OptionItem(null, 3, "a", false) writes 3 at tag 1, "a" at tag 2 and false
		// at tag 3, and leaves out tag 0.
		if(sOption != null)
			out.write(sOption, 0);
		out.write(iTimes, 1);
		if(sAdvice != null)
			out.write(sAdvice, 2);
		out.write(isSelected, 3);
	}

	@Override
	public final void readFrom(JceInputStream in)
	{
		setSOption(in.readString(0, false));
		// The current iTimes is handed to the reader with tag 1, and the returned value replaces
		// it through the setter.
		setITimes(in.read(iTimes, 1, false));
		setSAdvice(in.readString(2, false));
		// Same pattern for the flag at tag 3; the tag numbers here must stay equal to those in
		// writeTo.
		setIsSelected(in.read(isSelected, 3, false));
	}

	@Override
	public final void display(StringBuilder builder, int level)
	{
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(sOption, "sOption");
		displayer.display(iTimes, "iTimes");
		displayer.display(sAdvice, "sAdvice");
		displayer.display(isSelected, "isSelected");
	}

	public final String className()
	{
		return "OPT.OptionItem";
	}

	public final String fullClassName()
	{
		return "OPT.OptionItem";
	}

	public String sOption;
	public int iTimes;
	public String sAdvice;
	public boolean isSelected;
}
