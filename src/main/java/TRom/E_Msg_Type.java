/*
 * Defines six fixed constants whose values run one above their slots, 1 to 6; for example,
 * EMT_APP_COMM_MSG sits in slot 4 with value 5. Each is kept in a six-slot static array and prints
 * its name.
 */
package TRom;

import java.io.Serializable;

public final class E_Msg_Type implements Serializable
{
	private int __value;

	private static E_Msg_Type[] __values = new E_Msg_Type[6];

	public static final E_Msg_Type EMT_NOTIFY_MSG = new E_Msg_Type(0, 1,
			"EMT_NOTIFY_MSG");

	public static final E_Msg_Type EMT_DIALOG_MSG = new E_Msg_Type(1, 2,
			"EMT_DIALOG_MSG");

	public static final E_Msg_Type EMT_CMD_MSG = new E_Msg_Type(2, 3,
			"EMT_CMD_MSG");

	public static final E_Msg_Type EMT_EXTEND_MSG = new E_Msg_Type(3, 4,
			"EMT_EXTEND_MSG");

	public static final E_Msg_Type EMT_APP_COMM_MSG = new E_Msg_Type(4, 5,
			"EMT_APP_COMM_MSG");

	public static final E_Msg_Type EMT_QUBE_MSG = new E_Msg_Type(5, 6,
			"EMT_QUBE_MSG");

	private String __T = new String();

	/**
	 * Adding a constant means growing the array length as well as choosing an unused slot.
	 */
	private E_Msg_Type(int index, int __value, String __T) {
		this.__T = __T;
		this.__value = __value;
		__values[index] = this;
	}

	@Override
	public final String toString() {
		return this.__T;
	}
}
