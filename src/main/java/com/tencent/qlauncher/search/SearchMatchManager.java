/*
 * Contacts and apps each follow the same cycle. init loads the list into the native side and sets
 * its ready flag only on a return of 1. find queries the list and returns null while the flag is
 * clear. release clears the flag, destroys the native list and calls
 * LibraryLoader.resetConfigReady(true). A list is loaded only if LibraryLoader.isConfigReady() is
 * true when init runs.
 */
package com.tencent.qlauncher.search;

import android.content.Context;

import com.tencent.qlauncher.LibraryLoader;
import com.tencent.yiya.event.YiyaFileUtils;

import qrom.component.log.QRomLog;

/**
 * Wraps the native pinyin matcher. Native list calls run under LibraryLoader.lock, and the
 * ready flags gate the match calls.
 */
public class SearchMatchManager {
	
	private boolean contactsReady = false;
    private boolean appsReady = false;

    private native void initPath(String pinyin, String baijiaxing, String duoyinzi, String pinyin_dic);
    private native int initContactsList(String data_path);
    private native int initAppsList(String data_path);

    private native int destroyContactsList();
    private native int destroyAppsList();

    private native String[] matchContacts(String req);
    private native String[] matchApps(String req);
    
    public SearchMatchManager() {
        super();
    }
    
    /* Passes the pinyin dictionary file paths to the native matcher */
    public final void initPinyinPaths(Context ctx) {
        String pinyinPath = YiyaFileUtils.getFile(ctx, "/yiya/pinyin.txt").getAbsolutePath();;
        String surnamePath = YiyaFileUtils.getFile(ctx, "/yiya/baijiaxing.txt").getAbsolutePath();
        String polyphonePath = YiyaFileUtils.getFile(ctx, "/yiya/duoyinzi.txt").getAbsolutePath();
        String pinyinDictPath = YiyaFileUtils.getFile(ctx, "/yiya/pinyin_dic.txt").getAbsolutePath();
        initPath(pinyinPath, surnamePath, polyphonePath, pinyinDictPath);
    }

    /**
     * Clearing the flag first makes findContacts return null during a reload. Only a native result
     * of 1 sets it again, and when LibraryLoader's config is not ready it stays false.
     */
    public final void initContacts(String jsonData) {
        contactsReady = false;
        int ret = 0;
        synchronized(LibraryLoader.lock) {
            if(LibraryLoader.isConfigReady()) {
                ret = initContactsList(jsonData);
            }
        }
        
        if (ret == 1) {
        	contactsReady = true;
        }
    	QRomLog.i("SearchMatchManager","initContactsMatch result = "+ret);
    }
    
    /**
     * Same steps as initContacts, applied to the app list and appsReady.
     */
    public final void initApps(String jsonData) {
        appsReady = false;
        int ret = 0;
        synchronized(LibraryLoader.lock) {
            if(LibraryLoader.isConfigReady()) {
                ret = initAppsList(jsonData);
            }
        }
        
        if (ret == 1) {
        	appsReady = true;
        }
    	QRomLog.i("SearchMatchManager","mIsAppsListCached result = "+ret);
    }

    /**
     * Returns the native matches for request, or null while the contact list is not loaded.
     * Holding the shared lock keeps the match from overlapping a native init or destroy.
     */
    public final String[] findContacts(Context context, String request) {
    	String result[] = null;
        synchronized(LibraryLoader.lock){
            if(contactsReady){
                result = matchContacts(request);
            }
        }
        return result;
    }

    /**
     * Mirrors findContacts for the app list.
     */
    public final String[] findApps(Context context, String request) {
        String result[] = null;
        synchronized(LibraryLoader.lock){
            if(appsReady){
                result = matchApps(request);
            }
        }
        return result;
    }
    
    /**
     * 释放通讯录缓存
     */
    public final void releaseContacts() {
        // The flag is cleared before the lock is taken, so any find that checks it afterwards
        // returns null instead of reaching the list being destroyed.
        contactsReady = false;
        synchronized(LibraryLoader.lock){
        	destroyContactsList();
        	LibraryLoader.resetConfigReady(true);
        }
    }
    
    public final void releaseApps() {
        appsReady = false;
        synchronized(LibraryLoader.lock){
        	destroyAppsList();
        	LibraryLoader.resetConfigReady(true);
        }
    }

}
