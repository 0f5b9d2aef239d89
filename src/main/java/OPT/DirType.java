package OPT;

/**
 * Enum of which the structs use only the default (code 0).
 */
public final class DirType implements java.io.Serializable
{

	public static final DirType DEFAULT = new DirType(0);

	public final int value()
	{
		return this.code;
	}

	private int code;

	private DirType(int code)
	{
		this.code = code;
	}
}
