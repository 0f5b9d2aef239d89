/*
 * Groups an app id, a message id, a return code and a list of ProcessResult entries under field
 * numbers 0 to 3, used the same way by writeTo, readFrom, equals and both display methods. The two
 * ints are written on every call, the string and the list only when non-null. On its first run
 * readFrom builds a shared one-element ProcessResult list and passes it as the list's sample.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class FeedBackInfo extends h implements Cloneable {
    /**
     * Shared by every instance; holds one default ProcessResult once readFrom has run.
     */
    static ArrayList cache_vResult = null;
    public String sAppId;
    public int iMsgid;
    public int iRet;
    public ArrayList vResult;

    public final String className() {
        return "TRom.FeedBackInfo";
    }

    public final String fullClassName() {
        return "TRom.FeedBackInfo";
    }

    /**
     * Only vResult starts null, so a default instance writes fields 0, 1 and 2 but not 3.
     */
    public FeedBackInfo() {
        this.sAppId = "";
        this.iMsgid = 0;
        this.iRet = 0;
        this.vResult = null;
    }

    public FeedBackInfo(String sAppId, int iMsgid, int iRet, ArrayList vResult) {
        this.sAppId = sAppId;
        this.iMsgid = iMsgid;
        this.iRet = iRet;
        this.vResult = vResult;
    }

    public final String getSAppId() {
        return this.sAppId;
    }

    public final void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public final int getIMsgid() {
        return this.iMsgid;
    }

    public final void setIMsgid(int iMsgid) {
        this.iMsgid = iMsgid;
    }

    public final int getIRet() {
        return this.iRet;
    }

    public final void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public final ArrayList getVResult() {
        return this.vResult;
    }

    public final void setVResult(ArrayList vResult) {
        this.vResult = vResult;
    }

    public final boolean equals(Object o) {
        boolean result = true;
        if (o == null) {
            return false;
        }
        FeedBackInfo feedBackInfo = (FeedBackInfo) o;
        // The app id, message id and return code are checked together and end the comparison at
        // the first mismatch; the list is checked last.
        if (!i.a(this.sAppId, feedBackInfo.sAppId) || !i.a(this.iMsgid, feedBackInfo.iMsgid) || !i.a(this.iRet, feedBackInfo.iRet)) {
            return false;
        }
        if (!i.a(this.vResult, feedBackInfo.vResult)) {
            result = false;
        }
        return result;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null only when super.clone throws and assertions are disabled.
     */
    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public final void writeTo(g output) {
        if (this.sAppId != null) {
            output.a(this.sAppId, 0);
        }
        output.a(this.iMsgid, 1);
        output.a(this.iRet, 2);
        if (this.vResult != null) {
            output.a(this.vResult, 3);
        }
    }

    public final void readFrom(e input) {
        this.sAppId = input.a(0, false);
        // The current iMsgid and iRet are passed along with their field numbers; both are 0 after
        // the default constructor.
        this.iMsgid = input.a(this.iMsgid, 1, false);
        this.iRet = input.a(this.iRet, 2, false);
        // the sample element tells the stream which type the list holds
        if (cache_vResult == null) {
            cache_vResult = new ArrayList();
            cache_vResult.add(new ProcessResult());
        }
        this.vResult = (ArrayList) input.a_5(cache_vResult, 3, false);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        c displayer = new c(stringBuilder, i);
        displayer.a(this.sAppId, "sAppId");
        displayer.a(this.iMsgid, "iMsgid");
        displayer.a(this.iRet, "iRet");
        displayer.a(this.vResult, "vResult");
    }

    /**
     * Every field but the list, which comes last, is passed with true.
     */
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        c displayer = new c(stringBuilder, i);
        displayer.a(this.sAppId, true);
        displayer.a(this.iMsgid, true);
        displayer.a(this.iRet, true);
        displayer.a(this.vResult, false);
    }
}
