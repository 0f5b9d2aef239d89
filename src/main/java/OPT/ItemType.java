/*
 * Ten fixed ItemType values with codes 0 to 9, each built once during class initialisation with
 * matching index and code. getCode gives the number and toString the label. No public constructor
 * exists, so these ten are the only instances.
 */
package OPT;

public final class ItemType implements java.io.Serializable
{

	/**
	 * Ten slots for indices 0 to 9. It is declared first because the constants below write into it
	 * as they are built.
	 */
	private static ItemType[] constants = new ItemType[10];

	public static final ItemType APPLICATION = new ItemType(0, 0, "E_Item_Type_APPLICATON");

	public static final ItemType SHORTCUT = new ItemType(1, 1, "E_Item_Type_SHORTCUT");

	public static final ItemType WEBAPP = new ItemType(2, 2, "E_Item_Type_WEBAPP");

	public static final ItemType BOOKMARK = new ItemType(3, 3, "E_Item_Type_BOOKMARK");

	public static final ItemType FOLDER = new ItemType(4, 4, "E_Item_Type_FOLDER");

	public static final ItemType APPWIDGET = new ItemType(5, 5, "E_Item_Type_APPWIDGET");

	public static final ItemType LAUNCHERWIDGET = new ItemType(6, 6, "E_Item_Type_LAUNCHERWIDGET");

	public static final ItemType FASTLINK = new ItemType(7, 7, "E_Item_Type_FASTLINK");

	public static final ItemType PRIVATEFOLDER = new ItemType(8, 8, "E_Item_Type_PRIVATEFOLDER");

	public static final ItemType WXGROUP_FOLDER = new ItemType(9, 9, "E_Item_Type_WXGROUP_FOLDER");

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
	 * Label, code and slot come only from the static fields above.
	 */
	private ItemType(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
