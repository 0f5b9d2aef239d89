/*
 * Wraps a single list, vtFeedBackMsg, reachable through a getter, a setter and two constructors.
 * writeTo passes the list to the g argument with number 0 only if it is non-null, so a null list
 * adds nothing. readFrom replaces the field with the ArrayList that the e argument's a_5 returns
 * for number 0.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class GetMsgRsp extends h implements Cloneable {

    public String className() {
        return "OPT.GetMsgRsp";
    }

    public String fullClassName() {
        return "OPT.GetMsgRsp";
    }

    public ArrayList vtFeedBackMsg = null;

    /**
     * The field is set to its own null default, so getVtFeedBackMsg returns null until a setter or
     * readFrom fills it.
     */
    public GetMsgRsp() {
        setVtFeedBackMsg(vtFeedBackMsg);
    }

    public GetMsgRsp(ArrayList _vtFeedBackMsg) {
        setVtFeedBackMsg(_vtFeedBackMsg);
    }


    public ArrayList getVtFeedBackMsg() {
        return vtFeedBackMsg;
    }
    public void setVtFeedBackMsg( ArrayList _vtFeedBackMsg) {
        this.vtFeedBackMsg = _vtFeedBackMsg;
    }

    public boolean equals(Object o) {
        if (null == o)
            return false;
        GetMsgRsp t = (GetMsgRsp) o;
        return (
            i.a(vtFeedBackMsg, t.vtFeedBackMsg)
        );
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(g _os) {
        if (null != vtFeedBackMsg) {
            _os.a(vtFeedBackMsg, 0);
        }
    }

    /**
     * Built lazily on the first readFrom call as a list with one FeedBackMsg element, then reused
     * by every instance of the class.
     */
    static ArrayList cache_vtFeedBackMsg;
    public void readFrom(e _is) {
        if (null == cache_vtFeedBackMsg) {
            cache_vtFeedBackMsg = new ArrayList();
            FeedBackMsg _tmp_element_of_param = new FeedBackMsg();
            cache_vtFeedBackMsg.add(_tmp_element_of_param);
        }
        // 1 vtFeedBackMsg
        setVtFeedBackMsg((ArrayList) _is.a_5(cache_vtFeedBackMsg, 0, false));

    }

    public void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(vtFeedBackMsg, "vtFeedBackMsg");
    }

}
