/*
 * Four fixed instances, each holding a numeric code equal to its slot index and a name that
 * toString returns.
 */
package TRom;

public final class E_NOTIFY_MSG_ACTION implements java.io.Serializable
{
	/**
	 * Must stay declared above the constants, because static initializers run in order and each
	 * constructor writes into this array.
	 */
	private static E_NOTIFY_MSG_ACTION[] __values = new E_NOTIFY_MSG_ACTION[4];

	public final static E_NOTIFY_MSG_ACTION ENMA_NULL = new E_NOTIFY_MSG_ACTION(0,0,"ENMA_NULL");
	public final static E_NOTIFY_MSG_ACTION ENMA_OPEN_APP = new E_NOTIFY_MSG_ACTION(1,1,"ENMA_OPEN_APP");
	public final static E_NOTIFY_MSG_ACTION ENMA_OPEN_APP_PAGE = new E_NOTIFY_MSG_ACTION(2,2,"ENMA_OPEN_APP_PAGE");
	public final static E_NOTIFY_MSG_ACTION ENMA_OPEN_URL = new E_NOTIFY_MSG_ACTION(3,3,"ENMA_OPEN_URL");

	@Override
	public final String toString()
	{
		return __T;
	}

	private E_NOTIFY_MSG_ACTION(int index, int value, String s)
	{
        __T = s;
		this.value = value;
		__values[index] = this;
	}

	private int            value;

	private String            __T = new String();
}
