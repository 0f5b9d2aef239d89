/*
 * Carries a start string, a destination string and three boolean flags as a JCE struct at tags 0
 * to 4. The flags start true, and readFrom passes each flag's current value as its default, so on
 * a fresh instance a missing flag tag stays true. writeTo skips null strings but always writes the
 * three flags, and readFrom reads every tag as optional. equals, display and clone cover all five
 * fields.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 智能导航抽象
 */

public final class NaviBusOrDiveKeyRsp extends JceStruct implements Cloneable {

	/**
	 * Field initializers run first, so this leaves both strings empty and all three flags true.
	 */
	public NaviBusOrDiveKeyRsp() {

		setSStart(sStart);
		setSDest(sDest);
		setBDiffCity(bDiffCity);
		setBPlane(bPlane);
		setBTrain(bTrain);
	}

	public NaviBusOrDiveKeyRsp(String sStart, String sDest, boolean bDiffCity,
			boolean bPlane, boolean bTrain) {

		setSStart(sStart);
		setSDest(sDest);
		setBDiffCity(bDiffCity);
		setBPlane(bPlane);
		setBTrain(bTrain);
	}

	public final String className() {

		return "TIRI.NaviBusOrDiveKeyRsp";
	}

	public final String fullClassName() {

		return "TIRI.NaviBusOrDiveKeyRsp";
	}

	public final String getSStart() {
		return sStart;
	}

	public final void setSStart(String sStart) {
		this.sStart = sStart;
	}

	public final String getSDest() {
		return sDest;
	}

	public final void setSDest(String sDest) {
		this.sDest = sDest;
	}

	public final boolean getBDiffCity() {
		return bDiffCity;
	}

	public final void setBDiffCity(boolean bDiffCity) {
		this.bDiffCity = bDiffCity;
	}

	public final boolean getBPlane() {
		return bPlane;
	}

	public final void setBPlane(boolean bPlane) {
		this.bPlane = bPlane;
	}

	public final boolean getBTrain() {
		return bTrain;
	}

	public final void setBTrain(boolean bTrain) {
		this.bTrain = bTrain;
	}

	@Override
	public final boolean equals(Object o) {

		if (o == null) {
			return false;
		}

		NaviBusOrDiveKeyRsp t = (NaviBusOrDiveKeyRsp) o;
		return (JceUtil.equals(sStart, t.sStart)
				&& JceUtil.equals(sDest, t.sDest)
				&& JceUtil.equals(bDiffCity, t.bDiffCity)
				&& JceUtil.equals(bPlane, t.bPlane) && JceUtil.equals(bTrain, t.bTrain));
	}

	@Override
	public final int hashCode() {

		// Every call prints a stack trace and returns 0.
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
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // 不可能走到这里!
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		if (null != sStart) {
			_os.write(sStart, 0);
		}
		if (null != sDest) {
			_os.write(sDest, 1);
		}
		// Booleans have no null case, so tags 2 to 4 appear in every output, whether the flags are
		// true or false.
		_os.write(bDiffCity, 2);
		_os.write(bPlane, 3);
		_os.write(bTrain, 4);
	}

	@Override
	public final void readFrom(JceInputStream _is) {

		this.setSStart(_is.readString(0, false));
		this.setSDest(_is.readString(1, false));
		// Each flag's current value is the default for its tag, so a missing tag leaves the flag
		// unchanged instead of setting it to false.
		this.setBDiffCity(_is.read(bDiffCity, 2, false));
		this.setBPlane(_is.read(bPlane, 3, false));
		this.setBTrain(_is.read(bTrain, 4, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {

		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sStart, "sStart");
		_ds.display(sDest, "sDest");
		_ds.display(bDiffCity, "bDiffCity");
		_ds.display(bPlane, "bPlane");
		_ds.display(bTrain, "bTrain");
	}

	public String sStart = "";

	public String sDest = "";

	/**
	 * Starts as true, unlike the zero and empty defaults in the other structs here.
	 */
	public boolean bDiffCity = true;

	public boolean bPlane = true;

	public boolean bTrain = true;
}
