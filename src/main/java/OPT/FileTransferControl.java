/*
 * Two fixed FileTransferControl values, CONTROL_CLOSE with code 0 and CONTROL_CONTINUE with code
 * 1. The private constructor stores code and label and registers each one in constants.
 */
package OPT;

public final class FileTransferControl implements java.io.Serializable
{

	/**
	 * Declared before the constants so the array exists when each constructor stores itself.
	 */
	private static FileTransferControl[] constants = new FileTransferControl[2];

	public static final FileTransferControl CONTROL_CLOSE = new FileTransferControl(0, 0,
			"E_FILE_TRANSFER_CONTROL_CLOSE");

	public static final FileTransferControl CONTROL_CONTINUE = new FileTransferControl(1, 1,
			"E_FILE_TRANSFER_CONTROL_CONTINUE");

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

	private FileTransferControl(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
