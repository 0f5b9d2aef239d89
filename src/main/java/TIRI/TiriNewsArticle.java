/*
 * Pairs an article id with its TiriSmartPageInfo. writeTo passes the id under index 0 and the page
 * under index 1, and readFrom reads those same indexes back in that order. Unlike the other
 * classes here, both reads pass true and writeTo has no null checks. equals requires both fields
 * to match.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class TiriNewsArticle extends h implements Cloneable {
    
   public final String className() {
      return "TIRI.TiriNewsArticle";
   }

   public final String fullClassName() {
      return "TIRI.TiriNewsArticle";
   } 

    /**
     * Both fields start as an empty id and a null page; the setter calls store those same values
     * again.
     */
    public TiriNewsArticle() {
        sArticleId = "";
        setSArticleId(sArticleId);
        stSmartPage = null;
        setStSmartPage(stSmartPage);
    }

    public TiriNewsArticle(String sArticleId, TiriSmartPageInfo stSmartPage) {
        this.sArticleId = "";
        setSArticleId(sArticleId);
        this.stSmartPage = null;
        setStSmartPage(stSmartPage);
    }

    public final String getSArticleId() {
        return this.sArticleId;
    }
    public final void setSArticleId(String sArticleId) {
        this.sArticleId=sArticleId;
    }
    public String sArticleId;
    public final TiriSmartPageInfo getStSmartPage() {
        return this.stSmartPage;
    }
    public final void setStSmartPage(TiriSmartPageInfo stSmartPage) {
        this.stSmartPage=stSmartPage;
    }
    public TiriSmartPageInfo stSmartPage;


 

    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
		TiriNewsArticle t = (TiriNewsArticle) o;
		return (i.a((Object) this.sArticleId, (Object) t.sArticleId) && i.a(this.stSmartPage, t.stSmartPage));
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
        jceos.a(sArticleId,0);
        jceos.a(stSmartPage,1);
    }
    
    /**
     * Shared by every instance: it is built once, on the first readFrom call that finds it null.
     * It is then passed to jceis.a with index 1 on every read, and the result is cast back to
     * TiriSmartPageInfo.
     */
    static TiriSmartPageInfo cache_stSmartPage;

     public final void readFrom(e jceis) {
         this.setSArticleId(jceis.a(0, true));
         if (cache_stSmartPage == null) {
             cache_stSmartPage = new TiriSmartPageInfo ();
         }
         this.setStSmartPage((TiriSmartPageInfo) jceis.a(cache_stSmartPage, 1, true));
    }


    /**
     * Lists the id and then the page, each with its field name, to a c created over the caller's
     * builder and level.
     */
    public final void display(StringBuilder sb, int level) {
        c _os = new c(sb, level);
        _os.a(sArticleId, "sArticleId");
        _os.a(stSmartPage, "stSmartPage");
    }

}
