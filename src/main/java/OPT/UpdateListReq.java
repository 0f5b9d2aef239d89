/*
 * Wraps a single UpdateReq so it can be sent as a JCE struct under tag 0. writeTo omits the tag
 * when the field is null and readFrom treats it as optional, so both sides must keep using tag 0.
 */
package OPT;

public final class UpdateListReq extends com.qq.taf.jce.JceStruct implements Cloneable {

	public UpdateReq stUpdateReq;

	public String className() {
		return "OPT.UpdateListReq";
	}

	public String fullClassName() {
		return "OPT.UpdateListReq";
	}

	public UpdateListReq() { this.stUpdateReq = null; }
	public UpdateListReq(UpdateReq stUpdateReq) { this.stUpdateReq = stUpdateReq; }

	public UpdateReq getStUpdateReq() { return this.stUpdateReq; }
	public void setStUpdateReq(UpdateReq stUpdateReq) { this.stUpdateReq = stUpdateReq; }

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		UpdateListReq t = (UpdateListReq) o;
		return (com.qq.taf.jce.JceUtil.equals(this.stUpdateReq, t.stUpdateReq));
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
	 * The clone shares the same UpdateReq with the original, as Object.clone copies only the
	 * reference.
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
		if (null != stUpdateReq) _os.write(stUpdateReq, 0);
	}

	static UpdateReq cache_stUpdateReq;

	/**
	 * The static UpdateReq is created on the first call and reused afterwards as the type to
	 * decode tag 0 into.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		if (cache_stUpdateReq == null) {
			cache_stUpdateReq = new UpdateReq();
		}
		this.setStUpdateReq((UpdateReq) _is.read(cache_stUpdateReq, 0, false));
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(stUpdateReq, "stUpdateReq");
	}
}
