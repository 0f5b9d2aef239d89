/*
 * Holds a list of integers and an ExecuteInfo and moves them to and from the JCE tagged wire
 * format. writeTo puts the list under tag 1 and the ExecuteInfo under tag 2, skipping either when
 * null, and readFrom reads the same tags as optional, so the two methods must keep matching tag
 * numbers.
 */
package OPT;

public final class TriggerByWeather extends com.qq.taf.jce.JceStruct implements Cloneable {

	public java.util.ArrayList<Integer> vWeather;
	public ExecuteInfo stExecuteInfo;

	public String className() {
		return "OPT.TriggerByWeather";
	}

	public String fullClassName() {
		return "OPT.TriggerByWeather";
	}

	public TriggerByWeather() { this.vWeather = null; this.stExecuteInfo = null; }
	public TriggerByWeather(java.util.ArrayList<Integer> vWeather, ExecuteInfo stExecuteInfo) { this.vWeather = vWeather; this.stExecuteInfo = stExecuteInfo; }

	public java.util.ArrayList<Integer> getVWeather() { return this.vWeather; }
	public void setVWeather(java.util.ArrayList<Integer> vWeather) { this.vWeather = vWeather; }

	public ExecuteInfo getStExecuteInfo() { return this.stExecuteInfo; }
	public void setStExecuteInfo(ExecuteInfo stExecuteInfo) { this.stExecuteInfo = stExecuteInfo; }

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		TriggerByWeather t = (TriggerByWeather) o;
		return (com.qq.taf.jce.JceUtil.equals(this.vWeather, t.vWeather)) && (com.qq.taf.jce.JceUtil.equals(this.stExecuteInfo, t.stExecuteInfo));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone is shallow, so the copy shares the same list and ExecuteInfo with the original;
	 * since the class implements Cloneable, the catch is not expected to run.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ce) {
			assert (false);
		}
		return o;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		if (null != vWeather) _os.write(vWeather, 1);
		if (null != stExecuteInfo) _os.write(stExecuteInfo, 2);
	}

	/**
	 * Created once, on the first readFrom, and reused by every later call on any instance; the
	 * one-element list gives the stream a concrete element value because the Integer type argument
	 * is erased at run time.
	 */
	static java.util.ArrayList<Integer> cache_vWeather;
	static ExecuteInfo cache_stExecuteInfo;

	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		if (cache_vWeather == null) {
			cache_vWeather = new java.util.ArrayList<Integer>();
			cache_vWeather.add(0);
		}
		this.setVWeather((java.util.ArrayList<Integer>) _is.read(cache_vWeather, 1, false));
		if (cache_stExecuteInfo == null) {
			cache_stExecuteInfo = new ExecuteInfo();
		}
		this.setStExecuteInfo((ExecuteInfo) _is.read(cache_stExecuteInfo, 2, false));
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(vWeather, "vWeather");
		_ds.display(stExecuteInfo, "stExecuteInfo");
	}
}
