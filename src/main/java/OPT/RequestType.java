package OPT;

/**
 * Enum of which the structs use only the default (code 0).
 */
public final class RequestType implements java.io.Serializable
{

	public static final RequestType DEFAULT = new RequestType(0);

	public final int value()
	{
		return this.code;
	}

	private int code;

	private RequestType(int code)
	{
		this.code = code;
	}
}
