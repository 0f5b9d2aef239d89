package OPT;

/**
 * Enum of which the structs use only the default (code 0).
 */
public final class ELocalServerCtrlType implements java.io.Serializable
{

	public static final ELocalServerCtrlType DEFAULT = new ELocalServerCtrlType(0);

	public final int value()
	{
		return this.code;
	}

	private int code;

	private ELocalServerCtrlType(int code)
	{
		this.code = code;
	}
}
