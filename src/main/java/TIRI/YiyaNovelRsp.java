/*
 * Holds a list of YiyaNovelInfo entries together with iSubCmd and sJumpUrl, and converts them to
 * and from the JCE tagged binary format. writeTo and readFrom use tag 0 for iSubCmd, tag 1 for the
 * list and tag 2 for sJumpUrl. readFrom relies on a static one-element prototype list so the
 * stream knows to decode YiyaNovelInfo elements. A fresh object writes tags 0 and 2 only, because
 * the list starts as null.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class YiyaNovelRsp extends JceStruct implements
		Cloneable {
	/**
	 * Prototype holding one YiyaNovelInfo. It is built on the first readFrom call and then shared
	 * by every instance.
	 */
	static ArrayList cacheVcYiyaNovelInfo;
	
	public int iSubCmd = 0;
	public ArrayList vcYiyaNovelInfo = null;
	public String sJumpUrl = "";
	
	public final String className()
	{
		return "TIRI.YiyaNovelRsp";
	}
	public final String fullClassName()
	{
		return "TIRI.YiyaNovelRsp";
	}
	public YiyaNovelRsp() {
		setISubCmd(iSubCmd);
		setVcYiyaNovelInfo(vcYiyaNovelInfo);
		setSJumpUrl(sJumpUrl);
	}
	public YiyaNovelRsp(int iSubCmd, ArrayList vcYiyaNovelInfo, String sJumpUrl) {
		setISubCmd(iSubCmd);
		setVcYiyaNovelInfo(vcYiyaNovelInfo);
		setSJumpUrl(sJumpUrl);
	}
	
	public final int getISubCmd() {
		return iSubCmd;
	}
	public final void setISubCmd(int iSubCmd) {
		this.iSubCmd = iSubCmd;
	}
	
	public final ArrayList getVcYiyaNovelInfo() {
		return vcYiyaNovelInfo;
	}
	public final void setVcYiyaNovelInfo(ArrayList vcYiyaNovelInfo) {
		this.vcYiyaNovelInfo = vcYiyaNovelInfo;
	}
	
	public final String getSJumpUrl() {
		return sJumpUrl;
	}
	public final void setSJumpUrl(String sJumpUrl) {
		this.sJumpUrl = sJumpUrl;
	}
	
	@Override
	public final boolean equals(Object o) {
		if ( o == null ) return false;
		YiyaNovelRsp oo = (YiyaNovelRsp)o;
		return ( JceUtil.equals(this.iSubCmd, oo.iSubCmd) && JceUtil.equals(this.vcYiyaNovelInfo, oo.vcYiyaNovelInfo) && JceUtil.equals(this.sJumpUrl, oo.sJumpUrl) );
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
		// super.clone copies references, so the clone shares vcYiyaNovelInfo and its elements with
		// the original.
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
		// iSubCmd is always written, whereas a null list or a null sJumpUrl drops its tag.
		_os.write(iSubCmd, 0);
		if ( null != vcYiyaNovelInfo ) {
			_os.write(vcYiyaNovelInfo, 1);
		}
		if ( null != sJumpUrl ) {
			_os.write(sJumpUrl, 2);
		}
	}
	
	@Override
	public final void readFrom(JceInputStream _is) {
		// All three reads are optional. An absent tag 0 keeps the current iSubCmd, since that
		// value is passed as the default.
		setISubCmd(_is.read(this.iSubCmd, 0, false));
		// The prototype must exist before the list read, because the stream takes the element type
		// from its single entry.
		if ( cacheVcYiyaNovelInfo == null ) {
			cacheVcYiyaNovelInfo = new ArrayList();
			YiyaNovelInfo jvar_vcYiyaNovelInfo = new YiyaNovelInfo();
			cacheVcYiyaNovelInfo.add(jvar_vcYiyaNovelInfo);
		}
		// The returned list replaces vcYiyaNovelInfo, and the cast is needed because the stream
		// returns it untyped.
		setVcYiyaNovelInfo((ArrayList)_is.read(cacheVcYiyaNovelInfo, 1, false));
		setSJumpUrl(_is.readString(2, false));
	}
	
	@Override
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iSubCmd, "iSubCmd");
		_ds.display(vcYiyaNovelInfo, "vcYiyaNovelInfo");
		_ds.display(sJumpUrl, "sJumpUrl");
	}
	
	
	
}
