/*
 * Pairs an integer resource type with a raw byte payload as a JCE struct, with the type at tag 0
 * and the bytes at tag 1. readFrom decodes the bytes by passing the stream a static one-byte array
 * as a type template. writeTo sends the payload only when it is non-null.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class QubeResources extends com.qq.taf.jce.JceStruct implements Cloneable {
    public final String className() {
        return "OPT.QubeResources";
    }

    public final String fullClassName() {
        return "OPT.QubeResources";
    }

    /**
     * vData starts null, so a default-built resource writes only its type.
     */
    public QubeResources() {
        setEQubeResourceType(eQubeResourceType);
        setVData(vData);
    }

    public QubeResources(int eQubeResourceType, byte[] vData) {
        setEQubeResourceType(eQubeResourceType);
        setVData(vData);
    }

    public final int getEQubeResourceType() {
        return this.eQubeResourceType;
    }

    public final void setEQubeResourceType(int eQubeResourceType) {
        this.eQubeResourceType = eQubeResourceType;
    }

    public final byte[] getVData() {
        return this.vData;
    }

    public final void setVData(byte[] vData) {
        this.vData = vData;
    }

    public final boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        QubeResources other = (QubeResources) o;
        // Two resources are equal when both the type and the byte payload match under
        // JceUtil.equals.
        return JceUtil.equals(this.eQubeResourceType, other.eQubeResourceType) && JceUtil.equals(this.vData, other.vData);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.eQubeResourceType, 0);
        if (null != this.vData) {
            _os.write(this.vData, 1);
        }
    }

    public final void readFrom(JceInputStream _is) {
        this.setEQubeResourceType(_is.read(this.eQubeResourceType, 0, false));
        // The one-byte template is created on the first read and shared by all instances; it only
        // signals that tag 1 holds a byte array.
        if (null == cache_vData) {
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }

        this.setVData((byte[]) _is.read(cache_vData, 1, false));
    }

    /**
     * Appends the type and the payload, each labelled with its name, at the given nesting level.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.eQubeResourceType, "eQubeResourceType");
        _ds.display(this.vData, "vData");
    }

    public int eQubeResourceType = 0;

    public byte[] vData = null;

    static int cache_eQubeResourceType;

    static byte[] cache_vData;

}
