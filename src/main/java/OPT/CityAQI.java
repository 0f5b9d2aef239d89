/*
 * Carries one city record of thirty-four fields and moves it across the Jce wire format: a name, a
 * long update time, two more strings and ten Cur/Min/Max string triples. writeTo emits each field
 * under a fixed numeric tag from 0 to 33. readFrom pulls the same tags back through the setters,
 * and display prints the fields in that same order. The tag numbers are the contract shared by
 * writeTo, readFrom and any peer decoding this struct, so renumbering or reusing a tag breaks
 * compatibility with data already encoded. equals, clone and both constructors all work over the
 * same public fields.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Extending JceStruct supplies the stream plumbing around writeTo and readFrom, and implementing
 * Cloneable is what lets clone below call Object.clone without it throwing.
 */
public final class CityAQI extends JceStruct implements Cloneable{

	/**
	 * Tag 0. The fields are public, so callers can assign them directly and bypass the setters;
	 * nothing else guards their values.
	 */
	public String sCity = "";
	/**
	 * Tag 1 and the only numeric field. Unlike the strings, it is written on every encode because
	 * a primitive long cannot be null.
	 */
	public long tUpdateTime = 0L;
	/**
	 * Tags 2 and 3 belong to this field and sDes, the last two before the triples begin.
	 */
	public String sAQI = "";
	public String sDes = "";
	/**
	 * From here on the fields come in Cur/Min/Max triples with consecutive tags. Counting triples
	 * k from 0 at sCurPm25, triple k uses tags 4+3k, 5+3k and 6+3k. So the So2 triple (k=2) is 10,
	 * 11, 12, and the Wf triple (k=9) is 31, 32, 33, the highest tag.
	 */
	public String sCurPm25 = "";
	public String sMinPm25 = "";
	public String sMaxPm25 = "";
	public String sCurPm10 = "";
	public String sMinPm10 = "";
	public String sMaxPm10 = "";
	public String sCurSo2 = "";
	public String sMinSo2 = "";
	public String sMaxSo2 = "";
	public String sCurNo2 = "";
	public String sMinNo2 = "";
	public String sMaxNo2 = "";
	public String sCurCo = "";
	public String sMinCo = "";
	public String sMaxCo = "";
	public String sCurO3 = "";
	public String sMinO3 = "";
	public String sMaxO3 = "";
	public String sCurTemper = "";
	public String sMinTemper = "";
	public String sMaxTemper = "";
	public String sCurAp = "";
	public String sMinAp = "";
	public String sMaxAp = "";
	public String sCurAh = "";
	public String sMinAh = "";
	public String sMaxAh = "";
	public String sCurWf = "";
	public String sMinWf = "";
	public String sMaxWf = "";

