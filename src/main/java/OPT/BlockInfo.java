/*
 * Holds two ints, a string and a byte array as public fields with getters and setters. writeTo and
 * readFrom pair them with the numbers 0 to 3 in declaration order. Both ints are always passed,
 * while the string and the array are passed only when non-null. equals checks all four through
 * com.qq.taf.a.i.a, and hashCode gives 0 for every instance.
 */
package OPT;

public final class BlockInfo extends com.qq.taf.a.h implements Cloneable {
	public int iStartPos;
	public int iEndPos;
	public String sMd5;
	public byte[] vData;

	public final String className() {
		return "OPT.BlockInfo";
	}

	public final String fullClassName() {
		return "OPT.BlockInfo";
	}

	/**
	 * vData starts null, so writeTo on a fresh instance passes only numbers 0, 1 and 2.
	 */
	public BlockInfo() {
		this.iStartPos = 0;
		this.iEndPos = 0;
		this.sMd5 = "";
		this.vData = null;
		this.setIStartPos(this.iStartPos);
		this.setIEndPos(this.iEndPos);
		this.setSMd5(this.sMd5);
		this.setVData(this.vData);
	}

	/**
	 * setVData stores the caller's array reference itself, so later changes the caller makes to
	 * that array show through getVData.
	 */
	public BlockInfo(int iStartPos, int iEndPos, String sMd5, byte[] vData) {
		this.iStartPos = 0;
		this.iEndPos = 0;
		this.sMd5 = "";
		this.vData = null;
		this.setIStartPos(iStartPos);
		this.setIEndPos(iEndPos);
		this.setSMd5(sMd5);
		this.setVData(vData);
	}

	public final int getIStartPos() {
		return this.iStartPos;
	}

	public final void setIStartPos(int startPos) {
		this.iStartPos = startPos;
	}

	public final int getIEndPos() {
		return this.iEndPos;
	}

	public final void setIEndPos(int endPos) {
		this.iEndPos = endPos;
	}

	public final String getSMd5() {
		return this.sMd5;
	}

	public final void setSMd5(String md5) {
		this.sMd5 = md5;
	}

	public final byte[] getVData() {
		return this.vData;
	}

	public final void setVData(byte[] data) {
		this.vData = data;
	}

	/**
	 * A null argument gives false; any other argument is cast to BlockInfo, so it must be one.
	 */
	@Override
	public final boolean equals(Object other) {
		if (other == null) {
			return false;
		} else {
			BlockInfo info = (BlockInfo) other;
			return com.qq.taf.a.i.a(this.iStartPos, info.iStartPos)
					&& com.qq.taf.a.i.a(this.iEndPos, info.iEndPos)
					&& com.qq.taf.a.i.a((Object) this.sMd5, (Object) info.sMd5)
					&& com.qq.taf.a.i.a(this.vData, info.vData);
		}
	}

	/**
	 * Prints a stack trace on every call and returns 0 for all instances.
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
	 * If super.clone throws CloneNotSupportedException, the assert fails when assertions are on,
	 * and otherwise null is returned.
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
	 * iStartPos and iEndPos are passed on every call, even at 0; sMd5 and vData are left out when
	 * null.
	 */
	@Override
	public final void writeTo(com.qq.taf.a.g output) {
		output.a(this.iStartPos, 0);
		output.a(this.iEndPos, 1);
		if (null != this.sMd5) {
			output.a(this.sMd5, 2);
		}

		if (null != this.vData) {
			output.a(this.vData, 3);
		}

	}

	/**
	 * Created on the first readFrom call as a one-byte array holding 0, then kept in the static
	 * field and shared by all later calls.
	 */
	static byte[] cache_vData;

	@Override
	public final void readFrom(com.qq.taf.a.e input) {
		this.setIStartPos(input.a(this.iStartPos, 0, false));
		this.setIEndPos(input.a(this.iEndPos, 1, false));
		this.setSMd5(input.a(2, false));
		if (null == cache_vData) {
			cache_vData = new byte[1];
			cache_vData[0] = 0;
		}

		// The result of input.a is cast to byte[], so it must be a byte array or null.
		this.setVData((byte[]) input.a(cache_vData, 3, false));
	}

	@Override
	public final void display(StringBuilder builder, int level) {
		// Lists the four fields with their names in the same order that writeTo uses.
		com.qq.taf.a.c displayer = new com.qq.taf.a.c(builder, level);
		displayer.a(this.iStartPos, "iStartPos");
		displayer.a(this.iEndPos, "iEndPos");
		displayer.a(this.sMd5, "sMd5");
		displayer.a(this.vData, "vData");
	}
}
