/*
 * Describes one call entry as four numeric fields, uCallId, tCallTime, tDurationTime and
 * eCallType, and encodes them under JCE tags 0 to 3 in that order. Because every field is
 * primitive, writeTo always emits all four tags, and readFrom keeps a field's current value
 * whenever its tag is missing. QubePhoneCallRecord's readFrom puts one fresh instance of this type
 * in its template list for tag 0.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QubePhoneCallMetaInfo extends JceStruct
        implements Cloneable {

    static int cache_eCallType;
    public long uCallId;
    public long tCallTime;
    public long tDurationTime;
    public int eCallType;

    public final String className() {
        return "OPT.QubePhoneCallMetaInfo";
    }

    public final String fullClassName() {
        return "OPT.QubePhoneCallMetaInfo";
    }

    public QubePhoneCallMetaInfo() {
        uCallId = 0L;
        tCallTime = 0L;
        tDurationTime = 0L;
        eCallType = 0;
    }

    /**
     * Stores the arguments as given. No check ties tDurationTime to tCallTime or limits eCallType
     * to any range.
     */
    public QubePhoneCallMetaInfo(long callId, long callTime, long durationTime, int callType) {
        uCallId = 0L;
        tCallTime = 0L;
        tDurationTime = 0L;
        eCallType = 0;
        uCallId = callId;
        tCallTime = callTime;
        tDurationTime = durationTime;
        eCallType = callType;
    }

    public final long getUCallId() {
        return uCallId;
    }

    public final void setUCallId(long uCallId) {
        this.uCallId = uCallId;
    }

    public final long getTCallTime() {
        return tCallTime;
    }

    public final void setTCallTime(long tCallTime) {
        this.tCallTime = tCallTime;
    }

    public final long getTDurationTime() {
        return tDurationTime;
    }

    public final void setTDurationTime(long tDurationTime) {
        this.tDurationTime = tDurationTime;
    }

    public final int getECallType() {
        return eCallType;
    }

    public final void setECallType(int eCallType) {
        this.eCallType = eCallType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            QubePhoneCallMetaInfo qubephonecallmetainfo = (QubePhoneCallMetaInfo) obj;
            // Equal only when all four fields match. The && chain stops at the first mismatch.
            return JceUtil.equals(uCallId, qubephonecallmetainfo.uCallId) && JceUtil.equals(tCallTime, qubephonecallmetainfo.tCallTime) && JceUtil.equals(tDurationTime, qubephonecallmetainfo.tDurationTime) && JceUtil.equals(eCallType, qubephonecallmetainfo.eCallType);
        }
    }

    // No key fields are defined, so every instance hashes to 0.
    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException cloneunsupportedexception) {
            assert false;
        }
        return obj;
    }

    @Override
    public final void writeTo(JceOutputStream outputStream) {
        // Each field goes out under its fixed tag, with no null checks, because primitives cannot
        // be null. These tags must match readFrom.
        outputStream.write(uCallId, 0);
        outputStream.write(tCallTime, 1);
        outputStream.write(tDurationTime, 2);
        outputStream.write(eCallType, 3);
    }

    @Override
    public final void readFrom(JceInputStream inputStream) {
        // Reads are not required and take the current field value as the default. If tag 3 is
        // missing, for example, eCallType keeps whatever value it held before.
        uCallId = inputStream.read(uCallId, 0, false);
        tCallTime = inputStream.read(tCallTime, 1, false);
        tDurationTime = inputStream.read(tDurationTime, 2, false);
        eCallType = inputStream.read(eCallType, 3, false);
    }

    @Override
    public final void display(StringBuilder stringbuilder, int level) {
        // Writes the four fields with their names at the given indent level, in tag order.
        JceDisplayer displayer = new JceDisplayer(stringbuilder, level);
        displayer.display(uCallId, "uCallId");
        displayer.display(tCallTime, "tCallTime");
        displayer.display(tDurationTime, "tDurationTime");
        displayer.display(eCallType, "eCallType");
    }
}
