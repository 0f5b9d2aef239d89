/*
 * Wraps a single raw ArrayList, vFileList. writeTo sends it to a g under tag 0, and readFrom reads
 * it back from an e through input.a_5 under the same tag. readFrom hands input.a_5 a static list
 * holding one FileNameInfo; the list is built once and shared by every instance. equals and
 * display both look at vFileList alone.
 */
package OPT;

import java.util.ArrayList;
import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class FileDelCtrl extends h
    implements Cloneable
{

    public FileDelCtrl()
    {
        // vFileList starts null, so a fresh object writes nothing in writeTo.
        this.vFileList = null;
        this.setVFileList(this.vFileList);
    }

    public FileDelCtrl(ArrayList arraylist)
    {
        this.vFileList = null;
        // The list is stored by reference, so later changes made by the caller show through here.
        this.setVFileList(arraylist);
    }

    public final String className()
    {
        return "OPT.FileDelCtrl";
    }

    @Override
    public final Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    @Override
    public final void display(StringBuilder stringbuilder, int i)
    {
        (new c(stringbuilder, i)).a(vFileList, "vFileList");
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
        {
            flag = false;
        } else
        {
            FileDelCtrl filedelctrl = (FileDelCtrl)obj;
            // The result is simply what i.a returns for this one field.
            flag = i.a(vFileList, filedelctrl.vFileList);
        }
        return flag;
    }

    public final String fullClassName()
    {
        return "OPT.FileDelCtrl";
    }

    public final ArrayList getVFileList()
    {
        return vFileList;
    }

    @Override
    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(e input)
    {
        if (cache_vFileList == null)
        {
            // A sample element tells the reader the list's element type
            cache_vFileList = new ArrayList();
            FileNameInfo filenameinfo = new FileNameInfo();
            cache_vFileList.add(filenameinfo);
        }
        // The returned object is cast to ArrayList and replaces vFileList through the setter.
        setVFileList((ArrayList)input.a_5(cache_vFileList, 0, false));
    }

    public final void setVFileList(ArrayList arraylist)
    {
        vFileList = arraylist;
    }

    @Override
    public final void writeTo(g output)
    {
        // A null list leaves tag 0 out altogether.
        if (vFileList != null)
            output.a(vFileList, 0);
    }

    static ArrayList cache_vFileList;
    public ArrayList vFileList;
}
