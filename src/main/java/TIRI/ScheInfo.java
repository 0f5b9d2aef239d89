/*
 * Holds a schedule entry as four strings (type, time, language and price) in a JCE struct at tags
 * 0 to 3. Every field is text, so writeTo emits between none and all of the tags, depending on
 * which fields are non-null. readFrom reads the same tags back through the setters, and display
 * lists them by name.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 日程信息
public final class ScheInfo extends JceStruct implements Cloneable {

	// 类型
	public String sType = "";

	// 时间
	public String sTime = "";

	// 语言
	public String sLanguage = "";

	// 价格
	public String sPrice = "";

	public ScheInfo() {
		setSType(this.sType);
		setSTime(this.sTime);
		setSLanguage(this.sLanguage);
		setSPrice(this.sPrice);
	}

	/**
	 * Arguments follow tag order, and any of them may be null.
	 */
	public ScheInfo(String sType, String sTime, String sLanguage, String sPrice) {
		setSType(sType);
		setSTime(sTime);
		setSLanguage(sLanguage);
		setSPrice(sPrice);
	}

	public final String className() {
		return "TIRI.ScheInfo";
	}

	public final String fullClassName() {
		return "TIRI.ScheInfo";
	}

	public final String getSType() {
		return sType;
	}

	public final void setSType(String sType) {
		this.sType = sType;
	}

	public final String getSTime() {
		return sTime;
	}

	public final void setSTime(String sTime) {
		this.sTime = sTime;
	}

	public final String getSLanguage() {
		return sLanguage;
	}

	public final void setSLanguage(String sLanguage) {
		this.sLanguage = sLanguage;
	}

	public final String getSPrice() {
		return sPrice;
	}

	public final void setSPrice(String sPrice) {
		this.sPrice = sPrice;
	}

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		ScheInfo other = (ScheInfo) o;
		return (JceUtil.equals(this.sType, other.sType))
				&& (JceUtil.equals(this.sTime, other.sTime))
				&& (JceUtil.equals(this.sLanguage, other.sLanguage))
				&& (JceUtil.equals(this.sPrice, other.sPrice));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	/**
	 * Each field is written only when non-null. For example, with sTime and sPrice null, the
	 * output has tags 0 and 2 only.
	 */
	public final void writeTo(JceOutputStream _os) {
		if (this.sType != null) {
			_os.write(this.sType, 0);
		}
		if (this.sTime != null) {
			_os.write(this.sTime, 1);
		}
		if (this.sLanguage != null) {
			_os.write(this.sLanguage, 2);
		}
		if (this.sPrice != null) {
			_os.write(this.sPrice, 3);
		}
	}

	/**
	 * Every tag is read as optional, so a partial stream, such as one holding only tags 0 and 2,
	 * still decodes.
	 */
	public final void readFrom(JceInputStream _is) {
		setSType(_is.readString(0, false));
		setSTime(_is.readString(1, false));
		setSLanguage(_is.readString(2, false));
		setSPrice(_is.readString(3, false));
	}

	/**
	 * Prints the four strings in tag order, indented by _level.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sType, "sType");
		_ds.display(this.sTime, "sTime");
		_ds.display(this.sLanguage, "sLanguage");
		_ds.display(this.sPrice, "sPrice");
	}
}
