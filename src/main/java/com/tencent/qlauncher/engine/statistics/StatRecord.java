package com.tencent.qlauncher.engine.statistics;

/**
 * One row of saved statistics: the source type (StatManager.getType()), the day or event it
 * belongs to, when it was saved and its content.
 */
public final class StatRecord {
    public int type;
    public String key;
    public long timestamp;
    public String content;
}
