/*
 * Defines a single constant, EMRT_PROCESS_RESULT, stored in a one-slot static array and printed by
 * toString as its name.
 */
package TRom;

import java.io.Serializable;

public final class E_MSG_REPORT_TYPE implements Serializable
{
	private int __value;

	/**
	 * Sized for the one constant that the constructor writes into slot 0.
	 */
	private static E_MSG_REPORT_TYPE[] __values = new E_MSG_REPORT_TYPE[1];

	public static final E_MSG_REPORT_TYPE EMRT_PROCESS_RESULT = new E_MSG_REPORT_TYPE(
			0, 1, "EMRT_PROCESS_RESULT");

	private String __T = new String();

	// Only one constant exists, so its value and slot are fixed
	private E_MSG_REPORT_TYPE(int index, int __value, String __T) {
		this.__T = __T;
		this.__value = 1;
		__values[0] = this;
	}

	@Override
	public final String toString() {
		return this.__T;
	}
}
