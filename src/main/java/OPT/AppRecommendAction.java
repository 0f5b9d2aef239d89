/*
 * A closed set of four AppRecommendAction values, each holding an int code and a text label.
 * getCode returns the code, toString returns the label, and the private constructor means no other
 * instances can be made.
 */
package OPT;

public final class AppRecommendAction implements java.io.Serializable
{

	/**
	 * Has to be declared above the four constants. Static fields initialise top to bottom, so if
	 * it were moved below them it would still be null when their constructors write into it.
	 */
	private static AppRecommendAction[] constants = new AppRecommendAction[4];

	public static final AppRecommendAction SHOW = new AppRecommendAction(0, 0, "E_APP_RECOMMEND_SHOW");

	public static final AppRecommendAction HIDE = new AppRecommendAction(1, 1, "E_APP_RECOMMEND_HIDE");

	public static final AppRecommendAction MOVE_DESKTOP = new AppRecommendAction(2, 2, "E_APP_RECOMMEND_MOVE_DESKTOP");

	public static final AppRecommendAction NEW = new AppRecommendAction(3, 3, "E_APP_RECOMMEND_NEW");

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

	private AppRecommendAction(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
