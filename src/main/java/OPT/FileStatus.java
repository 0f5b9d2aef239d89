/*
 * Six fixed FileStatus values, each built once with a slot index, an int code and a label, and
 * read back through getCode and toString.
 */
package OPT;

public final class FileStatus implements java.io.Serializable
{

	/**
	 * Sized to six, one slot per constant, so adding a value means raising this length.
	 */
	private static FileStatus[] constants = new FileStatus[6];

	public static final FileStatus NORMAL = new FileStatus(0, 0, "E_FILE_STATUS_NORMAL");

	public static final FileStatus THUMBNAIL_NOT_EXIST = new FileStatus(1, 1, "E_FILE_STATUS_THUMBNAIL_NOT_EXIST");

	public static final FileStatus THUMBNAIL_EMPTY = new FileStatus(2, 2, "E_FILE_STATUS_THUMBNAIL_EMPTY");

	public static final FileStatus THUMBNAIL_TOO_LARGE = new FileStatus(3, 3, "E_FILE_STATUS_THUMBNAIL_TOO_LARGE");

	public static final FileStatus OPEN_FAIL = new FileStatus(4, 4, "E_FILE_STATUS_OPEN_FAIL");

	/**
	 * Index and code differ here: UNKNOWN takes slot 5 but getCode returns 10, so the code cannot
	 * be used as a position in constants.
	 */
	public static final FileStatus UNKNOWN = new FileStatus(5, 10, "E_FILE_STATUS_UNKOWN");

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

	private FileStatus(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
