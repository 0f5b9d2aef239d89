/*
 * Holds five download fields under one fixed numbering, 0 for eFileType through 4 for sFilePath.
 * writeTo, readFrom and display all follow that order. writeTo passes the two ints every time and
 * skips any String that is null. equals compares the same five fields through i.a.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class FileUrlDownloadCtrl extends h implements Cloneable {
	static int cache_eFileType;

	public final String className() {
		return "OPT.FileUrlDownloadCtrl";
	}


	public final String fullClassName() {
		return "OPT.FileUrlDownloadCtrl";
	}


	public FileUrlDownloadCtrl() {
		this.setEFileType(eFileType);
		this.setSUrl(sUrl);
		this.setSFileName(sFileName);
		this.setIFileSize(iFileSize);
		this.setSFilePath(sFilePath);
	}


	public FileUrlDownloadCtrl(int eFileType, String sUrl, String sFileName,
							   int iFileSize, String sFilePath) {
		this.setEFileType(eFileType);
		this.setSUrl(sUrl);
		this.setSFileName(sFileName);
		this.setIFileSize(iFileSize);
		this.setSFilePath(sFilePath);
	}

	public final int getEFileType() {
		return eFileType;
	}

	public final void setEFileType(int eFileType) {
		this.eFileType = eFileType;
	}
	/**
	 * Ints start at 0 and Strings at a non-null value, so a fresh object writes all five numbers;
	 * only a String set to null is left out.
	 */
	public int eFileType = 0;

	public final String getSUrl() {
		return sUrl;
	}

	public final void setSUrl(String sUrl) {
		this.sUrl = sUrl;
	}
	public String sUrl = "";

	public final String getSFileName() {
		return sFileName;
	}

	public final void setSFileName(String sFileName) {
		this.sFileName = sFileName;
	}
	public String sFileName = "";

	public final int getIFileSize() {
		return iFileSize;
	}

	public final void setIFileSize(int iFileSize) {
		this.iFileSize = iFileSize;
	}
	public int iFileSize = 0;

	public final String getSFilePath() {
		return sFilePath;
	}

	public final void setSFilePath(String sFilePath) {
		this.sFilePath = sFilePath;
	}
	public String sFilePath = "";

	@Override
	public final boolean equals(Object o) {
		if (o == null)
			return false;

		FileUrlDownloadCtrl t = (FileUrlDownloadCtrl) o;
		return (i.a(eFileType, t.eFileType)
				&& i.a(sUrl, t.sUrl)
				&& i.a(sFileName, t.sFileName)
				&& i.a(iFileSize, t.iFileSize)
				&& i.a(sFilePath, t.sFilePath)
		);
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

	@Override
	public final void writeTo(g _os) {
		// The ints have no null check, so numbers 0 and 3 appear in every call's output.
		_os.a(eFileType, 0);
		if (null != sUrl) {
			_os.a(sUrl, 1);
		}
		if (null != sFileName) {
			_os.a(sFileName, 2);
		}
		_os.a(iFileSize, 3);
		if (null != sFilePath) {
			_os.a(sFilePath, 4);
		}
	}


	@Override
	public final void readFrom(e _is) {
		// Each int read passes the field's current value to _is along with its number; the String
		// reads pass only the number. Reads run in the order 0 to 4, the same order writeTo uses.
		this.setEFileType(_is.a(eFileType, 0, false));
		this.setSUrl(_is.a(1, false));
		this.setSFileName(_is.a(2, false));
		this.setIFileSize(_is.a(iFileSize, 3, false));
		this.setSFilePath(_is.a(4, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		// Each label is the field's own name, in the same order as the numbering used by writeTo
		// and readFrom.
		_ds.a(eFileType, "eFileType");
		_ds.a(sUrl, "sUrl");
		_ds.a(sFileName, "sFileName");
		_ds.a(iFileSize, "iFileSize");
		_ds.a(sFilePath, "sFilePath");

	}

}
