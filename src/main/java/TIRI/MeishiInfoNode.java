/*
 * Pairs an int code with a name string, passed to the stream under the numbers 0 and 1 and read
 * back the same way. Equality needs both to match.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class MeishiInfoNode extends h implements Cloneable {

	public int iCode;
	public String sName;

	public final String className() {
		return "TIRI.MeishiInfoNode";
	}

	public final String fullClassName() {
		return "TIRI.MeishiInfoNode";
	}

	public MeishiInfoNode() {
		iCode = 0;
		// sName defaults to an empty string, so a freshly built node always passes its name to _os
		// in writeTo.
		sName = "";
		setICode(iCode);
		setSName(sName);
	}

	public MeishiInfoNode(int iCode, String sName) {
		this.iCode = 0;
		this.sName = "";
		setICode(iCode);
		setSName(sName);
	}

	@Override
	public final void display(StringBuilder sb, int iLevel) {
		c repWriter = new c(sb, iLevel);
		repWriter.a(iCode, "iCode");
		repWriter.a(sName, "sName");
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		MeishiInfoNode tmpObj = (MeishiInfoNode) obj;
		return i.a(iCode, tmpObj.iCode) && i.a((Object) sName, (Object) tmpObj.sName);
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}

	@Override
	public final Object clone() {
		// The copy is shallow, but the two fields are an int and an immutable String, so the copy
		// and the original cannot affect each other.
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			assert false;
		}
		return o;
	}

	public final int getICode() {
		return iCode;
	}

	public final void setICode(int iCode) {
		this.iCode = iCode;
	}

	public final String getSName() {
		return sName;
	}

	public final void setSName(String sName) {
		this.sName = sName;
	}

	@Override
	public final void writeTo(g _os) {
		_os.a(iCode, 0);
		// iCode is always passed, but a null sName is left out, so only the number 0 is handed to
		// _os for such a node.
		if (sName != null)
			_os.a(sName, 1);
	}

	@Override
	public final void readFrom(e _is) {
		setICode(_is.a(iCode, 0, false));
		setSName(_is.a(1, false));
	}
}
