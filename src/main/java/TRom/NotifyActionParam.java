/*
 * Carries five fields that writeTo passes to the writer, each with a tag from 0 to 4, and that
 * readFrom fills back using the same tags, so the two methods must keep their tag numbers matched.
 * String and list fields are passed only when non-null, while eContentType is always passed.
 * readFrom builds a shared VersionRange list once and reuses it on every later call. equals
 * compares all five fields, but hashCode does not use them.
 */
package TRom;

public final class NotifyActionParam extends com.qq.taf.a.h implements java.lang.Cloneable
{
	public java.lang.String sAppOrUrl;
	public java.lang.String sPageAction;
	public int eContentType;
	public java.lang.String sContent;
	public java.util.ArrayList vVerRange;

	public final java.lang.String className()
	{
		return "TRom.NotifyActionParam";
	}

	public final java.lang.String fullClassName()
	{
		return "TRom.NotifyActionParam";
	}

	/**
	 * Defaults leave the strings empty and vVerRange null, so a fresh object writes tags 0 to 3
	 * but not tag 4.
	 */
	public NotifyActionParam()
	{
		sAppOrUrl = "";
		sPageAction = "";
		eContentType = 0;
		sContent = "";
		vVerRange = null;
	}

	public NotifyActionParam(java.lang.String sAppOrUrl, java.lang.String sPageAction, int eContentType, java.lang.String sContent, java.util.ArrayList vVerRange)
	{
		this.sAppOrUrl = sAppOrUrl;
		this.sPageAction = sPageAction;
		this.eContentType = eContentType;
		this.sContent = sContent;
		this.vVerRange = vVerRange;
	}

	public final java.lang.String getSAppOrUrl()
	{
		return sAppOrUrl;
	}

	public final void setSAppOrUrl(java.lang.String sAppOrUrl)
	{
		this.sAppOrUrl = sAppOrUrl;
	}

	public final java.lang.String getSPageAction()
	{
		return sPageAction;
	}

	public final void setSPageAction(java.lang.String sPageAction)
	{
		this.sPageAction = sPageAction;
	}

	public final int getEContentType()
	{
		return eContentType;
	}

	public final void setEContentType(int eContentType)
	{
		this.eContentType = eContentType;
	}

	public final java.lang.String getSContent()
	{
		return sContent;
	}

	public final void setSContent(java.lang.String sContent)
	{
		this.sContent = sContent;
	}

	public final java.util.ArrayList getVVerRange()
	{
		return vVerRange;
	}

	public final void setVVerRange(java.util.ArrayList vVerRange)
	{
		this.vVerRange = vVerRange;
	}

	@Override
	public final boolean equals(java.lang.Object o)
	{
		// Only null is rejected here; any other argument goes straight to the cast, and the &&
		// chain stops at the first field pair that the helper reports as unequal.
		if (o == null)
		{
			return false;
		}

		NotifyActionParam t = (NotifyActionParam) o;
		return (
		com.qq.taf.a.i.a(sAppOrUrl, t.sAppOrUrl)
		&& com.qq.taf.a.i.a(sPageAction, t.sPageAction)
		&& com.qq.taf.a.i.a(eContentType, t.eContentType)
		&& com.qq.taf.a.i.a(sContent, t.sContent)
		&& com.qq.taf.a.i.a(vVerRange, t.vVerRange)
		);
	}

	@Override
	public final int hashCode()
	{
		// Each call prints a stack trace from a freshly thrown and caught exception and returns 0,
		// so every instance gets the same hash.
		try
		{
			throw new Exception ("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public final java.lang.Object clone()
	{
		java.lang.Object o = null;
		// If a CloneNotSupportedException occurs, null is returned when assertions are disabled.
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;	// 不会执行到这里
		}
		return o;
	}

	@Override
	public final void writeTo(com.qq.taf.a.g _os)
	{
		if (null != sAppOrUrl)
		{
			_os.a(sAppOrUrl, 0);
		}
		if (null != sPageAction)
		{
			_os.a(sPageAction, 1);
		}
		_os.a(eContentType, 2);
		if (null != sContent)
		{
			_os.a(sContent, 3);
		}
		if (null != vVerRange)
		{
			_os.a(vVerRange, 4);
		}
	}

	static int cache_eContentType;
	/**
	 * Static, so the list built on the first readFrom call is shared by all instances and by all
	 * later reads.
	 */
	static java.util.ArrayList cache_vVerRange;

	@Override
	public final void readFrom(com.qq.taf.a.e _is)
	{
		sAppOrUrl = _is.a(0, false);
		sPageAction = _is.a(1, false);
		// The current value is passed in first; on a freshly constructed object that value is 0.
		eContentType = (int) _is.a(eContentType, 2, false);
		sContent = _is.a(3, false);
		if (cache_vVerRange == null)
		{
			cache_vVerRange = new java.util.ArrayList();
			VersionRange range = new VersionRange();
			cache_vVerRange.add(range);
		}
		vVerRange = (java.util.ArrayList) _is.a_5(cache_vVerRange, 4, false);
	}

    @Override
    public final void display(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(sAppOrUrl, "sAppOrUrl");
        _ds.a(sPageAction, "sPageAction");
        _ds.a(eContentType, "eContentType");
        _ds.a(sContent, "sContent");
        _ds.a(vVerRange, "vVerRange");
    }
    @Override
    public final void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(sAppOrUrl, true);
        _ds.a(sPageAction, true);
        _ds.a(eContentType, true);
        _ds.a(sContent, true);
        _ds.a(vVerRange, false);
    }

}
