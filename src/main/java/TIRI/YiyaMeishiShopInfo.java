/*
 * Holds one shop record as a JCE struct and moves it to and from the JCE binary form. writeTo
 * emits each of the 34 fields under a fixed numeric tag from 0 to 33, and readFrom reads the same
 * tags back through the setters, so these two methods together define the wire layout and must
 * change in step. readFrom relies on the static cache_ prototypes, built once and shared by all
 * instances, to give the stream the element types of the list and nested-struct fields. display
 * renders the same fields as named text, and equals compares them one by one.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * All fields are public, so equals and callers reach them directly as well as through the getter
 * and setter pairs.
 */
public final class YiyaMeishiShopInfo extends JceStruct implements Cloneable {

	/**
	 * className and fullClassName both return the same package-qualified name. Keep that string in
	 * step with the package and class name if either is renamed.
	 */
	public String className() {
		return "TIRI.YiyaMeishiShopInfo";
	}

	public String fullClassName() {
		return "TIRI.YiyaMeishiShopInfo";
	}

	/**
	 * Field initializers have already run when this body executes, so each setter stores the
	 * field's own default back. A new instance therefore starts with empty strings, zero numbers
	 * and null lists and nodes.
	 */
	public YiyaMeishiShopInfo() {
		this.setSSid(sSid);
		this.setSMainSid(sMainSid);
		this.setICityID(iCityID);
		this.setSCityName(sCityName);
		this.setSName(sName);
		this.setSSubName(sSubName);
		this.setSAlias(sAlias);
		this.setSAddress(sAddress);
		this.setSOralAddr(sOralAddr);
		this.setVecPhones(vecPhones);
		this.setStCommercialCircle(stCommercialCircle);
		this.setStDistrict(stDistrict);
		this.setVecCuisines(vecCuisines);
		this.setVecLandMarks(vecLandMarks);
		this.setSTrafficBus(sTrafficBus);
		this.setSTrafficSubway(sTrafficSubway);
		this.setDSosoLongitude(dSosoLongitude);
		this.setDSosoLatitude(dSosoLatitude);
		this.setDGoogleLongitude(dGoogleLongitude);
		this.setDGoogleLatitude(dGoogleLatitude);
		this.setIMainTypeID(iMainTypeID);
		this.setSMainTypeName(sMainTypeName);
		this.setISubTypeID(iSubTypeID);
		this.setIConsume(iConsume);
		this.setIDist(iDist);
		this.setDGrade(dGrade);
		this.setDTasteScore(dTasteScore);
		this.setDServiceScore(dServiceScore);
		this.setDEnviromentScore(dEnviromentScore);
		this.setVecAtmosphereStat(vecAtmosphereStat);
		this.setVecRecommendFoods(vecRecommendFoods);
		this.setSBusinessUrl(sBusinessUrl);
		this.setIDataFromType(iDataFromType);
		this.setIHasDeal(iHasDeal);
	}

