/*
 * Holds a list of YiyaOtherOptionNode entries together with a prefix and suffix string, and
 * converts them to and from the JCE tagged binary format. writeTo emits each field under tags 0 to
 * 2 only when it is non-null. readFrom reads the same tags, using a static one-element prototype
 * list to learn the element type of tag 0. There is no primitive field, so a fresh object writes
 * only tags 1 and 2, the empty strings, and skips the null list.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class YiyaOtherOption extends JceStruct implements
		Cloneable {
	/**
	 * Prototype holding one YiyaOtherOptionNode. It is built on the first readFrom call and then
	 * shared by every instance.
	 */
	static ArrayList cacheVecOtherOption;
	
	public ArrayList vecOtherOption = null;
	public String sDescPrefix = "";
	public String sDescSuffix = "";
	
	public final String className()
	{
		return "TIRI.YiyaOtherOption";
	}
	public final String fullClassName()
	{
		return "TIRI.YiyaOtherOption";
	}
	public YiyaOtherOption() {
		setVecOtherOption(vecOtherOption);
		setSDescPrefix(sDescPrefix);
		setSDescSuffix(sDescSuffix);
	}
	public YiyaOtherOption(ArrayList vecOtherOption, String sDescPrefix, String sDescSuffix) {
		setVecOtherOption(vecOtherOption);
		setSDescPrefix(sDescPrefix);
		setSDescSuffix(sDescSuffix);
	}
	
	public final ArrayList getVecOtherOption() {
		return vecOtherOption;
	}
	public final void setVecOtherOption(ArrayList vecOtherOption) {
		this.vecOtherOption = vecOtherOption;
	}
	
	public final String getSDescPrefix() {
		return sDescPrefix;
	}
	public final void setSDescPrefix(String sDescPrefix) {
		this.sDescPrefix = sDescPrefix;
	}
	
	public final String getSDescSuffix() {
		return sDescSuffix;
	}
	public final void setSDescSuffix(String sDescSuffix) {
		this.sDescSuffix = sDescSuffix;
	}
	
	@Override
	public final boolean equals(Object o) {
		if ( o == null ) return false;
		YiyaOtherOption oo = (YiyaOtherOption)o;
		return ( JceUtil.equals(this.vecOtherOption, oo.vecOtherOption) && JceUtil.equals(this.sDescPrefix, oo.sDescPrefix) && JceUtil.equals(this.sDescSuffix, oo.sDescSuffix) );
	}
	
	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
		return 0;
	}
	@Override
	public final Object clone() {
		// super.clone copies references, so the clone shares vecOtherOption with the original.
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}
	
	@Override
	public final void writeTo(JceOutputStream _os) {
		// Every field is an object and each one is null-checked, so an instance with all three
		// fields null writes nothing.
		if ( null != vecOtherOption ) {
			_os.write(vecOtherOption, 0);
		}
		if ( null != sDescPrefix ) {
			_os.write(sDescPrefix, 1);
		}
		if ( null != sDescSuffix ) {
			_os.write(sDescSuffix, 2);
		}
	}
	
	@Override
	public final void readFrom(JceInputStream _is) {
		// The prototype must exist before the list read below, because the stream decodes the
		// elements by the type of its single entry.
		if ( cacheVecOtherOption == null ) {
			cacheVecOtherOption = new ArrayList();
			YiyaOtherOptionNode jvar_vecOtherOption = new YiyaOtherOptionNode();
			cacheVecOtherOption.add(jvar_vecOtherOption);
		}
		// All three reads are optional. The list comes back untyped, hence the cast, and it
		// replaces vecOtherOption.
		setVecOtherOption((ArrayList)_is.read(cacheVecOtherOption, 0, false));
		setSDescPrefix(_is.readString(1, false));
		setSDescSuffix(_is.readString(2, false));
	}
	
	@Override
	public final void display(StringBuilder _os, int _level) {
		// Appends the list and both strings with their names at the given indent level, in tag
		// order.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vecOtherOption, "vecOtherOption");
		_ds.display(sDescPrefix, "sDescPrefix");
		_ds.display(sDescSuffix, "sDescSuffix");
	}
	
	
	
}
