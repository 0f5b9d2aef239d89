/*
 * Two fixed WallPaperType values, NORMAL (code 0) and LOCK (code 1), each holding a code and label
 * set once by the private constructor.
 */
package OPT;

/**
 * 壁纸类型
 */
public final class WallPaperType implements java.io.Serializable
{

	/**
	 * Declared above NORMAL and LOCK so it is allocated before they register.
	 */
	private static WallPaperType[] constants = new WallPaperType[2];

	public static final WallPaperType NORMAL = new WallPaperType(0, 0, "WPT_NORMAL");

	public static final WallPaperType LOCK = new WallPaperType(1, 1, "WPT_LOCK");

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

	private WallPaperType(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
