/*
 * Holds a response with two ints, a String and an ArrayList, bound to indexes 0 to 3 that writeTo
 * and readFrom must keep in step. writeTo skips sTips and vecSecretWord when they are null.
 * readFrom restores each field through its setter. To fetch the list at index 3 it uses a static
 * one-element list, which is built lazily and shared by all instances.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class SecretWordRsp extends h
  implements Cloneable
{
  // Template list whose single element tells the reader the element type
  static ArrayList cache_vecSecretWord;
  public int iOperCmd = 0;
  public int iSubCmd = 0;
  public String sTips = "";
  public ArrayList vecSecretWord = null;

  /**
   * The setters run with the initial values, leaving sTips as the empty string and vecSecretWord
   * null.
   */
  public SecretWordRsp()
  {
    setISubCmd(this.iSubCmd);
    setSTips(this.sTips);
    setIOperCmd(this.iOperCmd);
    setVecSecretWord(this.vecSecretWord);
  }

  /**
   * Argument order is index order: iSubCmd 0, sTips 1, iOperCmd 2, vecSecretWord 3.
   */
  public SecretWordRsp(int iSubCmd, String sTips, int iOperCmd, ArrayList vecSecretWord)
  {
    setISubCmd(iSubCmd);
    setSTips(sTips);
    setIOperCmd(iOperCmd);
    setVecSecretWord(vecSecretWord);
  }

  public final String className()
  {
    return "TIRI.SecretWordRsp";
  }

  @Override
  public final Object clone()
  {
    try
    {
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return null;
  }

  @Override
  public final void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.iSubCmd, "iSubCmd");
    displayer.a(this.sTips, "sTips");
    displayer.a(this.iOperCmd, "iOperCmd");
    displayer.a(this.vecSecretWord, "vecSecretWord");
  }

  @Override
  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    SecretWordRsp rsp = (SecretWordRsp)other;
    return (i.a(this.iSubCmd, rsp.iSubCmd)) && (i.a((Object)this.sTips, (Object)rsp.sTips)) && (i.a(this.iOperCmd, rsp.iOperCmd)) && (i.a(this.vecSecretWord, rsp.vecSecretWord));
  }

  public final String fullClassName()
  {
    return "TIRI.SecretWordRsp";
  }

  public final int getIOperCmd()
  {
    return this.iOperCmd;
  }

  public final int getISubCmd()
  {
    return this.iSubCmd;
  }

  public final String getSTips()
  {
    return this.sTips;
  }

  public final ArrayList getVecSecretWord()
  {
    return this.vecSecretWord;
  }

  // No key fields are defined, so hashing is reported as unsupported
  @Override
  public final int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return 0;
  }

  @Override
  public final void readFrom(e in)
  {
    setISubCmd(in.a(this.iSubCmd, 0, false));
    // Unlike the int reads, the String read is given only index 1 and no current value.
    setSTips(in.a(1, false));
    setIOperCmd(in.a(this.iOperCmd, 2, false));
    // The template gets one SecretWordPair at creation and nothing here changes it afterwards, so
    // every read passes the same one-element list.
    if (cache_vecSecretWord == null)
    {
      cache_vecSecretWord = new ArrayList();
      SecretWordPair pair = new SecretWordPair();
      cache_vecSecretWord.add(pair);
    }
    // The list is read through a_5 rather than a, and the result is cast to a raw ArrayList.
    setVecSecretWord((ArrayList)in.a_5(cache_vecSecretWord, 3, false));
  }

  public final void setIOperCmd(int iOperCmd)
  {
    this.iOperCmd = iOperCmd;
  }

  public final void setISubCmd(int iSubCmd)
  {
    this.iSubCmd = iSubCmd;
  }

  public final void setSTips(String sTips)
  {
    this.sTips = sTips;
  }

  public final void setVecSecretWord(ArrayList vecSecretWord)
  {
    this.vecSecretWord = vecSecretWord;
  }

  @Override
  public final void writeTo(g out)
  {
    out.a(this.iSubCmd, 0);
    if (this.sTips != null)
      out.a(this.sTips, 1);
    out.a(this.iOperCmd, 2);
    // A null list writes nothing at index 3, while an empty list is still passed to out.
    if (this.vecSecretWord != null)
      out.a(this.vecSecretWord, 3);
  }
}
