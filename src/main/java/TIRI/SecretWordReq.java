/*
 * Holds a request made of four int fields and two SecretWordPair references, each bound to a fixed
 * index from 0 to 5. writeTo and readFrom use the same indexes, so each field must sit at the same
 * index in both methods. writeTo passes every int to out but passes a pair only when it is
 * non-null. readFrom fetches each index back and stores the value through the matching setter. The
 * two static template pairs are the only state shared across instances; they are built on the
 * first readFrom and reused afterwards. The constructors, display and equals all walk the fields
 * in the same index order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class SecretWordReq extends h
  implements Cloneable
{
  // Template instances handed to the reader when decoding nested structs
  static SecretWordPair cache_stModifiedPair;
  static SecretWordPair cache_stSecretWordPair;
  public int iCmd = 0;
  public int iOperCmd = 0;
  public int iSceneId = 0;
  public int iSubCmd = 0;
  public SecretWordPair stModifiedPair = null;
  public SecretWordPair stSecretWordPair = null;

  /**
   * Each setter is called with the field's own initial value, so a new request keeps four zeros
   * and two null pairs.
   */
  public SecretWordReq()
  {
    setIOperCmd(this.iOperCmd);
    setStSecretWordPair(this.stSecretWordPair);
    setISceneId(this.iSceneId);
    setICmd(this.iCmd);
    setISubCmd(this.iSubCmd);
    setStModifiedPair(this.stModifiedPair);
  }

  /**
   * Arguments follow index order, not name order: iOperCmd is index 0 and stModifiedPair is index
   * 5; null pairs are stored as given.
   */
  public SecretWordReq(int iOperCmd, SecretWordPair stSecretWordPair, int iSceneId, int iCmd, int iSubCmd, SecretWordPair stModifiedPair)
  {
    setIOperCmd(iOperCmd);
    setStSecretWordPair(stSecretWordPair);
    setISceneId(iSceneId);
    setICmd(iCmd);
    setISubCmd(iSubCmd);
    setStModifiedPair(stModifiedPair);
  }

  /**
   * Returns the same literal as fullClassName.
   */
  public final String className()
  {
    return "TIRI.SecretWordReq";
  }

  @Override
  public final Object clone()
  {
    // If super.clone throws, the assert fails when assertions are enabled; with them disabled the
    // method falls through and returns null.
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
    displayer.a(this.iOperCmd, "iOperCmd");
    displayer.a(this.stSecretWordPair, "stSecretWordPair");
    displayer.a(this.iSceneId, "iSceneId");
    displayer.a(this.iCmd, "iCmd");
    displayer.a(this.iSubCmd, "iSubCmd");
    displayer.a(this.stModifiedPair, "stModifiedPair");
  }

  @Override
  public final boolean equals(Object other)
  {
    // A null argument gives false; any other argument is cast to SecretWordReq, and all six fields
    // must then match through i.a.
    if (other == null)
      return false;
    SecretWordReq req = (SecretWordReq)other;
    return (i.a(this.iOperCmd, req.iOperCmd)) && (i.a(this.stSecretWordPair, req.stSecretWordPair)) && (i.a(this.iSceneId, req.iSceneId)) && (i.a(this.iCmd, req.iCmd)) && (i.a(this.iSubCmd, req.iSubCmd)) && (i.a(this.stModifiedPair, req.stModifiedPair));
  }

  public final String fullClassName()
  {
    return "TIRI.SecretWordReq";
  }

  public final int getICmd()
  {
    return this.iCmd;
  }

  public final int getIOperCmd()
  {
    return this.iOperCmd;
  }

  public final int getISceneId()
  {
    return this.iSceneId;
  }

  public final int getISubCmd()
  {
    return this.iSubCmd;
  }

  public final SecretWordPair getStModifiedPair()
  {
    return this.stModifiedPair;
  }

  public final SecretWordPair getStSecretWordPair()
  {
    return this.stSecretWordPair;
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
    // Every instance therefore hashes to 0, and a stack trace is printed on each call.
    return 0;
  }

  @Override
  public final void readFrom(e in)
  {
    setIOperCmd(in.a(this.iOperCmd, 0, false));
    // The shared template is built once, on the first call from any instance, and the same object
    // is passed on every later read at index 1.
    if (cache_stSecretWordPair == null)
      cache_stSecretWordPair = new SecretWordPair();
    setStSecretWordPair((SecretWordPair)in.a(cache_stSecretWordPair, 1, false));
    setISceneId(in.a(this.iSceneId, 2, false));
    setICmd(in.a(this.iCmd, 3, false));
    setISubCmd(in.a(this.iSubCmd, 4, false));
    if (cache_stModifiedPair == null)
      cache_stModifiedPair = new SecretWordPair();
    setStModifiedPair((SecretWordPair)in.a(cache_stModifiedPair, 5, false));
  }

  public final void setICmd(int iCmd)
  {
    this.iCmd = iCmd;
  }

  public final void setIOperCmd(int iOperCmd)
  {
    this.iOperCmd = iOperCmd;
  }

  public final void setISceneId(int iSceneId)
  {
    this.iSceneId = iSceneId;
  }

  public final void setISubCmd(int iSubCmd)
  {
    this.iSubCmd = iSubCmd;
  }

  public final void setStModifiedPair(SecretWordPair stModifiedPair)
  {
    this.stModifiedPair = stModifiedPair;
  }

  public final void setStSecretWordPair(SecretWordPair stSecretWordPair)
  {
    this.stSecretWordPair = stSecretWordPair;
  }

  @Override
  public final void writeTo(g out)
  {
    out.a(this.iOperCmd, 0);
    // A null pair is skipped, so nothing is written at index 1; the ints at indexes 0, 2, 3 and 4
    // are passed even when they are zero.
    if (this.stSecretWordPair != null)
      out.a(this.stSecretWordPair, 1);
    out.a(this.iSceneId, 2);
    out.a(this.iCmd, 3);
    out.a(this.iSubCmd, 4);
    if (this.stModifiedPair != null)
      out.a(this.stModifiedPair, 5);
  }
}
