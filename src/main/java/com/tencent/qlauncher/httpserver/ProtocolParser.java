/*
 * Converts between JSON text and byte arrays for eight message kinds, all through one native
 * parser object made in the constructor. Each Parse method turns a JSON string into bytes, and
 * each Write method turns bytes into a JSON string. The Java side only forwards each call with the
 * stored handle, so the byte format is set by the native code. Destroy frees the native object
 * without clearing the handle, so it must follow the last conversion.
 */
package com.tencent.qlauncher.httpserver;

import com.tencent.smtt.core.annotation.JNINamespace;

@JNINamespace("adapter")
public class ProtocolParser {
	
	/**
	 * Handle returned by nativeInit; every conversion passes it as the instance argument.
	 */
	int nativeProtocolParser = 0;
	
	public ProtocolParser(){
		nativeProtocolParser = nativeInit();
	}
	
	public void Destroy(){
		if( nativeProtocolParser != 0){
			nativeDestroy(nativeProtocolParser);
		}
	}

	/**
	 * Like every Parse method, returns the native result unchanged and adds no checks on the JSON
	 * text.
	 */
	public byte[] ParseFileDelCtrlFromJson(String json){
		return nativeParseFileDelCtrlFromJson(nativeProtocolParser, json);
	} 
	
    public byte[] ParseQubeAudioListFromJson(String json){
		return nativeParseQubeAudioListFromJson(nativeProtocolParser, json);
	}
    
    public byte[] ParseQubeDeskDataFromJson(String json){
    	return nativeParseQubeDeskDataFromJson(nativeProtocolParser, json);
    }
    
    public byte[] ParseQubeFileListInfoFromJson(String json){
    	return nativeParseQubeFileListInfoFromJson(nativeProtocolParser, json);
    }
    
    public byte[] ParseQubePictureListFromJson(String json){
    	return nativeParseQubePictureListFromJson(nativeProtocolParser, json);
    }
    
    public byte[] ParseQubeTaskReportReqFromJson(String json){
    	return nativeParseQubeTaskReportReqFromJson(nativeProtocolParser, json);
    }
    
    public byte[] ParseQubeVideoListFromJson(String json){
    	return nativeParseQubeVideoListFromJson(nativeProtocolParser, json);
    }
    
    public byte[] ParseQubeWallPaperFromJson(String json){
    	return nativeParseQubeWallPaperFromJson(nativeProtocolParser, json);
    }
    
    /**
     * Like every Write method, passes its byte argument straight to the native writer of the same
     * kind and returns the resulting String as is.
     */
    public String WriteFileDelCtrlToJson(byte[] json){
    	return nativeWriteFileDelCtrlToJson(nativeProtocolParser, json);
    }
	
    public String WriteQubeAudioListToJson(byte[] json){
    	return nativeWriteQubeAudioListToJson(nativeProtocolParser, json);
    }
    
    public String WriteQubeDeskDataToJson(byte[] json){
    	return nativeWriteQubeDeskDataToJson(nativeProtocolParser, json);
    }
    
    public String WriteQubeFileListInfoToJson(byte[] json){
    	return nativeWriteQubeFileListInfoToJson(nativeProtocolParser, json);
    }
    
    public String WriteQubePictureListToJson(byte[] json){
    	return nativeWriteQubePictureListToJson(nativeProtocolParser, json);
    }
    
    public String WriteQubeTaskReportReqToJson(byte[] json){
    	return nativeWriteQubeTaskReportReqToJson(nativeProtocolParser, json);
    }
    
    public String WriteQubeVideoListToJson(byte[] json){
    	return nativeWriteQubeVideoListToJson(nativeProtocolParser, json);
    }
    
    public String WriteQubeWallPaperToJson(byte[] json){
    	return nativeWriteQubeWallPaperToJson(nativeProtocolParser, json);
    }
	
	/**
	 * Called once by the constructor; its result is the only handle the other natives receive.
	 */
	private native int nativeInit();
	private native void nativeDestroy(int instance);
	
    /**
     * The parse natives take the handle and JSON text and return bytes.
     */
    private native byte[] nativeParseQubeAudioListFromJson(int instance,String json_value);
	private native byte[] nativeParseFileDelCtrlFromJson(int instance,String json_value);
	private native byte[] nativeParseQubeDeskDataFromJson(int instance,String json_value);
	private native byte[] nativeParseQubeFileListInfoFromJson(int instance,String json_value);
	private native byte[] nativeParseQubePictureListFromJson(int instance,String json_value);
	private native byte[] nativeParseQubeTaskReportReqFromJson(int instance,String json_value);
	private native byte[] nativeParseQubeVideoListFromJson(int instance,String json_value);
	private native byte[] nativeParseQubeWallPaperFromJson(int instance,String json_value);
	
	/**
	 * The write natives take the handle and bytes and return JSON text.
	 */
	private native String nativeWriteQubeAudioListToJson(int instance, byte[] audioInfo);
	private native String nativeWriteFileDelCtrlToJson(int instance, byte[] fileDelCtrlInfo);
	private native String nativeWriteQubeDeskDataToJson(int instance, byte[] deskData);
	private native String nativeWriteQubeFileListInfoToJson(int instance, byte[] fileInfo);
	private native String nativeWriteQubePictureListToJson(int instance, byte[] pictureInfo);
	private native String nativeWriteQubeTaskReportReqToJson(int instance, byte[] taskInfo);
	private native String nativeWriteQubeVideoListToJson(int instance, byte[] videoInfo);
	private native String nativeWriteQubeWallPaperToJson(int instance, byte[] wallPaperInfo);
}
