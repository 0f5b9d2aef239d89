/*
 * Carries an icon's URL, version code and file size through the JCE tagged format, with tags 0, 1
 * and 2 shared by writeTo and readFrom. Equality compares all three fields, but hashCode returns
 * the same constant for every instance, so hashed collections cannot tell instances apart by
 * bucket.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ApkIcon extends JceStruct implements Cloneable {
    public String sIconUrl = "";
    public int iIconVersionCode = 0;
    public int iFileSize = 0;

    public final String className() {
        return "OPT.ApkIcon";
    }

    public final String fullClassName() {
        return "OPT.ApkIcon";
    }

    public ApkIcon() {
        setSIconUrl(this.sIconUrl);
        setIIconVersionCode(this.iIconVersionCode);
        setIFileSize(this.iFileSize);
    }

    public ApkIcon(String sIconUrl, int iIconVersionCode, int iFileSize) {
        setSIconUrl(sIconUrl);
        setIIconVersionCode(iIconVersionCode);
        setIFileSize(iFileSize);
    }

    public final String getSIconUrl() {
        return this.sIconUrl;
    }

    public final void setSIconUrl(String sIconUrl) {
        this.sIconUrl = sIconUrl;
    }

    public final int getIIconVersionCode() {
        return this.iIconVersionCode;
    }

    public final void setIIconVersionCode(int iIconVersionCode) {
        this.iIconVersionCode = iIconVersionCode;
    }

    public final int getIFileSize() {
        return this.iFileSize;
    }

    public final void setIFileSize(int iFileSize) {
        this.iFileSize = iFileSize;
    }

    /**
     * Returns false for null. An argument of another type makes the cast throw ClassCastException.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ApkIcon other = (ApkIcon) o;
        return JceUtil.equals(this.sIconUrl, other.sIconUrl) && JceUtil.equals(this.iIconVersionCode, other.iIconVersionCode) && JceUtil.equals(this.iFileSize, other.iFileSize);
    }

    /**
     * Prints a stack trace on every call and then returns 0, so all instances share one hash
     * value.
     */
    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow copy; the fields are one String and two ints, so the clone shares nothing mutable.
     */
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
     * A null sIconUrl leaves tag 0 out of the output, while both ints are always written.
     */
    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.sIconUrl != null) {
            jceOutputStream.write(this.sIconUrl, 0);
        }
        jceOutputStream.write(this.iIconVersionCode, 1);
        jceOutputStream.write(this.iFileSize, 2);
    }

    /**
     * The int reads pass the current field value as the fallback, so an absent tag keeps it
     * unchanged. The URL is replaced by whatever readString returns.
     */
    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        setSIconUrl(jceInputStream.readString(0, false));
        setIIconVersionCode(jceInputStream.read(this.iIconVersionCode, 1, false));
        setIFileSize(jceInputStream.read(this.iFileSize, 2, false));
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sIconUrl, "sIconUrl");
        jceDisplayer.display(this.iIconVersionCode, "iIconVersionCode");
        jceDisplayer.display(this.iFileSize, "iFileSize");
    }
}
