/*
 * Carries per-user session state as a JCE struct: a GUID string, a version, a session id, status
 * and scene codes, the last command and three last-string fields, a scene context string, two
 * error counters, an expected next request type and a last-update time. Values go in through the
 * constructors or setters. writeTo encodes the fourteen fields under tags 0 to 13, and readFrom
 * restores them in the same order. equals compares every field, clone copies field by field, and
 * display prints each field by name.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserSession extends JceStruct implements Cloneable {

    public final String className() {
        return "TIRI.UserSession";
    }

    public final String fullClassName() {
        return "TIRI.UserSession";
    }

    /**
     * Field initializers have already run, so each setter re-stores the default it reads: "" for
     * strings and 0 for ints.
     */
    public UserSession() {

        setSGUID(sGUID);
        setIVersion(iVersion);
        setSSessionID(sSessionID);
        setISessionStatus(iSessionStatus);
        setIScene(iScene);
        setILastOpCMD(iLastOpCMD);
        setSLastOStr(sLastOStr);
        setSLastPrintStr(sLastPrintStr);
        setSLastReadStr(sLastReadStr);
        setSSceneContext(sSceneContext);
        setISessionErrCount(iSessionErrCount);
        setIExpectNextReqType(iExpectNextReqType);
        setINameCardErrCount(iNameCardErrCount);
        setILastUpdateTime(iLastUpdateTime);
    }

    /**
     * Takes all fourteen values in tag order and stores them without checks; null strings are
     * accepted and are later left out when encoding.
     */
    public UserSession(String sGUID, int iVersion, String sSessionID,
                       int iSessionStatus, int iScene, int iLastOpCMD,
                       String sLastOStr, String sLastPrintStr,
                       String sLastReadStr, String sSceneContext,
                       int iSessionErrCount, int iExpectNextReqType,
                       int iNameCardErrCount, int iLastUpdateTime) {

        setSGUID(sGUID);
        setIVersion(iVersion);
        setSSessionID(sSessionID);
        setISessionStatus(iSessionStatus);
        setIScene(iScene);
        setILastOpCMD(iLastOpCMD);
        setSLastOStr(sLastOStr);
        setSLastPrintStr(sLastPrintStr);
        setSLastReadStr(sLastReadStr);
        setSSceneContext(sSceneContext);
        setISessionErrCount(iSessionErrCount);
        setIExpectNextReqType(iExpectNextReqType);
        setINameCardErrCount(iNameCardErrCount);
        setILastUpdateTime(iLastUpdateTime);
    }

    /**
     * Tag 0; every string field here starts as "" instead of null, so a default instance encodes
     * all fourteen tags.
     */
    public String sGUID = "";

    public final String getSGUID() {
        return sGUID;
    }

    public final void setSGUID(String sGUID) {
        this.sGUID = sGUID;
    }

    /**
     * Encoded under tag 1 and, like every int field, written even when 0.
     */
    public int iVersion = 0;

    public final int getIVersion() {
        return iVersion;
    }

    public final void setIVersion(int iVersion) {
        this.iVersion = iVersion;
    }

    public String sSessionID = "";

    public final String getSSessionID() {
        return sSessionID;
    }

    public final void setSSessionID(String sSessionID) {
        this.sSessionID = sSessionID;
    }

    public int iSessionStatus = 0;

    public final int getISessionStatus() {
        return iSessionStatus;
    }

    public final void setISessionStatus(int iSessionStatus) {
        this.iSessionStatus = iSessionStatus;
    }

    public int iScene = 0;

    public final int getIScene() {
        return iScene;
    }

    public final void setIScene(int iScene) {
        this.iScene = iScene;
    }

    public int iLastOpCMD = 0;

    public final int getILastOpCMD() {
        return iLastOpCMD;
    }

    public final void setILastOpCMD(int iLastOpCMD) {
        this.iLastOpCMD = iLastOpCMD;
    }

    /**
     * Tags 6, 7 and 8 hold the three last-string fields; each is omitted from the output when
     * null.
     */
    public String sLastOStr = "";

    public final String getSLastOStr() {
        return sLastOStr;
    }

    public final void setSLastOStr(String sLastOStr) {
        this.sLastOStr = sLastOStr;
    }

    public String sLastPrintStr = "";

    public final String getSLastPrintStr() {
        return sLastPrintStr;
    }

    public final void setSLastPrintStr(String sLastPrintStr) {
        this.sLastPrintStr = sLastPrintStr;
    }

    public String sLastReadStr = "";

    public final String getSLastReadStr() {
        return sLastReadStr;
    }

    public final void setSLastReadStr(String sLastReadStr) {
        this.sLastReadStr = sLastReadStr;
    }

    public String sSceneContext = "";

    public final String getSSceneContext() {
        return sSceneContext;
    }

    public final void setSSceneContext(String sSceneContext) {
        this.sSceneContext = sSceneContext;
    }

    /**
     * The counters are plain ints with no bounds checks in this class; a setter accepts negative
     * values.
     */
    public int iSessionErrCount = 0;

    public final int getISessionErrCount() {
        return iSessionErrCount;
    }

    public final void setISessionErrCount(int iSessionErrCount) {
        this.iSessionErrCount = iSessionErrCount;
    }

    public int iExpectNextReqType = 0;

    public final int getIExpectNextReqType() {
        return iExpectNextReqType;
    }

    public final void setIExpectNextReqType(int iExpectNextReqType) {
        this.iExpectNextReqType = iExpectNextReqType;
    }

    /**
     * Tag 12; an error count separate from iSessionErrCount, stored and compared on its own.
     */
    public int iNameCardErrCount = 0;

    public final int getINameCardErrCount() {
        return iNameCardErrCount;
    }

    public final void setINameCardErrCount(int iNameCardErrCount) {
        this.iNameCardErrCount = iNameCardErrCount;
    }

    /**
     * Stored as a 32-bit int and encoded under tag 13; the class applies no unit or range to it.
     */
    public int iLastUpdateTime = 0;

    public final int getILastUpdateTime() {
        return iLastUpdateTime;
    }

    public final void setILastUpdateTime(int iLastUpdateTime) {
        this.iLastUpdateTime = iLastUpdateTime;
    }

    @Override
    public final boolean equals(Object o) {
        // A null argument returns false; any non-null argument is cast to UserSession, so another
        // class causes a ClassCastException.
        if (o == null) {
            return false;
        }

        UserSession t = (UserSession) o;
        // Checks all fourteen fields in tag order and stops at the first that differs;
        // iLastUpdateTime is included, so two sessions that differ only in that time are unequal.
        return (JceUtil.equals(this.sGUID, t.sGUID) && JceUtil.equals(this.iVersion, t.iVersion) && JceUtil.equals(this.sSessionID, t.sSessionID) && JceUtil.equals(this.iSessionStatus, t.iSessionStatus) && JceUtil.equals(this.iScene, t.iScene) && JceUtil.equals(this.iLastOpCMD, t.iLastOpCMD) && JceUtil.equals(this.sLastOStr, t.sLastOStr) && JceUtil.equals(this.sLastPrintStr, t.sLastPrintStr) && JceUtil.equals(this.sLastReadStr, t.sLastReadStr) && JceUtil.equals(this.sSceneContext, t.sSceneContext) && JceUtil.equals(this.iSessionErrCount, t.iSessionErrCount) && JceUtil.equals(this.iExpectNextReqType, t.iExpectNextReqType) && JceUtil.equals(this.iNameCardErrCount, t.iNameCardErrCount) && JceUtil.equals(this.iLastUpdateTime, t.iLastUpdateTime));
    }

    @Override
    public final int hashCode() {
        // Prints a stack trace on each call and returns 0 for every instance, which keeps equal
        // sessions hashing alike.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            // Object.clone copies each field, so the clone shares the original's String
            // references; strings are immutable, so this sharing cannot carry changes across.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {

        // String fields are written only when non-null, so a null simply omits its tag; the ints
        // at tags 1, 3, 4, 5 and 10 to 13 are written every time.
        if (null != this.sGUID) {
            _os.write(this.sGUID, 0);
        }
        _os.write(this.iVersion, 1);
        if (null != this.sSessionID) {
            _os.write(this.sSessionID, 2);
        }
        _os.write(this.iSessionStatus, 3);
        _os.write(this.iScene, 4);
        _os.write(this.iLastOpCMD, 5);
        if (null != this.sLastOStr) {
            _os.write(this.sLastOStr, 6);
        }
        if (null != this.sLastPrintStr) {
            _os.write(this.sLastPrintStr, 7);
        }
        if (null != this.sLastReadStr) {
            _os.write(this.sLastReadStr, 8);
        }
        if (null != this.sSceneContext) {
            _os.write(this.sSceneContext, 9);
        }
        _os.write(this.iSessionErrCount, 10);
        _os.write(this.iExpectNextReqType, 11);
        _os.write(this.iNameCardErrCount, 12);
        _os.write(this.iLastUpdateTime, 13);
    }

    @Override
    public final void readFrom(JceInputStream _is) {

        // Reads the tags in the same order and numbering writeTo uses, and the false flag marks
        // each read as not required. Renumbering a tag on one side only would break the pairing
        // between encoder and decoder.
        this.setSGUID(_is.readString(0, false));
        // The current field value is passed with the tag as the default for the read.
        this.setIVersion(_is.read(this.iVersion, 1, false));
        this.setSSessionID(_is.readString(2, false));
        this.setISessionStatus(_is.read(this.iSessionStatus, 3, false));
        this.setIScene(_is.read(this.iScene, 4, false));
        this.setILastOpCMD(_is.read(this.iLastOpCMD, 5, false));
        this.setSLastOStr(_is.readString(6, false));
        this.setSLastPrintStr(_is.readString(7, false));
        this.setSLastReadStr(_is.readString(8, false));
        this.setSSceneContext(_is.readString(9, false));
        this.setISessionErrCount(_is.read(this.iSessionErrCount, 10, false));
        this.setIExpectNextReqType(_is.read(this.iExpectNextReqType, 11, false));
        this.setINameCardErrCount(_is.read(this.iNameCardErrCount, 12, false));
        this.setILastUpdateTime(_is.read(this.iLastUpdateTime, 13, false));
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        // Output goes into _os at nesting level _level, one labeled entry per field in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sGUID, "sGUID");
        _ds.display(this.iVersion, "iVersion");
        _ds.display(this.sSessionID, "sSessionID");
        _ds.display(this.iSessionStatus, "iSessionStatus");
        _ds.display(this.iScene, "iScene");
        _ds.display(this.iLastOpCMD, "iLastOpCMD");
        _ds.display(this.sLastOStr, "sLastOStr");
        _ds.display(this.sLastPrintStr, "sLastPrintStr");
        _ds.display(this.sLastReadStr, "sLastReadStr");
        _ds.display(this.sSceneContext, "sSceneContext");
        _ds.display(this.iSessionErrCount, "iSessionErrCount");
        _ds.display(this.iExpectNextReqType, "iExpectNextReqType");
        _ds.display(this.iNameCardErrCount, "iNameCardErrCount");
        _ds.display(this.iLastUpdateTime, "iLastUpdateTime");
    }

}