	/**
	 * Passes each field's own initializer value back through its setter, so the result matches the
	 * initializers alone: every string keeps its declared default and tUpdateTime stays 0.
	 */
	public CityAQI()
	{
		this.setSCity(sCity);
		this.setTUpdateTime(tUpdateTime);
		this.setSAQI(sAQI);
		this.setSDes(sDes);

		this.setSCurPm25(sCurPm25);
		this.setSMinPm25(sMinPm25);
		this.setSMaxPm25(sMaxPm25);

		this.setSCurPm10(sCurPm10);
		this.setSMinPm10(sMinPm10);
		this.setSMaxPm10(sMaxPm10);

		this.setSCurSo2(sCurSo2);
		this.setSMinSo2(sMinSo2);
		this.setSMaxSo2(sMaxSo2);

		this.setSCurNo2(sCurNo2);
		this.setSMinNo2(sMinNo2);
		this.setSMaxNo2(sMaxNo2);

		this.setSCurCo(sCurCo);
		this.setSMinCo(sMinCo);
		this.setSMaxCo(sMaxCo);

		this.setSCurO3(sCurO3);
		this.setSMinO3(sMinO3);
		this.setSMaxO3(sMaxO3);

		this.setSCurTemper(sCurTemper);
		this.setSMinTemper(sMinTemper);
		this.setSMaxTemper(sMaxTemper);

		this.setSCurAp(sCurAp);
		this.setSMinAp(sMinAp);
		this.setSMaxAp(sMaxAp);

		this.setSCurAh(sCurAh);
		this.setSMinAh(sMinAh);
		this.setSMaxAh(sMaxAh);

		this.setSCurWf(sCurWf);
		this.setSMinWf(sMinWf);
		this.setSMaxWf(sMaxWf);
	}
	/**
	 * Stores every argument unchanged through its setter, in declaration order, with no checks, so
	 * a null string is accepted and is later omitted by writeTo. All arguments except tUpdateTime
	 * are String and are matched only by position, so swapping two of them still compiles and
	 * silently stores values in the wrong fields.
	 */
	public CityAQI(String sCity, long tUpdateTime, String sAQI, String sDes, String sCurPm25, 
				String sMinPm25, String sMaxPm25, String sCurPm10, String sMinPm10, String sMaxPm10,
				String sCurSo2, String sMinSo2, String sMaxSo2, String sCurNo2, String sMinNo2, String sMaxNo2,
				String sCurCo, String sMinCo, String sMaxCo, String sCurO3, String sMinO3, String sMaxO3,
				String sCurTemper, String sMinTemper, String sMaxTemper, String sCurAp, String sMinAp, String sMaxAp,
				String sCurAh, String sMinAh, String sMaxAh, String sCurWf, String sMinWf, String sMaxWf)
	{
		this.setSCity(sCity);
		this.setTUpdateTime(tUpdateTime);
		this.setSAQI(sAQI);
		this.setSDes(sDes);


		this.setSCurPm25(sCurPm25);
		this.setSMinPm25(sMinPm25);
		this.setSMaxPm25(sMaxPm25);

		this.setSCurPm10(sCurPm10);
		this.setSMinPm10(sMinPm10);
		this.setSMaxPm10(sMaxPm10);

		this.setSCurSo2(sCurSo2);
		this.setSMinSo2(sMinSo2);
		this.setSMaxSo2(sMaxSo2);

		this.setSCurNo2(sCurNo2);
		this.setSMinNo2(sMinNo2);
		this.setSMaxNo2(sMaxNo2);

		this.setSCurCo(sCurCo);
		this.setSMinCo(sMinCo);
		this.setSMaxCo(sMaxCo);

		this.setSCurO3(sCurO3);
		this.setSMinO3(sMinO3);
		this.setSMaxO3(sMaxO3);

		this.setSCurTemper(sCurTemper);
		this.setSMinTemper(sMinTemper);
		this.setSMaxTemper(sMaxTemper);

		this.setSCurAp(sCurAp);
		this.setSMinAp(sMinAp);
		this.setSMaxAp(sMaxAp);

		this.setSCurAh(sCurAh);
		this.setSMinAh(sMinAh);
		this.setSMaxAh(sMaxAh);

		this.setSCurWf(sCurWf);
		this.setSMinWf(sMinWf);
		this.setSMaxWf(sMaxWf);
	}

	public final String getSCity() {
		return sCity;
	}

	/**
	 * This setter and all those below assign the argument as is, with no copy or validation.
	 * readFrom relies on them to overwrite every field during a decode.
	 */
	public final void setSCity(String sCity) {
		this.sCity = sCity;
	}

	public final long getTUpdateTime() {
		return tUpdateTime;
	}

	public final void setTUpdateTime(long tUpdateTime) {
		this.tUpdateTime = tUpdateTime;
	}

	public final String getSAQI() {
		return sAQI;
	}

	public final void setSAQI(String sAQI) {
		this.sAQI = sAQI;
	}

	public final String getSDes() {
		return sDes;
	}

	public final void setSDes(String sDes) {
		this.sDes = sDes;
	}

	public final String getSCurPm25() {
		return sCurPm25;
	}
	
	public final void setSCurPm25(String sCurPm25) {
		this.sCurPm25 = sCurPm25;
	}
	
	public final String getSMinPm25() {
		return sMinPm25;
	}

	public final void setSMinPm25(String sMinPm25) {
		this.sMinPm25 = sMinPm25;
	}
	
	public final String getSMaxPm25() {
		return sMaxPm25;
	}

