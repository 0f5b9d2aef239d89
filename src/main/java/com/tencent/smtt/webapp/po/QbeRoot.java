package com.tencent.smtt.webapp.po;

import java.io.File;

/**
 * Get QBE root path information
 * 
 */
public class QbeRoot {
	/**
	 * Specify the QBE root directory.
	 * In this directory the following sub folders will be created:
	 * 1. Qbes/
	 * 2. .qbe_temp/
	 */
	private String mQbeRootDirectory = null;
	
	/**
	 * 存放已经安装的Qbe插件
	 */
	private String mQbesInstalledDirectory = null;
	
	/**
	 * 临时文件目录
	 */
	private String mQbeTempDirectory = null;
	
	/**
	 * Specify the Qbe Public Key File Path
	 */
	private String mQbePublicKeyPath = null;
	
	/**
	 * The key path defaults to a file directly under the root, for example "/sd/q/QbePublicKey".
	 * It depends on reset having set the root.
	 */
	public QbeRoot(String rootPath) {
		reset(rootPath);
		mQbePublicKeyPath = new String(mQbeRootDirectory + "QbePublicKey");
	}
	
	public String getPublicKeyPath() {
		return mQbePublicKeyPath;
	}
	
	public String getQbesInstalledDirectory() {
		return mQbesInstalledDirectory;
	}
	
	public String getRootDirectory() {
		return mQbeRootDirectory;
	}

	public String getTempDirectory() {
		return mQbeTempDirectory;
	}

	/**
	 * reset directory
	 * @param rootPath specify the new Qbe Plugin root directory
	 * @param qbePublicKey specify the new qbe public key file
	 */
	public void resest(String rootPath, String qbePublicKey) {
		// The root is reset first. The key path is replaced only when both the current and the new
		// value are non-null.
		reset(rootPath);
		if (mQbePublicKeyPath == null || qbePublicKey == null) {
			return;
		}

		if (!mQbePublicKeyPath.equals(qbePublicKey)) {
			mQbePublicKeyPath = qbePublicKey;
		}
	}
	
	/**
	 * A null root, or one equal to the stored slash-terminated root, is ignored. "/sd/q" becomes
	 * "/sd/q/", "/sd/q/Qbes/" and "/sd/q/.qbe_temp/". The results of mkdirs are not checked, and
	 * the key path is left unchanged.
	 */
	public void reset(String rootDirectory) {
		if (rootDirectory == null || rootDirectory.equals(mQbeRootDirectory)) {
			return;
		}

		mQbeRootDirectory = rootDirectory;
		if (!mQbeRootDirectory.endsWith("/")) {
			mQbeRootDirectory += "/";
		}
		
		File rootFile = new File(mQbeRootDirectory);
		if(!rootFile.exists()){
			rootFile.mkdirs();
		}

		mQbesInstalledDirectory = mQbeRootDirectory + "Qbes/";
		File installedFile = new File(mQbesInstalledDirectory);
		if(!installedFile.exists()){
			installedFile.mkdirs();
		}
		
		mQbeTempDirectory = mQbeRootDirectory + ".qbe_temp/";
		File tempFile = new File(mQbeTempDirectory);
		if(!tempFile.exists()){
			tempFile.mkdirs();
		}		
	}

	/**
	 * mQbePublicKeyPath must be non-null here. Storing null makes resest ignore later key changes.
	 */
	public void setPublicKeyPath(String path) {
		if (!mQbePublicKeyPath.equals(path)) {
			mQbePublicKeyPath = path;
		}
	}
}
