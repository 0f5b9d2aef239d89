/*
 * Keeps one fast-link record in nineteen public fields, nine strings and ten ints, each with a
 * plain getter and setter. writeTo, readFrom and display all visit the fields in one fixed order,
 * and writeTo and readFrom pair each field with the same number from 0 to 18, so a field added or
 * moved needs a matching change in all three methods. equals compares every field, while hashCode
 * returns 0 for every instance.
 */
package MTT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 快速直达链接定义
 */
public final class FastLink extends h implements Cloneable {

    static int cache_eAction;
    static int cache_eType;
    public String sAppId = "";
    public String sTitle = "";
    public String sUrl = "";
    public String sIcon = "";
    public int iTime = 0;
    public int eType = 0;
    public String sUrlHash = "";
    public int iOrder = 0;
    public int eAction = 0;
    public String sPackageName = "";
    public String sVersion = "";
    public int iAppType = 0;
    public int iTimes = 0;
    public String sVersionCode = "";
    public int iAppSubType = 0;
    public int iRelatedAppId = 0;
    public int iActionSource = 0;
    public String sActionSourceKey = "";
    public int iParentId = 0;

    /**
     * Both name methods return the same literal, so renaming or moving the class means editing the
     * two strings by hand.
     */
    public final String className() {
        return "MTT.FastLink";
    }

    public final String fullClassName() {
        return "MTT.FastLink";
    }

    /**
     * Sends each field's declared initial value back through its own setter; since the setters
     * only assign, a new instance keeps those initial values.
     */
    public FastLink() {
        setSAppId(this.sAppId);
        setSTitle(this.sTitle);
        setSUrl(this.sUrl);
        setSIcon(this.sIcon);
        setITime(this.iTime);
        setEType(this.eType);
        setSUrlHash(this.sUrlHash);
        setIOrder(this.iOrder);
        setEAction(this.eAction);
        setSPackageName(this.sPackageName);
        setSVersion(this.sVersion);
        setIAppType(this.iAppType);
        setITimes(this.iTimes);
        setSVersionCode(this.sVersionCode);
        setIAppSubType(this.iAppSubType);
        setIRelatedAppId(this.iRelatedAppId);
        setIActionSource(this.iActionSource);
        setSActionSourceKey(this.sActionSourceKey);
        setIParentId(this.iParentId);
    }

    /**
     * Stores all nineteen arguments through the setters in declaration order without checks, so a
     * null string is kept as given and later skipped by writeTo.
     */
    public FastLink(String sAppId, String sTitle, String sUrl, String sIcon, int iTime, int eType, String sUrlHash, int iOrder, int eAction, String sPackageName, String sVersion, int iAppType, int iTimes, String sVersionCode, int iAppSubType, int iRelatedAppId, int iActionSource, String sActionSourceKey, int iParentId) {
        setSAppId(sAppId);
        setSTitle(sTitle);
        setSUrl(sUrl);
        setSIcon(sIcon);
        setITime(iTime);
        setEType(eType);
        setSUrlHash(sUrlHash);
        setIOrder(iOrder);
        setEAction(eAction);
        setSPackageName(sPackageName);
        setSVersion(sVersion);
        setIAppType(iAppType);
        setITimes(iTimes);
        setSVersionCode(sVersionCode);
        setIAppSubType(iAppSubType);
        setIRelatedAppId(iRelatedAppId);
        setIActionSource(iActionSource);
        setSActionSourceKey(sActionSourceKey);
        setIParentId(iParentId);
    }

    public final String getSAppId() {
        return this.sAppId;
    }

    /**
     * Like every setter in this class, stores the reference as given with no null check; both
     * constructors and readFrom assign through these setters.
     */
    public final void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public final String getSTitle() {
        return this.sTitle;
    }

    public final void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public final String getSUrl() {
        return this.sUrl;
    }

    public final void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public final String getSIcon() {
        return this.sIcon;
    }

    public final void setSIcon(String sIcon) {
        this.sIcon = sIcon;
    }

    public final int getITime() {
        return this.iTime;
    }

    public final void setITime(int iTime) {
        this.iTime = iTime;
    }

    public final int getEType() {
        return this.eType;
    }

