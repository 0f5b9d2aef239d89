/*
 * Holds one wallpaper's fields, filled from a server WallPaperInfo, a database row or local files,
 * with copy and list-conversion helpers. Two entries are equal when their protoUrl strings match,
 * and hashCode uses the same key.
 */
package com.tencent.qlauncher.wallpaper.v2.data;

import OPT.WallPaperInfo;

import java.util.ArrayList;
import java.util.List;

public final class WallpaperEntry {
    /**
     * Provider row id, read from _id or from the insert URI; it stays 0 otherwise.
     */
    public int dbRowId;

    public boolean deletable;
    public boolean processed;
    /** Shown in its tile as the top half of the picture, centred (portrait covers of the online pages). */
    public boolean centerCropPortrait;

    /**
     * Numeric codes: entries built from WallPaperInfo get location -1 and origin 0.
     * WallpaperDataHelper sets 0/1 for downloaded rows, 1/1 for ini files and 1/2 for XML
     * resources.
     */
    public int location;
    public int origin;

    public int adaptedColor;

    public int wallpaperId;
    public String author;
    public String name;
    public String thumbnailUrl;
    public String previewUrl;
    public String protoUrl;
    public int size;

    public WallpaperEntry() {
    }
    
    /**
     * Maps the server fields one to one; deletable and centerCropPortrait stay false and dbRowId
     * stays 0.
     */
    public WallpaperEntry(WallPaperInfo info) {
    	this.wallpaperId = info.iId;
    	this.name = info.sName;
    	this.author = info.sAuthor;
    	this.thumbnailUrl = info.sThumbnailsUrl;
        this.previewUrl = info.sPreviewUrl;
    	this.protoUrl = info.sProtoUrl;
    	this.size = info.iSize;
    	this.adaptedColor = info.eAdaptedColor;
    	this.processed = info.isProcessed;
    	this.location = -1;
    	this.origin = 0;
    }
    
    /**
     * Copies every field, so a newly added field must be copied here too or copies will lose it.
     */
    public WallpaperEntry(WallpaperEntry e) {
        this.dbRowId = e.dbRowId;

        this.wallpaperId = e.wallpaperId;
        this.name = e.name;
        this.author = e.author;
        this.thumbnailUrl = e.thumbnailUrl;
        this.previewUrl = e.previewUrl;
        this.protoUrl = e.protoUrl;
        this.size = e.size;
        this.adaptedColor = e.adaptedColor;
        this.processed = e.processed;
        this.centerCropPortrait = e.centerCropPortrait;
        this.deletable = e.deletable;
        this.location = e.location;
        this.origin = e.origin;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Null items are skipped, so the
     * result can be shorter than the input.
     */
    public static List<WallpaperEntry> fromWallPaperInfos(List<WallPaperInfo> wallpaperList) {
    	List<WallpaperEntry> ret = null;
    	if (wallpaperList != null && !wallpaperList.isEmpty()) {
    		ret = new ArrayList<WallpaperEntry>(0);
    		for (int e = 0; e < wallpaperList.size(); e++) {
    			if (wallpaperList.get(e) != null) {
    				ret.add(new WallpaperEntry(wallpaperList.get(e)));
    			}
    		}
    	}
    	return ret;
    }

    @Override
    public final boolean equals(Object o) {
    	// Only protoUrl decides equality, so an entry with a null protoUrl equals only itself.
    	// Other types fall through to Object identity, which is false.
    	if (o instanceof WallpaperEntry) {
    		return o == this || ((WallpaperEntry)o).protoUrl != null && ((WallpaperEntry)o).protoUrl.equals(protoUrl);
    	} else {
    		return super.equals(o);
    	}
    }

    @Override
    public final int hashCode() {
    	// Matches equals: entries with the same protoUrl share a hash, and a null URL hashes to 0.
    	return protoUrl == null ? 0 : protoUrl.hashCode();
    }
}
