/*
 * Carries a name string, a list of RecipeTagCon entries, a picture URL string and a byte array
 * under tags 0 to 3. writeTo emits each non-null field. readFrom decodes the list and the byte
 * array by passing static prototype objects to the reader and casting the results back. display
 * lists all four fields by name.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class RecipeRsp extends h implements Cloneable {

	public final String className() {
		return "TIRI.RecipeRsp";
	}

	public final String fullClassName() {
		return "TIRI.RecipeRsp";
	}

	/**
	 * Leaves the list and the byte array null, because their initializers are null, while the two
	 * strings stay empty.
	 */
	public RecipeRsp() {
		setSRecipeName(this.sRecipeName);
		setVcTagCon(this.vcTagCon);
		setSPicUrl(this.sPicUrl);
		setVcPic(this.vcPic);
	}

	public RecipeRsp(String sRecipeName, ArrayList vcTagCon, String sPicUrl, byte[] vcPic) {
		setSRecipeName(sRecipeName);
		setVcTagCon(vcTagCon);
		setSPicUrl(sPicUrl);
		setVcPic(vcPic);
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		RecipeRsp other = (RecipeRsp) o;
		return (i.a((Object) this.sRecipeName, (Object) other.sRecipeName)) && (i.a(this.vcTagCon, other.vcTagCon)) && (i.a((Object) this.sPicUrl, (Object) other.sPicUrl)) && (i.a(this.vcPic, other.vcPic));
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
			assert (false);
		}
		return o;
	}

	public String sRecipeName = "";

	public final String getSRecipeName() {
		return this.sRecipeName;
	}

	public final void setSRecipeName(String sRecipeName) {
		this.sRecipeName = sRecipeName;
	}

	public ArrayList vcTagCon = null;

	public final ArrayList getVcTagCon() {
		return this.vcTagCon;
	}

	public final void setVcTagCon(ArrayList vcTagCon) {
		this.vcTagCon = vcTagCon;
	}

	public String sPicUrl = "";

	public final String getSPicUrl() {
		return this.sPicUrl;
	}

	public final void setSPicUrl(String sPicUrl) {
		this.sPicUrl = sPicUrl;
	}

	public byte[] vcPic = null;

	public final byte[] getVcPic() {
		return this.vcPic;
	}

	public final void setVcPic(byte[] vcPic) {
		this.vcPic = vcPic;
	}

	@Override
	public final void writeTo(g _os) {
		if (this.sRecipeName != null) {
			_os.a(this.sRecipeName, 0);
		}
		// A null list or array writes nothing under its tag, just as a null string does.
		if (this.vcTagCon != null) {
			_os.a(this.vcTagCon, 1);
		}
		if (this.sPicUrl != null) {
			_os.a(this.sPicUrl, 2);
		}
		if (this.vcPic != null) {
			_os.a(this.vcPic, 3);
		}
	}

	/**
	 * Shared by every instance and built on the first readFrom; later calls reuse it.
	 */
	static ArrayList cache_vcTagCon;

	/**
	 * One-element prototype for tag 3, created lazily in the same way as the list.
	 */
	static byte[] cache_vcPic;

	@Override
	public final void readFrom(e _is) {
		setSRecipeName(_is.a(0, false));
		// prototype list telling the reader which element type to decode
		if (cache_vcTagCon == null) {
			// Built only once; the single RecipeTagCon element is the sample entry, and the list
			// is never filled with real data.
			cache_vcTagCon = new ArrayList();
			RecipeTagCon tagCon = new RecipeTagCon();
			cache_vcTagCon.add(tagCon);
		}
		// The result is cast to ArrayList, so the call for tag 1 must yield a list or the cast
		// throws.
		setVcTagCon((ArrayList) _is.a_5(cache_vcTagCon, 1, false));
		setSPicUrl(_is.a(2, false));
		if (cache_vcPic == null) {
			// Holds a single zero byte; only its type matters to the call below.
			cache_vcPic = new byte[1];
			cache_vcPic[0] = 0;
		}
		// The cast to byte[] requires the tag 3 read to return an array of that type.
		setVcPic((byte[]) _is.a(cache_vcPic, 3, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(this.sRecipeName, "sRecipeName");
		_ds.a(this.vcTagCon, "vcTagCon");
		_ds.a(this.sPicUrl, "sPicUrl");
		_ds.a(this.vcPic, "vcPic");
	}
}
