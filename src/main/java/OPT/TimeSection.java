/*
 * Holds a start and an end value as two longs, moves them to and from the stream objects under
 * numbers 1 and 2, and has display label each with its field name.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class TimeSection extends h implements Cloneable {

	public long uiTimeStart;
	public long uiTimeEnd;

	public String className() {
		return "OPT.TimeSection";
	}

	public String fullClassName() {
		return "OPT.TimeSection";
	}

	public TimeSection() {
		this.uiTimeStart = 0L;

		this.uiTimeEnd = 0L;

	}

	/**
	 * Stores both values as given; no order between start and end is enforced here.
	 */
	public TimeSection(long uiTimeStart, long uiTimeEnd) {
		this.uiTimeStart = uiTimeStart;
		this.uiTimeEnd = uiTimeEnd;
	}

	public long getUiTimeStart() {
		return this.uiTimeStart;
	}

	public void setUiTimeStart(long uiTimeStart) {
		this.uiTimeStart = uiTimeStart;
	}

	public long getUiTimeEnd() {
		return this.uiTimeEnd;
	}

	public void setUiTimeEnd(long uiTimeEnd) {
		this.uiTimeEnd = uiTimeEnd;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;

		TimeSection t = (TimeSection) o;
		return (i.a(this.uiTimeStart, t.uiTimeStart) && i.a(this.uiTimeEnd,
				t.uiTimeEnd));
	}

	public int hashCode() {
		int result = 0;
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Numbering starts at 1 here, and readFrom uses the same 1 and 2, so any change must be made
	 * in both.
	 */
	public void writeTo(g _os) {
		_os.a(this.uiTimeStart, 1);
		_os.a(this.uiTimeEnd, 2);
	}

	/**
	 * Each current value, 0 after the no-argument constructor, is passed in with its number.
	 */
	public void readFrom(e _is) {
		this.uiTimeStart = _is.a(this.uiTimeStart, 1, false);

		this.uiTimeEnd = _is.a(this.uiTimeEnd, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(this.uiTimeStart, "uiTimeStart");
		_ds.a(this.uiTimeEnd, "uiTimeEnd");
	}

}
