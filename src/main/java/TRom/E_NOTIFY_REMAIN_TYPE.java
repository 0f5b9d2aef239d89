/*
 * Two fixed instances whose numeric values run one above their slot indexes, so ENRT_REMAIN sits
 * at index 0 with value 1.
 */
package TRom;

public final class E_NOTIFY_REMAIN_TYPE implements java.io.Serializable
{
	/**
	 * Declared before the constants, since their constructors write into it during static
	 * initialization.
	 */
	private static E_NOTIFY_REMAIN_TYPE[] __values = new E_NOTIFY_REMAIN_TYPE[2];

	public final static E_NOTIFY_REMAIN_TYPE ENRT_REMAIN = new E_NOTIFY_REMAIN_TYPE(0,1,"ENRT_REMAIN");
	public final static E_NOTIFY_REMAIN_TYPE ENRT_NOT_REMAIN = new E_NOTIFY_REMAIN_TYPE(1,2,"ENRT_NOT_REMAIN");

	@Override
	public final String toString()
	{
		return __T;
	}

	private E_NOTIFY_REMAIN_TYPE(int index, int value, String s)
	{
        __T = s;
		this.value = value;
		__values[index] = this;
	}

	private int            value;

	private String            __T = new String();
}
