/*
 * Wraps one int result, iRet, as field number 0: writeTo sends it, readFrom reads it back passing
 * the current value, display prints it by name, and equals compares just that value.
 */
package OPT;

public final class QubeFileListReportRsp extends com.qq.taf.a.h implements Cloneable
{
	/**
	 * iRet is already 0 from its initializer, so this call keeps it 0.
	 */
	public QubeFileListReportRsp() 
	{
		setIRet(this.iRet);
	}
	
	public QubeFileListReportRsp(int iRet) 
	{
		setIRet(iRet);
	}
	
	public final int getIRet() 
	{
		return iRet;
	}
	
	public final void setIRet(int iRet) 
	{
		this.iRet = iRet;
	}
	
	@Override
	public final boolean equals(Object o) 
	{
		if(o == null) 
		{
			return false;
		}
		// Null is unequal; otherwise the single iRet pair, passed to com.qq.taf.a.i.a, decides the
		// result.
		QubeFileListReportRsp t = (QubeFileListReportRsp) o;
		return (com.qq.taf.a.i.a(iRet, t.iRet));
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
			o = super.clone();
		} 
		catch(CloneNotSupportedException ex) 
		{
			assert false;
		}
		return o;
	}
	
	@Override
	public final void writeTo(com.qq.taf.a.g _os) 
	{
		_os.a(iRet, 0);
	}
	
	@Override
	public final void readFrom(com.qq.taf.a.e _is) 
	{
		this.setIRet(_is.a(this.iRet, 0, false));
	}
	
	@Override
	public final void display(StringBuilder _os, int _level) 
	{
		com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
		_ds.a(this.iRet, "iRet");
	}
	
	public int iRet = 0;
	
	public final String className() 
	{
		return "OPT.QubeFileListReportRsp";
	}
	
	public final String fullClassName() 
	{
		return "OPT.QubeFileListReportRsp";
	}
}
