/*
 * Top-level container that holds a list of QubePhoneCallRecord under JCE tag 0. A whole set is
 * thus encoded as a list of records, each of which holds its own QubePhoneCallMetaInfo list.
 * writeTo omits the tag when the list is null. readFrom decodes the list against a static
 * one-element template list that it builds on its first call.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class QubePhoneCallRecordSet extends JceStruct
        implements Cloneable {

    /**
     * Shared by every instance. It holds one empty QubePhoneCallRecord that tells the stream the
     * element type of the tag 0 list.
     */
    static ArrayList cache_vtQubePhoneCallRecord;
    public ArrayList vtQubePhoneCallRecord;

    public final String className() {
        return "OPT.QubePhoneCallRecordSet";
    }

    public final String fullClassName() {
        return "OPT.QubePhoneCallRecordSet";
    }

    public QubePhoneCallRecordSet() {
        vtQubePhoneCallRecord = null;
    }

    /**
     * Keeps the caller's list reference instead of copying it.
     */
    public QubePhoneCallRecordSet(ArrayList records) {
        vtQubePhoneCallRecord = null;
        vtQubePhoneCallRecord = records;
    }

    public final ArrayList getVtQubePhoneCallRecord() {
        return vtQubePhoneCallRecord;
    }

    public final void setVtQubePhoneCallRecord(ArrayList vtQubePhoneCallRecord) {
        this.vtQubePhoneCallRecord = vtQubePhoneCallRecord;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null)
            return false;
        else
            return JceUtil.equals(vtQubePhoneCallRecord, ((QubePhoneCallRecordSet) obj).vtQubePhoneCallRecord);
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
        // A null list writes nothing, so the encoded set is then empty of fields.
        if (vtQubePhoneCallRecord != null)
            outputStream.write(vtQubePhoneCallRecord, 0);
    }

    @Override
    public final void readFrom(JceInputStream inputStream) {
        // The template is created once, on the first decode by any instance, and reused after
        // that.
        if (cache_vtQubePhoneCallRecord == null) {
            cache_vtQubePhoneCallRecord = new ArrayList();
            QubePhoneCallRecord qubephonecallrecord = new QubePhoneCallRecord();
            cache_vtQubePhoneCallRecord.add(qubephonecallrecord);
        }
        vtQubePhoneCallRecord = (ArrayList) inputStream.read(cache_vtQubePhoneCallRecord, 0, false);
    }

    @Override
    public final void display(StringBuilder stringbuilder, int level) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, level);
        // Writes the record list with its name at the given indent level.
        displayer.display(vtQubePhoneCallRecord, "vtQubePhoneCallRecord");
    }
}
