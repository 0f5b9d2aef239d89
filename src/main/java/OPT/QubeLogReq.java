/*
 * Carries a log request record made of a UserInfo, a long time value and a raw byte array, encoded
 * under tags 0, 1 and 2 of a Jce stream. writeTo skips the user and the data when they are null.
 * readFrom decodes them using static prototype objects that are created on first use and shared by
 * every instance. equals, clone and display each cover all three fields.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * log日志
 */
public final class QubeLogReq extends JceStruct
        implements Cloneable
{

    /**
     * Field initializers leave stUser and vLogData null and iTime at 0, so a default object writes
     * only tag 1 until the other two fields are set.
     */
    public QubeLogReq()
    {
        this.setStUser(this.stUser);
        this.setITime(this.iTime);
        this.setVLogData(this.vLogData);
    }

    public QubeLogReq(UserInfo stUser, long iTime, byte[] vLogData)
    {
        this.setStUser(stUser);
        this.setITime(iTime);
        this.setVLogData(vLogData);
    }

    /**
     * 用户信息
     */
    public UserInfo stUser;
    public final UserInfo getStUser()
    {
        return this.stUser;
    }
    public final void setStUser(UserInfo stUser)
    {
        this.stUser = stUser;
    }

    /**
     * 时间
     */
    public long iTime;
    public final long getITime()
    {
        return this.iTime;
    }
    public final void setITime(long iTime)
    {
        this.iTime = iTime;
    }

    /**
     * log日志数据
     */
    public byte[] vLogData;
    public final byte[] getVLogData()
    {
        return this.vLogData;
    }
    public final void setVLogData(byte[] vLogData)
    {
        this.vLogData = vLogData;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (null == o)
        {
            return false;
        }

        QubeLogReq other = (QubeLogReq)o;
        return (JceUtil.equals(this.stUser, other.stUser) &&
                JceUtil.equals(this.iTime, other.iTime) &&
                JceUtil.equals(this.vLogData, other.vLogData));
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

    /**
     * Object.clone copies references only, so a clone shares the same UserInfo and byte array with
     * the original, and a change to the contents of either one shows in both.
     */
    @Override
    public final Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException cnse)
        {
            assert(false);
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os)
    {
        if (null != this.stUser)
        {
            _os.write(this.stUser, 0);
        }
        _os.write(this.iTime, 1);
        if (null != this.vLogData)
        {
            _os.write(this.vLogData, 2);
        }

    }

    /**
     * Static prototypes passed to read for tags 0 and 2. Their declared types select which read
     * overload decodes each tag, and they are built lazily in readFrom and shared by all
     * instances.
     */
    static UserInfo cache_stUser = null;
    static byte cache_vLogData[];

    @Override
    public final void readFrom(JceInputStream _is)
    {
        if (null == cache_stUser)
        {
            cache_stUser = new UserInfo();
        }
        // The prototype is created on the first read and reused afterwards; the result of read is
        // cast back to UserInfo before being stored.
        this.setStUser((UserInfo) _is.read(cache_stUser, 0, false));
        // iTime passes its current value as the fallback for tag 1.
        this.setITime(_is.read(this.iTime, 1, false));
        if (null == cache_vLogData)
        {
            // A one-element zero array is enough for the prototype, because its static type,
            // byte[], is what selects the byte-array overload of read for tag 2.
            cache_vLogData = new byte[1];
            byte defaultByte = 0;
            cache_vLogData[0] = defaultByte;
        }
        this.setVLogData((byte[])_is.read(cache_vLogData, 2, false));

    }

    @Override
    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.stUser, "stUser");
        _ds.display(this.iTime, "iTime");
        _ds.display(this.vLogData, "vLogData");

    }

    public final String className()
    {
        return "OPT.QubeLogReq";
    }

    public final String fullClassName()
    {
        return "OPT.QubeLogReq";
    }
}
