/*
 * Holds eight device and client strings and carries them through the overridden h methods. writeTo
 * hands each field to _os.a with a fixed number from 0 to 7, readFrom reads them back by the same
 * numbers, and display passes each value and its name to a c object. The numbers link the two
 * directions, so writeTo and readFrom must keep them paired. equals combines i.a over all eight
 * field pairs, and clone makes a shallow copy through Object.clone.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class YiyaUserBase
        extends h
        implements Cloneable {

    // Required field
    public String sIMEI;
    // Required field
    public String sGUID;
    // Required field
    public String sModelNumber;
    // Required field
    public String sSystemVersion;
    // Required field
    public String sResolution;
    // Required field
    public String sCellphone;
    // Optional field
    public String sChannel;
    // Optional field
    public String sQUA;

    /**
     * className and fullClassName return the same qualified name string.
     */
    public final String className() {
        return "TIRI.YiyaUserBase";
    }

    public final String fullClassName() {
        return "TIRI.YiyaUserBase";
    }

    /**
     * Fields start as empty strings rather than null, so writeTo on a freshly made object also
     * sends the optional sChannel and sQUA. The setter calls that follow store the same values
     * again.
     */
    public YiyaUserBase() {
        // Initialize fields:
        sIMEI = "";
        sGUID = "";
        sModelNumber = "";
        sSystemVersion = "";
        sResolution = "";
        sCellphone = "";
        sChannel = "";
        sQUA = "";
        this.setSIMEI(sIMEI);
        this.setSGUID(sGUID);
        this.setSModelNumber(sModelNumber);
        this.setSSystemVersion(sSystemVersion);
        this.setSResolution(sResolution);
        this.setSCellphone(sCellphone);
        this.setSChannel(sChannel);
        this.setSQUA(sQUA);
    }

    /**
     * Stores the arguments as given; passing null for sChannel or sQUA makes writeTo skip those
     * fields.
     */
    public YiyaUserBase(String sIMEI, String sGUID, String sModelNumber, String sSystemVersion, String sResolution, String sCellphone, String sChannel, String sQUA) {
        this.setSIMEI(sIMEI);
        this.setSGUID(sGUID);
        this.setSModelNumber(sModelNumber);
        this.setSSystemVersion(sSystemVersion);
        this.setSResolution(sResolution);
        this.setSCellphone(sCellphone);
        this.setSChannel(sChannel);
        this.setSQUA(sQUA);
    }

    public final String getSIMEI() {
        return this.sIMEI;
    }

    public final void setSIMEI(String sIMEI) {
        this.sIMEI = sIMEI;
    }

    public final String getSGUID() {
        return this.sGUID;
    }

    public final void setSGUID(String sGUID) {
        this.sGUID = sGUID;
    }

    public final String getSModelNumber() {
        return this.sModelNumber;
    }

    public final void setSModelNumber(String sModelNumber) {
        this.sModelNumber = sModelNumber;
    }

    public final String getSSystemVersion() {
        return this.sSystemVersion;
    }

    public final void setSSystemVersion(String sSystemVersion) {
        this.sSystemVersion = sSystemVersion;
    }

    public final String getSResolution() {
        return this.sResolution;
    }

    public final void setSResolution(String sResolution) {
        this.sResolution = sResolution;
    }

    public final String getSCellphone() {
        return this.sCellphone;
    }

    public final void setSCellphone(String sCellphone) {
        this.sCellphone = sCellphone;
    }

    public final String getSChannel() {
        return this.sChannel;
    }

    public final void setSChannel(String sChannel) {
        this.sChannel = sChannel;
    }

    public final String getSQUA() {
        return this.sQUA;
    }

    public final void setSQUA(String sQUA) {
        this.sQUA = sQUA;
    }

    /**
     * Returns false for null. Any other argument is cast to YiyaUserBase, and the && chain stops
     * at the first field pair for which i.a returns false, checking the fields in the order 0 to
     * 7.
     */
    @Override
    public final boolean equals(Object other) {
        boolean ret = false;
        if (other != null) {
            YiyaUserBase _yiyaUserBase = (YiyaUserBase) other;
            ret = i.a((Object) sIMEI, (Object) _yiyaUserBase.sIMEI)
                    && i.a((Object) sGUID, (Object) _yiyaUserBase.sGUID)
                    && i.a((Object) sModelNumber, (Object) _yiyaUserBase.sModelNumber)
                    && i.a((Object) sSystemVersion, (Object) _yiyaUserBase.sSystemVersion)
                    && i.a((Object) sResolution, (Object) _yiyaUserBase.sResolution)
                    && i.a((Object) sCellphone, (Object) _yiyaUserBase.sCellphone)
                    && i.a((Object) sChannel, (Object) _yiyaUserBase.sChannel)
                    && i.a((Object) sQUA, (Object) _yiyaUserBase.sQUA);
        }
        return ret;
    }

    @Override
    public final int hashCode() {
        int ret = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * super.clone copies the field references, so both objects hold the same String instances
     * until a setter replaces one.
     */
    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Fields 0 to 5 are always written, while 6 and 7 are written only when non-null, matching the
     * Required and Optional markings on the fields.
     */
    @Override
    public final void writeTo(g _os) {
        _os.a(sIMEI, 0);
        _os.a(sGUID, 1);
        _os.a(sModelNumber, 2);
        _os.a(sSystemVersion, 3);
        _os.a(sResolution, 4);
        _os.a(sCellphone, 5);
        if (null != sChannel) {
            _os.a(sChannel, 6);
        }
        if (null != sQUA) {
            _os.a(sQUA, 7);
        }

    }

    /**
     * Reads each field back by the number writeTo used; true goes with the fields marked Required,
     * and false goes with the optional sChannel and sQUA.
     */
    @Override
    public final void readFrom(e _is) {
        sIMEI = _is.a(0, true);
        this.setSIMEI(sIMEI);
        sGUID = _is.a(1, true);
        this.setSGUID(sGUID);
        sModelNumber = _is.a(2, true);
        this.setSModelNumber(sModelNumber);
        sSystemVersion = _is.a(3, true);
        this.setSSystemVersion(sSystemVersion);
        sResolution = _is.a(4, true);
        this.setSResolution(sResolution);
        sCellphone = _is.a(5, true);
        this.setSCellphone(sCellphone);
        // Because false is passed here, sChannel and sQUA take whatever _is.a returns, which
        // replaces the empty-string defaults.
        sChannel = _is.a(6, false);
        this.setSChannel(sChannel);
        sQUA = _is.a(7, false);
        this.setSQUA(sQUA);

    }

    /**
     * Hands each field with its name to a c built on the caller's StringBuilder and level, in the
     * same order as writeTo, including the optional fields even when they are null.
     */
    @Override
    public final void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(this.sIMEI, "sIMEI");
        _ds.a(this.sGUID, "sGUID");
        _ds.a(this.sModelNumber, "sModelNumber");
        _ds.a(this.sSystemVersion, "sSystemVersion");
        _ds.a(this.sResolution, "sResolution");
        _ds.a(this.sCellphone, "sCellphone");
        _ds.a(this.sChannel, "sChannel");
        _ds.a(this.sQUA, "sQUA");
    }
}