	/**
	 * Takes 33 values, one for each field except iHasDeal. Because iHasDeal has no parameter, its
	 * setter receives the field's current value, so it stays 0. Lists and nodes are stored as the
	 * caller's references, because the setters assign directly, so later changes the caller makes
	 * to them show through this object.
	 */
	public YiyaMeishiShopInfo(String sSid, String sMainSid, int iCityID,
			String sCityName, String sName, String sSubName, String sAlias,
			String sAddress, String sOralAddr, ArrayList vecPhones,
			MeishiInfoNode stCommercialCircle, MeishiInfoNode stDistrict,
			ArrayList vecCuisines, ArrayList vecLandMarks,
			String sTrafficBus, String sTrafficSubway, double dSosoLongitude,
			double dSosoLatitude, double dGoogleLongitude,
			double dGoogleLatitude, int iMainTypeID, String sMainTypeName,
			int iSubTypeID, int iConsume, int iDist, double dGrade,
			double dTasteScore, double dServiceScore, double dEnviromentScore,
			ArrayList vecAtmosphereStat, ArrayList vecRecommendFoods,
			String sBusinessUrl, int iDataFromType) {
		this.setSSid(sSid);
		this.setSMainSid(sMainSid);
		this.setICityID(iCityID);
		this.setSCityName(sCityName);
		this.setSName(sName);
		this.setSSubName(sSubName);
		this.setSAlias(sAlias);
		this.setSAddress(sAddress);
		this.setSOralAddr(sOralAddr);
		this.setVecPhones(vecPhones);
		this.setStCommercialCircle(stCommercialCircle);
		this.setStDistrict(stDistrict);
		this.setVecCuisines(vecCuisines);
		this.setVecLandMarks(vecLandMarks);
		this.setSTrafficBus(sTrafficBus);
		this.setSTrafficSubway(sTrafficSubway);
		this.setDSosoLongitude(dSosoLongitude);
		this.setDSosoLatitude(dSosoLatitude);
		this.setDGoogleLongitude(dGoogleLongitude);
		this.setDGoogleLatitude(dGoogleLatitude);
		this.setIMainTypeID(iMainTypeID);
		this.setSMainTypeName(sMainTypeName);
		this.setISubTypeID(iSubTypeID);
		this.setIConsume(iConsume);
		this.setIDist(iDist);
		this.setDGrade(dGrade);
		this.setDTasteScore(dTasteScore);
		this.setDServiceScore(dServiceScore);
		this.setDEnviromentScore(dEnviromentScore);
		this.setVecAtmosphereStat(vecAtmosphereStat);
		this.setVecRecommendFoods(vecRecommendFoods);
		this.setSBusinessUrl(sBusinessUrl);
		this.setIDataFromType(iDataFromType);
		this.setIHasDeal(iHasDeal);
	}

	/**
	 * String fields default to "" rather than null, so writeTo emits their tags unless a caller or
	 * readFrom has set them to null.
	 */
	public String sSid = "";

	public String getSSid() {
		return this.sSid;
	}

	public void setSSid(String sSid) {
		this.sSid = sSid;
	}

	public String sMainSid = "";

	public String getSMainSid() {
		return this.sMainSid;
	}

	public void setSMainSid(String sMainSid) {
		this.sMainSid = sMainSid;
	}

	public int iCityID = 0;

	public int getICityID() {
		return this.iCityID;
	}

	public void setICityID(int iCityID) {
		this.iCityID = iCityID;
	}

	public String sCityName = "";

	public String getSCityName() {
		return this.sCityName;
	}

	public void setSCityName(String sCityName) {
		this.sCityName = sCityName;
	}

	public String sName = "";

	public String getSName() {
		return this.sName;
	}

	public void setSName(String sName) {
		this.sName = sName;
	}

	public String sSubName = "";

	public String getSSubName() {
		return this.sSubName;
	}

	public void setSSubName(String sSubName) {
		this.sSubName = sSubName;
	}

	public String sAlias = "";

	public String getSAlias() {
		return this.sAlias;
	}

	public void setSAlias(String sAlias) {
		this.sAlias = sAlias;
	}

	public String sAddress = "";

	public String getSAddress() {
		return this.sAddress;
	}

	public void setSAddress(String sAddress) {
		this.sAddress = sAddress;
	}

	public String sOralAddr = "";

	public String getSOralAddr() {
		return this.sOralAddr;
	}

	public void setSOralAddr(String sOralAddr) {
		this.sOralAddr = sOralAddr;
	}

	/**
	 * List and nested-node fields start as null, so writeTo leaves out tags 9 to 13 and 29 to 30
	 * until they are set.
	 */
	public ArrayList vecPhones = null;

	public ArrayList getVecPhones() {
		return this.vecPhones;
	}

	public void setVecPhones(ArrayList vecPhones) {
		this.vecPhones = vecPhones;
	}

	public MeishiInfoNode stCommercialCircle = null;

