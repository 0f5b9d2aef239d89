/*
 * Three fixed FileListRequest values (BOTH, DIR, FILE), each built once with matching index and
 * code 0 to 2 and read back through getCode and toString.
 */
package OPT;

public final class FileListRequest implements java.io.Serializable
{

	private static FileListRequest[] constants = new FileListRequest[3];

	public static final FileListRequest BOTH = new FileListRequest(0, 0, "E_FILE_LIST_REQ_BOTH");

	public static final FileListRequest DIR = new FileListRequest(1, 1, "E_FILE_LIST_REQ_DIR");

	public static final FileListRequest FILE = new FileListRequest(2, 2, "E_FILE_LIST_REQ_FILE");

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
	 * index picks the slot in constants, so it must stay below 3 or static initialisation throws
	 * an ArrayIndexOutOfBoundsException.
	 */
	private FileListRequest(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
