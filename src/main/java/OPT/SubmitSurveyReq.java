/*
 * Request body for submitting a survey: a byte-array id and a SurveyResult, encoded as JCE tags 0
 * and 1. Both fields are written only when non-null and read as optional. Static templates tell
 * the stream the byte-array and struct types.
 */
package OPT;

/**
 *提交调查问卷请求参数
 */
public final class SubmitSurveyReq extends com.qq.taf.jce.JceStruct implements
		Cloneable {
	
	/**
	 * 全局唯一ID
	 */
	public byte[] vGuid = null;
	
	/**
	 *调查结果
	 */
	public SurveyResult sResult = null;
	
	/**
	 * Both fields start null, so a default instance encodes to nothing.
	 */
	public SubmitSurveyReq() {
		setVGuid(vGuid);
		setSResult(sResult);
	}
	

	public SubmitSurveyReq(byte[] vGuid, SurveyResult sResult) {
		setVGuid(vGuid);
		setSResult(sResult);
	}


	public final String className() {
		return "OPT.SubmitSurveyReq";
	}


	public final String fullClassName() {
		return "OPT.SubmitSurveyReq";
	}


	public final byte[] getVGuid() {
		return vGuid;
	}


	public final void setVGuid(byte[] vGuid) {
		this.vGuid = vGuid;
	}


	public final SurveyResult getSResult() {
		return sResult;
	}


	public final void setSResult(SurveyResult sResult) {
		this.sResult = sResult;
	}


	@Override
	public final boolean equals(Object o) {
		if(o == null)
			return false;
		SubmitSurveyReq input = (SubmitSurveyReq) o;
		return (com.qq.taf.jce.JceUtil.equals(this.vGuid, input.vGuid)) && (com.qq.taf.jce.JceUtil.equals(this.sResult, input.sResult));
	}


	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch(Exception e) {
			e.printStackTrace();
		}
		return 0;
	}


	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch(CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}


	@Override
	public final void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		// Each field is guarded, so an instance with both fields null writes no tags.
		if (this.vGuid != null)
			_os.write(this.vGuid, 0);
		if (this.sResult != null)
			_os.write(this.sResult, 1);
	}
	
	/**
	 * Static templates, built on the first readFrom and shared by every instance.
	 */
	static byte[] cache_vGuid;
	static SurveyResult cache_sResult;

	@Override
	public final void readFrom(com.qq.taf.jce.JceInputStream _is) {
		// The one-byte array serves as the type template for reading tag 0 as bytes.
		if (cache_vGuid == null) {
			cache_vGuid = new byte[1];
			cache_vGuid[0] = (byte)0;
		}
		setVGuid((byte[]) _is.read(cache_vGuid, 0, false));
		if (cache_sResult == null) {
			cache_sResult = new SurveyResult();
		}
		// The result is read as optional, like the id above.
		setSResult((SurveyResult) _is.read(cache_sResult, 1, false));
	}


	@Override
	public final void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.vGuid, "vGuid");
		_ds.display(this.sResult, "sResult");
	}

}
