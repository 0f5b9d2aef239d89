/*
 * Encodes lists of statistic and crash items into a tagged binary form and decodes them back,
 * using DataOutputStream and DataInputStream over in-memory byte arrays. The serialize methods
 * write a header and then let each item write itself. The header is tag 0 with the non-null item
 * count, then tag 1 with a per-item field count. The deserialize methods check both tags, bound
 * the count by the bytes left, and pass the field count to each new item's own reader. The write
 * helpers put a one-byte type tag before each value, and readLeftItems reads such tagged values
 * back into a SparseArray keyed by position.
 */
package qrom.component.statistic.basic.serializer;

import android.util.SparseArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.List;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.logging.StatLogger;

/**
 * Serializes statistic and crash items to byte arrays and back.
 * Each value is prefixed with a type tag: 2 int, 3 string, 4 long, 5 byte, 6 byte array.
 */
public final class StatSerializer {

	/**
	 * Tag 2 followed by the four-byte big-endian int, five bytes in all.
	 */
	public static void writeInt(DataOutputStream out, int value) throws IOException
	{
	    out.writeByte(2);
	    out.writeInt(value);
	}
	public static void writeString(DataOutputStream out, String value) throws IOException
	{
	    out.writeByte(3);
	    // A null string is written as the empty string, so a reader cannot tell null from empty
	    // after a round trip.
	    if (value == null)
	        out.writeUTF("");
	    else
	        out.writeUTF(value);
	}
	public static void writeLong(DataOutputStream out, long value) throws IOException
	{
	    out.writeByte(4);
	    out.writeLong(value);
	}
	/**
	 * Writes tag 6, a four-byte length, then the raw bytes; null and empty arrays both write
	 * length 0 with no payload, and readLeftItems then stores nothing for that position.
	 */
	public static void writeBytes(DataOutputStream out, byte[] value) throws IOException
	{
	    int length = 0;
	    if (value != null)
	        length = value.length;
	    out.writeByte(6);
	    out.writeInt(length);
	    if (length > 0)
	        out.write(value);
	}
	
	/**
	 * Reads leftLength tagged values in order and stores each under its position index i. The
	 * initial capacity is capped by the bytes still available, so a corrupt large count cannot
	 * force a big up-front allocation.
	 */
	public static SparseArray readLeftItems(DataInputStream in, int leftLength) throws IOException
	{   
	    SparseArray leftItems = new SparseArray(Math.min(leftLength, in.available()));
	    for (int i = 0; i < leftLength; i++)
	    {
	        int type = in.readByte();
	        switch (type) {
	        case 2:
	            {
	                leftItems.put(i, in.readInt());
	                break;
	            }
	        case 3:
	            {
	                leftItems.put(i, in.readUTF());
	                break;
	            }
	        case 4:
	            {
	                leftItems.put(i, in.readLong());
	                break;
	            }
	        case 5:
	            {
	                leftItems.put(i, in.readByte());
	                break;
	            }
	        case 6:
	            {
	                int length = in.readInt();
	                // A zero or negative length stores nothing at index i, so callers see that
	                // position as absent rather than as an empty array.
	                if (length <= 0)
	                    break;
	                byte[] value = readByteArray(in, length);
	                leftItems.put(i, value);
	                break;
	            }
	        // An unknown tag stops decoding, because the byte length of the value that follows
	        // cannot be known.
	        default:
	            throw new IllegalArgumentException("QStatSerializUtils.readLeftItems -> type is not match");
	        }
	    }
	    return leftItems;
	}

	/**
	 * Reads exactly length bytes in chunks of at most 8192, so memory grows with the bytes
	 * actually present rather than with the declared length; for length 20000 it asks for 8192,
	 * 8192, then 3616 (more calls if read returns less). A stream that ends early raises
	 * EOFException.
	 */
	private static byte[] readByteArray(DataInputStream in, int length) throws IOException
	{
	    int chunkSize = Math.min(length, 8192);
	    ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
	    byte[] chunk = new byte[chunkSize];
	    int remaining = length;
	    while (remaining > 0) {
	        int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
	        if (n < 0)
	            throw new EOFException();
	        buffer.write(chunk, 0, n);
	        remaining -= n;
	    }
	    return buffer.toByteArray();
	}
	
	/**
	 * The item count written before the items: null entries write nothing, so they are not counted.
	 */
	private static int countWritten(List items) {
	    int count = 0;
	    for (int i = 0; i < items.size(); i++) {
	      if (items.get(i) != null)
	        count++;
	    }
	    return count;
	}

