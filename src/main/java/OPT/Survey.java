/*
 * Holds one questionnaire record for the JCE tagged binary format: a nested SurveyInfo, start and
 * end times, a version string, a network-type byte and a list. writeTo emits each field under a
 * fixed numeric tag from 0 to 5 and readFrom reads the same tags back as optional, so these tag
 * numbers are the wire contract with the peer. readFrom uses two static templates, created on
 * first use, to tell the stream which types to build for the nested struct and the list.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

/**
 * 用于问卷调查的数据结构
 */
public final class Survey extends JceStruct implements Cloneable {
	/** 问卷信息 */
	public SurveyInfo info = null;

	/** 问卷开始时间 */ 
	public long iStartTime = 0;

	/** 问卷结束时间 */
	public long iEndTime = 0;

	/** 版本号 */
	public String sVersion = "";

	/** 网络情况 */
	public byte bNetType = 0;

	/**
	 * Written under tag 5 only when non-null; readFrom decodes it as a list of strings, as its
	 * template below declares.
	 */
	public ArrayList vtOptionAdvice = null;

	public final String className()
	{
		return "OPT.Survey";
	}

	public final String fullClassName()
	{
		return "OPT.Survey";
	}

	/**
	 * Each setter puts back the field's own initializer value, so a new instance keeps the
	 * defaults: zero numbers, an empty version, and null info and list.
	 */
	public Survey() {
		setInfo(info);
		setIStartTime(iStartTime);
		setIEndTime(iEndTime);
		setSVersion(sVersion);
		setBNetType(bNetType);
		setVtOptionAdvice(vtOptionAdvice);
	}

	public Survey(SurveyInfo info, long iStartTime, long iEndTime, String sVersion, byte bNetType, ArrayList vtOptionAdvice) {
		setInfo(info);
		setIStartTime(iStartTime);
		setIEndTime(iEndTime);
		setSVersion(sVersion);
		setBNetType(bNetType);
		setVtOptionAdvice(vtOptionAdvice);
	}

	public final SurveyInfo getInfo() {
		return info;
	}

	public final void setInfo(SurveyInfo info) {
		this.info = info;
	}

	public final long getIStartTime() {
		return iStartTime;
	}

	public final void setIStartTime(long iStartTime) {
		this.iStartTime = iStartTime;
	}

	public final long getIEndTime() {
		return iEndTime;
	}

	public final void setIEndTime(long iEndTime) {
		this.iEndTime = iEndTime;
	}

	public final String getSVersion() {
		return sVersion;
	}

	public final void setSVersion(String sVersion) {
		this.sVersion = sVersion;
	}

	public final byte getBNetType() {
		return bNetType;
	}

	public final void setBNetType(byte bNetType) {
		this.bNetType = bNetType;
	}

	public final ArrayList getVtOptionAdvice() {
		return vtOptionAdvice;
	}

	public final void setVtOptionAdvice(ArrayList vtOptionAdvice) {
		this.vtOptionAdvice = vtOptionAdvice;
	}

	public final boolean equals(Object o)
	{
		if (null == o)
			return false;

		Survey t = (Survey) o;
		return (
		JceUtil.equals(info, t.info) && 
		JceUtil.equals(iStartTime, t.iStartTime) && 
		JceUtil.equals(iEndTime, t.iEndTime) && 
		JceUtil.equals((Object)sVersion, (Object)t.sVersion) && 
		JceUtil.equals(bNetType, t.bNetType) && 
		JceUtil.equals(vtOptionAdvice, t.vtOptionAdvice)
		);
	}

	public final int hashCode()
	{
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone makes a shallow copy, so the copy and the original share the same SurveyInfo
	 * and list, and a change made through one is seen through the other.
	 */
	public final Object clone()
	{
		Object o = null;
		try	{
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * The tags here must match readFrom and the peer's layout; null references are skipped, but
	 * the three primitives are always written.
	 */
	public final void writeTo(JceOutputStream _os)
	{
		if (info != null) {
			_os.write(info, 0);
		}
		_os.write(iStartTime, 1);
		_os.write(iEndTime, 2);
		if (sVersion != null) {
			_os.write(sVersion, 3);
		}
		_os.write(bNetType, 4);
		if (vtOptionAdvice != null) {
			_os.write(vtOptionAdvice, 5);
		}
	}

	/**
	 * Templates that readFrom passes to the stream to choose the decoded types; they are shared by
	 * every instance.
	 */
	static SurveyInfo cache_info;

	static ArrayList cache_vtOptionAdvice;

	public final void readFrom(JceInputStream _is)
	{
		if(cache_info == null) {
			cache_info = new SurveyInfo();
		}
		setInfo((SurveyInfo) _is.read(cache_info, 0, false));
		// Passing false makes each tag optional; a primitive's current value is the fallback, so
		// an absent tag leaves the field unchanged.
		setIStartTime(_is.read(iStartTime, 1, false));
		setIEndTime(_is.read(iEndTime, 2, false));
		setSVersion(_is.readString(3, false));
		setBNetType(_is.read(bNetType, 4, false));
		if(cache_vtOptionAdvice == null) {
			cache_vtOptionAdvice = new ArrayList();
			// The single empty string tells the reader to decode the list's elements as strings.
			cache_vtOptionAdvice.add("");
		}
		setVtOptionAdvice((ArrayList) _is.read(cache_vtOptionAdvice, 5, false));
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(info, "info");
		_ds.display(iStartTime, "iStartTime");
		_ds.display(iEndTime, "iEndTime");
		_ds.display(sVersion, "sVersion");
		_ds.display(bNetType, "bNetType");
		_ds.display(vtOptionAdvice, "vtOptionAdvice");
	}
}
