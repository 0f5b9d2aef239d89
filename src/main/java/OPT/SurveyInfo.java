/*
 * Holds one survey question as a JCE tagged struct: int id and type codes, question, picture and
 * advice strings, a list of option strings, and two nested SurveyTail records. writeTo emits the
 * fields in tag order from 0 to 9, skipping any null reference, and readFrom reads the same tags
 * back, each as optional. Survey embeds this struct under its own tag 0, so changing a tag here
 * changes what Survey carries on the wire. Static templates, created on the first read, tell the
 * stream which types to build for the list and the two tails.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class SurveyInfo extends JceStruct implements Cloneable {
	public int iSurveyId = 0;

	public int eSurType = 0;

	public String sQuestion = "";

	public String sPicUrl = "";

	/**
	 * Null by default, and writeTo then leaves out tag 4; readFrom decodes it as a list of
	 * strings.
	 */
	public ArrayList vtOptions = null;

	public int eChoiceType = 0;

	public String sAdviceTips = "";

	public String sAdviceMess = "";

	/**
	 * Both tails start null, so a fresh instance writes neither tag 8 nor tag 9.
	 */
	public SurveyTail succTips = null;

	public SurveyTail failTips = null;

	public final String className()
	{
		return "OPT.SurveyInfo";
	}

	public final String fullClassName()
	{
		return "OPT.SurveyInfo";
	}

	/**
	 * Each setter puts back the field's initializer, so the defaults stay: zero ints, empty
	 * strings, and a null list and tails.
	 */
	public SurveyInfo() {
		setISurveyId(iSurveyId);
		setESurType(eSurType);
		setSQuestion(sQuestion);
		setSPicUrl(sPicUrl);
		setVtOptions(vtOptions);
		setEChoiceType(eChoiceType);
		setSAdviceTips(sAdviceTips);
		setSAdviceMess(sAdviceMess);
		setSuccTips(succTips);
		setFailTips(failTips);
	}

	public SurveyInfo(int iSurveyId, int eSurType, String sQuestion, String sPicUrl, ArrayList vtOptions, int eChoiceType, String sAdviceTips, String sAdviceMess, SurveyTail succTips, SurveyTail failTips) {
		setISurveyId(iSurveyId);
		setESurType(eSurType);
		setSQuestion(sQuestion);
		setSPicUrl(sPicUrl);
		setVtOptions(vtOptions);
		setEChoiceType(eChoiceType);
		setSAdviceTips(sAdviceTips);
		setSAdviceMess(sAdviceMess);
		setSuccTips(succTips);
		setFailTips(failTips);
	}

	public final int getISurveyId() {
		return iSurveyId;
	}

	public final void setISurveyId(int iSurveyId) {
		this.iSurveyId = iSurveyId;
	}

	public final int getESurType() {
		return eSurType;
	}

	public final void setESurType(int eSurType) {
		this.eSurType = eSurType;
	}

	public final String getSQuestion() {
		return sQuestion;
	}

	public final void setSQuestion(String sQuestion) {
		this.sQuestion = sQuestion;
	}

	public final String getSPicUrl() {
		return sPicUrl;
	}

	public final void setSPicUrl(String sPicUrl) {
		this.sPicUrl = sPicUrl;
	}

	public final ArrayList getVtOptions() {
		return vtOptions;
	}

	public final void setVtOptions(ArrayList vtOptions) {
		this.vtOptions = vtOptions;
	}

	public final int getEChoiceType() {
		return eChoiceType;
	}

	public final void setEChoiceType(int eChoiceType) {
		this.eChoiceType = eChoiceType;
	}

	public final String getSAdviceTips() {
		return sAdviceTips;
	}

	public final void setSAdviceTips(String sAdviceTips) {
		this.sAdviceTips = sAdviceTips;
	}

	public final String getSAdviceMess() {
		return sAdviceMess;
	}

	public final void setSAdviceMess(String sAdviceMess) {
		this.sAdviceMess = sAdviceMess;
	}

	public final SurveyTail getSuccTips() {
		return succTips;
	}

	public final void setSuccTips(SurveyTail succTips) {
		this.succTips = succTips;
	}

	public final SurveyTail getFailTips() {
		return failTips;
	}

	public final void setFailTips(SurveyTail failTips) {
		this.failTips = failTips;
	}

	/**
	 * Compares all ten fields one by one, including the list and both nested tails.
	 */
	public final boolean equals(Object o)
	{
		if (null == o)
			return false;

		SurveyInfo t = (SurveyInfo) o;
		return (
		JceUtil.equals(iSurveyId, t.iSurveyId) && 
		JceUtil.equals(eSurType, t.eSurType) && 
		JceUtil.equals((Object)sQuestion, (Object)t.sQuestion) && 
		JceUtil.equals((Object)sPicUrl, (Object)t.sPicUrl) && 
		JceUtil.equals(vtOptions, t.vtOptions) && 
		JceUtil.equals(eChoiceType, t.eChoiceType) && 
		JceUtil.equals((Object)sAdviceTips, (Object)t.sAdviceTips) && 
		JceUtil.equals((Object)sAdviceMess, (Object)t.sAdviceMess) && 
		JceUtil.equals(succTips, t.succTips) && 
		JceUtil.equals(failTips, t.failTips)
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
	 * Shallow copy: the list and both SurveyTail objects are shared with the original, so changing
	 * them through the clone also changes the source.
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
	 * The ints at tags 0, 1 and 5 are always written; the string, list and struct fields are
	 * written only when non-null, so a reader may find those tags absent.
	 */
	public final void writeTo(JceOutputStream _os)
	{
		_os.write(iSurveyId, 0);
		_os.write(eSurType, 1);
		if (sQuestion != null) {
			_os.write(sQuestion, 2);
		}
		if (sPicUrl != null) {
			_os.write(sPicUrl, 3);
		}
		if (vtOptions != null) {
			_os.write(vtOptions, 4);
		}
		_os.write(eChoiceType, 5);
		if (sAdviceTips != null) {
			_os.write(sAdviceTips, 6);
		}
		if (sAdviceMess != null) {
			_os.write(sAdviceMess, 7);
		}
		if (succTips != null) {
			_os.write(succTips, 8);
		}
		if (failTips != null) {
			_os.write(failTips, 9);
		}
	}

	/**
	 * Templates that readFrom passes to the stream to pick the decoded type; they are shared by
	 * every instance.
	 */
	static SurveyTail cache_failTips;

	static SurveyTail cache_succTips;

	static int cache_eSurType;

	static ArrayList cache_vtOptions;

	static int cache_eChoiceType;

	public final void readFrom(JceInputStream _is)
	{
		// Every tag is read as optional, and an absent int tag keeps the current value passed in
		// as the fallback.
		setISurveyId(_is.read(iSurveyId, 0, false));
		setESurType(_is.read(eSurType, 1, false));
		setSQuestion(_is.readString(2, false));
		setSPicUrl(_is.readString(3, false));
		if(cache_vtOptions == null) {
			cache_vtOptions = new ArrayList();
			// One empty string marks the options as a list of strings for the reader.
			cache_vtOptions.add("");
		}
		setVtOptions((ArrayList) _is.read(cache_vtOptions, 4, false));
		setEChoiceType(_is.read(eChoiceType, 5, false));
		setSAdviceTips(_is.readString(6, false));
		setSAdviceMess(_is.readString(7, false));
		if(cache_succTips == null) {
			cache_succTips = new SurveyTail();
		}
		// succTips comes from tag 8 and failTips from tag 9; each is read with a SurveyTail
		// template so the stream builds that type.
		setSuccTips((SurveyTail) _is.read(cache_succTips, 8, false));
		if(cache_failTips == null) {
			cache_failTips = new SurveyTail();
		}
		setFailTips((SurveyTail) _is.read(cache_failTips, 9, false));
	}

	/**
	 * Appends all ten fields with their names, in the same tag order used for writing.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iSurveyId, "iSurveyId");
		_ds.display(eSurType, "eSurType");
		_ds.display(sQuestion, "sQuestion");
		_ds.display(sPicUrl, "sPicUrl");
		_ds.display(vtOptions, "vtOptions");
		_ds.display(eChoiceType, "eChoiceType");
		_ds.display(sAdviceTips, "sAdviceTips");
		_ds.display(sAdviceMess, "sAdviceMess");
		_ds.display(succTips, "succTips");
		_ds.display(failTips, "failTips");
	}
}
