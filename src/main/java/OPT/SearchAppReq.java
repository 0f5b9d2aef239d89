/*
 * Carries user info, a keyword string, a context byte array, a page size and a scene number, and
 * maps them to JCE tags 0 to 4 in that order. writeTo skips the three object fields when they are
 * null but always writes the two ints. readFrom reads all five tags as optional, using shared
 * static prototypes for the UserInfo and byte-array tags. equals compares all five fields. clone
 * is shallow, so the UserInfo and byte array stay shared with the copy.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchAppReq extends JceStruct
        implements Cloneable
{

    /**
     * A freshly built request writes only tags 1, 3 and 4, because user info and the byte array
     * start out null.
     */
    public SearchAppReq(){
        stUserInfo = null;
        sKeyword = "";
        vtContextData = null;
        iPageSize = 30;
        iSearchScene = 0;
    }

    /**
     * Fields are first set to the no-arg defaults and then overwritten. Passing null for userInfo,
     * s or contextData therefore leaves that field null, and writeTo leaves its tag unwritten.
     */
    public SearchAppReq(UserInfo userInfo, String s, byte contextData[], int i, int j){
        stUserInfo = null;
        sKeyword = "";
        vtContextData = null;
        iPageSize = 30;
        iSearchScene = 0;
        stUserInfo = userInfo;
        sKeyword = s;
        vtContextData = contextData;
        iPageSize = i;
        iSearchScene = j;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        SearchAppReq other = (SearchAppReq)obj;
        return JceUtil.equals(stUserInfo, other.stUserInfo) && JceUtil.equals(sKeyword, other.sKeyword) && JceUtil.equals(vtContextData, other.vtContextData) && JceUtil.equals(iPageSize, other.iPageSize) && JceUtil.equals(iSearchScene, other.iSearchScene);
    }

    @Override
    public int hashCode()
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
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream out)
    {
        if(stUserInfo != null)
            out.write(stUserInfo, 0);
        if(sKeyword != null)
            out.write(sKeyword, 1);
        if(vtContextData != null)
            out.write(vtContextData, 2);
        // The ints have no null check and are written even at their defaults, for example 30 and
        // 0.
        out.write(iPageSize, 3);
        out.write(iSearchScene, 4);
    }

    @Override
    public void readFrom(JceInputStream in)
    {
        // The UserInfo prototype is only a type template for decoding tag 0. It is made once and
        // shared across instances.
        if(cache_stUserInfo == null)
            cache_stUserInfo = new UserInfo();
        stUserInfo = (UserInfo)in.read(cache_stUserInfo, 0, false);
        sKeyword = in.readString(1, false);
        if(cache_vtContextData == null)
        {
            // A one-element byte array serves as the type template for tag 2.
            cache_vtContextData = (new byte[] {
                    0
            });
        }
        vtContextData = in.read(cache_vtContextData, 2, false);
        // The current values act as fallbacks for missing int tags. On a fresh object, an absent
        // tag 3 leaves the page size at 30.
        iPageSize = in.read(iPageSize, 3, false);
        iSearchScene = in.read(iSearchScene, 4, false);
    }

    @Override
    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(stUserInfo, "stUserInfo");
        displayer.display(sKeyword, "sKeyword");
        displayer.display(vtContextData, "vtContextData");
        displayer.display(iPageSize, "iPageSize");
        displayer.display(iSearchScene, "iSearchScene");
    }

    public String className()
    {
        return "OPT.SearchAppReq";
    }

    public String fullClassName()
    {
        return "OPT.SearchAppReq";
    }

    public int getIPageSize()
    {
        return iPageSize;
    }

    public int getISearchScene()
    {
        return iSearchScene;
    }

    public String getSKeyword()
    {
        return sKeyword;
    }

    public UserInfo getStUserInfo()
    {
        return stUserInfo;
    }

    public byte[] getVtContextData()
    {
        return vtContextData;
    }

    public void setIPageSize(int i)
    {
        iPageSize = i;
    }

    public void setISearchScene(int i)
    {
        iSearchScene = i;
    }

    public void setSKeyword(String s)
    {
        sKeyword = s;
    }

    public void setStUserInfo(UserInfo userInfo)
    {
        stUserInfo = userInfo;
    }

    public void setVtContextData(byte contextData[])
    {
        vtContextData = contextData;
    }

    public UserInfo stUserInfo;
    public String sKeyword;
    public byte vtContextData[];
    public int iPageSize;
    public int iSearchScene;
    static UserInfo cache_stUserInfo;
    static byte cache_vtContextData[];
}
