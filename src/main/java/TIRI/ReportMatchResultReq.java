/*
 * Carries a match-result report as a three-field JCE struct: a hit count at tag 0, a name list
 * string at tag 1 and iSucc at tag 2. writeTo and readFrom use the same tags in the same order.
 * The constructors and readFrom both store values through the setters.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 匹配结果上报请求
public final class ReportMatchResultReq extends JceStruct implements Cloneable {

	// 命中数
	public int iHitNum = 0;

	// 匹配名列表
	public String sNameList = "";

	public int iSucc = 0;

	public ReportMatchResultReq() {
		setIHitNum(this.iHitNum);
		setSNameList(this.sNameList);
		setISucc(this.iSucc);
	}

	/**
	 * sNameList may be passed as null, and writeTo then omits tag 1.
	 */
	public ReportMatchResultReq(int iHitNum, String sNameList, int iSucc) {
		setIHitNum(iHitNum);
		setSNameList(sNameList);
		setISucc(iSucc);
	}

	public final String className() {
		return "TIRI.ReportMatchResultReq";
	}

	public final String fullClassName() {
		return "TIRI.ReportMatchResultReq";
	}

	public final int getIHitNum() {
		return iHitNum;
	}

	public final void setIHitNum(int iHitNum) {
		this.iHitNum = iHitNum;
	}

	public final String getSNameList() {
		return sNameList;
	}

	public final void setSNameList(String sNameList) {
		this.sNameList = sNameList;
	}

	public final int getISucc() {
		return iSucc;
	}

	public final void setISucc(int iSucc) {
		this.iSucc = iSucc;
	}

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		ReportMatchResultReq other = (ReportMatchResultReq) o;
		return (JceUtil.equals(this.iHitNum, other.iHitNum))
				&& (JceUtil.equals(this.sNameList, other.sNameList))
				&& (JceUtil.equals(this.iSucc, other.iSucc));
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
	 * Tags 0 and 2 are always written, and tag 1 only when sNameList is non-null.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.iHitNum, 0);
		if (this.sNameList != null) {
			_os.write(this.sNameList, 1);
		}
		_os.write(this.iSucc, 2);
	}

	/**
	 * All three tags are optional. When their tag is missing, iHitNum and iSucc keep their current
	 * values because those values are passed in as the defaults.
	 */
	public final void readFrom(JceInputStream _is) {
		setIHitNum(_is.read(this.iHitNum, 0, false));
		setSNameList(_is.readString(1, false));
		setISucc(_is.read(this.iSucc, 2, false));
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iHitNum, "iHitNum");
		_ds.display(this.sNameList, "sNameList");
		_ds.display(this.iSucc, "iSucc");
	}
}
