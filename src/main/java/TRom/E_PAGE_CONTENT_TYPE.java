/*
 * Two fixed instances with names that toString returns: EPCT_URI is stored at index 0 with value
 * 1, and EPCT_KV at index 1 with value 2.
 */
package TRom;

public final class E_PAGE_CONTENT_TYPE implements java.io.Serializable
{
	private static E_PAGE_CONTENT_TYPE[] __values = new E_PAGE_CONTENT_TYPE[2];

	public final static E_PAGE_CONTENT_TYPE EPCT_URI = new E_PAGE_CONTENT_TYPE(0,1,"EPCT_URI");
	public final static E_PAGE_CONTENT_TYPE EPCT_KV = new E_PAGE_CONTENT_TYPE(1,2,"EPCT_KV");

	@Override
	public final String toString()
	{
		return __T;
	}

	private E_PAGE_CONTENT_TYPE(int index, int value, String s)
	{
        __T = s;
		this.value = value;
		__values[index] = this;
	}

	private int            value;

	private String            __T = new String();
}
