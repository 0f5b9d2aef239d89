/*
 * Carries a theme update response: a list of themes at tag 0 and a list of integer ids at tag 1.
 * writeTo writes each list only when it is non-null, and readFrom decodes both tags with static
 * template lists that give the reader the element types.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

/**
 * 升级主题回包
 */
public final class UpdateThemeRsp extends JceStruct implements Cloneable {

	/** 需要更新的主题信息*/
	public ArrayList vtTheme = null;

	/** 需要删除的主题id*/
	public ArrayList vtDeleteId = null;

	public UpdateThemeRsp() {
	}

	public UpdateThemeRsp(ArrayList vtTheme, ArrayList vtDeleteId) {
		this.vtTheme = vtTheme;
		this.vtDeleteId = vtDeleteId;
	}

	public final String className() {
		return "OPT.UpdateThemeRsp";
	}

	public final String fullClassName() {
		return "OPT.UpdateThemeRsp";
	}

	public final ArrayList getVtTheme() {
		return this.vtTheme;
	}

	public final void setVtTheme(ArrayList vtTheme) {
		this.vtTheme = vtTheme;
	}

	public final ArrayList getVtDeleteId() {
		return this.vtDeleteId;
	}

	public final void setVtDeleteId(ArrayList vtDeleteId) {
		this.vtDeleteId = vtDeleteId;
	}

	/**
	 * Compares both lists with JceUtil.equals; a null argument gives false.
	 */
	public final boolean equals(Object o) {
		if (o == null)
			return false;

		UpdateThemeRsp that = (UpdateThemeRsp) o;
		return (JceUtil.equals(this.vtTheme, that.vtTheme)
				&& JceUtil.equals(this.vtDeleteId, that.vtDeleteId));
	}

    public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}


	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public final void writeTo(JceOutputStream _os) {
		if (null != this.vtTheme) {
			_os.write(this.vtTheme, 0);
		}
		if (null != this.vtDeleteId) {
			_os.write(this.vtDeleteId, 1);
		}
	}

	static ArrayList cache_vtTheme;

	static ArrayList cache_vtDeleteId;

	public final void readFrom(JceInputStream _is) {
		// Built once on the first read; the lone Theme element is a template telling the reader
		// that tag 0 holds Theme structs.
		if (cache_vtTheme == null) {
			cache_vtTheme = new ArrayList();
			Theme theme = new Theme();
			cache_vtTheme.add(theme);
		}
		this.setVtTheme((ArrayList) _is.read(cache_vtTheme, 0,
				false));
		if (cache_vtDeleteId == null) {
			// The lone Integer element marks tag 1 as a list of integers.
			cache_vtDeleteId = new ArrayList();
			Integer deleteId = 0;
			cache_vtDeleteId.add(deleteId);
		}
		this.setVtDeleteId((ArrayList) _is.read(cache_vtDeleteId, 1, 
				false));
	}

	/**
	 * Appends both lists with their names to the builder at depth _level.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vtTheme, "vtTheme");
		_ds.display(this.vtDeleteId, "vtDeleteId");
	}
}
