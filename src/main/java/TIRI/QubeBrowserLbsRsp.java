/*
 * Carries three doubles under tags 0, 1 and 2. writeTo emits all three unconditionally, readFrom
 * reads them back through the setters, and display lists them by name. The field order is the same
 * in every method, and that order fixes the tags.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class QubeBrowserLbsRsp extends h implements Cloneable {

	public final String className() {
		return "TIRI.QubeBrowserLbsRsp";
	}

	public final String fullClassName() {
		return "TIRI.QubeBrowserLbsRsp";
	}

	/**
	 * Runs each 0.0 initializer through its setter, so an empty instance holds three zeros.
	 */
	public QubeBrowserLbsRsp() {
		setILat(this.iLat);
		setILon(this.iLon);
		setIAccuracy(this.iAccuracy);
	}

	/**
	 * Arguments map in order to tags 0, 1 and 2.
	 */
	public QubeBrowserLbsRsp(double iLat, double iLon, double iAccuracy) {
		setILat(iLat);
		setILon(iLon);
		setIAccuracy(iAccuracy);
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		QubeBrowserLbsRsp other = (QubeBrowserLbsRsp) o;
		// Compares the three doubles pairwise with i.a and joins the results with &&.
		return (i.a(this.iLat, other.iLat)) && (i.a(this.iLon, other.iLon)) && (i.a(this.iAccuracy, other.iAccuracy));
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
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public double iLat = 0.0D;

	public final double getILat() {
		return this.iLat;
	}

	public final void setILat(double iLat) {
		this.iLat = iLat;
	}

	public double iLon = 0.0D;

	public final double getILon() {
		return this.iLon;
	}

	public final void setILon(double iLon) {
		this.iLon = iLon;
	}

	public double iAccuracy = 0.0D;

	public final double getIAccuracy() {
		return this.iAccuracy;
	}

	public final void setIAccuracy(double iAccuracy) {
		this.iAccuracy = iAccuracy;
	}

	@Override
	public final void writeTo(g _os) {
		// Primitive doubles cannot be null, so no guard is needed and every call writes all three
		// tags.
		_os.a(this.iLat, 0);
		_os.a(this.iLon, 1);
		_os.a(this.iAccuracy, 2);
	}

	@Override
	public final void readFrom(e _is) {
		// Each read passes the field's current value alongside its tag; a freshly built instance
		// supplies 0.0 here.
		setILat(_is.a(this.iLat, 0, false));
		setILon(_is.a(this.iLon, 1, false));
		setIAccuracy(_is.a(this.iAccuracy, 2, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(this.iLat, "iLat");
		_ds.a(this.iLon, "iLon");
		_ds.a(this.iAccuracy, "iAccuracy");
	}
}
