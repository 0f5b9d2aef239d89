/*
 * Carries a byte array and a list of AppSimpleInfo entries, and maps them to JCE tags 0 and 1.
 * writeTo drops either field when it is null. readFrom reads both as optional tags, using static
 * prototypes built on its first call to tell the stream the types to decode. equals compares both
 * fields. clone is shallow, so the array and list are shared with the copy.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class SearchAppRsp extends JceStruct
        implements Cloneable
{

    public SearchAppRsp(){
        vtContextData = null;
        vtApps = null;
    }

    /**
     * A null argument leaves the matching field null, and writeTo then skips that tag.
     */
    public SearchAppRsp(byte contextData[], ArrayList list){
        vtContextData = null;
        vtApps = null;
        vtContextData = contextData;
        vtApps = list;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        SearchAppRsp other = (SearchAppRsp)obj;
        return JceUtil.equals(vtContextData, other.vtContextData) && JceUtil.equals(vtApps, other.vtApps);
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
        if(vtContextData != null)
            out.write(vtContextData, 0);
        if(vtApps != null)
            out.write(vtApps, 1);
    }

    @Override
    public void readFrom(JceInputStream in)
    {
        if(cache_vtContextData == null)
        {
            cache_vtContextData = (new byte[] {
                    0
            });
        }
        vtContextData = in.read(cache_vtContextData, 0, false);
        if(cache_vtApps == null)
        {
            // The list holds one AppSimpleInfo only as a template for decoding the elements of tag
            // 1. It is created once and shared by all instances.
            cache_vtApps = new ArrayList();
            AppSimpleInfo appInfo = new AppSimpleInfo();
            cache_vtApps.add(appInfo);
        }
        // The cast relies on tag 1 decoding to the same type as the ArrayList prototype.
        vtApps = (ArrayList)in.read(cache_vtApps, 1, false);
    }

    @Override
    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(vtContextData, "vtContextData");
        displayer.display(vtApps, "vtApps");
    }

    public String className()
    {
        return "OPT.SearchAppRsp";
    }

    public String fullClassName()
    {
        return "OPT.SearchAppRsp";
    }

    public ArrayList getVtApps()
    {
        return vtApps;
    }

    public byte[] getVtContextData()
    {
        return vtContextData;
    }

    public void setVtApps(ArrayList list)
    {
        vtApps = list;
    }

    public void setVtContextData(byte contextData[])
    {
        vtContextData = contextData;
    }

    public byte vtContextData[];
    public ArrayList vtApps;
    static byte cache_vtContextData[];
    static ArrayList cache_vtApps;
}
