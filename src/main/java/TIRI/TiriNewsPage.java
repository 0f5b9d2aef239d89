/*
 * Groups a widget id with a list of TiriNewsPageInfo entries. writeTo passes the id as index 0 and
 * the list as index 1 when it is not null. readFrom reads them back in the same index order
 * through the setters, and display lists both by name. The list read goes through a static
 * one-element list holding a default TiriNewsPageInfo, shared by all instances.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class TiriNewsPage extends h implements Cloneable {
    
   public final String className() {
      return "TIRI.TiriNewsPage";
   }

   public final String fullClassName() {
      return "TIRI.TiriNewsPage";
   } 

    public TiriNewsPage() {
        iWidgetId = 0;
        setIWidgetId(iWidgetId);
        vcTiriNewsPageInfo = null;
        setVcTiriNewsPageInfo(vcTiriNewsPageInfo);
    }

    /**
     * Each field is set to 0 or null and then replaced by the setter, so the stored values are
     * exactly the arguments, a null list included.
     */
    public TiriNewsPage(int iWidgetId, ArrayList<TiriNewsPageInfo> vcTiriNewsPageInfo) {
        this.iWidgetId = 0;
        setIWidgetId(iWidgetId);
        this.vcTiriNewsPageInfo = null;
        setVcTiriNewsPageInfo(vcTiriNewsPageInfo);
    }

    public final int getIWidgetId() {
        return this.iWidgetId;
    }
    public final void setIWidgetId(int iWidgetId) {
        this.iWidgetId=iWidgetId;
    }
    public int iWidgetId;
    public final ArrayList<TiriNewsPageInfo> getVcTiriNewsPageInfo() {
        return this.vcTiriNewsPageInfo;
    }
    public final void setVcTiriNewsPageInfo(ArrayList<TiriNewsPageInfo> vcTiriNewsPageInfo) {
        this.vcTiriNewsPageInfo=vcTiriNewsPageInfo;
    }
    public ArrayList<TiriNewsPageInfo> vcTiriNewsPageInfo;


 

    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
		TiriNewsPage t = (TiriNewsPage) o;
		return (i.a(this.iWidgetId, t.iWidgetId) && i.a(this.vcTiriNewsPageInfo, t.vcTiriNewsPageInfo));
    }

	/**
	 * Each call prints a stack trace and yields 0, so hash-based collections place every page in
	 * one bucket.
	 */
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
        if (null != vcTiriNewsPageInfo) {
            jceos.a(vcTiriNewsPageInfo,1);
        }
    }
    
    static ArrayList<TiriNewsPageInfo> cache_vcTiriNewsPageInfo;

     /**
      * Both reads pass false. The list read reuses cache_vcTiriNewsPageInfo, whose one element is
      * created only the first time the cache is null.
      */
     public final void readFrom(e jceis) {
         this.setIWidgetId(jceis.a(iWidgetId, 0, false));
         if (cache_vcTiriNewsPageInfo == null) {
             cache_vcTiriNewsPageInfo = new ArrayList<TiriNewsPageInfo>();
             TiriNewsPageInfo tmp = new TiriNewsPageInfo();
             cache_vcTiriNewsPageInfo.add(tmp);
         }
         this.setVcTiriNewsPageInfo((ArrayList<TiriNewsPageInfo>) jceis.a_5(cache_vcTiriNewsPageInfo, 1, false));
    }


    public final void display(StringBuilder sb, int level) {
        c _os = new c(sb, level);
        _os.a(iWidgetId, "iWidgetId");
        _os.a(vcTiriNewsPageInfo, "vcTiriNewsPageInfo");
    }

}
