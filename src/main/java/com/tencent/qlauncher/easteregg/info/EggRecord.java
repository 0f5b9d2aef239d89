/*
 * Stored state of one egg, compared by egg id and key.
 */
package com.tencent.qlauncher.easteregg.info;

import com.tencent.qube.asset.StringUtils;

import java.util.List;

public final class EggRecord {
    
    public int eggId;
    public long version;
    public String key;
    public String md5;
    public long creationTime;
    public long playCount;
    public long lastPlayed;
    public long expireTime;
    public long executeTimes;
    public String name;
    public int weatherType;
    public String weatherIds;
    public long downloadedBytes;
    public long size;

    public int priority;
    public int probability;

    public List weathers;
    public List timeSections;
    public List themeIds;
    
    public long startTime, endTime, duration;
    
    public int flags = -1;
    
    /**
     * Equal when eggId matches and the other record's key equals this key by String.equals. For
     * any object that is not an EggRecord, the identity check from Object applies, which gives
     * false.
     */
    public boolean equals ( Object obj ) {
        boolean result = false;

        if ( obj instanceof EggRecord ) {
            
            EggRecord compareTarget = ( EggRecord )obj;
            result = compareTarget.eggId == this.eggId && compareTarget.key.equals( this.key );
        } else {
            
            result = super.equals( obj );
        }
        
        return result;
    }
    
    /**
     * Agrees with equals: an empty key gives eggId alone, e.g. 5, otherwise eggId plus the key's
     * hash, wrapping on int overflow.
     */
    public int hashCode() {

        return StringUtils.isEmpty( key ) == true ? this.eggId : this.eggId + key.hashCode();
    }
}
