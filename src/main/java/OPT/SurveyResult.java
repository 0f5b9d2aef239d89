/*
 * Holds a survey id, a byte array, an advice string and a long time value as a JCE tagged struct
 * under tags 0 to 3. writeTo leaves out a null array or string, and readFrom reads the same tags
 * back as optional. A static one-byte template, created on the first read, makes the stream decode
 * tag 1 as a byte array.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SurveyResult extends JceStruct implements Cloneable {
	public int iSurveyId = 0;

	/**
	 * Null by default, so writeTo omits tag 1 until an array is set.
	 */
	public byte[] vtOptionResult = null;

	public String sAdviceText = "";

	public long iTime = 0;

	public final String className()
	{
		return "OPT.SurveyResult";
	}

	public final String fullClassName()
	{
		return "OPT.SurveyResult";
	}

	/**
	 * Each setter puts back the initializer value: zero id and time, an empty text and a null
	 * array.
	 */
	public SurveyResult() {
		setISurveyId(iSurveyId);
		setVtOptionResult(vtOptionResult);
		setSAdviceText(sAdviceText);
		setITime(iTime);
	}

	public SurveyResult(int iSurveyId, byte[] vtOptionResult, String sAdviceText, long iTime) {
		setISurveyId(iSurveyId);
		setVtOptionResult(vtOptionResult);
		setSAdviceText(sAdviceText);
		setITime(iTime);
	}

	public final int getISurveyId() {
		return iSurveyId;
	}

	public final void setISurveyId(int iSurveyId) {
		this.iSurveyId = iSurveyId;
	}

	public final byte[] getVtOptionResult() {
		return vtOptionResult;
	}

	public final void setVtOptionResult(byte[] vtOptionResult) {
		this.vtOptionResult = vtOptionResult;
	}

	public final String getSAdviceText() {
		return sAdviceText;
	}

	public final void setSAdviceText(String sAdviceText) {
		this.sAdviceText = sAdviceText;
	}

	public final long getITime() {
		return iTime;
	}

	public final void setITime(long iTime) {
		this.iTime = iTime;
	}

	public final boolean equals(Object o)
	{
		if (null == o)
			return false;

		SurveyResult t = (SurveyResult) o;
		return (
		JceUtil.equals(iSurveyId, t.iSurveyId) && 
		JceUtil.equals(vtOptionResult, t.vtOptionResult) && 
		JceUtil.equals((Object)sAdviceText, (Object)t.sAdviceText) && 
		JceUtil.equals(iTime, t.iTime)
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
	 * Shallow copy: the byte array is shared, so writing into it through the clone also changes
	 * the original.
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
	 * Tags 0 and 3 are always written; tags 1 and 2 only when non-null.
	 */
	public final void writeTo(JceOutputStream _os)
	{
		_os.write(iSurveyId, 0);
		if (vtOptionResult != null) {
			_os.write(vtOptionResult, 1);
		}
		if (sAdviceText != null) {
			_os.write(sAdviceText, 2);
		}
		_os.write(iTime, 3);
	}

	static byte[] cache_vtOptionResult;

	public final void readFrom(JceInputStream _is)
	{
		setISurveyId(_is.read(iSurveyId, 0, false));
		if(cache_vtOptionResult == null) {
			// A non-null byte[] template is what tells the stream to read tag 1 as a byte array;
			// its one zero byte holds no data.
			cache_vtOptionResult = new byte[1];
			cache_vtOptionResult[0] = (byte) 0;
		}
		setVtOptionResult((byte[]) _is.read(cache_vtOptionResult, 1, false));
		setSAdviceText(_is.readString(2, false));
		// An absent tag 3 leaves iTime at its current value, which is passed in as the fallback.
		setITime(_is.read(iTime, 3, false));
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iSurveyId, "iSurveyId");
		_ds.display(vtOptionResult, "vtOptionResult");
		_ds.display(sAdviceText, "sAdviceText");
		_ds.display(iTime, "iTime");
	}
}
