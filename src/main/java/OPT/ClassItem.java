/*
 * Pairs a main category string with a sub category string and encodes them as Jce tags 0 and 1.
 * equals, clone and display follow the same pattern as CityAQI.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/** 
 * 大分类和小分类
 */ 
public final class ClassItem extends JceStruct implements Cloneable{

	/** 
	 * 大分类 
	 */ 
	public String sMainCategory = "";
	/** 
	 * 小分类
	 */ 
	public String sSubCategory = "";

	/**
	 * Re-applies the field initializers through the setters, so both fields keep their declared
	 * defaults.
	 */
	public ClassItem()
	{
		this.setSMainCategory(sMainCategory);
		this.setSSubCategory(sSubCategory);
	}

	public ClassItem(String sMainCategory, String sSubCategory)
	{
		this.setSMainCategory(sMainCategory);
		this.setSSubCategory(sSubCategory);
	}

	public final String getSMainCategory() {
		return sMainCategory;
	}

	public final void setSMainCategory(String sMainCategory) {
		this.sMainCategory = sMainCategory;
	}

	public final String getSSubCategory() {
		return sSubCategory;
	}

	public final void setSSubCategory(String sSubCategory) {
		this.sSubCategory = sSubCategory;
	}

	public final boolean equals(Object oThat)
	{	
		if(null == oThat) {
			return false;
		}
		ClassItem that = (ClassItem) oThat;
		// Equal only when both strings match through JceUtil.equals. A null argument has already
		// returned false above.
		return (JceUtil.equals(this.sMainCategory, that.sMainCategory)
				&&JceUtil.equals(this.sSubCategory, that.sSubCategory));

	}

	/**
	 * Every instance hashes to 0, and each call prints a stack trace from an exception it throws
	 * and catches itself.
	 */
	public final int hashCode(){
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public final Object clone()
	{
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}
	
	/**
	 * A null category is skipped rather than written. readFrom reads both tags as optional, so
	 * either one may be absent from the encoded data.
	 */
	public final void writeTo(JceOutputStream _os) {
		if(null != this.sMainCategory)
			_os.write(this.sMainCategory, 0);
		if(null != this.sSubCategory)
			_os.write(this.sSubCategory, 1);
	}

	public final void readFrom(JceInputStream _is) {
		this.setSMainCategory(_is.readString(0, false));
		this.setSSubCategory(_is.readString(1, false));
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sMainCategory, "sMainCategory");
		_ds.display(this.sSubCategory, "sSubCategory");
	}

	public final String fullClassName() {
		return "OPT.ClassItem";
	}

	public final String className() {
		return "OPT.ClassItem";
	}

}
