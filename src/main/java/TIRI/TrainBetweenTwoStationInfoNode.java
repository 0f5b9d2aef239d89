/*
 * Holds one train's record between two stations as a JCE struct: a train name and type, departure
 * and arrival stations with their time strings, a journey time, price strings, a distance, two
 * flag-like ints and an arrival-day number. Callers fill it through a constructor or the setters.
 * writeTo then encodes each field under a fixed numeric tag from 0 to 12, and readFrom decodes the
 * same tags back through the setters. equals compares all thirteen fields, display prints them by
 * name, and clone gives a shallow copy.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TrainBetweenTwoStationInfoNode extends JceStruct implements Cloneable {

	/**
	 * Returns the same fixed string as fullClassName, the package-qualified name.
	 */
	public final String className() {
		return "TIRI.TrainBetweenTwoStationInfoNode";
	}

	public final String fullClassName() {
		return "TIRI.TrainBetweenTwoStationInfoNode";
	}

	/**
	 * Field initializers run before this body, so each setter here stores the value the field
	 * already holds: "" for each string and 0 for each int.
	 */
	public TrainBetweenTwoStationInfoNode() {

		setSTrainName(sTrainName);
		setITrainType(iTrainType);
		setSFromStation(sFromStation);
		setSDepartTime(sDepartTime);
		setSToStation(sToStation);
		setSArriveTime(sArriveTime);
		setIJourneyTime(iJourneyTime);
		setSPrice(sPrice);
		setSPriceDetail(sPriceDetail);
		setIDistance(iDistance);
		setIIsFromStationQidian(iIsFromStationQidian);
		setIIsToStationZhongdian(iIsToStationZhongdian);
		setIDayOfArriveTime(iDayOfArriveTime);
	}

	/**
	 * Stores each argument as given, with no checks; a null string is kept here and later left out
	 * by writeTo.
	 */
	public TrainBetweenTwoStationInfoNode(String sTrainName, int iTrainType,
			String sFromStation, String sDepartTime, String sToStation,
			String sArriveTime, int iJourneyTime, String sPrice,
			String sPriceDetail, int iDistance, int iIsFromStationQidian,
			int iIsToStationZhongdian, int iDayOfArriveTime) {

		setSTrainName(sTrainName);
		setITrainType(iTrainType);
		setSFromStation(sFromStation);
		setSDepartTime(sDepartTime);
		setSToStation(sToStation);
		setSArriveTime(sArriveTime);
		setIJourneyTime(iJourneyTime);
		setSPrice(sPrice);
		setSPriceDetail(sPriceDetail);
		setIDistance(iDistance);
		setIIsFromStationQidian(iIsFromStationQidian);
		setIIsToStationZhongdian(iIsToStationZhongdian);
		setIDayOfArriveTime(iDayOfArriveTime);
	}

	/**
	 * Encoded under tag 0; every string field starts as "" rather than null, so a default instance
	 * writes all thirteen tags.
	 */
	public String sTrainName = "";

	public final String getSTrainName() {
		return sTrainName;
	}

	public final void setSTrainName(String sTrainName) {
		this.sTrainName = sTrainName;
	}

	public int iTrainType = 0;

	public final int getITrainType() {
		return iTrainType;
	}

	public final void setITrainType(int iTrainType) {
		this.iTrainType = iTrainType;
	}

	public String sFromStation = "";

	public final String getSFromStation() {
		return sFromStation;
	}

	public final void setSFromStation(String sFromStation) {
		this.sFromStation = sFromStation;
	}

	public String sDepartTime = "";

	public final String getSDepartTime() {
		return sDepartTime;
	}

	public final void setSDepartTime(String sDepartTime) {
		this.sDepartTime = sDepartTime;
	}

	public String sToStation = "";

	public final String getSToStation() {
		return sToStation;
	}

	public final void setSToStation(String sToStation) {
		this.sToStation = sToStation;
	}

	public String sArriveTime = "";

	public final String getSArriveTime() {
		return sArriveTime;
	}

	public final void setSArriveTime(String sArriveTime) {
		this.sArriveTime = sArriveTime;
	}

	public int iJourneyTime = 0;

	public final int getIJourneyTime() {
		return iJourneyTime;
	}

	public final void setIJourneyTime(int iJourneyTime) {
		this.iJourneyTime = iJourneyTime;
	}

	public String sPrice = "";

	public final String getSPrice() {
		return sPrice;
	}

	public final void setSPrice(String sPrice) {
		this.sPrice = sPrice;
	}

	public String sPriceDetail = "";

	public final String getSPriceDetail() {
		return sPriceDetail;
	}

	public final void setSPriceDetail(String sPriceDetail) {
		this.sPriceDetail = sPriceDetail;
	}

	public int iDistance = 0;

	public final int getIDistance() {
		return iDistance;
	}

	public final void setIDistance(int iDistance) {
		this.iDistance = iDistance;
	}

	public int iIsFromStationQidian = 0;

	public final int getIIsFromStationQidian() {
		return iIsFromStationQidian;
	}

	public final void setIIsFromStationQidian(int iIsFromStationQidian) {
		this.iIsFromStationQidian = iIsFromStationQidian;
	}

	public int iIsToStationZhongdian = 0;

	public final int getIIsToStationZhongdian() {
		return iIsToStationZhongdian;
	}

	public final void setIIsToStationZhongdian(int iIsToStationZhongdian) {
		this.iIsToStationZhongdian = iIsToStationZhongdian;
	}

	/**
	 * Last field, tag 12; like the other ints it is written every time, even when 0.
	 */
	public int iDayOfArriveTime = 0;

	public final int getIDayOfArriveTime() {
		return iDayOfArriveTime;
	}

	public final void setIDayOfArriveTime(int iDayOfArriveTime) {
		this.iDayOfArriveTime = iDayOfArriveTime;
	}

	@Override
	public final boolean equals(Object o) {
		// A null argument yields false; a non-null object of another class makes the cast below
		// throw ClassCastException instead of returning false.
		if (o == null) {
			return false;
		}

		TrainBetweenTwoStationInfoNode t = (TrainBetweenTwoStationInfoNode) o;
		// Fields are compared in tag order with short-circuit &&, so the first mismatch ends the
		// check.
		return (JceUtil.equals(this.sTrainName, t.sTrainName)
				&& JceUtil.equals(this.iTrainType, t.iTrainType)
				&& JceUtil.equals(this.sFromStation, t.sFromStation)
				&& JceUtil.equals(this.sDepartTime, t.sDepartTime)
				&& JceUtil.equals(this.sToStation, t.sToStation)
				&& JceUtil.equals(this.sArriveTime, t.sArriveTime)
				&& JceUtil.equals(this.iJourneyTime, t.iJourneyTime)
				&& JceUtil.equals(this.sPrice, t.sPrice)
				&& JceUtil.equals(this.sPriceDetail, t.sPriceDetail)
				&& JceUtil.equals(this.iDistance, t.iDistance)
				&& JceUtil.equals(this.iIsFromStationQidian, t.iIsFromStationQidian)
				&& JceUtil.equals(this.iIsToStationZhongdian, t.iIsToStationZhongdian) && JceUtil
				.equals(this.iDayOfArriveTime, t.iDayOfArriveTime));
	}

	@Override
	public final int hashCode() {
		// Builds and prints an exception's stack trace on every call, then returns 0, so all
		// instances share one hash value and equal objects still hash alike.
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
		try {
			// Object.clone copies field by field, so the copy holds the same String references;
			// because the class implements Cloneable the catch block is not reached.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {

		// A null string is skipped, so its tag is simply absent from the output; int fields have
		// no null case and are written every time.
		if (null != this.sTrainName) {
			_os.write(this.sTrainName, 0);
		}
		// Tag numbers must stay in step with readFrom; changing one here without changing it there
		// makes readFrom miss that field.
		_os.write(this.iTrainType, 1);
		if (null != this.sFromStation) {
			_os.write(this.sFromStation, 2);
		}
		if (null != this.sDepartTime) {
			_os.write(this.sDepartTime, 3);
		}
		if (null != this.sToStation) {
			_os.write(this.sToStation, 4);
		}
		if (null != this.sArriveTime) {
			_os.write(this.sArriveTime, 5);
		}
		_os.write(this.iJourneyTime, 6);
		if (null != this.sPrice) {
			_os.write(this.sPrice, 7);
		}
		if (null != this.sPriceDetail) {
			_os.write(this.sPriceDetail, 8);
		}
		_os.write(this.iDistance, 9);
		_os.write(this.iIsFromStationQidian, 10);
		_os.write(this.iIsToStationZhongdian, 11);
		_os.write(this.iDayOfArriveTime, 12);
	}

	@Override
	public final void readFrom(JceInputStream _is) {

		// Reads tags 0 to 12 in the same order writeTo emits them; the false argument marks each
		// tag as not required.
		this.setSTrainName(_is.readString(0, false));
		// For int fields the current value is passed along with the tag and serves as the read's
		// default when the tag is absent.
		this.setITrainType(_is.read(this.iTrainType, 1, false));
		this.setSFromStation(_is.readString(2, false));
		this.setSDepartTime(_is.readString(3, false));
		this.setSToStation(_is.readString(4, false));
		this.setSArriveTime(_is.readString(5, false));
		this.setIJourneyTime(_is.read(this.iJourneyTime, 6, false));
		this.setSPrice(_is.readString(7, false));
		this.setSPriceDetail(_is.readString(8, false));
		this.setIDistance(_is.read(this.iDistance, 9, false));
		this.setIIsFromStationQidian(_is.read(this.iIsFromStationQidian, 10, false));
		this.setIIsToStationZhongdian(_is.read(this.iIsToStationZhongdian, 11, false));
		this.setIDayOfArriveTime(_is.read(this.iDayOfArriveTime, 12, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		// The displayer writes into _os at indentation _level; fields are printed in tag order,
		// each labeled with its field name.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sTrainName, "sTrainName");
		_ds.display(this.iTrainType, "iTrainType");
		_ds.display(this.sFromStation, "sFromStation");
		_ds.display(this.sDepartTime, "sDepartTime");
		_ds.display(this.sToStation, "sToStation");
		_ds.display(this.sArriveTime, "sArriveTime");
		_ds.display(this.iJourneyTime, "iJourneyTime");
		_ds.display(this.sPrice, "sPrice");
		_ds.display(this.sPriceDetail, "sPriceDetail");
		_ds.display(this.iDistance, "iDistance");
		_ds.display(this.iIsFromStationQidian, "iIsFromStationQidian");
		_ds.display(this.iIsToStationZhongdian, "iIsToStationZhongdian");
		_ds.display(this.iDayOfArriveTime, "iDayOfArriveTime");
	}

}
