/*
 * Holds one string, sWord, and moves it through writeTo and readFrom under number 1 rather than 0,
 * so both methods must keep that same number.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class AppHotWord extends h implements Cloneable
{
	public String className() {
		return "OPT.AppHotWord";
	}

	public String fullClassName() {
		return "OPT.AppHotWord";
	}

	public String sWord = "";
	public final String getSWord() {
		return this.sWord;
	}
	public final void setSWord(String sWord)
	{
		this.sWord = sWord;
	}

	public AppHotWord() {
		this.setSWord(this.sWord);
	}
	
	public AppHotWord(String sWord)
	{
		this.setSWord(sWord);
	}
	

	/**
	 * Null gives false, and any non-AppHotWord argument throws ClassCastException at the cast.
	 */
	public boolean equals(Object myObj) {
		if (null == myObj) return false;
		AppHotWord t = (AppHotWord) myObj;
		return

		i.a((Object) this.sWord, (Object) t.sWord)
		;
	}
	/**
	 * Prints a stack trace and returns 0 for every instance.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
		}
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * A null sWord writes nothing.
	 */
	public void writeTo(g os) {
		if (null != this.sWord)
		os.a(this.sWord, 1);
	}

	public void readFrom(e is) {
		this.setSWord( ((String)is.a(1, false)) );
	}

	public void display(StringBuilder sb, int level) {
		c ds = new c(sb, level);
		ds.a(this.sWord, "sWord");
	}

}
