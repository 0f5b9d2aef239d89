/*
 * Six fixed ResultCode values: SUCCESS with code 0 and five other outcomes with codes 1 to 5. Each
 * keeps its code and label, which are read through getCode and toString.
 */
package OPT;

public final class ResultCode implements java.io.Serializable
{

	/**
	 * Six slots, indices 0 to 5, filled as the constants below initialise. A seventh constant
	 * would need a longer array.
	 */
	private static ResultCode[] constants = new ResultCode[6];

	public static final ResultCode SUCCESS = new ResultCode(0, 0, "E_RET_SUCC");

	public static final ResultCode PATH_NOT_EXIST = new ResultCode(1, 1, "E_RET_PATH_NOT_EXIST");

	public static final ResultCode FILE_NOT_EXIST = new ResultCode(2, 2, "E_RET_FILE_NOT_EXIST");

	public static final ResultCode PARAM_ERROR = new ResultCode(3, 3, "E_RET_PARAM_ERROR");

	public static final ResultCode NO_AUTHORITY = new ResultCode(4, 4, "E_RET_NO_AUTHORITY");

	public static final ResultCode OTHER_ERROR = new ResultCode(5, 5, "E_RET_OTHER_ERROR");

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

	private ResultCode(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
