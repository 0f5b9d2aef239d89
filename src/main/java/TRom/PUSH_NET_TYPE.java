/*
 * Four fixed instances kept in a static array by slot index, each with a name that toString
 * returns and a value one above its index, so PUSH_NET_TYPE_4G holds 4 at index 3.
 */
package TRom;

public final class PUSH_NET_TYPE implements java.io.Serializable
{
	/**
	 * Sized to the four constants below; adding a constant requires a larger array.
	 */
	private static PUSH_NET_TYPE[] __values = new PUSH_NET_TYPE[4];

	public final static PUSH_NET_TYPE PUSH_NET_TYPE_WIFI = new PUSH_NET_TYPE(0,1,"PUSH_NET_TYPE_WIFI");
	public final static PUSH_NET_TYPE PUSH_NET_TYPE_2G = new PUSH_NET_TYPE(1,2,"PUSH_NET_TYPE_2G");
	public final static PUSH_NET_TYPE PUSH_NET_TYPE_3G = new PUSH_NET_TYPE(2,3,"PUSH_NET_TYPE_3G");
	public final static PUSH_NET_TYPE PUSH_NET_TYPE_4G = new PUSH_NET_TYPE(3,4,"PUSH_NET_TYPE_4G");

	@Override
	public final String toString()
	{
		return __T;
	}

	private PUSH_NET_TYPE(int index, int value, String s)
	{
        __T = s;
		this.value = value;
		__values[index] = this;
	}

	private int            value;

	private String            __T = new String();
}