	public final void setSMaxPm25(String sMaxPm25) {
		this.sMaxPm25 = sMaxPm25;
	}

	public final String getSCurPm10() {
		return sCurPm10;
	}
	
	public final void setSCurPm10(String sCurPm10) {
		this.sCurPm10 = sCurPm10;
	}

	public final String getSMinPm10() {
		return sMinPm10;
	}
	
	public final void setSMinPm10(String sMinPm10) {
		this.sMinPm10 = sMinPm10;
	}
	
	public final String getSMaxPm10() {
		return sMaxPm10;
	}
	
	public final void setSMaxPm10(String sMaxPm10) {
		this.sMaxPm10 = sMaxPm10;
	}

	public final String getSCurSo2() {
		return sCurSo2;
	}
	
	public final void setSCurSo2(String sCurSo2) {
		this.sCurSo2 = sCurSo2;
	}
	
	public final String getSMinSo2() {
		return sMinSo2;
	}

	public final void setSMinSo2(String sMinSo2) {
		this.sMinSo2 = sMinSo2;
	}
	
	public final String getSMaxSo2() {
		return sMaxSo2;
	}
	
	public final void setSMaxSo2(String sMaxSo2) {
		this.sMaxSo2 = sMaxSo2;
	}

	public final String getSCurNo2() {
		return sCurNo2;
	}
	
	public final void setSCurNo2(String sCurNo2) {
		this.sCurNo2 = sCurNo2;
	}
	
	public final String getSMinNo2() {
		return sMinNo2;
	}

	public final void setSMinNo2(String sMinNo2) {
		this.sMinNo2 = sMinNo2;
	}
	
	public final String getSMaxNo2() {
		return sMaxNo2;
	}
	
	public final void setSMaxNo2(String sMaxNo2) {
		this.sMaxNo2 = sMaxNo2;
	}
	
	public final String getSCurCo() {
		return sCurCo;
	}
	
	public final void setSCurCo(String sCurCo) {
		this.sCurCo = sCurCo;
	}

	public final String getSMinCo() {
		return sMinCo;
	}
	
	public final void setSMinCo(String sMinCo) {
		this.sMinCo = sMinCo;
	}
	
	public final String getSMaxCo() {
		return sMaxCo;
	}

	public final void setSMaxCo(String sMaxCo) {
		this.sMaxCo = sMaxCo;
	}
	
	public final String getSCurO3() {
		return sCurO3;
	}
	
	public final void setSCurO3(String sCurO3) {
		this.sCurO3 = sCurO3;
	}
	
	public final String getSMinO3() {
		return sMinO3;
	}

	public final void setSMinO3(String sMinO3) {
		this.sMinO3 = sMinO3;
	}
	
	public final String getSMaxO3() {
		return sMaxO3;
	}
	
	public final void setSMaxO3(String sMaxO3) {
		this.sMaxO3 = sMaxO3;
	}

	public final String getSCurTemper() {
		return sCurTemper;
	}
	
	public final void setSCurTemper(String sCurTemper) {
		this.sCurTemper = sCurTemper;
	}
	
	public final String getSMinTemper() {
		return sMinTemper;
	}

	public final void setSMinTemper(String sMinTemper) {
		this.sMinTemper = sMinTemper;
	}
	
	public final String getSMaxTemper() {
		return sMaxTemper;
	}
	
	public final void setSMaxTemper(String sMaxTemper) {
		this.sMaxTemper = sMaxTemper;
	}
	
	public final String getSCurAp() {
		return sCurAp;
	}
	
	public final void setSCurAp(String sCurAp) {
		this.sCurAp = sCurAp;
	}
	
	public final String getSMinAp() {
		return sMinAp;
	}
	
	public final void setSMinAp(String sMinAp) {
		this.sMinAp = sMinAp;
	}
	
	public final String getSMaxAp() {
		return sMaxAp;
	}
	
	public final void setSMaxAp(String sMaxAp) {
		this.sMaxAp = sMaxAp;
	}
	
	public final String getSCurAh() {
		return sCurAh;
	}
	
