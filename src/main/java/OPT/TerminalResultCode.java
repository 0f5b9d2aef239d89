/*
 * Six fixed TerminalResultCode values, SUCCESS with code 0 and five other outcomes with codes 1 to
 * 5. Each is created once by the private constructor, which records its code and label and
 * registers it in constants.
 */
package OPT;

public final class TerminalResultCode implements java.io.Serializable
{

	/**
	 * Six slots for indices 0 to 5. The array must be declared before the constants that fill it.
	 */
	private static TerminalResultCode[] constants = new TerminalResultCode[6];

	public static final TerminalResultCode SUCCESS = new TerminalResultCode(0, 0, "E_TERMINAL_RET_SUCC");

	public static final TerminalResultCode NO_ROOT = new TerminalResultCode(1, 1, "E_TERMINAL_RET_NO_ROOT");

	public static final TerminalResultCode VERSION_TOO_LOW = new TerminalResultCode(2, 2,
			"E_TERMINAL_RET_VERSION_TOO_LOW");

	public static final TerminalResultCode SERVER_ERROR = new TerminalResultCode(3, 3, "E_SERVER_ERROR");

	public static final TerminalResultCode TERMINAL_CANCEL = new TerminalResultCode(4, 4, "E_TERMINAL_CANCEL");

	public static final TerminalResultCode TERMINAL_ERROR = new TerminalResultCode(5, 5, "E_TERMINAL_ERROR");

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

	/**
	 * getCode and toString return exactly what is stored here, and nothing changes these fields
	 * afterwards.
	 */
	private TerminalResultCode(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
