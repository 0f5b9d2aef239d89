/*
 * Defines three fixed constants whose slots, 0 to 2, differ from their values, 1 to 3. For
 * example, PUSHSOCKET fills slot 1 and holds value 2, and toString gives its name.
 */
package TRom;

import java.io.Serializable;

public final class EIPType implements Serializable
{
	private int __value;

	private static EIPType[] __values = new EIPType[3];

	public static final EIPType WUPPROXY = new EIPType(0, 1, "WUPPROXY");

	public static final EIPType PUSHSOCKET = new EIPType(1, 2, "PUSHSOCKET");

	public static final EIPType WUPSOCKET = new EIPType(2, 3, "WUPSOCKET");

	private String __T = new String();

	private EIPType(int index, int __value, String __T) {
		this.__T = __T;
		this.__value = __value;
		__values[index] = this;
	}

	@Override
	public final String toString() {
		return this.__T;
	}
}
