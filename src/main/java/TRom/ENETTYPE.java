/*
 * Defines five fixed constants whose slot and value match, 0 to 4; each returns its name from
 * toString.
 */
package TRom;

import java.io.Serializable;

public final class ENETTYPE implements Serializable
{
	private int __value;

	/**
	 * Must stay declared above the constants, since each constructor stores itself here; the
	 * length of 5 fits them exactly.
	 */
	private static ENETTYPE[] __values = new ENETTYPE[5];

	public static final ENETTYPE NET_UNKNOWN = new ENETTYPE(0, 0,
			"NET_UNKNOWN");

	public static final ENETTYPE NET_WIFI = new ENETTYPE(1, 1, "NET_WIFI");

	public static final ENETTYPE NET_2G = new ENETTYPE(2, 2, "NET_2G");

	public static final ENETTYPE NET_3G = new ENETTYPE(3, 3, "NET_3G");

	public static final ENETTYPE NET_4G = new ENETTYPE(4, 4, "NET_4G");

	private String __T = new String();

	private ENETTYPE(int index, int __value, String __T) {
		this.__T = __T;
		this.__value = __value;
		__values[index] = this;
	}

	@Override
	public final String toString() {
		return this.__T;
	}
}
