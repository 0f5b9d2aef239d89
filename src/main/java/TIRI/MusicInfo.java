/*
 * Describes one music track as a JCE struct: three name strings at tags 0 to 2, a raw ArrayList at
 * tag 3 and another string at tag 4. writeTo leaves out any null field, and readFrom reads all
 * five tags as optional. For the list, readFrom passes a shared static prototype holding one empty
 * string, which gives the stream the element type to decode. equals compares the list through
 * JceUtil.equals together with the strings.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MusicInfo extends JceStruct implements Cloneable {

	/**
	 * Static and shared by all instances; it is built on the first readFrom and is not changed
	 * afterwards.
	 */
	static ArrayList cache_vcUrl;

	/**
	 * The setters get the initializer values: empty strings and a null vcUrl.
	 */
	public MusicInfo() {

		setSMusicName(sMusicName);
		setSSingerName(sSingerName);
		setSAlbumName(sAlbumName);
		setVcUrl(vcUrl);
		setSH5Url(sH5Url);
	}

	public MusicInfo(String sMusicName, String sSingerName, String sAlbumName,
			ArrayList vcUrl, String sH5Url) {

		setSMusicName(sMusicName);
		setSSingerName(sSingerName);
		setSAlbumName(sAlbumName);
		setVcUrl(vcUrl);
		setSH5Url(sH5Url);
	}

	public final String className() {

		return "TIRI.MusicInfo";
	}

	public final String fullClassName() {

		return "TIRI.MusicInfo";
	}

	public final String getSMusicName() {
		return sMusicName;
	}

	public final void setSMusicName(String sMusicName) {

		this.sMusicName = sMusicName;
	}

	public final String getSSingerName() {
		return sSingerName;
	}

	public final void setSSingerName(String sSingerName) {

		this.sSingerName = sSingerName;
	}

	public final String getSAlbumName() {
		return sAlbumName;
	}

	public final void setSAlbumName(String sAlbumName) {

		this.sAlbumName = sAlbumName;
	}

	public final ArrayList getVcUrl() {
		return vcUrl;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show up in this
	 * record.
	 */
	public final void setVcUrl(ArrayList vcUrl) {

		this.vcUrl = vcUrl;
	}

	public final String getSH5Url() {
		return sH5Url;
	}

	public final void setSH5Url(String sH5Url) {

		this.sH5Url = sH5Url;
	}

	@Override
	public final boolean equals(Object o) {

		if (o == null) {
			return false;
		}

		MusicInfo t = (MusicInfo) o;
		return (JceUtil.equals(sMusicName, t.sMusicName)
				&& JceUtil.equals(sSingerName, t.sSingerName)
				&& JceUtil.equals(sAlbumName, t.sAlbumName)
				&& JceUtil.equals(vcUrl, t.vcUrl) && JceUtil.equals(sH5Url, t.sH5Url));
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
			// The copy is shallow: the clone and the original share one vcUrl list, so adding to
			// it through either one affects both.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // 不可能走到这里!
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		if (null != sMusicName) {
			_os.write(sMusicName, 0);
		}
		if (null != sSingerName) {
			_os.write(sSingerName, 1);
		}
		if (null != sAlbumName) {
			_os.write(sAlbumName, 2);
		}
		// A null list writes nothing at tag 3, while an empty list is still written.
		if (null != vcUrl) {
			_os.write(vcUrl, 3);
		}
		if (null != sH5Url) {
			_os.write(sH5Url, 4);
		}
	}

	@Override
	public final void readFrom(JceInputStream _is) {

		this.setSMusicName(_is.readString(0, false));
		this.setSSingerName(_is.readString(1, false));
		this.setSAlbumName(_is.readString(2, false));
		// The single "" element tells the stream that tag 3 holds a list of strings.
		if (null == cache_vcUrl) {
			cache_vcUrl = new ArrayList();
			cache_vcUrl.add("");
		}
		this.setVcUrl((ArrayList) _is.read(cache_vcUrl, 3, false));
		this.setSH5Url(_is.readString(4, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {

		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sMusicName, "sMusicName");
		_ds.display(sSingerName, "sSingerName");
		_ds.display(sAlbumName, "sAlbumName");
		_ds.display(vcUrl, "vcUrl");
		_ds.display(sH5Url, "sH5Url");
	}

	public String sMusicName = "";// 歌曲名称

	public String sSingerName = "";// 歌手名

	public String sAlbumName = "";// 专辑名

	/**
	 * Stays null until it is set or read, unlike the string fields, which start empty.
	 */
	public ArrayList vcUrl = null;

	public String sH5Url = "";
}
