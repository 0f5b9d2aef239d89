/*
 * Request combining a UserInfo with a list of AppBasicInfo entries, encoded as JCE tags 0 and 1.
 * writeTo leaves out whichever field is null, so a default instance, with both fields null, writes
 * nothing. readFrom first decodes the user through a static UserInfo template, then the list
 * through a static sample list holding one AppBasicInfo. Each template is built on first use, is
 * shared across all instances, and holds no decoded data.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class PullAppDownReq extends JceStruct
    implements Cloneable
{

    public PullAppDownReq()
    {
        stUser = null;
        vtAppBasicInfo = null;
        setStUser(stUser);
        setVtAppBasicInfo(vtAppBasicInfo);
    }

    /**
     * Both arguments are stored by reference without checks, so a null user or list is kept and
     * later omitted on write.
     */
    public PullAppDownReq(UserInfo user, ArrayList appInfos)
    {
        stUser = null;
        vtAppBasicInfo = null;
        setStUser(user);
        setVtAppBasicInfo(appInfos);
    }

    public final UserInfo getStUser()
    {
        return stUser;
    }

    public final void setStUser(UserInfo user)
    {
        stUser = user;
    }

    public final ArrayList getVtAppBasicInfo()
    {
        return vtAppBasicInfo;
    }

    public final void setVtAppBasicInfo(ArrayList appInfos)
    {
        vtAppBasicInfo = appInfos;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            PullAppDownReq req = (PullAppDownReq)obj;
            // Equal only when both the user and the app list match.
            return JceUtil.equals(stUser, req.stUser) && JceUtil.equals(vtAppBasicInfo, req.vtAppBasicInfo);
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
        // Example: with a user set and vtAppBasicInfo null, only tag 0 is written.
        if(stUser != null)
            out.write(stUser, 0);
        if(vtAppBasicInfo != null)
            out.write(vtAppBasicInfo, 1);
    }

    static UserInfo cache_stUser;
    /**
     * Created with one element inside readFrom and reused by every later call.
     */
    static ArrayList cache_vtAppBasicInfo;

    @Override
    public final void readFrom(JceInputStream in)
    {
        // Template instance used by the reader to decode the nested struct
        if(cache_stUser == null)
            cache_stUser = new UserInfo();
        // The user at tag 0 is decoded before the list at tag 1, matching the order writeTo uses.
        setStUser((UserInfo) in.read(cache_stUser, 0, false));
        // Sample list that tells the reader which element type to decode
        if(cache_vtAppBasicInfo == null)
        {
            cache_vtAppBasicInfo = new ArrayList();
            AppBasicInfo appInfo = new AppBasicInfo();
            cache_vtAppBasicInfo.add(appInfo);
        }
        // Tag 1 is not required, so input without an app list still decodes.
        setVtAppBasicInfo((ArrayList) in.read(cache_vtAppBasicInfo, 1, false));
    }

    @Override
    public final void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(stUser, "stUser");
        displayer.display(vtAppBasicInfo, "vtAppBasicInfo");
    }

    public final String className()
    {
        return "OPT.PullAppDownReq";
    }

    public final String fullClassName()
    {
        return "OPT.PullAppDownReq";
    }

    /**
     * Holds AppBasicInfo elements per the readFrom sample; the raw ArrayList type does not check
     * this.
     */
    public UserInfo stUser;
    public ArrayList vtAppBasicInfo;
}
