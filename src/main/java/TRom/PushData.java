/*
 * Five fields of one pushed message, numbered 0 to 4 in declaration order. writeTo skips sAppId
 * and vData when null but always hands over iMsgId, cMsgType and bNeedFeedBack. readFrom passes
 * each primitive's current value into input and fetches the string by number alone. bNeedFeedBack
 * has no getter, so other code reaches it through the public field.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * One pushed message of an app.
 */
public final class PushData extends h {
    public String sAppId = "";
    public int iMsgId = 0;
    public byte cMsgType = (byte) 0;
    public byte[] vData = null;
    public byte bNeedFeedBack = (byte) 0;
    /**
     * Created as a one-byte array on the first readFrom and shared by all instances afterwards.
     */
    static byte[] cache_vData;

    public final String className() {
        return "TRom.PushData";
    }

    public final String getSAppId() {
        return this.sAppId;
    }

    public final int getIMsgId() {
        return this.iMsgId;
    }

    public final byte getCMsgType() {
        return this.cMsgType;
    }

    /**
     * Returns the stored array itself, so changes made by a caller alter this object's data.
     */
    public final byte[] getVData() {
        return this.vData;
    }

    public final void writeTo(g output) {
        if (this.sAppId != null) {
            output.a(this.sAppId, 0);
        }
        output.a(this.iMsgId, 1);
        output.a(this.cMsgType, 2);
        if (this.vData != null) {
            output.a(this.vData, 3);
        }
        output.a(this.bNeedFeedBack, 4);
    }

    public final void readFrom(e input) {
        this.sAppId = input.a(0, false);
        this.iMsgId = input.a(this.iMsgId, 1, false);
        this.cMsgType = input.a(this.cMsgType, 2, false);
        if (cache_vData == null) {
            cache_vData = new byte[1];
        }
        this.vData = input.a(cache_vData, 3, false);
        this.bNeedFeedBack = input.a(this.bNeedFeedBack, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.sAppId, "sAppId");
        displayer.a(this.iMsgId, "iMsgId");
        displayer.a(this.cMsgType, "cMsgType");
        displayer.a(this.vData, "vData");
        displayer.a(this.bNeedFeedBack, "bNeedFeedBack");
    }
}
