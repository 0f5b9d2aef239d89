/*
 * Decompresses a complete gzip byte array in memory, returning null for null input or for any
 * failure while reading.
 */
package com.tencent.qube.asset;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import qrom.component.log.QRomLog;

public final class GzipUtils {
	/**
	 * Reads the GZIPInputStream in 1024-byte chunks until read returns -1, so the whole inflated
	 * payload is held in memory. Any exception, such as a corrupt header, is printed and yields
	 * null. The finally block still closes the streams, and an error while closing is printed
	 * without changing the result.
	 */
	public static byte[] gunzip(byte[] in){
		if (in != null) {   
			QRomLog.d("CompressUtils", "unGzip begin");           
			byte[] out = null;           
			ByteArrayOutputStream bos = null;
			GZIPInputStream gis = null;           
			ByteArrayInputStream bis = null;           
			try {  
		      	bis = new ByteArrayInputStream(in);               
		      	gis = new GZIPInputStream(bis);                
		      	byte[] buf = new byte[1024];               
		      	bos = new ByteArrayOutputStream();
		      	int count;
		      	while ((count = gis.read(buf, 0, buf.length)) != -1) {                   
		      		bos.write(buf, 0, count);                  
		      	}                 
		      	out = bos.toByteArray();  
		      	bos.flush();  
		    } catch (Exception e) {                
		      	e.printStackTrace();
		      	return null;
		    } finally {
		    	try {
		    		if (bos != null) {
		    			bos.close();
		    		}
		    		if (gis != null) {
		    			gis.close();
		    		}			            
		    		if (bis != null) {
		            	bis.close();			
		            }
			    } catch (IOException ioe) {
		        	ioe.printStackTrace();
		        }
			}
		    QRomLog.d("CompressUtils", "unGzip end");
		    return out;
		} else {
			return null;
		}           
	}
}
