/*
 * Asks for a batch of articles: a widget id plus a list of article id strings. writeTo passes the
 * widget id under index 0 and, only when the list is non-null, the list under index 1. readFrom
 * reads index 0 and then index 1 via a_5, passing false for both. equals compares both fields
 * through i.a.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

/**
*            请求资讯信息请求包(批量)
*/
public final class TiriNewsArticleReq extends h implements Cloneable {
    
   public final String className() {
      return "TIRI.TiriNewsArticleReq";
   }

   public final String fullClassName() {
      return "TIRI.TiriNewsArticleReq";
   } 

    public TiriNewsArticleReq() {
        iWidgetId = 0;
        setIWidgetId(iWidgetId);
        vcArticleId = null;
        setVcArticleId(vcArticleId);
    }

    /**
     * Each field is first reset to its default and then overwritten by the setter, so a null list
     * argument is stored as null.
     */
    public TiriNewsArticleReq(int iWidgetId, ArrayList<String> vcArticleId) {
        this.iWidgetId = 0;
        setIWidgetId(iWidgetId);
        this.vcArticleId = null;
        setVcArticleId(vcArticleId);
    }

    public final int getIWidgetId() {
        return this.iWidgetId;
    }
    public final void setIWidgetId(int iWidgetId) {
        this.iWidgetId=iWidgetId;
    }
    public int iWidgetId;
    public final ArrayList<String> getVcArticleId() {
        return this.vcArticleId;
    }
    public final void setVcArticleId(ArrayList<String> vcArticleId) {
        this.vcArticleId=vcArticleId;
    }
    public ArrayList<String> vcArticleId;


 

    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
		TiriNewsArticleReq t = (TiriNewsArticleReq) o;
		return (i.a(this.iWidgetId, t.iWidgetId) && i.a(this.vcArticleId, t.vcArticleId));
    }

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

     public final void writeTo(g jceos) {
        jceos.a(iWidgetId,0);
        if (null != vcArticleId) {
            jceos.a(vcArticleId,1);
        }
    }
    
    /**
     * Shared static one-element list holding an empty string. It is created on the first readFrom
     * that finds it null, and every later read reuses this same list instead of building a new
     * one.
     */
    static ArrayList<String> cache_vcArticleId;

     public final void readFrom(e jceis) {
         this.setIWidgetId(jceis.a(iWidgetId, 0, false));
         if (cache_vcArticleId == null) {
             cache_vcArticleId = new ArrayList<String>();
             cache_vcArticleId.add("");
         }
         // The object returned from a_5 is cast unchecked to ArrayList<String>; no element types
         // are checked here.
         this.setVcArticleId((ArrayList<String>) jceis.a_5(cache_vcArticleId, 1, false));
    }


    public final void display(StringBuilder sb, int level) {
        c _os = new c(sb, level);
        _os.a(iWidgetId, "iWidgetId");
        _os.a(vcArticleId, "vcArticleId");
    }

}
