/*
 * Defines four fixed constants with slots 0 to 3 and values 1 to 4. toString returns the name
 * passed in, not the field name, so E_CT_PUSH_REQ_TEA prints as E_CT_PUSH_REQ_TEA_1.
 */
package TRom;

import java.io.Serializable;

public final class E_CMD_TYPE implements Serializable
{
	private int __value;

	private static E_CMD_TYPE[] __values = new E_CMD_TYPE[4];

	public static final E_CMD_TYPE E_CT_PUSH_REQ = new E_CMD_TYPE(0, 1,
			"E_CT_PUSH_REQ");

	public static final E_CMD_TYPE E_CT_PUSH_RSP = new E_CMD_TYPE(1, 2,
			"E_CT_PUSH_RSP");

	public static final E_CMD_TYPE E_CT_PUSH_REQ_TEA = new E_CMD_TYPE(2, 3,
			"E_CT_PUSH_REQ_TEA_1");

	public static final E_CMD_TYPE E_CT_PUSH_RSP_TEA = new E_CMD_TYPE(3, 4,
			"E_CT_PUSH_RSP_TEA_1");

	private String __T = new String();

	private E_CMD_TYPE(int index, int __value, String __T) {
		this.__T = __T;
		this.__value = __value;
		__values[index] = this;
	}

	@Override
	public final String toString() {
		return this.__T;
	}
}
