/*
 * Bundles a CheciBriefInfo, a list of CheciNodeInfo entries, two strings and an integer for JCE
 * tagged serialization. writeTo emits the fields in ascending tag order, skipping null references;
 * iOpType is a primitive and is always written. The tags run 0, 1, 2, 3 and then 5, with no field
 * on tag 4, and writeTo and readFrom both put sQiangPiaoUrl on tag 5, so any new field or
 * renumbering has to change both methods. Two static prototypes, built on the first read and
 * shared by all instances, tell the input stream which types to decode for tags 0 and 1.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class YiyaTrainQueryRsp extends JceStruct
    implements Cloneable
{

    public YiyaTrainQueryRsp()
    {
        stBriefInfo = null;
        vecCheciNode = null;
        sBuyTicketUrl = "";
        iOpType = 0;
        sQiangPiaoUrl = "";
    }

    public YiyaTrainQueryRsp(CheciBriefInfo stBriefInfo, ArrayList vecCheciNode, String sBuyTicketUrl, int iOpType, String sQiangPiaoUrl)
    {
        this.stBriefInfo = null;
        this.vecCheciNode = null;
        this.sBuyTicketUrl = "";
        this.iOpType = 0;
        this.sQiangPiaoUrl = "";
        setStBriefInfo(stBriefInfo);
        setVecCheciNode(vecCheciNode);
        setSBuyTicketUrl(sBuyTicketUrl);
        setIOpType(iOpType);
        setSQiangPiaoUrl(sQiangPiaoUrl);
    }

    public final CheciBriefInfo getStBriefInfo()
    {
        return stBriefInfo;
    }

    public final void setStBriefInfo(CheciBriefInfo stBriefInfo)
    {
        this.stBriefInfo = stBriefInfo;
    }

    public final ArrayList getVecCheciNode()
    {
        return vecCheciNode;
    }

    public final void setVecCheciNode(ArrayList vecCheciNode)
    {
        this.vecCheciNode = vecCheciNode;
    }

    public final String getSBuyTicketUrl()
    {
        return sBuyTicketUrl;
    }

    public final void setSBuyTicketUrl(String sBuyTicketUrl)
    {
        this.sBuyTicketUrl = sBuyTicketUrl;
    }

    public final int getIOpType()
    {
        return iOpType;
    }

    public final void setIOpType(int iOpType)
    {
        this.iOpType = iOpType;
    }

    public final String getSQiangPiaoUrl()
    {
        return sQiangPiaoUrl;
    }

    public final void setSQiangPiaoUrl(String sQiangPiaoUrl)
    {
        this.sQiangPiaoUrl = sQiangPiaoUrl;
    }

    /**
     * Compares all five fields; the struct and the list are compared through JceUtil rather than
     * by reference.
     */
    public final boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            YiyaTrainQueryRsp t = (YiyaTrainQueryRsp)obj;
            return JceUtil.equals(stBriefInfo, t.stBriefInfo) && JceUtil.equals(vecCheciNode, t.vecCheciNode) && JceUtil.equals(sBuyTicketUrl, t.sBuyTicketUrl) && JceUtil.equals(iOpType, t.iOpType) && JceUtil.equals(sQiangPiaoUrl, t.sQiangPiaoUrl);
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
        if(stBriefInfo != null)
        {
            out.write(stBriefInfo, 0);
        }
        if(vecCheciNode != null)
        {
            out.write(vecCheciNode, 1);
        }
        if(sBuyTicketUrl != null)
        {
            out.write(sBuyTicketUrl, 2);
        }
        out.write(iOpType, 3);
        if(sQiangPiaoUrl != null)
        {
            out.write(sQiangPiaoUrl, 5);
        }
    }

    public final void readFrom(JceInputStream in)
    {
        // The stream is handed this object so it knows which struct type sits under tag 0; it is
        // created only once and shared by every instance.
        if(cache_stBriefInfo == null)
        {
            cache_stBriefInfo = new CheciBriefInfo();
        }
        setStBriefInfo((CheciBriefInfo)in.read(cache_stBriefInfo, 0, false));
        if(cache_vecCheciNode == null)
        {
            // The list gets a single CheciNodeInfo so the stream can tell the element type of tag
            // 1.
            cache_vecCheciNode = new ArrayList();
            CheciNodeInfo t = new CheciNodeInfo();
            cache_vecCheciNode.add(t);
        }
        setVecCheciNode((ArrayList)in.read(cache_vecCheciNode, 1, false));
        setSBuyTicketUrl(in.readString(2, false));
        // The current iOpType is passed as the value kept when tag 3 is missing.
        setIOpType(in.read(iOpType, 3, false));
        // Tag 5 matches what writeTo uses; nothing is read from tag 4.
        setSQiangPiaoUrl(in.readString(5, false));
    }

    public final void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(stBriefInfo, "stBriefInfo");
        displayer.display(vecCheciNode, "vecCheciNode");
        displayer.display(sBuyTicketUrl, "sBuyTicketUrl");
        displayer.display(iOpType, "iOpType");
        displayer.display(sQiangPiaoUrl, "sQiangPiaoUrl");
    }

    public final String className()
    {
        return "TIRI.YiyaTrainQueryRsp";
    }

    public final String fullClassName()
    {
        return "TIRI.YiyaTrainQueryRsp";
    }

    public CheciBriefInfo stBriefInfo;
    public ArrayList vecCheciNode;
    public String sBuyTicketUrl;
    public int iOpType;
    public String sQiangPiaoUrl;
    static CheciBriefInfo cache_stBriefInfo;
    static ArrayList cache_vecCheciNode;
}