	public final void setSCurAh(String sCurAh) {
		this.sCurAh = sCurAh;
	}
	
	public final String getSMinAh() {
		return sMinAh;
	}
	
	public final void setSMinAh(String sMinAh) {
		this.sMinAh = sMinAh;
	}
	
	public final String getSMaxAh() {
		return sMaxAh;
	}
	
	public final void setSMaxAh(String sMaxAh) {
		this.sMaxAh = sMaxAh;
	}

	public final String getSCurWf() {
		return sCurWf;
	}
	
	public final void setSCurWf(String sCurWf) {
		this.sCurWf = sCurWf;
	}
	
	public final String getSMinWf() {
		return sMinWf;
	}
	
	public final void setSMinWf(String sMinWf) {
		this.sMinWf = sMinWf;
	}
	
	public final String getSMaxWf() {
		return sMaxWf;
	}
	
	public final void setSMaxWf(String sMaxWf) {
		this.sMaxWf = sMaxWf;
	}

	/**
	 * Two records are equal only when all 34 fields match through JceUtil.equals, including the
	 * long update time.
	 */
	public final boolean equals(Object oThat)
	{	
		// A null argument returns false before the cast is reached.
		if(null == oThat) {
			return false;
		}
		CityAQI that = (CityAQI) oThat;
		// The && chain checks fields in tag order and stops at the first field that differs.
		return (JceUtil.equals(this.sCity, that.sCity)&&JceUtil.equals(this.tUpdateTime, that.tUpdateTime)&&JceUtil.equals(this.sAQI, that.sAQI)
				&&JceUtil.equals(this.sDes, that.sDes)&&JceUtil.equals(this.sCurPm25, that.sCurPm25)&&JceUtil.equals(this.sMinPm25, that.sMinPm25)&&JceUtil.equals(this.sMaxPm25, that.sMaxPm25)
				&&JceUtil.equals(this.sCurPm10, that.sCurPm10)&&JceUtil.equals(this.sMinPm10, that.sMinPm10)&&JceUtil.equals(this.sMaxPm10, that.sMaxPm10)
				&&JceUtil.equals(this.sCurSo2, that.sCurSo2)&&JceUtil.equals(this.sMinSo2, that.sMinSo2)&&JceUtil.equals(this.sMaxSo2, that.sMaxSo2)
				&&JceUtil.equals(this.sCurNo2, that.sCurNo2)&&JceUtil.equals(this.sMinNo2, that.sMinNo2)&&JceUtil.equals(this.sMaxNo2, that.sMaxNo2)
				&&JceUtil.equals(this.sCurCo, that.sCurCo)&&JceUtil.equals(this.sMinCo, that.sMinCo)&&JceUtil.equals(this.sMaxCo, that.sMaxCo)
				&&JceUtil.equals(this.sCurO3, that.sCurO3)&&JceUtil.equals(this.sMinO3, that.sMinO3)&&JceUtil.equals(this.sMaxO3, that.sMaxO3)
				&&JceUtil.equals(this.sCurTemper, that.sCurTemper)&&JceUtil.equals(this.sMinTemper, that.sMinTemper)&&JceUtil.equals(this.sMaxTemper, that.sMaxTemper)
				&&JceUtil.equals(this.sCurAp, that.sCurAp)&&JceUtil.equals(this.sMinAp, that.sMinAp)&&JceUtil.equals(this.sMaxAp, that.sMaxAp)
				&&JceUtil.equals(this.sCurAh, that.sCurAh)&&JceUtil.equals(this.sMinAh, that.sMinAh)&&JceUtil.equals(this.sMaxAh, that.sMaxAh)
				&&JceUtil.equals(this.sCurWf, that.sCurWf)&&JceUtil.equals(this.sMinWf, that.sMinWf)&&JceUtil.equals(this.sMaxWf, that.sMaxWf));
	}

	/**
	 * Every instance hashes to 0, so all records land in one bucket of a HashMap or HashSet. Each
	 * call also builds an exception, catches it at once and prints its stack trace before
	 * returning.
	 */
	public final int hashCode(){
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Object.clone makes a shallow field-by-field copy, so the two objects share the same String
	 * references. Because String is immutable, a later setter call on either object does not
	 * affect the other.
	 */
	public final Object clone()
	{
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			// Not reached here, because the class implements Cloneable. If it were reached with
			// assertions disabled, the method would return null.
			assert false;
		}
		return o;
	}
	
