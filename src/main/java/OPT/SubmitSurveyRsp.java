/*
 * Response to a survey submission: a survey id and a list of OptionItem results, as JCE tags 0 and
 * 1. The id is always written but read as optional. The list is written only when non-null. On
 * decode, a static one-element OptionItem list fixes the element type.
 */
package OPT;

import java.util.ArrayList;

/**
 *提交调查问卷答案响应结构体
 */
public final class SubmitSurveyRsp extends com.qq.taf.jce.JceStruct implements
		Cloneable {

	/**
	 *调查问卷ID
	 */
	public int iSurveyId = 0;

	/**
	 *OptionItem列表
	 */
	public ArrayList vtOptionResult = null;

	/**
	 * Starts with id 0 and a null list.
	 */
	public SubmitSurveyRsp() {
		setISurveyId(iSurveyId);
		setVtOptionResult(vtOptionResult);
	}

	public SubmitSurveyRsp(int iSurveyId, ArrayList vtOptionResult) {
		setISurveyId(iSurveyId);
		setVtOptionResult(vtOptionResult);
	}

	public final String className() {
		return "OPT.SubmitSurveyRsp";
	}

	public final String fullClassName() {
		return "OPT.SubmitSurveyRsp";
	}

	public final int getISurveyId() {
		return iSurveyId;
	}

	public final void setISurveyId(int iSurveyId) {
		this.iSurveyId = iSurveyId;
	}

	public final ArrayList getVtOptionResult() {
		return vtOptionResult;
	}

	public final void setVtOptionResult(ArrayList vtOptionResult) {
		this.vtOptionResult = vtOptionResult;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) return false;
		SubmitSurveyRsp input = (SubmitSurveyRsp) o;
		return (com.qq.taf.jce.JceUtil.equals(this.iSurveyId, input.iSurveyId))
				&& (com.qq.taf.jce.JceUtil.equals(this.vtOptionResult, input.vtOptionResult));
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	@Override
	public final void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		// Tag 0 is always written; tag 1 is written only for a non-null list.
		_os.write(this.iSurveyId, 0);
		if (vtOptionResult != null)
			_os.write(this.vtOptionResult, 1);
	}

	static ArrayList cache_vtOptionResult;

	@Override
	public final void readFrom(com.qq.taf.jce.JceInputStream _is) {
		// Optional read: a missing id leaves 0 on a new instance.
		setISurveyId(_is.read(this.iSurveyId, 0, false));
		// Template built on the first decode and shared by every instance; its single OptionItem
		// marks the tag 1 elements as OptionItem.
		if (cache_vtOptionResult == null) {
			cache_vtOptionResult = new ArrayList();
			OptionItem _tmp_cache_vtOptionResult = new OptionItem();
			cache_vtOptionResult.add(_tmp_cache_vtOptionResult);
		}
		setVtOptionResult((ArrayList) _is.read(cache_vtOptionResult, 1, false));
	}

	/**
	 * Prints the id, then the list, each under its field name.
	 */
	@Override
	public final void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.iSurveyId, "iSurveyId");
		_ds.display(this.vtOptionResult, "vtOptionResult");
	}

}
