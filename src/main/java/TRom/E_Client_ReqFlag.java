/*
 * Defines eight fixed constants, each registered in an eight-slot static array and printed by
 * toString as its name. Slots run from 0 to 7 without gaps, while values run from 0 to 4 and then
 * jump to 100 through 102.
 */
package TRom;

import java.io.Serializable;

public final class E_Client_ReqFlag implements Serializable
{
	private int __value;

	private static E_Client_ReqFlag[] __values = new E_Client_ReqFlag[8];

	public static final E_Client_ReqFlag ECRF_COMM_LINK = new E_Client_ReqFlag(
			0, 0, "ECRF_COMM_LINK");

	public static final E_Client_ReqFlag ECRF_TIMEOUT_RELINK = new E_Client_ReqFlag(
			1, 1, "ECRF_TIMEOUT_RELINK");

	public static final E_Client_ReqFlag ECRF_CHANGENET_RELINK = new E_Client_ReqFlag(
			2, 2, "ECRF_CHANGENET_RELINK");

	public static final E_Client_ReqFlag ECRF_ERRDISCONN_RELINK = new E_Client_ReqFlag(
			3, 3, "ECRF_ERRDISCONN_RELINK");

	public static final E_Client_ReqFlag ECRF_FEEDBACK_REQ = new E_Client_ReqFlag(
			4, 4, "ECRF_FEEDBACK_REQ");

	/**
	 * Slot and value part ways here: slot 5 carries value 100, so the array slot cannot stand in
	 * for the value.
	 */
	public static final E_Client_ReqFlag ECRF_NEWINSTALL_FIRST_START = new E_Client_ReqFlag(
			5, 100, "ECRF_NEWINSTALL_FIRST_START");

	public static final E_Client_ReqFlag ECRF_INSTALL_FIRST_START = new E_Client_ReqFlag(
			6, 101, "ECRF_INSTALL_FIRST_START");

	public static final E_Client_ReqFlag ECRF_START_LIGHTAPP = new E_Client_ReqFlag(
			7, 102, "ECRF_START_LIGHTAPP");

	private String __T = new String();

	private E_Client_ReqFlag(int index, int __value, String __T) {
		this.__T = __T;
		this.__value = __value;
		__values[index] = this;
	}

	@Override
	public final String toString() {
		return this.__T;
	}
}
