/*
 * Describes an item by an int show type plus one QubeItemDetail and a list of them, carried as
 * numbered fields 0, 1 and 2. writeTo always sends eShowType but skips a null detail or list,
 * readFrom reads all three back in that order, and display prints them by name. Static templates
 * for the detail and the list are built on the first readFrom and shared by all instances.
 */
package OPT;

import java.util.ArrayList;

public final class QubeItemDesc extends com.qq.taf.a.h implements Cloneable 
{
	static int cache_eShowType;
	static QubeItemDetail cache_stQubeItemDetail;
	static ArrayList cache_vQubeItemDetail;
	
	/**
	 * Initializers have already set eShowType to 0 and both references to null, so the setters
	 * store these same values again.
	 */
	public QubeItemDesc() 
	{
		setEShowType(eShowType);
		setStQubeItemDetail(stQubeItemDetail);
		setVQubeItemDetail(vQubeItemDetail);
	}
	
	public QubeItemDesc(int eShowType, QubeItemDetail stQubeItemDetail, ArrayList vQubeItemDetail) 
	{
		setEShowType(eShowType);
		setStQubeItemDetail(stQubeItemDetail);
		setVQubeItemDetail(vQubeItemDetail);
	}
	
	public final int getEShowType() 
	{
		return eShowType;
	}
	
	public final void setEShowType(int eShowType) 
	{
		this.eShowType = eShowType;
	}
	
	public final QubeItemDetail getStQubeItemDetail() 
	{
		return stQubeItemDetail;
	}
	
	public final void setStQubeItemDetail(QubeItemDetail stQubeItemDetail) 
	{
		this.stQubeItemDetail = stQubeItemDetail;
	}
	
	public final ArrayList getVQubeItemDetail() 
	{
		return vQubeItemDetail;
	}
	
	public final void setVQubeItemDetail(ArrayList vQubeItemDetail) 
	{
		this.vQubeItemDetail = vQubeItemDetail;
	}
	
	@Override
	public final boolean equals(Object o) 
	{
		if(o == null) 
		{
			return false;
		}
		// Null is unequal; otherwise the show type, the single detail and the list must each match
		// via com.qq.taf.a.i.a.
		QubeItemDesc t = (QubeItemDesc) o;
		return (com.qq.taf.a.i.a(eShowType, t.eShowType) && com.qq.taf.a.i.a(stQubeItemDetail, t.stQubeItemDetail) && com.qq.taf.a.i.a(vQubeItemDetail, t.vQubeItemDetail));
	}
	
	@Override
	public final int hashCode() 
	{
		try 
		{
			throw new Exception("Need define key first!");
		} 
		catch(Exception ex) 
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	@Override
	public final Object clone()
	{
		Object o = null;
		try 
		{
			o = super.clone();
		} 
		catch(CloneNotSupportedException cnse) 
		{
			assert false;
		}
		return o;
	}
	
	@Override
	public final void writeTo(com.qq.taf.a.g _os) 
	{
		_os.a(eShowType, 0);
		if(null != stQubeItemDetail) 
		{
			_os.a(stQubeItemDetail, 1);
		}
		if(null != vQubeItemDetail) 
		{
			_os.a(vQubeItemDetail, 2);
		}
	}
	
	@Override
	public final void readFrom(com.qq.taf.a.e _is) 
	{
		// eShowType's current value, 0 on a fresh instance, is passed along with number 0.
		this.setEShowType(_is.a(this.eShowType, 0, false));
		if(cache_stQubeItemDetail == null) 
		{
			cache_stQubeItemDetail = new QubeItemDetail();
		}
		this.setStQubeItemDetail((QubeItemDetail) _is.a(cache_stQubeItemDetail, 1, false));
		// The list template holds its own new QubeItemDetail, separate from
		// cache_stQubeItemDetail, and is passed to a_5 with number 2.
		if(cache_vQubeItemDetail == null) 
		{
			cache_vQubeItemDetail = new ArrayList();
			QubeItemDetail _jce_tmp = new QubeItemDetail();
			cache_vQubeItemDetail.add(_jce_tmp);
		}
		this.setVQubeItemDetail((ArrayList) _is.a_5(cache_vQubeItemDetail, 2, false));
	}
	
	@Override
	public final void display(StringBuilder _os, int _level) 
	{
		com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
		_ds.a(this.eShowType, "eShowType");
		_ds.a(this.stQubeItemDetail, "stQubeItemDetail");
		_ds.a(this.vQubeItemDetail, "vQubeItemDetail");
	}
	
	public int eShowType = 0;
	
	public QubeItemDetail stQubeItemDetail = null;
	
	public ArrayList vQubeItemDetail = null;
	
	public final String className() 
	{
		return "OPT.QubeItemDesc";
	}
	
	public final String fullClassName() 
	{
		return "OPT.QubeItemDesc";
	}
}
