/*
 * Holds an int status and a raw list of session nodes, passed under numbers 0 and 1. readFrom
 * reads the status first. It then lazily builds a static sample list with one GuideSessionNode and
 * uses it, with number 1, in the a_5 call whose result becomes vecNode. display prints both fields
 * in that order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

/**
 * 对话诉求引导存储的session上下文
 */
public final class DialogGuideSessionContext extends h implements Cloneable
{
	/**
	 * 当前状态
	 */
	public int iStatus = 0;

	/**
	 * 会话节点列表
	 */
	public ArrayList vecNode = null;

	public String className()
	{
		return "TIRI.DialogGuideSessionContext";
	}
	public String fullClassName()
	{
		return "TIRI.DialogGuideSessionContext";
	}

	/**
	 * Both fields keep their initial values, 0 and null.
	 */
	public DialogGuideSessionContext()
	{
		setIStatus(iStatus);
		setVecNode(vecNode);
	}

	/**
	 * vecNode is kept by reference, so the caller's later edits to that list are visible here.
	 */
	public DialogGuideSessionContext(int iStatus, ArrayList vecNode)
	{
		setIStatus(iStatus);
		setVecNode(vecNode);
	}

	public int getIStatus()
	{
		return this.iStatus;
	}

	public void setIStatus(int iStatus)
	{
		this.iStatus = iStatus;
	}

	public ArrayList getVecNode()
	{
		return this.vecNode;
	}

	public void setVecNode(ArrayList vecNode)
	{
		this.vecNode = vecNode;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		DialogGuideSessionContext t = (DialogGuideSessionContext) o;
		return (
		        i.a(iStatus, t.iStatus) && 
		        i.a(vecNode, t.vecNode));
	}
	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	@Override
	public java.lang.Object clone()
	{
		java.lang.Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			assert false; // should not happen
		}
		return o;
	}

	@Override
	public void writeTo(g _os)
	{
		// iStatus is passed every time and vecNode only when non-null, so a default instance hands
		// only number 0 to _os.
		_os.a(this.iStatus, 0);
		if (null != this.vecNode)
		{
			_os.a(this.vecNode, 1);
		}
	}

	/**
	 * Static and shared across instances; filled with one GuideSessionNode the first time any
	 * readFrom runs.
	 */
	static ArrayList cacheVecNode;
	@Override
	public  void readFrom(e _is)
	{
		// The status is read before the list, matching writeTo's order of numbers 0 then 1.
		this.setIStatus(_is.a(this.iStatus, 0, false));
		if (null == cacheVecNode)
		{
			cacheVecNode = new ArrayList();
			GuideSessionNode tmp = new GuideSessionNode();
			cacheVecNode.add(tmp);
		}
		this.setVecNode((ArrayList) _is.a_5(cacheVecNode, 1, false));
	}
	@Override
	public void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(this.iStatus, "iStatus");
		_ds.a(this.vecNode, "vecNode");
	}

}
