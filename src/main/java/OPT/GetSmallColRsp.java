/*
 * Wraps one SmallColumn value, stSmallCol, with a getter, a setter and two constructors. writeTo
 * passes it to the g argument under number 0 unless it is null. readFrom sets it from the e
 * argument's a call with number 0, casting the result to SmallColumn.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetSmallColRsp extends h implements Cloneable {

    public String className() {
        return "OPT.GetSmallColRsp";
    }

    public String fullClassName() {
        return "OPT.GetSmallColRsp";
    }

    public SmallColumn stSmallCol = null;

    public GetSmallColRsp() {
        setStSmallCol(stSmallCol);
    }

    public GetSmallColRsp(SmallColumn _stSmallCol) {
        setStSmallCol(_stSmallCol);
    }


    public SmallColumn getStSmallCol() {
        return stSmallCol;
    }
    public void setStSmallCol( SmallColumn _stSmallCol) {
        this.stSmallCol = _stSmallCol;
    }

    public boolean equals(Object o) {
        if (null == o)
            return false;
        GetSmallColRsp t = (GetSmallColRsp) o;
        return (
            i.a(stSmallCol, t.stSmallCol)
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
        if (null != stSmallCol) {
            _os.a(stSmallCol, 0);
        }
    }

    /**
     * Static SmallColumn made on the first readFrom call and then reused; it is this object, not
     * the field, that gets passed to _is.a.
     */
    static SmallColumn cache_stSmallCol;
    public void readFrom(e _is) {
        if (null == cache_stSmallCol) {
            cache_stSmallCol = new SmallColumn();
        }
        // 1 stSmallCol
        setStSmallCol((SmallColumn) _is.a(cache_stSmallCol, 0, false));

    }

    /**
     * Hands stSmallCol and its name to a c built on the builder and the indent level.
     */
    public void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(stSmallCol, "stSmallCol");
    }

}
