/*
 * Holds one string field, sWord, and lets it be built, compared, copied, shown and moved through
 * the h stream types. writeTo and readFrom both pair sWord with the number 0, so the two must keep
 * that number in step.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class HotWordsItem extends h implements Cloneable {

	public String sWord;

	public final String className() {
		return "TIRI.HotWordsItem";
	}

	public final String fullClassName() {
		return "TIRI.HotWordsItem";
	}

	/**
	 * sWord starts as an empty string rather than null, so writeTo passes it on unless null is
	 * stored later.
	 */
	public HotWordsItem() {
		sWord = "";
	}

	public HotWordsItem(String sWord) {
		this.sWord = "";
		this.sWord = sWord;
	}

	@Override
	public final void display(StringBuilder sb, int iLevel) {
		new c(sb, iLevel).a(sWord, "sWord");
	}

	@Override
	public final void displaySimple(StringBuilder sb, int iLevel) {
		new c(sb, iLevel).a(sWord, false);
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// The cast runs before any type check, so an argument of another class throws
		// ClassCastException instead of returning false.
		HotWordsItem tmpObj = (HotWordsItem) obj;
		return i.a((Object) sWord, (Object) tmpObj.sWord);
	}

	@Override
	public final int hashCode() {
		// Every call builds and prints an exception and then returns 0, so all instances share one
		// hash code. That still agrees with equals.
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

	public final String getSWord() {
		return sWord;
	}

	public final void setSWord(String sWord) {
		this.sWord = sWord;
	}

	@Override
	public final void writeTo(g _os) {
		if (sWord != null) {
			_os.a(sWord, 0);
		}
	}

	@Override
	public final void readFrom(e _is) {
		sWord = _is.a(0, false);
	}
}
