/*
 * Describes one news entry: title, URL, source and an int time. writeTo passes the three strings
 * under indexes 0 to 2, skipping any that are null, and always passes iTime under index 3.
 * readFrom reads the same four indexes with false each; the time read also receives the current
 * iTime. equals needs all four fields to match.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class TiriNewsPageInfo extends h implements Cloneable {

	public final String className() {
		return "TIRI.TiriNewsPageInfo";
	}

	public final String fullClassName() {
		return "TIRI.TiriNewsPageInfo";
	}

	/**
	 * A new entry holds three empty strings and time 0, so writeTo on it passes all four indexes.
	 */
	public TiriNewsPageInfo() {
		sNewsTitle = "";
		setSNewsTitle(sNewsTitle);
		sUrl = "";
		setSUrl(sUrl);
		sSource = "";
		setSSource(sSource);
		iTime = 0;
		setITime(iTime);
	}

	/**
	 * Arguments replace the defaults unchanged; a null title, URL or source is stored and later
	 * left out by writeTo.
	 */
	public TiriNewsPageInfo(String sNewsTitle, String sUrl, String sSource,
			int iTime) {
		this.sNewsTitle = "";
		setSNewsTitle(sNewsTitle);
		this.sUrl = "";
		setSUrl(sUrl);
		this.sSource = "";
		setSSource(sSource);
		this.iTime = 0;
		setITime(iTime);
	}

	public final String getSNewsTitle() {
		return this.sNewsTitle;
	}

	public final void setSNewsTitle(String sNewsTitle) {
		this.sNewsTitle = sNewsTitle;
	}

	public String sNewsTitle;

	public final String getSUrl() {
		return this.sUrl;
	}

	public final void setSUrl(String sUrl) {
		this.sUrl = sUrl;
	}

	public String sUrl;

	public final String getSSource() {
		return this.sSource;
	}

	public final void setSSource(String sSource) {
		this.sSource = sSource;
	}

	public String sSource;

	public final int getITime() {
		return this.iTime;
	}

	public final void setITime(int iTime) {
		this.iTime = iTime;
	}

	public int iTime;

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		TiriNewsPageInfo t = (TiriNewsPageInfo) o;
		return (i.a((Object) this.sNewsTitle, (Object) t.sNewsTitle)
				&& i.a((Object) this.sUrl, (Object) t.sUrl)
				&& i.a((Object) this.sSource, (Object) t.sSource) && i.a(
					this.iTime, t.iTime));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * For example, an entry with a null URL passes indexes 0, 2 and 3 only.
	 */
	public final void writeTo(g jceos) {
		if (null != sNewsTitle) {
			jceos.a(sNewsTitle, 0);
		}
		if (null != sUrl) {
			jceos.a(sUrl, 1);
		}
		if (null != sSource) {
			jceos.a(sSource, 2);
		}
		jceos.a(iTime, 3);
	}

	public final void readFrom(e jceis) {
		this.setSNewsTitle(jceis
				.a(0, false));
		this.setSUrl(jceis
				.a(1, false));
		this.setSSource(jceis
				.a(2, false));
		this.setITime(jceis
				.a(iTime, 3, false));
	}

	/**
	 * Each value goes to the c with its field name, in index order 0 to 3.
	 */
	public final void display(StringBuilder sb, int level) {
		c _os = new c(sb, level);
		_os.a(sNewsTitle, "sNewsTitle");
		_os.a(sUrl, "sUrl");
		_os.a(sSource, "sSource");
		_os.a(iTime, "iTime");
	}

}