	public MeishiInfoNode getStCommercialCircle() {
		return this.stCommercialCircle;
	}

	public void setStCommercialCircle(MeishiInfoNode stCommercialCircle) {
		this.stCommercialCircle = stCommercialCircle;
	}

	public MeishiInfoNode stDistrict = null;

	public MeishiInfoNode getStDistrict() {
		return this.stDistrict;
	}

	public void setStDistrict(MeishiInfoNode stDistrict) {
		this.stDistrict = stDistrict;
	}

	public ArrayList vecCuisines = null;

	public ArrayList getVecCuisines() {
		return this.vecCuisines;
	}

	public void setVecCuisines(ArrayList vecCuisines) {
		this.vecCuisines = vecCuisines;
	}

	public ArrayList vecLandMarks = null;

	public ArrayList getVecLandMarks() {
		return this.vecLandMarks;
	}

	public void setVecLandMarks(ArrayList vecLandMarks) {
		this.vecLandMarks = vecLandMarks;
	}

	public String sTrafficBus = "";

	public String getSTrafficBus() {
		return this.sTrafficBus;
	}

	public void setSTrafficBus(String sTrafficBus) {
		this.sTrafficBus = sTrafficBus;
	}

	public String sTrafficSubway = "";

	public String getSTrafficSubway() {
		return this.sTrafficSubway;
	}

	public void setSTrafficSubway(String sTrafficSubway) {
		this.sTrafficSubway = sTrafficSubway;
	}

	/**
	 * The four coordinate doubles default to 0.0 and are written unconditionally under tags 16 to
	 * 19. An unset position is therefore sent as 0.0 rather than omitted.
	 */
	public double dSosoLongitude = 0.0;

	public double getDSosoLongitude() {
		return this.dSosoLongitude;
	}

	public void setDSosoLongitude(double dSosoLongitude) {
		this.dSosoLongitude = dSosoLongitude;
	}

	public double dSosoLatitude = 0.0;

	public double getDSosoLatitude() {
		return this.dSosoLatitude;
	}

	public void setDSosoLatitude(double dSosoLatitude) {
		this.dSosoLatitude = dSosoLatitude;
	}

	public double dGoogleLongitude = 0.0;

	public double getDGoogleLongitude() {
		return this.dGoogleLongitude;
	}

	public void setDGoogleLongitude(double dGoogleLongitude) {
		this.dGoogleLongitude = dGoogleLongitude;
	}

	public double dGoogleLatitude = 0.0;

	public double getDGoogleLatitude() {
		return this.dGoogleLatitude;
	}

	public void setDGoogleLatitude(double dGoogleLatitude) {
		this.dGoogleLatitude = dGoogleLatitude;
	}

	public int iMainTypeID = 0;

	public int getIMainTypeID() {
		return this.iMainTypeID;
	}

	public void setIMainTypeID(int iMainTypeID) {
		this.iMainTypeID = iMainTypeID;
	}

	public String sMainTypeName = "";

	public String getSMainTypeName() {
		return this.sMainTypeName;
	}

	public void setSMainTypeName(String sMainTypeName) {
		this.sMainTypeName = sMainTypeName;
	}

	public int iSubTypeID = 0;

	public int getISubTypeID() {
		return this.iSubTypeID;
	}

	public void setISubTypeID(int iSubTypeID) {
		this.iSubTypeID = iSubTypeID;
	}

	public int iConsume = 0;

	public int getIConsume() {
		return this.iConsume;
	}

	public void setIConsume(int iConsume) {
		this.iConsume = iConsume;
	}

	public int iDist = 0;

	public int getIDist() {
		return this.iDist;
	}

	public void setIDist(int iDist) {
		this.iDist = iDist;
	}

	public double dGrade = 0.0;

	public double getDGrade() {
		return this.dGrade;
	}

	public void setDGrade(double dGrade) {
		this.dGrade = dGrade;
	}

	public double dTasteScore = 0.0;

	public double getDTasteScore() {
		return this.dTasteScore;
	}