	/**
	 * Each null check skips an absent string rather than writing a value, so a null field produces
	 * no tag at all in the output. readFrom treats every tag as optional, which is what lets such
	 * a record be read back.
	 */
	public final void writeTo(JceOutputStream _os) {
		if(null != this.sCity)
			_os.write(this.sCity, 0);
		// There is no null check here because tUpdateTime is a primitive long, so tag 1 appears in
		// every encoding.
		_os.write(this.tUpdateTime, 1);
		if(null != this.sAQI)
			_os.write(this.sAQI, 2);
		if(null != this.sDes)
			_os.write(this.sDes, 3);
		if(null != this.sCurPm25)
			_os.write(this.sCurPm25, 4);
		if(null != this.sMinPm25)
			_os.write(this.sMinPm25, 5);
		if(null != this.sMaxPm25)
			_os.write(this.sMaxPm25, 6);
		if(null != this.sCurPm10)
			_os.write(this.sCurPm10, 7);
		if(null != this.sMinPm10)
			_os.write(this.sMinPm10, 8);
		if(null != this.sMaxPm10)
			_os.write(this.sMaxPm10, 9);
		if(null != this.sCurSo2)
			_os.write(this.sCurSo2, 10);
		if(null != this.sMinSo2)
			_os.write(this.sMinSo2, 11);
		if(null != this.sMaxSo2)
			_os.write(this.sMaxSo2, 12);
		if(null != this.sCurNo2)
			_os.write(this.sCurNo2, 13);
		if(null != this.sMinNo2)
			_os.write(this.sMinNo2, 14);
		if(null != this.sMaxNo2)
			_os.write(this.sMaxNo2, 15);
		if(null != this.sCurCo)
			_os.write(this.sCurCo, 16);
		if(null != this.sMinCo)
			_os.write(this.sMinCo, 17);
		if(null != this.sMaxCo)
			_os.write(this.sMaxCo, 18);
		if(null != this.sCurO3)
			_os.write(this.sCurO3, 19);
		if(null != this.sMinO3)
			_os.write(this.sMinO3, 20);
		if(null != this.sMaxO3)
			_os.write(this.sMaxO3, 21);
		if(null != this.sCurTemper)
			_os.write(this.sCurTemper, 22);
		if(null != this.sMinTemper)
			_os.write(this.sMinTemper, 23);
		if(null != this.sMaxTemper)
			_os.write(this.sMaxTemper, 24);
		if(null != this.sCurAp)
			_os.write(this.sCurAp, 25);
		if(null != this.sMinAp)
			_os.write(this.sMinAp, 26);
		if(null != this.sMaxAp)
			_os.write(this.sMaxAp, 27);
		if(null != this.sCurAh)
			_os.write(this.sCurAh, 28);
		if(null != this.sMinAh)
			_os.write(this.sMinAh, 29);
		if(null != this.sMaxAh)
			_os.write(this.sMaxAh, 30);
		if(null != this.sCurWf)
			_os.write(this.sCurWf, 31);
		if(null != this.sMinWf)
			_os.write(this.sMinWf, 32);
		if(null != this.sMaxWf)
			_os.write(this.sMaxWf, 33);
	}

