/*
 * Holds three strings, a text, a picture URL and a forward URL, as a JCE tagged struct under tags
 * 0, 1 and 2; SurveyInfo carries two of these. writeTo skips any null string and readFrom reads
 * each tag as optional, so an instance with all three strings null writes no fields at all.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SurveyTail extends JceStruct implements Cloneable {
	public String sTextTips = "";

	public String sPicUrl = "";

	public String sForwardUrl = "";

	public final String className()
	{
		return "OPT.SurveyTail";
	}

	public final String fullClassName()
	{
		return "OPT.SurveyTail";
	}

	/**
	 * Keeps the empty-string defaults, so a new instance writes all three tags, each as an empty
	 * string.
	 */
	public SurveyTail() {
		setSTextTips(sTextTips);
		setSPicUrl(sPicUrl);
		setSForwardUrl(sForwardUrl);
	}

	public SurveyTail(String sTextTips, String sPicUrl, String sForwardUrl) {
		setSTextTips(sTextTips);
		setSPicUrl(sPicUrl);
		setSForwardUrl(sForwardUrl);
	}

	public final String getSTextTips() {
		return sTextTips;
	}

	public final void setSTextTips(String sTextTips) {
		this.sTextTips = sTextTips;
	}

	public final String getSPicUrl() {
		return sPicUrl;
	}

	public final void setSPicUrl(String sPicUrl) {
		this.sPicUrl = sPicUrl;
	}

	public final String getSForwardUrl() {
		return sForwardUrl;
	}

	public final void setSForwardUrl(String sForwardUrl) {
		this.sForwardUrl = sForwardUrl;
	}

	public final boolean equals(Object o)
	{
		if (null == o)
			return false;

		SurveyTail t = (SurveyTail) o;
		return (
		JceUtil.equals((Object)sTextTips, (Object)t.sTextTips) && 
		JceUtil.equals((Object)sPicUrl, (Object)t.sPicUrl) && 
		JceUtil.equals((Object)sForwardUrl, (Object)t.sForwardUrl)
		);
	}

	public final int hashCode()
	{
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy; the String fields are immutable, so the copy and the original can be changed
	 * independently through the setters.
	 */
	public final Object clone()
	{
		Object o = null;
		try	{
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * These tag numbers must match readFrom and the peer's layout of this struct.
	 */
	public final void writeTo(JceOutputStream _os)
	{
		if (sTextTips != null) {
			_os.write(sTextTips, 0);
		}
		if (sPicUrl != null) {
			_os.write(sPicUrl, 1);
		}
		if (sForwardUrl != null) {
			_os.write(sForwardUrl, 2);
		}
	}

	public final void readFrom(JceInputStream _is)
	{
		// Reads the tags in ascending order, the same order writeTo writes them; each one is
		// optional.
		setSTextTips(_is.readString(0, false));
		setSPicUrl(_is.readString(1, false));
		setSForwardUrl(_is.readString(2, false));
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sTextTips, "sTextTips");
		_ds.display(sPicUrl, "sPicUrl");
		_ds.display(sForwardUrl, "sForwardUrl");
	}
}
