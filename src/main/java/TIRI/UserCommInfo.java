/*
 * Bundles a byte-array id, a string and a nested UserLBSInfo into a JCE struct encoded under tags
 * 0, 1 and 2. writeTo leaves out any field that is null. readFrom decodes each tag using static
 * prototype values that it creates on first use and shares across all instances. Default
 * construction leaves vGuid and stLBS null and sQua as "".
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserCommInfo extends JceStruct implements Cloneable {

	public final String className() {
		return "TIRI.UserCommInfo";
	}

	public final String fullClassName() {
		return "TIRI.UserCommInfo";
	}

	public UserCommInfo() {

		setVGuid(vGuid);
		setSQua(sQua);
		setStLBS(stLBS);
	}

	public UserCommInfo(byte[] vGuid, String sQua, UserLBSInfo stLBS) {

		setVGuid(vGuid);
		setSQua(sQua);
		setStLBS(stLBS);
	}

	public byte[] vGuid = null;
	/**
	 * Prototype for decoding tag 0; being static, it is shared by every instance, and readFrom
	 * sets it to a one-element zero array the first time it runs.
	 */
	static byte[] cache_vGuid;

	public final byte[] getVGuid() {
		return vGuid;
	}

	public final void setVGuid(byte[] vGuid) {
		this.vGuid = vGuid;
	}

	public String sQua = "";

	public final String getSQua() {
		return sQua;
	}

	public final void setSQua(String sQua) {
		this.sQua = sQua;
	}

	public UserLBSInfo stLBS = null;
	static UserLBSInfo cache_stLBS;

	public final UserLBSInfo getStLBS() {
		return stLBS;
	}

	public final void setStLBS(UserLBSInfo stLBS) {
		this.stLBS = stLBS;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		UserCommInfo t = (UserCommInfo) o;
		return (JceUtil.equals(this.vGuid, t.vGuid)
				&& JceUtil.equals(this.sQua, t.sQua) && JceUtil.equals(this.stLBS, t.stLBS));
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			// Shallow copy: the clone shares the vGuid array and the stLBS object with the
			// original, so a change to either through one is visible through the other.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {

		if (null != this.vGuid) {
			_os.write(this.vGuid, 0);
		}
		if (null != this.sQua) {
			_os.write(this.sQua, 1);
		}
		if (null != this.stLBS) {
			_os.write(this.stLBS, 2);
		}
	}

	@Override
	public final void readFrom(JceInputStream _is) {
		if (cache_vGuid == null) {
			cache_vGuid = new byte[1];
			byte _elem;
			_elem = (byte) 0;
			cache_vGuid[0] = _elem;
		}
		this.setVGuid((byte[]) _is.read(cache_vGuid, 0, false));
		this.setSQua(_is.readString(1, false));
		// Creates the nested prototype once; what gets stored in stLBS is the value the read
		// returns, cast to UserLBSInfo.
		if (cache_stLBS == null) {
			cache_stLBS = new UserLBSInfo();
		}
		this.setStLBS((UserLBSInfo) _is.read(cache_stLBS, 2, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vGuid, "vGuid");
		_ds.display(this.sQua, "sQua");
		_ds.display(this.stLBS, "stLBS");
	}
}
