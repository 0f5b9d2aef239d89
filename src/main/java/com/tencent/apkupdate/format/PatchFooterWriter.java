/*
 * Writes a 16-byte footer: a fixed marker, then the header's blockOffset, fileOffset and crc, each
 * byte-swapped to little-endian.
 */
package com.tencent.apkupdate.format;

import java.io.DataOutputStream;
import java.io.IOException;

public final class PatchFooterWriter
{

	public PatchFooterWriter( )
	{
	}

	public static void writeFooter( PatchHeader patchheader, DataOutputStream stream )
			throws IOException
	{
		stream.writeInt( 0x504B0708 );
		stream.writeInt( ByteSwap.swapInt( patchheader.blockOffset ) );
		stream.writeInt( ByteSwap.swapInt( patchheader.fileOffset ) );
		stream.writeInt( ByteSwap.swapInt( patchheader.crc ) );
	}
}