    public final void setEType(int eType) {
        this.eType = eType;
    }

    public final String getSUrlHash() {
        return this.sUrlHash;
    }

    public final void setSUrlHash(String sUrlHash) {
        this.sUrlHash = sUrlHash;
    }

    public final int getIOrder() {
        return this.iOrder;
    }

    public final void setIOrder(int iOrder) {
        this.iOrder = iOrder;
    }

    public final int getEAction() {
        return this.eAction;
    }

    public final void setEAction(int eAction) {
        this.eAction = eAction;
    }

    public final String getSPackageName() {
        return this.sPackageName;
    }

    public final void setSPackageName(String sPackageName) {
        this.sPackageName = sPackageName;
    }

    public final String getSVersion() {
        return this.sVersion;
    }

    public final void setSVersion(String sVersion) {
        this.sVersion = sVersion;
    }

    public final int getIAppType() {
        return this.iAppType;
    }

    public final void setIAppType(int iAppType) {
        this.iAppType = iAppType;
    }

    public final int getITimes() {
        return this.iTimes;
    }

    public final void setITimes(int iTimes) {
        this.iTimes = iTimes;
    }

    public final String getSVersionCode() {
        return this.sVersionCode;
    }

    public final void setSVersionCode(String sVersionCode) {
        this.sVersionCode = sVersionCode;
    }

    public final int getIAppSubType() {
        return this.iAppSubType;
    }

    public final void setIAppSubType(int iAppSubType) {
        this.iAppSubType = iAppSubType;
    }

    public final int getIRelatedAppId() {
        return this.iRelatedAppId;
    }

    public final void setIRelatedAppId(int iRelatedAppId) {
        this.iRelatedAppId = iRelatedAppId;
    }

    public final int getIActionSource() {
        return this.iActionSource;
    }

    public final void setIActionSource(int iActionSource) {
        this.iActionSource = iActionSource;
    }

    public final String getSActionSourceKey() {
        return this.sActionSourceKey;
    }

    public final void setSActionSourceKey(String sActionSourceKey) {
        this.sActionSourceKey = sActionSourceKey;
    }

    public final int getIParentId() {
        return this.iParentId;
    }

    public final void setIParentId(int iParentId) {
        this.iParentId = iParentId;
    }

