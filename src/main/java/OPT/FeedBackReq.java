/*
 * Bundles a UserInfo, a String uin and a String sFBContent and moves them under tags 0, 1 and 2.
 * writeTo sends them to a g and readFrom reads them back from an e. Reading the UserInfo at tag 0
 * passes a static cache object to input.a, and all instances share that object once the first read
 * has created it. display and equals go over the three fields in tag order.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class FeedBackReq extends h
    implements Cloneable
{

    public FeedBackReq()
    {
        // stUserInfo starts null while both strings start empty, so a fresh request writes tags 1
        // and 2 but not tag 0.
        this.stUserInfo = null;
        this.uin = "";
        this.sFBContent = "";
        this.setStUserInfo(this.stUserInfo);
        this.setUin(this.uin);
        this.setSFBContent(this.sFBContent);
    }

    public FeedBackReq(UserInfo userinfo, String uin, String sFBContent)
    {
        this.stUserInfo = null;
        this.uin = "";
        this.sFBContent = "";
        // The UserInfo is stored by reference through the setter, so the caller and this request
        // share one object.
        this.setStUserInfo(userinfo);
        this.setUin(uin);
        this.setSFBContent(sFBContent);
    }

    public final String className()
    {
        return "OPT.FeedBackReq";
    }

    @Override
    public final Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    @Override
    public final void display(StringBuilder stringbuilder, int i)
    {
        c displayer = new c(stringbuilder, i);
        displayer.a(stUserInfo, "stUserInfo");
        displayer.a(uin, "uin");
        displayer.a(sFBContent, "sFBContent");
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
        {
            flag = false;
        } else
        {
            FeedBackReq feedbackreq = (FeedBackReq)obj;
            if (i.a(stUserInfo, feedbackreq.stUserInfo) && i.a((Object)uin, (Object)feedbackreq.uin) && i.a((Object)sFBContent, (Object)feedbackreq.sFBContent))
                flag = true;
            else
                flag = false;
        }
        return flag;
    }

    public final String fullClassName()
    {
        return "OPT.FeedBackReq";
    }

    public final String getSFBContent()
    {
        return sFBContent;
    }

    public final UserInfo getStUserInfo()
    {
        return stUserInfo;
    }

    public final String getUin()
    {
        return uin;
    }

    @Override
    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(e input)
    {
        // Built only when no read has run yet in this class; later reads reuse the same cache
        // object. The object input.a returns is cast to UserInfo.
        if (cache_stUserInfo == null)
            cache_stUserInfo = new UserInfo();
        setStUserInfo((UserInfo)input.a(cache_stUserInfo, 0, false));
        setUin(input.a(1, false));
        setSFBContent(input.a(2, false));
    }

    public final void setSFBContent(String s)
    {
        sFBContent = s;
    }

    public final void setStUserInfo(UserInfo userinfo)
    {
        stUserInfo = userinfo;
    }

    public final void setUin(String s)
    {
        uin = s;
    }

    @Override
    public final void writeTo(g output)
    {
        // Each field is a reference and is written only when not null, so an object with all three
        // fields null writes nothing.
        if (stUserInfo != null)
            output.a(stUserInfo, 0);
        if (uin != null)
            output.a(uin, 1);
        if (sFBContent != null)
            output.a(sFBContent, 2);
    }

    /**
     * Static, so a single instance is shared by all FeedBackReq objects.
     */
    static UserInfo cache_stUserInfo;
    public UserInfo stUserInfo;
    public String uin;
    public String sFBContent;
}
