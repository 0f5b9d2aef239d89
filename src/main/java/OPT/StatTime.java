/*
 * Records four int timings of a run as JCE tags 0 to 3: total, foreground, classify and show-UI.
 * The first two default to 0 and are required on read. The last two default to -1 and are
 * optional, so a decoded fresh instance keeps -1 for whichever of them the input lacks.
 */
package OPT;

public final class StatTime extends com.qq.taf.jce.JceStruct implements Cloneable
{
	//进程总运行时间
	public int iTotalRunTime = 0;

	//前台运行时间
	public int iFrontEndRunTime = 0;

	//分类时间
	public int iClassifyTime = -1;

	//展示UI时间
	public int iShowUiTime = -1;

	/**
	 * Passes the field initializers through the setters, giving 0, 0, -1 and -1.
	 */
	public StatTime()
	{
		setITotalRunTime(this.iTotalRunTime);
		setIFrontEndRunTime(this.iFrontEndRunTime);
		setIClassifyTime(this.iClassifyTime);
		setIShowUiTime(this.iShowUiTime);
	}

	public StatTime(int iTotalRunTime, int iFrontEndRunTime, int iClassifyTime, int iShowUiTime)
	{
		setITotalRunTime(iTotalRunTime);
		setIFrontEndRunTime(iFrontEndRunTime);
		setIClassifyTime(iClassifyTime);
		setIShowUiTime(iShowUiTime);
	}

	public final String className()
	{
		return "OPT.StatTime";
	}

	public final String fullClassName()
	{
		return "OPT.StatTime";
	}

	public final int getITotalRunTime()
	{
		return this.iTotalRunTime;
	}

	public final void setITotalRunTime(int iTotalRunTime_)
	{
		this.iTotalRunTime = iTotalRunTime_;
	}

	public final int getIFrontEndRunTime()
	{
		return this.iFrontEndRunTime;
	}

	public final void setIFrontEndRunTime(int iFrontEndRunTime_)
	{
		this.iFrontEndRunTime = iFrontEndRunTime_;
	}

	public final int getIClassifyTime()
	{
		return this.iClassifyTime;
	}

	public final void setIClassifyTime(int iClassifyTime_)
	{
		this.iClassifyTime = iClassifyTime_;
	}

	public final int getIShowUiTime()
	{
		return this.iShowUiTime;
	}

	public final void setIShowUiTime(int iShowUiTime_)
	{
		this.iShowUiTime = iShowUiTime_;
	}

	/**
	 * Two instances are equal when all four timings match, each compared with JceUtil.equals.
	 */
	@Override
	public final boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}

		StatTime t = (StatTime)o;

		return 	  (com.qq.taf.jce.JceUtil.equals(this.iTotalRunTime, t.iTotalRunTime))
				&&(com.qq.taf.jce.JceUtil.equals(this.iFrontEndRunTime, t.iFrontEndRunTime))
				&&(com.qq.taf.jce.JceUtil.equals(this.iClassifyTime, t.iClassifyTime))
				&&(com.qq.taf.jce.JceUtil.equals(this.iShowUiTime, t.iShowUiTime));
	}

	@Override
	public final int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public final Object clone()
	{
		Object o = null;
		try
		{
			o = (StatTime)super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	/**
	 * All four primitives are written unconditionally, in tag order.
	 */
	@Override
	public final void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.iTotalRunTime, 0);
		_os.write(this.iFrontEndRunTime, 1);
		_os.write(this.iClassifyTime, 2);
		_os.write(this.iShowUiTime, 3);
	}

	@Override
	public final void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		// Required reads: the stream rejects input missing tag 0 or 1 rather than defaulting it.
		setITotalRunTime(_is.read(this.iTotalRunTime, 0, true));
		setIFrontEndRunTime(_is.read(this.iFrontEndRunTime, 1, true));
		// Optional reads default to the current value; for example, iShowUiTime stays -1 on a
		// fresh instance when tag 3 is absent.
		setIClassifyTime(_is.read(this.iClassifyTime, 2, false));
		setIShowUiTime(_is.read(this.iShowUiTime, 3, false));
	}

	/**
	 * Lists the four fields by name in tag order.
	 */
	@Override
	public final void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.iTotalRunTime, "iTotalRunTime");
		_ds.display(this.iFrontEndRunTime, "iFrontEndRunTime");
		_ds.display(this.iClassifyTime, "iClassifyTime");
		_ds.display(this.iShowUiTime, "iShowUiTime");
	}
}
