/*
 * Pairs a vote count with a name, in the same shape as MeishiInfoNode but with iVoteCount in place
 * of iCode. The count goes under the number 0 and the name under 1 in both writeTo and readFrom.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class MeishiVoteNode extends h implements Cloneable {

	public int iVoteCount;
	public String sName;

	public final String className() {
		return "TIRI.MeishiVoteNode";
	}

	public final String fullClassName() {
		return "TIRI.MeishiVoteNode";
	}

	public MeishiVoteNode() {
		iVoteCount = 0;
		sName = "";
		setIVoteCount(iVoteCount);
		setSName(sName);
	}

	/**
	 * Fields take their defaults first, and the setters then store the arguments as given, with no
	 * range check on the count.
	 */
	public MeishiVoteNode(int iVoteCount, String sName) {
		this.iVoteCount = 0;
		this.sName = "";
		setIVoteCount(iVoteCount);
		setSName(sName);
	}

	@Override
	public final void display(StringBuilder sb, int iLevel) {
		c repWriter = new c(sb, iLevel);
		repWriter.a(iVoteCount, "iVoteCount");
		repWriter.a(sName, "sName");
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		MeishiVoteNode tmpObj = (MeishiVoteNode) obj;
		// A node equals another only when both count and name match. The name is compared through
		// i.a with Object arguments.
		return i.a(iVoteCount, tmpObj.iVoteCount) && i.a((Object) sName, (Object) tmpObj.sName);
	}

	@Override
	public final int hashCode() {
		// Throwing and catching here prints a stack trace on every call before returning 0.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			assert false;
		}
		return o;
	}

	public final int getIVoteCount() {
		return iVoteCount;
	}

	public final void setIVoteCount(int iVoteCount) {
		this.iVoteCount = iVoteCount;
	}

	public final String getSName() {
		return sName;
	}

	public final void setSName(String sName) {
		this.sName = sName;
	}

	@Override
	public final void writeTo(g _os) {
		_os.a(iVoteCount, 0);
		if (sName != null)
			_os.a(sName, 1);
	}

	@Override
	public final void readFrom(e _is) {
		setIVoteCount(_is.a(iVoteCount, 0, false));
		setSName(_is.a(1, false));
	}
}
