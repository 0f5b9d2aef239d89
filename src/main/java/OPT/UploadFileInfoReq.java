/*
 * Describes a file sent for upload: total length, block size, name, user info, a list of block
 * descriptors, a type code, a thumbnail flag and a compressed length, carried as JCE tags 0
 * through 7. writeTo and readFrom walk the fields in the same tag order, and both sides must keep
 * that numbering. readFrom decodes the nested UserInfo and the block list through static templates
 * that are created on the first call and then reused by every instance. equals compares all eight
 * fields, and display prints them under their field names.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class UploadFileInfoReq extends JceStruct implements Cloneable
{
  public int iFileLength = 0;
  public int iBlockSize = 0;

  public String sFileName = "";

  public UserInfo stUserInfo = null;

  public ArrayList vBlocakList = null;

  public int eFileType = 0;

  public boolean bThumbnails = false;

  /**
   * Starts at -1 rather than 0. Because readFrom passes the current value as its fallback, a fresh
   * object that reads a stream without tag 7 keeps -1.
   */
  public int iCompressedFileLength = -1;

  public final String className()
  {
    return "OPT.UploadFileInfoReq";
  }

  public final String fullClassName()
  {
    return "OPT.UploadFileInfoReq";
  }

  /**
   * Runs each initializer value through its setter, so a no-argument instance holds the defaults
   * declared above, including -1 for the compressed length.
   */
  public UploadFileInfoReq()
  {
    setIFileLength(this.iFileLength);
    setIBlockSize(this.iBlockSize);
    setSFileName(this.sFileName);
    setStUserInfo(this.stUserInfo);
    setVBlocakList(this.vBlocakList);
    setEFileType(this.eFileType);
    setBThumbnails(this.bThumbnails);
    setICompressedFileLength(this.iCompressedFileLength);
  }
  public UploadFileInfoReq(int iFileLength, int iBlockSize, String sFileName, UserInfo stUserInfo, ArrayList vBlocakList, int eFileType, boolean bThumbnails, int iCompressedFileLength) {
    setIFileLength(iFileLength);
    setIBlockSize(iBlockSize);
    setSFileName(sFileName);
    setStUserInfo(stUserInfo);
    setVBlocakList(vBlocakList);
    setEFileType(eFileType);
    setBThumbnails(bThumbnails);
    setICompressedFileLength(iCompressedFileLength);
  }

  public final int getIFileLength() {
    return this.iFileLength;
  }
  public final void setIFileLength(int iFileLength) {
    this.iFileLength = iFileLength;
  }

  public final int getIBlockSize() {
    return this.iBlockSize;
  }
  public final void setIBlockSize(int iBlockSize) {
    this.iBlockSize = iBlockSize;
  }

  public final String getSFileName() {
    return this.sFileName;
  }
  public final void setSFileName(String sFileName) {
    this.sFileName = sFileName;
  }

  public final UserInfo getStUserInfo() {
    return this.stUserInfo;
  }
  public final void setStUserInfo(UserInfo stUserInfo) {
    this.stUserInfo = stUserInfo;
  }

  public final ArrayList getVBlocakList() {
    return this.vBlocakList;
  }
  public final void setVBlocakList(ArrayList vBlocakList) {
    this.vBlocakList = vBlocakList;
  }

  public final int getEFileType() {
    return this.eFileType;
  }
  public final void setEFileType(int eFileType) {
    this.eFileType = eFileType;
  }

  public final boolean getBThumbnails() {
    return this.bThumbnails;
  }
  public final void setBThumbnails(boolean bThumbnails) {
    this.bThumbnails = bThumbnails;
  }

  public final int getICompressedFileLength() {
    return this.iCompressedFileLength;
  }
  public final void setICompressedFileLength(int iCompressedFileLength) {
    this.iCompressedFileLength = iCompressedFileLength;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    UploadFileInfoReq t = (UploadFileInfoReq)o;
    // Each field is compared through JceUtil.equals. A null argument returns false before any
    // field is read.
    return (JceUtil.equals(this.iFileLength, t.iFileLength)) && (JceUtil.equals(this.iBlockSize, t.iBlockSize)) && (JceUtil.equals(this.sFileName, t.sFileName)) && (JceUtil.equals(this.stUserInfo, t.stUserInfo)) && (JceUtil.equals(this.vBlocakList, t.vBlocakList)) && (JceUtil.equals(this.eFileType, t.eFileType)) && (JceUtil.equals(this.bThumbnails, t.bThumbnails)) && (JceUtil.equals(this.iCompressedFileLength, t.iCompressedFileLength));
  }

  // No key fields are defined, so hashing is unsupported.
  @Override
  public final int hashCode()
  {
    try {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return 0;
    }
  }

  @Override
  public final Object clone()
  {
    // The result of super.clone() is returned as it is. If that call throws, the assert fires only
    // when assertions are enabled; otherwise null is returned.
    Object o = null;
    try {
      o = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return o;
  }

  @Override
  public final void writeTo(JceOutputStream _os)
  {
    _os.write(this.iFileLength, 0);
    _os.write(this.iBlockSize, 1);

    // String, struct and list fields are written only when non-null, so a null leaves its tag out
    // of the stream. The int and boolean fields at tags 0, 1, 5, 6 and 7 are always written.
    if (this.sFileName != null) {
      _os.write(this.sFileName, 2);
    }
    if (this.stUserInfo != null) {
      _os.write(this.stUserInfo, 3);
    }
    if (this.vBlocakList != null) {
      _os.write(this.vBlocakList, 4);
    }
    _os.write(this.eFileType, 5);
    _os.write(this.bThumbnails, 6);
    _os.write(this.iCompressedFileLength, 7);
  }

  static int cacheEFileType;
  static UserInfo cacheStUserInfo;
  /**
   * Static template shared by all instances. Its single BlockInfo element tells the JCE reader
   * which type to decode for each list item.
   */
  static ArrayList cacheVBlocakList;
  @Override
  public final void readFrom(JceInputStream _is)
  {
    // Every tag is read as optional. For the primitive fields the current value is passed in and
    // comes back unchanged when the tag is missing.
    setIFileLength(_is.read(this.iFileLength, 0, false));
    setIBlockSize(_is.read(this.iBlockSize, 1, false));
    setSFileName(_is.readString(2, false));
    // The UserInfo template is built once on first use and reused on later reads by any instance.
    if (cacheStUserInfo == null) {
      cacheStUserInfo = new UserInfo();
    }
    setStUserInfo((UserInfo)_is.read(cacheStUserInfo, 3, false));
    if (cacheVBlocakList == null) {
      cacheVBlocakList = new ArrayList();
      BlockInfo blockInfo = new BlockInfo();
      cacheVBlocakList.add(blockInfo);
    }
    setVBlocakList((ArrayList)_is.read(cacheVBlocakList, 4, false));
    setEFileType(_is.read(this.eFileType, 5, false));
    setBThumbnails(_is.read(this.bThumbnails, 6, false));
    setICompressedFileLength(_is.read(this.iCompressedFileLength, 7, false));
  }

  @Override
  public final void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.iFileLength, "iFileLength");
    _ds.display(this.iBlockSize, "iBlockSize");
    _ds.display(this.sFileName, "sFileName");
    _ds.display(this.stUserInfo, "stUserInfo");
    _ds.display(this.vBlocakList, "vBlocakList");
    _ds.display(this.eFileType, "eFileType");
    _ds.display(this.bThumbnails, "bThumbnails");
    _ds.display(this.iCompressedFileLength, "iCompressedFileLength");
  }
}
