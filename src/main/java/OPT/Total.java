/*
 * Holds one string and two ints, exchanged by tag. writeTo and readFrom use tags 0, 1 and 2 in
 * declaration order, and display lists each field by name.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class Total extends h implements Cloneable {
	public String sAPN = "";
	public int iTotalPV = 0;
	public int iTotalApps = 0;

	public final String className() {
		return "OPT.Total";
	}

	public final String fullClassName() {
		return "OPT.Total";
	}

	public Total() {
		this.setSAPN(this.sAPN);
		this.setITotalPV(this.iTotalPV);
		this.setITotalApps(this.iTotalApps);
	}

	public Total(String sAPN, int iTotalPV, int iTotalApps) {
		this.setSAPN(sAPN);
		this.setITotalPV(iTotalPV);
		this.setITotalApps(iTotalApps);
	}

	public final String getSAPN() {
		return this.sAPN;
	}

	public final void setSAPN(String sAPN) {
		this.sAPN = sAPN;
	}

	public final int getITotalPV() {
		return this.iTotalPV;
	}

	public final void setITotalPV(int iTotalPV) {
		this.iTotalPV = iTotalPV;
	}

	public final int getITotalApps() {
		return this.iTotalApps;
	}

	public final void setITotalApps(int iTotalApps) {
		this.iTotalApps = iTotalApps;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		Total other = (Total) o;
		// Returns false for null. Otherwise it checks sAPN, then the two ints, with i.a.
		if (!i.a((Object) this.sAPN, (Object) other.sAPN) || !i.a(this.iTotalPV, other.iTotalPV) || !i.a(this.iTotalApps, other.iTotalApps)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public final void writeTo(g _os) {
		// All three fields are handed to _os with no null checks.
		_os.a(this.sAPN, 0);
		_os.a(this.iTotalPV, 1);
		_os.a(this.iTotalApps, 2);
	}

	@Override
	public final void readFrom(e _is) {
		// Passes true as the last argument for tags 0 and 1 and false for tag 2. Every other
		// readFrom in this document passes false for all of its tags.
		this.setSAPN(_is.a(0, true));
		this.setITotalPV(_is.a(this.iTotalPV, 1, true));
		this.setITotalApps(_is.a(this.iTotalApps, 2, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(this.sAPN, "sAPN");
		_ds.a(this.iTotalPV, "iTotalPV");
		_ds.a(this.iTotalApps, "iTotalApps");
	}
}
