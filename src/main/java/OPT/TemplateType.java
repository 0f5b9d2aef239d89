/*
 * Four fixed TemplateType values whose codes are single bits rather than their slot indices, each
 * read through getCode and toString.
 */
package OPT;

/**
 * 数据模板类型
 */
public final class TemplateType implements java.io.Serializable
{

	private static TemplateType[] constants = new TemplateType[4];

	/**
	 * Codes 1, 2, 4 and 8 are distinct powers of two while indices run 0 to 3, so ORing codes
	 * never collides. For example, TIME with WEATHER gives 1 | 4 = 5, which no other combination
	 * produces.
	 */
	public static final TemplateType TIME = new TemplateType(0, 1, "ETT_TIME");

	public static final TemplateType THEME = new TemplateType(1, 2, "ETT_THEME");

	public static final TemplateType WEATHER = new TemplateType(2, 4, "ETT_WEATHER");

	public static final TemplateType YIYA = new TemplateType(3, 8, "ETT_YIYA");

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

	private TemplateType(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
