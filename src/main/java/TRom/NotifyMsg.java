/*
 * Holds nine fields: strings for title, content, icon text, extension and icon URL, an icon byte
 * array, a nested NotifyActionParam, and two int codes. writeTo passes them to the writer under
 * tags 0 to 8, and readFrom reads the same tags back, so tag numbers must stay in step across both
 * methods. References are passed only when non-null, while eAction and eRemainType are always
 * passed. readFrom lazily builds static values for the icon and the nested param and passes them
 * with tags 3 and 7.
 */
package TRom;

public final class NotifyMsg extends com.qq.taf.a.h implements java.lang.Cloneable
{
	public java.lang.String sTitle;
	public java.lang.String sContent;
	public java.lang.String sIconText;
	public byte vIcon[];
	public java.lang.String sExt;
	public java.lang.String sIconUrl;
	public int eAction;
	public NotifyActionParam stActionParam;
	public int eRemainType;

	public final java.lang.String className()
	{
		return "TRom.NotifyMsg";
	}

	public final java.lang.String fullClassName()
	{
		return "TRom.NotifyMsg";
	}

	/**
	 * With vIcon and stActionParam null by default, a fresh message writes tags 0, 1, 2, 4, 5, 6
	 * and 8, skipping 3 and 7.
	 */
	public NotifyMsg()
	{
		sTitle = "";
		sContent = "";
		sIconText = "";
		vIcon = null;
		sExt = "";
		sIconUrl = "";
		eAction = 0;
		stActionParam = null;
		eRemainType = 0;
	}

	/**
	 * References are stored as given, not copied, so later changes to the passed array or param
	 * show through in this message.
	 */
	public NotifyMsg(java.lang.String sTitle, java.lang.String sContent, java.lang.String sIconText, byte vIcon[], java.lang.String sExt, java.lang.String sIconUrl, int eAction, NotifyActionParam stActionParam, int eRemainType)
	{
		this.sTitle = sTitle;
		this.sContent = sContent;
		this.sIconText = sIconText;
		this.vIcon = vIcon;
		this.sExt = sExt;
		this.sIconUrl = sIconUrl;
		this.eAction = eAction;
		this.stActionParam = stActionParam;
		this.eRemainType = eRemainType;
	}

	public final java.lang.String getSTitle()
	{
		return sTitle;
	}

	public final void setSTitle(java.lang.String sTitle)
	{
		this.sTitle = sTitle;
	}

	public final java.lang.String getSContent()
	{
		return sContent;
	}

	public final void setSContent(java.lang.String sContent)
	{
		this.sContent = sContent;
	}

	public final java.lang.String getSIconText()
	{
		return sIconText;
	}

	public final void setSIconText(java.lang.String sIconText)
	{
		this.sIconText = sIconText;
	}

	public final byte[] getVIcon()
	{
		return vIcon;
	}

	public final void setVIcon(byte vIcon[])
	{
		this.vIcon = vIcon;
	}

	public final java.lang.String getSExt()
	{
		return sExt;
	}

	public final void setSExt(java.lang.String sExt)
	{
		this.sExt = sExt;
	}

	public final java.lang.String getSIconUrl()
	{
		return sIconUrl;
	}

	public final void setSIconUrl(java.lang.String sIconUrl)
	{
		this.sIconUrl = sIconUrl;
	}

	public final int getEAction()
	{
		return eAction;
	}

	public final void setEAction(int eAction)
	{
		this.eAction = eAction;
	}

	public final NotifyActionParam getStActionParam()
	{
		return stActionParam;
	}

	public final void setStActionParam(NotifyActionParam stActionParam)
	{
		this.stActionParam = stActionParam;
	}

	public final int getERemainType()
	{
		return eRemainType;
	}

	public final void setERemainType(int eRemainType)
	{
		this.eRemainType = eRemainType;
	}