	public void setDTasteScore(double dTasteScore) {
		this.dTasteScore = dTasteScore;
	}

	public double dServiceScore = 0.0;

	public double getDServiceScore() {
		return this.dServiceScore;
	}

	public void setDServiceScore(double dServiceScore) {
		this.dServiceScore = dServiceScore;
	}

	public double dEnviromentScore = 0.0;

	public double getDEnviromentScore() {
		return this.dEnviromentScore;
	}

	public void setDEnviromentScore(double dEnviromentScore) {
		this.dEnviromentScore = dEnviromentScore;
	}

	public ArrayList vecAtmosphereStat = null;

	public ArrayList getVecAtmosphereStat() {
		return this.vecAtmosphereStat;
	}

	public void setVecAtmosphereStat(ArrayList vecAtmosphereStat) {
		this.vecAtmosphereStat = vecAtmosphereStat;
	}

	public ArrayList vecRecommendFoods = null;

	public ArrayList getVecRecommendFoods() {
		return this.vecRecommendFoods;
	}

	public void setVecRecommendFoods(ArrayList vecRecommendFoods) {
		this.vecRecommendFoods = vecRecommendFoods;
	}

	public String sBusinessUrl = "";

	public String getSBusinessUrl() {
		return this.sBusinessUrl;
	}

	public void setSBusinessUrl(String sBusinessUrl) {
		this.sBusinessUrl = sBusinessUrl;
	}

	public int iDataFromType = 0;

	public int getIDataFromType() {
		return this.iDataFromType;
	}

	public void setIDataFromType(int iDataFromType) {
		this.iDataFromType = iDataFromType;
	}

	/**
	 * Written last under tag 33. Only the setter, the no-arg path or readFrom change it, because
	 * the full constructor has no parameter for it.
	 */
	public int iHasDeal = 0;

	public int getIHasDeal() {
		return this.iHasDeal;
	}

	public void setIHasDeal(int iHasDeal) {
		this.iHasDeal = iHasDeal;
	}

