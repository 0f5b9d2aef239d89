/*
 * Request that pairs a UserInfo with a QubeMachineInfo, both nested structs encoded under JCE tags
 * 0 and 1. writeTo hands each non-null member to the stream, which encodes it as a nested struct.
 * readFrom decodes each member against a static template instance that it creates the first time
 * it needs one. Either member may be null, and then its tag is simply absent from the output.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QubeMachineReportReq extends JceStruct
        implements Cloneable {

    /**
     * Template objects shared across all instances. readFrom creates each one on first need and
     * passes it to the stream so the stream knows which struct type to decode for that tag.
     */
    static UserInfo cache_stUserInfo;
    static QubeMachineInfo cache_stQubeMachineInfo;
    public UserInfo stUserInfo;
    public QubeMachineInfo stQubeMachineInfo;

    public final String className() {
        return "OPT.QubeMachineReportReq";
    }

    public final String fullClassName() {
        return "OPT.QubeMachineReportReq";
    }

    public QubeMachineReportReq() {
        stUserInfo = null;
        stQubeMachineInfo = null;
    }

    /**
     * Both references are stored as given, without copying.
     */
    public QubeMachineReportReq(UserInfo userinfo, QubeMachineInfo qubemachineinfo) {
        stUserInfo = null;
        stQubeMachineInfo = null;
        stUserInfo = userinfo;
        stQubeMachineInfo = qubemachineinfo;
    }

    public final UserInfo getStUserInfo() {
        return stUserInfo;
    }

    public final void setStUserInfo(UserInfo stUserInfo) {
        this.stUserInfo = stUserInfo;
    }

    public final QubeMachineInfo getStQubeMachineInfo() {
        return stQubeMachineInfo;
    }

    public final void setStQubeMachineInfo(QubeMachineInfo stQubeMachineInfo) {
        this.stQubeMachineInfo = stQubeMachineInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            QubeMachineReportReq qubemachinereportreq = (QubeMachineReportReq) obj;
            // Equal only when both the user info and the machine info match under JceUtil.equals.
            return JceUtil.equals(stUserInfo, qubemachinereportreq.stUserInfo) && JceUtil.equals(stQubeMachineInfo, qubemachinereportreq.stQubeMachineInfo);
        }
    }

    // No key fields are defined, so every instance hashes to 0.
    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException cloneunsupportedexception) {
            assert false;
        }
        return obj;
    }

    @Override
    public final void writeTo(JceOutputStream outputStream) {
        // Null members are skipped. For example, a request with no machine info carries only tag
        // 0.
        if (stUserInfo != null)
            outputStream.write(stUserInfo, 0);
        if (stQubeMachineInfo != null)
            outputStream.write(stQubeMachineInfo, 1);
    }

    @Override
    public final void readFrom(JceInputStream inputStream) {
        // The UserInfo template is created only once; later reads by any instance reuse it.
        if (cache_stUserInfo == null)
            cache_stUserInfo = new UserInfo();
        stUserInfo = (UserInfo) inputStream.read(cache_stUserInfo, 0, false);
        if (cache_stQubeMachineInfo == null)
            cache_stQubeMachineInfo = new QubeMachineInfo();
        stQubeMachineInfo = (QubeMachineInfo) inputStream.read(cache_stQubeMachineInfo, 1, false);
    }

    @Override
    public final void display(StringBuilder stringbuilder, int level) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, level);
        // Writes the two nested structs with their names into the builder at the given indent
        // level.
        displayer.display(stUserInfo, "stUserInfo");
        displayer.display(stQubeMachineInfo, "stQubeMachineInfo");
    }
}
