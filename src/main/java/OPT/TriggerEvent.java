/*
 * Bundles an integer trigger type with up to three nested trigger records (time, theme, weather)
 * and serializes them with JCE tags 1 to 4. writeTo always writes the type and writes each nested
 * record only when it is non-null, while readFrom reads all four tags as optional in the same
 * order. Nothing in this class ties iTriggerType to which nested record is set.
 */
package OPT;

public final class TriggerEvent extends com.qq.taf.jce.JceStruct implements Cloneable {

	public int iTriggerType;
	public TriggerByTime stTime;
	public TriggerByTheme stTheme;
	public TriggerByWeather stWeather;

	public String className() {
		return "OPT.TriggerEvent";
	}

	public String fullClassName() {
		return "OPT.TriggerEvent";
	}

	public TriggerEvent() { this.iTriggerType = 0; this.stTime = null; this.stTheme = null; this.stWeather = null; }
	public TriggerEvent(int iTriggerType, TriggerByTime stTime, TriggerByTheme stTheme, TriggerByWeather stWeather) { this.iTriggerType = iTriggerType; this.stTime = stTime; this.stTheme = stTheme; this.stWeather = stWeather; }

	public int getITriggerType() { return this.iTriggerType; }
	public void setITriggerType(int iTriggerType) { this.iTriggerType = iTriggerType; }

	public TriggerByTime getStTime() { return this.stTime; }
	public void setStTime(TriggerByTime stTime) { this.stTime = stTime; }

	public TriggerByTheme getStTheme() { return this.stTheme; }
	public void setStTheme(TriggerByTheme stTheme) { this.stTheme = stTheme; }

	public TriggerByWeather getStWeather() { return this.stWeather; }
	public void setStWeather(TriggerByWeather stWeather) { this.stWeather = stWeather; }

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		TriggerEvent t = (TriggerEvent) o;
		return (com.qq.taf.jce.JceUtil.equals(this.iTriggerType, t.iTriggerType)) && (com.qq.taf.jce.JceUtil.equals(this.stTime, t.stTime)) && (com.qq.taf.jce.JceUtil.equals(this.stTheme, t.stTheme)) && (com.qq.taf.jce.JceUtil.equals(this.stWeather, t.stWeather));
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
	 * Shallow copy: the clone shares stTime, stTheme and stWeather with the original, so changing
	 * a nested record through either object affects both.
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
		_os.write(iTriggerType, 1);
		if (null != stTime) _os.write(stTime, 2);
		if (null != stTheme) _os.write(stTheme, 3);
		if (null != stWeather) _os.write(stWeather, 4);
	}

	/**
	 * Lazily built instances telling readFrom which struct type to read for tags 2 to 4; they are
	 * static, so one of each is shared by all TriggerEvent objects.
	 */
	static TriggerByTime cache_stTime;
	static TriggerByTheme cache_stTheme;
	static TriggerByWeather cache_stWeather;

	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		// The current iTriggerType, 0 on a fresh object, is passed along with tag 1, and the cast
		// narrows the read result back to int.
		this.setITriggerType((int) _is.read(iTriggerType, 1, false));
		if (cache_stTime == null) {
			cache_stTime = new TriggerByTime();
		}
		this.setStTime((TriggerByTime) _is.read(cache_stTime, 2, false));
		if (cache_stTheme == null) {
			cache_stTheme = new TriggerByTheme();
		}
		this.setStTheme((TriggerByTheme) _is.read(cache_stTheme, 3, false));
		if (cache_stWeather == null) {
			cache_stWeather = new TriggerByWeather();
		}
		this.setStWeather((TriggerByWeather) _is.read(cache_stWeather, 4, false));
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(iTriggerType, "iTriggerType");
		_ds.display(stTime, "stTime");
		_ds.display(stTheme, "stTheme");
		_ds.display(stWeather, "stWeather");
	}
}
