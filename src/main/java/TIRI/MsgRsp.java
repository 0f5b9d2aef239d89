/*
 * Carries a named message with content, an int result and tip text as a JCE struct, with the
 * fields at tags 0 to 3 in declaration order. writeTo skips null strings but always writes
 * iResult, and readFrom reads all four tags as optional, so the two methods must agree on each
 * tag. equals, display and clone cover the same four fields.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MsgRsp extends JceStruct implements Cloneable {

	/**
	 * The setters get the initializer values, so a new instance has three empty strings and
	 * iResult 0.
	 */
	public MsgRsp() {

		setSName(sName);
		setSContent(sContent);
		setIResult(iResult);
		setSTipsContent(sTipsContent);
	}

	public MsgRsp(String sName, String sContent, int iResult, String sTipsContent) {

		setSName(sName);
		setSContent(sContent);
		setIResult(iResult);
		setSTipsContent(sTipsContent);
	}

	public final String className() {

		return "TIRI.MsgRsp";
	}

	public final String fullClassName() {

		return "TIRI.MsgRsp";
	}

	public final String getSName() {
		return sName;
	}

	public final void setSName(String sName) {
		this.sName = sName;
	}

	public final String getSContent() {
		return sContent;
	}

	public final void setSContent(String sContent) {
		this.sContent = sContent;
	}

	public final int getIResult() {
		return iResult;
	}

	public final void setIResult(int iResult) {
		this.iResult = iResult;
	}

	public final String getSTipsContent() {
		return sTipsContent;
	}

	public final void setSTipsContent(String sTipsContent) {
		this.sTipsContent = sTipsContent;
	}

	@Override
	public final boolean equals(Object o) {

		if (o == null) {
			return false;
		}

		MsgRsp t = (MsgRsp) o;
		return (JceUtil.equals(sName, t.sName)
				&& JceUtil.equals(sContent, t.sContent)
				&& JceUtil.equals(iResult, t.iResult) && JceUtil.equals(sTipsContent, t.sTipsContent));
	}

	@Override
	public final int hashCode() {

		// Prints a stack trace on every call and returns 0 for every instance.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public final Object clone() {

		Object o = null;
		try {
			// Object.clone makes a shallow copy, so the clone refers to the same String objects.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // 不可能走到这里!
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		if (null != sName) {
			_os.write(sName, 0);
		}
		if (null != sContent) {
			_os.write(sContent, 1);
		}
		// iResult is primitive and has no null case, so tag 2 is present in every output, even
		// when it is 0.
		_os.write(iResult, 2);
		if (null != sTipsContent) {
			_os.write(sTipsContent, 3);
		}
	}

	@Override
	public final void readFrom(JceInputStream _is) {

		this.setSName(_is.readString(0, false));
		this.setSContent(_is.readString(1, false));
		// The current iResult is passed in as the default for tag 2.
		this.setIResult(_is.read(iResult, 2, false));
		this.setSTipsContent(_is.readString(3, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {

		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sName, "sName");
		_ds.display(sContent, "sContent");
		_ds.display(iResult, "iResult");
		_ds.display(sTipsContent, "sTipsContent");
	}

	public String sName = "";// 对话框名称

	public String sContent = "";// 对话框内容

	public int iResult = 0;

	public String sTipsContent = "";// 对话提示文字
}
