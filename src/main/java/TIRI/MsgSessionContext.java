/*
 * Bundles an int status with a name string and a content string as a JCE struct at tags 0, 1 and
 * 2. writeTo always emits the status and skips null strings; readFrom reads the same three tags as
 * optional. equals compares all three fields, display prints them and clone copies them shallowly.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 对话上下文信息
 */
public final class MsgSessionContext extends JceStruct implements Cloneable {

	/**
	 * Field initializers have already run, so this leaves iStatus at 0 and both strings empty.
	 */
	public MsgSessionContext() {

		setIStatus(iStatus);
		setSName(sName);
		setSContent(sContent);
	}

	public MsgSessionContext(int iStatus, String sName, String sContent) {

		setIStatus(iStatus);
		setSName(sName);
		setSContent(sContent);
	}

	public final String className() {

		return "TIRI.MsgSessionContext";
	}

	public final String fullClassName() {

		return "TIRI.MsgSessionContext";
	}
/**
 * @return 对话状态
 */
	public final int getIStatus() {
		return iStatus;
	}

	public final void setIStatus(int iStatus) {
		this.iStatus = iStatus;
	}
/**
 * @return 状态名称
 */
	public final String getSName() {
		return sName;
	}

	public final void setSName(String sName) {
		this.sName = sName;
	}
/**
 * @return 状态内容
 */
	public final String getSContent() {
		return sContent;
	}

	public final void setSContent(String sContent) {
		this.sContent = sContent;
	}

	@Override
	public final boolean equals(Object o) {

		if (o == null) {
			return false;
		}

		MsgSessionContext t = (MsgSessionContext) o;
		return (JceUtil.equals(iStatus, t.iStatus) && JceUtil.equals(sName, t.sName) && JceUtil.equals(
				sContent, t.sContent));
	}

	@Override
	public final int hashCode() {

		// Every instance hashes to 0, and each call prints a stack trace first.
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
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // 不可能走到这里!
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {

		// The status goes first at tag 0 and is written even when it is 0; a null sName or
		// sContent leaves tag 1 or tag 2 out.
		_os.write(iStatus, 0);
		if (null != sName) {
			_os.write(sName, 1);
		}
		if (null != sContent) {
			_os.write(sContent, 2);
		}
	}

	@Override
	public final void readFrom(JceInputStream _is) {

		// The tags must match writeTo; the current iStatus is passed in as the default for tag 0.
		this.setIStatus(_is.read(iStatus, 0, false));
		this.setSName(_is.readString(1, false));
		this.setSContent(_is.readString(2, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {

		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iStatus, "iStatus");
		_ds.display(sName, "sName");
		_ds.display(sContent, "sContent");
	}

	public int iStatus = 0;// 对话状态

	public String sName = "";// 状态名称

	public String sContent = "";// 状态内容
}
