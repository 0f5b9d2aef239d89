/*
 * Holds a list of Theme objects, a list of Integer values and an int count, and moves them to and
 * from the stream objects under numbers 0, 1 and 2. writeTo skips either list when it is null and
 * always passes the count. readFrom rebuilds the lists using static sample lists created on its
 * first call and shared by all instances, one of them holding a default Theme.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class ThemeRsp extends h implements Cloneable {

	public ArrayList<Theme> vtUpdateTheme;

	public ArrayList<Integer> vtDeleteTheme;
	public int iNewTotal;

	public String className() {
		return "OPT.ThemeRsp";
	}

	public String fullClassName() {
		return "OPT.ThemeRsp";
	}

	/**
	 * Both lists start null, so a fresh response given to writeTo passes only number 2.
	 */
	public ThemeRsp() {
		this.vtUpdateTheme = null;

		this.vtDeleteTheme = null;

		this.iNewTotal = 0;

	}

	/**
	 * Both lists are kept by reference, so later changes the caller makes to them show in this
	 * response.
	 */
	public ThemeRsp(ArrayList<Theme> vtUpdateTheme,
			ArrayList<Integer> vtDeleteTheme, int iNewTotal) {
		this.vtUpdateTheme = vtUpdateTheme;
		this.vtDeleteTheme = vtDeleteTheme;
		this.iNewTotal = iNewTotal;
	}

	public ArrayList<Theme> getVtUpdateTheme() {
		return this.vtUpdateTheme;
	}

	public void setVtUpdateTheme(ArrayList<Theme> vtUpdateTheme) {
		this.vtUpdateTheme = vtUpdateTheme;
	}

	public ArrayList<Integer> getVtDeleteTheme() {
		return this.vtDeleteTheme;
	}

	public void setVtDeleteTheme(ArrayList<Integer> vtDeleteTheme) {
		this.vtDeleteTheme = vtDeleteTheme;
	}

	public int getINewTotal() {
		return this.iNewTotal;
	}

	public void setINewTotal(int iNewTotal) {
		this.iNewTotal = iNewTotal;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;

		ThemeRsp t = (ThemeRsp) o;
		return (i.a(this.vtUpdateTheme, t.vtUpdateTheme)
				&& i.a(this.vtDeleteTheme, t.vtDeleteTheme) && i.a(
				this.iNewTotal, t.iNewTotal));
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

	public void writeTo(g _os) {
		if (this.vtUpdateTheme != null)
			_os.a(this.vtUpdateTheme, 0);
		if (this.vtDeleteTheme != null)
			_os.a(this.vtDeleteTheme, 1);
		_os.a(this.iNewTotal, 2);
	}

	public void readFrom(e _is) {
		// sample elements that tell the reader each list's element type
		if (cache_vtUpdateTheme == null) {
			cache_vtUpdateTheme = new ArrayList<Theme>();
			Theme sampleTheme = new Theme();
			cache_vtUpdateTheme.add(sampleTheme);
		}
		// The sample Theme comes from the no-argument constructor, so it holds "" Strings and a
		// null preview list; the result is cast to ArrayList<Theme> with no element check.
		this.vtUpdateTheme = ((ArrayList<Theme>) _is.a_5(cache_vtUpdateTheme,
				0, false));
		if (cache_vtDeleteTheme == null) {
			cache_vtDeleteTheme = new ArrayList<Integer>();
			Integer sampleId = Integer.valueOf(0);
			cache_vtDeleteTheme.add(sampleId);
		}
		this.vtDeleteTheme = ((ArrayList<Integer>) _is.a_5(cache_vtDeleteTheme,
				1, false));

		// The current iNewTotal, 0 after the no-argument constructor, is passed in with number 2.
		this.iNewTotal = _is.a(this.iNewTotal, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(this.vtUpdateTheme, "vtUpdateTheme");
		_ds.a(this.vtDeleteTheme, "vtDeleteTheme");
		_ds.a(this.iNewTotal, "iNewTotal");
	}

	/**
	 * Static and shared by every ThemeRsp; both stay null until the first readFrom builds them.
	 */
	static ArrayList<Theme> cache_vtUpdateTheme;
	static ArrayList<Integer> cache_vtDeleteTheme;
}
