/*
 * Holds nine listing fields, among them a result code, a current path and a list of entries.
 * writeTo hands each field out with a number from 0 to 8, readFrom reads the same numbers back in
 * the same order through the setters, and display prints each field by name. The static
 * cache_vList is built on the first readFrom and shared by every instance as the template for
 * number 7.
 */
package OPT;

import java.util.ArrayList;

public final class QubeFileListInfo extends com.qq.taf.a.h implements Cloneable
{
	static int cache_eQubeResourceType;
	static int cache_iCode;
	/**
	 * Null until the first readFrom, then a one-element list holding a new QubeFileInfo, reused by
	 * every later read on any instance.
	 */
	static ArrayList cache_vList;
	
	/**
	 * Initializers run before this body, so each setter only stores back the declared default:
	 * iCode keeps the SUCCESS code and vList stays null.
	 */
	public QubeFileListInfo() 
	{
		setICode(this.iCode);
		setSCurPath(this.sCurPath);
		setILastModified(this.iLastModified);
		setITotal(this.iTotal);
		setIStartPos(this.iStartPos);
		setIEndPos(this.iEndPos);
		setIFileNum(this.iFileNum);
		setVList(this.vList);
		setEQubeResourceType(this.eQubeResourceType);
	}
	
	/**
	 * vList is stored by reference, so later changes to the caller's list show through this
	 * object.
	 */
	public QubeFileListInfo(int iCode, String sCurPath, int iLastModified, int iTotal, int iStartPos, int iEndPos, int iFileNum, ArrayList vList, int eQubeResourceType) 
	{
		setICode(iCode);
		setSCurPath(sCurPath);
		setILastModified(iLastModified);
		setITotal(iTotal);
		setIStartPos(iStartPos);
		setIEndPos(iEndPos);
		setIFileNum(iFileNum);
		setVList(vList);
		setEQubeResourceType(eQubeResourceType);
	}
	
	public final int getICode() 
	{
		return iCode;
	}
	
	public final void setICode(int iCode) 
	{
		this.iCode = iCode;
	}
	
	public final String getSCurPath() 
	{
		return sCurPath;
	}
	
	public final void setSCurPath(String sCurPath) 
	{
		this.sCurPath = sCurPath;
	}
	
	public final int getILastModified() 
	{
		return iLastModified;
	}
	
	public final void setILastModified(int iLastModified) 
	{
		this.iLastModified = iLastModified;
	}
	
	public final int getITotal() 
	{
		return iTotal;
	}
	
	public final void setITotal(int iTotal) 
	{
		this.iTotal = iTotal;
	}
	
	public final int getIStartPos() 
	{
		return iStartPos;
	}
	
	public final void setIStartPos(int iStartPos) 
	{
		this.iStartPos = iStartPos;
	}
	
	public final int getIEndPos() 
	{
		return iEndPos;
	}
	
	public final void setIEndPos(int iEndPos) 
	{
		this.iEndPos = iEndPos;
	}
	
	public final int getIFileNum() 
	{
		return iFileNum;
	}
	
	public final void setIFileNum(int iFileNum) 
	{
		this.iFileNum = iFileNum;
	}

	public final ArrayList getVList() 
	{
		return vList;
	}
	
	public final void setVList(ArrayList vList) 
	{
		this.vList = vList;
	}
	
	public final int getEQubeResourceType() 
	{
		return eQubeResourceType;
	}
	
	public final void setEQubeResourceType(int eQubeResourceType) 
	{
		this.eQubeResourceType = eQubeResourceType;
	}
	
	@Override
	public final boolean equals(Object o) 
	{
		// Null is unequal; otherwise all nine field pairs go to com.qq.taf.a.i.a, and every call
		// must return true.
		if(o == null) 
		{
			return false;
		}
		QubeFileListInfo t = (QubeFileListInfo) o;
		return (com.qq.taf.a.i.a(iCode, t.iCode) && com.qq.taf.a.i.a((Object) sCurPath, (Object) t.sCurPath) && com.qq.taf.a.i.a(iLastModified, t.iLastModified) && com.qq.taf.a.i.a(iTotal, t.iTotal) && com.qq.taf.a.i.a(iStartPos, t.iStartPos) && com.qq.taf.a.i.a(iEndPos, t.iEndPos) && com.qq.taf.a.i.a(iFileNum, t.iFileNum) && com.qq.taf.a.i.a(vList, t.vList) && com.qq.taf.a.i.a(eQubeResourceType, t.eQubeResourceType));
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
		_os.a(iCode, 0);
		// A null reference field writes nothing, so a null sCurPath omits number 1 while the int
		// fields always go out.
		if(null != sCurPath) 
		{
			_os.a(sCurPath, 1);
		}
		_os.a(iLastModified, 2);
		_os.a(iTotal, 3);
		_os.a(iStartPos, 4);
		_os.a(iEndPos, 5);
		_os.a(iFileNum, 6);
		// Same rule here: a null vList omits number 7.
		if(null != vList) 
		{
			_os.a(vList, 7);
		}
		_os.a(eQubeResourceType, 8);
	}
	
	@Override
	public final void readFrom(com.qq.taf.a.e _is) 
	{
		// Each int read passes the field's current value with its number, which on a fresh
		// instance is the declared default; the numbers must match writeTo, from 0 for iCode
		// through 8 for eQubeResourceType.
		this.setICode(_is.a(this.iCode, 0, false));
		this.setSCurPath(_is.a(1, false));
		this.setILastModified(_is.a(this.iLastModified, 2, false));
		this.setITotal(_is.a(this.iTotal, 3, false));
		this.setIStartPos(_is.a(this.iStartPos, 4, false));
		this.setIEndPos(_is.a(this.iEndPos, 5, false));
		this.setIFileNum(_is.a(this.iFileNum, 6, false));
		// The template is built once. The list and number 7 go to a_5, and the result is cast to
		// ArrayList before storing.
		if(cache_vList == null) 
		{
			cache_vList = new ArrayList();
			QubeFileInfo _jce_tmp = new QubeFileInfo();
			cache_vList.add(_jce_tmp);
		}
		this.setVList((ArrayList) _is.a_5(cache_vList, 7, false));
		this.setEQubeResourceType(_is.a(this.eQubeResourceType, 8, false));
	}
	
	@Override
	public final void display(StringBuilder _os, int _level) 
	{
		// Fields follow the same order as writeTo, each labeled with its name and written into the
		// given builder at the given level.
		com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
		_ds.a(this.iCode, "iCode");
		_ds.a(this.sCurPath, "sCurPath");
		_ds.a(this.iLastModified, "iLastModified");
		_ds.a(this.iTotal, "iTotal");
		_ds.a(this.iStartPos, "iStartPos");
		_ds.a(this.iEndPos, "iEndPos");
		_ds.a(this.iFileNum, "iFileNum");
		_ds.a(this.vList, "vList");
		_ds.a(this.eQubeResourceType, "eQubeResourceType");
	}
	
	public int iCode = ResultCode.SUCCESS.getCode();
	
	public String sCurPath = "";
	
	public int iLastModified = 0;
	
	public int iTotal = 0;
	
	public int iStartPos = 0;
	
	public int iEndPos = 0;
	
	public int iFileNum = 0;
	
	public ArrayList vList = null;
	
	public int eQubeResourceType = QubeResourceType.FILE.getCode();
	
	public final String className() 
	{
		return "OPT.QubeFileListInfo";
	}
	
	public final String fullClassName() 
	{
		return "OPT.QubeFileListInfo";
	}
}
