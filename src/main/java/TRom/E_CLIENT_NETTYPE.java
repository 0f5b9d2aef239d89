/*
 * Defines six fixed constants, each stored in the static array at its slot. Their values equal
 * their slots, 0 to 5, and toString returns the given name.
 */
package TRom;

import java.io.Serializable;

public final class E_CLIENT_NETTYPE implements Serializable
{
	private int __value;

	private static E_CLIENT_NETTYPE[] __values = new E_CLIENT_NETTYPE[6];

	public static final E_CLIENT_NETTYPE ECN_NT_UNKNOWN = new E_CLIENT_NETTYPE(
			0, 0, "ECN_NT_UNKNOWN");

	public static final E_CLIENT_NETTYPE ECN_NT_WIFI = new E_CLIENT_NETTYPE(1,
			1, "ECN_NT_WIFI");

	public static final E_CLIENT_NETTYPE ECN_NT_2G = new E_CLIENT_NETTYPE(2,
			2, "ECN_NT_2G");

	public static final E_CLIENT_NETTYPE ECN_NT_3G = new E_CLIENT_NETTYPE(3,
			3, "ECN_NT_3G");

	public static final E_CLIENT_NETTYPE ECN_NT_4G = new E_CLIENT_NETTYPE(4,
			4, "ECN_NT_4G");

	public static final E_CLIENT_NETTYPE ECN_NT_5G = new E_CLIENT_NETTYPE(5,
			5, "ECN_NT_5G");

	private String __T = new String();

	/**
	 * The field initializer for __T runs first, and then this body replaces it with the name and
	 * registers the instance; a slot at or past 6 would throw during class initialization.
	 */
	private E_CLIENT_NETTYPE(int index, int __value, String __T) {
		this.__T = __T;
		this.__value = __value;
		__values[index] = this;
	}

	@Override
	public final String toString() {
		return this.__T;
	}
}
