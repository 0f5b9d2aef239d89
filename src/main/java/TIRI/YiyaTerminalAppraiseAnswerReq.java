/*
 * Holds a question, an answer and an int appraisal flag, and moves them to and from streams under
 * the numbers 0, 1 and 2. writeTo and readFrom must agree on those numbers, and equals and display
 * follow the same field order. Both strings default to empty and the flag defaults to 0.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 用户评价回答
 *
 */
public final class YiyaTerminalAppraiseAnswerReq extends h implements Cloneable
{

    public String className()
    {
        return "TIRI.YiyaTerminalAppraiseAnswerReq";
    }

    public String fullClassName()
    {
        return "TIRI.YiyaTerminalAppraiseAnswerReq";
    }

    public YiyaTerminalAppraiseAnswerReq()
    {
        setSQuestion(sQuestion);
        setSAnswer(sAnswer);
        setIAppraiseFlag(iAppraiseFlag);
    }

    /**
     * Stores the three values through the setters unchecked; null strings are kept and later
     * skipped by writeTo.
     */
    public YiyaTerminalAppraiseAnswerReq(String sQuestion, String sAnswer, int iAppraiseFlag)
    {
        setSQuestion(sQuestion);
        setSAnswer(sAnswer);
        setIAppraiseFlag(iAppraiseFlag);
    }

    public String getSQuestion()
    {
        return sQuestion;
    }

    public void setSQuestion(String sQuestion)
    {
        this.sQuestion = sQuestion;
    }

    public String getSAnswer()
    {
        return sAnswer;
    }

    public void setSAnswer(String sAnswer)
    {
        this.sAnswer = sAnswer;
    }

    public int getIAppraiseFlag()
    {
        return iAppraiseFlag;
    }

    public void setIAppraiseFlag(int iAppraiseFlag)
    {
        this.iAppraiseFlag = iAppraiseFlag;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        YiyaTerminalAppraiseAnswerReq t = (YiyaTerminalAppraiseAnswerReq)o;
        // Question, answer and flag must all match; the chain stops at the first difference.
        return i.a((Object)sQuestion, (Object)t.sQuestion) && i.a((Object)sAnswer, (Object)t.sAnswer) && i.a(iAppraiseFlag, t.iAppraiseFlag);
    }

    public int hashCode()
    {
        try
        {
            // Always returns 0 and prints a stack trace on each call.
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
            // If the superclass throws CloneNotSupportedException, the assert stops execution only
            // with assertions enabled; otherwise null is returned.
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
        // Null strings are left out of the output, while the flag under number 2 is always
        // written.
        if(sQuestion != null)
            _os.a(sQuestion, 0);
        if(sAnswer != null)
            _os.a(sAnswer, 1);
        _os.a(iAppraiseFlag, 2);
    }

    public void readFrom(e _is)
    {
        // Strings are read by number alone; the flag passes its current value with number 2.
        setSQuestion(_is.a(0, false));
        setSAnswer(_is.a(1, false));
        setIAppraiseFlag(_is.a(iAppraiseFlag, 2, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        // Lists the three fields in writeTo order, each labelled with its name, through a c built
        // over the given builder and level.
        c _ds = new c(_os, _level);
        _ds.a(sQuestion, "sQuestion");
        _ds.a(sAnswer, "sAnswer");
        _ds.a(iAppraiseFlag, "iAppraiseFlag");
    }

    public String sQuestion = "";
    public String sAnswer = "";
    public int iAppraiseFlag = 0;
}
