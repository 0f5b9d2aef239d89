package com.tencent.apkupdate.format;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maps each header key from PatchReader to a Long. LinkedHashMap keeps the reader's iteration
 * order.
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
				entries.put( entry.getKey( ), Long.valueOf( ( (PatchHeader) entry.getValue( ) ).blockOffset
						| ( (PatchHeader) entry.getValue( ) ).crc ) );
			}
		}
		catch ( IOException e )
		{
			e.printStackTrace( );
		}
	}

}
