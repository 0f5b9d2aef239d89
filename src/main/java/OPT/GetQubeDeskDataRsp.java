/*
 * Carries one QubeDeskData value, stQubeDeskData, set through a constructor or the setter. writeTo
 * passes it with number 0 to the g argument only when it is non-null. readFrom sets it from the
 * cast result of the e argument's a call, made with the same number and a shared QubeDeskData
 * instance.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetQubeDeskDataRsp extends h implements Cloneable {

    public String className() {
        return "OPT.GetQubeDeskDataRsp";
    }

    public String fullClassName() {
        return "OPT.GetQubeDeskDataRsp";
    }

    public QubeDeskData stQubeDeskData = null;

    public GetQubeDeskDataRsp() {
        setStQubeDeskData(stQubeDeskData);
    }

    public GetQubeDeskDataRsp(QubeDeskData _stQubeDeskData) {
        setStQubeDeskData(_stQubeDeskData);
    }


    public QubeDeskData getStQubeDeskData() {
        return stQubeDeskData;
    }
    public void setStQubeDeskData( QubeDeskData _stQubeDeskData) {
        this.stQubeDeskData = _stQubeDeskData;
    }

    /**
     * A null argument returns false; otherwise the result rests solely on i.a over stQubeDeskData.
     */
    public boolean equals(Object o) {
        if (null == o)
            return false;
        GetQubeDeskDataRsp t = (GetQubeDeskDataRsp) o;
        return (
            i.a(stQubeDeskData, t.stQubeDeskData)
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

    /**
     * With assertions off, a CloneNotSupportedException from super.clone() leaves o null, and that
     * null is returned.
     */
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
        if (null != stQubeDeskData) {
            _os.a(stQubeDeskData, 0);
        }
    }

    /**
     * Created on the first readFrom call and kept in a static field, so every later call on any
     * instance passes the same object to _is.a.
     */
    static QubeDeskData cache_stQubeDeskData;
    public void readFrom(e _is) {
        if (null == cache_stQubeDeskData) {
            cache_stQubeDeskData = new QubeDeskData();
        }
        // 1 stQubeDeskData
        setStQubeDeskData((QubeDeskData) _is.a(cache_stQubeDeskData, 0, false));

    }

    public void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(stQubeDeskData, "stQubeDeskData");
    }

}
