/*
 * Carries one app name for a download request. writeTo passes the name under index 0, readFrom
 * reads index 0 back through the setter, and display lists it by label; equals compares only this
 * name.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 下载app请求包
 */
public final class TerminalDownLoadAppReq extends h implements Cloneable {
    
   public final String className() {
      return "TIRI.TerminalDownLoadAppReq";
   }

   public final String fullClassName() {
      return "TIRI.TerminalDownLoadAppReq";
   } 

    public TerminalDownLoadAppReq() {
        sAppName = "";
        setSAppName(sAppName);
    }

    public TerminalDownLoadAppReq(String sAppName) {
        this.sAppName = "";
        setSAppName(sAppName);
    }

    public final String getSAppName() {
        return this.sAppName;
    }
    public final void setSAppName(String sAppName) {
        this.sAppName=sAppName;
    }
    public String sAppName;


 

    /**
     * A null argument gives false; any other argument is cast to this class before its sAppName is
     * compared with i.a.
     */
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
		TerminalDownLoadAppReq t = (TerminalDownLoadAppReq) o;
		return (i.a((Object) this.sAppName, (Object) t.sAppName));
    }

	/**
	 * Every call prints the stack trace of a locally thrown exception and returns 0, so all
	 * instances share one hash value.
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
        // A null name is left out entirely rather than passed under index 0.
        if (null != sAppName) {
            jceos.a(sAppName,0);
        }
    }

     public final void readFrom(e jceis) {
         this.setSAppName(jceis.a(0, false));
    }


    public final void display(StringBuilder sb, int level) {
        c _os = new c(sb, level);
        _os.a(sAppName, "sAppName");
    }

}
