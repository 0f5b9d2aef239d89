package OPT;

/**
 * 彩蛋触发类型, with the values EasterEggManager reads back from its stored eggs: 1 an egg played in
 * its time sections (a business egg, so TIME and BUSINESS name one type), 2 a theme egg, 4 a weather egg.
 */
public final class TriggerType implements java.io.Serializable
{

	public static final TriggerType TIME = new TriggerType(1);

	public static final TriggerType THEME = new TriggerType(2);

	public static final TriggerType WEATHER = new TriggerType(4);

	public static final TriggerType BUSINESS = new TriggerType(1);

	public final int value()
	{
		return this.code;
	}

	private int code;

	private TriggerType(int code)
	{
		this.code = code;
	}
}
