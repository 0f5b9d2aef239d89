/*
 * Wraps a batch of statistics entries together with a version byte and the sending user's record,
 * and moves it through the JCE tagged encoding. writeTo emits cVersion, stUserInfo and
 * vQubeStatData as tags 0, 1 and 2, skipping null references, and readFrom reads them back in that
 * order. For the nested struct and the list, readFrom passes static prototypes that are built on
 * first use and shared by all instances.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class QubeStat extends JceStruct implements Cloneable {

    public byte cVersion;
    public UserInfo stUserInfo;
    public ArrayList vQubeStatData;

    /**
     * Starts at version 0 with no user and no list, so such an instance writes only tag 0.
     */
    public QubeStat() {
        cVersion = 0;
        stUserInfo = null;
        vQubeStatData = null;
        setCVersion(cVersion);
        setStUserInfo(stUserInfo);
        setVQubeStatData(vQubeStatData);
    }

    public QubeStat(byte cVersion, UserInfo stUserInfo, ArrayList vQubeStatData) {
        setCVersion(cVersion);
        setStUserInfo(stUserInfo);
        setVQubeStatData(vQubeStatData);
    }

    public final String className() {
        return "OPT.QubeStat";
    }

    public final String fullClassName() {
        return "OPT.QubeStat";
    }

    public final byte getCVersion() {
        return cVersion;
    }

    public final void setCVersion(byte cversion) {
        cVersion = cversion;
    }

    public final UserInfo getStUserInfo() {
        return stUserInfo;
    }

    public final void setStUserInfo(UserInfo stuserinfo) {
        stUserInfo = stuserinfo;
    }

    public final ArrayList getVQubeStatData() {
        return vQubeStatData;
    }

    public final void setVQubeStatData(ArrayList vqubestatdata) {
        vQubeStatData = vqubestatdata;
    }

    public final boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            QubeStat qubeStat = (QubeStat) obj;
            // The version, the user record and the whole entry list must all match.
            if (JceUtil.equals(cVersion, qubeStat.cVersion) && JceUtil.equals(stUserInfo, qubeStat.stUserInfo) && JceUtil.equals(vQubeStatData, qubeStat.vQubeStatData)) {
                flag = true;
            }
        }
        return flag;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    /**
     * Tag 2 carries the whole list. A null list is omitted rather than written as empty.
     */
    public final void writeTo(JceOutputStream out) {
        out.write(cVersion, 0);
        if (stUserInfo != null) {
            out.write(stUserInfo, 1);
        }
        if (vQubeStatData != null) {
            out.write(vQubeStatData, 2);
        }
    }

    /**
     * Reads go in ascending tag order. The version keeps its current value if tag 0 is absent.
     */
    public final void readFrom(JceInputStream in) {
        setCVersion(in.read(cVersion, 0, false));
        // The UserInfo prototype is made once and reused as the type template for reading tag 1.
        if (cachedStUserInfo == null) {
            cachedStUserInfo = new UserInfo();
        }
        setStUserInfo((UserInfo) in.read(cachedStUserInfo, 1, false));
        // One QubeStatData is placed in the prototype so that the list read can learn the element
        // type from it.
        if (cachedVQubeStatData == null) {
            cachedVQubeStatData = new ArrayList();
            QubeStatData qubeStatData = new QubeStatData();
            cachedVQubeStatData.add(qubeStatData);
        }
        setVQubeStatData((ArrayList) in.read(cachedVQubeStatData, 2, false));
    }

    /**
     * Renders the version, then the nested user record and the list, at indent level i.
     */
    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(cVersion, "cVersion");
        displayer.display(stUserInfo, "stUserInfo");
        displayer.display(vQubeStatData, "vQubeStatData");
    }

    /**
     * These are created lazily by readFrom and kept for the lifetime of the class.
     */
    static UserInfo cachedStUserInfo;
    static ArrayList cachedVQubeStatData;
}
