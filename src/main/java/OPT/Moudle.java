/*
 * Holds a title, a description and a list of Line entries, and encodes them into a JCE stream and
 * back. writeTo emits tag 0 for the title, tag 1 for the description and tag 2 for the list.
 * readFrom reads the same tags in the same order, so the two methods must change together.
 * readFrom uses a shared static sample list, built on first use, to decode list elements as Line.
 * Page decodes its own list elements as Moudle through this class.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class Moudle extends JceStruct implements Cloneable
{

	public Moudle()
	{
		sTitle = "";
		sDesc = "";
		vLine = null;
		setSTitle(sTitle);
		setSDesc(sDesc);
		setVLine(vLine);
	}

	/**
	 * Defaults are assigned first and then replaced by the arguments, which are stored as given
	 * with no copy of the list; a null argument leaves that field null, and writeTo then omits its
	 * tag.
	 */
	public Moudle(String title, String desc, ArrayList lines)
	{
		sTitle = "";
		sDesc = "";
		vLine = null;
		setSTitle(title);
		setSDesc(desc);
		setVLine(lines);
	}

	public final String getSTitle()
	{
		return sTitle;
	}

	public final void setSTitle(String title)
	{
		sTitle = title;
	}

	public final String getSDesc()
	{
		return sDesc;
	}

	public final void setSDesc(String desc)
	{
		sDesc = desc;
	}

	/**
	 * Returns the stored reference, so changes made to the returned list alter this struct and
	 * what writeTo emits.
	 */
	public final ArrayList getVLine()
	{
		return vLine;
	}

	public final void setVLine(ArrayList lines)
	{
		vLine = lines;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		} else
		{
			Moudle moudle = (Moudle)obj;
			// All three fields must match for true, and evaluation stops at the first mismatch.
			return JceUtil.equals(sTitle, moudle.sTitle) && JceUtil.equals(sDesc, moudle.sDesc) && JceUtil.equals(vLine, moudle.vLine);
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
			// Delegates to the superclass clone; if CloneNotSupportedException is thrown, the
			// assert stops execution only when assertions are enabled, and otherwise null is
			// returned.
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
		// Null fields are skipped rather than written; a default instance writes empty strings at
		// tags 0 and 1 and nothing at tag 2, because vLine starts null.
		if(sTitle != null)
			out.write(sTitle, 0);
		if(sDesc != null)
			out.write(sDesc, 1);
		if(vLine != null)
			out.write(vLine, 2);
	}

	/**
	 * Shared by all Moudle instances and created on the first readFrom; it holds one empty Line
	 * only as a type sample, never decoded data.
	 */
	static ArrayList cache_vLine;

	@Override
	public final void readFrom(JceInputStream in)
	{
		setSTitle(in.readString(0, false));
		setSDesc(in.readString(1, false));
		// Sample list that tells the reader which element type to decode
		if(cache_vLine == null)
		{
			cache_vLine = new ArrayList();
			Line line = new Line();
			cache_vLine.add(line);
		}
		// The false argument marks tag 2 as not required, so input without a list still decodes.
		setVLine((ArrayList) in.read(cache_vLine, 2, false));
	}

	@Override
	public final void display(StringBuilder builder, int level)
	{
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(sTitle, "sTitle");
		displayer.display(sDesc, "sDesc");
		displayer.display(vLine, "vLine");
	}

	public final String className()
	{
		return "OPT.Moudle";
	}

	public final String fullClassName()
	{
		return "OPT.Moudle";
	}

	public String sTitle;
	public String sDesc;
	public ArrayList vLine;
}
