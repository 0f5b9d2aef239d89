/*
 * Two fixed GetFileMode values, STREAM (code 0) and URL_RANGE (code 1). Each stores a code and
 * label set once by the private constructor and read through getCode and toString.
 */
package OPT;

public final class GetFileMode implements java.io.Serializable
{

	/**
	 * Two slots, one per constant.
	 */
	private static GetFileMode[] constants = new GetFileMode[2];

	public static final GetFileMode STREAM = new GetFileMode(0, 0, "E_GET_FILE_STREAM");

	public static final GetFileMode URL_RANGE = new GetFileMode(1, 1, "E_GET_FILE_URL_RANGE");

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

	private GetFileMode(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
