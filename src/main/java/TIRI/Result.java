/*
 * Holds a recognition result as a JCE struct: a command code, a list of parameters, a confidence
 * level and a source pattern, at tags 0 to 3. writeTo and readFrom must agree on these tags. To
 * decode the list, the stream needs a sample element that tells it what to build. A static list
 * shared by all instances supplies that sample.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

// 结果信息
public final class Result extends JceStruct implements Cloneable {

	// 指令命令字
	public int tiriCmd = 0;

	// 指令参数
	public ArrayList paramVec = null;

	// 置信度
	public int confidenceLevel = 0;

	// 原始模版
	public String patternOrigin = "";

	/**
	 * paramVec starts as null, unlike the string field, so a default instance writes no tag 1.
	 */
	public Result() {
		setTiriCmd(this.tiriCmd);
		setParamVec(this.paramVec);
		setConfidenceLevel(this.confidenceLevel);
		setPatternOrigin(this.patternOrigin);
	}

	public Result(int tiriCmd, ArrayList paramVec, int confidenceLevel,
			String patternOrigin) {
		setTiriCmd(tiriCmd);
		setParamVec(paramVec);
		setConfidenceLevel(confidenceLevel);
		setPatternOrigin(patternOrigin);
	}

	public final String className() {
		return "TIRI.Result";
	}

	public final String fullClassName() {
		return "TIRI.Result";
	}

	public final int getTiriCmd() {
		return tiriCmd;
	}

	public final void setTiriCmd(int tiriCmd) {
		this.tiriCmd = tiriCmd;
	}

	public final ArrayList getParamVec() {
		return paramVec;
	}

	public final void setParamVec(ArrayList paramVec) {
		this.paramVec = paramVec;
	}

	public final int getConfidenceLevel() {
		return confidenceLevel;
	}

	public final void setConfidenceLevel(int confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}

	public final String getPatternOrigin() {
		return patternOrigin;
	}

	public final void setPatternOrigin(String patternOrigin) {
		this.patternOrigin = patternOrigin;
	}

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		Result other = (Result) o;
		return (JceUtil.equals(this.tiriCmd, other.tiriCmd))
				&& (JceUtil.equals(this.paramVec, other.paramVec))
				&& (JceUtil.equals(this.confidenceLevel, other.confidenceLevel))
				&& (JceUtil.equals(this.patternOrigin, other.patternOrigin));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	/**
	 * tiriCmd and confidenceLevel are always written. The list and the pattern string are skipped
	 * when null.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.tiriCmd, 0);
		if (this.paramVec != null) {
			_os.write(this.paramVec, 1);
		}
		_os.write(this.confidenceLevel, 2);
		if (this.patternOrigin != null) {
			_os.write(this.patternOrigin, 3);
		}
	}

	// 读取列表时用作元素类型的样本
	static ArrayList cache_paramVec;

	public final void readFrom(JceInputStream _is) {
		setTiriCmd(_is.read(this.tiriCmd, 0, false));
		// The sample list is built on the first read and reused by every later readFrom. Its
		// single empty string makes the stream decode tag 1 as a list of strings.
		if (cache_paramVec == null) {
			cache_paramVec = new ArrayList();
			cache_paramVec.add("");
		}
		setParamVec((ArrayList) _is.read(cache_paramVec, 1, false));
		setConfidenceLevel(_is.read(this.confidenceLevel, 2, false));
		setPatternOrigin(_is.readString(3, false));
	}

	/**
	 * Prints the list through JceDisplayer together with the scalar fields, in tag order.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tiriCmd, "tiriCmd");
		_ds.display(this.paramVec, "paramVec");
		_ds.display(this.confidenceLevel, "confidenceLevel");
		_ds.display(this.patternOrigin, "patternOrigin");
	}
}
