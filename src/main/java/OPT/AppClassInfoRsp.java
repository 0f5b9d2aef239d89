/*
 * Holds a list whose elements are read as AppClassInfo, and moves it through writeTo, readFrom and
 * display. writeTo sends vAppClass under number 0 and readFrom reads number 0 back, so the two
 * numbers must stay equal. The getter, setter and constructor store or return the caller's list
 * itself, not a copy.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class AppClassInfoRsp extends h implements Cloneable
{
	public String className() {
		return "OPT.AppClassInfoRsp";
	}

	public String fullClassName() {
		return "OPT.AppClassInfoRsp";
	}

	public ArrayList vAppClass = null;
	public final ArrayList getVAppClass() {
		return this.vAppClass;
	}
	public final void setVAppClass(ArrayList vAppClass)
	{
		this.vAppClass = vAppClass;
	}

	public AppClassInfoRsp() {
		this.setVAppClass(this.vAppClass);
	}
	
	public AppClassInfoRsp(ArrayList vAppClass)
	{
		this.setVAppClass(vAppClass);
	}
	
	
	/**
	 * A null argument gives false, but any other argument that is not an AppClassInfoRsp throws
	 * ClassCastException at the cast.
	 */
	public boolean equals(Object myObj) {
		if (null == myObj) return false;
		AppClassInfoRsp t = (AppClassInfoRsp) myObj;
		return

		i.a(this.vAppClass, t.vAppClass)
		;
	}
	/**
	 * Every call prints a stack trace and returns 0, so all instances share one hash value.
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
	 * A null list is skipped, so nothing is written for number 0.
	 */
	public void writeTo(g os) {
		if (null != this.vAppClass)
		os.a(this.vAppClass, 0);
	}

	/**
	 * Static and shared by all instances. It is built on the first readFrom that finds it null and
	 * is reused by every later call.
	 */
	static ArrayList cache_vAppClass;

	public void readFrom(e is) {
		// Template list telling the reader which element type to decode
		if (null == cache_vAppClass) {
			cache_vAppClass = new ArrayList();
			AppClassInfo info = new AppClassInfo();
			cache_vAppClass.add(info);
		}
		this.setVAppClass((ArrayList) is.a_5(cache_vAppClass,  0, false));
	}

	public void display(StringBuilder sb, int level) {
		c ds = new c(sb, level);
		ds.a(this.vAppClass, "vAppClass");
	}

}
