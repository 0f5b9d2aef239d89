/*
 * Carries a picture's width, height and raw bytes, with the same display, equality, copy and
 * stream handling as the other TIRI types. writeTo passes the three fields with the numbers 0, 1
 * and 2, and readFrom reads them back with the same numbers in the same order. A new field must
 * therefore use a fresh number in both methods. Unlike most of these types, no field is skipped
 * when writing.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class ImageDataInfo extends h implements Cloneable {

	/**
	 * Created once, on the first readFrom call of any instance, holding a single zero byte, and
	 * then passed to _is.a for field 2.
	 */
	static byte cache_vcImageData[];
	public int iPicWidth;
	public int iPicHeight;
	public byte vcImageData[];

	public final String className() {
		return "TIRI.ImageDataInfo";
	}

	public final String fullClassName() {
		return "TIRI.ImageDataInfo";
	}

	public ImageDataInfo() {
		iPicWidth = 0;
		iPicHeight = 0;
		vcImageData = null;
		setIPicWidth(iPicWidth);
		setIPicHeight(iPicHeight);
		setVcImageData(vcImageData);
	}

	public ImageDataInfo(int iPicWidth, int iPicHeight, byte vcImageData[]) {
		this.iPicWidth = 0;
		this.iPicHeight = 0;
		this.vcImageData = null;
		setIPicWidth(iPicWidth);
		setIPicHeight(iPicHeight);
		setVcImageData(vcImageData);
	}

	@Override
	public final void display(StringBuilder sb, int iLevel) {
		c repWriter = new c(sb, iLevel);
		repWriter.a(iPicWidth, "iPicWidth");
		repWriter.a(iPicHeight, "iPicHeight");
		repWriter.a(vcImageData, "vcImageData");
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		ImageDataInfo tmpObj = (ImageDataInfo) obj;
		return i.a(iPicWidth, tmpObj.iPicWidth) && i.a(iPicHeight, tmpObj.iPicHeight)
				&& i.a(vcImageData, tmpObj.vcImageData);
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}

	@Override
	public final Object clone() {
		// Object.clone copies fields one by one, so the copy and the original share the same
		// vcImageData array, and writing into its bytes shows through both.
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			assert false;
		}
		return o;
	}

	public final int getIPicWidth() {
		return iPicWidth;
	}

	public final void setIPicWidth(int iPicWidth) {
		this.iPicWidth = iPicWidth;
	}

	public final int getIPicHeight() {
		return iPicHeight;
	}

	public final void setIPicHeight(int iPicHeight) {
		this.iPicHeight = iPicHeight;
	}

	public final byte[] getVcImageData() {
		return vcImageData;
	}

	public final void setVcImageData(byte vcImageData[]) {
		this.vcImageData = vcImageData;
	}

	@Override
	public final void writeTo(g _os) {
		_os.a(iPicWidth, 0);
		_os.a(iPicHeight, 1);
		_os.a(vcImageData, 2);
	}

	@Override
	public final void readFrom(e _is) {
		setIPicWidth(_is.a(iPicWidth, 0, true));
		setIPicHeight(_is.a(iPicHeight, 1, true));
		if (cache_vcImageData == null) {
			cache_vcImageData = new byte[1];
			cache_vcImageData[0] = 0;
		}
		setVcImageData((byte[]) (byte[]) _is.a(cache_vcImageData, 2, true));
	}
}
