/*
 * Carries a theme update request as a Jce struct: user info, a version map, an incremental-update
 * flag and a second map, under tags 0 to 3. writeTo skips a null object field but always writes
 * the boolean, and readFrom decodes the same tags using static prototypes that tell the reader
 * what types the struct and maps hold.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.HashMap;
import java.util.Map;

/**
 * 升级主题请求
 */
public final class UpdateThemeReq extends JceStruct implements Cloneable {

	/** 用户信息*/
	public UserInfo stUserInfo = null;

	/** 版本号*/
	public Map mInfoVer = null;

	/** 是否差量更新接口*/
	public boolean bNeedDiffUpdate = false;

	/**
	 * Tag 3; readFrom decodes it as a map of Integer keys to String values, as its prototype
	 * dictates.
	 */
	public Map mMd5 = null;

	public UpdateThemeReq() {
	}

	public UpdateThemeReq(UserInfo stUserInfo, Map mInfoVer,
			boolean bNeedDiffUpdate, Map mMd5) {
		this.stUserInfo = stUserInfo;
		this.mInfoVer = mInfoVer;
		this.bNeedDiffUpdate = bNeedDiffUpdate;
		this.mMd5 = mMd5;
	}

	public final String className() {
		return "OPT.UpdateThemeReq";
	}

	public final String fullClassName() {
		return "OPT.UpdateThemeReq";
	}

	public final UserInfo getStUserInfo() {
		return this.stUserInfo;
	}

	public final void setStUserInfo(UserInfo stUserInfo) {
		this.stUserInfo = stUserInfo;
	}

	public final Map getMInfoVer() {
		return this.mInfoVer;
	}

	public final void setMInfoVer(Map mInfoVer) {
		this.mInfoVer = mInfoVer;
	}

	public final boolean getBNeedDiffUpdate() {
		return this.bNeedDiffUpdate;
	}

	public final void setBNeedDiffUpdate(boolean bNeedDiffUpdate) {
		this.bNeedDiffUpdate = bNeedDiffUpdate;
	}

	public final Map getMMd5() {
		return this.mMd5;
	}

	public final void setMMd5(Map mMd5) {
		this.mMd5 = mMd5;
	}

	/**
	 * Compares the four fields with JceUtil.equals, stopping at the first mismatch; a null
	 * argument gives false.
	 */
	public final boolean equals(Object o) {
		if (o == null)
			return false;

		UpdateThemeReq that = (UpdateThemeReq) o;
		return (JceUtil.equals(this.stUserInfo, that.stUserInfo)
				&& JceUtil.equals(this.mInfoVer, that.mInfoVer)
				&& JceUtil.equals(this.bNeedDiffUpdate, that.bNeedDiffUpdate)
				&& JceUtil.equals(this.mMd5, that.mMd5));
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
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Object fields go out only when non-null, while the boolean at tag 2 is always written.
	 */
	public final void writeTo(JceOutputStream _os) {
		if (null != this.stUserInfo) {
			_os.write(this.stUserInfo, 0);
		}
		if (null != this.mInfoVer) {
			_os.write(this.mInfoVer, 1);
		}
		_os.write(this.bNeedDiffUpdate, 2);
		if (null != this.mMd5) {
			_os.write(this.mMd5, 3);
		}
	}

	/**
	 * Static prototypes shared by every instance and built lazily on the first readFrom; they
	 * serve as type templates for the reader.
	 */
	static UserInfo cache_stUserInfo;

	static Map cache_mInfoVer;

	static Map cache_mMd5;

	public final void readFrom(JceInputStream _is) {
		if (cache_stUserInfo == null) {
			cache_stUserInfo = new UserInfo();
		}
		this.setStUserInfo((UserInfo) _is.read(cache_stUserInfo, 0, false));
		// The single 0 to 0 entry is a template telling the reader that tag 1 holds Integer keys
		// with Integer values.
		if (cache_mInfoVer == null) {
			cache_mInfoVer = new HashMap();
			Integer key = 0;
			Integer value = 0;
			cache_mInfoVer.put(key, value);
		}
		this.setMInfoVer((Map) _is.read(cache_mInfoVer, 1,
				false));
		// The current value is the fallback, so a missing tag 2 leaves the flag false on a new
		// instance.
		this.setBNeedDiffUpdate(_is.read(this.bNeedDiffUpdate, 2, false));
		if (cache_mMd5 == null) {
			// The template entry marks tag 3 as Integer keys with String values.
			cache_mMd5 = new HashMap();
			Integer key = 0;
			String value = "";
			cache_mMd5.put(key, value);
		}
		this.setMMd5((Map) _is.read(cache_mMd5, 3,
				false));
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stUserInfo, "stUserInfo");
		_ds.display(this.mInfoVer, "mInfoVer");
		_ds.display(this.bNeedDiffUpdate, "bNeedDiffUpdate");
		_ds.display(this.mMd5, "mMd5");
   }
}
