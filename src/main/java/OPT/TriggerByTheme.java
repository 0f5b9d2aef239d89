/*
 * Pairs a list with an ExecuteInfo and exchanges them under tags 1 and 2; no field uses tag 0.
 * readFrom relies on two static caches that are built on its first call and shared by all
 * instances. display lists both fields by name.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class TriggerByTheme extends h implements Cloneable {
	/**
	 * A one-element list holding Integer 0, passed to _is.a_5 for tag 1.
	 */
	static ArrayList cache_vThemeId;
	/**
	 * An ExecuteInfo made with its no-argument constructor, passed to _is.a for tag 2. The result
	 * is cast back to ExecuteInfo.
	 */
	static ExecuteInfo cache_stExecuteInfo;
	public ArrayList vThemeId = null;
	public ExecuteInfo stExecuteInfo = null;

	public final String className() {
		return "OPT.TriggerByTheme";
	}

	public final String fullClassName() {
		return "OPT.TriggerByTheme";
	}

	public TriggerByTheme() {
		this.setVThemeId(this.vThemeId);
		this.setStExecuteInfo(this.stExecuteInfo);
	}

	public TriggerByTheme(ArrayList vThemeId, ExecuteInfo stExecuteInfo) {
		this.setVThemeId(vThemeId);
		this.setStExecuteInfo(stExecuteInfo);
	}

	public final ArrayList getVThemeId() {
		return this.vThemeId;
	}

	public final void setVThemeId(ArrayList vThemeId) {
		this.vThemeId = vThemeId;
	}

	public final ExecuteInfo getStExecuteInfo() {
		return this.stExecuteInfo;
	}

	public final void setStExecuteInfo(ExecuteInfo stExecuteInfo) {
		this.stExecuteInfo = stExecuteInfo;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		TriggerByTheme other = (TriggerByTheme) o;
		// Returns false when i.a returns false for either the list pair or the ExecuteInfo pair.
		if (!i.a(this.vThemeId, other.vThemeId) || !i.a(this.stExecuteInfo, other.stExecuteInfo)) {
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
		if (this.vThemeId != null) {
			_os.a(this.vThemeId, 1);
		}
		if (this.stExecuteInfo != null) {
			_os.a(this.stExecuteInfo, 2);
		}
	}

	@Override
	public final void readFrom(e _is) {
		// Each cache is created only while it is null, so this setup runs once per class and not
		// once per object.
		if (cache_vThemeId == null) {
			cache_vThemeId = new ArrayList();
			Integer integer = Integer.valueOf(0);
			cache_vThemeId.add(integer);
		}
		this.setVThemeId((ArrayList) _is.a_5(cache_vThemeId, 1, false));
		if (cache_stExecuteInfo == null) {
			cache_stExecuteInfo = new ExecuteInfo();
		}
		this.setStExecuteInfo((ExecuteInfo) _is.a(cache_stExecuteInfo, 2, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(this.vThemeId, "vThemeId");
		_ds.a(this.stExecuteInfo, "stExecuteInfo");
	}
}
