/*
 * Wraps a single URL string for the JCE tagged format under tag 0. Equality compares only that
 * string. hashCode prints a stack trace and yields 0 for every instance.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppApkCtrl extends JceStruct implements Cloneable {
    public String sUrl = "";

    public final String className() {
        return "OPT.AppApkCtrl";
    }

    public final String fullClassName() {
        return "OPT.AppApkCtrl";
    }

    public AppApkCtrl() {
        setSUrl(this.sUrl);
    }

    public AppApkCtrl(String sUrl) {
        setSUrl(sUrl);
    }

    public final String getSUrl() {
        return this.sUrl;
    }

    public final void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    /**
     * Returns false for null; any other type makes the cast throw ClassCastException.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        AppApkCtrl other = (AppApkCtrl) o;
        return JceUtil.equals(this.sUrl, other.sUrl);
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * With a null sUrl nothing is written at all, which leaves the struct body empty.
     */
    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.sUrl != null) {
            jceOutputStream.write(this.sUrl, 0);
        }
    }

    /**
     * Tag 0 is optional, and sUrl takes whatever readString returns for it.
     */
    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        setSUrl(jceInputStream.readString(0, false));
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.sUrl, "sUrl");
    }
}
