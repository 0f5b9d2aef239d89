/*
 * Holds one music search response and converts it to and from the JCE tagged binary format.
 * writeTo always emits iSubCmd under tag 0 and emits each non-null object field under tags 1 to 5.
 * readFrom reads the same tags back through the setters, and uses the static prototype list to
 * learn the element type for vcMusicInfo. display renders the fields as text in tag order. The tag
 * numbers in writeTo and readFrom must match each other and whatever decodes the bytes on the
 * other side.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class YiyaMusicSearchRsp extends JceStruct implements
		Cloneable {
	/**
	 * Prototype list holding one MusicInfo. The first readFrom call builds it, and every instance
	 * then shares it; the stream reads it only to learn which element type to decode for tag 2.
	 */
	static ArrayList cacheVcMusicInfo;
	
	public int iSubCmd = 0;
	public String sTips = "";
	public ArrayList vcMusicInfo = null;
	public String sSingerName = "";
	public String sMusicName = "";
	public String sAlbumName = "";
	
	public final String className()
	{
		return "TIRI.YiyaMusicSearchRsp";
	}
	public final String fullClassName()
	{
		return "TIRI.YiyaMusicSearchRsp";
	}
	/**
	 * Passes each declared default back through its setter, so a new object starts with iSubCmd 0,
	 * empty strings and a null vcMusicInfo list.
	 */
	public YiyaMusicSearchRsp() {
		setISubCmd(iSubCmd);
		setSTips(sTips);
		setVcMusicInfo(vcMusicInfo);
		setSSingerName(sSingerName);
		setSMusicName(sMusicName);
		setSAlbumName(sAlbumName);
	}
	public YiyaMusicSearchRsp(int iSubCmd, String sTips, ArrayList vcMusicInfo, String sSingerName, String sMusicName, String sAlbumName) {
		setISubCmd(iSubCmd);
		setSTips(sTips);
		setVcMusicInfo(vcMusicInfo);
		setSSingerName(sSingerName);
		setSMusicName(sMusicName);
		setSAlbumName(sAlbumName);
	}
	
	public final int getISubCmd() {
		return iSubCmd;
	}
	public final void setISubCmd(int iSubCmd) {
		this.iSubCmd = iSubCmd;
	}
	
	public final String getSTips() {
		return sTips;
	}
	public final void setSTips(String sTips) {
		this.sTips = sTips;
	}
	
	public final ArrayList getVcMusicInfo() {
		return vcMusicInfo;
	}
	public final void setVcMusicInfo(ArrayList vcMusicInfo) {
		this.vcMusicInfo = vcMusicInfo;
	}
	
	public final String getSSingerName() {
		return sSingerName;
	}
	public final void setSSingerName(String sSingerName) {
		this.sSingerName = sSingerName;
	}
	
	public final String getSMusicName() {
		return sMusicName;
	}
	public final void setSMusicName(String sMusicName) {
		this.sMusicName = sMusicName;
	}
	
	public final String getSAlbumName() {
		return sAlbumName;
	}
	public final void setSAlbumName(String sAlbumName) {
		this.sAlbumName = sAlbumName;
	}
	
	@Override
	public final boolean equals(Object o) {
		// Compares the six fields pairwise with JceUtil.equals, and the && chain stops at the
		// first mismatch.
		if ( o == null ) return false;
		YiyaMusicSearchRsp oo = (YiyaMusicSearchRsp)o;
		return ( JceUtil.equals(this.iSubCmd, oo.iSubCmd) && JceUtil.equals(this.sTips, oo.sTips) && JceUtil.equals(this.vcMusicInfo, oo.vcMusicInfo) && JceUtil.equals(this.sSingerName, oo.sSingerName) && JceUtil.equals(this.sMusicName, oo.sMusicName) && JceUtil.equals(this.sAlbumName, oo.sAlbumName) );
	}
	
	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
		return 0;
	}
	@Override
	public final Object clone() {
		// super.clone copies field references, so the clone and the original share the same
		// vcMusicInfo list.
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}
	
	@Override
	public final void writeTo(JceOutputStream _os) {
		// iSubCmd is a primitive, so it is written even at its default; for example, 3 or 0 goes
		// out under tag 0 alike.
		_os.write(iSubCmd, 0);
		// Null object fields are skipped, not written, so their tags are absent from the output.
		if ( null != sTips ) {
			_os.write(sTips, 1);
		}
		if ( null != vcMusicInfo ) {
			_os.write(vcMusicInfo, 2);
		}
		if ( null != sSingerName ) {
			_os.write(sSingerName, 3);
		}
		if ( null != sMusicName ) {
			_os.write(sMusicName, 4);
		}
		if ( null != sAlbumName ) {
			_os.write(sAlbumName, 5);
		}
	}
	
	@Override
	public final void readFrom(JceInputStream _is) {
		// Every read here is optional (false). Because the current value is passed as the default,
		// a stream without tag 0 leaves iSubCmd unchanged.
		setISubCmd(_is.read(this.iSubCmd, 0, false));
		setSTips(_is.readString(1, false));
		// The prototype must exist before the list read below, because the stream decodes the
		// elements by the type of the one MusicInfo it holds.
		if ( cacheVcMusicInfo == null ) {
			cacheVcMusicInfo = new ArrayList();
			MusicInfo jvar_vcMusicInfo = new MusicInfo();
			cacheVcMusicInfo.add(jvar_vcMusicInfo);
		}
		// The stream returns the list untyped, hence the cast; the returned list replaces whatever
		// vcMusicInfo held before.
		setVcMusicInfo((ArrayList)_is.read(cacheVcMusicInfo, 2, false));
		setSSingerName(_is.readString(3, false));
		setSMusicName(_is.readString(4, false));
		setSAlbumName(_is.readString(5, false));
	}
	
	@Override
	public final void display(StringBuilder _os, int _level) {
		// Appends each field with its name at the given indent level, in the same order as the
		// tags.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iSubCmd, "iSubCmd");
		_ds.display(sTips, "sTips");
		_ds.display(vcMusicInfo, "vcMusicInfo");
		_ds.display(sSingerName, "sSingerName");
		_ds.display(sMusicName, "sMusicName");
		_ds.display(sAlbumName, "sAlbumName");
	}
	
	
	
}
