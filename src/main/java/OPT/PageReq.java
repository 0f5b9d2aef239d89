/*
 * Request pairing a UserInfo with the lastVersionMD5 string, encoded as JCE tags 0 and 1. writeTo
 * omits either tag when its field is null. Because the default constructor leaves the user info
 * null, a bare request carries only tag 1 with an empty string. readFrom decodes the nested
 * UserInfo through a lazily built static template, then reads the string. PageRsp also carries a
 * lastVersionMD5 at tag 1.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageReq extends JceStruct
    implements Cloneable
{

    public PageReq()
    {
        stUserInfo = null;
        lastVersionMD5 = "";
        setStUserInfo(stUserInfo);
        setLastVersionMD5(lastVersionMD5);
    }

    /**
     * Arguments are stored as given; the nested UserInfo is held by reference, not copied.
     */
    public PageReq(UserInfo userInfo, String versionMd5)
    {
        stUserInfo = null;
        lastVersionMD5 = "";
        setStUserInfo(userInfo);
        setLastVersionMD5(versionMd5);
    }

    public final UserInfo getStUserInfo()
    {
        return stUserInfo;
    }

    public final void setStUserInfo(UserInfo userInfo)
    {
        stUserInfo = userInfo;
    }

    public final String getLastVersionMD5()
    {
        return lastVersionMD5;
    }

    public final void setLastVersionMD5(String versionMd5)
    {
        lastVersionMD5 = versionMd5;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            PageReq req = (PageReq)obj;
            // Both the nested user info and the string must match for true.
            return JceUtil.equals(stUserInfo, req.stUserInfo) && JceUtil.equals(lastVersionMD5, req.lastVersionMD5);
        }
    }

    // No key fields are defined, so every instance hashes to 0.
    @Override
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

    @Override
    public final Object clone()
    {
        Object obj = null;
        try
        {
            // Delegates to the superclass clone; a CloneNotSupportedException trips the assert
            // when assertions are enabled, and otherwise null comes back.
            obj = super.clone();
        }
        catch(CloneNotSupportedException cloneException)
        {
            assert false;
        }
        return obj;
    }

    @Override
    public final void writeTo(JceOutputStream out)
    {
        // Skipping a null stUserInfo means the encoded request has no tag 0 at all, which readFrom
        // tolerates because the tag is not required.
        if(stUserInfo != null)
            out.write(stUserInfo, 0);
        if(lastVersionMD5 != null)
            out.write(lastVersionMD5, 1);
    }

    static UserInfo cache_stUserInfo;

    @Override
    public final void readFrom(JceInputStream in)
    {
        // Template instance used by the reader to decode the nested struct
        if(cache_stUserInfo == null)
            cache_stUserInfo = new UserInfo();
        // The template must exist before this read, which is why the null check comes first; the
        // value read at tag 0 replaces stUserInfo.
        setStUserInfo((UserInfo) in.read(cache_stUserInfo, 0, false));
        // Read after tag 0, following the same tag order as writeTo.
        setLastVersionMD5(in.readString(1, false));
    }

    @Override
    public final void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(stUserInfo, "stUserInfo");
        displayer.display(lastVersionMD5, "lastVersionMD5");
    }

    public final String className()
    {
        return "OPT.PageReq";
    }

    public final String fullClassName()
    {
        return "OPT.PageReq";
    }

    public UserInfo stUserInfo;
    public String lastVersionMD5;
}
