/*
 * Carries one URL string under tag 0. writeTo emits it only when it is non-null, readFrom restores
 * it through the setter, and display lists it by name.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class OpenUrlRsp extends h implements Cloneable {

	public final String className() {
		return "TIRI.OpenUrlRsp";
	}

	public final String fullClassName() {
		return "TIRI.OpenUrlRsp";
	}

	public OpenUrlRsp() {
		setSURL(this.sURL);
	}

	public OpenUrlRsp(String sURL) {
		setSURL(sURL);
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		OpenUrlRsp other = (OpenUrlRsp) o;
		// Equality rests only on the i.a result for the two URL fields.
		return (i.a((Object) this.sURL, (Object) other.sURL));
	}

	@Override
	public final int hashCode() {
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

	public String sURL = "";

	public final String getSURL() {
		return this.sURL;
	}

	public final void setSURL(String sURL) {
		this.sURL = sURL;
	}

	@Override
	public final void writeTo(g _os) {
		// If the URL is null, tag 0 is left out of the output.
		if (this.sURL != null) {
			_os.a(this.sURL, 0);
		}
	}

	@Override
	public final void readFrom(e _is) {
		// Overwrites the field with whatever is read under tag 0.
		setSURL(_is.a(0, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(this.sURL, "sURL");
	}
}