	/**
	 * Checks fields in declaration order through JceUtil.equals and stops at the first mismatch. A
	 * null argument gives false before the cast. Two fresh no-arg instances compare equal, because
	 * their fields all hold the same defaults.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		YiyaMeishiShopInfo t = (YiyaMeishiShopInfo) o;
		return (JceUtil.equals(this.sSid, t.sSid)
				&& JceUtil.equals(this.sMainSid, t.sMainSid)
				&& JceUtil.equals(this.iCityID, t.iCityID)
				&& JceUtil.equals(this.sCityName, t.sCityName)
				&& JceUtil.equals(this.sName, t.sName)
				&& JceUtil.equals(this.sSubName, t.sSubName)
				&& JceUtil.equals(this.sAlias, t.sAlias)
				&& JceUtil.equals(this.sAddress, t.sAddress)
				&& JceUtil.equals(this.sOralAddr, t.sOralAddr)
				&& JceUtil.equals(this.vecPhones, t.vecPhones)
				&& JceUtil.equals(this.stCommercialCircle, t.stCommercialCircle)
				&& JceUtil.equals(this.stDistrict, t.stDistrict)
				&& JceUtil.equals(this.vecCuisines, t.vecCuisines)
				&& JceUtil.equals(this.vecLandMarks, t.vecLandMarks)
				&& JceUtil.equals(this.sTrafficBus, t.sTrafficBus)
				&& JceUtil.equals(this.sTrafficSubway, t.sTrafficSubway)
				&& JceUtil.equals(this.dSosoLongitude, t.dSosoLongitude)
				&& JceUtil.equals(this.dSosoLatitude, t.dSosoLatitude)
				&& JceUtil.equals(this.dGoogleLongitude, t.dGoogleLongitude)
				&& JceUtil.equals(this.dGoogleLatitude, t.dGoogleLatitude)
				&& JceUtil.equals(this.iMainTypeID, t.iMainTypeID)
				&& JceUtil.equals(this.sMainTypeName, t.sMainTypeName)
				&& JceUtil.equals(this.iSubTypeID, t.iSubTypeID)
				&& JceUtil.equals(this.iConsume, t.iConsume)
				&& JceUtil.equals(this.iDist, t.iDist)
				&& JceUtil.equals(this.dGrade, t.dGrade)
				&& JceUtil.equals(this.dTasteScore, t.dTasteScore)
				&& JceUtil.equals(this.dServiceScore, t.dServiceScore)
				&& JceUtil.equals(this.dEnviromentScore, t.dEnviromentScore)
				&& JceUtil.equals(this.vecAtmosphereStat, t.vecAtmosphereStat)
				&& JceUtil.equals(this.vecRecommendFoods, t.vecRecommendFoods)
				&& JceUtil.equals(this.sBusinessUrl, t.sBusinessUrl)
				&& JceUtil.equals(this.iDataFromType, t.iDataFromType)
				&& JceUtil.equals(this.iHasDeal, t.iHasDeal));
	}

	/**
	 * Every instance hashes to 0. Each call also prints the stack trace of an exception that the
	 * method creates and catches itself, so the call costs more than a plain return.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Delegates to super.clone(). If that throws CloneNotSupportedException, the assert fails only
	 * when assertions are enabled; otherwise the method returns null.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * Type prototypes for readFrom, one per list or nested-struct field. Each is created on the
	 * first readFrom call that finds it null, then reused by every later call on any instance. The
	 * element placed in each list tells the stream what type to decode the elements as.
	 */
	static ArrayList cache_vecPhones;
	static MeishiInfoNode cache_stCommercialCircle;
	static MeishiInfoNode cache_stDistrict;
	static ArrayList cache_vecCuisines;
	static ArrayList cache_vecLandMarks;
	static ArrayList cache_vecAtmosphereStat;
	static ArrayList cache_vecRecommendFoods;

