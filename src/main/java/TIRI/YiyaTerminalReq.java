/*
 * Carries two integer codes and an optional byte payload through JCE tagged serialization. writeTo
 * always emits iScene under tag 0 and iCmd under tag 1, and emits vcParam under tag 2 only when it
 * is non-null. readFrom reads the same three tags back through the setters, so the tag numbers in
 * the two methods must stay in step. The static cache_vcParam is a shared template that tells the
 * input stream to decode tag 2 as a byte array.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class YiyaTerminalReq extends JceStruct implements Cloneable
{

	public YiyaTerminalReq()
	{
		iScene = 0;
		iCmd = 0;
		vcParam = null;
	}

	public YiyaTerminalReq(int iScene, int iCmd, byte vcParam[])
	{
		this.iScene = 0;
		this.iCmd = 0;
		this.vcParam = null;
		setIScene(iScene);
		setICmd(iCmd);
		setVcParam(vcParam);
	}

	public final int getIScene()
	{
		return iScene;
	}

	public final void setIScene(int iScene)
	{
		this.iScene = iScene;
	}

	public final int getICmd()
	{
		return iCmd;
	}

	public final void setICmd(int iCmd)
	{
		this.iCmd = iCmd;
	}

	public final byte[] getVcParam()
	{
		return vcParam;
	}

	public final void setVcParam(byte vcParam[])
	{
		this.vcParam = vcParam;
	}

	public final boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		} else
		{
			YiyaTerminalReq t = (YiyaTerminalReq)obj;
			return JceUtil.equals(iScene, t.iScene) && JceUtil.equals(iCmd, t.iCmd) && JceUtil.equals(vcParam, t.vcParam);
		}
	}

	/**
	 * Returns 0 for every instance, after printing the stack trace of an exception it creates and
	 * catches itself.
	 */
	public final int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return 0;
	}

	public final Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException clonenotsupportedexception)
		{
			assert false;
		}
		return o;
	}

	public final void writeTo(JceOutputStream out)
	{
		out.write(iScene, 0);
		out.write(iCmd, 1);
		if(vcParam != null)
		{
			out.write(vcParam, 2);
		}
	}

	public final void readFrom(JceInputStream in)
	{
		// Each tag is read as optional, and the current field value is passed as the value kept
		// when the tag is absent, so a value set before readFrom survives a missing tag.
		setIScene(in.read(iScene, 0, false));
		setICmd(in.read(iCmd, 1, false));
		// Built on the first read and then shared by every instance; its single zero byte only
		// marks the expected type for tag 2.
		if(cache_vcParam == null)
		{
			cache_vcParam = (new byte[1]);
			cache_vcParam[0] = 0;
		}
		setVcParam((byte[])in.read(cache_vcParam, 2, false));
	}

	public final void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
		displayer.display(iScene, "iScene");
		displayer.display(iCmd, "iCmd");
		displayer.display(vcParam, "vcParam");
	}

	public final String className()
	{
		return "TIRI.YiyaTerminalReq";
	}

	public final String fullClassName()
	{
		return "TIRI.YiyaTerminalReq";
	}

	public int iScene;
	public int iCmd;
	public byte vcParam[];
	static byte cache_vcParam[];
}
