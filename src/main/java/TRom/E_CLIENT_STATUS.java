/*
 * Defines two fixed constants, with slots and values 0 and 1, each registered in a two-slot array
 * and printed by toString as its name.
 */
package TRom;

import java.io.Serializable;

public final class E_CLIENT_STATUS implements Serializable
{
	private int __value;

	/**
	 * Sized for exactly the two constants, and declared before them so that their constructors can
	 * fill it.
	 */
	private static E_CLIENT_STATUS[] __values = new E_CLIENT_STATUS[2];

	public static final E_CLIENT_STATUS ECS_SCREEN_LOCKING = new E_CLIENT_STATUS(
			0, 0, "ECS_SCREEN_LOCKING");

	public static final E_CLIENT_STATUS ECS_SCREEN_WORKING = new E_CLIENT_STATUS(
			1, 1, "ECS_SCREEN_WORKING");

	private String __T = new String();

	private E_CLIENT_STATUS(int index, int __value, String __T) {
		this.__T = __T;
		this.__value = __value;
		__values[index] = this;
	}

	@Override
	public final String toString() {
		return this.__T;
	}
}
