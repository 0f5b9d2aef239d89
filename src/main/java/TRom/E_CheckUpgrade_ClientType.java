/*
 * Defines three fixed constants, each built from a slot, a value one higher and a name; for
 * example, ECC_ROM sits at slot 1 with value 2.
 */
package TRom;

import java.io.Serializable;

public final class E_CheckUpgrade_ClientType implements Serializable
{
	private int __value;

	private static E_CheckUpgrade_ClientType[] __values = new E_CheckUpgrade_ClientType[3];

	public static final E_CheckUpgrade_ClientType ECC_TMS = new E_CheckUpgrade_ClientType(
			0, 1, "ECC_TMS");

	public static final E_CheckUpgrade_ClientType ECC_ROM = new E_CheckUpgrade_ClientType(
			1, 2, "ECC_ROM");

	public static final E_CheckUpgrade_ClientType ECC_QUBE = new E_CheckUpgrade_ClientType(
			2, 3, "ECC_QUBE");

	private String __T = new String();

	/**
	 * Stores the instance in its slot of the static array, which must already exist; toString then
	 * returns the stored name.
	 */
	private E_CheckUpgrade_ClientType(int index, int __value, String __T) {
		this.__T = __T;
		this.__value = __value;
		__values[index] = this;
	}

	@Override
	public final String toString() {
		return this.__T;
	}
}
