/*
 * Holds the id, version and package path of one downloaded or to-be-installed qbe. The download
 * table keys it by package path.
 */
package com.tencent.smtt.webapp.po;

/**
 * QBE Source info entry in download list
 * 
 *
 */
public class QbeSource {
	private String mQbeId;
	private String mVersion;
	private String mQbePackagePath;
	
	/**
	 * Argument order is id, version, path, which differs from the table's column order.
	 */
	public QbeSource(String qbeId, String version, String qbePackagePath) {
		mQbeId = qbeId;
		mVersion = version;
		mQbePackagePath = qbePackagePath;
	}
	
	public String getId() {
		return mQbeId;
	}
	
	public String getPackagePath() {
		return mQbePackagePath;
	}
	
	public String getVersion() {
		return mVersion;
	}
}
