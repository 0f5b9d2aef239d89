/*
 * Carries two ints, a byte array and two single bytes as public fields with getters and setters.
 * writeTo and readFrom pair them with the numbers 0 to 4 in declaration order. Every field except
 * vIcon is passed on each call, and vIcon is passed only when non-null. For each non-array field,
 * readFrom passes the current field value in along with its number. equals compares the five
 * fields through com.qq.taf.a.i.a, and hashCode returns 0 for every instance.
 */
package OPT;

public final class ChgIconMsg extends com.qq.taf.a.h implements Cloneable {
	static int cache_ePushIconType;
	public int ePushIconType;
	public byte[] vIcon;
	public byte cNeedWaterMark;
	public byte cForceUpdate;
	public int iAppId;

	public final String className() {
		return "OPT.ChgIconMsg";
	}

	public final String fullClassName() {
		return "OPT.ChgIconMsg";
	}

	/**
	 * Every field starts at 0 except vIcon, which starts null, so writeTo on a fresh instance
	 * passes numbers 0, 2, 3 and 4.
	 */
	public ChgIconMsg() {
		this.ePushIconType = 0;
		this.vIcon = null;
		this.cNeedWaterMark = 0;
		this.cForceUpdate = 0;
		this.iAppId = 0;
		this.setEPushIconType(this.ePushIconType);
		this.setVIcon(this.vIcon);
		this.setCNeedWaterMark(this.cNeedWaterMark);
		this.setCForceUpdate(this.cForceUpdate);
		this.setIAppId(this.iAppId);
	}

	/**
	 * The arguments go through the setters unchanged, so a null vIcon stays null, and the array
	 * reference passed in is the one that gets stored.
	 */
	public ChgIconMsg(int ePushIconType, byte[] vIcon, byte cNeedWaterMark,
			byte cForceUpdate, int iAppId) {
		this.ePushIconType = 0;
		this.vIcon = null;
		this.cNeedWaterMark = 0;
		this.cForceUpdate = 0;
		this.iAppId = 0;
		this.setEPushIconType(ePushIconType);
		this.setVIcon(vIcon);
		this.setCNeedWaterMark(cNeedWaterMark);
		this.setCForceUpdate(cForceUpdate);
		this.setIAppId(iAppId);
	}

	public final int getEPushIconType() {
		return this.ePushIconType;
	}

	public final void setEPushIconType(int pushIconType) {
		this.ePushIconType = pushIconType;
	}

	public final byte[] getVIcon() {
		return this.vIcon;
	}

	public final void setVIcon(byte[] icon) {
		this.vIcon = icon;
	}

	public final byte getCNeedWaterMark() {
		return this.cNeedWaterMark;
	}

	public final void setCNeedWaterMark(byte needWaterMark) {
		this.cNeedWaterMark = needWaterMark;
	}

	public final byte getCForceUpdate() {
		return this.cForceUpdate;
	}

	public final void setCForceUpdate(byte forceUpdate) {
		this.cForceUpdate = forceUpdate;
	}

	public final int getIAppId() {
		return this.iAppId;
	}

	public final void setIAppId(int appId) {
		this.iAppId = appId;
	}

	/**
	 * A null argument gives false; any other argument is cast to ChgIconMsg, so it must be one.
	 * The check stops at the first of the five pairs that differs.
	 */
	@Override
	public final boolean equals(Object other) {
		if (other == null) {
			return false;
		} else {
			ChgIconMsg msg = (ChgIconMsg) other;
			return com.qq.taf.a.i.a(this.ePushIconType, msg.ePushIconType)
					&& com.qq.taf.a.i.a(this.vIcon, msg.vIcon)
					&& com.qq.taf.a.i.a(this.cNeedWaterMark, msg.cNeedWaterMark)
					&& com.qq.taf.a.i.a(this.cForceUpdate, msg.cForceUpdate)
					&& com.qq.taf.a.i.a(this.iAppId, msg.iAppId);
		}
	}

	/**
	 * Every call prints a stack trace to the error stream and returns 0, so all instances share
	 * one hash value.
	 */
	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}

	/**
	 * If super.clone throws CloneNotSupportedException, the assert fails when assertions are
	 * enabled, and otherwise null is returned.
	 */
	@Override
	public final Object clone() {
		Object copy = null;

		try {
			copy = super.clone();
		} catch (CloneNotSupportedException exception) {
			assert false;
		}

		return copy;
	}

	/**
	 * The two byte fields and both ints are passed even when 0; only vIcon can be left out, and
	 * only when it is null.
	 */
	@Override
	public final void writeTo(com.qq.taf.a.g output) {
		output.a(this.ePushIconType, 0);
		if (null != this.vIcon) {
			output.a(this.vIcon, 1);
		}

		output.a(this.cNeedWaterMark, 2);
		output.a(this.cForceUpdate, 3);
		output.a(this.iAppId, 4);
	}

	/**
	 * Built on the first readFrom call as a one-byte array holding 0, then reused by every later
	 * call on any instance.
	 */
	static byte[] cache_vIcon;

	@Override
	public final void readFrom(com.qq.taf.a.e input) {
		this.setEPushIconType(input.a(this.ePushIconType, 0, false));
		if (null == cache_vIcon) {
			cache_vIcon = new byte[1];
			cache_vIcon[0] = 0;
		}

		// The returned Object is cast to byte[], so input.a must give back a byte array or null
		// here.
		this.setVIcon((byte[]) input.a(cache_vIcon, 1, false));
		// The byte overload receives the current cNeedWaterMark, so a fresh instance passes 0 with
		// number 2; cForceUpdate follows the same pattern with number 3.
		this.setCNeedWaterMark(input.a(this.cNeedWaterMark, 2, false));
		this.setCForceUpdate(input.a(this.cForceUpdate, 3, false));
		this.setIAppId(input.a(this.iAppId, 4, false));
	}

	@Override
	public final void display(StringBuilder builder, int level) {
		// Each call makes one displayer from the builder and level, then passes the five fields
		// with their names in writeTo order.
		com.qq.taf.a.c displayer = new com.qq.taf.a.c(builder, level);
		displayer.a(this.ePushIconType, "ePushIconType");
		displayer.a(this.vIcon, "vIcon");
		displayer.a(this.cNeedWaterMark, "cNeedWaterMark");
		displayer.a(this.cForceUpdate, "cForceUpdate");
		displayer.a(this.iAppId, "iAppId");
	}
}
