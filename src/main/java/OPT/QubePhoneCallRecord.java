/*
 * Groups a list of QubePhoneCallMetaInfo entries with three strings, sCallPhoneNumber,
 * sCallUserName and sCallUserId, and encodes them as JCE tags 0 to 3. writeTo skips any null
 * member. readFrom reads the list through a static one-element template and reads the strings with
 * readString. QubePhoneCallRecordSet nests lists of this type under its own tag 0.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class QubePhoneCallRecord extends JceStruct
        implements Cloneable {

    /**
     * Static template shared by all instances. It holds one empty QubePhoneCallMetaInfo that marks
     * the element type for the tag 0 list.
     */
    static ArrayList cache_vtCallMetaInfo;
    public ArrayList vtCallMetaInfo;
    /**
     * The no-arg constructor sets the three strings to empty strings rather than null.
     */
    public String sCallPhoneNumber;
    public String sCallUserName;
    public String sCallUserId;

    public final String className() {
        return "OPT.QubePhoneCallRecord";
    }

    public final String fullClassName() {
        return "OPT.QubePhoneCallRecord";
    }

    public QubePhoneCallRecord() {
        vtCallMetaInfo = null;
        sCallPhoneNumber = "";
        sCallUserName = "";
        sCallUserId = "";
    }

    /**
     * Every argument is stored as given, and any of them may be null. A null argument makes
     * writeTo drop the matching tag.
     */
    public QubePhoneCallRecord(ArrayList callMetaInfo, String callPhoneNumber, String callUserName, String callUserId) {
        vtCallMetaInfo = null;
        sCallPhoneNumber = "";
        sCallUserName = "";
        sCallUserId = "";
        vtCallMetaInfo = callMetaInfo;
        sCallPhoneNumber = callPhoneNumber;
        sCallUserName = callUserName;
        sCallUserId = callUserId;
    }

    public final ArrayList getVtCallMetaInfo() {
        return vtCallMetaInfo;
    }

    public final void setVtCallMetaInfo(ArrayList vtCallMetaInfo) {
        this.vtCallMetaInfo = vtCallMetaInfo;
    }

    public final String getSCallPhoneNumber() {
        return sCallPhoneNumber;
    }

    public final void setSCallPhoneNumber(String sCallPhoneNumber) {
        this.sCallPhoneNumber = sCallPhoneNumber;
    }

    public final String getSCallUserName() {
        return sCallUserName;
    }

    public final void setSCallUserName(String sCallUserName) {
        this.sCallUserName = sCallUserName;
    }

    public final String getSCallUserId() {
        return sCallUserId;
    }

    public final void setSCallUserId(String sCallUserId) {
        this.sCallUserId = sCallUserId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            QubePhoneCallRecord qubephonecallrecord = (QubePhoneCallRecord) obj;
            // Compares the list and the three strings in tag order. The && chain stops at the
            // first mismatch.
            return JceUtil.equals(vtCallMetaInfo, qubephonecallrecord.vtCallMetaInfo) && JceUtil.equals(sCallPhoneNumber, qubephonecallrecord.sCallPhoneNumber) && JceUtil.equals(sCallUserName, qubephonecallrecord.sCallUserName) && JceUtil.equals(sCallUserId, qubephonecallrecord.sCallUserId);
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
        // Each null check drops only its own tag. The empty strings from the no-arg constructor
        // are not null, so they are still written.
        if (vtCallMetaInfo != null)
            outputStream.write(vtCallMetaInfo, 0);
        if (sCallPhoneNumber != null)
            outputStream.write(sCallPhoneNumber, 1);
        if (sCallUserName != null)
            outputStream.write(sCallUserName, 2);
        if (sCallUserId != null)
            outputStream.write(sCallUserId, 3);
    }

    @Override
    public final void readFrom(JceInputStream inputStream) {
        // The template list is built on the first readFrom by any instance and then reused.
        if (cache_vtCallMetaInfo == null) {
            cache_vtCallMetaInfo = new ArrayList();
            QubePhoneCallMetaInfo qubephonecallmetainfo = new QubePhoneCallMetaInfo();
            cache_vtCallMetaInfo.add(qubephonecallmetainfo);
        }
        vtCallMetaInfo = (ArrayList) inputStream.read(cache_vtCallMetaInfo, 0, false);
        // The strings are read by tag alone, without passing the current value as a default,
        // unlike the list read above.
        sCallPhoneNumber = inputStream.readString(1, false);
        sCallUserName = inputStream.readString(2, false);
        sCallUserId = inputStream.readString(3, false);
    }

    @Override
    public final void display(StringBuilder stringbuilder, int level) {
        // Writes the list and the three strings with their names at the given indent level.
        JceDisplayer displayer = new JceDisplayer(stringbuilder, level);
        displayer.display(vtCallMetaInfo, "vtCallMetaInfo");
        displayer.display(sCallPhoneNumber, "sCallPhoneNumber");
        displayer.display(sCallUserName, "sCallUserName");
        displayer.display(sCallUserId, "sCallUserId");
    }
}
