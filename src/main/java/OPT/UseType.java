/*
 * Seven fixed UseType values with codes 0 to 6, each built once with a label and read through
 * getCode and toString.
 */
package OPT;

/**
 * 资源使用类型
 */
public final class UseType implements java.io.Serializable
{

	/**
	 * Seven slots, one per constant, at indices equal to their codes. It is declared first so the
	 * constructors below can write into it.
	 */
	private static UseType[] constants = new UseType[7];

	public static final UseType DEFAULT = new UseType(0, 0, "E_USE_DEFAULT");

	public static final UseType FOREGROUND = new UseType(1, 1, "E_USE_FOREGROUND");

	public static final UseType BACKGROUND = new UseType(2, 2, "E_USE_BACKGROUND");

	public static final UseType APPLICATION_EXIST = new UseType(3, 3, "E_USE_APPLICATION_EXIST");

	public static final UseType APPLICATION_NOT_EXIST = new UseType(4, 4, "E_USE_APPLICATION_NOT_EXIST");

	public static final UseType NOT_USED = new UseType(5, 5, "E_USE_NOT_USED");

	public static final UseType CLOUDDESK = new UseType(6, 6, "E_USE_CLOUDDESK");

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
	 * Being private, it keeps the set closed at these seven instances.
	 */
	private UseType(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
