/*
 * Holds one list field, vtHotWords, with a getter, a setter and two constructors. writeTo passes
 * the list to its g argument under number 0 only when it is non-null. readFrom sets the field from
 * what the e argument's a_5 returns for that same number, so the numbers in the two methods must
 * stay matched.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class GetHotWordsRsp extends h implements Cloneable {

    public String className() {
        return "OPT.GetHotWordsRsp";
    }

    public String fullClassName() {
        return "OPT.GetHotWordsRsp";
    }

    public ArrayList vtHotWords = null;

    /**
     * Passing the field's own null through the setter leaves it null, so a fresh instance has no
     * list until a setter or readFrom supplies one.
     */
    public GetHotWordsRsp() {
        setVtHotWords(vtHotWords);
    }

    public GetHotWordsRsp(ArrayList _vtHotWords) {
        setVtHotWords(_vtHotWords);
    }


    public ArrayList getVtHotWords() {
        return vtHotWords;
    }
    public void setVtHotWords( ArrayList _vtHotWords) {
        this.vtHotWords = _vtHotWords;
    }

    public boolean equals(Object o) {
        if (null == o)
            return false;
        GetHotWordsRsp t = (GetHotWordsRsp) o;
        return (
            i.a(vtHotWords, t.vtHotWords)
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
     * If super.clone() throws, the assert only fires with assertions enabled; otherwise o stays
     * null and null is returned.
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
        if (null != vtHotWords) {
            _os.a(vtHotWords, 0);
        }
    }

    /**
     * Prototype list holding one AppHotWord, built on the first readFrom call and then shared by
     * every instance; it is passed to a_5 in place of the field itself.
     */
    static ArrayList cache_vtHotWords;
    public void readFrom(e _is) {
        if (null == cache_vtHotWords) {
            cache_vtHotWords = new ArrayList();
            AppHotWord _tmp_element_of_param = new AppHotWord();
            cache_vtHotWords.add(_tmp_element_of_param);
        }
        // 1 vtHotWords
        setVtHotWords((ArrayList) _is.a_5(cache_vtHotWords, 0, false));

    }

    public void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(vtHotWords, "vtHotWords");
    }

}
