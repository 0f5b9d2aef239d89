/*
 * Two fixed FileType values, FILE with code 0 and DIR with code 1, each exposing its code through
 * getCode and its label through toString.
 */
package OPT;

public final class FileType implements java.io.Serializable
{

	private static FileType[] constants = new FileType[2];

	public static final FileType FILE = new FileType(0, 0, "E_TYPE_FILE");

	public static final FileType DIR = new FileType(1, 1, "E_TYPE_DIR");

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
	 * index must be 0 or 1 to fit the two-slot constants array.
	 */
	private FileType(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
