/*
 * Response that carries a single int result code, iRet, written and read under JCE tag 0.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QubeMachineReportRsp extends JceStruct
        implements Cloneable {

    public int iRet;

    public final String className() {
        return "OPT.QubeMachineReportRsp";
    }

    public final String fullClassName() {
        return "OPT.QubeMachineReportRsp";
    }

    public QubeMachineReportRsp() {
        iRet = 0;
    }

    /**
     * Resets iRet to 0 and then stores the given value, so the result matches a plain assignment.
     */
    public QubeMachineReportRsp(int ret) {
        iRet = 0;
        iRet = ret;
    }

    public final int getIRet() {
        return iRet;
    }

    public final void setIRet(int iRet) {
        this.iRet = iRet;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null)
            return false;
        else
            return JceUtil.equals(iRet, ((QubeMachineReportRsp) obj).iRet);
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
        outputStream.write(iRet, 0);
    }

    @Override
    public final void readFrom(JceInputStream inputStream) {
        // Passes the current iRet as the default and marks the tag as not required, so a stream
        // without tag 0 leaves iRet unchanged (0 after the no-arg constructor).
        iRet = inputStream.read(iRet, 0, false);
    }

    @Override
    public final void display(StringBuilder stringbuilder, int level) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, level);
        displayer.display(iRet, "iRet");
    }
}
