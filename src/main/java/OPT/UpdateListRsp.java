/*
 * Carries a list of UpdateRsp records as one JCE struct under tag 0. writeTo skips the list when
 * it is null and readFrom reads the tag as optional.
 */
package OPT;

public final class UpdateListRsp extends com.qq.taf.jce.JceStruct implements Cloneable {

	public java.util.ArrayList<UpdateRsp> vUpdateRsp;

	public String className() {
		return "OPT.UpdateListRsp";
	}

	public String fullClassName() {
		return "OPT.UpdateListRsp";
	}

	public UpdateListRsp() { this.vUpdateRsp = null; }
	public UpdateListRsp(java.util.ArrayList<UpdateRsp> vUpdateRsp) { this.vUpdateRsp = vUpdateRsp; }

	public java.util.ArrayList<UpdateRsp> getVUpdateRsp() { return this.vUpdateRsp; }
	public void setVUpdateRsp(java.util.ArrayList<UpdateRsp> vUpdateRsp) { this.vUpdateRsp = vUpdateRsp; }

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		UpdateListRsp t = (UpdateListRsp) o;
		return (com.qq.taf.jce.JceUtil.equals(this.vUpdateRsp, t.vUpdateRsp));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy: the returned object points to the same list, so adding or removing UpdateRsp
	 * entries through one is seen by the other.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ce) {
			assert (false);
		}
		return o;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		if (null != vUpdateRsp) _os.write(vUpdateRsp, 0);
	}

	static java.util.ArrayList<UpdateRsp> cache_vUpdateRsp;

	/**
	 * Built once per class and shared: the list holds one empty UpdateRsp so the stream has a
	 * concrete element to learn the element type from, which the generic ArrayList cannot supply
	 * at run time.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		if (cache_vUpdateRsp == null) {
			cache_vUpdateRsp = new java.util.ArrayList<UpdateRsp>();
			UpdateRsp tmp_element_1 = new UpdateRsp();
			cache_vUpdateRsp.add(tmp_element_1);
		}
		this.setVUpdateRsp((java.util.ArrayList<UpdateRsp>) _is.read(cache_vUpdateRsp, 0, false));
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(vUpdateRsp, "vUpdateRsp");
	}
}