    @Override
    public final boolean equals(Object other) {
        // A null argument is unequal; any other argument is cast to FastLink and each pair of
        // fields is handed to i.a in declaration order, and the first false from those calls makes
        // the result false.
        if (other == null) {
            return false;
        }
        FastLink _obj = (FastLink) other;
        // Strings go to the Object overload of i.a and ints to the int overload; the order of the
        // checks changes only how soon the chain stops, not the result.
        if (!i.a((Object) this.sAppId, (Object) _obj.sAppId) || !i.a((Object) this.sTitle, (Object) _obj.sTitle) || !i.a((Object) this.sUrl, (Object) _obj.sUrl) || !i.a((Object) this.sIcon, (Object) _obj.sIcon) || !i.a(this.iTime, _obj.iTime) || !i.a(this.eType, _obj.eType) || !i.a((Object) this.sUrlHash, (Object) _obj.sUrlHash) || !i.a(this.iOrder, _obj.iOrder) || !i.a(this.eAction, _obj.eAction) || !i.a((Object) this.sPackageName, (Object) _obj.sPackageName) || !i.a((Object) this.sVersion, (Object) _obj.sVersion) || !i.a(this.iAppType, _obj.iAppType) || !i.a(this.iTimes, _obj.iTimes) || !i.a((Object) this.sVersionCode, (Object) _obj.sVersionCode) || !i.a(this.iAppSubType, _obj.iAppSubType) || !i.a(this.iRelatedAppId, _obj.iRelatedAppId) || !i.a(this.iActionSource, _obj.iActionSource) || !i.a((Object) this.sActionSourceKey, (Object) _obj.sActionSourceKey) || !i.a(this.iParentId, _obj.iParentId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The exception is thrown only to be caught at once, so each call prints a stack trace and
        // returns 0, giving every instance the same hash.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        // The result of super.clone is typed as Object, so it needs a cast to FastLink before use.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // An assert statement does nothing when assertions are disabled, the JVM default, so
            // in that case o stays null and null is returned.
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(g _os) {
        // String fields reach _os.a only when non-null, so a null string produces no call for its
        // tag; the second argument is the tag that readFrom asks for, e.g. sAppId goes out with 0
        // and comes back from _is.a(0, false).
        if (this.sAppId != null) {
            _os.a(this.sAppId, 0);
        }
        if (this.sTitle != null) {
            _os.a(this.sTitle, 1);
        }
        if (this.sUrl != null) {
            _os.a(this.sUrl, 2);
        }
        if (this.sIcon != null) {
            _os.a(this.sIcon, 3);
        }
        // Int fields have no null case and are always passed, here with tags 4 and 5.
        _os.a(this.iTime, 4);
        _os.a(this.eType, 5);
        if (this.sUrlHash != null) {
            _os.a(this.sUrlHash, 6);
        }
        _os.a(this.iOrder, 7);
        _os.a(this.eAction, 8);
        if (this.sPackageName != null) {
            _os.a(this.sPackageName, 9);
        }
        if (this.sVersion != null) {
            _os.a(this.sVersion, 10);
        }
        _os.a(this.iAppType, 11);
        _os.a(this.iTimes, 12);
        if (this.sVersionCode != null) {
            _os.a(this.sVersionCode, 13);
        }
        _os.a(this.iAppSubType, 14);
        _os.a(this.iRelatedAppId, 15);
        _os.a(this.iActionSource, 16);
        if (this.sActionSourceKey != null) {
            _os.a(this.sActionSourceKey, 17);
        }
        // iParentId carries the last tag, 18, and readFrom reads that same tag last.
        _os.a(this.iParentId, 18);
    }

    @Override
    public final void readFrom(e _is) {
        // Reads tags 0 to 18 in the order writeTo used; string reads pass only the tag and false,
        // while int reads also pass the field's current value, e.g. a fresh instance reads iTime
        // with _is.a(0, 4, false).
        setSAppId(_is.a(0, false));
        setSTitle(_is.a(1, false));
        setSUrl(_is.a(2, false));
        setSIcon(_is.a(3, false));
        setITime(_is.a(this.iTime, 4, false));
        setEType(_is.a(this.eType, 5, false));
        setSUrlHash(_is.a(6, false));
        setIOrder(_is.a(this.iOrder, 7, false));
        setEAction(_is.a(this.eAction, 8, false));
        setSPackageName(_is.a(9, false));
        setSVersion(_is.a(10, false));
        setIAppType(_is.a(this.iAppType, 11, false));
        setITimes(_is.a(this.iTimes, 12, false));
        setSVersionCode(_is.a(13, false));
        setIAppSubType(_is.a(this.iAppSubType, 14, false));
        setIRelatedAppId(_is.a(this.iRelatedAppId, 15, false));
        setIActionSource(_is.a(this.iActionSource, 16, false));
        setSActionSourceKey(_is.a(17, false));
        setIParentId(_is.a(this.iParentId, 18, false));
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        // Hands each field to one c built from the builder and level, paired with the field's
        // name, in the same order as the tags.
        c _ds = new c(_os, _level);
        _ds.a(this.sAppId, "sAppId");
        _ds.a(this.sTitle, "sTitle");
        _ds.a(this.sUrl, "sUrl");
        _ds.a(this.sIcon, "sIcon");
        _ds.a(this.iTime, "iTime");
        _ds.a(this.eType, "eType");
        _ds.a(this.sUrlHash, "sUrlHash");
        _ds.a(this.iOrder, "iOrder");
        _ds.a(this.eAction, "eAction");
        _ds.a(this.sPackageName, "sPackageName");
        _ds.a(this.sVersion, "sVersion");
        _ds.a(this.iAppType, "iAppType");
        _ds.a(this.iTimes, "iTimes");
        _ds.a(this.sVersionCode, "sVersionCode");
        _ds.a(this.iAppSubType, "iAppSubType");
        _ds.a(this.iRelatedAppId, "iRelatedAppId");
        _ds.a(this.iActionSource, "iActionSource");
        _ds.a(this.sActionSourceKey, "sActionSourceKey");
        _ds.a(this.iParentId, "iParentId");
    }
}
