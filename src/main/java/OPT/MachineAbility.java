/*
 * Two fixed MachineAbility values, HIGH with code 0 and LOW with code 1. The private constructor
 * records code and label and registers the instance in constants.
 */
package OPT;

public final class MachineAbility implements java.io.Serializable
{

	/**
	 * Two slots, so an index of 2 or more would fail static initialisation.
	 */
	private static MachineAbility[] constants = new MachineAbility[2];

	public static final MachineAbility HIGH = new MachineAbility(0, 0, "E_Machine_Ability_High");

	public static final MachineAbility LOW = new MachineAbility(1, 1, "E_Machine_Ability_Low");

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

	private MachineAbility(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		constants[index] = this; // 将常亮都自动放入定长数组中
	}
}
