/*
 * Represents an SMS contact as three strings (phone number, name and an id held as text) and
 * converts it to and from the JCE tagged encoding. All three fields are optional on the wire:
 * writeTo drops any null one, and readFrom accepts any missing one. Both directions use tags 0, 1
 * and 2 in that order, and equals and display use the same three fields.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QubeSmsContactor extends JceStruct implements Cloneable {

    public String sPhoneNumber;
    public String sContacterName;
    public String lContacterId;

    /**
     * All three strings default to empty, so a fresh contact writes every tag.
     */
    public QubeSmsContactor() {
        sPhoneNumber = "";
        sContacterName = "";
        lContacterId = "";
        setSPhoneNumber(sPhoneNumber);
        setSContacterName(sContacterName);
        setLContacterId(lContacterId);
    }

    /**
     * The arguments are stored as given; any of them may be null.
     */
    public QubeSmsContactor(String sPhoneNumber, String sContacterName, String lContacterId) {
        setSPhoneNumber(sPhoneNumber);
        setSContacterName(sContacterName);
        setLContacterId(lContacterId);
    }

    public final String className() {
        return "OPT.QubeSmsContactor";
    }

    public final String fullClassName() {
        return "OPT.QubeSmsContactor";
    }

    public final String getSPhoneNumber() {
        return sPhoneNumber;
    }

    public final void setSPhoneNumber(String sphonenumber) {
        sPhoneNumber = sphonenumber;
    }

    public final String getSContacterName() {
        return sContacterName;
    }

    public final void setSContacterName(String scontactername) {
        sContacterName = scontactername;
    }

    public final String getLContacterId() {
        return lContacterId;
    }

    public final void setLContacterId(String lcontacterid) {
        lContacterId = lcontacterid;
    }

    public final boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            QubeSmsContactor qubeSmsContactor = (QubeSmsContactor) obj;
            // The three strings are compared in turn, and the first mismatch makes the result
            // false.
            if (JceUtil.equals(sPhoneNumber, qubeSmsContactor.sPhoneNumber) && JceUtil.equals(sContacterName, qubeSmsContactor.sContacterName) && JceUtil.equals(lContacterId, qubeSmsContactor.lContacterId)) {
                flag = true;
            }
        }
        return flag;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    /**
     * Each tag is written only for a non-null string, so a contact with only its name set produces
     * just tag 1.
     */
    public final void writeTo(JceOutputStream out) {
        if (sPhoneNumber != null) {
            out.write(sPhoneNumber, 0);
        }
        if (sContacterName != null) {
            out.write(sContacterName, 1);
        }
        if (lContacterId != null) {
            out.write(lContacterId, 2);
        }
    }

    /**
     * Strings have no fallback value, so any tag missing from the stream makes its field null,
     * even if the field held text before the call. For example, a stream holding only tag 0 leaves
     * sContacterName and lContacterId null.
     */
    public final void readFrom(JceInputStream in) {
        setSPhoneNumber(in.readString(0, false));
        setSContacterName(in.readString(1, false));
        setLContacterId(in.readString(2, false));
    }

    /**
     * Lists the fields in tag order with their names, at indent level i.
     */
    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(sPhoneNumber, "sPhoneNumber");
        displayer.display(sContacterName, "sContacterName");
        displayer.display(lContacterId, "lContacterId");
    }
}
