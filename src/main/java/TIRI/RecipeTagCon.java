/*
 * Carries a tag string and a content string under tags 0 and 1. RecipeRsp uses an instance of this
 * class as the sample element when it reads its tag 1 list. writeTo emits each non-null string,
 * readFrom restores both through the setters, and display lists them by name.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class RecipeTagCon extends h implements Cloneable {

	public final String className() {
		return "TIRI.RecipeTagCon";
	}

	public final String fullClassName() {
		return "TIRI.RecipeTagCon";
	}

	/**
	 * Passes the empty-string initializers through the setters.
	 */
	public RecipeTagCon() {
		setSTag(this.sTag);
		setSCon(this.sCon);
	}

	public RecipeTagCon(String sTag, String sCon) {
		setSTag(sTag);
		setSCon(sCon);
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		RecipeTagCon other = (RecipeTagCon) o;
		// Both strings must match under i.a; when the first differs, the second is not checked.
		return (i.a((Object) this.sTag, (Object) other.sTag)) && (i.a((Object) this.sCon, (Object) other.sCon));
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

	public String sTag = "";

	public final String getSTag() {
		return this.sTag;
	}

	public final void setSTag(String sTag) {
		this.sTag = sTag;
	}

	public String sCon = "";

	public final String getSCon() {
		return this.sCon;
	}

	public final void setSCon(String sCon) {
		this.sCon = sCon;
	}

	@Override
	public final void writeTo(g _os) {
		// Each null string is left out, so a record with both null writes nothing.
		if (this.sTag != null) {
			_os.a(this.sTag, 0);
		}
		if (this.sCon != null) {
			_os.a(this.sCon, 1);
		}
	}

	@Override
	public final void readFrom(e _is) {
		// Tags 0 and 1 are read in the same order writeTo emits them.
		setSTag(_is.a(0, false));
		setSCon(_is.a(1, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(this.sTag, "sTag");
		_ds.a(this.sCon, "sCon");
	}
}