	/**
	 * Tag numbers here must match readFrom exactly. Renumbering, reusing or reordering a tag
	 * changes how any peer decodes the bytes. Reference fields are skipped when null, which leaves
	 * their tags absent.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != this.sSid) {
			_os.write(this.sSid, 0);
		}
		if (null != this.sMainSid) {
			_os.write(this.sMainSid, 1);
		}
		// Primitives cannot be null, so iCityID and the other numeric fields are always written,
		// including when they hold 0.
		_os.write(this.iCityID, 2);
		if (null != this.sCityName) {
			_os.write(this.sCityName, 3);
		}
		if (null != this.sName) {
			_os.write(this.sName, 4);
		}
		if (null != this.sSubName) {
			_os.write(this.sSubName, 5);
		}
		if (null != this.sAlias) {
			_os.write(this.sAlias, 6);
		}
		if (null != this.sAddress) {
			_os.write(this.sAddress, 7);
		}
		if (null != this.sOralAddr) {
			_os.write(this.sOralAddr, 8);
		}
		if (null != this.vecPhones) {
			_os.write(this.vecPhones, 9);
		}
		if (null != this.stCommercialCircle) {
			_os.write(this.stCommercialCircle, 10);
		}
		if (null != this.stDistrict) {
			_os.write(this.stDistrict, 11);
		}
		if (null != this.vecCuisines) {
			_os.write(this.vecCuisines, 12);
		}
		if (null != this.vecLandMarks) {
			_os.write(this.vecLandMarks, 13);
		}
		if (null != this.sTrafficBus) {
			_os.write(this.sTrafficBus, 14);
		}
		if (null != this.sTrafficSubway) {
			_os.write(this.sTrafficSubway, 15);
		}
		// Tags 16 to 28 are all numeric and are written without null checks, in rising tag order.
		_os.write(this.dSosoLongitude, 16);
		_os.write(this.dSosoLatitude, 17);
		_os.write(this.dGoogleLongitude, 18);
		_os.write(this.dGoogleLatitude, 19);
		_os.write(this.iMainTypeID, 20);
		if (null != this.sMainTypeName) {
			_os.write(this.sMainTypeName, 21);
		}
		_os.write(this.iSubTypeID, 22);
		_os.write(this.iConsume, 23);
		_os.write(this.iDist, 24);
		_os.write(this.dGrade, 25);
		_os.write(this.dTasteScore, 26);
		_os.write(this.dServiceScore, 27);
		_os.write(this.dEnviromentScore, 28);
		if (null != this.vecAtmosphereStat) {
			_os.write(this.vecAtmosphereStat, 29);
		}
		if (null != this.vecRecommendFoods) {
			_os.write(this.vecRecommendFoods, 30);
		}
		if (null != this.sBusinessUrl) {
			_os.write(this.sBusinessUrl, 31);
		}
		_os.write(this.iDataFromType, 32);
		_os.write(this.iHasDeal, 33);
	}

	/**
	 * Each read passes false for the required flag, so a missing tag does not fail the read. For
	 * the primitive reads, the field's current value is passed as the value to use when that tag
	 * is absent. For example, on a fresh instance a stream without tag 24 leaves iDist at 0.
	 */
	public void readFrom(JceInputStream _is) {
		this.setSSid(_is.readString(0, false));
		this.setSMainSid(_is.readString(1, false));
		this.setICityID(_is.read(this.iCityID, 2, false));
		this.setSCityName(_is.readString(3, false));
		this.setSName(_is.readString(4, false));
		this.setSSubName(_is.readString(5, false));
		this.setSAlias(_is.readString(6, false));
		this.setSAddress(_is.readString(7, false));
		this.setSOralAddr(_is.readString(8, false));
		// The single "" element marks vecPhones as a list of strings for the decoder.
		if (null == cache_vecPhones) {
			cache_vecPhones = new ArrayList();
			cache_vecPhones.add("");
		}
		this.setVecPhones((ArrayList) _is.read(cache_vecPhones, 9, false));
		// A fresh MeishiInfoNode serves as the type template for tag 10, and likewise for tag 11
		// below.
		if (null == cache_stCommercialCircle) {
			cache_stCommercialCircle = new MeishiInfoNode();
		}
		this.setStCommercialCircle((MeishiInfoNode) _is.read(
				cache_stCommercialCircle, 10, false));
		if (null == cache_stDistrict) {
			cache_stDistrict = new MeishiInfoNode();
		}
		this.setStDistrict((MeishiInfoNode) _is.read(cache_stDistrict, 11, false));
		// The cuisine and landmark lists both use one MeishiInfoNode as the element template, so
		// elements under tags 12 and 13 decode as that struct.
		if (null == cache_vecCuisines) {
			cache_vecCuisines = new ArrayList();
			MeishiInfoNode cuisineNode = new MeishiInfoNode();
			cache_vecCuisines.add(cuisineNode);
		}
		this.setVecCuisines((ArrayList) _is.read(cache_vecCuisines, 12, false));
		if (null == cache_vecLandMarks) {
			cache_vecLandMarks = new ArrayList();
			MeishiInfoNode landMarkNode = new MeishiInfoNode();
			cache_vecLandMarks.add(landMarkNode);
		}
		this.setVecLandMarks((ArrayList) _is.read(cache_vecLandMarks, 13, false));
		this.setSTrafficBus(_is.readString(14, false));
		this.setSTrafficSubway(_is.readString(15, false));
		this.setDSosoLongitude(_is.read(this.dSosoLongitude, 16, false));
		this.setDSosoLatitude(_is.read(this.dSosoLatitude, 17, false));
		this.setDGoogleLongitude(_is.read(this.dGoogleLongitude, 18, false));
		this.setDGoogleLatitude(_is.read(this.dGoogleLatitude, 19, false));
		this.setIMainTypeID(_is.read(this.iMainTypeID, 20, false));
		this.setSMainTypeName(_is.readString(21, false));
		this.setISubTypeID(_is.read(this.iSubTypeID, 22, false));
		this.setIConsume(_is.read(this.iConsume, 23, false));
		this.setIDist(_is.read(this.iDist, 24, false));
		this.setDGrade(_is.read(this.dGrade, 25, false));
		this.setDTasteScore(_is.read(this.dTasteScore, 26, false));
		this.setDServiceScore(_is.read(this.dServiceScore, 27, false));
		this.setDEnviromentScore(_is.read(this.dEnviromentScore, 28, false));
		// The atmosphere and recommended-food lists use a MeishiVoteNode template instead, so
		// their elements under tags 29 and 30 decode as that struct type.
		if (null == cache_vecAtmosphereStat) {
			cache_vecAtmosphereStat = new ArrayList();
			MeishiVoteNode atmosphereNode = new MeishiVoteNode();
			cache_vecAtmosphereStat.add(atmosphereNode);
		}
		this.setVecAtmosphereStat((ArrayList) _is.read(
				cache_vecAtmosphereStat, 29, false));
		if (null == cache_vecRecommendFoods) {
			cache_vecRecommendFoods = new ArrayList();
			MeishiVoteNode foodNode = new MeishiVoteNode();
			cache_vecRecommendFoods.add(foodNode);
		}
		this.setVecRecommendFoods((ArrayList) _is.read(
				cache_vecRecommendFoods, 30, false));
		this.setSBusinessUrl(_is.readString(31, false));
		this.setIDataFromType(_is.read(this.iDataFromType, 32, false));
		this.setIHasDeal(_is.read(this.iHasDeal, 33, false));
	}

