/*
 * Carries a single question string under tag 0. writeTo emits it only when it is non-null,
 * readFrom reads the same tag back through the setter, and display lists it by name.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class OpenDomainTerminalReq extends h implements Cloneable {

	public final String className() {
		return "TIRI.OpenDomainTerminalReq";
	}

	public final String fullClassName() {
		return "TIRI.OpenDomainTerminalReq";
	}

	public OpenDomainTerminalReq() {
		// Reapplies the empty-string initializer through the setter.
		setSQuestion(this.sQuestion);
	}

	public OpenDomainTerminalReq(String sQuestion) {
		setSQuestion(sQuestion);
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		OpenDomainTerminalReq other = (OpenDomainTerminalReq) o;
		// With a single field, equality depends only on the i.a result for the two question
		// strings.
		return (i.a((Object) this.sQuestion, (Object) other.sQuestion));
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

	public String sQuestion = "";

	public final String getSQuestion() {
		return this.sQuestion;
	}

	public final void setSQuestion(String sQuestion) {
		this.sQuestion = sQuestion;
	}

	@Override
	public final void writeTo(g _os) {
		// A null question leaves tag 0 out of the output.
		if (this.sQuestion != null) {
			_os.a(this.sQuestion, 0);
		}
	}

	@Override
	public final void readFrom(e _is) {
		// Reads tag 0 back through the setter, replacing whatever value was set before.
		setSQuestion(_is.a(0, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(this.sQuestion, "sQuestion");
	}
}
