/*
 * Holds one movie's descriptive record as a JCE struct: eleven text fields, a double score and two
 * nested structs, each bound to a fixed tag from 0 to 13. The stream matches values to fields by
 * tag alone, so writeTo and readFrom must use the same tag for each field. writeTo skips null
 * references, and readFrom treats every tag as optional. The two static cache fields are
 * prototypes that readFrom hands to the stream so it knows which struct type to build for tags 12
 * and 13. equals compares all fourteen fields, display prints them and clone makes a shallow copy.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 电影简介
 */
public final class MovieIntro extends JceStruct implements Cloneable {

	/**
	 * Shared by all instances and created on the first readFrom; it serves only as the type
	 * prototype for tag 12, not as storage for any one record.
	 */
	static ScheInfo cache_stScheInfo;
	/**
	 * Prototype for tag 13, created lazily in the same way.
	 */
	static ImageDataInfo cache_stImageDataInfo;

	/**
	 * Field initializers run before this body, so the setters receive the fields' own initial
	 * values and a new instance keeps "" for every string, 0 for fScore and null for both nested
	 * structs.
	 */
	public MovieIntro() {

		setSMovieID(sMovieID);
		setSMovieName(sMovieName);
		setSDirector(sDirector);
		setSActor(sActor);
		setSType(sType);
		setSShowTime(sShowTime);
		setSProductArea(sProductArea);
		setSTimeLength(sTimeLength);
		setSPosterUrl(sPosterUrl);
		setSRemark(sRemark);
		setSIntro(sIntro);
		setFScore(fScore);
		setStScheInfo(stScheInfo);
		setStImageDataInfo(stImageDataInfo);
	}

	/**
	 * Each argument is stored through its setter without checks; a null string or struct is
	 * accepted and later left out by writeTo.
	 */
	public MovieIntro(String sMovieID, String sMovieName, String sDirector,
			String sActor, String sType, String sShowTime,
			String sProductArea, String sTimeLength, String sPosterUrl,
			String sRemark, String sIntro, double fScore,
			ScheInfo stScheInfo, ImageDataInfo stImageDataInfo) {

		setSMovieID(sMovieID);
		setSMovieName(sMovieName);
		setSDirector(sDirector);
		setSActor(sActor);
		setSType(sType);
		setSShowTime(sShowTime);
		setSProductArea(sProductArea);
		setSTimeLength(sTimeLength);
		setSPosterUrl(sPosterUrl);
		setSRemark(sRemark);
		setSIntro(sIntro);
		setFScore(fScore);
		setStScheInfo(stScheInfo);
		setStImageDataInfo(stImageDataInfo);
	}

	public final String className() {

		return "TIRI.MovieIntro";
	}

	public final String fullClassName() {

		return "TIRI.MovieIntro";
	}

	public final String getSMovieID() {
		return sMovieID;
	}

	public final void setSMovieID(String sMovieID) {
		this.sMovieID = sMovieID;
	}

	public final String getSMovieName() {
		return sMovieName;
	}

	public final void setSMovieName(String sMovieName) {
		this.sMovieName = sMovieName;
	}

	public final String getSDirector() {
		return sDirector;
	}

	public final void setSDirector(String sDirector) {
		this.sDirector = sDirector;
	}

	public final String getSActor() {
		return sActor;
	}

	public final void setSActor(String sActor) {
		this.sActor = sActor;
	}

	public final String getSType() {
		return sType;
	}

	public final void setSType(String sType) {
		this.sType = sType;
	}

	public final String getSShowTime() {
		return sShowTime;
	}

	public final void setSShowTime(String sShowTime) {
		this.sShowTime = sShowTime;
	}

	public final String getSProductArea() {
		return sProductArea;
	}

	public final void setSProductArea(String sProductArea) {
		this.sProductArea = sProductArea;
	}

	public final String getSTimeLength() {
		return sTimeLength;
	}

	public final void setSTimeLength(String sTimeLength) {
		this.sTimeLength = sTimeLength;
	}

	public final String getSPosterUrl() {
		return sPosterUrl;
	}

	public final void setSPosterUrl(String sPosterUrl) {
		this.sPosterUrl = sPosterUrl;
	}

	public final String getSRemark() {
		return sRemark;
	}

	public final void setSRemark(String sRemark) {
		this.sRemark = sRemark;
	}

	public final String getSIntro() {
		return sIntro;
	}

	public final void setSIntro(String sIntro) {
		this.sIntro = sIntro;
	}

	public final double getFScore() {
		return fScore;
	}

	public final void setFScore(double fScore) {
		this.fScore = fScore;
	}

	public final ScheInfo getStScheInfo() {
		return stScheInfo;
	}

	public final void setStScheInfo(ScheInfo stScheInfo) {
		this.stScheInfo = stScheInfo;
	}

	public final ImageDataInfo getStImageDataInfo() {
		return stImageDataInfo;
	}

	public final void setStImageDataInfo(ImageDataInfo stImageDataInfo) {
		this.stImageDataInfo = stImageDataInfo;
	}