	/**
	 * Builds one JceDisplayer at the given indent level and prints every field with its name, in
	 * the same order as the tags. Null lists and nodes are passed through as they stand.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sSid, "sSid");
		_ds.display(this.sMainSid, "sMainSid");
		_ds.display(this.iCityID, "iCityID");
		_ds.display(this.sCityName, "sCityName");
		_ds.display(this.sName, "sName");
		_ds.display(this.sSubName, "sSubName");
		_ds.display(this.sAlias, "sAlias");
		_ds.display(this.sAddress, "sAddress");
		_ds.display(this.sOralAddr, "sOralAddr");
		_ds.display(this.vecPhones, "vecPhones");
		_ds.display(this.stCommercialCircle, "stCommercialCircle");
		_ds.display(this.stDistrict, "stDistrict");
		_ds.display(this.vecCuisines, "vecCuisines");
		_ds.display(this.vecLandMarks, "vecLandMarks");
		_ds.display(this.sTrafficBus, "sTrafficBus");
		_ds.display(this.sTrafficSubway, "sTrafficSubway");
		_ds.display(this.dSosoLongitude, "dSosoLongitude");
		_ds.display(this.dSosoLatitude, "dSosoLatitude");
		_ds.display(this.dGoogleLongitude, "dGoogleLongitude");
		_ds.display(this.dGoogleLatitude, "dGoogleLatitude");
		_ds.display(this.iMainTypeID, "iMainTypeID");
		_ds.display(this.sMainTypeName, "sMainTypeName");
		_ds.display(this.iSubTypeID, "iSubTypeID");
		_ds.display(this.iConsume, "iConsume");
		_ds.display(this.iDist, "iDist");
		_ds.display(this.dGrade, "dGrade");
		_ds.display(this.dTasteScore, "dTasteScore");
		_ds.display(this.dServiceScore, "dServiceScore");
		_ds.display(this.dEnviromentScore, "dEnviromentScore");
		_ds.display(this.vecAtmosphereStat, "vecAtmosphereStat");
		_ds.display(this.vecRecommendFoods, "vecRecommendFoods");
		_ds.display(this.sBusinessUrl, "sBusinessUrl");
		_ds.display(this.iDataFromType, "iDataFromType");
		_ds.display(this.iHasDeal, "iHasDeal");
	}

}
