/*
 * Carries nine fields: three ints, five strings and a boolean. writeTo passes them to a g under
 * numbers 0 to 8 in declaration order. readFrom takes them back from an e under the same numbers,
 * and display passes each to a c with its name. Constructors and setters only assign, so no value
 * is checked on the way in.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 相关的照片信息
 */
public final class WallPaperInfo extends h implements Cloneable
{
	static int cache_eAdaptedColor;

	/**
	 * ID
	 */
	public int iId = 0;

	/**
	 * 名字
	 */
	public String  sName = "";

	/**
	 * 大小
	 */
	public int iSize = 0;

	/**
	 * 作者
	 */
	public String  sAuthor = "";

	/**
	 * 缩略图URL
	 */
	public String  sThumbnailsUrl = "";

	/**
	 * 原图URL
	 */
	public String  sProtoUrl = "";

	/**
	 * 变色后生成的图的类型
	 */
	public int eAdaptedColor = 0;

	/**
	 * 是否为处理过的变色壁纸
	 */
	public boolean isProcessed = true;

	/**
	 * 预览图URL
	 */
	public String  sPreviewUrl = "";

	/**
	 * Initializer values are stored again: iId, iSize and eAdaptedColor are 0, strings are empty
	 * and isProcessed is true. A fresh object therefore counts as processed until a setter or
	 * readFrom changes it.
	 */
	public WallPaperInfo()
	{
		this.setIId(this.iId);
		this.setSName(this.sName);
		this.setISize(this.iSize);
		this.setSAuthor(this.sAuthor);
		this.setSThumbnailsUrl(this.sThumbnailsUrl);
		this.setSProtoUrl(this.sProtoUrl);
		this.setEAdaptedColor(this.eAdaptedColor);
		this.setIsProcessed(this.isProcessed);
		this.setSPreviewUrl(this.sPreviewUrl);
	}
	/**
	 * Arguments are stored unchanged in declared order. A null string is accepted here, and
	 * writeTo later leaves it out.
	 */
	public WallPaperInfo(int iId,String sName,int iSize,String sAuthor,String sThumbnailsUrl,String sProtoUrl,int eAdaptedColor,boolean isProcessed,String sPreviewUrl)
	{
		this.setIId(iId);
		this.setSName(sName);
		this.setISize(iSize);
		this.setSAuthor(sAuthor);
		this.setSThumbnailsUrl(sThumbnailsUrl);
		this.setSProtoUrl(sProtoUrl);
		this.setEAdaptedColor(eAdaptedColor);
		this.setIsProcessed(isProcessed);
		this.setSPreviewUrl(sPreviewUrl);
	}
	public final int getIId()
	{
		return this.iId;
	}
	public final void setIId(int iId)
	{
		this.iId = iId;
	}

	public final java.lang.String getSName()
	{
		return this.sName;
	}
	public final void setSName(java.lang.String sName)
	{
		this.sName = sName;
	}

	public final int getISize()
	{
		return this.iSize;
	}
	public final void setISize(int iSize)
	{
		this.iSize = iSize;
	}

	public final java.lang.String getSAuthor()
	{
		return this.sAuthor;
	}
	public final void setSAuthor(java.lang.String sAuthor)
	{
		this.sAuthor = sAuthor;
	}

	public final java.lang.String getSThumbnailsUrl()
	{
		return this.sThumbnailsUrl;
	}
	public final void setSThumbnailsUrl(java.lang.String sThumbnailsUrl)
	{
		this.sThumbnailsUrl = sThumbnailsUrl;
	}

	public final java.lang.String getSProtoUrl()
	{
		return this.sProtoUrl;
	}
	public final void setSProtoUrl(java.lang.String sProtoUrl)
	{
		this.sProtoUrl = sProtoUrl;
	}

	public final int getEAdaptedColor()
	{
		return this.eAdaptedColor;
	}
	public final void setEAdaptedColor(int eAdaptedColor)
	{
		this.eAdaptedColor = eAdaptedColor;
	}

