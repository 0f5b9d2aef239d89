/*
 * Carries a response with a name string, a content string and a sub-command code, encoded with JCE
 * at tags 0, 1 and 2. writeTo writes each string only when it is non-null and always writes the
 * code. readFrom reads all three tags in order, so a maintainer adding a field must keep the tags
 * ascending on both sides.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class YiyaMsgRsp extends JceStruct implements Cloneable {
    public String sName;
    public String sContent;
    public int iSubCmd;

    public final String className() {
        return "TIRI.YiyaMsgRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMsgRsp";
    }

    /**
     * Both strings start as empty text rather than null, and the code starts at 0. Because of
     * this, a freshly built response writes all three tags.
     */
    public YiyaMsgRsp() {
        this.sName = "";
        this.sContent = "";
        this.iSubCmd = 0;
        this.setSName(this.sName);
        this.setSContent(this.sContent);
        this.setISubCmd(this.iSubCmd);
    }

    /**
     * Defaults are assigned first, then replaced by the arguments. A null argument therefore
     * replaces the empty-string default with null.
     */
    public YiyaMsgRsp(final String sName, final String sContent, final int iSubCmd) {
        this.sName = "";
        this.sContent = "";
        this.iSubCmd = 0;
        this.setSName(sName);
        this.setSContent(sContent);
        this.setISubCmd(iSubCmd);
    }

    public final String getSName() {
        return this.sName;
    }

    public final void setSName(final String sName) {
        this.sName = sName;
    }

    public final String getSContent() {
        return this.sContent;
    }

    public final void setSContent(final String sContent) {
        this.sContent = sContent;
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(final int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final YiyaMsgRsp yiyaMsgRsp = (YiyaMsgRsp)o;
        // The casts to Object select JceUtil's object overload for the strings, while the int code
        // uses the primitive overload.
        return JceUtil.equals((Object)this.sName, (Object)yiyaMsgRsp.sName) && JceUtil.equals((Object)this.sContent, (Object)yiyaMsgRsp.sContent) && JceUtil.equals(this.iSubCmd, yiyaMsgRsp.iSubCmd);
    }

    @Override
    public final int hashCode() {
        // Always yields 0 and prints a stack trace on each call.
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            // A shallow copy; because Java strings are immutable, sharing them between clone and
            // original is harmless.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(final JceOutputStream jceOutputStream) {
        // A null name or content is omitted from the stream, but the sub-command at tag 2 is
        // always present.
        if (this.sName != null) {
            jceOutputStream.write(this.sName, 0);
        }
        if (this.sContent != null) {
            jceOutputStream.write(this.sContent, 1);
        }
        jceOutputStream.write(this.iSubCmd, 2);
    }

    @Override
    public final void readFrom(final JceInputStream jceInputStream) {
        // Unlike the int at tag 2, the strings are read without a default argument, so what an
        // absent tag gives back is decided by the stream rather than by the current field value.
        this.setSName(jceInputStream.readString(0, false));
        this.setSContent(jceInputStream.readString(1, false));
        this.setISubCmd(jceInputStream.read(this.iSubCmd, 2, false));
    }

    @Override
    public final void display(final StringBuilder sb, final int n) {
        // Appends the three fields by name at indentation level n, in tag order.
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.sName, "sName");
        jceDisplayer.display(this.sContent, "sContent");
        jceDisplayer.display(this.iSubCmd, "iSubCmd");
    }
}