	/**
	 * Reads the tags in ascending order to match writeTo. The false flag marks each field as
	 * optional, so a missing tag does not raise an error.
	 */
	public final void readFrom(JceInputStream _is) {
		this.setSCity(_is.readString(0, false));
		// The current tUpdateTime is passed as the fallback. If tag 1 is absent, the field keeps
		// the value it held before the read, which is 0 for a freshly constructed object.
		this.setTUpdateTime(_is.read(tUpdateTime, 1, false));
		this.setSAQI(_is.readString(2, false));
		this.setSDes(_is.readString(3, false));
		this.setSCurPm25(_is.readString(4, false));
		this.setSMinPm25(_is.readString(5, false));
		this.setSMaxPm25(_is.readString(6, false));
		this.setSCurPm10(_is.readString(7, false));
		this.setSMinPm10(_is.readString(8, false));
		this.setSMaxPm10(_is.readString(9, false));
		this.setSCurSo2(_is.readString(10, false));
		this.setSMinSo2(_is.readString(11, false));
		this.setSMaxSo2(_is.readString(12, false));
		this.setSCurNo2(_is.readString(13, false));
		this.setSMinNo2(_is.readString(14, false));
		this.setSMaxNo2(_is.readString(15, false));
		this.setSCurCo(_is.readString(16, false));
		this.setSMinCo(_is.readString(17, false));
		this.setSMaxCo(_is.readString(18, false));
		this.setSCurO3(_is.readString(19, false));
		this.setSMinO3(_is.readString(20, false));
		this.setSMaxO3(_is.readString(21, false));
		this.setSCurTemper(_is.readString(22, false));
		this.setSMinTemper(_is.readString(23, false));
		this.setSMaxTemper(_is.readString(24, false));
		this.setSCurAp(_is.readString(25, false));
		this.setSMinAp(_is.readString(26, false));
		this.setSMaxAp(_is.readString(27, false));
		this.setSCurAh(_is.readString(28, false));
		this.setSMinAh(_is.readString(29, false));
		this.setSMaxAh(_is.readString(30, false));
		this.setSCurWf(_is.readString(31, false));
		this.setSMinWf(_is.readString(32, false));
		this.setSMaxWf(_is.readString(33, false));
	}
	

	/**
	 * Uses JceDisplayer to append one labelled entry per field to _os, indented by _level, in tag
	 * order. The labels are string literals, so renaming a field leaves its printed label
	 * unchanged unless the literal is edited too.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sCity, "sCity");
		_ds.display(this.tUpdateTime, "tUpdateTime");
		_ds.display(this.sAQI, "sAQI");
		_ds.display(this.sDes, "sDes");
		_ds.display(this.sCurPm25, "sCurPm25");
		_ds.display(this.sMinPm25, "sMinPm25");
		_ds.display(this.sMaxPm25, "sMaxPm25");
		_ds.display(this.sCurPm10, "sCurPm10");
		_ds.display(this.sMinPm10, "sMinPm10");
		_ds.display(this.sMaxPm10, "sMaxPm10");
		_ds.display(this.sCurSo2, "sCurSo2");
		_ds.display(this.sMinSo2, "sMinSo2");
		_ds.display(this.sMaxSo2, "sMaxSo2");
		_ds.display(this.sCurNo2, "sCurNo2");
		_ds.display(this.sMinNo2, "sMinNo2");
		_ds.display(this.sMaxNo2, "sMaxNo2");
		_ds.display(this.sCurCo, "sCurCo");
		_ds.display(this.sMinCo, "sMinCo");
		_ds.display(this.sMaxCo, "sMaxCo");
		_ds.display(this.sCurO3, "sCurO3");
		_ds.display(this.sMinO3, "sMinO3");
		_ds.display(this.sMaxO3, "sMaxO3");
		_ds.display(this.sCurTemper, "sCurTemper");
		_ds.display(this.sMinTemper, "sMinTemper");
		_ds.display(this.sMaxTemper, "sMaxTemper");
		_ds.display(this.sCurAp, "sCurAp");
		_ds.display(this.sMinAp, "sMinAp");
		_ds.display(this.sMaxAp, "sMaxAp");
		_ds.display(this.sCurAh, "sCurAh");
		_ds.display(this.sMinAh, "sMinAh");
		_ds.display(this.sMaxAh, "sMaxAh");
		_ds.display(this.sCurWf, "sCurWf");
		_ds.display(this.sMinWf, "sMinWf");
		_ds.display(this.sMaxWf, "sMaxWf");
	}

	/**
	 * Both names are string literals rather than derived from the class itself. Moving or renaming
	 * the class therefore means editing both methods along with the package line.
	 */
	public final String fullClassName() {
		return "OPT.CityAQI";
	}

	public final String className() {
		return "OPT.CityAQI";
	}

}