	/**
	 * Layout is tag 0, item count, tag 1, a field count of 12, then each item. The count covers
	 * only non-null entries, since null entries write nothing. Returns null for null or empty input and after
	 * any exception.
	 */
	public static byte[] serializeStatItems(List items, int sequence)
	  {
	    if ((items == null) || (items.size() == 0))
	      return null;
	    ByteArrayOutputStream baos = null;
	    DataOutputStream dos = null;
	    byte[] ret = null;
	    try {
	      int reportStatNumber = items.size();
	      baos = new ByteArrayOutputStream();

	      dos = new DataOutputStream(baos);
	      dos.writeByte(0);
	      // Count of non-null items, so it matches the number of items written by the loop below.
	      dos.writeInt(countWritten(items));

	      dos.writeByte(1);
	      // Field count per statistic item, read back as dataLength by deserializeStatItems.
	      dos.writeInt(12);

	      for (int i = 0; i < reportStatNumber; i++) {
	        // A list element of another type throws ClassCastException, which the catch below
	        // turns into a null result.
	        QStatisticItemData item = (QStatisticItemData)items.get(i);
	        if (item != null) {
	          item.serializate2Stream(dos);
	        }
	      }
	      baos.flush();
	      ret = baos.toByteArray();
	    } catch (Exception e) {
	      e.printStackTrace();
	    } finally {
	      try {
	        if (baos != null)
	          baos.close();
	        if (dos != null) {
	          dos.close();
	        }
	      }
	      catch (IOException e) {
	        e.printStackTrace();
	      }
	    }
	    return ret;
	  }

	  /**
	   * Same layout as serializeStatItems, but for crash items with a field count of 5; returns
	   * null for null or empty input and after any exception.
	   */
	  public static byte[] serializeCrashItems(List items, int sequence)
	  {
	    ByteArrayOutputStream baos = null;
	    DataOutputStream dos = null;
	    byte[] ret = null;
	    try {
	      if ((items != null) && (items.size() != 0)) {
	        int length = items.size();
	        baos = new ByteArrayOutputStream();
	        dos = new DataOutputStream(baos);
	        dos.writeByte(0);
	        dos.writeInt(countWritten(items));
	        dos.writeByte(1);
	        dos.writeInt(5);
	        for (int i = 0; i < length; i++) {
	          QCrashItemData item = (QCrashItemData)items.get(i);
	          if (item != null)
	            item.serializate2Stream(dos);
	        }
	        baos.flush();
	        ret = baos.toByteArray();
	      }
	    } catch (Exception e) {
	      e.printStackTrace();
	    } finally {
	      try {
	        if (baos != null)
	          baos.close();
	        if (dos != null)
	          dos.close();
	      }
	      catch (IOException e) {
	        e.printStackTrace();
	      }
	    }
	    return ret;
	  }

	  
	  public static QStatisticItemData[]  deserializeStatItems(byte[] streamBytes)
	  {
		    ByteArrayInputStream bais = null;
		    DataInputStream dis = null;
		    QStatisticItemData[] result = null;
		    try
		    {
		      if ((streamBytes != null) && (streamBytes.length != 0))
		      {
		        bais = new ByteArrayInputStream(streamBytes);
		        dis = new DataInputStream(bais);
		        // Any header other than tag 0 followed later by tag 1 rejects the buffer with
		        // null.
		        int packageType = dis.readByte();
		        if (packageType != 0) {
		          return null;
		        }

		        int length = dis.readInt();

		        int dataType = dis.readByte();
		        if (dataType != 1) {
		          return null;
		        }

		        int dataLength = dis.readInt();

		        // Rejects negative counts and counts larger than the bytes left, which keeps the
		        // array allocation bounded by the input size.
		        if (length < 0 || length > dis.available()) {
		          return null;
		        }
		        result = new QStatisticItemData[length];
		        for (int i = 0; i < length; i++) {
		          QStatisticItemData item = new QStatisticItemData();
		          // Each item reads its own fields using the field count taken from the header.
		          item.deSerializate2Stream(dis, dataLength);
		          result[i] = item;
		        }
		      }
		  
		      // Returns from inside try; the finally block still closes both streams. Null or
		      // empty input reaches here with result still null.
		      return result;
		    } catch (Exception e) {
		      StatLogger.warnException("====", e);
		    }
		    finally {
		      try {
		        if (bais != null)
		          bais.close();
		        if (dis != null)
		          dis.close();
		      }
		      catch (Exception e) {
		        StatLogger.warnException("====", e);
		      }
		    }
		  
		    return null;
		  }
		  
	  /**
	   * Mirror of deserializeStatItems for crash items, with the same header checks and count
	   * bound, and null on bad input or any exception.
	   */
	  public static QCrashItemData[] deserializeCrashItems(byte[] streamBytes)
	  {
	    ByteArrayInputStream bais = null;
	    DataInputStream dis = null;
	    QCrashItemData[] result = null;
	    try {
	      if ((streamBytes != null) && (streamBytes.length != 0)) {
	        bais = new ByteArrayInputStream(streamBytes);
	        dis = new DataInputStream(bais);
	        int packageType = dis.readByte();
	        if (packageType != 0)
	          return null;
	        int length = dis.readInt();
	        int dataType = dis.readByte();
	        if (dataType != 1)
	          return null;
	        int dataLength = dis.readInt();
	        if (length < 0 || length > dis.available())
	          return null;
	        result = new QCrashItemData[length];
	        for (int i = 0; i < length; i++) {
	          QCrashItemData item = new QCrashItemData();
	          item.deSerializate2Stream(dis, dataLength);
	          result[i] = item;
	        }

	      }

	      return result; } catch (Exception e) {
	      StatLogger.warnException("====", e);
	    } finally {
	      try {
	        if (bais != null)
	          bais.close();
	        if (dis != null)
	          dis.close();
	      }
	      catch (Exception e) {
	        StatLogger.warnException("====", e);
	      }
	    }

	    return null;
	  }
	  
}
