/*
 * Carries an int, two strings and two lists, which readFrom fills as WpGroupInfo and WpTopicInfo
 * lists. writeTo passes the fields to a g under numbers 1 to 5, starting at 1 rather than 0 as the
 * other classes here do. readFrom uses the same numbers with an e. Two static lists are built on
 * the first read, shared by all instances and handed to _is.a_5 for the list fields.
 */
package OPT;

import java.util.ArrayList;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 壁纸专栏信息
 */
public final class WpColumnInfo extends h implements Cloneable
{
	/**
	 * 专栏唯一id
	 */
	public int iColumnId = 0;

	/**
	 * 专栏名
	 */
	public String  sColumnName = "";

	/**
	 * 专栏图标
	 */
	public String  sColumnIcon = "";

	/**
	 * 壁纸包列表
	 */
	public ArrayList vGroupList = null;

	/**
	 * 主题聚合列表
	 */
	public ArrayList vTopic = null;

	/**
	 * The setters re-store the initializer values, so iColumnId stays 0, both strings stay empty
	 * and both lists stay null.
	 */
	public WpColumnInfo()
	{
		this.setIColumnId(this.iColumnId);
		this.setSColumnName(this.sColumnName);
		this.setSColumnIcon(this.sColumnIcon);
		this.setVGroupList(this.vGroupList);
		this.setVTopic(this.vTopic);
	}
	/**
	 * Lists are stored by reference, so the caller and this object share the same ArrayList
	 * afterwards.
	 */
	public WpColumnInfo(int iColumnId,String sColumnName,String sColumnIcon,ArrayList vGroupList,ArrayList vTopic)
	{
		this.setIColumnId(iColumnId);
		this.setSColumnName(sColumnName);
		this.setSColumnIcon(sColumnIcon);
		this.setVGroupList(vGroupList);
		this.setVTopic(vTopic);
	}
	public final int getIColumnId()
	{
		return this.iColumnId;
	}
	public final void setIColumnId(int iColumnId)
	{
		this.iColumnId = iColumnId;
	}

	public final java.lang.String getSColumnName()
	{
		return this.sColumnName;
	}
	public final void setSColumnName(java.lang.String sColumnName)
	{
		this.sColumnName = sColumnName;
	}

	public final java.lang.String getSColumnIcon()
	{
		return this.sColumnIcon;
	}
	public final void setSColumnIcon(java.lang.String sColumnIcon)
	{
		this.sColumnIcon = sColumnIcon;
	}

	/**
	 * Returns the stored list itself, so changes made through it also change this object's list.
	 */
	public final ArrayList getVGroupList()
	{
		return this.vGroupList;
	}
	public final void setVGroupList(ArrayList vGroupList)
	{
		this.vGroupList = vGroupList;
	}

	public final ArrayList getVTopic()
	{
		return this.vTopic;
	}
	public final void setVTopic(ArrayList vTopic)
	{
		this.vTopic = vTopic;
	}

	public final boolean equals(final Object o)
	{
		if (o == null)
		{
			return false;
		}

		WpColumnInfo t = (WpColumnInfo) o;
		return (i.a(iColumnId, t.iColumnId)) && (i.a(this.sColumnName, t.sColumnName)) && (i.a(this.sColumnIcon, t.sColumnIcon)) && (i.a(vGroupList, t.vGroupList)) && (i.a(vTopic, t.vTopic));

	}
	public final int hashCode()
	{
		try
		{
			throw  new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	public final Object clone()
	{
		Object o = null;
		try
		{
			o = (WpColumnInfo) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}
	/**
	 * iColumnId is always passed under 1. The two strings and the two lists are each skipped when
	 * null.
	 */
	public final void writeTo(g _os)
	{
		_os.a(this.iColumnId, 1);
		if (null != this.sColumnName)
		{
		_os.a(this.sColumnName, 2);
		}
		if (null != this.sColumnIcon)
		{
		_os.a(this.sColumnIcon, 3);
		}
		if (null != this.vGroupList)
		{
		_os.a(this.vGroupList, 4);
		}
		if (null != this.vTopic)
		{
		_os.a(this.vTopic, 5);
		}

	}
	static ArrayList<WpGroupInfo> cache_vGroupList;

	static ArrayList<WpTopicInfo> cache_vTopic;

	/**
	 * All five reads pass false. Each list field is replaced by the result of _is.a_5, cast to a
	 * WpGroupInfo list for number 4 and a WpTopicInfo list for number 5.
	 */
	public final void readFrom(e _is)
	{
		this.setIColumnId(_is.a(this.iColumnId, 1, false));
		this.setSColumnName(_is.a(2, false));
		this.setSColumnIcon(_is.a(3, false));
		// Built once as a one-element list holding a new WpGroupInfo. Every later read, on any
		// instance, reuses that list.
		if (null == cache_vGroupList)
		{
			cache_vGroupList = new ArrayList<WpGroupInfo>();
			WpGroupInfo groupInfo = new WpGroupInfo();
			cache_vGroupList.add(groupInfo);
		}
		this.setVGroupList((ArrayList<WpGroupInfo>)_is.a_5(cache_vGroupList, 4, false));
		// The same once-only setup for number 5, with a single new WpTopicInfo.
		if (null == cache_vTopic)
		{
			cache_vTopic = new ArrayList<WpTopicInfo>();
			WpTopicInfo topicInfo = new WpTopicInfo();
			cache_vTopic.add(topicInfo);
		}
		this.setVTopic((ArrayList<WpTopicInfo>)_is.a_5(cache_vTopic, 5, false));
	}

	/**
	 * Both lists are passed to c whole, after the three scalar fields.
	 */
	public final void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(this.iColumnId, "iColumnId");
		_ds.a(this.sColumnName, "sColumnName");
		_ds.a(this.sColumnIcon, "sColumnIcon");
		_ds.a(this.vGroupList, "vGroupList");
		_ds.a(this.vTopic, "vTopic");
	}
	public final String className()
	{
		return "OPT.WpColumnInfo";
	}
	public final String fullClassName()
	{
		return "OPT.WpColumnInfo";
	}
}
