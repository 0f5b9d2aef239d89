/*
 * Reverses the byte order of 16- and 32-bit values so the patch classes can store fields
 * little-endian through big-endian Data streams; for example, 0x1234 becomes 0x3412.
 */
package com.tencent.apkupdate.format;

public final class ByteSwap
{
	public ByteSwap( )
	{
	}

	public static short swapShort( short value )
	{
		return (short) ( ( ( value >> 0 ) & 0xff ) << 8 | ( ( value >> 8 ) & 0xff ) << 0 );
	}

	public static int swapInt( int value )
	{
		return ( ( ( value >> 0 ) & 0xff ) << 24 | ( ( value >> 8 ) & 0xff ) << 16 | ( ( value >> 16 ) & 0xff ) << 8
				| ( ( value >> 24 ) & 0xff ) << 0 );
	}

}
