/*
 * Two fixed QubeLanguage values, ZH (code 0) and EN (code 1), each exposing its code through
 * getCode and its label through toString.
 */
package OPT;

public final class QubeLanguage implements java.io.Serializable
{

	/**
	 * Declared before ZH and EN so their constructors find it allocated.
	 */
	private static QubeLanguage[] constants = new QubeLanguage[2];

	public static final QubeLanguage ZH = new QubeLanguage(0, 0, "E_QUBE_LANG_ZH");

	public static final QubeLanguage EN = new QubeLanguage(1, 1, "E_QUBE_LANG_EN");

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

	private QubeLanguage(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
