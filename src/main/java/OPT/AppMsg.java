/*
 * Message for a third-party application: display text, a pass-through parameter string, the
 * application ID and a Cookie. Fields go out as tags 0 to 3 in writeTo and come back in the same
 * order in readFrom. readFrom uses a shared static Cookie as the prototype for tag 3.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppMsg extends JceStruct implements Cloneable {

	/**
	 * 安装后在屏幕上显示的名称
	 */
	public String sIconText = "";

	/**
	 * 第三方应用自己透传的参数
	 */
	public String sParam4App = "";

	/**
	 * 第三方应用的ID
	 */
	public int iAppId = 0;

	/**
	 * Null by default, in which case writeTo leaves out tag 3.
	 */
	public Cookie stCookie = null;

	/**
	 * Re-applies the initializers: empty strings, ID 0 and no Cookie.
	 */
	public AppMsg() {
		this.setSIconText(sIconText);
		this.setSParam4App(sParam4App);
		this.setIAppId(iAppId);
		this.setStCookie(stCookie);
	}

	public AppMsg(String sIconText, String sParam4App, int iAppId,
			Cookie stCookie) {
		this.setSIconText(sIconText);
		this.setSParam4App(sParam4App);
		this.setIAppId(iAppId);
		this.setStCookie(stCookie);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		// Equal only when all four fields match under JceUtil.equals, including the Cookie.
		AppMsg t = (AppMsg) o;
		return (JceUtil.equals((Object) sIconText, (Object) t.sIconText)
				&& JceUtil.equals((Object) sParam4App, (Object) t.sParam4App)
				&& JceUtil.equals(iAppId, t.iAppId) && JceUtil.equals((Object) stCookie,
				(Object) t.stCookie));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public String className() {
		return "OPT.AppMsg";
	}

	public String fullClassName() {
		return "OPT.AppMsg";
	}

	/**
	 * Strings and the Cookie are skipped when null; iAppId is always written, as 0 when unset.
	 */
	@Override
	public void writeTo(JceOutputStream os) {
		if (null != sIconText)
			os.write(sIconText, 0);
		if (null != sParam4App)
			os.write(sParam4App, 1);
		os.write(iAppId, 2);
		if (null != stCookie)
			os.write(stCookie, 3);
	}

	/**
	 * Reads all four tags as optional; iAppId keeps its current value when tag 2 is absent.
	 */
	@Override
	public void readFrom(JceInputStream is) {
		this.setSIconText(is.readString(0, false));
		this.setSParam4App(is.readString(1, false));
		this.setIAppId(is.read(this.iAppId, 2, false));

		// The Cookie prototype is created on the first read and shared by every instance.
		if (cache_stCookie == null) {
			cache_stCookie = new Cookie();
		}
		this.setStCookie((Cookie) is.read(cache_stCookie, 3, false));
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(this.sIconText, "sIconText");
		ds.display(this.sParam4App, "sParam4App");
		ds.display(this.iAppId, "iAppId");
		ds.display(this.stCookie, "stCookie");
	}

	static Cookie cache_stCookie;

	public String getSIconText() {
		return sIconText;
	}

	public void setSIconText(String sIconText) {
		this.sIconText = sIconText;
	}

	public String getSParam4App() {
		return sParam4App;
	}

	public void setSParam4App(String sParam4App) {
		this.sParam4App = sParam4App;
	}

	public int getIAppId() {
		return iAppId;
	}

	public void setIAppId(int iAppId) {
		this.iAppId = iAppId;
	}

	public Cookie getStCookie() {
		return stCookie;
	}

	public void setStCookie(Cookie stCookie) {
		this.stCookie = stCookie;
	}
}
