/*
 * Defines nine fixed constants, each built from an array slot, an int value and a name; toString
 * returns that name.
 */
package TRom;

import java.io.Serializable;

public final class EAPNTYPE implements Serializable
{
	private int __value;

	/**
	 * Declared before the constants so that it exists when their constructors run; its length of 9
	 * covers slots 0 to 8, and a constant with a higher slot would fail class initialization.
	 */
	private static EAPNTYPE[] __values = new EAPNTYPE[9];

	public static final EAPNTYPE APN_UNKNOWN = new EAPNTYPE(0, 0,
			"APN_UNKNOWN");

	public static final EAPNTYPE APN_CMWAP = new EAPNTYPE(1, 1, "APN_CMWAP");

	public static final EAPNTYPE APN_CMNET = new EAPNTYPE(2, 2, "APN_CMNET");

	public static final EAPNTYPE APN_UNWAP = new EAPNTYPE(3, 3, "APN_UNWAP");

	public static final EAPNTYPE APN_UNNET = new EAPNTYPE(4, 4, "APN_UNNET");

	public static final EAPNTYPE APN_CTWAP = new EAPNTYPE(5, 5, "APN_CTWAP");

	public static final EAPNTYPE APN_CTNET = new EAPNTYPE(6, 6, "APN_CTNET");

	public static final EAPNTYPE APN_3GWAP = new EAPNTYPE(7, 7, "APN_3GWAP");

	public static final EAPNTYPE APN_3GNET = new EAPNTYPE(8, 8, "APN_3GNET");

	private String __T = new String();

	private EAPNTYPE(int index, int __value, String __T) {
		this.__T = __T;
		this.__value = __value;
		__values[index] = this;
	}

	@Override
	public final String toString() {
		return this.__T;
	}
}
