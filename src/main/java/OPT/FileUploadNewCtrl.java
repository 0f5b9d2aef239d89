/*
 * Carries one list field, vFileUploadCtrl, through writeTo and readFrom: writeTo hands it to _os
 * under number 0, readFrom takes it back from _is under that same number, and display passes it
 * with its name to a c built over the StringBuilder. A static sample list holding one
 * FileUploadCtrl is built on the first readFrom and reused by later calls on every instance.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class FileUploadNewCtrl extends h implements Cloneable {

	public final String className() {
		return "OPT.FileUploadNewCtrl";
	}

	public final String fullClassName() {
		return "OPT.FileUploadNewCtrl";
	}

	public FileUploadNewCtrl() {
		this.setVFileUploadCtrl(vFileUploadCtrl);
	}

	public FileUploadNewCtrl(ArrayList vFileUploadCtrl) {
		this.setVFileUploadCtrl(vFileUploadCtrl);
	}

	public final ArrayList getVFileUploadCtrl() {
		return vFileUploadCtrl;
	}

	public final void setVFileUploadCtrl(ArrayList vFileUploadCtrl) {
		this.vFileUploadCtrl = vFileUploadCtrl;
	}
	/**
	 * Starts as null, so a fresh object's writeTo writes nothing. readFrom replaces it with
	 * whatever _is returns for number 0.
	 */
	public ArrayList vFileUploadCtrl = null;

	@Override
	public final boolean equals(Object o) {
		if (o == null)
			return false;

		FileUploadNewCtrl t = (FileUploadNewCtrl) o;
		return (i.a(vFileUploadCtrl, t.vFileUploadCtrl));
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
		if (null != vFileUploadCtrl) {
			_os.a(vFileUploadCtrl, 0);
		}
	}
	/**
	 * Static, so one sample serves all instances; after its first fill it is only passed to _is.
	 */
	static ArrayList cache_vFileUploadCtrl;

	@Override
	public final void readFrom(e _is) {
		// sample list telling the reader which element type to decode
		if (cache_vFileUploadCtrl == null) {
			cache_vFileUploadCtrl = new ArrayList();
			FileUploadCtrl element = new FileUploadCtrl();
			cache_vFileUploadCtrl.add(element);
		}
		this.setVFileUploadCtrl((ArrayList) _is.a_5(cache_vFileUploadCtrl, 0, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(vFileUploadCtrl, "vFileUploadCtrl");

	}

}
