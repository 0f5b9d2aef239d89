/*
 * Carries a desktop report request made of user info, a report type code and the desktop data, and
 * serializes it as JCE tags 0 to 2. readFrom reads the tags back in the same order, and display
 * prints the three fields. The two nested structs are decoded against class-wide prototypes that
 * readFrom creates on first use.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QubeDeskReportReq extends JceStruct implements Cloneable {

/**
 * 用户详细信息
 */ 
    public UserInfo stUserInfo;

/**
 * 请求类型
 */ 
    public int eDeskReportType;

/**
 * 桌面数据
 */ 
    public QubeDeskData stQubeDeskData;

    /**
     * Both nested structs start null, so a default instance writes only the report type under tag
     * 1.
     */
    public QubeDeskReportReq()
    {
        stUserInfo = null;
        eDeskReportType = 0;
        stQubeDeskData = null;
    }
    public QubeDeskReportReq(UserInfo stUserInfo, int eDeskReportType, QubeDeskData stQubeDeskData)
    {
        this.stUserInfo = stUserInfo;
        this.eDeskReportType = eDeskReportType;
        this.stQubeDeskData = stQubeDeskData;
    }

    public final String className()
    {
        return "OPT.QubeDeskReportReq";
    }

    public final String fullClassName()
    {
        return "OPT.QubeDeskReportReq";
    }

    public final UserInfo getStUserInfo()
    {
        return stUserInfo;
    }

    public final void setStUserInfo(UserInfo stUserInfo)
    {
        this.stUserInfo = stUserInfo;
    }

    public final int getEDeskReportType()
    {
        return eDeskReportType;
    }

    public final void setEDeskReportType(int eDeskReportType)
    {
        this.eDeskReportType = eDeskReportType;
    }

    public final QubeDeskData getStQubeDeskData()
    {
        return stQubeDeskData;
    }

    public final void setStQubeDeskData(QubeDeskData stQubeDeskData)
    {
        this.stQubeDeskData = stQubeDeskData;
    }

    /**
     * Compares the user info, the report type and the desktop data through JceUtil.equals, and all
     * three must match.
     */
    public final boolean equals(Object o)
    {
        if (o == null)
            return false;
        QubeDeskReportReq that = (QubeDeskReportReq) o;
        return (JceUtil.equals(stUserInfo, that.stUserInfo)) && (JceUtil.equals(eDeskReportType, that.eDeskReportType)) && (JceUtil.equals(stQubeDeskData, that.stQubeDeskData));
    }

    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone copies shallowly, so the clone shares the same UserInfo and QubeDeskData
     * objects with the original.
     */
    public final Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    /**
     * Class-wide prototypes shared by all instances. readFrom builds the two struct prototypes on
     * first use and hands them to the stream as templates for tags 0 and 2.
     */
    static UserInfo cache_stUserInfo;
    static int cache_eDeskReportType;
    static QubeDeskData cache_stQubeDeskData;
    /**
     * Only eDeskReportType is always written; the nested structs under tags 0 and 2 are skipped
     * when null. Tag numbers must match those used in readFrom.
     */
    public final void writeTo(JceOutputStream _os)
    {
        if (stUserInfo != null)
        {
            _os.write(stUserInfo, 0);
        }
        _os.write(eDeskReportType, 1);
        if (stQubeDeskData != null)
        {
            _os.write(stQubeDeskData, 2);
        }
    }

    /**
     * Reads tags 0, 1 and 2 in order and stores each value through its setter.
     */
    public final void readFrom(JceInputStream _is)
    {
        if (cache_stUserInfo == null)
        {
            cache_stUserInfo = new UserInfo();
        }
        setStUserInfo((UserInfo) _is.read(cache_stUserInfo, 0, false));
        setEDeskReportType(_is.read(eDeskReportType, 1, false));
        if (cache_stQubeDeskData == null)
        {
            cache_stQubeDeskData = new QubeDeskData();
        }
        setStQubeDeskData((QubeDeskData) _is.read(cache_stQubeDeskData, 2, false));
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(stUserInfo, "stUserInfo");
        _ds.display(eDeskReportType, "eDeskReportType");
        _ds.display(stQubeDeskData, "stQubeDeskData");
    }
}
