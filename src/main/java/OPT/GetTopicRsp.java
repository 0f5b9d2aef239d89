/*
 * Wraps one TopicInfo, stTopic, and moves it to and from tagged form at tag 0. writeTo writes it
 * when non-null. readFrom reads tag 0 with a shared TopicInfo as the first argument and stores the
 * result cast back to TopicInfo.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetTopicRsp extends h implements Cloneable
{

	/**
	 * Built lazily on the first readFrom and kept for all later reads by any instance.
	 */
	static TopicInfo cache_stTopic;
	public TopicInfo stTopic = null;
	public GetTopicRsp()
	{
		// Leaves stTopic null, so writeTo on a new instance writes nothing.
		setStTopic(stTopic);
	}
	public GetTopicRsp(TopicInfo stTopic)
	{
		setStTopic(stTopic);
	}
	public final String className()
	{
		return "OPT.GetTopicRsp";
	}
	public final String fullClassName()
	{
		return "OPT.GetTopicRsp";
	}
	public final TopicInfo getStTopic()
	{
		return stTopic;
	}
	public final void setStTopic(TopicInfo stTopic)
	{
		this.stTopic = stTopic;
	}
	@Override
	public final boolean equals(Object o)
	{
		if(o == null) return false;
		GetTopicRsp t = (GetTopicRsp) o;
		return (i.a(stTopic, t.stTopic));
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
	// If super.clone throws, the assert is the only handling, and the method returns null when
	// assertions are off.
	Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
		assert false;        // impossible
		}
		return o;
	}
	@Override
	public final void writeTo(g _os)
	{
		if(stTopic != null)
		{
			_os.a(stTopic, 0);
		}
	}

	@Override
	public final void readFrom(e _is)
	{
		if(null == cache_stTopic)
		{
			cache_stTopic = new TopicInfo();
		}
		setStTopic((TopicInfo) _is.a(cache_stTopic, 0, false));
	}
	@Override
	public final void display(StringBuilder _os, int _level)
	{
		c _ds = new  c(_os, _level);
		_ds.a(stTopic, "stTopic");
	}
}
