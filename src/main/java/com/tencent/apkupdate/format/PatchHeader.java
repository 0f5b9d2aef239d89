/*
 * Holds one patch header and moves it to and from streams. write emits a fixed marker, then the
 * fields byte-swapped to little-endian, then the header, string and index blocks. read expects the
 * marker to be already consumed and mirrors write. readV2 reads another layout: big-endian values
 * with no swapping, a bodyLength after headerLength, a boolean after indexSize, and a data block
 * between the header and string blocks. write has no V2 counterpart.
 */
package com.tencent.apkupdate.format;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PatchHeader
{

	public PatchHeader( )
	{
	}

	public void write( DataOutputStream dataOutputStream ) throws IOException
	{
		// After this marker the fixed part is 42 bytes: six shorts (12), three ints (12), five
		// shorts (10) and two ints (8).
		dataOutputStream.writeInt( 0x504B0102 );
		dataOutputStream.writeShort( ByteSwap.swapShort( headerSize ) );
		dataOutputStream.writeShort( ByteSwap.swapShort( majorVersion ) );
		dataOutputStream.writeShort( ByteSwap.swapShort( flags ) );
		dataOutputStream.writeShort( ByteSwap.swapShort( minorVersion ) );
		dataOutputStream.writeShort( ByteSwap.swapShort( reserved ) );
		dataOutputStream.writeShort( ByteSwap.swapShort( entryCount ) );
		dataOutputStream.writeInt( ByteSwap.swapInt( blockOffset ) );
		dataOutputStream.writeInt( ByteSwap.swapInt( fileOffset ) );
		dataOutputStream.writeInt( ByteSwap.swapInt( crc ) );
		dataOutputStream.writeShort( ByteSwap.swapShort( headerLength ) );
		dataOutputStream.writeShort( ByteSwap.swapShort( stringLength ) );
		dataOutputStream.writeShort( ByteSwap.swapShort( indexLength ) );
		dataOutputStream.writeShort( ByteSwap.swapShort( extraLength ) );
		dataOutputStream.writeShort( ByteSwap.swapShort( padLength ) );
		dataOutputStream.writeInt( ByteSwap.swapInt( indexOffset ) );
		dataOutputStream.writeInt( ByteSwap.swapInt( indexSize ) );
		// Each block is written in full when its length is positive, so its array must be exactly
		// that long for read to split the blocks apart again.
		if ( headerLength > 0 )
		{
			dataOutputStream.write( headerBlock );
		}
		if ( stringLength > 0 )
		{
			dataOutputStream.write( stringBlock );
		}
		if ( indexLength > 0 )
		{
			dataOutputStream.write( indexBlock );
		}
	}

	public void read( DataInputStream dataInputstream ) throws IOException
	{
		headerSize = ByteSwap.swapShort( dataInputstream.readShort( ) );
		majorVersion = ByteSwap.swapShort( dataInputstream.readShort( ) );
		flags = ByteSwap.swapShort( dataInputstream.readShort( ) );
		minorVersion = ByteSwap.swapShort( dataInputstream.readShort( ) );
		reserved = ByteSwap.swapShort( dataInputstream.readShort( ) );
		entryCount = ByteSwap.swapShort( dataInputstream.readShort( ) );
		blockOffset = ByteSwap.swapInt( dataInputstream.readInt( ) );
		fileOffset = ByteSwap.swapInt( dataInputstream.readInt( ) );
		crc = ByteSwap.swapInt( dataInputstream.readInt( ) );
		headerLength = ByteSwap.swapShort( dataInputstream.readShort( ) );
		stringLength = ByteSwap.swapShort( dataInputstream.readShort( ) );
		indexLength = ByteSwap.swapShort( dataInputstream.readShort( ) );
		// extraLength and padLength are only recorded; this class reads and writes no bytes of
		// those lengths.
		extraLength = ByteSwap.swapShort( dataInputstream.readShort( ) );
		padLength = ByteSwap.swapShort( dataInputstream.readShort( ) );
		indexOffset = ByteSwap.swapInt( dataInputstream.readInt( ) );
		indexSize = ByteSwap.swapInt( dataInputstream.readInt( ) );
		// The V1 layout carries no compression flag, so the flag is reset here.
		isCompressed = false;
		headerBlock = new byte[ headerLength ];
		stringBlock = new byte[ stringLength ];
		indexBlock = new byte[ indexLength ];
		dataInputstream.read( headerBlock, 0, headerLength );
		dataInputstream.read( stringBlock, 0, stringLength );
		dataInputstream.read( indexBlock, 0, indexLength );
	}

	public void readV2( DataInputStream dataInputstream ) throws IOException
	{
		headerSize = dataInputstream.readShort( );
		majorVersion = dataInputstream.readShort( );
		flags = dataInputstream.readShort( );
		minorVersion = dataInputstream.readShort( );
		reserved = dataInputstream.readShort( );
		entryCount = dataInputstream.readShort( );
		blockOffset = dataInputstream.readInt( );
		fileOffset = dataInputstream.readInt( );
		crc = dataInputstream.readInt( );
		headerLength = dataInputstream.readShort( );
		bodyLength = dataInputstream.readShort( );
		stringLength = dataInputstream.readShort( );
		indexLength = dataInputstream.readShort( );
		extraLength = dataInputstream.readShort( );
		padLength = dataInputstream.readShort( );
		indexOffset = dataInputstream.readInt( );
		indexSize = dataInputstream.readInt( );
		// The V2 fixed part is 45 bytes: six shorts, three ints, six shorts, two ints and this
		// one-byte boolean.
		isCompressed = dataInputstream.readBoolean( );
		headerBlock = new byte[ headerLength ];
		dataBlock = new byte[ bodyLength ];
		stringBlock = new byte[ stringLength ];
		indexBlock = new byte[ indexLength ];
		dataInputstream.read( headerBlock, 0, headerLength );
		dataInputstream.read( dataBlock, 0, bodyLength );
		dataInputstream.read( stringBlock, 0, stringLength );
		dataInputstream.read( indexBlock, 0, indexLength );
	}

	public boolean isDeltaEncoded( )
	{
		// Tests bit 3 of flags: flags 12 gives 12 & 8 = 8, so true; flags 4 gives 0, so false.
		return (flags & 8) != 0;
	}

	/**
	 * Declaration order differs from stream order, where flags comes before minorVersion; read,
	 * readV2 and write fix the layout.
	 */
	short headerSize;
	short majorVersion;
	short minorVersion;
	short flags;
	short reserved;
	short entryCount;
	/**
	 * PatchIndex packs this into the high 32 bits of its Long entry, with crc in the low 32.
	 */
	int blockOffset;
	int fileOffset;
	int crc;
	short headerLength;
	short stringLength;
	short indexLength;
	short extraLength;
	short padLength;
	int indexOffset;
	int indexSize;
	boolean isCompressed;
	byte[] headerBlock;
	byte[] stringBlock;
	byte[] indexBlock;
	byte[] dataBlock;
	/**
	 * Set only by readV2, like dataBlock; read leaves both untouched.
	 */
	short bodyLength;
}
