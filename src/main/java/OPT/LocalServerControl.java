/*
 * Two fixed LocalServerControl values, STOP with code 0 and START with code 1, each holding a code
 * and label read via getCode and toString.
 */
package OPT;

public final class LocalServerControl implements java.io.Serializable
{

	/**
	 * Must precede the constants, whose constructors fill its two slots.
	 */
	private static LocalServerControl[] constants = new LocalServerControl[2];

	public static final LocalServerControl STOP = new LocalServerControl(0, 0, "E_LOCAL_SERVER_CTRL_STOP");

	public static final LocalServerControl START = new LocalServerControl(1, 1, "E_LOCAL_SERVER_CTRL_START");

	public final int getCode()
	{
		return this.code;
	}

	public final String toString()
	{
		return this.label;
	}

	private int code;

	private String label = new String();

	private LocalServerControl(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
