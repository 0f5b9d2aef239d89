/*
 * Holds the device and user fields sent with notify and statistics requests: a GUID byte array,
 * seven strings and a server version int, numbered 0 to 8. Callers fill it through setters, which
 * store the given value or reference directly. writeTo then passes each non-null field in number
 * order, and readFrom fills them all back; display lists every field by name.
 */
package MTT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * User base record sent with the notify and statistics requests.
 */
public final class UserBase extends h {
    /**
     * sGUID is null until set or read, so writeTo leaves field 0 out of a fresh record.
     */
    public byte[] sGUID = null;
    public String sIMEI = "";
    /**
     * Unlike the others, sQUA and sCellphone have no setter and change only through the public
     * field or readFrom.
     */
    public String sQUA = "";
    public String sLC = "";
    public String sUin = "";
    public String sCellphone = "";
    public String sChannel = "";
    public String sAPN = "";
    public int iServerVer = 0;
    /**
     * A one-byte array made on the first readFrom and kept for all later reads on any instance; it
     * is never written.
     */
    static byte[] cache_sGUID;

    public final String className() {
        return "MTT.UserBase";
    }

    public final void setSGUID(byte[] sGUID) {
        this.sGUID = sGUID;
    }

    public final void setSIMEI(String sIMEI) {
        this.sIMEI = sIMEI;
    }

    public final void setSLC(String sLC) {
        this.sLC = sLC;
    }

    public final void setSUin(String sUin) {
        this.sUin = sUin;
    }

    public final void setSChannel(String sChannel) {
        this.sChannel = sChannel;
    }

    public final void setSAPN(String sAPN) {
        this.sAPN = sAPN;
    }

    public final void setIServerVer(int iServerVer) {
        this.iServerVer = iServerVer;
    }

    public final void writeTo(g output) {
        if (this.sGUID != null) {
            output.a(this.sGUID, 0);
        }
        if (this.sIMEI != null) {
            output.a(this.sIMEI, 1);
        }
        if (this.sQUA != null) {
            output.a(this.sQUA, 2);
        }
        if (this.sLC != null) {
            output.a(this.sLC, 3);
        }
        if (this.sUin != null) {
            output.a(this.sUin, 4);
        }
        if (this.sCellphone != null) {
            output.a(this.sCellphone, 5);
        }
        if (this.sChannel != null) {
            output.a(this.sChannel, 6);
        }
        if (this.sAPN != null) {
            output.a(this.sAPN, 7);
        }
        // iServerVer is passed even when it is 0, since no check guards it.
        output.a(this.iServerVer, 8);
    }

    public final void readFrom(e input) {
        if (cache_sGUID == null) {
            cache_sGUID = new byte[1];
        }
        this.sGUID = input.a(cache_sGUID, 0, false);
        this.sIMEI = input.a(1, false);
        this.sQUA = input.a(2, false);
        this.sLC = input.a(3, false);
        this.sUin = input.a(4, false);
        this.sCellphone = input.a(5, false);
        this.sChannel = input.a(6, false);
        this.sAPN = input.a(7, false);
        this.iServerVer = input.a(this.iServerVer, 8, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.sGUID, "sGUID");
        displayer.a(this.sIMEI, "sIMEI");
        displayer.a(this.sQUA, "sQUA");
        displayer.a(this.sLC, "sLC");
        displayer.a(this.sUin, "sUin");
        displayer.a(this.sCellphone, "sCellphone");
        displayer.a(this.sChannel, "sChannel");
        displayer.a(this.sAPN, "sAPN");
        displayer.a(this.iServerVer, "iServerVer");
    }
}
