/*
 * Wraps a list of conversation summaries as a single JCE struct, with the list at tag 0. readFrom
 * decodes the list by giving the stream a static one-element template holding a
 * QubePhoneSmsConversationSummary. writeTo sends the list only when it is non-null.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class QubePhoneSmsSummaryList extends com.qq.taf.jce.JceStruct implements Cloneable {
    public final String className() {
        return "OPT.QubePhoneSmsSummaryList";
    }

    public final String fullClassName() {
        return "OPT.QubePhoneSmsSummaryList";
    }

    /**
     * vtSmsList starts null, so a default-built instance writes an empty struct.
     */
    public QubePhoneSmsSummaryList() {
        setVtSmsList(vtSmsList);
    }

    public QubePhoneSmsSummaryList(ArrayList vtSmsList) {
        setVtSmsList(vtSmsList);
    }

    public final ArrayList getVtSmsList() {
        return this.vtSmsList;
    }

    public final void setVtSmsList(ArrayList vtSmsList) {
        this.vtSmsList = vtSmsList;
    }

    public final boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        QubePhoneSmsSummaryList other = (QubePhoneSmsSummaryList) o;
        // Equality depends only on the list, which is compared element by element.
        return JceUtil.equals(this.vtSmsList, other.vtSmsList);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public final void writeTo(JceOutputStream _os) {
        if (null != this.vtSmsList) {
            _os.write(this.vtSmsList, 0);
        }
    }

    public final void readFrom(JceInputStream _is) {
        // Built once on the first read and shared by all instances. Its single default summary
        // only tells the stream what element type tag 0 holds.
        if (null == cache_vtSmsList) {
            cache_vtSmsList = new ArrayList();
            QubePhoneSmsConversationSummary summary = new QubePhoneSmsConversationSummary();
            cache_vtSmsList.add(summary);
        }

        this.setVtSmsList((ArrayList) _is.read(cache_vtSmsList, 0, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vtSmsList, "vtSmsList");
    }

    public ArrayList vtSmsList = null;

    static ArrayList cache_vtSmsList;

}
