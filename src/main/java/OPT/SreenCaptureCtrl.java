/*
 * Carries three ints, the height, width and compress rate of a screen capture, as a JCE struct.
 * writeTo emits them under tags 0, 1 and 2, and readFrom reads the same tags back, so the two
 * methods must keep the same tag numbers for data to round-trip. All three tags are optional on
 * read.
 */
package OPT;

/**
 * 屏幕截图控制指令
 */
public final class SreenCaptureCtrl extends com.qq.taf.jce.JceStruct
		implements Cloneable {
	/**
	 * 截图高度
	 */
	public int iHeight = 0;

	/**
	 * 截图宽度
	 */
	public int iWidth = 0;

	/**
	 * 截图压缩比例
	 */
	public int iCompressRate = 100;

	/**
	 * Routes the field initializer values through the setters, so a fresh instance holds height 0,
	 * width 0 and compress rate 100.
	 */
	public SreenCaptureCtrl() {
		setIHeight(this.iHeight);
		setIWidth(this.iWidth);
		setICompressRate(this.iCompressRate);
	}

	public SreenCaptureCtrl(int iHeight, int iWidth, int iCompressRate) {
		setIHeight(iHeight);
		setIWidth(iWidth);
		setICompressRate(iCompressRate);
	}

	public final String className() {
		return "OPT.SreenCaptureCtrl";
	}

	public final String fullClassName() {
		return "OPT.SreenCaptureCtrl";
	}

	public final int getIHeight() {
		return this.iHeight;
	}

	public final void setIHeight(int iHeight_) {
		this.iHeight = iHeight_;
	}

	public final int getIWidth() {
		return this.iWidth;
	}

	public final void setIWidth(int iWidth_) {
		this.iWidth = iWidth_;
	}

	public final int getICompressRate() {
		return this.iCompressRate;
	}

	public final void setICompressRate(int iCompressRate_) {
		this.iCompressRate = iCompressRate_;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		SreenCaptureCtrl t = (SreenCaptureCtrl) o;
		return (com.qq.taf.jce.JceUtil.equals(this.iHeight, t.iHeight))
				&& (com.qq.taf.jce.JceUtil.equals(this.iWidth, t.iWidth))
				&& (com.qq.taf.jce.JceUtil.equals(this.iCompressRate,
						t.iCompressRate));
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * The catch leaves o null, so the method would return null if super.clone threw while
	 * assertions are disabled.
	 */
	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * The tag numbers are each field's identity in the encoded form; changing one breaks decoding
	 * of data written with the old number.
	 */
	@Override
	public final void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		_os.write(this.iHeight, 0);
		_os.write(this.iWidth, 1);
		_os.write(this.iCompressRate, 2);
	}

	/**
	 * Each read passes the current field value as the default with the required flag false, so a
	 * missing tag keeps, for example, iCompressRate at 100 on a new instance.
	 */
	@Override
	public final void readFrom(com.qq.taf.jce.JceInputStream _is) {
		setIHeight(_is.read(this.iHeight, 0, false));
		setIWidth(_is.read(this.iWidth, 1, false));
		setICompressRate(_is.read(this.iCompressRate, 2, false));
	}

	/**
	 * Appends each field under its name to the builder at the given indent level, in tag order.
	 */
	@Override
	public final void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
				_level);
		_ds.display(this.iHeight, "iHeight");
		_ds.display(this.iWidth, "iWidth");
		_ds.display(this.iCompressRate, "iCompressRate");
	}
}
