/*
 * Returns a result code and a list of TiriNewsArticle objects for an article request. writeTo
 * passes the code under index 0 and the list under index 1 only when it is non-null. readFrom
 * restores both indexes, using a static one-element list as the argument for a_5. display and
 * equals cover the same two fields in the same order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

/**
*            返回资讯信息应答包
*/
public final class TiriNewsArticleRsp extends h implements Cloneable {
    
   public final String className() {
      return "TIRI.TiriNewsArticleRsp";
   }

   public final String fullClassName() {
      return "TIRI.TiriNewsArticleRsp";
   } 

    /**
     * Defaults are a return code of 0 and a null list, so writeTo on a fresh instance passes only
     * index 0.
     */
    public TiriNewsArticleRsp() {
        iRtnCode = 0;
        setIRtnCode(iRtnCode);
        vcNewsArticle = null;
        setVcNewsArticle(vcNewsArticle);
    }

    public TiriNewsArticleRsp(int iRtnCode, ArrayList<TiriNewsArticle> vcNewsArticle) {
        this.iRtnCode = 0;
        setIRtnCode(iRtnCode);
        this.vcNewsArticle = null;
        setVcNewsArticle(vcNewsArticle);
    }

    public final int getIRtnCode() {
        return this.iRtnCode;
    }
    public final void setIRtnCode(int iRtnCode) {
        this.iRtnCode=iRtnCode;
    }
    public int iRtnCode;
    public final ArrayList<TiriNewsArticle> getVcNewsArticle() {
        return this.vcNewsArticle;
    }
    public final void setVcNewsArticle(ArrayList<TiriNewsArticle> vcNewsArticle) {
        this.vcNewsArticle=vcNewsArticle;
    }
    public ArrayList<TiriNewsArticle> vcNewsArticle;


 

    /**
     * Null gives false; otherwise the argument is cast to TiriNewsArticleRsp, and both the code
     * and the list must pass i.a.
     */
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
		TiriNewsArticleRsp t = (TiriNewsArticleRsp) o;
		return (i.a(this.iRtnCode, t.iRtnCode) && i.a(this.vcNewsArticle, t.vcNewsArticle));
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
        jceos.a(iRtnCode,0);
        if (null != vcNewsArticle) {
            jceos.a(vcNewsArticle,1);
        }
    }
    
    /**
     * Holds a single default TiriNewsArticle. It is built by the first readFrom that finds the
     * cache null and is then kept for all instances and later reads.
     */
    static ArrayList<TiriNewsArticle> cache_vcNewsArticle;

     public final void readFrom(e jceis) {
         this.setIRtnCode(jceis.a(iRtnCode, 0, false));
         if (cache_vcNewsArticle == null) {
             cache_vcNewsArticle = new ArrayList<TiriNewsArticle>();
             TiriNewsArticle tmp = new TiriNewsArticle();
             cache_vcNewsArticle.add(tmp);
         }
         this.setVcNewsArticle((ArrayList<TiriNewsArticle>) jceis.a_5(cache_vcNewsArticle, 1, false));
    }


    public final void display(StringBuilder sb, int level) {
        c _os = new c(sb, level);
        _os.a(iRtnCode, "iRtnCode");
        _os.a(vcNewsArticle, "vcNewsArticle");
    }

}
