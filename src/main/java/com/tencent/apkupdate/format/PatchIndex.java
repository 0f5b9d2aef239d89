package com.tencent.apkupdate.format;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maps each header key from PatchReader to a Long: the header's blockOffset in the high 32 bits,
 * its crc in the low 32 bits. LinkedHashMap keeps the reader's iteration order.
 */
public final class PatchIndex
{

	private final LinkedHashMap entries;
	private String path;

	public PatchIndex( )
	{
		entries = new LinkedHashMap( );
	}

	public LinkedHashMap getEntries( )
	{
		return entries;
	}

	/**
	 * On IOException the trace is printed and entries keeps whatever was added before the failure.
	 * The caller is not told.
	 */
	public void load( String patchFilePath )
	{
		path = patchFilePath;
		PatchReader patchReader = new PatchReader( );
		try
		{
			patchReader.read( path );
			Set set = patchReader.getHeaders( ).entrySet( );
			Map.Entry entry;
			for ( Iterator iterator = set.iterator( ); iterator.hasNext( ); )
			{
				entry = (Map.Entry) iterator.next( );
				entries.put( entry.getKey( ), Long.valueOf( (long) ( (PatchHeader) entry.getValue( ) ).blockOffset << 32
						| ( ( (PatchHeader) entry.getValue( ) ).crc & 0xFFFFFFFFL ) ) );
			}
		}
		catch ( IOException e )
		{
			e.printStackTrace( );
		}
	}

}
