/*
 * Carries one string and two ints, each tied to a fixed numeric tag. writeTo hands the fields to
 * the output object under tags 0, 1 and 2, readFrom pulls the same tags back through the setters,
 * and display lists them by name. All three methods share the tag numbers, so a field that is
 * added or renumbered must change in all of them together.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class OpenAppRsp extends h implements Cloneable {

	public final String className() {
		return "TIRI.OpenAppRsp";
	}

	public final String fullClassName() {
		return "TIRI.OpenAppRsp";
	}

	/**
	 * Feeds each field's own initializer back through its setter, so a new instance holds an empty
	 * name and two zeros.
	 */
	public OpenAppRsp() {
		setSAppName(this.sAppName);
		setISubCmd(this.iSubCmd);
		setIAppNameMatchType(this.iAppNameMatchType);
	}

	public OpenAppRsp(String sAppName, int iSubCmd, int iAppNameMatchType) {
		setSAppName(sAppName);
		setISubCmd(iSubCmd);
		setIAppNameMatchType(iAppNameMatchType);
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		OpenAppRsp other = (OpenAppRsp) o;
		// Joins the per-field i.a results with &&, so the first mismatch skips the remaining
		// checks; a null argument returns false before the cast.
		return (i.a((Object) this.sAppName, (Object) other.sAppName)) && (i.a(this.iSubCmd, other.iSubCmd)) && (i.a(this.iAppNameMatchType, other.iAppNameMatchType));
	}

	@Override
	public final int hashCode() {
		// Returns 0 for every instance, so equal objects always share a hash.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public String sAppName = "";

	public final String getSAppName() {
		return this.sAppName;
	}

	public final void setSAppName(String sAppName) {
		this.sAppName = sAppName;
	}

	public int iSubCmd = 0;

	public final int getISubCmd() {
		return this.iSubCmd;
	}

	public final void setISubCmd(int iSubCmd) {
		this.iSubCmd = iSubCmd;
	}

	public int iAppNameMatchType = 0;

	public final int getIAppNameMatchType() {
		return this.iAppNameMatchType;
	}

	public final void setIAppNameMatchType(int iAppNameMatchType) {
		this.iAppNameMatchType = iAppNameMatchType;
	}

	@Override
	public final void writeTo(g _os) {
		// A null name writes nothing under tag 0, while both ints are written on every call.
		if (this.sAppName != null) {
			_os.a(this.sAppName, 0);
		}
		_os.a(this.iSubCmd, 1);
		_os.a(this.iAppNameMatchType, 2);
	}

	@Override
	public final void readFrom(e _is) {
		setSAppName(_is.a(0, false));
		setISubCmd(_is.a(this.iSubCmd, 1, false));
		setIAppNameMatchType(_is.a(this.iAppNameMatchType, 2, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(this.sAppName, "sAppName");
		_ds.a(this.iSubCmd, "iSubCmd");
		_ds.a(this.iAppNameMatchType, "iAppNameMatchType");
	}
}
