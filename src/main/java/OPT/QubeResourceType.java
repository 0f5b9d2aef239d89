/*
 * Eleven fixed QubeResourceType values with codes 0 to 10, from FILE through CONTACT_PIC. Each is
 * built once during class initialisation, keeps its code and label in private fields, and is
 * stored in constants at the slot equal to its code. getCode and toString read them back.
 */
package OPT;

public final class QubeResourceType implements java.io.Serializable
{

	/**
	 * Length 11 covers indices 0 to 10. Adding a twelfth constant without enlarging it would throw
	 * ArrayIndexOutOfBoundsException during static initialisation.
	 */
	private static QubeResourceType[] constants = new QubeResourceType[11];

	public static final QubeResourceType FILE = new QubeResourceType(0, 0, "E_QUBE_RESOURCE_FILE");

	public static final QubeResourceType VIDEO = new QubeResourceType(1, 1, "E_QUBE_RESOURCE_VIDEO");

	public static final QubeResourceType AUDIO = new QubeResourceType(2, 2, "E_QUBE_RESOURCE_AUDIO");

	public static final QubeResourceType PICTURE = new QubeResourceType(3, 3, "E_QUBE_RESOURCE_PICTURE");

	public static final QubeResourceType WALLPAPER = new QubeResourceType(4, 4, "E_QUBE_RESOURCE_WALLPAPER");

	public static final QubeResourceType SHOTCUT = new QubeResourceType(5, 5, "E_QUBE_RESOURCE_SHOTCUT");

	public static final QubeResourceType SCREEN_CAPTURE = new QubeResourceType(6, 6, "E_QUBE_RESOURCE_SCREEN_CAPTURE");

	public static final QubeResourceType ORIGINAL_PIC = new QubeResourceType(7, 7, "E_QUBE_RESOURCE_ORIGINAL_PIC");

	public static final QubeResourceType APP_ICON = new QubeResourceType(8, 8, "E_QUBE_RESOURCE_APP_ICON");

	public static final QubeResourceType FASTLINK = new QubeResourceType(9, 9, "E_QUBE_RESOURCE_FASTLINK");

	public static final QubeResourceType CONTACT_PIC = new QubeResourceType(10, 10, "E_QUBE_RESOURCE_CONTACT_PIC");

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
	 * Index and code are passed separately, though every constant here uses the same number for
	 * both.
	 */
	private QubeResourceType(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
