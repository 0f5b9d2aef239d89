/*
 * Holds six strings and one ArrayList and exchanges them by tag. writeTo hands each non-null field
 * to _os under tags 0 to 6, and readFrom asks _is for those tags and stores the results through
 * the setters. The static cache_vtApps is built on the first readFrom call and shared by all
 * instances, and it is the first argument of the list read at tag 6. display lists each field by
 * name.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class TopicInfo extends h implements Cloneable {
	/**
	 * Created once as a list holding a single new AppSimpleInfo. This is the only place in the
	 * file that puts an element into this list.
	 */
	static ArrayList cache_vtApps;
	public String sTopicId = "";
	public String sGroupId = "";
	public String sTopicName = "";
	public String sTopicIntro = "";
	public String sIconUrl = "";
	public String sTopicPV = "";
	/**
	 * A raw ArrayList, null by default. The setter and getter keep the caller's list reference, so
	 * changes the caller makes to that list are seen here.
	 */
	public ArrayList vtApps = null;

	public final String className() {
		return "OPT.TopicInfo";
	}

	public final String fullClassName() {
		return "OPT.TopicInfo";
	}

	/**
	 * Only reassigns each initializer through its setter, leaving empty strings and a null vtApps.
	 */
	public TopicInfo() {
		this.setSTopicId(this.sTopicId);
		this.setSGroupId(this.sGroupId);
		this.setSTopicName(this.sTopicName);
		this.setSTopicIntro(this.sTopicIntro);
		this.setSIconUrl(this.sIconUrl);
		this.setSTopicPV(this.sTopicPV);
		this.setVtApps(this.vtApps);
	}

	public TopicInfo(String sTopicId, String sGroupId, String sTopicName, String sTopicIntro, String sIconUrl,
			String sTopicPV, ArrayList vtApps) {
		this.setSTopicId(sTopicId);
		this.setSGroupId(sGroupId);
		this.setSTopicName(sTopicName);
		this.setSTopicIntro(sTopicIntro);
		this.setSIconUrl(sIconUrl);
		this.setSTopicPV(sTopicPV);
		this.setVtApps(vtApps);
	}

	public final String getSTopicId() {
		return this.sTopicId;
	}

	public final void setSTopicId(String sTopicId) {
		this.sTopicId = sTopicId;
	}

	public final String getSGroupId() {
		return this.sGroupId;
	}

	public final void setSGroupId(String sGroupId) {
		this.sGroupId = sGroupId;
	}

	public final String getSTopicName() {
		return this.sTopicName;
	}

	public final void setSTopicName(String sTopicName) {
		this.sTopicName = sTopicName;
	}

	public final String getSTopicIntro() {
		return this.sTopicIntro;
	}

	public final void setSTopicIntro(String sTopicIntro) {
		this.sTopicIntro = sTopicIntro;
	}

	public final String getSIconUrl() {
		return this.sIconUrl;
	}

	public final void setSIconUrl(String sIconUrl) {
		this.sIconUrl = sIconUrl;
	}

	public final String getSTopicPV() {
		return this.sTopicPV;
	}

	public final void setSTopicPV(String sTopicPV) {
		this.sTopicPV = sTopicPV;
	}

	public final ArrayList getVtApps() {
		return this.vtApps;
	}

	public final void setVtApps(ArrayList vtApps) {
		this.vtApps = vtApps;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		TopicInfo other = (TopicInfo) o;
		if (!i.a((Object) this.sTopicId, (Object) other.sTopicId) || !i.a((Object) this.sGroupId, (Object) other.sGroupId)
				|| !i.a((Object) this.sTopicName, (Object) other.sTopicName)
				|| !i.a((Object) this.sTopicIntro, (Object) other.sTopicIntro)
				|| !i.a((Object) this.sIconUrl, (Object) other.sIconUrl)
				|| !i.a((Object) this.sTopicPV, (Object) other.sTopicPV)
				|| !i.a(this.vtApps, other.vtApps)) {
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
		if (this.sTopicId != null) {
			_os.a(this.sTopicId, 0);
		}
		if (this.sGroupId != null) {
			_os.a(this.sGroupId, 1);
		}
		if (this.sTopicName != null) {
			_os.a(this.sTopicName, 2);
		}
		if (this.sTopicIntro != null) {
			_os.a(this.sTopicIntro, 3);
		}
		if (this.sIconUrl != null) {
			_os.a(this.sIconUrl, 4);
		}
		if (this.sTopicPV != null) {
			_os.a(this.sTopicPV, 5);
		}
		if (this.vtApps != null) {
			_os.a(this.vtApps, 6);
		}
	}

	@Override
	public final void readFrom(e _is) {
		this.setSTopicId(_is.a(0, false));
		this.setSGroupId(_is.a(1, false));
		this.setSTopicName(_is.a(2, false));
		this.setSTopicIntro(_is.a(3, false));
		this.setSIconUrl(_is.a(4, false));
		this.setSTopicPV(_is.a(5, false));
		// Built only while still null, so every later readFrom on any instance reuses this same
		// list.
		if (cache_vtApps == null) {
			cache_vtApps = new ArrayList();
			AppSimpleInfo var_tmp = new AppSimpleInfo();
			cache_vtApps.add(var_tmp);
		}
		this.setVtApps((ArrayList) _is.a_5(cache_vtApps, 6, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(this.sTopicId, "sTopicId");
		_ds.a(this.sGroupId, "sGroupId");
		_ds.a(this.sTopicName, "sTopicName");
		_ds.a(this.sTopicIntro, "sTopicIntro");
		_ds.a(this.sIconUrl, "sIconUrl");
		_ds.a(this.sTopicPV, "sTopicPV");
		_ds.a(this.vtApps, "vtApps");
	}
}