	@Override
	public final boolean equals(Object o) {

		// A null argument is unequal; otherwise every field, including fScore and the two nested
		// structs, must match through JceUtil.equals.
		if (o == null) {
			return false;
		}

		MovieIntro t = (MovieIntro) o;
		return (JceUtil.equals(sMovieID, t.sMovieID)
				&& JceUtil.equals(sMovieName, t.sMovieName)
				&& JceUtil.equals(sDirector, t.sDirector)
				&& JceUtil.equals(sActor, t.sActor)
				&& JceUtil.equals(sType, t.sType)
				&& JceUtil.equals(sShowTime, t.sShowTime)
				&& JceUtil.equals(sProductArea, t.sProductArea)
				&& JceUtil.equals(sTimeLength, t.sTimeLength)
				&& JceUtil.equals(sPosterUrl, t.sPosterUrl)
				&& JceUtil.equals(sRemark, t.sRemark)
				&& JceUtil.equals(sIntro, t.sIntro)
				&& JceUtil.equals(fScore, t.fScore)
				&& JceUtil.equals(stScheInfo, t.stScheInfo) && JceUtil.equals(
				stImageDataInfo, t.stImageDataInfo));
	}

	@Override
	public final int hashCode() {

		// Every call builds and prints a stack trace and then returns 0, so all instances share
		// one hash value.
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
		// Object.clone gives a shallow copy: the clone shares the same String, ScheInfo and
		// ImageDataInfo objects with this one.
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // 不可能走到这里!
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		// Tags 0 to 10 carry the strings in declaration order; a null string writes nothing, so
		// the reader sees that tag as absent.
		if (null != sMovieID) {
			_os.write(sMovieID, 0);
		}
		if (null != sMovieName) {
			_os.write(sMovieName, 1);
		}
		if (null != sDirector) {
			_os.write(sDirector, 2);
		}
		if (null != sActor) {
			_os.write(sActor, 3);
		}
		if (null != sType) {
			_os.write(sType, 4);
		}
		if (null != sShowTime) {
			_os.write(sShowTime, 5);
		}
		if (null != sProductArea) {
			_os.write(sProductArea, 6);
		}
		if (null != sTimeLength) {
			_os.write(sTimeLength, 7);
		}
		if (null != sPosterUrl) {
			_os.write(sPosterUrl, 8);
		}
		if (null != sRemark) {
			_os.write(sRemark, 9);
		}
		if (null != sIntro) {
			_os.write(sIntro, 10);
		}
		// fScore is primitive and is always written at tag 11, even when it is 0.
		_os.write(fScore, 11);
		// Null nested structs are skipped in the same way as null strings.
		if (null != stScheInfo) {
			_os.write(stScheInfo, 12);
		}
		if (null != stImageDataInfo) {
			_os.write(stImageDataInfo, 13);
		}
	}

	@Override
	public final void readFrom(JceInputStream _is) {

		// Each tag is read with required set to false, so a stream that omits a field does not
		// fail; these tag numbers must stay equal to the ones in writeTo.
		this.setSMovieID(_is.readString(0, false));
		this.setSMovieName(_is.readString(1, false));
		this.setSDirector(_is.readString(2, false));
		this.setSActor(_is.readString(3, false));
		this.setSType(_is.readString(4, false));
		this.setSShowTime(_is.readString(5, false));
		this.setSProductArea(_is.readString(6, false));
		this.setSTimeLength(_is.readString(7, false));
		this.setSPosterUrl(_is.readString(8, false));
		this.setSRemark(_is.readString(9, false));
		this.setSIntro(_is.readString(10, false));
		// The current fScore is passed in as the default for tag 11.
		this.setFScore(_is.read(fScore, 11, false));
		// The prototype is built once and reused by every later read; the stream uses it to decide
		// what type to decode tag 12 into.
		if (null == cache_stScheInfo) {
			cache_stScheInfo = new ScheInfo();
		}
		// The result is cast back to ScheInfo, matching the prototype's type.
		this.setStScheInfo((ScheInfo) _is.read(cache_stScheInfo, 12, false));
		// The same lazy prototype pattern is used for tag 13.
		if (null == cache_stImageDataInfo) {
			cache_stImageDataInfo = new ImageDataInfo();
		}
		this.setStImageDataInfo((ImageDataInfo) _is.read(cache_stImageDataInfo, 13,
				false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {

		// Appends each field, labeled with its name, to the builder at indent _level.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sMovieID, "sMovieID");
		_ds.display(sMovieName, "sMovieName");
		_ds.display(sDirector, "sDirector");
		_ds.display(sActor, "sActor");
		_ds.display(sType, "sType");
		_ds.display(sShowTime, "sShowTime");
		_ds.display(sProductArea, "sProductArea");
		_ds.display(sTimeLength, "sTimeLength");
		_ds.display(sPosterUrl, "sPosterUrl");
		_ds.display(sRemark, "sRemark");
		_ds.display(sIntro, "sIntro");
		_ds.display(fScore, "fScore");
		_ds.display(stScheInfo, "stScheInfo");
		_ds.display(stImageDataInfo, "stImageDataInfo");
	}

	public String sMovieID = "";// 影片ID

	public String sMovieName = "";// 影片名称

	public String sDirector = "";// 导演

	public String sActor = "";// 演员

	public String sType = "";// 影片类型

	public String sShowTime = "";// 上映时间

	public String sProductArea = "";// 制片地区

	public String sTimeLength = "";// 影片时长

	public String sPosterUrl = "";// 影片海报url

	public String sRemark = "";// 额外信息

	public String sIntro = "";// 影片简介

	public double fScore = 0;// 评分

	/**
	 * Stays null unless it is set or read from tag 12; while it is null, writeTo leaves that tag
	 * out.
	 */
	public ScheInfo stScheInfo = null;

	/**
	 * Null by default; tag 13 is written only when it is set.
	 */
	public ImageDataInfo stImageDataInfo = null;
}
