package OPT;

/**
 * 彩蛋触发类型, in the order of the trigger records in TriggerEvent
 */
public final class TriggerType implements java.io.Serializable
{

	public static final TriggerType TIME = new TriggerType(0);

	public static final TriggerType THEME = new TriggerType(1);

	public static final TriggerType WEATHER = new TriggerType(2);

	public static final TriggerType BUSINESS = new TriggerType(3);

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
