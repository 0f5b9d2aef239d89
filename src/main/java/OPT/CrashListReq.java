/*
 * Wraps a crash report request (the sender's UserInfo, a list of CrashItem records and a push
 * flag) encoded in the JCE tagged format at tags 0 to 2. writeTo emits every field without null
 * checks, and readFrom marks the user info and the list as required. Decoding the nested struct
 * and the list relies on two static prototypes, cache_stUserInfo and cache_lists, which are
 * created on the first readFrom and then shared.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class CrashListReq extends JceStruct implements Cloneable {

    public final String className() {
        return "OPT.CrashListReq";
    }

    public final String fullClassName() {
        return "OPT.CrashListReq";
    }

    /**
     * Reapplies the initializers: no user info, no list and the push flag off.
     */
    public CrashListReq() {
        setStUserInfo( this.stUserInfo );
        setLists( this.lists );
        setIsPushReq( this.isPushReq );
    }

    public CrashListReq( UserInfo stUserInfo, ArrayList lists, boolean isPushReq ) {
        setStUserInfo( stUserInfo );
        setLists( lists );
        setIsPushReq( isPushReq );
    }

    public final UserInfo getStUserInfo() {
        return this.stUserInfo;
    }

    public final void setStUserInfo( UserInfo stUserInfo ) {
        this.stUserInfo = stUserInfo;
    }

    public UserInfo stUserInfo = null;

    public final ArrayList getLists() {
        return this.lists;
    }

    public final void setLists( ArrayList lists ) {
        this.lists = lists;
    }

    public ArrayList lists = null;

    public final boolean getIsPushReq() {
        return this.isPushReq;
    }

    public final void setIsPushReq( boolean isPushReq ) {
        this.isPushReq = isPushReq;
    }

    public boolean isPushReq = false;

    @Override
    public final boolean equals( Object o ) {
        if ( o == null ) {
            return false;
        }

        CrashListReq t = (CrashListReq) o;
        return (
                   JceUtil.equals( this.stUserInfo, t.stUserInfo ) && JceUtil.equals( this.lists, t.lists ) && JceUtil.equals( this.isPushReq, t.isPushReq )
               );
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception( "Need define key first!" );
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch ( CloneNotSupportedException ex ) {
            assert false;  // 不可能走到这里!
        }
        return o;
    }

    @Override
    public final void writeTo( JceOutputStream _os ) {
        // All three fields are written unconditionally at tags 0, 1 and 2, in the same order that
        // readFrom reads them.
        _os.write( this.stUserInfo, 0 );
        _os.write( this.lists, 1 );
        _os.write( this.isPushReq, 2 );
    }

    static ArrayList cache_lists;

    @Override
    public final void readFrom( JceInputStream _is ) {
        // The prototype UserInfo only names the struct type for tag 0; its contents are not used
        // as data.
        if ( null == cache_stUserInfo ) {
            cache_stUserInfo = new UserInfo();
        }
        this.setStUserInfo( (UserInfo) _is.read( cache_stUserInfo, 0, true ) );
        // Holds one CrashItem so the stream knows each element of the tag-1 list is a CrashItem,
        // and is shared by all instances.
        if ( null == cache_lists ) {
            // prototype element that tells the stream which type the list holds
            cache_lists = new ArrayList();
            CrashItem item = new CrashItem();
            cache_lists.add( item );
        }
        this.setLists( (ArrayList) _is.read( CrashListReq.cache_lists, 1, true ) );
        // Only the push flag is optional, falling back to its current value when tag 2 is absent.
        this.setIsPushReq( _is.read( this.isPushReq, 2, false ) );
    }

    @Override
    public final void display( java.lang.StringBuilder _os, int _level ) {
        // Writes the three fields with their names for debug output.
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( this.stUserInfo, "stUserInfo" );
        _ds.display( this.lists, "lists" );
        _ds.display( this.isPushReq, "isPushReq" );
    }

    static UserInfo cache_stUserInfo;
}
