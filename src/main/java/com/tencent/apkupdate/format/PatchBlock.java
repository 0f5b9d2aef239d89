/*
 * Reads and writes one patch block record with ByteSwap, so its numbers are stored little-endian.
 * The record is a fixed marker, four 16-bit fields, two 32-bit fields, a 16-bit payload length and
 * then the payload bytes. read starts after the marker, so the caller must consume the marker
 * first.
 */
package com.tencent.apkupdate.format;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PatchBlock
{

	public PatchBlock( )
	{
	}

	public void write( DataOutputStream stream ) throws IOException
	{
		// The marker is written as-is, without swapping, unlike every field after it.
		stream.writeInt( 0x504B0506 );
		stream.writeShort( ByteSwap.swapShort( formatVersion ) );
		stream.writeShort( ByteSwap.swapShort( revision ) );
		stream.writeShort( ByteSwap.swapShort( flags ) );
		stream.writeShort( ByteSwap.swapShort( type ) );
		stream.writeInt( ByteSwap.swapInt( dataSize ) );
		stream.writeInt( ByteSwap.swapInt( dataOffset ) );
		stream.writeShort( ByteSwap.swapShort( payloadLength ) );
		// payload must hold exactly payloadLength bytes, or read will not consume the record back
		// correctly.
		if ( payloadLength > 0 )
		{
			stream.write( payload );
		}
	}

	public void read( DataInputStream stream ) throws IOException
	{
		formatVersion = ByteSwap.swapShort( stream.readShort( ) );
		revision = ByteSwap.swapShort( stream.readShort( ) );
		flags = ByteSwap.swapShort( stream.readShort( ) );
		type = ByteSwap.swapShort( stream.readShort( ) );
		dataSize = ByteSwap.swapInt( stream.readInt( ) );
		dataOffset = ByteSwap.swapInt( stream.readInt( ) );
		payloadLength = ByteSwap.swapShort( stream.readShort( ) );
		payload = new byte[ payloadLength ];
		stream.read( payload, 0, payloadLength );
	}

	short formatVersion;
	short revision;
	short flags;
	short type;
	int dataSize;
	int dataOffset;
	short payloadLength;
	byte[] payload;
}
