/*
 * Defines four fixed constants with slots 0 to 3 and values 1 to 4, each kept in a static array of
 * matching length and returning its name from toString.
 */
package TRom;

import java.io.Serializable;

public final class E_MSG_RET_CODE implements Serializable
{
	private int __value;

	private static E_MSG_RET_CODE[] __values = new E_MSG_RET_CODE[4];

	public static final E_MSG_RET_CODE EMRC_APP_RECV = new E_MSG_RET_CODE(0, 1,
			"EMRC_APP_RECV");

	public static final E_MSG_RET_CODE EMRC_APP_SUCC = new E_MSG_RET_CODE(1, 2,
			"EMRC_APP_SUCC");

	public static final E_MSG_RET_CODE EMRC_APP_FAIL = new E_MSG_RET_CODE(2, 3,
			"EMRC_APP_FAIL");

	public static final E_MSG_RET_CODE EMRC_APP_NO_PROCESS = new E_MSG_RET_CODE(
			3, 4, "EMRC_APP_NO_PROCESS");

	private String __T = new String();

	/**
	 * Relies on __values being initialized above the constants; otherwise this store would fail
	 * during class initialization.
	 */
	private E_MSG_RET_CODE(int index, int __value, String __T) {
		this.__T = __T;
		this.__value = __value;
		__values[index] = this;
	}

	@Override
	public final String toString() {
		return this.__T;
	}
}
