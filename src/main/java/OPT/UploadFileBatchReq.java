/*
 * Carries a batch file upload request as a Jce struct: user info, a list of file entries, a file
 * type, two flags and a result code under tags 0 to 5. writeTo skips the user info or list when
 * null but always writes the four primitive fields, and readFrom decodes the same tags, using
 * static templates for the struct and list element types. The result code starts at the SUCCESS
 * code, so a new request carries that value until set or read.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class UploadFileBatchReq extends JceStruct implements Cloneable {

	/** 用户信息  */
	public UserInfo stUserInfo = null;

	/** 待上传的文件列表  */
	public ArrayList vFileList = null;

	/** 文件类型  */
	public int eFileType = 0;

	/** 是否需要缩略图  */
	public boolean bThumbnails = false;

	public boolean bActiveReport = false;

	/** 返回码  */
	public int eRetCode = TerminalResultCode.SUCCESS.getCode();

	public UploadFileBatchReq() {
	}

	/**
	 * Sets all six fields with no checks, in wire tag order; a null user info or list is later
	 * left out by writeTo.
	 */
	public UploadFileBatchReq(UserInfo stUserInfo, ArrayList vFileList,
			int eFileType, boolean bThumbnails, boolean bActiveReport,
			int eRetCode) {
		this.stUserInfo = stUserInfo;
		this.vFileList = vFileList;
		this.eFileType = eFileType;
		this.bThumbnails = bThumbnails;
		this.bActiveReport = bActiveReport;
		this.eRetCode = eRetCode;
	}

	public final String className() {
		return "OPT.UploadFileBatchReq";
	}

	public final String fullClassName() {
		return "OPT.UploadFileBatchReq";
	}

	public final UserInfo getStUserInfo() {
		return this.stUserInfo;
	}

	public final void setStUserInfo(UserInfo stUserInfo) {
		this.stUserInfo = stUserInfo;
	}

	public final ArrayList getVFileList() {
		return this.vFileList;
	}

	public final void setVFileList(ArrayList vFileList) {
		this.vFileList = vFileList;
	}

	public final int getEFileType() {
		return this.eFileType;
	}

	public final void setEFileType(int eFileType) {
		this.eFileType = eFileType;
	}

	public final boolean getBThumbnails() {
		return this.bThumbnails;
	}

	public final void setBThumbnails(boolean bThumbnails) {
		this.bThumbnails = bThumbnails;
	}

	public final boolean getBActiveReport() {
		return this.bActiveReport;
	}

	public final void setBActiveReport(boolean bActiveReport) {
		this.bActiveReport = bActiveReport;
	}

	public final int getERetCode() {
		return this.eRetCode;
	}

	public final void setERetCode(int eRetCode) {
		this.eRetCode = eRetCode;
	}

	/**
	 * Compares the six fields in tag order with JceUtil.equals, stopping at the first difference;
	 * a null argument gives false.
	 */
	public final boolean equals(Object o) {
		if (o == null)
			return false;

		UploadFileBatchReq that = (UploadFileBatchReq) o;
		return (JceUtil.equals(this.stUserInfo, that.stUserInfo)
				&& JceUtil.equals(this.vFileList, that.vFileList)
				&& JceUtil.equals(this.eFileType, that.eFileType)
				&& JceUtil.equals(this.bThumbnails, that.bThumbnails)
				&& JceUtil.equals(this.bActiveReport, that.bActiveReport) && JceUtil
				.equals(this.eRetCode, that.eRetCode));
	}

    public final int hashCode() {
    	try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return 0;
    }

	/**
	 * Delegates to the superclass clone; if cloning is refused and assertions are off, null is
	 * returned.
	 */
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
	 * Tags must stay in step with readFrom; eRetCode at tag 5 is written even when it still holds
	 * its SUCCESS default.
	 */
	public final void writeTo(JceOutputStream _os) {
		if (null != this.stUserInfo) {
			_os.write(this.stUserInfo, 0);
		}
		if (null != this.vFileList) {
			_os.write(this.vFileList, 1);
		}
		_os.write(this.eFileType, 2);
		_os.write(this.bThumbnails, 3);
		_os.write(this.bActiveReport, 4);
		_os.write(this.eRetCode, 5);
	}

	/**
	 * Static templates shared across instances and created on the first readFrom; they tell the
	 * reader which types to build.
	 */
	static UserInfo cache_stUserInfo;

	static ArrayList cache_vFileList;

	static int cache_eFileType;

	static int cache_eRetCode;

	/**
	 * Fields are read in tag order with the required flag false, so a stream missing any tag does
	 * not fail on it.
	 */
	public final void readFrom(JceInputStream _is) {
		if (cache_stUserInfo == null) {
			cache_stUserInfo = new UserInfo();
		}
		this.setStUserInfo((UserInfo) _is.read(cache_stUserInfo, 0,
				false));
		if (cache_vFileList == null) {
			// The lone FileInfo element is a template marking tag 1 as a list of FileInfo structs.
			cache_vFileList = new ArrayList();
			FileInfo fileInfo = new FileInfo();
			cache_vFileList.add(fileInfo);
		}
		this.setVFileList((ArrayList) _is.read(cache_vFileList, 1,
				false));
		// Each primitive passes its current value as the fallback, so a new instance whose stream
		// lacks tag 5 keeps eRetCode at the SUCCESS code.
		this.setEFileType(_is.read(this.eFileType, 2, false));
		this.setBThumbnails(_is.read(this.bThumbnails, 3, false));
		this.setBActiveReport(_is.read(this.bActiveReport, 4, false));
		this.setERetCode(_is.read(this.eRetCode, 5, false));
	}

	/**
	 * Appends the six fields with their names to the builder at depth _level, in tag order.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stUserInfo, "stUserInfo");
		_ds.display(this.vFileList, "vFileList");
		_ds.display(this.eFileType, "eFileType");
		_ds.display(this.bThumbnails, "bThumbnails");
		_ds.display(this.bActiveReport, "bActiveReport");
		_ds.display(this.eRetCode, "eRetCode");
	}
}
