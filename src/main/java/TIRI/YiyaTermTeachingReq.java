/*
 * Holds a sub-command int and two byte arrays, a question and an answer, and moves them to and
 * from streams under the numbers 0 to 2. readFrom mirrors writeTo number for number. When reading
 * the byte fields it passes two static one-element arrays, which are built lazily and shared by
 * every instance. equals and display cover the same three fields in the same order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 小二教学查询请求
 *
 */
public final class YiyaTermTeachingReq extends h implements Cloneable
{

    public String className()
    {
        return "TIRI.YiyaTermTeachingReq";
    }

    public String fullClassName()
    {
        return "TIRI.YiyaTermTeachingReq";
    }

    public YiyaTermTeachingReq()
    {
        // The setters reassign the initializer values: 0 for the sub-command and null for both
        // arrays.
        setIReqSubCmd(iReqSubCmd);
        setVcQuestion(vcQuestion);
        setVcAnswer(vcAnswer);
    }

    /**
     * Both arrays are kept as the references passed in, so the caller's later edits to them show
     * through this object.
     */
    public YiyaTermTeachingReq(int iReqSubCmd, byte vcQuestion[], byte vcAnswer[])
    {
        setIReqSubCmd(iReqSubCmd);
        setVcQuestion(vcQuestion);
        setVcAnswer(vcAnswer);
    }

    public int getIReqSubCmd()
    {
        return iReqSubCmd;
    }

    public void setIReqSubCmd(int iReqSubCmd)
    {
        this.iReqSubCmd = iReqSubCmd;
    }

    public byte[] getVcQuestion()
    {
        return vcQuestion;
    }

    public void setVcQuestion(byte vcQuestion[])
    {
        this.vcQuestion = vcQuestion;
    }

    public byte[] getVcAnswer()
    {
        return vcAnswer;
    }

    public void setVcAnswer(byte vcAnswer[])
    {
        this.vcAnswer = vcAnswer;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        YiyaTermTeachingReq t = (YiyaTermTeachingReq)o;
        // Compares the sub-command first, then the question and the answer, and stops at the first
        // mismatch.
        return i.a(iReqSubCmd, t.iReqSubCmd) && i.a(vcQuestion, t.vcQuestion) && i.a(vcAnswer, t.vcAnswer);
    }

    public int hashCode()
    {
        try
        {
            // Always returns 0 after printing the stack trace of an exception caught right here.
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(g _os)
    {
        // The int under number 0 is always written; a null array under 1 or 2 is skipped.
        _os.a(iReqSubCmd, 0);
        if(vcQuestion != null)
            _os.a(vcQuestion, 1);
        if(vcAnswer != null)
            _os.a(vcAnswer, 2);
    }

    public void readFrom(e _is)
    {
        // Passes the current sub-command with number 0, so a fresh object passes 0.
        setIReqSubCmd(_is.a(iReqSubCmd, 0, false));
        // Each cache array holds one zero byte, is created on the first read by any instance, and
        // is reused by every later one.
        if(cache_vcQuestion == null)
        {
            cache_vcQuestion = new byte[1];
            cache_vcQuestion[0] = 0;
        }
        setVcQuestion((byte[])_is.a(cache_vcQuestion, 1, false));
        if(cache_vcAnswer == null)
        {
            cache_vcAnswer = new byte[1];
            cache_vcAnswer[0] = 0;
        }
        setVcAnswer((byte[])_is.a(cache_vcAnswer, 2, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        c _ds = new c(_os, _level);
        // Lists the fields in writeTo order, each labelled with its name.
        _ds.a(iReqSubCmd, "iReqSubCmd");
        _ds.a(vcQuestion, "vcQuestion");
        _ds.a(vcAnswer, "vcAnswer");
    }

    public int iReqSubCmd = 0;
    public byte vcQuestion[] = null;
    public byte vcAnswer[] = null;
    static byte cache_vcQuestion[];
    static byte cache_vcAnswer[];
}
