/*
 * Holds two lists, vtKeywords and vtApps, each with a getter and a setter, and both set by the two
 * constructors. writeTo passes each non-null list to the g argument, vtKeywords with number 0 and
 * vtApps with number 1. readFrom fills them from the e argument's a_5 with the same numbers, each
 * guided by its own static one-element prototype list. equals holds only when i.a matches both
 * lists.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

//相关的联想词
public final class GetSearchSuggestRsp extends h implements Cloneable {

    public String className() {
        return "OPT.GetSearchSuggestRsp";
    }

    public String fullClassName() {
        return "OPT.GetSearchSuggestRsp";
    }

    public ArrayList vtKeywords = null;
    public ArrayList vtApps =null;
    public GetSearchSuggestRsp() {
        setVtKeywords(vtKeywords);
        setVtApps(vtApps);
    }

    public GetSearchSuggestRsp(ArrayList _vtKeywords,ArrayList _vtApps) {
        setVtKeywords(_vtKeywords);
        setVtApps(_vtApps);
    }

    public ArrayList getVtKeywords() {
        return vtKeywords;
    }
    public void setVtKeywords( ArrayList _vtKeywords) {
        this.vtKeywords = _vtKeywords;
    }
    public ArrayList getVtApps(){
    	return vtApps;
    }
    public void setVtApps(ArrayList _vtApps){
    	this.vtApps=_vtApps;
    }
    public boolean equals(Object o) {
        if (null == o)
            return false;
        GetSearchSuggestRsp t = (GetSearchSuggestRsp) o;
        return (
            i.a(vtKeywords, t.vtKeywords)&&
            i.a(vtApps, t.vtApps)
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

    /**
     * A null list is skipped, so nothing is passed for it under its number while the other list
     * may still be passed.
     */
    public void writeTo(g _os) {
        if (null != vtKeywords) {
            _os.a(vtKeywords, 0);
        }
        if(null!=vtApps){
        	_os.a(vtApps, 1);
        }
    }

    /**
     * Prototype list with one empty String, built on the first readFrom call.
     */
    static ArrayList cache_vtKeywords;
    /**
     * Prototype list with one AppSimpleInfo, built once and shared by all instances.
     */
    static ArrayList cache_vtApps;
    public void readFrom(e _is) {
        if (null == cache_vtKeywords) {
            cache_vtKeywords = new ArrayList();
            String _tmp_element_of_param = "";
            cache_vtKeywords.add(_tmp_element_of_param);
        }
        // 1 vtKeywords
    	setVtKeywords((ArrayList) _is.a_5(cache_vtKeywords, 0, false));
        // This cache is set up apart from cache_vtKeywords, so each is checked and built on its
        // own the first time readFrom runs.
        if(null==cache_vtApps){
        	cache_vtApps=new ArrayList();
        	AppSimpleInfo _tmp_element_of_param=new AppSimpleInfo();
        	cache_vtApps.add(_tmp_element_of_param);
        }
    	setVtApps((ArrayList)_is.a_5(cache_vtApps, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(vtKeywords, "vtKeywords");
        _ds.a(vtApps, "vtApps");
    }

}
