/*
 * Opens a zip archive to extract it or read single entries, and builds new archives through static
 * methods. decompress writes each entry under a destination directory, skips entries whose
 * canonical path falls outside it and stops at the first directory it can't create. getEntryData
 * reads one entry into memory. compress walks each source path recursively through zipFile, naming
 * entries relative to the source's parent directory so each source's own name becomes a top-level
 * entry.
 */
package com.tencent.smtt.webapp.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class QbeZipUtil
{
	private static final String TAG = "QbeZipUtil";

	/**
	 * Set only by the path constructor; all reads go through mZipFile.
	 */
	private String mZipFilePath = null;

	private ZipFile mZipFile = null;

	/**
	 * Buffer size in bytes for compress's streams and copy buffer (204800 = 200 KiB).
	 */
	private static final int BUFFSIZE = 204800;
	
	public QbeZipUtil(String zipFilePath) throws IOException
	{
		mZipFilePath = zipFilePath;
		mZipFile = new ZipFile(new File(mZipFilePath));
	}

	public QbeZipUtil(File zipFile) throws IOException
	{
		mZipFile = new ZipFile(zipFile);
	}

	/**
     * 解压zip到指定的路径
     * @param output 要解压缩路径
     * @throws IOException
     */
	public void decompress(String output) throws IOException
	{
		// A null or empty destination is logged and nothing is extracted.
		if (output == null || output.length() <= 0)
		{
			Log.e(TAG, "empty destination directory");
			return;
		}
		// The trailing slash lets the entry name be appended directly, e.g. "/d" and "x/y" give
		// "/d/x/y".
		if (!(output.endsWith("/")))
		{
			output = output + "/";
		}
		final byte[] buffer = new byte[512];
		// entries resolving outside this directory are skipped
		String destRoot = new File(output).getCanonicalPath() + File.separator;
		Enumeration<? extends ZipEntry> enumeration = mZipFile.entries();
		while (enumeration.hasMoreElements())
		{
			boolean success = true;
			ZipEntry entry = enumeration.nextElement();
			File outputFile = new File(output + entry.getName());
			// Example: with destination "/d/", entry "../x" resolves to "/x", which lacks the
			// "/d/" prefix and is skipped.
			if (!outputFile.getCanonicalPath().startsWith(destRoot))
			{
				continue;
			}
			if (entry.isDirectory())
			{
				// A directory that already exists counts as success.
				success = outputFile.isDirectory() || outputFile.mkdirs();
			}
			else
			{
				// Needed when a file entry appears before its directory entry, or when the archive
				// has no directory entries at all.
				if (!outputFile.getParentFile().exists())
				{
					success = outputFile.getParentFile().mkdirs();
				}
				if (success)
				{
					// An existing file at this path is truncated and overwritten.
					OutputStream os = new FileOutputStream(outputFile);
					InputStream is = null;
					try
					{
						is = mZipFile.getInputStream(entry);
						int len = 0;
						while ((len = is.read(buffer)) != -1)
						{
							os.write(buffer, 0, len);
						}
					}
					finally
					{
						// Both streams are closed even when the copy throws; the IOException still
						// propagates out of decompress.
						if (is != null)
						{
							is.close();
						}
						os.close();
					}
				}
			}
			
			if (!success)
			{
				// A failed directory creation ends extraction, keeping the files already written,
				// and the method returns normally.
				break;
			}
		}
	}
	
	/**
	 * Returns the whole entry as bytes, or null when the entry is absent or reading fails (the
	 * failure is logged).
	 */
	public byte[] getEntryData(final String name)
	{
		byte[] ret = null;
		ZipEntry entry = mZipFile.getEntry(name);
		if (entry != null)
		{
			try
			{
				InputStream in = mZipFile.getInputStream(entry);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[512];
				int len = 0;
				while ((len = in.read(buf)) != -1)
				{
					bos.write(buf, 0, len);
				}
				ret = bos.toByteArray();
			}
			catch (Exception e)
			{
				Log.e(TAG, e.getMessage());
				ret = null;
			}
		}

		return ret;
	}

	public boolean hasEntry(final String name)
	{
		// Also returns false when no archive is open.
		return (mZipFile != null) && (mZipFile.getEntry(name) != null);
	}
	
	
	/**
	 * 压缩文件或目录
	 * @param srcDirectories  待压缩的文件或目录
	 * @param destPath   压缩后存放路径
	 * @param comment   压缩文件注释
	 */
	@SuppressWarnings("unchecked")
    public static void compress(Collection srcDirectories, String destPath, String comment) throws IOException
	{
		File zipFile = new File(destPath); 
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(
			new FileOutputStream(zipFile), BUFFSIZE));
		
		Iterator its = srcDirectories.iterator();
		while (its.hasNext())
		{
			// Each element must be a String path; any other type throws ClassCastException.
			String srcDirectory = (String)its.next();
			
			
			File src = new File(srcDirectory); 
			// An empty base puts each source's own name at the top, so "/data/app" yields entries
			// like "app/index.html".
			zipFile(src, zos, ""); 
		}
		
		// The comment has to be set before close, since it is written with the archive's central
		// directory when the stream finishes.
		zos.setComment(comment);
		zos.close(); 
	}

    private static void zipFile(File src, ZipOutputStream zos, String base)
        throws IOException
    {
        // Example: base "app" and file "a.js" give "app/a.js" with File.separator; at the top
        // level the base is empty and only the name is used.
        String entryName = base + ((base.trim().length() == 0) ? "" : File.separator) + src.getName();
        
        if (src.isDirectory())
        {
            File[] flist = src.listFiles();
            for (int i = 0, len = flist.length; i < len; i++)
            {
            	// Children are zipped under this directory's entry name, so nested files keep
            	// their paths; directories get no entry of their own.
            	zipFile(flist[i], zos, entryName); 
            }
        }
        else
        { 
            byte[] buffer = new byte[BUFFSIZE];
            BufferedInputStream is = new BufferedInputStream(new FileInputStream(src), BUFFSIZE);
            
            // The input file is opened before the entry is started, so a missing file throws
            // before any entry header is written.
            zos.putNextEntry(new ZipEntry(entryName));
            try
            {
	            int len = 0;
	            while ((len = is.read(buffer)) != -1)
	            {
	            	zos.write(buffer, 0, len);
	            }
            }
            finally
            {
                is.close();
            }
            zos.flush();
            // Each entry must be closed before the next putNextEntry.
            zos.closeEntry();
        }
    }
}
