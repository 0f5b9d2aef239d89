/*
 * Ten fields of a push poll request, numbered 0 to 9 in declaration order, each with a setter.
 * writeTo always hands over the four primitive fields, iStatus, cNetType, cReqFlag and cReqId. It
 * skips any of the six reference fields that is null. readFrom walks the same numbers in the same
 * sequence. Three static caches back the byte arrays and the FeedBackInfo list and are created
 * lazily by the first readFrom.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import java.util.ArrayList;

/**
 * Push poll request.
 */
public final class PushReq extends h {
    public byte[] vGuid = null;
    public String sQua = "";
    public String sUid = "";
    public int iStatus = 0;
    public byte cNetType = (byte) 0;
    public byte cReqFlag = (byte) 0;
    public byte[] vCookie = null;
    public byte cReqId = (byte) 0;
    public ArrayList<FeedBackInfo> vFeedBackInfo = null;
    public String sQimei = "";
    /**
     * cache_vGuid and cache_vCookie are separate one-byte arrays, each created on its own first
     * use and then shared by every instance.
     */
    static byte[] cache_vGuid;
    static byte[] cache_vCookie;
    /**
     * Seeded with a single blank FeedBackInfo the first time any instance reads.
     */
    static ArrayList<FeedBackInfo> cache_vFeedBackInfo;

    public final String className() {
        return "TRom.PushReq";
    }

    public final void setVGuid(byte[] vGuid) {
        this.vGuid = vGuid;
    }

    public final void setSQua(String sQua) {
        this.sQua = sQua;
    }

    public final void setSUid(String sUid) {
        this.sUid = sUid;
    }

    public final void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public final void setCNetType(byte cNetType) {
        this.cNetType = cNetType;
    }

    public final void setCReqFlag(byte cReqFlag) {
        this.cReqFlag = cReqFlag;
    }

    public final void setVCookie(byte[] vCookie) {
        this.vCookie = vCookie;
    }

    public final void setCReqId(byte cReqId) {
        this.cReqId = cReqId;
    }

    /**
     * Stores the caller's list itself, so entries added to it later are included by the next
     * writeTo.
     */
    public final void setVFeedBackInfo(ArrayList<FeedBackInfo> vFeedBackInfo) {
        this.vFeedBackInfo = vFeedBackInfo;
    }

    public final void setSQimei(String sQimei) {
        this.sQimei = sQimei;
    }

    /**
     * The numbers 0 to 9 must match readFrom's. A field renumbered in only one of the two methods
     * is read back under the wrong number or not at all.
     */
    public final void writeTo(g output) {
        if (this.vGuid != null) {
            output.a(this.vGuid, 0);
        }
        if (this.sQua != null) {
            output.a(this.sQua, 1);
        }
        if (this.sUid != null) {
            output.a(this.sUid, 2);
        }
        output.a(this.iStatus, 3);
        output.a(this.cNetType, 4);
        output.a(this.cReqFlag, 5);
        if (this.vCookie != null) {
            output.a(this.vCookie, 6);
        }
        output.a(this.cReqId, 7);
        if (this.vFeedBackInfo != null) {
            output.a(this.vFeedBackInfo, 8);
        }
        if (this.sQimei != null) {
            output.a(this.sQimei, 9);
        }
    }

    /**
     * Each primitive field passes its current value in, so a freshly built object hands 0 for
     * iStatus and the three byte fields. The three strings are requested by number alone.
     */
    public final void readFrom(e input) {
        if (cache_vGuid == null) {
            cache_vGuid = new byte[1];
        }
        this.vGuid = input.a(cache_vGuid, 0, false);
        this.sQua = input.a(1, false);
        this.sUid = input.a(2, false);
        this.iStatus = input.a(this.iStatus, 3, false);
        this.cNetType = input.a(this.cNetType, 4, false);
        this.cReqFlag = input.a(this.cReqFlag, 5, false);
        if (cache_vCookie == null) {
            cache_vCookie = new byte[1];
        }
        this.vCookie = input.a(cache_vCookie, 6, false);
        this.cReqId = input.a(this.cReqId, 7, false);
        if (cache_vFeedBackInfo == null) {
            cache_vFeedBackInfo = new ArrayList<FeedBackInfo>();
            cache_vFeedBackInfo.add(new FeedBackInfo());
        }
        this.vFeedBackInfo = input.a(cache_vFeedBackInfo, 8, false);
        this.sQimei = input.a(9, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.vGuid, "vGuid");
        displayer.a(this.sQua, "sQua");
        displayer.a(this.sUid, "sUid");
        displayer.a(this.iStatus, "iStatus");
        displayer.a(this.cNetType, "cNetType");
        displayer.a(this.cReqFlag, "cReqFlag");
        displayer.a(this.vCookie, "vCookie");
        displayer.a(this.cReqId, "cReqId");
        displayer.a(this.vFeedBackInfo, "vFeedBackInfo");
        displayer.a(this.sQimei, "sQimei");
    }
}
