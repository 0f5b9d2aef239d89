/*
 * Two fixed instances registered in a static array by slot index; each numeric value is its index
 * plus one, so EPC_PUSH_RSP holds 2 at index 1.
 */
package TRom;

public final class E_PROTOCAL_CMD implements java.io.Serializable
{
	private static E_PROTOCAL_CMD[] __values = new E_PROTOCAL_CMD[2];

	public final static E_PROTOCAL_CMD EPC_PUSH_REQ = new E_PROTOCAL_CMD(0,1,"EPC_PUSH_REQ");
	public final static E_PROTOCAL_CMD EPC_PUSH_RSP = new E_PROTOCAL_CMD(1,2,"EPC_PUSH_RSP");

	@Override
	public final String toString()
	{
		return __T;
	}

	private E_PROTOCAL_CMD(int index, int value, String s)
	{
        __T = s;
		this.value = value;
		__values[index] = this;
	}

	private int            value;

	private String            __T = new String();
}
