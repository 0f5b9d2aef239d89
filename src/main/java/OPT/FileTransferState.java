/*
 * Fifteen fixed FileTransferState values with codes 0 to 14: DOING, DONE and thirteen further
 * outcomes. Each is built once during class initialisation, stores its code and label, and is kept
 * in constants at the slot equal to its code. Callers read them through getCode and toString.
 */
package OPT;

public final class FileTransferState implements java.io.Serializable
{

	/**
	 * Length 15 matches the indices 0 to 14 used below, so a sixteenth constant needs a longer
	 * array. This line must also stay above the constants, or they would write into a null array.
	 */
	private static FileTransferState[] constants = new FileTransferState[15];

	public static final FileTransferState DOING = new FileTransferState(0, 0, "S_FILE_TRANSFER_DOING");

	public static final FileTransferState DONE = new FileTransferState(1, 1, "S_FILE_TRANSFER_DONE");

	public static final FileTransferState WEB_CANCEL = new FileTransferState(2, 2, "S_FILE_TRANSFER_WEB_CNACEL");

	public static final FileTransferState WEB_TIMEOUT = new FileTransferState(3, 3, "S_FILE_TRANSFER_WEB_TIMEOUT");

	public static final FileTransferState TERMINAL_CANCEL = new FileTransferState(4, 4,
			"S_FILE_TRANSFER_TERMINAL_CANCEL");

	public static final FileTransferState SYS_ERROR = new FileTransferState(5, 5, "S_FILE_TRANSFER_SYS_ERROR");

	public static final FileTransferState PATH_NOT_EXIST = new FileTransferState(6, 6,
			"S_FILE_TRANSFER_PATH_NOT_EXIST");

	public static final FileTransferState CONTINUOUS_EMPTY = new FileTransferState(7, 7,
			"S_FILE_TRANSFER_CONTINUOUS_EMPTY");

	public static final FileTransferState TERMINAL_TIMEOUT = new FileTransferState(8, 8,
			"S_FILE_TRANSFER_TERMINAL_TIMEOUT");

	public static final FileTransferState RECEIVE_DATA_ERROR = new FileTransferState(9, 9,
			"S_FILE_TRANSFER_RECEIVE_DATA_ERROR");

	public static final FileTransferState NEW_FILE_ERROR = new FileTransferState(10, 10,
			"S_FILE_TRANSFER_NEW_FILE_ERROR");

	public static final FileTransferState RW_FILE_ERROR = new FileTransferState(11, 11,
			"S_FILE_TRANSFER_RW_FILE_ERROR");

	public static final FileTransferState TMP_FILE_RENAME_ERROR = new FileTransferState(12, 12,
			"S_FILE_TRANSFER_TMP_FILE_RENAME_ERROR");

	public static final FileTransferState NO_SDCARD = new FileTransferState(13, 13, "S_FILE_TRANSFER_NO_SDCARD");

	public static final FileTransferState SDCARD_SPACE_LACK = new FileTransferState(14, 14,
			"S_FILE_TRANSFER_SDCARD_SPACE_LACK");

	public final int getCode()
	{
		return this.code;
	}

	public final String toString()
	{
		return this.label;
	}

	private int code;

	/**
	 * The empty-string initialiser is replaced by the constructor's label for every constant.
	 */
	private String label = new String();

	/**
	 * Runs once per constant while the class initialises. index is the slot in constants and here
	 * always equals code.
	 */
	private FileTransferState(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
