/*
 * Defines a fixed set of six FlagCode constants, each pairing an integer code with a text label;
 * the private constructor also stores every constant in a static array slot chosen by its index.
 */
package TIRI;

import java.io.Serializable;

public final class FlagCode implements Serializable {

	public final int getCode() {
		return this.code;
	}

	@Override
	public final String toString() {
		return this.label;
	}

	private FlagCode(int nIndex, int nValue, String strLabel) {
		this.label = strLabel;
		this.code = nValue;
		ALL_VALUES[nIndex] = this;
	}

	private String label = new String();
	private int code;
	/**
	 * Must stay above the constants: their constructors write into it during class initialization,
	 * and any index of 6 or more would throw.
	 */
	private static FlagCode ALL_VALUES[] = new FlagCode[6];
	public static final FlagCode PURE_TEXT = new FlagCode(0, 10000,
			"iPureTextFlag");
	public static final FlagCode MULTI_SCENE_CLICK = new FlagCode(1, 11000,
			"iMultiSceneClickFlag");
	public static final FlagCode PURE_TEXT_INPUT = new FlagCode(2, 12000,
			"iPureTextInputFlag");
	public static final FlagCode RICH_FAQ_CLICK = new FlagCode(3, 13000,
			"iRichFaqClickFlag");
	public static final FlagCode GREETING_TIPS_CLICK = new FlagCode(4, 14000,
			"iGrettingTipsClickFlag");
	public static final FlagCode UNKNOWN_QUESTION_CLICK = new FlagCode(5,
			15000, "iUnknowQuestionClickFlag");

}
