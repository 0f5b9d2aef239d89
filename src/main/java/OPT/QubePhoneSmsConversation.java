/*
 * Groups the messages of one conversation: a conversation id plus a list whose elements readFrom
 * decodes as QubePhoneSmsContent records. writeTo puts the id at tag 0 and the list at tag 1, and
 * readFrom reads them back under the same tags.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class QubePhoneSmsConversation extends com.qq.taf.jce.JceStruct implements Cloneable {
    public final String className() {
        return "OPT.QubePhoneSmsConversation";
    }

    public final String fullClassName() {
        return "OPT.QubePhoneSmsConversation";
    }

    /**
     * vtSms starts null, so a default-built conversation has no list and writeTo omits tag 1.
     */
    public QubePhoneSmsConversation() {
        setLConId(lConId);
        setVtSms(vtSms);
    }

    public QubePhoneSmsConversation(long lConId, ArrayList vtSms) {
        setLConId(lConId);
        setVtSms(vtSms);
    }

    public final long getLConId() {
        return this.lConId;
    }

    public final void setLConId(long lConId) {
        this.lConId = lConId;
    }

    public final ArrayList getVtSms() {
        return this.vtSms;
    }

    public final void setVtSms(ArrayList vtSms) {
        this.vtSms = vtSms;
    }

    /**
     * Equality covers the id and the whole message list, and list elements are compared through
     * their own equals.
     */
    public final boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        QubePhoneSmsConversation other = (QubePhoneSmsConversation) o;
        return JceUtil.equals(this.lConId, other.lConId) && JceUtil.equals(this.vtSms, other.vtSms);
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
        _os.write(this.lConId, 0);
        if (null != this.vtSms) {
            _os.write(this.vtSms, 1);
        }
    }

    public final void readFrom(JceInputStream _is) {
        this.setLConId(_is.read(this.lConId, 0, false));
        // The static one-element list is a template that tells the stream which element type to
        // decode for tag 1. It is built on the first call and then shared by every instance.
        if (null == cache_vtSms) {
            cache_vtSms = new ArrayList();
            QubePhoneSmsContent content = new QubePhoneSmsContent();
            cache_vtSms.add(content);
        }

        this.setVtSms((ArrayList) _is.read(cache_vtSms, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lConId, "lConId");
        _ds.display(this.vtSms, "vtSms");
    }

    public long lConId = 0;

    public ArrayList vtSms = null;

    static ArrayList cache_vtSms;

}