	@Override
	public final boolean equals(java.lang.Object o)
	{
		// Null gives false; other arguments are cast, and the nine field pairs are then checked in
		// declared order until one fails.
		if (o == null)
		{
			return false;
		}

		NotifyMsg t = (NotifyMsg) o;
		return (
		com.qq.taf.a.i.a(sTitle, t.sTitle)
		&& com.qq.taf.a.i.a(sContent, t.sContent)
		&& com.qq.taf.a.i.a(sIconText, t.sIconText)
		&& com.qq.taf.a.i.a(vIcon, t.vIcon)
		&& com.qq.taf.a.i.a(sExt, t.sExt)
		&& com.qq.taf.a.i.a(sIconUrl, t.sIconUrl)
		&& com.qq.taf.a.i.a(eAction, t.eAction)
		&& com.qq.taf.a.i.a(stActionParam, t.stActionParam)
		&& com.qq.taf.a.i.a(eRemainType, t.eRemainType)
		);
	}

	@Override
	public final int hashCode()
	{
		// Every call prints a stack trace and returns 0, so hashing never tells two messages
		// apart.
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
		// If the superclass refuses to clone, null comes back unless assertions are enabled.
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
		// A null string is skipped rather than written as empty, so a null title and an empty
		// title produce different output.
		if (null != sTitle)
		{
			_os.a(sTitle, 0);
		}
		if (null != sContent)
		{
			_os.a(sContent, 1);
		}
		if (null != sIconText)
		{
			_os.a(sIconText, 2);
		}
		if (null != vIcon)
		{
			_os.a(vIcon, 3);
		}
		if (null != sExt)
		{
			_os.a(sExt, 4);
		}
		if (null != sIconUrl)
		{
			_os.a(sIconUrl, 5);
		}
		_os.a(eAction, 6);
		if (null != stActionParam)
		{
			_os.a(stActionParam, 7);
		}
		_os.a(eRemainType, 8);
	}

	static int cache_eAction;
	static int cache_eRemainType;
	static byte cache_vIcon[];
	static NotifyActionParam cache_stActionParam;

	@Override
	public final void readFrom(com.qq.taf.a.e _is)
	{
		sTitle = _is.a(0, false);
		sContent = _is.a(1, false);
		sIconText = _is.a(2, false);
		// Built only on the first read and kept in a static field, so every later readFrom call on
		// any instance shares the same one-byte array.
		if (cache_vIcon == null)
		{
			cache_vIcon = (new byte[]
			{0
			});
		}
		vIcon = (byte[]) _is.a(cache_vIcon, 3, false);
		sExt = _is.a(4, false);
		sIconUrl = _is.a(5, false);
		// The field's current value is passed first, which is 0 on a freshly constructed message.
		eAction = (int) _is.a(eAction, 6, false);
		// The same lazy static sharing applies here: one NotifyActionParam, created on the first
		// read, is passed with tag 7 on every later read.
		if (cache_stActionParam == null)
		{
			cache_stActionParam = new NotifyActionParam();
		}
		stActionParam = (NotifyActionParam) _is.a(cache_stActionParam, 7, false);
		eRemainType = (int) _is.a(eRemainType, 8, false);
	}

    @Override
    public final void display(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(sTitle, "sTitle");
        _ds.a(sContent, "sContent");
        _ds.a(sIconText, "sIconText");
        _ds.a(vIcon, "vIcon");
        _ds.a(sExt, "sExt");
        _ds.a(sIconUrl, "sIconUrl");
        _ds.a(eAction, "eAction");
        _ds.a(stActionParam, "stActionParam");
        _ds.a(eRemainType, "eRemainType");
    }
    @Override
    public final void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(sTitle, true);
        _ds.a(sContent, true);
        _ds.a(sIconText, true);
        _ds.a(vIcon, true);
        _ds.a(sExt, true);
        _ds.a(sIconUrl, true);
        _ds.a(eAction, true);
        _ds.a(stActionParam, true);
        _ds.a(eRemainType, false);
    }

}