	public final boolean getIsProcessed()
	{
		return this.isProcessed;
	}
	public final void setIsProcessed(boolean isProcessed)
	{
		this.isProcessed = isProcessed;
	}

	public final java.lang.String getSPreviewUrl()
	{
		return this.sPreviewUrl;
	}
	public final void setSPreviewUrl(java.lang.String sPreviewUrl)
	{
		this.sPreviewUrl = sPreviewUrl;
	}

	public final boolean equals(final Object o)
	{
		if (o == null)
		{
			return false;
		}

		WallPaperInfo t = (WallPaperInfo) o;
		return (i.a(iId, t.iId)) && (i.a(this.sName, t.sName)) && (i.a(iSize, t.iSize)) && (i.a(this.sAuthor, t.sAuthor)) && (i.a(this.sThumbnailsUrl, t.sThumbnailsUrl)) && (i.a(this.sProtoUrl, t.sProtoUrl)) && (i.a(eAdaptedColor, t.eAdaptedColor)) && (i.a(isProcessed, t.isProcessed)) && (i.a(this.sPreviewUrl, t.sPreviewUrl));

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
			o = (WallPaperInfo) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}
	/**
	 * Numbers run from 0 to 8 without gaps and pair with the same fields in readFrom. The three
	 * ints and the boolean are always passed, while each of the five strings is passed only when
	 * it is non-null.
	 */
	public final void writeTo(g _os)
	{
		_os.a(this.iId, 0);
		if (null != this.sName)
		{
		_os.a(this.sName, 1);
		}

		_os.a(this.iSize, 2);
		if (null != this.sAuthor)
		{
		_os.a(this.sAuthor, 3);
		}
		if (null != this.sThumbnailsUrl)
		{
		_os.a(this.sThumbnailsUrl, 4);
		}

		if (null != this.sProtoUrl)
		{

		_os.a(this.sProtoUrl, 5);
		}

		// eAdaptedColor is passed as a plain int under 6; nothing here limits which values it may
		// hold.
		_os.a(this.eAdaptedColor, 6);

		_os.a(this.isProcessed, 7);
		if (null != this.sPreviewUrl)
		{
		_os.a(this.sPreviewUrl, 8);
		}

	}
	/**
	 * Every read passes false. The int and boolean reads hand over the current value first, so a
	 * fresh object passes 0 and true; the string reads pass only the number and the flag.
	 */
	public final void readFrom(e _is)
	{
		this.setIId(_is.a(this.iId, 0, false));
		this.setSName(_is.a(1, false));
		this.setISize(_is.a(this.iSize, 2, false));
		this.setSAuthor(_is.a(3, false));
		this.setSThumbnailsUrl(_is.a(4, false));
		this.setSProtoUrl(_is.a(5, false));
		this.setEAdaptedColor(_is.a(this.eAdaptedColor, 6, false));
		this.setIsProcessed(_is.a(this.isProcessed, 7, false));
		this.setSPreviewUrl(_is.a(8, false));
	}

	/**
	 * Follows writeTo's order, so sPreviewUrl is passed last.
	 */
	public final void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(this.iId, "iId");
		_ds.a(this.sName, "sName");
		_ds.a(this.iSize, "iSize");
		_ds.a(this.sAuthor, "sAuthor");
		_ds.a(this.sThumbnailsUrl, "sThumbnailsUrl");
		_ds.a(this.sProtoUrl, "sProtoUrl");
		_ds.a(this.eAdaptedColor, "eAdaptedColor");
		_ds.a(this.isProcessed, "isProcessed");
		_ds.a(this.sPreviewUrl, "sPreviewUrl");
	}
	/**
	 * Both name methods return the same package-qualified literal.
	 */
	public final String className()
	{
		return "OPT.WallPaperInfo";
	}
	public final String fullClassName()
	{
		return "OPT.WallPaperInfo";
	}
}
